package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * The cached value of one cell, the cells its formula reads (precedents) and the cells whose
 * formulas read it (dependents).
 */
final class FormulaCacheEntry {
    private ValueEval value;
    private SheetCellKey[] precedents;
    private final Set dependents = new LinkedHashSet();

    ValueEval getValue() {
        return value;
    }

    SheetCellKey[] getPrecedents() {
        return precedents;
    }

    void setValueAndPrecedents(ValueEval value, SheetCellKey[] precedents) {
        this.value = value;
        this.precedents = precedents;
    }

    /** Sets the value; false when it equals the one held, so nothing depending on it changes. */
    boolean updateValue(ValueEval newValue) {
        if (value == null ? newValue == null : value.equals(newValue)) {
            return false;
        }
        value = newValue;
        return true;
    }

    SheetCellKey[] getDependents() {
        return (SheetCellKey[]) dependents.toArray(SheetCellKey.EMPTY_ARRAY);
    }

    void addDependent(SheetCellKey cell) {
        dependents.add(cell);
    }

    void removeDependent(SheetCellKey cell) {
        dependents.remove(cell);
    }
}
