/*
 * Implements both record callbacks of EscherRecordListener with empty bodies, so every record
 * passed in is ignored.
 */
package unnamed;

import org.apache.poi.ddf.EscherRecord;

public class EscherRecordNoOpListener implements EscherRecordListener {
	@Override
	public void onEscherRecord(int level, short typeInteger, EscherRecord r) {
	}
	@Override
	public void onEscherRecord(int level, short typeInteger, int recordId, EscherRecord r) {
	}
}
