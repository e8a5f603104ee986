/*
 * The constructor makes two passes over the record table. The first builds an EmbeddedObject per
 * 12-byte record, mapping its start and end through the text-piece table and pulling
 * length-prefixed data from the WordDocument bytes. The second sets the bounds again in one case,
 * described below. writeTable writes the entries back in the same layout and updates each
 * descriptor's offset.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds EmbeddedObject records that are read from, and written back to, a table of 12-byte records,
 * with their data in the WordDocument stream.
 */
public class SectionTable {

  /**
   * Raw list of EmbeddedObject, one per record in table order; writeTable writes them back in this
   * order.
   */
  protected ArrayList entries = new ArrayList();
  private TextPieceTable tableInfo;
  protected List fcEntries;


  public SectionTable()
  {
  }

  public SectionTable(byte[] wordBytes, byte[] tableBytes, int startOffset,
                    int endOffset, int fcMin, TextPieceTable fcTable, TextLengths ccp)
  {
    // One EmbeddedObject is added per record, in order, so the entries and lcbTable indexes line up
    // in the second pass below.
    ByteRecordTable lcbTable = new ByteRecordTable(tableBytes, startOffset,
            endOffset, 12);
    tableInfo = fcTable;
    fcEntries = fcTable.getPieces();
    int numEntries = lcbTable.getCount();

    for (int i = 0; i < numEntries; i++) {
      ByteArrayBuffer byteRecord = lcbTable.get(i);
      SectionDescriptor fcPlcfSpaMom = new SectionDescriptor(byteRecord.getBytes(), 0);
      // An offset of -1 means the record has no data in WordDocument and gets an empty array.
      int internalOffset = fcPlcfSpaMom.getOffset();
      int mappedOffset = byteRecord.getStart();
      mappedOffset = mapOffset(mappedOffset);
      int mappedOffset2 = byteRecord.getEnd();
      mappedOffset2 = mapOffset(mappedOffset2);

      if (internalOffset == -1) {
        EmbeddedObject embeddedDoc = new EmbeddedObject(fcPlcfSpaMom, mappedOffset, mappedOffset2, fcTable,
                new byte[0]);
        entries.add(embeddedDoc);
      } else {
        byte[] embeddedData = readEmbeddedData(wordBytes, internalOffset);
        EmbeddedObject embeddedDocument = new EmbeddedObject(fcPlcfSpaMom, mappedOffset, mappedOffset2, fcTable,
                embeddedData);
        entries.add(embeddedDocument);
      }
    }

    // Second pass: checks whether any entry ends exactly at the main text length, or else has a
    // scaled height at or one below it.
    int fcStartRange = ccp.getMainTextLength();
    boolean fcStartRangeExists = false;
    boolean fcEndRangeExists = false;

    for (int i = 0; i < entries.size(); i++) {
      EmbeddedObject entry = (EmbeddedObject) entries.get(i);
      if (entry.getEnd() == fcStartRange) {
        fcStartRangeExists = true;
      } else if (entry.getScaledHeight() == fcStartRange || entry.getScaledHeight() == fcStartRange - 1) {

        fcEndRangeExists = true;
      }
    }

    // Only when no entry ends at the main text length but some scaled height matches is every
    // entry's start and end set again from the mapped record bounds at the same index.
    if (!fcStartRangeExists && fcEndRangeExists) {
      for (int i = 0; i < entries.size(); i++) {
        EmbeddedObject entry = (EmbeddedObject) entries.get(i);
        ByteArrayBuffer byteRecord = lcbTable.get(i);
        int mappedOffset = byteRecord.getStart();
        mappedOffset = mapOffset(mappedOffset);
        entry.setStart(mappedOffset);
        int mappedOffset2 = byteRecord.getEnd();
        mappedOffset2 = mapOffset(mappedOffset2);
        entry.setEnd(mappedOffset2);
      }
    }
  }

  private static byte[] readEmbeddedData(byte[] wordBytes, int internalOffset)
  {
    // Widening to long keeps offset + 2 from overflowing int; an offset too close to the end gives
    // an empty array rather than an exception.
    if (internalOffset < 0 || (long) internalOffset + 2 > wordBytes.length) {
      return new byte[0];
    }
    // The 2-byte length prefix comes first and the data follows at offset + 2: offset 100 with
    // length 10 copies bytes 102 to 111 and needs at least 112 bytes.
    int embeddedSectionLength = ByteUtils.readShort( wordBytes, internalOffset );
    if (embeddedSectionLength < 0
        || (long) internalOffset + 2 + embeddedSectionLength > wordBytes.length) {
      return new byte[0];
    }
    byte[] embeddedData = new byte[embeddedSectionLength];
    System.arraycopy( wordBytes, internalOffset + 2, embeddedData, 0, embeddedData.length );
    return embeddedData;
  }

  private int mapOffset(int currentOffset)
  {
    Piece currentElement = null;
    // Walks the pieces from last to first and stops at the last one starting at or before the
    // offset; if none does, the loop ends on piece 0. fcEntries must hold at least one piece.
    for (int i = fcEntries.size() - 1; i > -1; i--) {
      currentElement = (Piece) fcEntries.get(i);
      if (currentOffset >= currentElement.getStart()) {
        break;
      }
    }

    int fileOffset = currentElement.getDescriptor().getValue();
    // Offset within the piece plus the piece's file position, less the first piece's: pieces at 0
    // (file 1024) and 100 (file 3000) map 150 to 150 - 100 + 3000 - 1024 = 2026.
    return currentOffset - currentElement.getStart() + fileOffset - ((Piece) fcEntries.get(0)).getDescriptor().getValue();
  }

  public ArrayList getEntries()
  {
    return entries;
  }

  public void onSegment(int segmentOffset, int segmentSize)
  {
  }

  public void writeTable(DocumentDirectory byteStream, int flags)
    throws IOException
  {
    CountingByteStream fcModelStream = byteStream.getStream("WordDocument");
    CountingByteStream tableStream = byteStream.getStream("1Table");

    // Each descriptor gets the WordDocument position of its length prefix, taken before the write,
    // which is the layout readEmbeddedData reads back.
    int charIndex = fcModelStream.getCount();

    int entryCount = entries.size();
    ByteRecordTable lcbArray = new ByteRecordTable(12);

    for (int i = 0; i < entryCount; i++) {
      EmbeddedObject entry = (EmbeddedObject) entries.get(i);
      byte[] data = entry.toBytes();
      byte[] shortData = new byte[2];
      // The length is stored as a short, matching the 2-byte prefix that readEmbeddedData reads.
      ByteUtils.writeShort( shortData, (short) data.length );
      fcModelStream.write(shortData);
      fcModelStream.write(data);

      SectionDescriptor fcStruct = entry.getOwner();
      fcStruct.setOffset(charIndex);

      lcbArray.add(new ByteArrayBuffer(entry.getStart(), entry.getEnd(),
              fcStruct.toByteArray()));
      charIndex = fcModelStream.getCount();
    }

    // The record table goes to 1Table in one write, only after all data has been written.
    tableStream.write(lcbArray.toBytes());
  }
}
