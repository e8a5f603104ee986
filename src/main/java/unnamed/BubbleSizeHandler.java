package unnamed;

/**
 * A bubble series' sizes, stored as its additional values.
 */
class BubbleSizeHandler extends SeriesValuesHandler {

    BubbleSizeHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.bubbleSizeTag, (byte) 3);
    }
}
