package unnamed;

/**
 * The gap between bar clusters, in percent of a bar's width.
 */
class GapWidthHandler extends ChartValueHandler {

    GapWidthHandler(ChartElementRegistry owner) {
        this(owner, ChartElementRegistry.gapWidthTag);
    }

    GapWidthHandler(ChartElementRegistry owner, QualifiedName name) {
        super(owner, name);
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        // A chart group's option: the group sits in the plot area, under the chart.
        if (parent == null || !(parent.getParent() instanceof AreaChartSeries)) {
            return false;
        }
        try {
            set((ChartBase) parent.getParent().getParent(), Integer.parseInt(value));
        } catch (NumberFormatException e) {
            // an unreadable value keeps the default
        }
        return true;
    }

    void set(ChartBase chart, int percent) {
        chart.setGapWidth(percent);
    }
}
