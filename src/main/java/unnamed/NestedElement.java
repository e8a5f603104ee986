package unnamed;

import org.xmlpull.v1.XmlPullParser;

class NestedElement extends XmlNode {

  NestedElement(ShapeHandler owner, XmlPullParser xpp) {
    super( xpp );
	  this.owner = owner;
  }

  @Override
  public void init(){
	  super.init();

    String value = getAttribute("text");
	  // Checks are independent, so the value can reach up to three XlsxChartSeries ancestors: parent
	  // and grandparent under key "0", and the great-grandparent under the parent's idx.
	  if(parent != null && parent instanceof XlsxChartSeries)
	  	((XlsxChartSeries) parent).addEntry("0", value);
	  if(parent != null && parent.getParent() != null && parent.getParent() instanceof XlsxChartSeries)
	  	((XlsxChartSeries) parent.getParent()).addEntry("0", value);
	  if(parent != null && parent.getParent() != null && parent.getParent().getParent() != null && parent.getParent().getParent() instanceof XlsxChartSeries)
	  {
	  	String idx = parent.getAttribute("idx");
	  	((XlsxChartSeries) parent.getParent().getParent()).addEntry(idx, value);
	  }
  }

  final ShapeHandler owner;

}
