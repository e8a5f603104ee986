package unnamed;

/**
 * An axis' fixed maximum.
 */
class AxisMaxHandler extends ChartValueHandler {
    private final String attribute;

    AxisMaxHandler(ChartElementRegistry owner) {
        this(owner, ChartElementRegistry.maxTag, "max");
    }

    AxisMaxHandler(ChartElementRegistry owner, QualifiedName name, String attribute) {
        super(owner, name);
        this.attribute = attribute;
    }

    @Override
    boolean apply(XmlNode parent, String value) {
        // Axes are read in order: the value waits on the plot area for the axis it belongs to.
        if (!(parent instanceof AreaChartSeries)) {
            return false;
        }
        parent.setAttribute(attribute, value);
        return true;
    }
}
