/*
 * Cuts each block's bytes into 128-byte records and turns each into an object chosen by the type
 * byte at offset 66: 5, 2 or 1 map to three record classes, and any other value adds null. Each
 * record gets its index in the combined list across all blocks.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class RecordFactory {
	private RecordFactory() {
	}

	static List readRecords(BinaryBlock[] blocks) throws IOException {
		List records = new ArrayList();
		for (int j = 0; j < blocks.length; j++) {
			BinaryBlock block = blocks[j];
			byte[] data = new byte[block.getLength()];
			block.writeBytes(data);
			// Bytes past the last full multiple of 128 are dropped, so a 300-byte block yields 2
			// records.
			int recordsPerBlock = data.length / 128;

			int offset = 0;
			for (int k = 0; k < recordsPerBlock; k++) {
				// Java bytes are signed, so a type byte above 127 reads as negative and falls to
				// default.
				int recordType = data[offset + 66];
				switch (recordType) {
				case 5:
					records.add(new DocumentHeader(records.size(), data, offset));

					break;
				case 2:
					records.add(new FieldRecord(records.size(), data, offset));

					break;
				case 1:
					records.add(new StorageDirectoryEntry(records.size(), data, offset));

					break;
				default:
					records.add(null);
				}
				offset += 128;
			}
		}
		return records;
	}
}
