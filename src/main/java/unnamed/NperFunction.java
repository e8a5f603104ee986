package unnamed;

import org.apache.poi.hssf.record.formula.functions.FinanceFunction;
import org.apache.poi.hssf.record.formula.functions.FinanceLib;

/**
 * <p>
 * Implementation for the Excel function NPER
 * </p>
 * 
 *          <p>
 *          Returns the number of periods for an investment based on periodic,
 *          constant payments and a constant interest rate.
 *          </p>
 */
public final class NperFunction extends FinanceFunction 
{
   
    /**
     * Delegates to FinanceLib.nper. Argument order there is rate, pmt, pv, fv, then the
     * begin-of-period flag.
     */
    @Override
    protected double evaluate(double rate, double pmt, double pv, double fv, boolean beginFlag)
    {
        return FinanceLib.nper(rate, pmt, pv, fv, beginFlag);
    }

}
