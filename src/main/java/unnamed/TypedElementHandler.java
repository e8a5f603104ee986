/*
 * Node factory whose getFullName reports ChartElementRegistry.grpFillTag; createNode ignores the
 * parent and returns a new XmlElement built from the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class TypedElementHandler extends NodeFactory {

   final ChartElementRegistry registry;

   TypedElementHandler(ChartElementRegistry registry) {
      this.registry = registry;
   }

   @Override
   public XmlElement createNode(XmlPullParser parser, XmlNode element) {
      return new XmlElement(parser);
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.grpFillTag;
   }
}
