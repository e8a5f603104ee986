/*
 * Factory for the WordprocessingML abstractNum element: each call creates a NumberingDefinition
 * from the current parser position, sharing the document passed to the constructor, while the
 * parent node is ignored.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class AbstractNumElementHandler extends NodeFactory
{
	private DocumentBlock document;
	
	public AbstractNumElementHandler(final DocumentBlock document)
	{
		this.document = document;
		this.m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
		        "abstractNum");
	}
	
	@Override
    public XmlNode createNode(final XmlPullParser parser, final XmlNode parent)
	{
		return new NumberingDefinition(parser, this.document);
	}
}
