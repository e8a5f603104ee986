/*
 * Supplies the MAXA result as the largest value in the array handed to evaluate.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.functions.MathX;
import org.apache.poi.hssf.record.formula.functions.MinaMaxa;

/**
 * Implementation for the function MAXA.<br/>
 * <b>Syntax</b>:<br/>
 * <b>MAXA</b>(<b>number1</b>, <b>number2</b>, ...)<br/>
 */
public final class MaxaFunction extends MinaMaxa {


    @Override
    protected double evaluate(double[] temp) {
            double maxVal = 0.0;
            // An empty array yields 0.0 without calling MathX.max.
            if (temp.length > 0) {
                maxVal = MathX.max(temp);
            }
            return maxVal;
        }
    }
