/*
 * Base for one-argument spreadsheet text functions: checks the argument count, evaluates the
 * argument to a string and passes it to the subclass's evaluateText.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.TextFunction;

public abstract class SingleStringTextFunction extends TextFunction {
    protected SingleStringTextFunction() {
    }

    protected abstract ValueEval evaluateText(final String text);

    @Override
    protected ValueEval evaluateFunc(final Eval[] args, final int rowIndex, final short sheetIndex) throws EvaluationException {
        // A wrong argument count yields the #VALUE! error value instead of throwing.
        if (args.length != 1) {
            return ErrorEval.VALUE_INVALID;
        }
        String arg;
        // An EvaluationException here propagates to the caller.
        arg = evaluateStringArg(args[0], rowIndex, sheetIndex);
        return evaluateText(arg);
    }

}
