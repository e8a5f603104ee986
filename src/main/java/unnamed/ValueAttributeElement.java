package unnamed;

import org.xmlpull.v1.XmlPullParser;

/*
 * A property defined only by a "val" attribute.
 */
public class ValueAttributeElement extends SizedShape
{
	private final int value;
	
	public ValueAttributeElement(XmlPullParser p)
	{
		super(p);
		// The "val" attribute is read through ColorUtil.parseColor and reported as the size.
		value = ColorUtil.parseColor(p.getAttributeValue("", "val"));
	}

	@Override
	public int getSize()
	{
		return value;
	}
}
