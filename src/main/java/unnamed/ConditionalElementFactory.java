/*
 * Node factory named ChartElementRegistry.gradFillTag that builds a node only when the parent is a
 * ShadingBackground.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ConditionalElementFactory extends NodeFactory {

   final ChartElementRegistry registry;

   ConditionalElementFactory(ChartElementRegistry registry) {
      this.registry = registry;
   }

   @Override
   public XmlElement createNode(XmlPullParser parser, XmlNode element) {
      // Any other parent, null included, yields null; the instanceof test alone already rejects
      // null.
      return element != null && element instanceof ShadingBackground?new XmlElement(parser):null;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.gradFillTag;
   }
}
