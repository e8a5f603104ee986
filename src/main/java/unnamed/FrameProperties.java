/*
 * Holds frame placement settings read from XML attributes and stores them in a compact
 * externalized form. init copies each attribute that is present into its field, parsing the
 * numeric ones with Integer.parseInt, and then calls clear. writeExternal writes a version long, a
 * bit mask of the fields that differ from their defaults (false, null or zero), and then only
 * those fields in ascending bit order. readExternal checks the version and reads back the fields
 * whose bits are set, leaving all other fields untouched.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FrameProperties extends XmlNode implements Externalizable {
   /**
    * The same constant is also written and checked as a version marker in the externalized form.
    */
   private static final long serialVersionUID = 8216302365773186363L;
   private boolean anchorLock;
   private String dropCap;
   private int height;
   private int hSpace;
   private int lines;
   private int vSpace;
   private int width;
   private int x;
   private int y;
   private String hAnchor;
   private String hRule;
   private String vAnchor;
   private String wrap;
   private String xAlign;
   private String yAlign;

   /**
    * A null value counts as true, and only the exact, case-sensitive strings "true", "on" and "1"
    * also count as true, so "TRUE" or "yes" gives false.
    */
   private boolean isTrueValue(String value) {
      return value == null || value.equals("true") || value.equals("on") || value.equals("1");
   }

   public void setHeight(int value) {
      this.height = value;
   }

   public void setDropCap(String value) {
      this.dropCap = value;
   }

   public void setAnchorLock(boolean value) {
      this.anchorLock = value;
   }

   public boolean isAnchorLock() {
      return this.anchorLock;
   }

   public String getDropCap() {
      return this.dropCap;
   }

   public void setHSpace(int value) {
      this.hSpace = value;
   }

   public void setHAnchor(String value) {
      this.hAnchor = value;
   }

   public String getHAnchor() {
      return this.hAnchor;
   }

   public void setLines(int value) {
      this.lines = value;
   }

   public void setHRule(String value) {
      this.hRule = value;
   }

   public int getHeight() {
      return this.height;
   }

   public void setVSpace(int value) {
      this.vSpace = value;
   }

   public void setVAnchor(String value) {
      this.vAnchor = value;
   }

   public String getHRule() {
      return this.hRule;
   }

   public void setWidth(int value) {
      this.width = value;
   }

   public void setWrap(String value) {
      this.wrap = value;
   }

   public int getHSpace() {
      return this.hSpace;
   }

   public void setX(int value) {
      this.x = value;
   }

   public void setXAlign(String value) {
      this.xAlign = value;
   }

   public int getLines() {
      return this.lines;
   }

   public void setY(int value) {
      this.y = value;
   }

   public void setYAlign(String value) {
      this.yAlign = value;
   }

   public String getVAnchor() {
      return this.vAnchor;
   }

   public int getVSpace() {
      return this.vSpace;
   }

   public void init() {
      // An absent attribute leaves the current field value in place rather than resetting it.
      if (this.hasAttribute("anchorLock")) {
         this.setAnchorLock(this.isTrueValue(this.getAttribute("anchorLock")));
      }

      if (this.hasAttribute("dropCap")) {
         this.setDropCap(this.getAttribute("dropCap"));
      }

      // The XML attributes "h" and "w" fill height and width.
      if (this.hasAttribute("h")) {
         // A value that is not an integer, such as "12.5", makes parseInt throw
         // NumberFormatException, and the attributes after it are then not applied.
         this.setHeight(Integer.parseInt(this.getAttribute("h")));
      }

      if (this.hasAttribute("hAnchor")) {
         this.setHAnchor(this.getAttribute("hAnchor"));
      }

      if (this.hasAttribute("hRule")) {
         this.setHRule(this.getAttribute("hRule"));
      }

      if (this.hasAttribute("hSpace")) {
         this.setHSpace(Integer.parseInt(this.getAttribute("hSpace")));
      }

      if (this.hasAttribute("lines")) {
         this.setLines(Integer.parseInt(this.getAttribute("lines")));
      }

      if (this.hasAttribute("vAnchor")) {
         this.setVAnchor(this.getAttribute("vAnchor"));
      }

      if (this.hasAttribute("vSpace")) {
         this.setVSpace(Integer.parseInt(this.getAttribute("vSpace")));
      }

      if (this.hasAttribute("w")) {
         this.setWidth(Integer.parseInt(this.getAttribute("w")));
      }

      if (this.hasAttribute("wrap")) {
         this.setWrap(this.getAttribute("wrap"));
      }

      if (this.hasAttribute("x")) {
         this.setX(Integer.parseInt(this.getAttribute("x")));
      }

      if (this.hasAttribute("y")) {
         this.setY(Integer.parseInt(this.getAttribute("y")));
      }

      if (this.hasAttribute("xAlign")) {
         this.setXAlign(this.getAttribute("xAlign"));
      }

      if (this.hasAttribute("yAlign")) {
         this.setYAlign(this.getAttribute("yAlign"));
      }

      this.clear();
   }

   public int getWidth() {
      return this.width;
   }

   public String getWrap() {
      return this.wrap;
   }

   public int getX() {
      return this.x;
   }

   public String getXAlign() {
      return this.xAlign;
   }

   public int getY() {
      return this.y;
   }

   public String getYAlign() {
      return this.yAlign;
   }

   public void readExternal(ObjectInput input) throws IOException {
      ObjectStreamUtil.checkVersion(8216302365773186363L, this, input);
      // Bits: 1 anchorLock, 2 dropCap, 4 height, 8 hAnchor, 16 hRule, 32 hSpace, 64 lines, 128
      // vAnchor, 256 vSpace, 512 width, 1024 wrap, 2048 x, 4096 y, 8192 xAlign, 16384 yAlign; the
      // reads must stay in the same order as the writes.
      int flags = input.readInt();
      // A zero mask means no field data follows the version and the mask.
      if (flags != 0) {
         if ((flags & 1) != 0) {
            this.anchorLock = input.readBoolean();
         }

         if ((flags & 2) != 0) {
            this.dropCap = input.readUTF();
         }

         if ((flags & 4) != 0) {
            this.height = input.readInt();
         }

         if ((flags & 8) != 0) {
            this.hAnchor = input.readUTF();
         }

         if ((flags & 16) != 0) {
            this.hRule = input.readUTF();
         }

         if ((flags & 32) != 0) {
            this.hSpace = input.readInt();
         }

         if ((flags & 64) != 0) {
            this.lines = input.readInt();
         }

         if ((flags & 128) != 0) {
            this.vAnchor = input.readUTF();
         }

         if ((flags & 256) != 0) {
            this.vSpace = input.readInt();
         }

         if ((flags & 512) != 0) {
            this.width = input.readInt();
         }

         if ((flags & 1024) != 0) {
            this.wrap = input.readUTF();
         }

         if ((flags & 2048) != 0) {
            this.x = input.readInt();
         }

         if ((flags & 4096) != 0) {
            this.y = input.readInt();
         }

         if ((flags & 8192) != 0) {
            this.xAlign = input.readUTF();
         }

         if ((flags & 16384) != 0) {
            this.yAlign = input.readUTF();
         }
      }

   }

   public void writeExternal(ObjectOutput output) throws IOException {
      // With anchorLock true, height 100 and every other field at its default, the mask is 1|4 =
      // 5, and the output is the version, the int 5, the boolean true and the int 100.
      int flags = 0;
      if (this.anchorLock) {
         // A plain assignment works here because the mask is still zero at this point.
         flags = 1;
      }

      if (this.dropCap != null) {
         flags |= 2;
      }

      // A height of 0 is never written, so on reading, the field keeps whatever value it already
      // had instead of being set to zero.
      if (this.height != 0) {
         flags |= 4;
      }

      if (this.hAnchor != null) {
         flags |= 8;
      }

      if (this.hRule != null) {
         flags |= 16;
      }

      if (this.hSpace != 0) {
         flags |= 32;
      }

      if (this.lines != 0) {
         flags |= 64;
      }

      if (this.vAnchor != null) {
         flags |= 128;
      }

      if (this.vSpace != 0) {
         flags |= 256;
      }

      if (this.width != 0) {
         flags |= 512;
      }

      if (this.wrap != null) {
         flags |= 1024;
      }

      if (this.x != 0) {
         flags |= 2048;
      }

      if (this.y != 0) {
         flags |= 4096;
      }

      if (this.xAlign != null) {
         flags |= 8192;
      }

      if (this.yAlign != null) {
         flags |= 16384;
      }

      // The version goes ahead of the mask so that readExternal can check it before reading
      // anything else.
      output.writeLong(8216302365773186363L);
      output.writeInt(flags);
      if (flags != 0) {
         if ((flags & 1) != 0) {
            output.writeBoolean(this.anchorLock);
         }

         if ((flags & 2) != 0) {
            // writeUTF throws UTFDataFormatException when the encoded string is longer than 65535
            // bytes.
            output.writeUTF(this.dropCap);
         }

         if ((flags & 4) != 0) {
            output.writeInt(this.height);
         }

         if ((flags & 8) != 0) {
            output.writeUTF(this.hAnchor);
         }

         if ((flags & 16) != 0) {
            output.writeUTF(this.hRule);
         }

         if ((flags & 32) != 0) {
            output.writeInt(this.hSpace);
         }

         if ((flags & 64) != 0) {
            output.writeInt(this.lines);
         }

         if ((flags & 128) != 0) {
            output.writeUTF(this.vAnchor);
         }

         if ((flags & 256) != 0) {
            output.writeInt(this.vSpace);
         }

         if ((flags & 512) != 0) {
            output.writeInt(this.width);
         }

         if ((flags & 1024) != 0) {
            output.writeUTF(this.wrap);
         }

         if ((flags & 2048) != 0) {
            output.writeInt(this.x);
         }

         if ((flags & 4096) != 0) {
            output.writeInt(this.y);
         }

         if ((flags & 8192) != 0) {
            output.writeUTF(this.xAlign);
         }

         if ((flags & 16384) != 0) {
            output.writeUTF(this.yAlign);
         }
      }

   }
}
