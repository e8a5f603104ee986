/*
 * XML node that also records in roundtrips every non-null child that had no parent when added,
 * beside the child list kept by the base class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RoundtripContainer extends XmlNode {

	/**
	 * Being transient, it can be null after deserialization; addRoundtrip recreates it, but
	 * getRoundtrips may return null.
	 */
	protected transient List roundtrips = new ArrayList();

	public RoundtripContainer() {
		super();
	}

	public RoundtripContainer(QualifiedName theName) {

		super(theName);
	}

	public RoundtripContainer(XmlPullParser parser) {
		super(parser);
	}

	private void addRoundtrip(XmlNode rt) {
		if (rt != null) {
			if (roundtrips == null) {
				roundtrips = new ArrayList();
			}

			roundtrips.add(rt);
		}

	}

	@Override
	public void addChild(XmlNode node) {

		if (node != null) {
			// The parent is tested before the base class adds the child.
			if (node.getParent() == null) {
				addRoundtrip(node);
			}

			super.addChild(node);
		}
	}

	public List getRoundtrips() {
		return roundtrips;
	}

}
