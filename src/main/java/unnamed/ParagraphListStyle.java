/*
 * List properties for a paragraph: init registers this instance as the list properties of its
 * parent paragraph properties, then clears its values.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class ParagraphListStyle extends ListProperties {

	public ParagraphListStyle() {
	}

	public ParagraphListStyle(XmlPullParser pullParser) {
		parse(pullParser);
	}

	@Override
	public void init() {
		((XParagraphProperties) parent).setListProps(this);
		clear();
	}
}
