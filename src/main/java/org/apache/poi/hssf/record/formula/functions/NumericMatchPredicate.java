/*
 * Decides whether a formula operand meets a numeric criterion. Numbers are used as they are, and
 * strings are first parsed into numbers. Any other operand fails, as does a string that does not
 * parse. The operator then judges the result of comparing the operand with the stored target.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.OperandResolver;
import org.apache.poi.hssf.record.formula.eval.StringEval;

/**
 * A predicate for numeric matches.
 * Arguments can be numbers or numeric strings; anything else does not match.
 */
public final class NumericMatchPredicate implements CountUtils.I_MatchPredicate {

    private final double target;
    private final CriteriaOperator comparer;

    public NumericMatchPredicate(double targetValue, CriteriaOperator operator) {
        this.target = targetValue;
        this.comparer = operator;
    }

    @Override
    public boolean matches(Eval x) {
        double testValue;
        if (x instanceof StringEval) {
            Double d = OperandResolver.parseDouble(((StringEval) x).getStringValue());
            if (d == null) {
                return false;
            }
            testValue = d.doubleValue();
        } else if (x instanceof NumberEval) {
            testValue = ((NumberEval) x).getNumberValue();
        } else {
            return false;
        }
        // Double.compare gives a negative, zero or positive result. For example, a test value of 3
        // against a target of 5 passes a negative result to the operator. Double.compare also
        // ranks NaN above every other value and puts -0.0 below 0.0.
        return comparer.evaluate(Double.compare(testValue, target));
    }
}
