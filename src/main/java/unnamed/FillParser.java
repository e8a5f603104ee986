package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FillParser extends NodeFactory
{
	private static final QualifiedName FILL_NAME = 
        QualifiedName.getInstance(
                "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                "fill");
	
	public FillParser()
	{
		super();
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode xmlNode)
	{
        FillFormat ff = new FillFormat(parser);
		// Every fill node built here is also registered in the FillRegistry instance as it is parsed.
		FillRegistry.getInstance().add(ff);
	    return ff;
	}

    @Override
	public QualifiedName getFullName()
	{
		return FILL_NAME;
	}
}
