package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.BlankEval;
import org.apache.poi.hssf.record.formula.eval.Eval;

/**
* Matches cell values which are not blank
*/
public final class NonBlankEvalPredicate implements CountUtils.I_MatchPredicate {
	/**
	 * @return <code>false</code> if the specified Eval is {@link BlankEval#INSTANCE}
	 */
	@Override
	public boolean matches(Eval x) {
		// Compared by identity, so only the shared BlankEval instance is rejected and every other
		// Eval matches.
		return x != BlankEval.INSTANCE;
	}
}
