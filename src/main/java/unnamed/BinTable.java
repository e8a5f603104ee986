/*
 * Keeps character-property entries as one flat list ordered by position. The constructor reads a
 * table of 4-byte page numbers and turns each into a 512-byte sector offset in the data stream. It
 * then appends the entries of every page that fits in the stream. shiftFrom and insertPiece keep
 * the ranges consistent after edits. writeStreams pads the data stream to a sector boundary,
 * writes the entries as pages and writes the page index to the table stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BinTable
{
  private static final int SECTOR_SIZE = 512;

  protected ArrayList items = new ArrayList();
  private TextPieceTable owner;

  public BinTable()
  {
  }

  public BinTable(byte[] datastream, byte[] property_table, int start, int length, int cpMin, TextPieceTable pt)
  {
    ByteRecordTable pieceTable2 = new ByteRecordTable(property_table, start, length, 4);

    owner = pt;
    int size = pieceTable2.getCount();
    for (int x = 0; x < size; x++)
    {
      // The page number is multiplied as a long so a large value cannot overflow int before the
      // bounds check; page 3 gives offset 1536.
      long pageOffset = (long) ByteUtils.readInt(pieceTable2.get(x).getBytes()) 
        * SECTOR_SIZE;
      // A page that starts before the stream or would run past its end is skipped instead of
      // failing the load.
      if (pageOffset < 0 || pageOffset + SECTOR_SIZE > datastream.length)
      {
        continue;
      }
      int tableStart = (int) pageOffset;

      EntryTable table = new EntryTable(datastream, tableStart, cpMin, pt);
      int tableItems = table.getCount();
      for (int y = 0; y < tableItems; y++)
      {
        items.add(table.getEntry(y));
      }
    }
  }

  public List getItems()
  {
    return items;
  }

  /**
   * Grows only the end of the entry at start, then shifts both ends of every later entry; amount 5
   * turns [10,20],[20,30] into [10,25],[25,35].
   */
  public void shiftFrom(int start, int amount)
  {
    int itemCount = items.size();
    CharacterPropertyEntry item = (CharacterPropertyEntry) items.get(start);
    item.setEnd(item.getEnd() + amount);
    start++;
    while (start < itemCount)
    {
      item = (CharacterPropertyEntry) items.get(start);
      item.setStart(item.getStart() + amount);
      item.setEnd(item.getEnd() + amount);
      start++;
    }
  }

  /**
   * Adds a zero-length entry at offset. If the entry at index begins before offset, it is split
   * around the new piece and the tail shares its byte store; [10,30] at offset 18 becomes
   * [10,18],[18,18],[18,30].
   */
  public void insertPiece(int index, int offset, PropertyModifier modifier)
  {
    CharacterPropertyEntry piece = new CharacterPropertyEntry(
      0, 0, owner, modifier);
    piece.setStart(offset);
    piece.setEnd(offset);
    if (index == items.size()) //at end of list
    {
      items.add(piece);
    }
    else
    {
      CharacterPropertyEntry current = (CharacterPropertyEntry) items.get(index);
      if (current.getStart() < offset) //insert in the middle of the entry
      {
        CharacterPropertyEntry later = new CharacterPropertyEntry(
          0, 0, owner, current.getByteStore());
        later.setStart(offset);
        later.setEnd(current.getEnd());
        current.setEnd(offset);
        items.add(index + 1, piece);
        items.add(index + 2, later);
      }
      else                                                  //insert before entry that is currently at index
      {
        items.add(index, piece);
      }
    }
  }

  public void writeStreams(DocumentDirectory stg, int cpMin)
    throws IOException
  {
    CountingByteStream dataStream = stg.getStream("WordDocument");
    OutputStream tableStream = stg.getStream("1Table");
    ByteRecordTable tableIndex = new ByteRecordTable(4);

    // Padding makes the pages below start on whole sectors, so sector is the index of the first
    // one written.
    int extra = dataStream.getCount() % SECTOR_SIZE;
    if (extra != 0)
    {
      dataStream.write(new byte[SECTOR_SIZE - extra]);
    }
    int sector = dataStream.getCount() / SECTOR_SIZE;
    int cpMax = ((Range) items.get(items.size() - 1)).getEnd() + cpMin;

    int position = cpMin;
    ArrayList rangeList = items;
    // Each pass writes one page; entries that do not fit come back as overflow for the next pass,
    // and null ends the loop.
    while (true)
    {
      int start = ((Range) rangeList.get(0)).getStart() + cpMin;
      EntryTable tmp = new EntryTable();
      tmp.addEntries(rangeList);
      dataStream.write(tmp.buildBlock(cpMin));

      rangeList = tmp.getOverflowEntries();

      int end = rangeList != null ? ((Range) rangeList.get(0)).getStart() + cpMin : cpMax;
      byte[] secArray = new byte[4];
      ByteUtils.writeLeadingInt(secArray, sector);
      // The byte range is the page's character span doubled, continuing from the previous range;
      // characters 0 to 100 from position 0 give 0 to 200.
      int byteEnd = (end - start) * 2 + position;
      tableIndex.add(new ByteArrayBuffer(position, byteEnd, secArray));
      sector++;
      if (rangeList == null) break;
      position = byteEnd;
    }
    tableStream.write(tableIndex.toBytes());
  }
}
