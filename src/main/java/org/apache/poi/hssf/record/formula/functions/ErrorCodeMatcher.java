/*
 * Matches evaluated cells against one stored error code for criteria functions. Only ErrorEval
 * cells can match.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import unnamed.ErrorValues;

public final class ErrorCodeMatcher extends CriteriaMatcher {

    private final int errorCode;

    public ErrorCodeMatcher(int errorCode, CriteriaOperator operator) {
        super(operator);
        this.errorCode = errorCode;
    }

    @Override
    protected String getDescription() {
        return ErrorValues.errorStringOf(errorCode);
    }

    @Override
    public boolean matches(Eval evaluatedCell) {
        // The inherited evaluate receives the cell's code minus the stored code, not the raw code;
        // for example, cell 7 against stored 7 passes 0.
        if(evaluatedCell instanceof ErrorEval)
            return evaluate(((ErrorEval)evaluatedCell).getErrorCode() - errorCode);
        else
            return false;
    }
}
