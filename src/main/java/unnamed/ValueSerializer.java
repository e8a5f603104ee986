/*
 * Encodes and decodes arrays of constant values, each as one type byte followed by a typed
 * payload. It handles null, Boolean, Double, UnicodeString and ErrorCode. totalSize sizes a buffer
 * for writeValues, which writes the values back to back. readValues reads a given count from a
 * record stream and maps each type byte back to a value.
 */
package unnamed;

import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.UnicodeString;
import org.apache.poi.hssf.record.UnicodeString.UnicodeRecordStats;

public final class ValueSerializer
{
  private static final Object NIL = null;

  private ValueSerializer()
  {
    // no instances of this class
  }

  /**
   * Returns only the payload size, since totalSize adds the type byte. Fixed-width kinds take 8
   * bytes and a string takes its serialized record size; any other class fails the UnicodeString
   * cast.
   */
  private static int sizeOf(Object value)
  {
    int size;
    if (value == NIL)
    {
      size = 8;
    }
    else
    {
      Class cls = value.getClass();
      if (cls == Boolean.class || cls == Double.class
          || cls == ErrorCode.class)
      {
        size = 8;
      }
      else
      {
        UnicodeString stva = (UnicodeString) value;

        UnicodeRecordStats stats = new UnicodeRecordStats();
        stva.getRecordSize(stats);
        size = stats.recordSize;
      }
    }
    return size;
  }

  /**
   * Writes the type byte and then the payload, and returns the bytes used. That is 9 for every
   * fixed-width kind and the string size plus 1, matching sizeOf plus the type byte. data must
   * have room from offset.
   */
  private static int writeValue(byte[] data, int offset, Object value)
  {
    int size;
    if (value == NIL)
    {
      ByteUtils.writeByte(data, offset, 0x00);
      ByteUtils.writeLong(data, offset+1, 0L);
      size = 9;
    }
    else
    {
      if (value instanceof Boolean) {
        Boolean val = (Boolean) value;
        ByteUtils.writeByte(data, offset, 0x04);
        long val2 = val.booleanValue() ? 1 : 0;
        ByteUtils.writeLong(data, offset+1, val2);
        size = 9;
      }
      else if (value instanceof Double) {
        Double val = (Double) value;
        ByteUtils.writeByte(data, offset, 0x01);
        ByteUtils.writeDouble(data, offset+1, val.doubleValue());
        size = 9;
      }
      else if (value instanceof UnicodeString) {
    	UnicodeString val = (UnicodeString) value;
        ByteUtils.writeByte(data, offset, 0x02);
        UnicodeRecordStats stats = new UnicodeRecordStats();
        val.serialize(stats, offset+1, data);
        size = stats.recordSize + 1;
    	
      }
      
      else {
        if (value instanceof ErrorCode) {
          ErrorCode val = (ErrorCode) value;
          ByteUtils.writeByte(data, offset, 0x10);
          // The error payload is the code in two bytes followed by six zero bytes, which fills the
          // same 8-byte slot as the other kinds.
          ByteUtils.writeUnsignedShort(data, offset+1, val.getCode());
          ByteUtils.writeUnsignedShort(data, offset+3, 0);
          ByteUtils.writeInt(data, offset+5, 0);
          size = 9;
        }
        else {
          throw new IllegalStateException("Unexpected value type ("
              + value.getClass().getName() + "'");
        }
      }

    }
    return size;
  }

  public static int totalSize(Object[] values)
  {
    // {null, 1.0} needs 2 type bytes + 8 + 8 = 18 bytes.
    int result = values.length * 1; // grbit field size is 1 byte per values[i]
    for (int i = 0; i < values.length; i++)
    {
      result += sizeOf(values[i]);
    }
    return result;
  }

  private static Object readValue(RecordInputStream in)
  {

    // Each case reads its whole payload, including unused bytes after a null or error code, so the
    // stream stays on the next type byte; an unknown type byte throws.
    byte grbit = in.readByte();
    Object retval = NIL;
    switch (grbit)
    {

      case 0x00:
        in.readLong();
        retval = NIL;
        break;
      case 0x01:
        retval = new Double(in.readDouble());
        break;
      case 0x02:
        retval = in.readUnicodeString();
        break;
      case 0x04:
        retval = readBoolean(in);
        break;
      case 0x10:
        int code = in.readUShort();
        in.readUShort();
        in.readInt();
        retval = ErrorCode.fromCode(code);
        break;
      default:
        throw new RuntimeException("Unknown grbit value (" + grbit + ")");

    }

    return retval;
  }

  public static void writeValues(byte[] data, int offset, Object[] values)
  {
    for (int i = 0; i < values.length; i++)
    {
      offset += writeValue(data, offset, values[i]);
    }

  }

  public static Object[] readValues(RecordInputStream in, int size)
  {
    Object[] values = new Object[size];
    for (int k = 0; k < values.length; k++)
    {
      values[k] = readValue(in);
    }
    return values;
  }

  private static Object readBoolean(RecordInputStream in)
  {
    // Only the low byte of the 8-byte payload is checked, and any value other than 0 or 1 is
    // rejected.
    byte value = (byte) in.readLong();
    Object retval = NIL;

    switch (value)
    {
      case 0x00:
        retval = Boolean.FALSE;
        break;
      case 0x01:
        retval = Boolean.TRUE;
        break;
      default:
        throw new RuntimeException("unexpected boolean encoding ("
            + value + ")");
    }
    return retval;
  }

}
