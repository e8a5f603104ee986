/*
 * Parses a picture inside a document run and keeps the picture metadata, an optional raw buffer
 * and an optional closing tag. Nested picture elements share one InlinePicture: init either reuses
 * the picture of the chain's top element, or creates one and pushes it to the parent. init then
 * fills the size and file name from attributes. The resolver maps relationship ids to file names
 * and is set only by the parser-and-model constructor. It is transient, so it is absent after
 * deserialization. readExternal and writeExternal use a version check and a presence bit mask, so
 * null fields are skipped.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class RunPictureElement extends XmlElement {
   private static final long serialVersionUID = -3176858502904355732L;
   private InlinePicture m_picture;
   private byte[] m_SPABuff;
   private StyledText closeTag;
   private transient WordDocumentModel resolver;

   public RunPictureElement() {
   }

   public RunPictureElement(ShapeMetadata pic) {
      this.m_picture = (InlinePicture)pic;
   }

   public RunPictureElement(PropertyModifier modifier) {
      super(modifier);
   }

   public RunPictureElement(PropertyModifier modifier, InlinePicture pic) {
      super(modifier);
      this.m_picture = pic;
   }

   public RunPictureElement(XmlPullParser xpp) {
      super(xpp);
   }

   public RunPictureElement(XmlPullParser xpp, WordDocumentModel map) {
      super(xpp);
      this.resolver = map;
   }

   private ShapeMetadata getPictureFrom(XmlNode node) {
      // Recurses while the parent is a picture element and returns the picture of the topmost one
      // in that chain. The node reached at the end must itself be a RunPictureElement, or the cast
      // throws.
      return node.getParent() instanceof RunPictureElement?this.getPictureFrom(node.getParent()):((RunPictureElement)node).getPicture();
   }

   public ShapeMetadata getPicture() {
      // A picture with no file name and an index or count of -1 is reported as absent. In that
      // case init creates a fresh picture instead of reusing it.
      return this.m_picture != null && this.m_picture.isFileNameEmpty() && (this.m_picture.getIndex() == -1 || this.m_picture.getCount() == -1) ? null : this.m_picture;
   }

   public void setPicture(ShapeMetadata pic) {
      // The parent is updated first, so every picture element up the chain ends up holding the
      // same object.
      if(this.parent instanceof RunPictureElement) {
         ((RunPictureElement)this.parent).setPicture(pic);
      }

      this.m_picture = (InlinePicture)pic;
   }

   public void setCloseTag(String tag, PropertyModifier mod) {
      this.closeTag = new StyledText(tag, mod);
   }

   public void setBuffer(byte[] buff) {
      this.m_SPABuff = buff;
   }

   public boolean hasPicture() {
      return this.m_picture != null;
   }

   public byte[] getBuffer() {
      return this.m_SPABuff;
   }

   public StyledText getCloseTag() {
      return this.closeTag;
   }

   @Override
   public void init() {
      super.init();
      if(!(this.getParent() instanceof RunPictureElement)) {
         if(this.m_picture == null) {
            this.m_picture = new InlinePicture();
         }
      } else if(this.getPictureFrom(this.getParent()) == null) {
         this.m_picture = new InlinePicture();
         ((RunPictureElement)this.getParent()).setPicture(this.m_picture);
      } else {
         this.m_picture = (InlinePicture)this.getPictureFrom(this.getParent());
      }

      // Width and height default to -1 when cx or cy is missing. dxaOrig and dyaOrig override them
      // after multiplying by 1000, so dxaOrig=1440 gives 1440000.
      int width = this.hasAttribute("cx")?Integer.parseInt(this.getAttribute("cx")):-1;
      int height = this.hasAttribute("cy")?Integer.parseInt(this.getAttribute("cy")):-1;
      if(this.hasAttribute("dxaOrig")) {
         width = Integer.parseInt(this.getAttribute("dxaOrig")) * 1000;
      }

      if(this.hasAttribute("dyaOrig")) {
         height = Integer.parseInt(this.getAttribute("dyaOrig")) * 1000;
      }

      if(this.hasAttribute("embed")) {
         try {
            // Any failure here, including a null resolver, is printed and swallowed, and the file
            // name is left as it was.
            this.m_picture.setFileName(this.resolver.getSettings().getPartTarget(this.getAttribute("embed")));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Only an element with the local name imagedata takes its file name from the id attribute.
      if("imagedata".equals(this.m_FullName.getLocalName()) && this.hasAttribute("id")) {
         try {
            this.m_picture.setFileName(this.resolver.getSettings().getPartTarget(this.getAttribute("id")));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if(this.m_picture.getIndex() == -1) {
         this.m_picture.setWidth(width);
      }

      if(this.m_picture.getCount() == -1) {
         this.m_picture.setHeight(height);
      }

      this.clear();
   }

   @Override
   public void readExternal(ObjectInput input) throws IOException {
      // Reads in the same order writeExternal writes: the version, the flag mask, the flagged
      // fields, then the superclass state.
      ObjectStreamUtil.checkVersion(-3176858502904355732L, this, input);
      int flag = input.readInt();
      if(flag != 0) {
         if((flag & 1) != 0) {
            this.m_picture = (InlinePicture)ObjectStreamUtil.readObject(input);
         }

         if((flag & 2) != 0) {
            this.m_SPABuff = ObjectStreamUtil.readBytes(input);
         }

         if((flag & 4) != 0) {
            this.closeTag = (StyledText)ObjectStreamUtil.readObject(input);
         }
      }

      super.readExternal(input);
   }

   @Override
   public void writeExternal(ObjectOutput output) throws IOException {
      // bit 1: picture, bit 2: SPA buffer, bit 4: close tag
      int flag = 0;
      if(this.m_picture != null) {
         flag = 1;
      }

      if(this.m_SPABuff != null) {
         flag |= 2;
      }

      if(this.closeTag != null) {
         flag |= 4;
      }

      // The serialVersionUID is written as the version value that readExternal checks first.
      output.writeLong(-3176858502904355732L);
      output.writeInt(flag);
      if(flag != 0) {
         if((flag & 1) != 0) {
            output.writeObject(this.m_picture);
         }

         if((flag & 2) != 0) {
            ObjectStreamUtil.writeBytes(this.m_SPABuff, output);
         }

         if((flag & 4) != 0) {
            output.writeObject(this.closeTag);
         }
      }

      super.writeExternal(output);
   }
}
