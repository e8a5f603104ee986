/*
 * Builds a ConnectorShape2 from the element named by SpreadsheetDrawingParser.cxnSp. When the
 * parent is a TwoCellAnchor, it also sets the shape on that anchor. The node is returned in every
 * case.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 *  Creates connector shapes and attaches them to a two-cell anchor parent
 */
class TextBodyParser extends ElementFactory
{

	final SpreadsheetDrawingParser namespace;

	TextBodyParser(SpreadsheetDrawingParser namespace)
	{
		this.namespace = namespace;
	}

	@Override
	public XmlNode createNode(XmlPullParser xmlParser, XmlNode parent)
	{
		ConnectorShape2 textBody = new ConnectorShape2();
		textBody.parse(xmlParser);
		
		if (parent != null) 
		{
			// Any other parent gets the node back without being linked to it.
			if (parent instanceof TwoCellAnchor) 
			{
				TwoCellAnchor anchor = ((TwoCellAnchor) parent);
				anchor.setShape(textBody);
			}
		}
		
		return textBody;
	}

	@Override
	public QualifiedName getFullName()
	{
		return SpreadsheetDrawingParser.cxnSp;
	}
}
