package unnamed;

/**
 * The line of a chart element: automatic or set, its pattern and its colour.
 */
public interface LineFormat {
    boolean isAuto();

    short getLinePattern();

    int[] getLineColorTriplet();

    void setBgColor(ColorBase color);
}
