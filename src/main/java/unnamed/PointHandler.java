package unnamed;

/**
 * A data point of a series cache; its idx attribute keys the value below it.
 */
class PointHandler extends ChartValueHandler {

    PointHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.ptTag);
    }
}
