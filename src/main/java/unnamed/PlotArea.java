package unnamed;

/**
 * A chart legend: its fill, its border line and its manual layout, read from the chart XML.
 */
public interface PlotArea extends Bordered {
    void setSpPr(ShadingBackground spPr);

    void setLine(LineFormatElement line);

    void setX(float x);

    void setY(float y);

    void setWidth(float width);

    void setHeight(float height);
}
