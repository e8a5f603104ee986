package unnamed;

/**
 * The legend's side; read and kept as a plain node, the legend is drawn right of the plot.
 */
class LegendPositionHandler extends ChartValueHandler {

    LegendPositionHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.legendPosTag);
    }
}
