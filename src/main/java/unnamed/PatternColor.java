/*
 * Holds a foreground colour, a background colour and a pattern index, read from and written to a
 * 10-byte layout of two ints followed by a short.
 */
package unnamed;

import java.io.Serializable;

public class PatternColor
  implements Serializable, Cloneable
{

  private int _cvFore;
  private int _cvBack;
  private short _ipat;

  private boolean isSet = false;

  public PatternColor()
  {
  }

  /**
   * isSet becomes true only here, so an instance built with the no-argument constructor is never
   * reported as custom.
   */
  public PatternColor(byte[] data, int offset)
  {
    _cvFore = ByteUtils.readInt(data, offset);
    offset += 4;
    _cvBack = ByteUtils.readInt(data, offset);
    offset += 4;
    _ipat = ByteUtils.readShort(data, offset);
    isSet = true;
  }

  // true when the three low bytes are zero and the high byte is not
  public static boolean isAutoColor(int cv) {
    // cv is widened to long before the high-byte mask is applied. For example, 0xff000000 gives
    // true, while 0xff000001 and 0 give false.
    return ((cv & 0x00ffffff) == 0 && (cv & 0xff000000L)!=0L);
  }

  public void writeTo(byte[] data, int offset)
  {
    ByteUtils.writeInt(data, offset, _cvFore);
    offset += 4;
    ByteUtils.writeInt(data, offset, _cvBack);
    offset += 4;
    ByteUtils.writeShort(data, offset, _ipat);
  }

  public boolean isBlack()
  {
    return (_cvFore == 0xff000000) && (_cvBack == 0xff000000) && (_ipat == 0);
  }


  public boolean isWhite()
  {
    return (_cvFore == 0xffffffff) && (_cvBack == 0xffffffff) && (_ipat == 0);
  }

  /**
   * An instance is custom only if it was read from bytes and matches neither the all-black nor the
   * all-white combination with pattern 0.
   */
  public boolean isCustom() {
    return isSet && !isBlack() && !isWhite();
  }

  @Override
  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }

  public int getForeColor() {
    return _cvFore;
  }

  public int getBackColor() {
    return _cvBack;
  }

  public short getPattern() {
    return _ipat;
  }

  public boolean isSet() {
    return isSet;
  }

  @Override
  public String toString() {
    return "[Ico24Fore=" + Integer.toHexString(getForeColor())
      + " Ico24Back=" + Integer.toHexString(getBackColor())
      + " Pattern=" + (int) getPattern() + "]";
  }
}
