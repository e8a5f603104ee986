/*
 * Handles a type element inside section properties and returns null, so it never adds a node of
 * its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TypeAttributeParser
    extends NodeFactory
{

  public TypeAttributeParser()
  {
    m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
  }

  @Override
  public XmlNode createNode(XmlPullParser reader,
                            XmlNode parent)
  {
    //read the section break type from "val"
    if(parent instanceof SectionPropertiesElement)
    {
      String type = reader.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

      // continuous maps to 3, evenPage to 2 and oddPage to 1. Any other or missing value leaves
      // the section type unchanged, and parents that are not SectionPropertiesElement are ignored.
      if("continuous".equals(type))
      {
        ((SectionPropertiesElement) parent).setType((byte) 3);
      }
      else if("evenPage".equals(type))
      {
        ((SectionPropertiesElement) parent).setType((byte) 2);
      }
      else if("oddPage".equals(type))
      {
        ((SectionPropertiesElement) parent).setType((byte) 1);
      }
    }

    return null;
  }

}
