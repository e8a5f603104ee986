/*
 * Node factory whose getFullName reports ChartElementRegistry.blipFillTag; createNode ignores the
 * parent and returns a new XmlElement built from the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class BasicElementHandler extends NodeFactory {

   final ChartElementRegistry registry;

   BasicElementHandler(ChartElementRegistry registry) {
      this.registry = registry;
   }

   @Override
   public XmlElement createNode(XmlPullParser parser, XmlNode element) {
      return new XmlElement(parser);
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.blipFillTag;
   }
}
