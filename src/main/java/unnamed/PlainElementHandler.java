/*
 * Node factory whose getFullName reports ChartElementRegistry.effectLstTag; createNode ignores the
 * parent argument and returns a new XmlElement built from the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class PlainElementHandler extends NodeFactory {

   final ChartElementRegistry registry;

   PlainElementHandler(ChartElementRegistry registry) {
      this.registry = registry;
   }

   @Override
   public XmlElement createNode(XmlPullParser parser, XmlNode element) {
      return new XmlElement(parser);
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.effectLstTag;
   }
}
