package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Table of byte pieces whose positions are given by descriptors in a
 * sub-table.
 *
 */
public class TextPieceTable implements IndexMapper
{
  protected ArrayList pieces = new ArrayList();
  int baseOffset;

  /** Creates a new instance of TextPieceTable */
  public TextPieceTable()
  {}

  /**
   * Reads the pieces described by a sub-table.
   * @param data the data the pieces are copied from
   * @param table the data containing the sub-table
   * @param subTableOffset
   * @param subTableSize
   * @param fcOffset offset subtracted from the descriptor values to compute the base offset
   */
  public TextPieceTable(byte[] data, byte[] table, int subTableOffset, int subTableSize, int fcOffset)
  {
    //make a table out of the subtable
    ByteRecordTable tba = new ByteRecordTable(table, subTableOffset, subTableSize, DescriptorRecord.getSize());
    //now dig up the descriptors
    DescriptorRecord[] szDecs = new DescriptorRecord[tba.getCount()];
    for (int i = 0; i < szDecs.length; ++i)
    {
      ByteArrayBuffer buf = tba.get(i);
      szDecs[i] = new DescriptorRecord(buf.getBytes(), 0);
    }
    //calculate the base offset before offsetting
    baseOffset = szDecs[0].getValue() - fcOffset;
    for (int i = 0; i < szDecs.length; ++i)
    {
      int fcOffsetNumber = szDecs[i].getValue() - fcOffset;
      if (fcOffsetNumber < baseOffset)
        baseOffset = fcOffsetNumber;
    }
    for (int i = 0; i < szDecs.length; ++i)
    {
      int fcOffsetNumber = szDecs[i].getValue();
      Range range = tba.get(i);
      int fcFirstCh = range.getStart();
      int fcLastCh = range.getEnd();
      int textSize = fcLastCh - fcFirstCh;
      int multWhatever = 1;
      if (szDecs[i].isRelative())
      {
        multWhatever = 2; //character
      }           
      long byteLength = (long)multWhatever * textSize;
      if (textSize < 0 || byteLength > data.length)
      {
        throw new IllegalArgumentException("Piece size out of range");
      }
      byte[] s = new byte[(int)byteLength];
      if(fcOffsetNumber >= 0 && fcOffsetNumber < data.length)
      {
    	System.arraycopy(data, fcOffsetNumber, s, 0, Math.min(s.length, data.length - fcOffsetNumber));
      }
      pieces.add(new Piece(fcFirstCh, fcLastCh, s, szDecs[i], range.getStart()));
    }
    Piece[] pr = (Piece[])pieces.toArray(new Piece[pieces.size()]);
    Arrays.sort(pr);
    for (int i = 0; i < pr.length; ++i)
    {
      pieces.set(i, pr[i]);
    }
  }

  public int getBaseOffset()
  {
    return baseOffset;
  }

  /**
   * Shifts the end of the piece at index and both ends of all following pieces by toSize.
   * @param toSize
   * @param index
   * @return the shift applied.
   */
  public int shiftFrom(int index, int toSize)
  {
    int ct = pieces.size();
    Piece p = (Piece)pieces.get(index);
    int offset = toSize; //our shift factor
    p.setEnd(p.getEnd() + offset); //end is included in the shift factor
    for (int i = index + 1; i < ct; ++i)
    {
      p = (Piece)pieces.get(i);
      p.setStart(offset + p.getStart());
      p.setEnd(offset + p.getEnd());
    }
    return offset;
  }

  /**
   * Whether the piece containing cp is unicode; if none contains it, the flag of the last piece.
   * @param cp
   * @return
   */
  @Override
  public boolean accepts(int cp)
  {
    boolean highByte = false;
    for (Iterator itr = pieces.iterator(); itr.hasNext();)
    {
      Piece p = (Piece)itr.next();
      int fcFirstCh = p.getDescriptor().getValue();
      int fcLastCh = fcFirstCh + p.getByteLength();
      if (fcFirstCh <= cp && fcLastCh > cp)
      {
        highByte = p.isUnicode();
        break;
      }
      else
      {
        highByte = p.isUnicode();
      }
    }
    
    return highByte;
  }

  /**
   * Writes the pieces, each padded to start on a 512-byte boundary, and returns the descriptor table.
   * @param out
   * @throws IOException
   */
  public byte[] writeTo( CountingByteStream out ) throws IOException
  {
    ByteRecordTable tba = new ByteRecordTable(DescriptorRecord.getSize());
    int ct = pieces.size();
    for (int i = 0; i < ct; ++i)
    {
      Piece piece = (Piece)pieces.get(i);
      DescriptorRecord drec = piece.getDescriptor();
      int pos = out.getCount();        
      int rBytes = pos % 512;
        
      if (rBytes != 0)
      {
        //pad up to the next 512-byte boundary
        out.write( new byte[ 512 - rBytes ] );
      }
      drec.setValue(out.getCount());
      out.write(piece.getData());
      int fcFirstCh = piece.getStart();
      int fcLastCh = piece.getEnd();
      ByteArrayBuffer buf = new ByteArrayBuffer(fcFirstCh, fcLastCh, drec.toBytes());
      tba.add(buf);
    }
    return tba.toBytes();
  }
  
  /**
   * Map a character index into this table to its corresponding index in the CP cache to the degree that the
   * known edit pieces may affect the mapping.
   *
   * @param cp character index in this table.
   * @return index remapped to the corresponding cache position.
   */
  @Override
  public int mapIndex(int cp)
  {
    int translatedCp = 0;
    for (Iterator itr = pieces.iterator(); itr.hasNext();)
    {
      Piece p = (Piece)itr.next();
      int fcFirstCh = p.getDescriptor().getValue();
      if(fcFirstCh >= cp)
      {
        break;        
      }
      int fcLastCh = fcFirstCh + p.getByteLength();
      if (cp <= fcLastCh)
      {
        //we are within at least the part of this byte range we are interested in...
        fcLastCh -= fcLastCh - cp;
      }
      if (p.isUnicode())
      {
        translatedCp = translatedCp + ((fcLastCh - fcFirstCh) / 2);
      }
      else
      {
        translatedCp = translatedCp + (fcLastCh - fcFirstCh);
      }
    }
    return translatedCp;
  }

  public List getPieces()
  {
    return pieces;
  }

  @Override
  public boolean equals(Object o)
  {
    boolean b = o instanceof TextPieceTable;
    if (!b)
      return false;
    TextPieceTable p = (TextPieceTable)o;
    int ct = p.pieces.size();
    b = (ct == pieces.size());
    if (!b)
      return false;
    for (int i = 0; i < ct; ++i)
    {
      if (!p.pieces.get(i).equals(pieces.get(i)))
      {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    assert(false) : "hashCode not designed";
    return 42;
  }
}
