package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class IdentityElement extends ShapeNode2
{

	public IdentityElement(XmlPullParser xmlpullparser)
	{
		super(xmlpullparser);
	}

	/**
	 * Resolves to itself, ignoring the size and the point.
	 */
	@Override
	public ShapeNode2 resolve(SizedShape sizedshape, PathPoint pathpoint)
	{
		return this;
	}
}
