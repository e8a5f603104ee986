/*
 * Read-only view of one chart series: on/off flags, a name, index lookups, format objects, a short
 * value, and font and colour maps.
 */
package unnamed;

import java.util.HashMap;

/**
 * Declares only getters. Implementations supply every value.
 */
public interface ChartSeriesData {

    boolean isEnabled();

    boolean isVisible();

    int[] getIndexes(int index);

    String getName();

    AreaFormatBase getTabStops();

    LineFormat getParagraphStyle();

    short getShortValue();

    HashMap getFontMap();

    HashMap getColorMap();
}
