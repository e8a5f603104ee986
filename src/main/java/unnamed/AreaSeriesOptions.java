package unnamed;

/**
 * An area chart's grouping: stacked, and shown as percentages.
 */
public interface AreaSeriesOptions {
    boolean isStacked();

    boolean isDisplayAsPercentage();
}
