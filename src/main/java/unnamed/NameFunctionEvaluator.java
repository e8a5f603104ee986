/*
 * Dispatches a formula call whose first argument names the function to run. A NameEval always ends
 * in a not-implemented error, while a NameXEval is resolved to its text and looked up in the
 * Analysis ToolPak. The remaining arguments are then passed on in order, together with the
 * caller's row, column and sheet. Resolution failures come back as an error value, but a missing
 * or wrongly typed first argument throws.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.atp.AnalysisToolPak;
import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.NameEval;
import org.apache.poi.hssf.record.formula.eval.NameXEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.FreeRefFunction;
import org.apache.poi.ss.formula.EvaluationWorkbook;

/**
 * Resolves the actual function referred to by a {@link org.apache.poi.hssf.record.formula.eval.NameEval}
 * or {@link org.apache.poi.hssf.record.formula.eval.NameXEval} first argument and evaluates it
 * with the remaining arguments.
 */
public final class NameFunctionEvaluator implements FreeRefFunction {

    /**
     * Every NameEval ends here, and evaluate turns the exception into its returned error value.
     */
    private FreeRefFunction resolveNameFunction(NameEval ne) throws EvaluationException {
        throw new EvaluationException(ErrorEval.FUNCTION_NOT_IMPLEMENTED);
    }
    private FreeRefFunction resolveNameXFunction(EvaluationWorkbook bookEvaluator, NameXEval ne) throws EvaluationException {
        // The external name's text is the lookup key; a name the ToolPak does not know becomes a
        // not-implemented error.
        String functionName = bookEvaluator.resolveNameXText(ne.getPtg());

        FreeRefFunction result = AnalysisToolPak.findFunction(functionName);
        if(result == null)
        {
            throw new EvaluationException(ErrorEval.FUNCTION_NOT_IMPLEMENTED);
        }
        return result;
    }

    @Override
    public ValueEval evaluate(Eval[] args, EvaluationWorkbook bookEvaluator, int srcRow, int srcCol, int srcSheet) {
        int nArgs = args.length;
        // With no arguments there is no function name, so this throws instead of returning a
        // formula error.
        if(nArgs < 1) {
            throw new RuntimeException("function name argument missing");
        }
        Eval nameArg = args[0];
        FreeRefFunction freeRefFunction;
        if (nameArg instanceof NameEval)
        {
            try {
                freeRefFunction = resolveNameFunction((NameEval) nameArg);
            } catch (EvaluationException e) {
                return e.getErrorEval();
            }
        }
        else
        {
            if (nameArg instanceof NameXEval)
            {
                try {
                    freeRefFunction = resolveNameXFunction(bookEvaluator, (NameXEval) nameArg);
                } catch (EvaluationException e) {
                    return e.getErrorEval();
                }
            }
            else
                throw new RuntimeException("First argument should be a NameEval, but got (" + nameArg.getClass().getName() + ")");
        }

        // Drops the name argument, e.g. five args yield a four-element array holding args[1] to
        // args[4].
        Eval[] functionArgs = new Eval[nArgs-1];
        System.arraycopy(args, 1, functionArgs, 0, functionArgs.length);

        return freeRefFunction.evaluate(functionArgs, bookEvaluator, srcRow, srcCol, srcSheet);
    }

}
