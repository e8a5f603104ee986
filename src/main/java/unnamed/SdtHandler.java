/*
 * For each sdt element in the WordprocessingML main namespace, creates a MergedCell from the
 * parser, the character properties passed in and the document. When the parent is a WordParagraph,
 * the node is also added to it as a run, cast to DocumentSettings.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SdtHandler extends NodeFactory {
	
	public SdtHandler(PropertyBag charBag, WordDocumentModel document) {
		
		parentProps = charBag;
		this.document = document;
	}
	
	@Override
	public XmlNode createNode(XmlPullParser previousReader, XmlNode parent) {
        XmlNode node = new MergedCell(previousReader, parentProps, document);  
        if (parent instanceof WordParagraph) {
            ((WordParagraph) parent).addRun((DocumentSettings) node);
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return sdtName;
    }
    
    private QualifiedName sdtName =  QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main","sdt");
    
    private PropertyBag parentProps;
    private WordDocumentModel document;
}
