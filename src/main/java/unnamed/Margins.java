package unnamed;

/**
 * Provides a format object and four margin values.
 */
public interface Margins {

	/**
	 * Gets the format object.
	 * 
	 * @return the format
	 */
	AreaFormatBase getFormat();

	/**
	 * Gets the left margin.
	 * 
	 * @return the left margin in the current unit
	 */
	float getLeftMargin();

	/**
	 * Gets the top margin.
	 * 
	 * @return the top margin in the current unit
	 */
	float getTopMargin();

	/**
	 * Gets the right margin.
	 * 
	 * @return the right margin in the current unit
	 */
	float getRightMargin();

	/**
	 * Gets the bottom margin.
	 * 
	 * @return the bottom margin in the current unit
	 */
	float getBottomMargin();

}
