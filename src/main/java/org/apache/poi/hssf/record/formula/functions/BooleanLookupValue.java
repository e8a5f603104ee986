/*
 * Compares a fixed boolean lookup key with other boolean values, ordering false below true;
 * describe gives the key as text.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.BoolEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

public final class BooleanLookupValue extends AbstractValueComparer {
	private boolean value;

	public BooleanLookupValue(BoolEval be) {
		super(be);
		value = be.getBooleanValue();
	}

	@Override
	protected String describe() {
		return String.valueOf(value);
	}

	@Override
	protected LookupUtils.CompareResult compareValue(ValueEval ve) {
		// Any ValueEval that is not a BoolEval makes this cast throw ClassCastException.
		boolean other = ((BoolEval) ve).getBooleanValue();
		if (value == other) {
			return LookupUtils.CompareResult.EQUAL;
		}
		// The values differ here, so a true key means the other is false: key true against false
		// gives GREATER_THAN.
		if (value) {
			return LookupUtils.CompareResult.GREATER_THAN;
		}
		return LookupUtils.CompareResult.LESS_THAN;
	}
}
