package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a ScrgbColorElement and attaches it to a parent that can hold a color.
 */
class DrawingElementFactory extends ScrgbColorParser {

   final ChartElementRegistry registry;

   DrawingElementFactory(ChartElementRegistry registry) {
      this.registry = registry;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode element) {
      // A node is created and returned for any parent. It is only attached when the parent is a
      // ShadingBackground or a LineFormatElement.
      ScrgbColorElement scrgbElem = new ScrgbColorElement(parser);
      if(element != null && element instanceof ShadingBackground) {
         ((ShadingBackground)element).setBackgroundColor(scrgbElem);
      }

      if(element != null && element instanceof LineFormatElement) {
         ((LineFormatElement)element).setBgColor(scrgbElem);
      }

      return scrgbElem;
   }
}
