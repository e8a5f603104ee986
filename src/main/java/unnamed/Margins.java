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
	AreaFormatBase getAreaFormat();

	/**
	 * Gets the left margin.
	 * 
	 * @return the left margin in the current unit
	 */
	float getLeft();

	/**
	 * Gets the top margin.
	 * 
	 * @return the top margin in the current unit
	 */
	float getTop();

	/**
	 * Gets the right margin.
	 * 
	 * @return the right margin in the current unit
	 */
	float getWidth();

	/**
	 * Gets the bottom margin.
	 * 
	 * @return the bottom margin in the current unit
	 */
	float getHeight();

}
