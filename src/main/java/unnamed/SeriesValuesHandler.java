package unnamed;

/**
 * A series' values: the points below it are stored as numbers.
 */
class SeriesValuesHandler extends ChartValueHandler {
    private final byte flag;

    SeriesValuesHandler(ChartElementRegistry owner) {
        this(owner, ChartElementRegistry.valTag, (byte) 2);
    }

    SeriesValuesHandler(ChartElementRegistry owner, QualifiedName name, byte flag) {
        super(owner, name);
        this.flag = flag;
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        // Kept only under a series, whose following points then go to this part of its data.
        if (!(parent instanceof XlsxChartSeries)) {
            return false;
        }
        ((XlsxChartSeries) parent).setParseFlag(flag);
        return true;
    }
}
