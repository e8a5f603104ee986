package unnamed;

/**
 * Whether the title or legend overlaps the plot; read and kept as a plain node.
 */
class OverlayHandler extends ChartValueHandler {

    OverlayHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.overlayTag);
    }
}
