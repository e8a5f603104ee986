package unnamed;

import org.xmlpull.v1.XmlPullParser;

class PresetDashHandler extends NodeFactory {

   final ChartElementRegistry registry;

   PresetDashHandler(ChartElementRegistry registry) {
      this.registry = registry;
   }

   @Override
   public XmlElement createNode(XmlPullParser parser, XmlNode element) {
      XmlElement pattern = new XmlElement(parser);
      // The element is parsed before the parent check, so the parser advances past it even when
      // null is returned.
      pattern.parse(parser);
      if(element != null && element instanceof LineFormatElement) {
         ((LineFormatElement)element).setPattern(pattern.getAttribute("val"));
      } else {
         // Only a LineFormatElement parent keeps the node. Elsewhere, its val attribute is never read
         // and null is returned.
         pattern = null;
      }

      return pattern;
   }

   @Override
   public QualifiedName getFullName() {
      return ChartElementRegistry.prstDashTag;
   }
}
