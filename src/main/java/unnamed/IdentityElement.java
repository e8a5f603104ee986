/*
 * A ShapeFill built from the parser whose resolve ignores the shape and the point and always
 * returns this same instance.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class IdentityElement extends ShapeFill
{

	public IdentityElement(XmlPullParser xmlpullparser)
	{
		super(xmlpullparser);
	}

	@Override
	public ShapeFill resolve(SizedShape sizedshape, PathPoint pathpoint)
	{
		return this;
	}
}
