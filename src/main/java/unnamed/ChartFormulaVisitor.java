/*
 * Declares callbacks for the values, token arrays, range values and cell values met in chart
 * formulas. Each is keyed by a series or formula index and a value index, and finish() closes the
 * set.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

public interface ChartFormulaVisitor {
    /**
     * The one callback that carries a current index and a sheet index rather than a series index.
     */
    void visitValueAt( int formulaIndex, int valueIndex, int currentIndex, ValueEval value, int sheetIndex );
    void visitPtgs( int seriesIndex, int formulaIndex, int valueIndex, Ptg[] ptgs );
    void visitRangeValue( int seriesIndex, int formulaIndex, int valueIndex, ValueEval value );
    void visitCellValue( int seriesIndex, int formulaIndex, int valueIndex, ValueEval value );
    void visitValue( int seriesIndex, int formulaIndex, int valueIndex, ValueEval value );
    void finish();
}
