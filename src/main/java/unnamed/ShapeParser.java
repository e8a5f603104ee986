/*
 * Parses a property table in two passes. The first reads shapeNumber fixed headers of 6 bytes
 * each, a 2-byte type and a 4-byte length, and creates a property for each one by its type class.
 * The second walks the variable data that follows the headers and fills the array and complex
 * properties in header order.
 */
package unnamed;

import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherArrayProperty;
import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherProperties;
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
      // The top bit of the type marks a property with separate complex data, and the low 14 bits
      // select the property id.
      boolean isCustom = (type & 0x8000) != 0;
      int typeId = type & 0x3FFF;
      byte typeClass = EscherProperties.getPropertyType((short)typeId);
      switch (typeClass)
      {
      case 1: 
        shapeList.add(new TypedRecord(type, length));
        break;
      case 2: 
        shapeList.add(new EscherSimpleProperty(type, length));
        break;
      case 3: 
        shapeList.add(new ShortIndexRecord(type, length));
        break;
      // For other type classes, a header without the flag becomes a simple property holding its
      // length as the value. A flagged one gets an array property for class 5, or a complex
      // property otherwise, each with a buffer of the given length that the second pass fills.
      default: 
        if (!isCustom)
        {
          shapeList.add(new EscherSimpleProperty(type, length));
        } else {
          if (typeClass == 5)
          {
            shapeList.add(new EscherArrayProperty(type, new byte[length]));
          }
          else
          {
            shapeList.add(new EscherComplexProperty(type, new byte[length]));
          }
        }
        break;
      }
      i++;
    }
	// Data starts after all headers; for example, offset 10 with 3 headers puts it at 28.
	int fileCursor = offset + shapeNumber * 6;

    // The cursor advances only for complex entries, so their data must appear in the same order as
    // their headers.
    for (i = 0; i < shapeList.size(); i++)
    {
      EscherProperty entry = (EscherProperty)shapeList.get(i);
      if ((entry instanceof EscherComplexProperty))
      {
        if ((entry instanceof EscherArrayProperty))
        {
          EscherArrayProperty prop = (EscherArrayProperty)entry;
          // setArrayData returns the number of bytes it consumed, which moves the cursor to the
          // next entry's data.
          fileCursor += prop.setArrayData(buffer, fileCursor);
        }
        else
        {
          EscherComplexProperty prop = (EscherComplexProperty)entry;
          byte[] data = prop.getComplexData();
          System.arraycopy(buffer, fileCursor, data, 0, data.length);
          fileCursor += data.length;
        }
      }
    }
    return shapeList;
  }
}
