/*
 * Node factory that builds a SlideShowData node from the parser for the presentation qualified
 * name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class DefaultElementHandler extends NodeFactory {
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      return new SlideShowData(parser);
   }

   public QualifiedName getFullName() {
      return PresentationQNames.PRESENTATION;
   }
}
