/*
 * Element whose init parses the text attribute as a long and passes it to a DrawingMarker parent
 * as its column offset.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ParsedLongElement extends XmlElement
{
	final ShapeParserFactory owner;
	ParsedLongElement(ShapeParserFactory factory, XmlPullParser parser)
	{
		super(parser);
		owner = factory;
	}

	@Override
	public void init()
	{
		// Runs the base initialization first; the attribute and parent used below are read after
		// that call.
		super.init();
		long l = 0L;
		try
		{
			String s = getAttribute("text");
			l = Long.parseLong(s);
		}
		catch (Exception exception)
		{
			// keeps 0 when the text is missing or not a number
		}
		// A missing or non-numeric text attribute still reaches the marker as 0; parents of any
		// other type are ignored.
		if(parent != null && (parent instanceof DrawingMarker))
		{
			((DrawingMarker)parent).setColOff(l);
		}
	}
}
