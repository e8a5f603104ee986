/*
 * Parses an anchor entry from a byte buffer at a given offset into fields, and writes it back in
 * the same layout with toBytes. Option bits are read on demand through static BitMask instances.
 */
package unnamed;

/**
 * Fixed-size anchor entry of a shape: shape id, bounding rectangle, option flags and text box count.
 */
public class ShapeAnchor
{
  /**
   * Masks over the 16-bit options word: bit 0 is a flag, bx and by cover two bits each, wr and wrk
   * four bits each, and bits 13 to 15 are single flags.
   */
  private static BitMask fHdrMask = ObjectCache.getBitMask( 0x0001 );
  private static BitMask bxMask = ObjectCache.getBitMask( 0x0006 );
  private static BitMask byMask = ObjectCache.getBitMask( 0x0018 );
  private static BitMask wrMask = ObjectCache.getBitMask( 0x01e0 );
  private static BitMask wrkMask = ObjectCache.getBitMask( 0x1e00 );
  private static BitMask fRcaSimpleMask = ObjectCache.getBitMask( 0x2000 );
  private static BitMask fBelowTextMask = ObjectCache.getBitMask( 0x4000 );
  private static BitMask fAnchorLockMask = ObjectCache.getBitMask( 0x8000 );

  private int spid;
  private int xaLeft;
  private int yaTop;
  private int xaRight;
  private int yaBottom;
  private short options;
  private int cTxbx;


  /**
   * The buffer this anchor was read from; null when built with the no-argument constructor.
   */
  private ByteArrayBuffer shape;


  /**
   * Leaves every field zero and shape null.
   */
  public ShapeAnchor()
  {
  }

  /**
   * pos is the byte offset of the entry in the buffer, and the 26 bytes from there are read.
   */
  public ShapeAnchor( ByteArrayBuffer shape, int pos )
  {
    this.shape = shape;
    byte[] data = shape.getBytes();
    readFields( data, pos );
  }

  /**
   * Field offsets from pos are spid 0, xaLeft 4, yaTop 8, xaRight 12, yaBottom 16, options 20 (two
   * bytes) and cTxbx 22, matching toBytes.
   */
  private void readFields( byte[] data, int pos )
  {
    spid = ByteUtils.readInt( data, pos );
    pos += 4;

    xaLeft = ByteUtils.readInt( data, pos );
    pos += 4;

    yaTop = ByteUtils.readInt( data, pos );
    pos += 4;

    xaRight = ByteUtils.readInt( data, pos );
    pos += 4;

    yaBottom = ByteUtils.readInt( data, pos );
    pos += 4;

    options = ByteUtils.readShort( data, pos );
    pos += 2;

    cTxbx = ByteUtils.readInt( data, pos );
  }

  public int getSpid()
  {
    return spid;
  }

  /**
   * Left 100 and right 350 give 250; reversed edges give a negative width, and getHeight works the
   * same way.
   */
  public int getWidth()
  {
    return xaRight - xaLeft;
  }

  public int getHeight()
  {
    return yaBottom - yaTop;
  }

  public boolean isHeaderShape()
  {
    return fHdrMask.isSet( options );
  }

  public short getBx()
  {
    return bxMask.getValue( options );
  }

  public short getBy()
  {
    return byMask.getValue( options );
  }

  public short getWr()
  {
    return wrMask.getValue( options );
  }

  public short getWrk()
  {
    return wrkMask.getValue( options );
  }

  public boolean isRcaSimple()
  {
    return fRcaSimpleMask.isSet( options );
  }

  public boolean isBelowText()
  {
    return fBelowTextMask.isSet( options );
  }

  public boolean isAnchorLocked()
  {
    return fAnchorLockMask.isSet( options );
  }

  /**
   * Fills a new 26-byte array in readFields order, so reading it back at offset 0 gives the same
   * values; the held shape buffer is not changed.
   */
  public byte[] toBytes()
  {
    byte[] data = new byte[26];
    int pos = 0;
    ByteUtils.writeInt( data, pos, spid );
    pos += 4;

    ByteUtils.writeInt( data, pos, xaLeft );
    pos += 4;

    ByteUtils.writeInt( data, pos, yaTop );
    pos += 4;

    ByteUtils.writeInt( data, pos, xaRight );
    pos += 4;

    ByteUtils.writeInt( data, pos, yaBottom );
    pos += 4;

    ByteUtils.writeShort( data, pos, options );
    pos += 2;

    ByteUtils.writeInt( data, pos, cTxbx );
    pos += 4;

    return data;
  }
  
  public ByteArrayBuffer getShape()
  {
  	return shape;
  }

  /**
   * Lists the raw fields and options, then each decoded flag and field in parentheses.
   */
  @Override
  public String toString()
  {
    StringBuffer s = new StringBuffer( );

    s.append("spid: ").append( spid );
    s.append(", xaLeft: ").append( xaLeft );
    s.append(", yaTop: ").append( yaTop );
    s.append(", xaRight: ").append( xaRight );
    s.append(", yaBottom: ").append( yaBottom );

    s.append(", options: ").append( options );
    s.append(" (fHdr: ").append( isHeaderShape() );
    s.append(", bx: ").append( getBx() );
    s.append(", by: ").append( getBy() );
    s.append(", wr: ").append( getWr() );
    s.append(", wrk: ").append( getWrk() );
    s.append(", fRcaSimple: ").append( isRcaSimple() );
    s.append(", fBelowText: ").append( isBelowText() );
    s.append(", fAnchorLock: ").append( isAnchorLocked() );
    s.append("), cTxbx: ").append( cTxbx );

    return s.toString();
  }
}
