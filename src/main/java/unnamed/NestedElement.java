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
	  // Checks are independent, so the value can reach up to three ChartSeries2 ancestors: parent
	  // and grandparent under key "0", and the great-grandparent under the parent's idx.
	  if(parent != null && parent instanceof ChartSeries2)
	  	((ChartSeries2) parent).addEntry("0", value);
	  if(parent != null && parent.getParent() != null && parent.getParent() instanceof ChartSeries2)
	  	((ChartSeries2) parent.getParent()).addEntry("0", value);
	  if(parent != null && parent.getParent() != null && parent.getParent().getParent() != null && parent.getParent().getParent() instanceof ChartSeries2)
	  {
	  	String idx = parent.getAttribute("idx");
	  	((ChartSeries2) parent.getParent().getParent()).addEntry(idx, value);
	  }
  }

  final ShapeHandler owner;

}
