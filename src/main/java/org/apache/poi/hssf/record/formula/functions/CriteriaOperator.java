package org.apache.poi.hssf.record.formula.functions;

/**
 * Comparison operator of a counting criterion: codes 0 (none, taken as equal), 1 (=), 2 (<>),
 * 3 (<=), 4 (<), 5 (>), 6 (>=). A comparison result is the sign of value minus criterion.
 */
final class CriteriaOperator {
	private final int code;

	CriteriaOperator(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public boolean evaluate(boolean matched) {
		switch (code) {
			case 0:
			case 1:
				return matched;
			case 2:
				return !matched;
		}
		throw new RuntimeException("Cannot call boolean evaluate on operator code " + code);
	}

	public boolean evaluate(int cmpResult) {
		switch (code) {
			case 0:
			case 1: return cmpResult == 0;
			case 2: return cmpResult != 0;
			case 3: return cmpResult <= 0;
			case 4: return cmpResult < 0;
			case 5: return cmpResult > 0;
			case 6: return cmpResult >= 0;
		}
		throw new RuntimeException("Unexpected operator code " + code);
	}
}
