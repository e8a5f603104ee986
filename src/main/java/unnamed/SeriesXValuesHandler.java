package unnamed;

/**
 * A scatter series' x values, stored like categories.
 */
class SeriesXValuesHandler extends SeriesValuesHandler {

    SeriesXValuesHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.xValTag, (byte) 1);
    }
}
