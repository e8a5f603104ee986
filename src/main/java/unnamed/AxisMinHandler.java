package unnamed;

/**
 * An axis' fixed minimum.
 */
class AxisMinHandler extends AxisMaxHandler {

    AxisMinHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.minTag, "min");
    }
}
