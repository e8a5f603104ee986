/*
 * Factory registered for the spreadsheetml rPh element; node creation is left to the NodeFactory
 * default.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PhoneticRunParser extends NodeFactory {
   private static final QualifiedName rPhName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rPh");

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      new PhoneticRunHandler();
      return super.createNode(parser, parent);
   }

   @Override
   public QualifiedName getFullName() {
      return rPhName;
   }
}
