package unnamed;

import org.apache.poi.hssf.record.formula.functions.FinanceFunction;
import org.apache.poi.hssf.record.formula.functions.FinanceLib;

/**
 * <p>
 * Implementation for the Excel function PMT
 * </p>
 * 
 *          <p>
 *          Returns the periodic payment for an annuity based on constant
 *          payments and a constant interest rate.
 *          </p>
 */
public final class PmtFunction extends FinanceFunction 
{
   
    @Override
    protected double evaluate(double rate, double nper, double pva, double fv, boolean beginFlag)
    {
        // Delegates to FinanceLib.pmt. beginFlag true means payments fall at the start of each
        // period.
        return FinanceLib.pmt(rate, nper, pva, fv, beginFlag);
    }

}
