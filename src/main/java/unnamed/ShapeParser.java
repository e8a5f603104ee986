package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ShapeParser
{
  public List parseShapes(byte[] buffer, int offset, short shapeNumber)
  {
    List shapeList = new ArrayList();
    
    // fixed-size headers (6 bytes each) come first, variable-length data follows
    int i = 0; for (int cursor = offset; i < shapeNumber; cursor += 6)
    {
      short type = ByteUtils.readShort(buffer, cursor);
      int length = ByteUtils.readInt(buffer, cursor + 2);
      boolean isCustom = (type & 0x8000) != 0;
      int typeId = type & 0x3FFF;
      byte typeClass = ShapeTypes.getType((short)typeId);
      switch (typeClass)
      {
      case 1: 
        shapeList.add(new TypedRecord(type, length));
        break;
      case 2: 
        shapeList.add(new EscherShortIntProperty(type, length));
        break;
      case 3: 
        shapeList.add(new ShortIndexRecord(type, length));
        break;
      default: 
        if (!isCustom)
        {
          shapeList.add(new IndexedRecord(type, length));
        } else {
          if (typeClass == 5)
          {
            shapeList.add(new ComplexProperty(type, new byte[length]));
          }
          else
          {
            shapeList.add(new ByteArrayProperty(type, new byte[length]));
          }
        }
        break;
      }
      i++;
    }
	int fileCursor = offset + shapeNumber * 6;

    for (i = 0; i < shapeList.size(); i++)
    {
      SortableEntry entry = (SortableEntry)shapeList.get(i);
      if ((entry instanceof ByteArrayProperty))
      {
        if ((entry instanceof ComplexProperty))
        {
          ComplexProperty prop = (ComplexProperty)entry;
          fileCursor += prop.readFrom(buffer, fileCursor);
        }
        else
        {
          ByteArrayProperty prop = (ByteArrayProperty)entry;
          byte[] data = prop.getData();
          System.arraycopy(buffer, fileCursor, data, 0, data.length);
          fileCursor += data.length;
        }
      }
    }
    return shapeList;
  }
}
