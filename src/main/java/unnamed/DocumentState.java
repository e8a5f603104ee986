/*
 * Declares access to a document or chart state. Setters cover chart width and height and a boolean
 * flag. Getters return items, a section, start and end axis references, style and format objects,
 * pixel position and size, and long stamp, size, offset and length values.
 */
package unnamed;

import java.util.ArrayList;

public interface DocumentState {
    void setFlag(boolean newActive);

    void setChartWidth(int width);

    void setChartHeight(int height);

    public int getChartWidth();

    public int getChartHeight();

    /**
     * Returns a raw ArrayList, so the compiler does not check the element type.
     */
    public ArrayList getItems();

    public LabeledItem getSection();

    public Axis getStartRef();

    public Axis getEndRef();

    public Bordered getStyleSet();

    public AreaFormatBase getSettings();

    public LineFormat getLayout();

    public Margins getRender();

    public int getWidth();

    public int getHeight();

    public int getLeft();

    public int getTop();

    public long getStamp();

    public long getSize();

    public long getOffset();

    public long getLength();

    public boolean isActive();
}
