package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ParentTextHandler extends XmlNode
{
	private final BodyHandler owner;

	ParentTextHandler(BodyHandler bodyHandler, XmlPullParser parser)
	{
		super(parser);
		this.owner = bodyHandler;
	}

	  @Override
	  public void init()
	    {
	        super.init();
	        String s = getAttribute("text");
	        // The text attribute is passed on only when the grandparent is a XlsxChartSeries;
	        // otherwise it is dropped.
	        if(parent != null && parent.getParent() != null && parent.getParent() instanceof XlsxChartSeries)
	            ((XlsxChartSeries)parent.getParent()).setFormula(s);
	        return;
	    }
}
