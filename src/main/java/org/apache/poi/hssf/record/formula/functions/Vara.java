package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;

/**
 * Calculates variance based on a sample
 *
 */
public class Vara extends MultiOperandNumericFunction {
	public Vara() {
		super(true, false);
	}

	/**
	 * With fewer than two numeric operands the result is DIV_ZERO, so StatsLib never sees an empty array.
	 */
	protected double evaluate(double[] c) throws EvaluationException {
		if (c.length < 2) {
			throw new EvaluationException(ErrorEval.DIV_ZERO);
		}
		return StatsLib.devsq(c) / (c.length - 1);
	}
}
