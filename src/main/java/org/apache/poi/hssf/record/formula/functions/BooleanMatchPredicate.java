/*
 * Matches cell values against a boolean criterion: the stored boolean and each candidate BoolEval
 * become 0 or 1, and their difference goes to the CriteriaOperator, so a non-boolean value, text
 * included, never matches.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.BoolEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.StringEval;

public final class BooleanMatchPredicate implements CountUtils.I_MatchPredicate {
    private final int _value;
    private final CriteriaOperator _criteria;

    @Override
    public boolean matches(Eval x) {
        if (x instanceof StringEval) {
            return false;
        }
        if (x instanceof BoolEval) {
            int b = booleanToInt(((BoolEval) x).getBooleanValue());
            // For a candidate TRUE against a stored FALSE the operator receives 1 - 0 = 1; equal
            // booleans give 0.
            return (_criteria).evaluate(b - _value);
        }
        return false;
    }

    public BooleanMatchPredicate(boolean booleanValue, CriteriaOperator criteria) {
        _value = booleanToInt(booleanValue);
        _criteria = criteria;
    }

    private static int booleanToInt(boolean b) {
        return b ? 1 : 0;
    }
}
