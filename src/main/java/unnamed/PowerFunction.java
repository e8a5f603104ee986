/*
 * Two-argument numeric function that returns base raised to exponent through Math.pow.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class PowerFunction extends NumericFunction.TwoArg {
   @Override
   protected double evaluate(double base, double exponent) {
      return Math.pow(base, exponent);
   }
}
