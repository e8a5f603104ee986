/*
 * Reports DrawingMlTags.theme as its name and builds a new ThemeStyles node from the parser for
 * each element.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Common handler for theme object.
 */
public class ObjectHandler extends NodeFactory
	{
	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent)
		{
		return new ThemeStyles(parser);
		}

	@Override
	public QualifiedName getFullName()
		{
		return DrawingMlTags.theme;
		}
	}
