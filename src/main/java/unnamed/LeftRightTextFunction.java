package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.TextFunction;

/**
 * Implementation for the Excel functions LEFT and RIGHT<br/>
 *
 * <b>Syntax</b>:<br/>
 *
 * <b>LEFT</b>(<b>text</b>,<b>numChars</b>)<p/>
 * <b>RIGHT</b>(<b>text</b>,<b>numChars</b>)<p/>
 *
 * <table border="0" cellpadding="1" cellspacing="0" summary="Parameter descriptions">
 *   <tr>
 *     <td><b>text</b></td>
 *     <td>is the text from which you want to extract characters.</td>
 *   </tr>
 *   <tr>
 *     <td><b>numChars</b></td>
 *     <td>
 *       specifies the number of characters you want to extract.
 *     </td>
 *   </tr>
 * </table>
 * <br/>
 *
 * <b>Notes</b>
 * <ul>
 *   <li>
 *     LEFT returns the first character or characters in a text string, based on
 *     the number of characters you specify.
 *   </li>
 *   <li>
 *     RIGHT returns the last character or characters in a text string, based on
 *     the number of characters you specify.
 *   </li>
 *   <li>
 *     NumChars must be greater than or equal to zero.
 *   </li>
 *   <li>
 *     If NumChars is greater than the length of the text string, it will
 *     extract all of the string.
 *   </li>
 * </ul>
 *
 */
public final class LeftRightTextFunction extends TextFunction {
	/**
	 * true selects LEFT, false selects RIGHT.
	 */
	private final boolean _isLeft;
	public LeftRightTextFunction(boolean pIsLeft) {
		_isLeft = pIsLeft;
	}
	
	@Override
	protected ValueEval evaluateFunc(Eval[] pArgs, int srcRowIndex, short srcColumnIndex) throws EvaluationException {
		// Both arguments are required. Any other count gives #VALUE! instead of a default
		// numChars.
		if(pArgs.length != 2) {
			return ErrorEval.VALUE_INVALID;
		}
		
		String text = evaluateStringArg(pArgs[0], srcRowIndex, srcColumnIndex);
		int numChars = evaluateIntArg(pArgs[1], srcRowIndex, srcColumnIndex);
		if(numChars < 0) {
			return ErrorEval.VALUE_INVALID;
		}
		String res;
		if(_isLeft) {
			// min clamps an oversized count to the whole text. For example, LEFT("abc", 5) gives
			// "abc".
			res = text.substring(0, Math.min(text.length(), numChars));
		} else {
			// max keeps the start at 0 or above. RIGHT("abcde", 2) starts at 3 and gives "de", and
			// RIGHT("abc", 5) gives "abc".
			res = text.substring(Math.max(0, text.length() - numChars));
		}
		return new StringEval(res);
	}
}
