package unnamed;

/**
 * A pie chart group.
 */
class ChartRootHandler extends ChartGroupHandler {

    ChartRootHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.pieChartTag, 2);
    }
}
