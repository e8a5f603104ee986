/*
 * Builds an HslColorElement and attaches it as the background colour of a ShadingBackground parent
 * or as the bg colour of a LineFormat parent. The colour is returned under any parent, including
 * null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ShapeNodeParser extends HslColorParser {
   final ChartElementRegistry owner;

   ShapeNodeParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      HslColorElement color = new HslColorElement(parser);
      if(parent != null && parent instanceof ShadingBackground) {
         ((ShadingBackground)parent).setBackgroundColor(color);
      }

      if(parent != null && parent instanceof LineFormat) {
         ((LineFormat)parent).setBgColor(color);
      }

      return color;
   }
}
