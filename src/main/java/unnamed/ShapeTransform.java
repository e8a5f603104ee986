/*
 * XML element holding a shape's transform: rotation, horizontal and vertical flip, a frame offset
 * and size, and a child frame offset and size. init runs the base init, then reads the flip and
 * rotation attributes on the element itself and the offset and extent values from its children.
 * The getters return only what that call stored, and any value not present stays 0 or false.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ShapeTransform extends XmlElement {
   /**
    * Raw integer from the rot attribute; no unit conversion is done.
    */
   private int rotation;
   private int frameOffX;
   private int frameOffY;
   private int frameWidth;
   private int frameHeight;
   private int childFrameOffX;
   private int childFrameOffY;
   private int childFrameWidth;
   private int childFrameHeight;
   private boolean isHorizontalFlip;
   private boolean isVerticalFlip;

   public ShapeTransform(XmlPullParser parser) {
      super(parser);
   }

   public int getRotation() {
      return this.rotation;
   }

   public int getFrameOffX() {
      return this.frameOffX;
   }

   public int getFrameOffY() {
      return this.frameOffY;
   }

   public int getFrameWidth() {
      return this.frameWidth;
   }

   public int getFrameHeight() {
      return this.frameHeight;
   }

   public int getChildFrameOffX() {
      return this.childFrameOffX;
   }

   public int getChildFrameOffY() {
      return this.childFrameOffY;
   }

   public int getChildFrameWidth() {
      return this.childFrameWidth;
   }

   public int getChildFrameHeight() {
      return this.childFrameHeight;
   }

   @Override
   public void init() {
      super.init();
      // Only the exact string "1" sets a flip; "0", "true" or any other value gives false.
      if(this.hasAttribute("flipV")) {
         this.isVerticalFlip = this.getAttribute("flipV").equals("1");
      }

      if(this.hasAttribute("flipH")) {
         this.isHorizontalFlip = this.getAttribute("flipH").equals("1");
      }

      if(this.hasAttribute("rot")) {
         // Integer.parseInt throws NumberFormatException on a non-integer or out-of-range value,
         // which ends init.
         this.rotation = Integer.parseInt(this.getAttribute("rot"));
      }

      // A later child with the same name overwrites an earlier one's values, and an attribute
      // missing on a child leaves its field as it was.
      if(this.children != null) {
         for(XmlElement elem : (List<XmlElement>)this.children) {
            if(elem.getFullName().equals(DrawingMlTags.off)) {
               if(elem.getAttribute("x") != null) {
                  this.frameOffX = Integer.parseInt(elem.getAttribute("x"));
               }

               if(elem.getAttribute("y") != null) {
                  this.frameOffY = Integer.parseInt(elem.getAttribute("y"));
               }
            } else if(elem.getFullName().equals(DrawingMlTags.ext)) {
               if(elem.getAttribute("cx") != null) {
                  this.frameWidth = Integer.parseInt(elem.getAttribute("cx"));
               }

               if(elem.getAttribute("cy") != null) {
                  this.frameHeight = Integer.parseInt(elem.getAttribute("cy"));
               }
            }

            // This test is separate from the off/ext chain above, so every child is also checked
            // against the child-frame names.
            if(elem.getFullName().equals(DrawingMlTags.chOff)) {
               if(elem.getAttribute("x") != null) {
                  this.childFrameOffX = Integer.parseInt(elem.getAttribute("x"));
               }

               if(elem.getAttribute("y") != null) {
                  this.childFrameOffY = Integer.parseInt(elem.getAttribute("y"));
               }
            } else if(elem.getFullName().equals(DrawingMlTags.chExt)) {
               if(elem.getAttribute("cx") != null) {
                  this.childFrameWidth = Integer.parseInt(elem.getAttribute("cx"));
               }

               if(elem.getAttribute("cy") != null) {
                  this.childFrameHeight = Integer.parseInt(elem.getAttribute("cy"));
               }
            }
         }
      }
   }

   public boolean isHorizontalFlip() {
      return this.isHorizontalFlip;
   }

   public boolean isVerticalFlip() {
      return this.isVerticalFlip;
   }
}
