/*
 * Tests a cell value against a criteria string under a CriteriaOperator. The constructor builds a
 * regular expression only for operator codes 0, 1 and 2, and only when the criteria holds a
 * wildcard. matches() first settles blanks, non-text values and empty strings. It then applies the
 * pattern when there is one, and otherwise hands the result of String.compareTo to the operator.
 */
package org.apache.poi.hssf.record.formula.functions;

import java.util.regex.Pattern;

import org.apache.poi.hssf.record.formula.eval.BlankEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.StringEval;

public final class WildcardCriteriaPredicate implements CountUtils.I_MatchPredicate {

    private final String criteria;
    private final CriteriaOperator operator;
    /**
     * Null for operator codes other than 0, 1 and 2, and for criteria without a wildcard; a null
     * pattern sends matches() down the compareTo path.
     */
    private final Pattern regex;
    
    public WildcardCriteriaPredicate(String criteria, CriteriaOperator operator) {
        super();
        this.criteria = criteria;
        this.operator = operator;
        switch(operator.getCode()) {
        case 0:
        case 1:
        case 2:
            this.regex = compileWildcard(criteria);
            break;
        default:
            this.regex = null;
        }
    }
    
    /**
     * Turns '*' into ".*" and '?' into '.', and puts a backslash before each regex metacharacter.
     * Returns null unless a wildcard was seen; for example "a.b*" becomes "a\.b.*".
     */
    private static Pattern compileWildcard(final String criteria) {
        final int length = criteria.length();
        final StringBuffer regex = new StringBuffer(length);
        boolean unescaped = false, wildcarded = false;
        for (int i = 0; i < length; i ++) {
            char ch = criteria.charAt(i);
            switch(ch) {
            // A tilde before '*' or '?' makes it literal: "~*" becomes "[*]", the next char is
            // skipped, and it still counts as wildcarded, so a pattern is compiled. A tilde before
            // anything else, or at the end, is kept as '~', and the next char is handled on its
            // own.
            case '~':
                if ((i + 1) < length) {
                    char ch2 = criteria.charAt(i + 1);
                    switch (ch2) {
                    case '*':
                    case '?':
                        ch = ch2;
                        i ++;    
                        regex.append('[').append(ch).append(']');
                        wildcarded = true;
                        unescaped = false;
                        break;
                    default:
                        unescaped = true;                        
                    }
                } else {
                    unescaped = true;
                }
                if (unescaped) {
                    unescaped = false;
                    regex.append('~');
                }
                break;
            case '$':
            case '^':
            case '[':
            case ']':
            case '(':
            case ')':
            case '.':
            case '+':
            case '{':
            case '}':
            case '|':
            case '\\':
                regex.append("\\").append(ch);
                break;
            case '?':
                wildcarded = true;
                regex.append('.');
                break;
            case '*':
                wildcarded = true;
                regex.append(".*");
                break;
            default:
                regex.append(ch);
            }
        }
        return wildcarded ? Pattern.compile(regex.toString()) : null;
    }
    
    @Override
    public boolean matches(final Eval opd1) {
        if(opd1 instanceof BlankEval) {
            switch(this.operator.getCode()) {
            case 0:
            case 1:
                // A blank cell matches codes 0 and 1 only when the criteria is empty.
                return this.criteria.length() == 0;
            default:
                return false;
            }
        }
        // Numbers, booleans and other evaluations never match.
        if(!(opd1 instanceof StringEval)) {
            return false; 
        }
        final String x = ((StringEval)opd1).getStringValue();
        // Both strings empty: codes 0 and 1 match, code 2 does not.
        if(x.length() < 1 && this.criteria.length() < 1) {
            switch (this.operator.getCode()) {
            case 1:
            case 0:
                return true;
            case 2:
                return false;
            default:
                return false;
            }
        }
        if(this.regex != null) {
            // matches() rather than find() is used, so the pattern must cover the whole string.
            return this.operator.evaluate(regex.matcher(x).matches());
        }
        // Compares in Java's case-sensitive UTF-16 order; for example, "b" against criteria "a"
        // passes 1 to the operator.
        return this.operator.evaluate(x.compareTo(criteria));
    }

}
