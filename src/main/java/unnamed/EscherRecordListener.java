/*
 * Callback for an Escher record at an index, with an overload that also carries an int value.
 */
package unnamed;

import org.apache.poi.ddf.EscherRecord;

public interface EscherRecordListener {
   void onEscherRecord(int index, short type, EscherRecord record);

   void onEscherRecord(int index, short type, int value, EscherRecord record);
}
