package unnamed;

import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * Returns the length of the given string
 */
public final class TextLengthFunction extends SingleStringTextFunction {

	/**
	 * Counts UTF-16 chars, so a surrogate pair counts as two.
	 */
	@Override
	protected ValueEval evaluateText(String text) {
		return new NumberEval(text.length());
	}
}
