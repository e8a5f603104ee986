package unnamed;

/**
 * An interface for labeled things.
 */
public interface LabeledItem
{

  String getLabel();

  boolean isEnabled();
}
