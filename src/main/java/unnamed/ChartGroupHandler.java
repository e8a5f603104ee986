package unnamed;

/**
 * A line chart group.
 */
class ChartGroupHandler extends ChartValueHandler {
    private final int chartType;

    ChartGroupHandler(ChartElementRegistry owner) {
        this(owner, ChartElementRegistry.lineChartTag, 1);
    }

    ChartGroupHandler(ChartElementRegistry owner, QualifiedName name, int chartType) {
        super(owner, name);
        this.chartType = chartType;
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        // Kept only in a plot area, whose chart gets the group's chart type (line 1, pie 2).
        if (!(parent instanceof AreaChartSeries)) {
            return false;
        }
        ((ChartBase) parent.getParent()).setChartType(chartType);
        return true;
    }
}
