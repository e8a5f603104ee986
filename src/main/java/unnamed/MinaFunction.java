package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.MinaMaxa;

/**
 * Implementation for the function MINA.<br/>
 * <b>Syntax</b>:<br/>
 * <b>MINA</b>(<b>number1</b>, <b>number2</b>, ...)<br/>
 */
public final class MinaFunction extends MinaMaxa {
	

	@Override
	protected double evaluate(double[] temp) {
		// Calling MIN with no numbers gives 0.0, matching MAX.
		double minVal = 0.0;
		if(temp.length > 0) {
			minVal = MathX.min(temp);
		}
		return minVal;
	}
	
}
