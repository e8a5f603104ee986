package unnamed;

/**
 * This class decodes double values packed into int values.
 * 
 */
public class NumberDecoder
	{
	/*-----------------------------------------------------------------------
	                                 Constructors
	-----------------------------------------------------------------------*/
	private NumberDecoder()
		{
		}

	/*-----------------------------------------------------------------------
	                                 Public Methods
	 -----------------------------------------------------------------------*/
	/**
	 * Decodes a double value. Bit 1 marks an integer value, bit 0 a value scaled by 100.
	 * 
	 * @param encoded encoded double value
	 * @return the decoded value
	 */
	public static double decode(int encoded)
		{
		long decoded = ((long) encoded) >> 2;
		// Flag 2 set means the remaining 30 bits are an integer. Otherwise they become the top 30
		// bits of a double. For example, 26 gives 6.0.
		double dec = (encoded | 2) == encoded ? decoded : Double.longBitsToDouble(decoded << 34);
		// Flag 1 divides by 100, e.g. 27 gives 0.06.
		return (encoded | 1) == encoded ? (dec / 100) : dec;
		}
	}
