/*
 * Adds no behaviour of its own: it passes chartData and xpoiTable to XlsChartModel and declares
 * ShapeHolder.
 */
package unnamed;

public class WrapperElement extends XlsChartModel implements ShapeHolder{
    public WrapperElement(XlsChartModel chartData, TableData xpoiTable) {
        super(chartData, xpoiTable);
    }
}
