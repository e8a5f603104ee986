package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A chart legend read from chart XML: its fill, its border line and its manual layout, in
 * fractions of the chart area.
 */
class LegendElement extends XmlNode implements PlotArea {
    private ShadingBackground spPr;
    private LineFormatElement line;
    private float x;
    private float y;
    private float width;
    private float height;

    LegendElement(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public void setSpPr(ShadingBackground spPr) {
        this.spPr = spPr;
    }

    @Override
    public void setLine(LineFormatElement line) {
        this.line = line;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    @Override
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public void setHeight(float height) {
        this.height = height;
    }

    /** A legend has a border when its line is given and shown. */
    @Override
    public boolean hasBorder() {
        return line != null && line.getLinePattern() != 5;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
