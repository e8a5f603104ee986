package unnamed;

/**
 * A chart axis: whether it shows, its title and its value range.
 */
public interface Axis {
    boolean isVisible();

    boolean hasMajorGridlines();

    boolean hasTitle();

    LabeledItem getTitle();

    ValueAxisRange getValueAxisRange();
}
