package unnamed;

/**
 * The top of a manual layout.
 */
class LayoutYHandler extends ChartValueHandler {

    LayoutYHandler(ChartElementRegistry owner) {
        this(owner, ChartElementRegistry.yTag);
    }

    LayoutYHandler(ChartElementRegistry owner, QualifiedName name) {
        super(owner, name);
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        // A manual layout entry, a fraction of the chart area, for the plot area or the legend.
        float fraction;
        try {
            fraction = Float.parseFloat(value);
        } catch (RuntimeException e) {
            return false;
        }
        if (parent instanceof PlotArea) {
            set((PlotArea) parent, fraction);
        } else if (parent instanceof AreaChartSeries) {
            set((AreaChartSeries) parent, fraction);
        } else {
            return false;
        }
        return true;
    }

    void set(PlotArea legend, float fraction) {
        legend.setY(fraction);
    }

    void set(AreaChartSeries plotArea, float fraction) {
        plotArea.setY(fraction);
    }
}
