package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TableElementFactory extends ElementFactory
{
	private PropertyBag context;
	private DocumentModel3 styles;
	private StylePropertiesHandler numbering;
	
  public TableElementFactory(PropertyBag context,
                                 DocumentModel3 styles,
                                 StylePropertiesHandler numbering)
  {
    this.context = context;
    this.styles = styles;
    this.numbering = numbering;
  }
  
  @Override
  public XmlNode createNode(XmlPullParser parser,
                               XmlNode parent)
  {
    return new TableElement(parser, context, styles);
  }
  
  @Override
  public QualifiedName getFullName()
  {
    return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tbl");
  }
}
