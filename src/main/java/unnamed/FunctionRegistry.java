/*
 * Overwrites slots of the evaluator's static function table with the project's implementations.
 * Each name is looked up in the function metadata to find its slot. install fills all the slots
 * once, under the class lock, and later calls return at once. Because the table is static, the
 * replacements apply to every evaluation in the process after install runs.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.eval.FunctionEval;
import org.apache.poi.hssf.record.formula.function.FunctionMetadataRegistry;
import org.apache.poi.hssf.record.formula.functions.Function;
import org.apache.poi.hssf.record.formula.functions.Timevalue;
import org.apache.poi.hssf.record.formula.functions.Vara;
import org.apache.poi.hssf.record.formula.functions.Varp;
import org.apache.poi.hssf.record.formula.functions.Varpa;
import org.apache.poi.hssf.record.formula.functions.Weekday;

/**
 * Puts the project's own worksheet functions into the evaluator's function table, in place of
 * the library's versions or of its "not implemented" entries.
 */
public abstract class FunctionRegistry extends FunctionEval {

    /**
     * Read and written only inside the synchronized install.
     */
    private static boolean installed;

    private static void put(String name, Function function) {
        // A negative index means the name is unknown, and an index past the table's end has no
        // slot; in both cases the function is skipped without an error.
        short index = FunctionMetadataRegistry.lookupIndexByName(name);
        if (index >= 0 && index < functions.length) {
            // Only the slot is replaced; the metadata for the name is left as it was.
            functions[index] = function;
        }
    }

    /** Installs the functions once. */
    public static synchronized void install() {
        if (installed) {
            return;
        }
        // Set before the puts, so a repeat call never builds the function instances again.
        installed = true;
        // Every name in this list is distinct, so the order of these calls does not affect the
        // result.
        put("TIMEVALUE", new Timevalue());
        put("WEEKDAY", new Weekday());
        put("VAR", new SampleVarianceFunction());
        put("VARA", new Vara());
        put("VARP", new Varp());
        put("VARPA", new Varpa());
        put("STDEV", new SampleStdDevFunction());
        put("STDEVP", new PopulationStdDevFunction());
        put("ABS", new AbsFunction());
        put("ACOS", new AcosFunction());
        put("ACOSH", new AcoshFunction());
        put("ASIN", new AsinFunction());
        put("ASINH", new AsinhFunction());
        put("ATAN", new AtanFunction());
        put("ATANH", new AtanhFunction());
        put("ATAN2", new Atan2());
        put("AVEDEV", new AvedevFunction());
        put("AVERAGE", new AverageFunction());
        put("CEILING", new Ceiling());
        put("COMBIN", new Combin());
        put("CONCATENATE", new ConcatFunction());
        put("COS", new CosFunction());
        put("COSH", new CoshFunction());
        put("DEVSQ", new DevsqFunction());
        put("EXACT", new ExactFunction());
        put("EXP", new ExpFunction());
        put("FACT", new FactorialFunction());
        put("FLOOR", new Floor());
        put("FV", new FvFunction());
        put("INT", new IntFunction());
        put("LARGE", new KthLargestFunction());
        // LEFT and RIGHT share one class, told apart only by the boolean passed in.
        put("LEFT", new LeftRightTextFunction(true));
        put("RIGHT", new LeftRightTextFunction(false));
        put("LEN", new TextLengthFunction());
        put("LN", new NaturalLogFunction());
        put("LOG10", new LogBaseFunction());
        put("MAX", new MaxFunction());
        put("MAXA", new MaxaFunction());
        put("MEDIAN", new MedianFunction());
        put("MIN", new MinFunction());
        put("MINA", new MinaFunction());
        put("NPER", new NperFunction());
        put("PMT", new PmtFunction());
        put("POWER", new PowerFunction());
        put("PRODUCT", new ProductFunction());
        put("PROPER", new ProperCaseFunction());
        put("PV", new PvFunction());
        put("RADIANS", new RadiansFunction());
        put("REPT", new RepeatFunction());
        put("SIGN", new SignFunction());
        put("SIN", new SinFunction());
        put("SINH", new Sinh());
        put("SMALL", new KthSmallestFunction());
        put("SQRT", new Sqrt());
        put("SUM", new SumFunction(false));
        put("SUMSQ", new SumOfSquaresFunction());
        put("TAN", new Tan());
        put("TANH", new Tanh());
        put("TRIM", new TrimFunction());
    }
}
