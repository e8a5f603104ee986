package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * Comparison strategy for matching numeric values in LOOKUP operations.
 * Uses Double.compare for the numerical ordering.
 */
public final class NumericLookupValue extends AbstractValueComparer {

	/**
	 * The numeric lookup target value.
	 */
	private double value;

	/**
	 * Constructs a numeric comparison.
	 * Extracts and stores numeric value from evaluation result.
	 *
	 * @param value the numeric evaluation containing the lookup value
	 */
	public NumericLookupValue(NumberEval value) {
		super(value);
		this.value = value.getNumberValue();
	}

	/**
	 * Returns the string representation of the numeric value.
	 *
	 * @return string representation of the number
	 */
	@Override
	protected String describe() {
		return String.valueOf(value);
	}

	/**
	 * Compares a numeric value against the lookup target.
	 *
	 * @param testItem the number value to compare against
	 * @return comparison result indicating ordering
	 */
	@Override
	protected LookupUtils.CompareResult compareValue(ValueEval testItem) {
		// Callers must pass a NumberEval; any other ValueEval throws ClassCastException.
		NumberEval number = (NumberEval) testItem;
		// Double.compare orders NaN above every number and -0.0 below 0.0. A negative result means
		// the target is smaller than testItem.
		return LookupUtils.CompareResult.valueOf(Double.compare(value, number.getNumberValue()));
	}

}
