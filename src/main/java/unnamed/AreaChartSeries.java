/*
 * An XML-parsed chart node that stores a placement (x, y, width, height) plus a shading background
 * and a line format, all supplied through setters. It implements Margins: left and top come from x
 * and y, and width and height come from their own fields. Its area format is the shading
 * background, so getAreaFormat returns null until setSpPr is called.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class AreaChartSeries  extends XmlNode implements Margins {


    public AreaChartSeries( XmlPullParser xpp){
        super(xpp);
    }


    private float x;
    private float y;
    private float width;
    private float height;
    ShadingBackground spPr;
    LineFormatElement line;
    ChartLayoutElement layout;
    XmlNode areaChart;

    @Override
    public AreaFormatBase getAreaFormat() {
        return spPr;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setSpPr(ShadingBackground spPr) {
        this.spPr = spPr;
    }

    public void setLine(LineFormatElement line) {
        this.line = line;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public float getLeft() {
        return x;
    }


    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public float getTop() {
        return y;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
