/*
 * Implements a two-argument text comparison: both arguments are converted with evaluateStringArg
 * and compared with String.equals, so the test is case-sensitive, and the answer is returned as a
 * BoolEval.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.BoolEval;
import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.TextFunction;

/**
 * Checks whether two texts are exactly equal.
 */
public final class ExactFunction extends TextFunction {
	@Override
	protected ValueEval evaluateFunc(Eval[] evals, int srcRow, short srcCol)
			throws EvaluationException {
		ValueEval retval;
		String str0;
		String str1;

		// Any other argument count yields VALUE_INVALID instead of throwing; for example, one
		// argument and three arguments both give that error value.
		if (evals.length != 2) {
			retval = ErrorEval.VALUE_INVALID;
		} else {
			str0 = evaluateStringArg(evals[0], srcRow, srcCol);
			str1 = evaluateStringArg(evals[1], srcRow, srcCol);

			retval = BoolEval.valueOf(str0.equals(str1));
		}

		return retval;
	}
}
