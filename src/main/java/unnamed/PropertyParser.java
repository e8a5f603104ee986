/*
 * Builds a SystemColorElement and attaches it as the background colour of a ShadingBackground
 * parent or as the bg colour of a LineFormat parent. The colour is returned under any parent,
 * including null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class PropertyParser extends SysClrHandler {
   final ChartElementRegistry owner;

   PropertyParser(ChartElementRegistry owner) {
      this.owner = owner;
   }

   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      SystemColorElement color = new SystemColorElement(parser);
      if(parent != null && parent instanceof ShadingBackground) {
         ((ShadingBackground)parent).setBackgroundColor(color);
      }

      if(parent != null && parent instanceof LineFormat) {
         ((LineFormat)parent).setBgColor(color);
      }

      return color;
   }
}
