/*
 * Wraps a named stream's bytes either as a list of data chunks or, when the stream record reports
 * the size as compact or small, as slices kept in a record set. Only one of the two holds data at
 * a time; the other is created empty. writeChunk passes data to whichever form is in use, and
 * writeTo writes the chunk list.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ShapeContainer
  implements Countable, StreamWritable
{
  private int length;
  private BlockWriter entries;
  private FieldRecord stream;
  private RecordSet children;
  
  public ShapeContainer(String streamName, ByteBuffer buffer)
  {
    // The length is read before readEntries moves the buffer position.
    length = buffer.remaining();
    List children = readEntries(buffer);
    entries = new BlockWriter((DataChunk[])children.toArray(new DataChunk[0]));
    stream = new FieldRecord(streamName, length);
    stream.setFieldInfo(this);
    if (stream.isCompact())
    {
      // In the compact case the chunks parsed above are discarded and the buffer is split into
      // slices instead.
      this.children = new RecordSet(ByteBlockSlice.splitBuffer(buffer, length));
      entries = new BlockWriter(new DataChunk[0]);
    }
    else
    {
      this.children = new RecordSet(new StreamWritable[0]);
    }
  }
  
  public ShapeContainer(String streamName, BinaryBlock[] blocks, int size)
  {
    length = size;
    stream = new FieldRecord(streamName, length);
    stream.setFieldInfo(this);
    if (AbstractFileRecord.isSmall(length))
    {
      entries = new BlockWriter(new RecordEntry[0]);
      children = new RecordSet(blocks);
    }
    else
    {
      entries = new BlockWriter(blocks);
      children = new RecordSet(new StreamWritable[0]);
    }
  }
  
  protected static List readEntries(ByteBuffer buffer)
  {
    List entries = new ArrayList();
    
    int size = 0;
    int bytesLeft = buffer.remaining();
    // Each chunk is read at the running offset and the position moves on by its size. The loop
    // ends once the sizes add up to the starting remaining count; for example, 1024 bytes in
    // 512-byte chunks gives two chunks, with bytesLeft going 512 and then 0.
    while(true)
    {
      DataChunk chunk = new DataChunk(buffer, size);
      int chunkSize = chunk.getSize();
      if (chunkSize > 0)
      {
        entries.add(chunk);
        size += chunkSize;
        bytesLeft -= chunkSize;
      }
      if (bytesLeft <= 0) {
        break;
      }
      ((Buffer) buffer).position(buffer.position() + chunkSize);
    }
    return entries;
  }
  
  @Override
  public int getIndex()
  {
    // The index reported is the number of chunk blocks, which is zero whenever the record set
    // holds the data.
    return entries.getBlockCount();
  }
  
  @Override
  public void setIndex(int index)
  {
    stream.setValueField(index);
  }
  
  void writeChunk(byte[] data, int chunkMode, int offset, int length)
  {
    if (stream.isCompact())
    {
      ByteBlockSlice.readBlocks(children.toRecords(), data, chunkMode, offset, length);
    }
    else
    {
      DataChunk.writeDataChunks(entries.getBlocks(), data, chunkMode, offset, length);
    }
  }
  
  @Override
  public void writeTo(OutputStream out)
    throws IOException
  {
    entries.writeTo(out);
  }
  
  public StreamWritable[] getChildren()
  {
    return children.toRecords();
  }
  
  FieldRecord getStream()
  {
    return stream;
  }
}
