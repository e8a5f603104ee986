/*
 * Population variance of the numeric operands that MultiOperandNumericFunction collects: the
 * StatsLib.devsq result divided by the count, with DIV_ZERO when there are no operands.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;

/**
 * Calculates variance based on the entire population
 */
public class Varp extends MultiOperandNumericFunction {
	public Varp() {
		super(false, false);
	}

	protected double evaluate(double[] c) throws EvaluationException {
		if (c.length < 1) {
			throw new EvaluationException(ErrorEval.DIV_ZERO);
		}
		return StatsLib.devsq(c) / c.length;
	}
}
