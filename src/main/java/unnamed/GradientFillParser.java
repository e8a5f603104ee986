/*
 * Node factory for the spreadsheet gradientFill element: it builds a SpreadsheetGradientFill from
 * the parser and attaches it to the parent, which must be a FillFormat or the cast throws.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class GradientFillParser extends NodeFactory {

    private static final QualifiedName GRADIENT_FILL_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "gradientFill");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        SpreadsheetGradientFill gradientFill = new SpreadsheetGradientFill(parser);
        ((FillFormat) parent).setGradientFill(gradientFill);
        return gradientFill;
    }

    @Override
    public QualifiedName getFullName() {
        return GRADIENT_FILL_NAME;
    }
}
