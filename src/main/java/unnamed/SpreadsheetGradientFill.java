/*
 * Reads a gradient fill element from a spreadsheet. The constructor takes the type and the numeric
 * degree, bottom, left, right and top attributes, and init builds the start and end colors from
 * the first two child elements. Any missing attribute leaves its field null, which is why the
 * numbers are boxed Double values.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SpreadsheetGradientFill extends XmlElement {
    /**
     * Slot 0 holds the start color and slot 1 the end color; a slot stays null when there are
     * fewer than two children.
     */
    private ColorValue color[] = new ColorValue[2];
    private String type;
    private Double degree;
    private Double bottom;
    private Double left;
    private Double right;
    private Double top;

    public SpreadsheetGradientFill(final XmlPullParser parser) {
        super(parser);
        String tempStr = getAttribute("type");
        if (tempStr != null) {
            type = tempStr;
        }

        // All five numbers share one try block and are read in order. With bottom="x", parsing
        // stops there: degree keeps its value, while bottom, left, right and top remain null.
        try {
            tempStr = getAttribute("degree");
            if (tempStr != null) {
                degree = Double.valueOf(tempStr);
            }
            tempStr = getAttribute("bottom");
            if (tempStr != null) {
                bottom = Double.valueOf(tempStr);
            }
            tempStr = getAttribute("left");
            if (tempStr != null) {
                left = Double.valueOf(tempStr);
            }
            tempStr = getAttribute("right");
            if (tempStr != null) {
                right = Double.valueOf(tempStr);
            }
            tempStr = getAttribute("top");
            if (tempStr != null) {
                top = Double.valueOf(tempStr);
            }
        } catch (NumberFormatException e) {
            // malformed numbers are ignored; remaining values stay unset
        }
    }

    public String getType() {
        return type;
    }

    public Double getDegree() {
        return degree;
    }

    public Double getBottom() {
        return bottom;
    }

    public Double getLeft() {
        return left;
    }

    public Double getRight() {
        return right;
    }

    public Double getTop() {
        return top;
    }

    public ColorValue getStartColor() {
        return color[0];
    }

    public ColorValue getEndColor() {
        return color[1];
    }

    @Override
    public void init() {
        super.init();
        // The loop stops at the smaller of the child count and 2. A third child is ignored, and a
        // single child leaves the end color null.
        for (int index = 0; index < children.size() && index < color.length; index++) {
            color[index] = new ColorValue((XmlElement) children.get(index));
        }
    }
}
