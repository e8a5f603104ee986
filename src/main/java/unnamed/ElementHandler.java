/*
 * Factory for the head-end element of spreadsheet drawing XML. Each node it creates is parsed
 * generically. When the parent is a ConnectorShape2, the node's type attribute becomes that
 * connector's head arrow end.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ElementHandler extends NodeFactory
	{
	final SpreadsheetDrawingParser owner;

	ElementHandler(SpreadsheetDrawingParser drawingParser)
		{
		super();
		owner = drawingParser;
		}

	public XmlNode createNode(XmlPullParser parser, XmlNode parent)
		{
		XmlNode node = null;
		
		node = new XmlNode();

		node.parse(parser);
		
		if(parent != null && parent instanceof ConnectorShape2)
			{
			((ConnectorShape2)parent).setHeadArrowEnd(node.getAttribute("type"));
			}
		
		return node;

		}

	public QualifiedName getFullName()
		{
		return SpreadsheetDrawingParser.headEnd;
		}
	}
