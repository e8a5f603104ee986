package unnamed;

import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * <p>
 * Removes leading and trailing spaces from a string.
 * </p>
 * 
 */
public final class TrimFunction extends SingleStringTextFunction {

	@Override
	protected ValueEval evaluateText(String text) {
		// String.trim strips every char up to U+0020 at both ends, not only spaces, and keeps
		// inner runs.
		return new StringEval(text.trim());
	}
}
