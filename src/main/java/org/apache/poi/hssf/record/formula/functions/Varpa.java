/*
 * Computes the same way as Varp, devsq divided by the count with DIV_ZERO when empty, but is built
 * with super(true, false) instead of Varp's super(false, false).
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;

/**
 * Calculates variance based on the entire population
 *
 */
public class Varpa extends MultiOperandNumericFunction {
	public Varpa() {
		super(true, false);
	}

	protected double evaluate(double[] c) throws EvaluationException {
		if (c.length < 1) {
			throw new EvaluationException(ErrorEval.DIV_ZERO);
		}
		return StatsLib.devsq(c) / c.length;
	}
}
