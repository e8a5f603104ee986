/*
 * Pairs a workbook name record with its owning workbook; toString gives the class name and the
 * record's name text, for example unnamed.DefinedName [Sales].
 */
package unnamed;

import org.apache.poi.hssf.record.NameRecord;

/**
 * A defined name of a workbook, backed by its NameRecord.
 */
public final class DefinedName {

    private Workbook owner = null;
    private NameRecord nameRecord = null;

    DefinedName(Workbook owner, NameRecord nameRecord) {
        this.owner = owner;
        this.nameRecord = nameRecord;
    }

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer(64);
        s.append(this.getClass().getName()).append(" [");
        s.append(nameRecord.getNameText());
        s.append("]");
        return s.toString();
    }

}
