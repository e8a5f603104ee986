/*
 * Base for two-operand numeric formula operations. evaluate resolves each argument to a single
 * value for the given cell, coerces it to a double, then passes both doubles to the subclass's
 * evaluate(double, double). A result that is NaN or infinite becomes the number error. An
 * EvaluationException from resolution or from the subclass is returned as its own error value.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.OperandResolver;
import org.apache.poi.hssf.record.formula.eval.OperationEval;

public abstract class BinaryNumericOperation implements OperationEval
{

  @Override
  public final Eval evaluate(final Eval args[], final int srcRowIndex, final short srcColumnIndex)
  {
    double d;
    try
    {
      // The first operand is resolved before the second, so if both are errors, the first one's
      // error is returned.
      final double first = singleOperandEvaluate(args[0], srcRowIndex, srcColumnIndex);
      final double second = singleOperandEvaluate(args[1], srcRowIndex, srcColumnIndex);
      d = evaluate(first, second);
      if (Double.isNaN(d) || Double.isInfinite(d))
        return ErrorEval.NUM_ERROR;
    }
    catch (EvaluationException e)
    {
      return e.getErrorEval();
    }
    return new NumberEval(d);
  }

  protected abstract double evaluate(double d, double d1) throws EvaluationException;

  @Override
  public final int getNumberOfOperands()
  {
    return 2;
  }

  @Override
  public final int getType()
  {
    // Always throws, so callers must not rely on this type code.
    throw new RuntimeException("obsolete code should not be called");
  }

  protected final double singleOperandEvaluate(final Eval arg, final int srcRowIndex, final short srcColumnIndex) throws EvaluationException
  {
    // Reduces an area or reference argument to one value relative to the source cell, then coerces
    // it to a number.
    return OperandResolver.coerceValueToDouble(OperandResolver.getSingleValue(arg, srcRowIndex, srcColumnIndex));
  }
}
