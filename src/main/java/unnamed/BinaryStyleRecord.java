/*
 * Parses one style record from a byte array and can write it back. The constructor reads five
 * 16-bit header values at p, then a name at p + charlen, then a counted run of length-prefixed
 * rules, each padded to an even byte count. The header values are kept as raw shorts and decoded
 * on demand through bit masks, so getStyleId, getAltData and getPrimaryData all read istd. toBytes
 * rebuilds the same layout from the parsed fields and always writes the name as UTF-16. A style
 * sheet and character properties can be attached afterwards through package-private setters, but
 * neither takes part in equals or toBytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class BinaryStyleRecord
{
  private static final BitField maskIstd = ObjectCache.getBitField(4095);
  private static final BitField maskFlagA = ObjectCache.getBitField(4096);
  private static final BitField maskFlagB = ObjectCache.getBitField(8192);
  private static final BitField maskFlagC = ObjectCache.getBitField(16384);
  private static final BitField maskFlagD = ObjectCache.getBitField(32768);
  private static final BitField maskLevel = ObjectCache.getBitField(15);
  private static final BitField maskStyleId = ObjectCache.getBitField(65520);
  private static final BitField maskCount = ObjectCache.getBitField(15);
  private static final BitField maskReserved = ObjectCache.getBitField(65520);
  private static final BitField maskFlagE = ObjectCache.getBitField(1);
  private static final BitField maskFlagF = ObjectCache.getBitField(2);
  String text;
  StyleRule[] entries;
  CloneableRecord styleSheet;
  CharacterProperties properties;
  private short flags;
  private short istd;
  private short count;
  private short flagsTwo;
  private short flagsThree;
  /**
   * Distance from the record start to the name. toBytes jumps to it after writing the ten header
   * bytes.
   */
  private int offset;
  
  public BinaryStyleRecord() {}
  
  public BinaryStyleRecord(byte[] data, int p, int charlen, boolean longText)
  {
    offset = charlen;
    int init = p + charlen;
    
    flags = ByteUtils.readShort(data, p);int pz = p + 2;
    istd = ByteUtils.readShort(data, pz);pz += 2;
    
    count = ByteUtils.readShort(data, pz);pz += 2;
    flagsTwo = ByteUtils.readShort(data, pz);pz += 2;
    flagsThree = ByteUtils.readShort(data, pz);pz += 2;
    
    // The name length is a 16-bit count for long names, a single byte otherwise
    int length;
    int unit;
    if (longText)
    {
      length = ByteUtils.readShort(data, init) & 0xFFFF;
      init += 2;
      unit = 2;
    }
    else
    {
      length = data[init] & 0xFF;
      unit = 1;
    }
    checkRange(data, init, length * unit);
    try
    {
      // Both charsets must exist on every Java platform, so the catch only satisfies the checked
      // exception. If it ever fired, text would stay null.
      text = new String(data, init, length * unit, unit == 2 ? "UTF-16LE" : "ISO-8859-1");
    }
    catch (UnsupportedEncodingException ignored) {}
    // Skips the name plus one terminating unit, so a 4-character UTF-16 name advances init by (4 +
    // 1) * 2 = 10.
    init += (length + 1) * unit;
    
    int rules = maskCount.getValue(count);
    entries = new StyleRule[rules];
    for (int i = 0; i < rules; i++)
    {
      int len = ByteUtils.readShort(data, init) & 0xFFFF;
      init += 2;
      checkRange(data, init, len);
      
      byte[] rule = new byte[len];
      System.arraycopy(data, init, rule, 0, len);
      entries[i] = new StyleRule(rule);
      init += len;
      // Rules start on even offsets, so a 5-byte rule advances init by 2 + 5 + 1 = 8.
      if (len % 2 != 0) {
        init++;
      }
    }
  }
  
  private static void checkRange(byte[] data, int start, int len)
  {
    // Comparing start with data.length - len, instead of start + len with data.length, keeps the
    // sum from overflowing int for huge lengths.
    if ((start < 0) || (len < 0) || (start > data.length - len)) {
      throw new ArrayIndexOutOfBoundsException("Illegal record length: " + len);
    }
  }
  
  public int getStyleId()
  {
    return maskStyleId.getValue(istd);
  }
  
  void setProperties(CharacterProperties doc)
  {
    properties = doc;
  }
  
  void setStyleSheet(CloneableRecord doc)
  {
    styleSheet = doc;
  }
  
  public byte[] getAltData()
  {
    // Level 1 keeps the alternate data in the second rule when there is one, and level 2 keeps it
    // in the first. Any other level returns null.
    switch (maskLevel.getValue(istd))
    {
    case 1: 
      if (entries.length > 1) {
        return entries[1].getData();
      }
      break;
    case 2: 
      return entries[0].getData();
    }
    return null;
  }
  
  public byte[] getPrimaryData()
  {
    switch (maskLevel.getValue(istd))
    {
    case 1: 
      // Only level 1 has primary data, in the first rule. An empty rule array makes this throw
      // ArrayIndexOutOfBoundsException.
      return entries[0].getData();
    }
    return null;
  }
  
  public CloneableRecord getStyleSheet()
  {
    return styleSheet;
  }
  
  public CharacterProperties getProperties()
  {
    return properties;
  }
  
  public boolean equals(Object o)
  {
    if (!(o instanceof BinaryStyleRecord)) {
      return false;
    }
    BinaryStyleRecord that = (BinaryStyleRecord)o;
    // styleSheet and properties are left out. The rule arrays are compared element by element
    // through StyleRule.equals.
    return (that.flags == flags) && (that.istd == istd) && (that.count == count) && (that.flagsTwo == flagsTwo) && (that.flagsThree == flagsThree) && (text.equals(that.text)) && (Arrays.equals(entries, that.entries));
  }
  
  public String getText()
  {
    return text;
  }
  
  public int hashCode()
  {
    assert false : "hashCode not designed";
    // A constant keeps equal records with equal hashes but puts every instance in one hash bucket.
    // The assert fires only when assertions are enabled.
    return 42;
  }
  
  public byte[] toBytes()
  {
    // The size is offset, plus a 2-byte name length, plus the name in UTF-16 with a 2-byte
    // terminator, plus each rule's 2-byte length and data, with one pad byte counted when the
    // previous rule is odd. With offset 10, name "Ab" and rules of 3 and 4 bytes: 10 + 2 + 6 + (3
    // + 2) + (1 + 4 + 2) = 30.
    int ruleLength = offset + 2 + (text.length() + 1) * 2;
    
    ruleLength += entries.length > 0 ? entries[0].getLength() + 2 : 0;
    for (int j = 1; j < entries.length; j++) {
      ruleLength += entries[(j - 1)].getLength() % 2 + entries[j].getLength() + 2;
    }
    byte[] output = new byte[ruleLength];
    
    int pos = 0;
    ByteUtils.writeShort(output, pos, flags);pos += 2;
    ByteUtils.writeShort(output, pos, istd);pos += 2;
    
    ByteUtils.writeShort(output, pos, count);pos += 2;
    ByteUtils.writeShort(output, pos, flagsTwo);pos += 2;
    ByteUtils.writeShort(output, pos, flagsThree);pos += 2;
    
    // Any bytes between the tenth and offset stay zero.
    pos = offset;
    char[] chars = text.toCharArray();
    ByteUtils.writeShort(output, pos, (short)chars.length);
    pos += 2;
    for (int i = 0; i < chars.length; i++)
    {
      ByteUtils.writeShort(output, pos, (short)chars[i]);
      pos += 2;
    }
    // Skips the terminator, which stays zero from the new array's initial contents.
    pos += 2;
    for (int i = 0; i < entries.length; i++)
    {
      short length = (short)entries[i].getLength();
      ByteUtils.writeShort(output, pos, length);
      pos += 2;
      System.arraycopy(entries[i].getData(), 0, output, pos, length);
      pos += length;
      // The pad byte after an odd-length last rule is not in the computed size, so pos may end one
      // past the array, though nothing is written there.
      if (length % 2 != 0) {
        pos++;
      }
    }
    return output;
  }
}
