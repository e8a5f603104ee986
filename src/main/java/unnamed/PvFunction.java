package unnamed;

import org.apache.poi.hssf.record.formula.functions.FinanceFunction;
import org.apache.poi.hssf.record.formula.functions.FinanceLib;

/**
 * <p>
 * Implementation for the Excel function PV
 * </p>
 * 
 *          <p>
 *          Returns the present value of an investment based on periodic,
 *          constant payments and a constant interest rate.
 *          </p>
 */
public final class PvFunction extends FinanceFunction 
{
    
    @Override
    protected double evaluate(double rate, double nper, double pmt, double fv, boolean type)
    {
        // Delegates to FinanceLib.pv. The type flag selects payments at the start of each period.
        return FinanceLib.pv(rate, nper, pmt, fv, type);
    }

}
