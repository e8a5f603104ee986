/*
 * Implements a text function that converts every argument to a string through evaluateStringArg
 * and joins them in argument order into one StringEval; any EvaluationException from a conversion
 * ends the evaluation.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.TextFunction;

/**
 * Joins the string values of all arguments.
 */
public final class ConcatFunction extends TextFunction {

	@Override
	protected ValueEval evaluateFunc(Eval[] evals, int srcRow, short srcCol)
			throws EvaluationException {
		StringBuffer strbuffer= new StringBuffer();
		// With no arguments the loop never runs and the result is an empty string.
		for(Eval arg0:evals){
				strbuffer.append(evaluateStringArg(arg0, srcRow, srcCol));
				
		}
		return new StringEval(strbuffer.toString());
	}
}
