/*
 * Implements a one-argument text function that unwraps a cell reference to its value, then
 * uppercases the first character and every letter that follows a non-letter, and lowercases every
 * other character.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.RefEval;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.TextFunction;

/**
 *Capitalizes the first letter in each word of a text string
 */
public final class ProperCaseFunction extends TextFunction {

	@Override
	protected ValueEval evaluateFunc(Eval[] args, int srcRow, short srcCol)
			throws EvaluationException {
		ValueEval retval;
		Eval arg0;
		String str;
		char pre;

		// A wrong argument count returns VALUE_INVALID.
		if (args.length != 1) {
			retval = ErrorEval.VALUE_INVALID;
		} else {
			arg0 = args[0];
			if (arg0 instanceof RefEval) {
				arg0 = ((RefEval) arg0).getInnerValueEval();
			}

			str = evaluateStringArg(arg0, srcRow, srcCol);
			char curchr;

			StringBuilder strbuilder = new StringBuilder();
			pre = 0;

			// The first character is uppercased whatever it is; after that, pre holds the previous
			// character. So "hELLO wORLD-abc" becomes "Hello World-Abc" and "o'neil" becomes
			// "O'Neil". An empty string skips the loop and returns empty text.
			for (int i = 0; i < str.length(); i++) {
				curchr = str.charAt(i);
				if (i == 0) {
					strbuilder.append(Character.toUpperCase(curchr));
				} else {
					if (Character.isLetter(curchr) && !Character.isLetter(pre)) {
						strbuilder.append(Character.toUpperCase(curchr));
					} else {
						strbuilder.append(Character.toLowerCase(curchr));
					}
				}

				pre = curchr;
			}

			retval = new StringEval(strbuilder.toString());
		}

		return retval;
	}

}
