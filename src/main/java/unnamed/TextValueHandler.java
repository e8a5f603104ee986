/*
 * Reads the element's text attribute as a long row offset and stores it in the parent when that is
 * a DrawingMarker. A missing or non-numeric value gives 0.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class TextValueHandler extends XmlNode
	{
	final BlockParserFactory outer;

	TextValueHandler(BlockParserFactory outer, XmlPullParser parser)
		{
		super(parser);
		this.outer = outer;
		}

	public void init()
		{
		super.init();
		String attrValue = this.getAttribute("text");
		long rowId = 0;
		try
			{
			rowId = Long.parseLong(attrValue);
			}
		catch (Exception e)
			{ // not a number: the offset stays 0
			}
		if (parent != null && parent instanceof DrawingMarker)
			{
			((DrawingMarker) parent).setRowOff(rowId);
			}
		}
	}
