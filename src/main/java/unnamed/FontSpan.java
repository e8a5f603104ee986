/*
 * Text span that applies a font, a style and a fake-bold flag to TextPaint, for both drawing and
 * measuring. The typeface is built lazily from the active font name. That name is fontNameFe when
 * isFe is set and fontNameFe is non-empty, and fontName otherwise. readExternal and writeExternal
 * store a bit mask of the fields that are present, so absent fields are never written.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FontSpan extends BaseMetricSpan
{

   /**
    * Written into the stream by writeExternal and checked by ObjectStreamUtil.checkVersion in
    * readExternal.
    */
   private static final long serialVersionUID = 23423455631L;
   private int style;
   private boolean isFakeBold;
   private String fontName, fontNameFe, fontNameOther;
   private boolean isFe;
   /**
    * Transient, so it is null after deserialisation and rebuilt on the next getTypeface call.
    */
   private transient Typeface typeface;

   public FontSpan()
   {

   }

   public FontSpan(String fontName, int style)
   {
      this(fontName, "", "", style);
   }

   public FontSpan(String fontName, String fontNameFe, String fontNameOther, int style)
   {

      this.fontName = fontName;
      this.fontNameFe = fontNameFe;
      this.fontNameOther = fontNameOther;
      this.style = style;
      typeface = getTypeface();

      // Fake bold is derived from the style only here; readExternal restores it from the stream
      // instead.
      if (Typeface.BOLD_ITALIC == style || Typeface.BOLD == style)
         isFakeBold = true;
      else
         isFakeBold = false;
   }

   /**
    * Checks if the specified character is a CJK character.
    * 
    * @param character
    *        the character to check
    * @return true if the character is a CJK character, false otherwise
    */
   public static boolean isCjkCharacter(char character)
   {
	   // The test is a union of ten inclusive ranges of the 16-bit char value. 'A' (65) lies below
	   // the smallest lower bound, 4352, and so returns false.
	   int c = character & 0xFFFF;
	   if ((c >= 12288 && c <= 19893) || (c >= 4352 && c <= 4601) || (c >= 44032 && c <= 55203) || (c >= 19968 && c <= 40959)
            || (c >= 59413 && c <= 59492) || (c >= 63744 && c <= 64255) || (c >= 65072 && c <= 65103) || (c >= 65280 && c <= 65375)
            || (c >= 57344 && c <= 59391) || (c >= 9312 && c <= 9471))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   public int getStyle()
   {
      return style;
   }

   public void setFe(boolean isFe)
   {
      this.isFe = isFe;
   }

   /**
    * Once created, the typeface is cached. A later setFe does not change it until the cached value
    * is null again, as it is after deserialisation.
    */
   public Typeface getTypeface()
   {
      if (null == typeface)
         typeface = UnitConverter.createTypeface(getActiveFontName(), style);

      return typeface;
   }
   
   public String getActiveFontName()
   {
   	return isFe && fontNameFe != null && fontNameFe.length() > 0 
   			? fontNameFe
   			: fontName;
   }
   public String getFontName()
   {
      return fontName;
   }
   
   public String getFontNameFe()
   {
      return fontNameFe;
   }

   /**
    * Compares only fontName and the styles of both typefaces, creating the typefaces if needed;
    * the Fe and other names and isFe play no part.
    */
   @Override
   public boolean equals(Object object)
   {
      if (!(object instanceof FontSpan))
         return false;
      String obj = ((FontSpan) object).fontName;
      typeface = getTypeface();
      int style = ((FontSpan) object).getTypeface().getStyle();
      return (typeface.getStyle() == style) && fontName.equals(obj);
   }

   public String getFontNameOther()
   {
      return fontNameOther;
   }

   @Override
   public void readExternal(ObjectInput in) throws IOException
   {
      super.readExternal(in);

      ObjectStreamUtil.checkVersion(serialVersionUID, this, in);

      // Fields whose bit is clear keep their current values, and a mask of 0 leaves every field
      // untouched.
      int mask = in.readInt();
      if (0 == mask)
         return;

      if (0 != (mask & 1))
         fontName = in.readUTF();

      if (0 != (mask & 2))
         style = in.readInt();

      if (0 != (mask & 4))
         isFakeBold = in.readBoolean();

      if (0 != (mask & 8))
         fontNameOther = in.readUTF();

      if (0 != (mask & 16))
         fontNameFe = in.readUTF();
      if (0 != (mask & 32))
         isFe = in.readBoolean();
   }

   @Override
   public void updateDrawState(TextPaint paint)
   {
      paint.setFakeBoldText(isFakeBold);
      paint.setTypeface(getTypeface());
   }

   @Override
   public void updateMeasureState(TextPaint paint)
   {
      paint.setFakeBoldText(isFakeBold);
      paint.setTypeface(getTypeface());
   }

   @Override
   public void writeExternal(ObjectOutput out) throws IOException
   {
      super.writeExternal(out);

      // Example: fontName "Arial", style BOLD (1) and fake bold on, with the other fields unset,
      // gives mask 1 | 2 | 4 = 7. The writes below follow the same bit order as readExternal, and
      // both methods must keep that order.
      int mask = 0;
      if (null != fontName)
         mask |= 1;

      if (0 != style)
         mask |= 2;

      if (isFakeBold)
         mask |= 4;

      if (null != fontNameOther)
         mask |= 8;

      if (null != fontNameFe)
         mask |= 16;

      if (isFe)
         mask |= 32;

      out.writeLong(serialVersionUID);
      out.writeInt(mask);
      if (0 == mask)
         return;

      if (0 != (mask & 1))
         out.writeUTF(fontName);

      if (0 != (mask & 2))
         out.writeInt(style);

      if (0 != (mask & 4))
         out.writeBoolean(isFakeBold);

      if (0 != (mask & 8))
         out.writeUTF(fontNameOther);

      if (0 != (mask & 16))
         out.writeUTF(fontNameFe);
      
      if (0 != (mask & 32))
          out.writeBoolean(isFe);
   }

}
