package unnamed;

/**
 * The number of points of a series' categories or values; it sets the series' category count.
 */
class PointCountHandler extends ChartValueHandler {

    PointCountHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.ptCountTag);
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        if (parent != null && parent.getParent() instanceof XlsxChartSeries) {
            ((XlsxChartSeries) parent.getParent()).setNumValues(value);
        }
        return true;
    }
}
