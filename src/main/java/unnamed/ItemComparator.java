/*
 * Orders SheetCells by position, by row index first and then by column index, both taken from each
 * cell's reference.
 */
package unnamed;

import java.util.Comparator;

class ItemComparator implements Comparator {
    final SheetWriter owner;

    ItemComparator(SheetWriter owner1) {
        owner = owner1;
    }

    public int compare(SheetCell cfRuleItem1, SheetCell cfRuleItem2) {
        // Nulls are rejected with IllegalArgumentException rather than failing later inside
        // reference parsing.
        if (cfRuleItem1 == null || cfRuleItem2 == null) {
            throw new IllegalArgumentException("One of the arguments of compared is null!!");
        }

        int x1 = CellRefUtils.columnLabelToIndex(cfRuleItem1.getReference());
        int y1 = CellRefUtils.rowLabelToIndex(cfRuleItem1.getReference());

        int x2 = CellRefUtils.columnLabelToIndex(cfRuleItem2.getReference());
        int y2 = CellRefUtils.rowLabelToIndex(cfRuleItem2.getReference());

        // Row indices 2 and 5 give -3 regardless of column; on the same row, column indices 4 and
        // 1 give 3.
        return y1 == y2 ? x1 - x2 : y1 - y2;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator entry point. Arguments that are not SheetCell throw ClassCastException.
        return compare((SheetCell) o1, (SheetCell) o2);
    }
}
