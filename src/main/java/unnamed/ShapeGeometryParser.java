/*
 * Reads a shape geometry element. init runs the base init first, then takes the preset shape name
 * from the prst attribute and collects the fmla values of named DrawingML gd children, in document
 * order. Read getShapeType and getAdjustments only after init has run.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the preset shape type and the adjustment formulas of a geometry element.
 */
public class ShapeGeometryParser extends RoundtripContainer {


    private String shapeTypeString;
    /**
     * getAdjustments returns this same vector. Guides without an fmla add nothing, so the vector
     * can be shorter than the number of gd children.
     */
    private Vector adj = new Vector();

    public ShapeGeometryParser(XmlPullParser pull) {

        super(pull);

    }

    public String getShapeType() {

        return shapeTypeString;

    }

    public Vector getAdjustments() {

        return adj;

    }

    @Override
    public void init() {

        super.init();

        // When prst is absent, getShapeType returns null.
        if (hasAttribute("prst")) {
            shapeTypeString = getAttribute("prst");
        }

        if (children != null) {
            for (Iterator it = children.iterator(); it.hasNext(); ) {

                XmlNode node = (XmlNode) it.next();

                if (node.getFullName().equals(
                    QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "gd"))) {

                    // A guide without a name is skipped, even if it has a formula.
                    if (!node.hasAttribute("name")) {
                        continue;
                    }

                    if (node.getAttribute("name").indexOf("adj") == 1) {
                        continue;
                    }

                    if (node.hasAttribute("fmla")) {
                        adj.add(node.getAttribute("fmla"));
                    }

                }
            }
        }
    }

}
