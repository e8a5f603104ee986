/*
 * Holds two 16-bit words that are read from a byte array at an offset and written back the same
 * way, the second two bytes after the first. getValue packs both words into one int by writing
 * them to a scratch 4-byte buffer and reading that buffer back, so its byte order follows
 * ByteUtils. isSet becomes true only in the byte-array constructor.
 */
package unnamed;

import java.io.Serializable;

public class PackedInfo implements Serializable, Cloneable
{
  private static final BitMask lowByteMask = ObjectCache.getBitMask(0xff);
  private static final BitMask highByteMask = ObjectCache.getBitMask(0xff00);
  private static final BitMask flagMask = ObjectCache.getBitMask(0xff);
  private static final BitMask typeMask = ObjectCache.getBitMask(0x1f00);
  private static final BitMask reservedMask = ObjectCache.getBitMask(0x2000);
  private static final BitMask extraMask = ObjectCache.getBitMask(0x4000);
  private short _info;
  private short _info2;
  private boolean isSet = false;
  
  public PackedInfo()
  {
  }
  
  public PackedInfo(final byte[] data, final int offset)
  {
    short info = ByteUtils.readShort(data, offset);
    short info2 = ByteUtils.readShort(data, offset + 2);
    _info = info;
    _info2 = info2;
    isSet = true;
  }
  
  public int getValue()
  {
    // A fresh buffer is used on each call, so the stored words are never changed.
    byte[] bloc = new byte[4];
    writeTo(bloc, 0);
    return ByteUtils.readInt(bloc);
  }
  
  public void writeTo(final byte[] data, final int offset)
  {
    ByteUtils.writeShort(data, offset, _info);
    ByteUtils.writeShort(data, offset + 2, _info2);
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof PackedInfo)) return false;
    
    PackedInfo other = (PackedInfo)obj;
    // Equality depends only on the two words, so isSet plays no part in it.
    return _info == other._info && _info2 == other._info2;
  }
  
  @Override
  public int hashCode()
  {
    assert false : "hashCode not designed";
    // Every instance hashes alike, so equal instances always share a hash code.
    return 42; // any arbitrary constant will do
  }
}
