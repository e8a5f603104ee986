package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A solid fill (solidFill, buClr): one colour element.
 */
public class SolidFill extends ShapeFill {

    private SizedShape color;

    public SolidFill(XmlPullParser parser) {
        super(parser);
    }

    private SolidFill(QualifiedName name, SizedShape color) {
        super(name);
        this.color = color;
    }

    /** The last colour element among the children is the fill's colour. */
    @Override
    public void init() {
        super.init();
        List children = getChildren();
        if (children != null) {
            for (Object child : children) {
                if (child instanceof SizedShape) {
                    color = (SizedShape) child;
                }
            }
        }
    }

    /** The colour element (its getSize gives the RGB value), or null. */
    public SizedShape getColor() {
        return color;
    }

    /**
     * A copy whose scheme colour is bound to the scheme; the placeholder colour phClr becomes the
     * given style colour.
     */
    @Override
    public ShapeFill resolve(SizedShape styleColor, PathPoint scheme) {
        SizedShape resolved = color;
        if (color instanceof SchemeColorElement) {
            SchemeColorElement schemeColor = (SchemeColorElement) color;
            resolved = "phClr".equals(schemeColor.getSchemeColorId()) ? styleColor : schemeColor.withColorScheme(scheme);
        }
        return new SolidFill(getFullName(), resolved);
    }
}
