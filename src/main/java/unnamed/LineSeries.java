package unnamed;

/**
 * A bar chart group: the overlap of its bars and the gap between categories, in percent of a
 * bar's width; canUndo tells stacked, canRedo shown as percentages.
 */
public interface LineSeries extends Toggleable {
    short getOverlap();

    short getGapWidth();
}
