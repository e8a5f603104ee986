package unnamed;

/**
 * A chart title: the text its runs hand over, shown when the title is present.
 */
public interface TextHolder extends LabeledItem {
    void setText(String text);
}
