/*
 * Holds a string value and an integer position and externalizes them compactly: a version long, a
 * flag int, then only the fields that differ from null and zero.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class PositionedValue extends XmlNode implements Externalizable
{

	private static final long    serialVersionUID = 1342422236L;
	
	private int m_position;
	private String m_value;

	public void setPosition(int i)
	{
		m_position = i;
	}

	public void setValue(String s)
	{
		m_value = s;
	}

	public void readExternal(ObjectInput in)
		throws IOException
	{
		// This consumes the version long that writeExternal puts first, so it must run before the
		// flags are read.
		ObjectStreamUtil.checkVersion(serialVersionUID, this, in);

		int flags = in.readInt();

		if(flags != 0)
		{
			if((flags & 1) != 0)
				m_value = in.readUTF();
			if((flags & 2) != 0)
				m_position = in.readInt();
		}
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		int flags = 0;

		if(m_value != null)
			flags |= 1;
		if(m_position != 0)
			flags |= 2;

		out.writeLong(serialVersionUID);
		out.writeInt(flags);

		if(flags != 0)
		{
			if((flags & 1) != 0)
				out.writeUTF(m_value);
			if((flags & 2) != 0)
				out.writeInt(m_position);
		}
	}
}
