/*
 * Chart layout XML element whose construction and parsing both go straight to XmlNode.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Chart "layout" element.
 */
public class ChartLayoutElement extends XmlNode
	{

	XmlNode manualLayout;
	XmlNode extLst;

	public ChartLayoutElement(XmlPullParser parser)
		{
		super(parser);
		}
	
	public void parse(XmlPullParser parser)
		{
		super.parse(parser);
		}
	}
