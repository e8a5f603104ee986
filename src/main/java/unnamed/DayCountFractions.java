package unnamed;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;

/**
 * Day count conventions used to compute year fractions between two serial dates.
 */
final class DayCountFractions
{

    /**
     * UTC keeps the computed date parts and millisecond times free of local offsets and
     * daylight-saving shifts. millisToDays relies on this.
     */
    private static final TimeZone utcZone = TimeZone.getTimeZone( "UTC" );

    private DayCountFractions()
    {
        // no instances
    }

    /**
     * Inputs are not floored here. When called through yearFraction they are already whole days.
     */
    public static double yearFractionActual365( double day1, double day2 )
    {
        return ( day2 - day1 ) / 365;
    }

    /**
     * Computes date difference in years using one of the available day count conventions basis.
     *
     * @param   startDate   serial value that represents the start date
     * @param   endDate     serial value that represents the end date
     * @param   basis       day count basis to be used:
     *                      <pre>
     * <table border='0' cellpadding='1' cellspacing='0' summary=''>
     *   <tr><td>0:</td><td>US (NASD) 30/360</td></tr>
     *   <tr><td>1:</td><td>Actual/actual</td></tr>
     *   <tr><td>2:</td><td>Actual/360</td></tr>
     *   <tr><td>3:</td><td>Actual/365</td></tr>
     *   <tr><td>4:</td><td>European 30/360</td></tr>
     * </table>
     * </pre>
     *
     * @return  YEARFRAC(startDate, endDate, basis)
     */
    public static double yearFraction( double startDate, double endDate, int basis )
            throws EvaluationException
    {
        // Any basis outside 0..4 yields the #NUM! error.
        if( basis < 0 || basis >= 5 )
        {
            throw new EvaluationException( ErrorEval.NUM_ERROR );
        }

        // dates are floored to whole days
        int startDay = (int) Math.floor( startDate );
        // The fractional time is dropped, for example 40000.75 becomes 40000.
        int endDay = (int) Math.floor( endDate );

        // when start and end dates are the same yearFrac is zero
        if ( startDay == endDay )
        {
            // This runs before the swap, so equal days give 0 for every basis.
            return 0;
        }
        // order the dates so that the start precedes the end
        if ( startDay > endDay )
        {
            // After the swap startDay < endDay, so no basis returns a negative fraction.
            int t = startDay;
            startDay = endDay;
            endDay = t;
        }
        double yearFrac;
        switch ( basis )
        {
            case 0: // 0: US (NASD) 30/360
                yearFrac = yearFractionUs30360( startDay, endDay );
                break;
            case 1: // 1: Actual/actual
                yearFrac = yearFractionActualActual( startDay, endDay );
                break;
            case 2: // 2: Actual/360
                yearFrac = yearFractionActual360( startDay, endDay );
                break;
            case 3: // 3: Actual/365
                yearFrac = yearFractionActual365( startDay, endDay );
                break;
            case 4: // 4: European 30/360
                yearFrac = yearFractionEuropean30360( startDay, endDay );
                break;
            default:
                // This is unreachable because basis was range-checked above.
                throw new IllegalStateException("cannot happen");
        }
        return yearFrac;
    }


    /*
    * YEARFRAC(startDate, endDate)

       Parameter     Description
       startDate     A date representing the start date.
       endDate       A date representing the end date.

       Returns the number of years between the startDate and the endDate with US (NASD) 30-day months.

     */
    public static double yearFractionUs30360( int startDay, int endDay )
    {
        // Adjust day of the month first.
        final SimpleDate startDate = toDateParts( startDay );
        final SimpleDate endDate = toDateParts( endDay );
        int startDayOfMonth = startDate.day;
        int endDayOfMonth = endDate.day;
        // Branch order matters. The 31/31 case must be tested before the plain start-on-31 case.
        if ( startDayOfMonth == 31 && endDayOfMonth == 31 )
        {
            endDayOfMonth = 30;
            startDayOfMonth = 30;
        }
        else if ( startDayOfMonth == 31 )
        {
            // If the starting date is the 31st, change it to the 30th.
            startDayOfMonth = 30;
        }
        else if ( startDayOfMonth == 30 && endDayOfMonth == 31 )
        {
            // If the starting date is the 30th and the ending date is the 31st,
            endDayOfMonth = 30; // change the ending date to the 30th.
        }
        else if ( startDate.month == 2 && isEndOfFebruary( startDate ) )
        {
            // The end date is adjusted for February only when the start date is also the end of
            // February.
            if ( endDate.month == 2 && isEndOfFebruary( endDate ) )
            {
                // If the starting date is the last day of February and the ending date is also the last day
                // of February, change the ending date to the 30th.
                endDayOfMonth = 30;
            }
            startDayOfMonth = 30; // if the starting date is the last day of February,
                                  // change it to the 30th.
        }

        final int days = thirty360Days(startDate, endDate, startDayOfMonth, endDayOfMonth);
        // For example, 2001-01-15 to 2001-03-15 gives 60 days, and 60 / 360 = 0.1667.
        return days / 360.0;
    }

    /**
     * Every year counts as 360 days and every month as 30, whatever its real length. For example,
     * Jan 30 to Mar 1 of one year gives 30 * 2 + (1 - 30) = 31.
     */
    private static int thirty360Days( SimpleDate startDate, SimpleDate endDate, int startDay, int endDay )
    {
        // Use the formula below to compute the difference in days between startDate and endDate.
        return ( 360 * ( endDate.year - startDate.year ) + 30 * ( endDate.month - startDate.month ) +   1 * ( endDay - startDay ) );
    }

    static private int millisToDays( long dateA, long dateB )
    {
        // Only whole-day differences are accepted; a remainder of an hour or more throws. The +
        // 0.5 rounds a sub-hour remainder to the nearest day.
        final long delta = dateB - dateA;
        final long dayMillis = 24 * 3600 * 1000L;
        final long remainderMillis = delta % dayMillis;
        final int hour = (int) ( remainderMillis / ( 3600 * 1000L ) );
        switch ( hour )
        {
            case 0:
                return (int) (delta/ (double) dayMillis + 0.5);
            default:
                throw new RuntimeException( "Unexpected date diff between " + dateA + " and " + dateB );
        }
    }

    private static boolean isLeapYear( int year )
    {
        // Every year that is exactly divisible by four is a leap year, except for years that are exactly divisible by 100,
        // but these centurial years are leap years if they are exactly divisible by 400.
        final int mod4 = year % 4;
        final int mod100 = year % 100;
        // For example, 1900 is not a leap year, while 2000 and 2004 are.
        return mod4 != 0 ? false : year % 400 == 0 ? true : mod100 != 0;
    }

    private static boolean isEndOfFebruary( SimpleDate date )
    {
        if ( date.day < 28 )
        {
            return false;
        }
        // daysInMonth already accounts for leap years, so the 28th counts as end of February only
        // in non-leap years.
        return date.day == daysInMonth( date );
    }

    /**
     * Used only for dates at most a year apart. It returns true when the span can include a
     * February 29, which selects a 366-day divisor.
     */
    private static boolean needsExtraDay( SimpleDate date1, SimpleDate date2 )
    {
        final boolean isLeap1 = isLeapYear( date1.year );
        if ( isLeap1 && date1.year == date2.year )
        {
            // two dates in one leap year
            return true;
        }
        final boolean isLeap2 = isLeapYear( date2.year );
        if ( !isLeap1 && !isLeap2 )
        {
            // no leap day
            return false;
        }
        // A leap-year date in January or February still has February 29 ahead of it.
        if ( isLeap1 )
        {
            // first is leap the other one is not
            switch ( date1.month )
            {
                case 1:
                case 2:
                    return true; // January or February
                default:
                    return false; // after Feb
            }
        }
        // A leap-year end date includes February 29 only if it is on or after that day.
        if ( isLeap2 )
        {
            // second is leap the other one is not
            switch ( date2.month )
            {
                case 1:
                    return false; // before February
                case 2:
                    return date2.day == 29; // only on 29 day
                default:
                    return true; // after Feb
            }
        }
        return false;
    }

    public static double yearFractionActualActual( int day1, int day2 )
    {
        final SimpleDate date1 = toDateParts( day1 );
        final SimpleDate date2 = toDateParts( day2 );

        final int year1 = date1.year;
        final int year2 = date2.year;
        final double days;
        // Dates more than a year apart divide by the average length of every calendar year they
        // touch.
        if ( isMoreThanYearApart( date1, date2 ) )
        {
            days = averageYearLength( year1, year2 );
        }
        else if ( needsExtraDay( date1, date2 ) )
        {
            days = 366;
        }
        else
        {
            days = 365;
        }
        final long time1 = date1.timeMillis;
        final long time2 = date2.timeMillis;
        // For example, 2001-01-01 to 2001-07-01 is 181 days, and 181 / 365 = 0.4959.
        return millisToDays( time1, time2 ) / days;
    }

    private static int daysInMonth( SimpleDate day1 )
    {
        // Months are 1-based. Any value not listed is treated as February.
        switch ( day1.month )
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
        }
        // february
        return isLeapYear( day1.year ) ? 29 : 28;
    }

    private static SimpleDate toDateParts( int day )
    {
        GregorianCalendar c = new GregorianCalendar( utcZone );
        DateSerials.setCalendar( c, day, 0, false );
        return new SimpleDate( c );
    }

    private static boolean isMoreThanYearApart( SimpleDate start, SimpleDate end )
    {
        // Returns true only when end falls after the same day one year after start. For example,
        // from 2001-03-10, 2002-03-10 gives false and 2002-03-11 gives true.
        if ( start.year == end.year )
        {
            return false;
        }
        if ( start.year+1 != end.year )
        {
            return true;
        }
        if ( start.month > end.month )
        {
            return false;
        }
        if ( start.month < end.month )
        {
            return true;
        }
        return start.day < end.day;
    }

    public static double yearFractionActual360( int startDay, int endDay )
    {
        return ( endDay - startDay ) / 360.0;
    }

    public static double yearFractionEuropean30360( int startDay, int endDay )
    {
        final SimpleDate startDate = toDateParts( startDay );
        final SimpleDate endDate = toDateParts( endDay );
        int startDaySymbol = startDate.day;
        int endDaySymbol = endDate.day;

        // Each 31 becomes 30 independently, and there is no end-of-February rule as in the US
        // basis.
        if ( startDaySymbol == 31 ) // If date1 is set such that the day symbol is 31, ...
        {
            startDaySymbol = 30; //...it is reset to 30.
        }
        if ( endDaySymbol == 31 ) // If date2 is set such that the day symbol is 31, ...
        {
            endDaySymbol = 30; //...it is reset to 30.
        }

        final int days = thirty360Days( startDate, endDate, startDaySymbol, endDaySymbol );
        return days / 360.0;
    }

    private static double averageYearLength( int year1, int year2 )
    {
        // total days of all years in the range
        int diff = 0;
        // Both end years are included. For example, 2000..2002 gives 366 + 365 + 365 = 1096, and
        // 1096 / 3 = 365.333.
        for(int i = year1; i <= year2; i++)
        {
            diff += 365;
            if ( isLeapYear( i ) )
            {
                // leap year has one more day
                diff++;
            }
        }
        return diff / (double) (year2 - year1 + 1);
    }
}
