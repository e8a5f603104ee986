/*
 * Handles the indexedColors element by clearing the shared palette's indexed colours and marking
 * custom indexed colours as found, then building the node through the superclass.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class IndexedColorsParser extends NodeFactory {

    /**
     * Resolved once per class load and returned by every getFullName call.
     */
    private static final QualifiedName indexedColorsName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "indexedColors");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        ColorPalette.getInstance().clearIndexedColors();
        ColorPalette.getInstance().setCustomIndexedColorsFound(true);
        return super.createNode(parser, parent);
    }
    @Override
    public QualifiedName getFullName() {
        return indexedColorsName;
    }
}
