/*
 * Implements a spreadsheet function that turns one text argument into a number through
 * TimeUtil.parseTime, first replacing a cell reference with the value it holds.
 */
package org.apache.poi.hssf.record.formula.functions;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.RefEval;
import org.apache.poi.hssf.record.formula.eval.StringEval;

import unnamed.TimeUtil;

/**
 * Returns the number for a time given as a text string.
 *
 */
public class Timevalue implements Function {
	public Eval evaluate(Eval[] args, int srcRow, short srcCol) {
		
		Eval retval;
		// Any argument count other than one gives VALUE_INVALID. So does a value that is still not
		// a StringEval after unwrapping, so a number argument is rejected too.
		if (args.length != 1) {
			retval =  ErrorEval.VALUE_INVALID;
		} else {
			Eval ev = args[0];
			if (ev instanceof RefEval) {
				RefEval re = (RefEval) ev;
				ev = re.getInnerValueEval();
			}
			if (!(ev instanceof StringEval)) {
				retval =  ErrorEval.VALUE_INVALID;
			} else {
				StringEval se = (StringEval) ev;
				retval = new NumberEval(TimeUtil.parseTime(se.getStringValue()));
			}
		}
		return retval;
	}
}
