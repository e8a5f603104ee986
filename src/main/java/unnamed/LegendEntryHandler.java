package unnamed;

/**
 * A legend entry's own formatting; read and kept as a plain node.
 */
class LegendEntryHandler extends ChartValueHandler {

    LegendEntryHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.legendEntryTag);
    }
}
