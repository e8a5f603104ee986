/*
 * Builds RunProperties for rPr elements and attaches them to the parent node when there is one.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parser to parse runProperty tag
 */
public class RunPropertiesParser extends ElementFactory {
    private static final QualifiedName rPrName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rPr");

    @Override
    public QualifiedName getFullName() {
        return rPrName;
    }
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        RunProperties runProp = new RunProperties();
        runProp.parse(parser);
        // A non-null parent must be a TextRunElement or the cast throws; with no parent the
        // properties are only returned.
        if(parent != null)
            ((TextRunElement)parent).setRunProperties(runProp);
        return runProp;
    }
}
