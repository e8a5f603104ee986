/*
 * Implements a two-argument text function that takes the first argument as text, unwrapping a cell
 * reference if needed, and repeats it the whole number of times given by the second argument.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.RefEval;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.TextFunction;

/**
 * Repeats a text the given number of times.
 */
public final class RepeatFunction extends TextFunction {

    /** Longest text a cell can hold; REPT yields #VALUE! beyond this. */
    private static final int MAX_TEXT_LENGTH = 32767;

    @Override
    protected ValueEval evaluateFunc(Eval[] evals, int srcRow, short srcCol)
            throws EvaluationException {
        ValueEval retval;
        Eval arg0;
        String str;
        int cnt;

        if (evals.length != 2) {
            retval = ErrorEval.VALUE_INVALID;
        } else {
            arg0 = evals[0];
            if (arg0 instanceof RefEval) {
                arg0 = ((RefEval) arg0).getInnerValueEval();
            }

            str = evaluateStringArg(arg0, srcRow, srcCol);
            cnt = evaluateIntArg(evals[1], srcRow, srcCol);

            // Zero copies return empty text before the length check runs, and a negative count
            // gives VALUE_INVALID.
            if (cnt == 0) {
                retval = new StringEval("");
            } else if (cnt < 0) {
                retval = ErrorEval.VALUE_INVALID;
            } else if ((long) str.length() * cnt > MAX_TEXT_LENGTH) {
                retval = ErrorEval.VALUE_INVALID;
            } else {
                // The loop appends cnt copies; the check above bounds the result to
                // MAX_TEXT_LENGTH characters.
                StringBuilder strbuilder = new StringBuilder();

                for (int i = 0; i < cnt; i++) {
                    strbuilder.append(str);
                }

                retval = new StringEval(strbuilder.toString());
            }
        }

        return retval;
    }

}
