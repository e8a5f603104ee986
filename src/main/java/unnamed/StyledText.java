/*
 * Pairs a text string with a PropertyModifier and externalizes them. writeExternal writes the
 * version long and a presence word, with 0x1 for non-null text and 0x2 for non-null sprm. It then
 * writes only those fields. readExternal reads them back in that order, and absent fields keep
 * their prior values, which are null after the no-arg constructor.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StyledText extends XmlNode implements Externalizable {

	private static final long serialVersionUID = 2349015172661188917L;

	protected String text;

	protected PropertyModifier sprm;

	public StyledText() {
		// empty constructor
	}

	public StyledText(String text, PropertyModifier sprm) {
		this.text = text;
		this.sprm = sprm;
	}

	public String getText() {
		return text;
	}

	public PropertyModifier getSprm() {
		return sprm;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
		int flags = in.readInt();
		if (flags != 0x0) {
			if ((flags & 0x1) != 0x0)
				text = in.readUTF();

			if ((flags & 0x2) != 0x0)
				sprm = (PropertyModifier) ObjectStreamUtil.readObject(in);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		int presence = 0x0;
		if (text != null)
			presence |= 0x1;
		if (sprm != null)
			presence |= 0x2;

		out.writeLong(serialVersionUID);
		out.writeInt(presence);
		if (presence != 0x0) {
			if ((presence & 0x1) != 0x0)
				out.writeUTF(text);

			if ((presence & 0x2) != 0x0)
				out.writeObject(sprm);
		}
	}

}
