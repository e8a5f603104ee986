package unnamed;

import java.io.IOException;

public class DrawingPartFactory
{
  /**
   * Creates a drawing part, or returns null when there is none.
   */
  public static RecordSource createDrawingPart(RecordBlockReader docReader, DocumentHeader dataHeader, int pos, int size)
    throws IOException
  {
    // pos -1 or size 0 means no drawing; return before any blocks are read.
    if (pos == -1 || size == 0)
    {
      return null;
    }
    RecordListBlock drawingPart = new RecordListBlock(ByteBlockSlice.wrapBlocks(docReader.getRecords(dataHeader.getDrawingIndex())));
    // The stream object is not kept; only drawingPart is returned.
    new OutputSink(docReader.getRecords(pos), drawingPart);
    return drawingPart;
  }
}
