/*
 * Adds its fill's children to a list when a fill exists, and calls clear right after the base
 * init.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlValueList extends ShapeBase {

	public XmlValueList(XmlPullParser p) {
		super(p);
	}

	@Override
	public void collectInto(List array) {
		if (getFill() != null) getFill().addChildren(array);
	}

	@Override
	public void init() {
		super.init();
		clear();
	}
}
