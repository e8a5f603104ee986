/*
 * One-argument numeric function that returns the sine of its argument in radians.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.NumericFunction;

public final class SinFunction extends NumericFunction.OneArg {
   protected double evaluate(double value) {
      return Math.sin(value);
   }
}
