package unnamed;

/**
 *  Interface of the value axis range
 */
public interface ValueAxisRange
{

	/**
	 *  Returns the major increment
	 *
	 * @return  The major increment
	 */
	double getMajorIncrement();

	/**
	 *  Returns the maximum axis value
	 *
	 * @return  The maximum axis value
	 */
	double getMaximumAxisValue();

	/**
	 *  Returns the minimum axis value
	 *
	 * @return  The minimum axis value
	 */
	double getMinimumAxisValue();

}
