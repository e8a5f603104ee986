/*
 * Reuses LayoutYHandler's parsing of a fraction, but stores the parsed value as a width instead of
 * a y position.
 */
package unnamed;

/**
 * The width of a manual layout.
 */
class LayoutWidthHandler extends LayoutYHandler {

    LayoutWidthHandler(ChartElementRegistry owner) {
        // Uses wTag where the one-argument LayoutYHandler constructor uses yTag.
        super(owner, ChartElementRegistry.wTag);
    }

    @Override
    void set(PlotArea legend, float fraction) {
        legend.setWidth(fraction);
    }

    @Override
    void set(AreaChartSeries plotArea, float fraction) {
        plotArea.setWidth(fraction);
    }
}
