package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The colors element of a spreadsheet style sheet. Of its children, the
 * recently used colors (mruColors) are kept.
 */
public class StyleSheetColors extends XmlNode
{

	/**
	 * Static, so the last colors element parsed sets it for every instance.
	 */
	private static RecentColorList mruColors;

	public StyleSheetColors(XmlPullParser parser) {
		super(parser);
	}

	public static ColorPalette getNameFactory() {
		return ColorPalette.getInstance();
	}

	@Override
	public void init() {
		super.init();
		if (getFullName().getNamespaceUri().equals("http://schemas.openxmlformats.org/spreadsheetml/2006/main")
				&& children != null) {
			for (XmlNode child : (List<XmlNode>) children) {
				if (!child.getFullName().getLocalName().equals("indexedColors")
						&& child.getFullName().getLocalName().equals("mruColors")) {
					mruColors = new RecentColorList(child);
				}
			}
		}
		// Runs after the loop, once mruColors has been built from the children.
		clear();
	}
}
