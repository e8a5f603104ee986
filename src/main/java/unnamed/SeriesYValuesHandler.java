package unnamed;

/**
 * A scatter series' y values, stored like values.
 */
class SeriesYValuesHandler extends SeriesValuesHandler {

    SeriesYValuesHandler(ChartElementRegistry owner) {
        super(owner, ChartElementRegistry.yValTag, (byte) 2);
    }
}
