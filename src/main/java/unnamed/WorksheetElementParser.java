/*
 * Builds the node for the "r" element in the spreadsheetml main namespace. Each call creates a
 * TextRunElement, lets it parse itself from the pull parser, and adds it to the parent as a text
 * run when the parent is an ElementContainer. The new node is returned in every case.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class WorksheetElementParser extends NodeFactory
{
    private static final QualifiedName FULL_NAME;
    
    @Override
    public XmlNode createNode(final XmlPullParser xmlPullParser, final XmlNode xmlNode) {
        final TextRunElement textRunElement = new TextRunElement();
        textRunElement.parse(xmlPullParser);
        // When the parent is not an ElementContainer, the parsed run is returned without being
        // attached.
        if (xmlNode != null && xmlNode instanceof ElementContainer) {
            ((ElementContainer)xmlNode).addTextRun(textRunElement);
        }
        return textRunElement;
    }
    
    @Override
    public QualifiedName getFullName() {
        return WorksheetElementParser.FULL_NAME;
    }
    
    static {
        FULL_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "r");
    }
}
