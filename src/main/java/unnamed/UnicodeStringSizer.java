/*
 * Totals the record size of the list's UnicodeStrings by passing one UnicodeRecordStats through
 * each getRecordSize call, after charging 12 bytes up front.
 */
package unnamed;

import org.apache.poi.hssf.record.UnicodeString;

public class UnicodeStringSizer {

    private IndexedList records;

    public UnicodeStringSizer(IndexedList indexedList) {
        records=indexedList;

    }

    public int computeSize(){
        UnicodeString.UnicodeRecordStats stats = new UnicodeString.UnicodeRecordStats();
        int remaining=12;
        stats.remainingSize -= remaining;
        stats.recordSize += remaining;
        for ( int i = 0; i < records.size(); i++ )
        {
            // Every entry must be a UnicodeString, or this cast throws ClassCastException.
            UnicodeString s = (UnicodeString)records.get( i );

            s.getRecordSize( stats );
        }
        return stats.recordSize;
    }

}
