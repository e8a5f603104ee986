/*
 * Callback with one method that takes an HSSF Record.
 */
package unnamed;

import org.apache.poi.hssf.record.Record;

public interface RecordHandler {
    void handleRecord( Record record );
}
