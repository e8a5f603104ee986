package unnamed;

/**
 * Chart series that can be toggled, adding a short index and a short order.
 */
public interface LineSeries extends Toggleable, ChartSeries {
    short getIndex();

    short getOrder();
}
