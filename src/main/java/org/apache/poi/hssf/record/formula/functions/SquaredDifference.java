/*
 * Per-pair accumulator term returning the square of x minus y.
 */
package org.apache.poi.hssf.record.formula.functions;


public final class SquaredDifference implements XYNumericFunction.Accumulator
{
	@Override
	public double accumulate(double x, double y) {
		double value = x - y;
		// Squaring makes sign irrelevant: x=3, y=5 gives (-2)*(-2)=4.
		return value * value;
	}
}
