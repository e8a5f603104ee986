/*
 * Builds a TableElement node, sharing one property context and document model, for each table
 * element the parser hands it. getFullName gives the element name this factory answers to: tbl in
 * the main WordprocessingML namespace.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TableElementFactory extends ElementFactory
{
	private PropertyBag context;
	private WordDocumentModel styles;
	private StylePropertiesHandler numbering;
	
  public TableElementFactory(PropertyBag context,
                                 WordDocumentModel styles,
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
