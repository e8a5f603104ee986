package unnamed;

public interface NamedItem
{
	/**
	 * Gets the label.
	 */
	public String getLabel();
	/**
	 * Gets the tooltip text.
	 */
	public String getTooltip();
}
