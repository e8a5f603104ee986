/*
 * Bundles the records of one formula cell and keeps them consistent with each other. The
 * constructor decides which STRING record to keep and, when given a resolver, looks up the ARRAY
 * or TABLE record anchored at the cell. serializeFields then emits the records in a fixed order.
 * Row, column and format index all live in the FORMULA record, so those getters and setters
 * delegate to it.
 */
package unnamed;

import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.SharedValueRecordBase;
import org.apache.poi.hssf.record.StringRecord;

/**
 * A formula cell's records: the FORMULA record, the STRING record that holds a text result, and
 * the ARRAY or TABLE record that starts at this cell.
 */
public final class FormulaCell extends SerializableRecord implements CellValueRecordInterface {

    private final FormulaRecord formulaRecord;
    private StringRecord stringRecord;
    private SharedValueRecordBase sharedValueRecord;

    public FormulaCell(FormulaRecord formulaRec, StringRecord stringRec, SharedFormulaResolver svm) {
        // A text result needs a STRING record, so a missing one is replaced by a record holding
        // the empty string.
        if (formulaRec.hasCachedResultString() && stringRec == null) {
            stringRec = new StringRecord();
            stringRec.setString("");
        }
        this.formulaRecord = formulaRec;
        // When the cached result is not text, a passed STRING record is dropped, so
        // getCachedStringValue returns null.
        this.stringRecord = formulaRec.hasCachedResultString() ? stringRec : null;
        // With no resolver, sharedValueRecord stays null and serializeFields writes no record for
        // it.
        if (svm != null) {
            sharedValueRecord = svm.findSharedValueRecord(formulaRec);
            if (formulaRec.isSharedFormula()) {
                svm.convertFormula(formulaRec);
            }
        }
    }

    public FormulaRecord getFormulaRecord() {
        return formulaRecord;
    }

    public StringRecord getStringRecord() {
        return stringRecord;
    }

    @Override
    public void serializeFields(RecordHandler rv) {
        // The FORMULA record comes first, then the ARRAY or TABLE record if one starts here, then
        // STRING.
        rv.handleRecord(formulaRecord);
        if (sharedValueRecord != null) {
            rv.handleRecord(sharedValueRecord);
        }
        if (stringRecord != null) {
            rv.handleRecord(stringRecord);
        }
    }

    public String getCachedStringValue() {
        return stringRecord == null ? null : stringRecord.getString();
    }

    public void setCachedStringValue(String value) {
        if (stringRecord == null) {
            stringRecord = new StringRecord();
        }
        stringRecord.setString(value);
        // The result type follows the text: "" marks an empty-string result, and anything else
        // marks a string result.
        if (value.length() < 1) {
            formulaRecord.setCachedResultTypeEmptyString();
        } else {
            formulaRecord.setCachedResultTypeString();
        }
    }

    @Override
    public int getRow() {
        return formulaRecord.getRow();
    }

    @Override
    public short getColumn() {
        return formulaRecord.getColumn();
    }

    @Override
    public void setRow(int row) {
        formulaRecord.setRow(row);
    }

    @Override
    public void setColumn(short col) {
        formulaRecord.setColumn(col);
    }

    @Override
    public void setXFIndex(short xf) {
        formulaRecord.setXFIndex(xf);
    }

    @Override
    public short getXFIndex() {
        return formulaRecord.getXFIndex();
    }
}
