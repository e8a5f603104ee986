/*
 * Wraps a parsed XML element and, on init, reads its id and name attributes into shapeId and
 * shapeName.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ShapeElement extends XmlNode {

    private int shapeId;
    private String shapeName;

    public ShapeElement(XmlPullParser xpp) {
        super(xpp);
    }

    public int getShapeId() {
        return shapeId;
    }

    public String getShapeName() {
        return shapeName;
    }

    @Override
    public void init() {
        super.init();
        // Both attributes must be present or neither field is set; a non-numeric id makes parseInt
        // throw.
        if (hasAttribute("id") && hasAttribute("name")) {
            String attribute = getAttribute("id");
            shapeId = attribute != null ? Integer.parseInt(attribute) : 0;
            shapeName = getAttribute("name");
        }
    }
} // ShapeElement
