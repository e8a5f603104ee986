package org.apache.poi.hssf.record.formula.functions;

/**
 * A counting criterion: an operator and a value that subclasses describe and compare against.
 */
abstract class CriteriaMatcher implements CountUtils.I_MatchPredicate {
	private final CriteriaOperator operator;

	CriteriaMatcher(CriteriaOperator operator) {
		this.operator = operator;
	}

	protected final boolean evaluate(int cmpResult) {
		return operator.evaluate(cmpResult);
	}

	protected abstract String getDescription();

	public String toString() {
		return getClass().getName() + " [" + operator.getCode() + getDescription() + "]";
	}
}
