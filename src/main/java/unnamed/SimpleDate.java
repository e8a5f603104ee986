package unnamed;

/**
 * A date without an associated time of day.
 */
final class SimpleDate
{
	/**
	 * The year, e.g. 2010.
	 */
	public final int year;
	/**
	 * The month (1-12).
	 */
	public final int month;
	/**
	 * The day (1-31).
	 */
	public final int day;
        /**
         * Holds the calendar's full instant, including time of day.
         */
        public long timeMillis;
	
	/**
	 * Constructs a date based on a calendar object.
	 * @param c the calendar
	 */
	public SimpleDate(java.util.Calendar c)
	{
		year = c.get(java.util.Calendar.YEAR);
		// Calendar months are zero-based, so 1 is added to get 1-12.
		month = c.get(java.util.Calendar.MONTH) + 1;
		day = c.get(java.util.Calendar.DAY_OF_MONTH);
                timeMillis = c.getTimeInMillis();
	}
}
