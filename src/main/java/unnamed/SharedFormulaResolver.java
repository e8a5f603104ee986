/*
 * Links formula cells to the shared formula, array or table record that covers them. of returns
 * the single EMPTY instance when all three arrays are empty, so different callers can receive the
 * same object. convertFormula converts a cell through the first shared formula whose range
 * contains it, or clears the cell's shared flag when none does. findSharedValueRecord returns the
 * table or array record whose first cell is exactly that cell.
 */
package unnamed;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.SharedFormulaRecord;
import org.apache.poi.hssf.record.SharedValueRecordBase;
import org.apache.poi.hssf.record.TableRecord;

public final class SharedFormulaResolver
{

    private final SharedFormulaRecord[] sharedFormulas;
    private final ArrayRecord[] arrayRecords;
    private final TableRecord[] tableRecords;

    public static final SharedFormulaResolver EMPTY = new SharedFormulaResolver(new SharedFormulaRecord[0], new ArrayRecord[0], new TableRecord[0]);

    public static SharedFormulaResolver of(SharedFormulaRecord[] sharedRecords, ArrayRecord[] arrayRecords, TableRecord[] tableRecords)
    {
        // A length sum below 1 means all three arrays are empty. A null array throws here when its
        // length is read.
        return sharedRecords.length + arrayRecords.length + tableRecords.length < 1 ? EMPTY : new SharedFormulaResolver(sharedRecords, arrayRecords, tableRecords);
    }

    private SharedFormulaResolver(SharedFormulaRecord[] sharedRecords, ArrayRecord[] arrayRecords, TableRecord[] tableRecords)
    {
        sharedFormulas = sharedRecords;
        this.arrayRecords = arrayRecords;
        this.tableRecords = tableRecords;
    }
    
    private static void clearSharedFlag(FormulaRecord record)
    {
        record.setSharedFormula(false);
    }    

    public void convertFormula(FormulaRecord record)
    {
        int row = record.getRow();
        short column = record.getColumn();
        for (int i = 0; i < sharedFormulas.length; i++)
        {
            SharedFormulaRecord sharedRecord = sharedFormulas[i];
            // The scan stops at the first covering range, so when ranges overlap, the earlier
            // array entry decides.
            if (sharedRecord.isInRange(row, column))
            {
                sharedRecord.convertSharedFormulaRecord(record);
                return;
            }
        }
        // Reached only when no shared range covers the cell, so the record is left as an ordinary,
        // unshared formula.
        clearSharedFlag(record);
    }

    public SharedValueRecordBase findSharedValueRecord(FormulaRecord record)
    {
        int row = record.getRow();
        short column = record.getColumn();
        int i = 0;
        do
        {
            // Table records are checked before array records, so a cell that is the first cell of
            // both yields the table record.
            if (i >= tableRecords.length)
                break;
            TableRecord tableRecord = tableRecords[i];
            if (tableRecord.isFirstCell(row, column))
                return tableRecord;
            i++;
        } while (true);
        int j = 0;
        do
        {
            if (j >= arrayRecords.length)
                break;
            ArrayRecord arrayRecord = arrayRecords[j];
            if (arrayRecord.isFirstCell(row, column))
                return arrayRecord;
            j++;
        } while (true);
        // Null means the cell is not the first cell of any table or array record.
        return null;
    }
}
