package unnamed;

import org.apache.poi.hssf.record.formula.functions.FinanceFunction;
import org.apache.poi.hssf.record.formula.functions.FinanceLib;

/**
 * <p>
 * Implementation for the Excel function FV
 * </p>
 * 
 *          <p>
 *          Returns the future value of an investment based on periodic,
 *          constant payments and a constant interest rate.
 *          </p>
 */
public final class FvFunction extends FinanceFunction 
{
   
    @Override
    protected double evaluate(double rate, double nper, double pmt, double pva, boolean type)
    {
        // Delegates to FinanceLib.fv. The type flag selects payments at the start of each period.
        return FinanceLib.fv(rate, nper, pmt, pva, type);
    }

}
