package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SchemeColor extends ColorBase
{
	private ColorBase color;

	public SchemeColor(XmlPullParser parser)
	{
		super(parser);
		String s = getAttribute("val");
		String s1 = s;
		// bg1 and bg2 are looked up in the registry as lt1 and lt2.
		if("bg1".equals(s1))
			s1 = "lt1";
		if("bg2".equals(s1))
			s1 = "lt2";
		if(s1 != null)
			color = ColorRegistry.getInstance().getColor(s1);
	}

	@Override
	public ColorValue getResolvedColor()
	{
		Object obj;
		// A missing or unknown val resolves to a new default ColorValue instead of null.
		if(color != null)
			obj = color.getResolvedColor();
		else
			obj = new ColorValue();
		return ((ColorValue) (obj));
	}
}
