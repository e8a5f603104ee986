/*
 * Predicate that accepts an evaluated value only when it is blank or a string of length zero; null
 * and every other evaluation type are rejected.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.BlankEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.StringEval;

public final class BlankOrEmptyStringMatcher implements CountUtils.I_MatchPredicate
{
    @Override
    public boolean matches(Eval x)
    {
        if(x instanceof StringEval)
            return ((StringEval)x).getStringValue().equals("");
        if(x instanceof BlankEval)
            return true;
        else
            return false;
    }
}
