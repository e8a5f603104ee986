/*
 * Static lookup table from a numeric type to its reader, filled once when the class loads.
 */
package unnamed;

public class RecordRegistry {
   /**
    * There are 255 slots, so valid types run from 0 to 254, and every unfilled slot holds null.
    */
   protected static RecordType[] readers = new RecordType[255];

   static {
      readers[1] = new RectShapeFactory();
      readers[2] = new RoundedRectShapeFactory();
      readers[3] = new OvalShapeFactory2();
      readers[4] = new DiamondShapeFactory2();
      readers[5] = new TriangleShapeFactory2();
      readers[6] = new RightTriangleShapeFactory();
      readers[7] = new ParallelogramShapeFactory();
      readers[8] = new TrapezoidShapeFactory();
      readers[9] = new HexagonShapeFactory();
      readers[10] = new OctagonGeometry2();
      readers[11] = new CrossShapeFactory();
      readers[56] = new PentagonShapeFactory();
      readers[67] = new DownArrowGeometry();
      readers[68] = new UpArrowGeometry();
      readers[13] = new RightArrowGeometry();
      readers[66] = new LeftArrowGeometry();
   }

   /**
    * Returns null for an unregistered type and throws ArrayIndexOutOfBoundsException for a type
    * outside 0-254.
    */
   public static RecordType getReader(int type) {
      return readers[type];
   }
}
