/*
 * Applies a DrawingML buFont element to a ParagraphProperties parent. The base handler builds the
 * node, and its typeface, pitchFamily and charset are copied into the paragraph's bullet format,
 * and bullets are switched on. Under any other parent the node is returned unchanged.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class BulletFontParser extends GenericElementHandler {
   @Override
   public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
      XmlNode node = super.createNode(parser, parent);
      if(parent instanceof ParagraphProperties) {
         ParagraphProperties properties = (ParagraphProperties)parent;
         BulletFormat bullet = properties.getBullet();
         // An existing bullet format is updated in place, so settings already on it are kept. A
         // fresh one is created only when none exists.
         if(bullet == null) {
            bullet = new BulletFormat();
         }

         if(node.hasAttribute("typeface")) {
            bullet.setBulletTypeFace(node.getAttribute("typeface"));
         }

         if(node.hasAttribute("pitchFamily")) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value, and the same
            // holds for charset below.
            bullet.setBulletPitchFamily(Integer.parseInt(node.getAttribute("pitchFamily")));
         }

         if(node.hasAttribute("charset")) {
            bullet.setBulletCharset(Integer.parseInt(node.getAttribute("charset")));
         }

         // Both calls are needed: the first stores the format and the second turns the bullet flag
         // on.
         properties.setBullet(bullet);
         properties.setBullet(true);
      }

      return node;
   }

   @Override
   public QualifiedName getFullName() {
      return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "buFont");
   }
}
