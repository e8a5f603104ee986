/*
 * Maps shape type codes 0 to 5 to shared factory instances held in a static array that is filled
 * once at class load; any other code throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

public class ShapeTypeRegistry {

    protected static RecordType[] shapeTypes = new RecordType[6];

    static {
        shapeTypes[0] = new EmptyShapeFactory();
        shapeTypes[1] = new TriangleShapeFactory();
        shapeTypes[5] = new OpenArrowShapeFactory();
        shapeTypes[2] = new ArrowheadShapeFactory();
        shapeTypes[3] = new DiamondShapeFactory();
        shapeTypes[4] = new OvalShapeFactory();
    }

    public static RecordType getShapeType(int type) {
        return shapeTypes[type];
    }
}
