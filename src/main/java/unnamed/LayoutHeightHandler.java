/*
 * Reuses LayoutYHandler's parsing of a fraction, but stores the parsed value as a height instead
 * of a y position.
 */
package unnamed;

/**
 * The height of a manual layout.
 */
class LayoutHeightHandler extends LayoutYHandler {

    LayoutHeightHandler(ChartElementRegistry owner) {
        // Uses hTag where the one-argument LayoutYHandler constructor uses yTag.
        super(owner, ChartElementRegistry.hTag);
    }

    @Override
    void set(PlotArea legend, float fraction) {
        legend.setHeight(fraction);
    }

    @Override
    void set(AreaChartSeries plotArea, float fraction) {
        plotArea.setHeight(fraction);
    }
}
