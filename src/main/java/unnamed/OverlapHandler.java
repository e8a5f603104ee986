package unnamed;

/**
 * How far bars of one category overlap, in percent of a bar's width.
 */
class OverlapHandler extends GapWidthHandler {

    OverlapHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.overlapTag);
    }

    @Override
    void set(ChartBase chart, int percent) {
        chart.setOverlap(percent);
    }
}
