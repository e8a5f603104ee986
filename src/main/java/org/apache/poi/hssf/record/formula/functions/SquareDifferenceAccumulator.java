package org.apache.poi.hssf.record.formula.functions;


/**
 * Accumulates the difference of the squares of x and y.
 */
public final class SquareDifferenceAccumulator implements XYNumericFunction.Accumulator {

    public SquareDifferenceAccumulator() {
        // no fields to init
    }

    @Override
    public double accumulate(double x, double y) {
        // The result is negative when |y| > |x|; for example, x = 2 and y = 3 gives 4 - 9 = -5.
        return x * x - y * y;
    }
}
