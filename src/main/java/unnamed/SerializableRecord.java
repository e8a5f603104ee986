/*
 * Subclasses write their fields only through serializeFields. The size is found by running that
 * same method against a counting handler, so the reported size and the bytes written come from one
 * code path.
 */
package unnamed;

import org.apache.poi.hssf.record.RecordBase;

public abstract class SerializableRecord extends RecordBase
{
  public abstract void serializeFields(RecordHandler out);

  @Override
  public int getRecordSize()
  {
    RecordSizeCounter sd = new RecordSizeCounter();
    serializeFields(sd);
    return sd.getSize();
  }

  @Override
  public final int serialize(int offset, byte[] data)
  {
    RecordSerializer out = new RecordSerializer(data, offset);
    serializeFields(out);
    return out.getBytesWritten();
  }
}
