/*
 * Implements a day-of-week spreadsheet function. The optional second argument picks one of three
 * numbering schemes. The first argument is a date serial, converted by TimeUtil.toDate and read
 * through a GregorianCalendar. Either argument may be a cell reference, which is unwrapped to its
 * value before the NumberEval check.
 */
package org.apache.poi.hssf.record.formula.functions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.RefEval;

import unnamed.TimeUtil;

/**
 * Returns the day of the week of a date as a number.
 * 
 */
public class Weekday implements Function {
	
	public static final int SUNDAY_THROUGH_SATURDAY = 1;
	public static final int MONDAY_THROUGH_SUNDAY = 2;
	public static final int MONDAY_THROUGH_SATURDAY = 3;
	
	public Eval evaluate(Eval[] args, int srcRow, short srcCol) {
		int nArgs = args.length;
		if (nArgs < 1 || nArgs > 2) {
			return ErrorEval.VALUE_INVALID;
		}

		Eval retval;
		int returnType;
		
		if (nArgs == 2) {
			Eval ev = args[1];		
			if (ev instanceof RefEval) {
				RefEval re = (RefEval) ev;
				ev = re.getInnerValueEval();
			}
			if (!(ev instanceof NumberEval)) {
				return ErrorEval.VALUE_INVALID;
			}
			NumberEval ne = (NumberEval) ev;
			// The int cast truncates toward zero, so 2.7 selects MONDAY_THROUGH_SUNDAY; any mode
			// outside 1 to 3 falls through to VALUE_INVALID below.
			returnType = (int) ne.getNumberValue();
		} else {
			returnType = 1;
		}
			  
		Eval ev = args[0];
		if (ev instanceof RefEval) {
			RefEval re = (RefEval) ev;
			ev = re.getInnerValueEval();
		}
		if (!(ev instanceof NumberEval)) {
			return ErrorEval.VALUE_INVALID;
		}
		NumberEval ne = (NumberEval) ev;
		double d = ne.getNumberValue();
		Date dd = TimeUtil.toDate(d);

		// The calendar uses the default time zone. setFirstDayOfWeek does not change DAY_OF_WEEK,
		// which stays 1 for Sunday through 7 for Saturday, so each branch remaps that raw value
		// itself.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(dd);
		if (returnType == SUNDAY_THROUGH_SATURDAY) {
			cal.setFirstDayOfWeek(Calendar.SUNDAY);
			retval = new NumberEval(cal.get(Calendar.DAY_OF_WEEK));
		} else if (returnType == MONDAY_THROUGH_SUNDAY) {
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			// DAY_OF_WEEK always counts from Sunday, so Sunday becomes the last day here
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			// For example, Wednesday (4) gives 3 and Sunday (1) gives 7.
			retval =  new NumberEval(dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1);
		} else if (returnType == MONDAY_THROUGH_SATURDAY) {
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			// For example, Monday (2) becomes 0 and Sunday (1) becomes 6.
			retval =  new NumberEval((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		} else {
			retval =  ErrorEval.VALUE_INVALID;
		}
		
		return retval;			
	}
}
