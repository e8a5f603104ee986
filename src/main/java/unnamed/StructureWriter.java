/*
 * Writes a binary property-set stream: a header with two header values, version, GUID and record
 * count, then a table of record id and offset pairs, then each record's body. Offsets are the
 * running sum of record sizes starting after header and table, so records are sized in the same
 * order their bodies are later written. The default constructor starts with one empty record; the
 * copying constructor wraps each section of an existing structure.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import org.apache.poi.hpsf.IllegalPropertySetDataException;
import org.apache.poi.hpsf.NoFormatIDException;
import org.apache.poi.hpsf.WritingNotSupportedException;

public class StructureWriter extends BinaryStructure {

	private final int headerSize;
	{
		// Both header byte arrays, plus 4 bytes of version, 16 of GUID and 4 of record count.
		headerSize = FIRST_HEADER_BYTES.length + SECOND_HEADER_BYTES.length + 4 + 16 + 4;
	}

	public StructureWriter() {
		firstHeaderValue = ByteUtils.readUnsignedShort(FIRST_HEADER_BYTES);
		secondHeaderValue = ByteUtils.readUnsignedShort(SECOND_HEADER_BYTES);
		version = 0x20A04;
		guid = new Guid();
		records = new LinkedList();
		records.add(new RecordWrapper());
	}

	public StructureWriter(BinaryStructure structure) {
		firstHeaderValue = structure.getFirstHeaderValue();
		secondHeaderValue = structure.getSecondHeaderValue();
		version = structure.getVersion();
		setStyles(structure.getGuid());
		// Setting null makes the check below create a fresh list, so no earlier records remain.
		clearRecords();
		if (records == null)
			records = new LinkedList();
		for (Iterator iterator = structure.getRecords().iterator(); iterator.hasNext(); addRecord(new RecordWrapper(
				(PropertySection) iterator.next())))
			;
	}

	public void clearRecords() {
		records = null;
	}

	public void setStyles(Guid guid) {
		this.guid = guid;
	}

	public void addRecord(PropertySection packet) {
		if (records == null)
			records = new LinkedList();
		records.add(packet);
	}

	public void writeTo(OutputStream os) throws IOException, WritingNotSupportedException {
		int recordCount = records.size();
		// each record takes 20 bytes of the header
		int pktDelta = headerSize + recordCount * 20;
		int total = 0;
		total += BinaryWriter.write(os, (short) getFirstHeaderValue());
		total += BinaryWriter.write(os, (short) getSecondHeaderValue());
		total += BinaryWriter.write(os, getVersion());
		total += BinaryWriter.write(os, getGuid());
		total += BinaryWriter.write(os, recordCount);
		// The first body starts right after the table; with two records it is at headerSize + 40
		// and the second at that plus the first record's size.
		int pos = pktDelta;
		for (ListIterator iterator = records.listIterator(); iterator.hasNext();) {
			// addRecord accepts any PropertySection, but every record here must be a RecordWrapper
			// or the cast fails.
			RecordWrapper wpacket = (RecordWrapper) iterator.next();
			// A missing id aborts with NoFormatIDException after the header bytes are already
			// written to the stream.
			if (wpacket.getId() == null)
				throw new NoFormatIDException();
			total += BinaryWriter.write(os, wpacket.getId());
			total += BinaryWriter.writeUnsigned(os, pos);
			try {
				pos += wpacket.getSize();
			} catch (CausedRuntimeException rex) {
				Throwable cause = rex.getReason();
				// An encoding failure while sizing a record becomes
				// IllegalPropertySetDataException; other causes are rethrown as they are.
				if (cause instanceof UnsupportedEncodingException)
					throw new IllegalPropertySetDataException(cause);
				throw rex;
			}
		}

		for (ListIterator iterator = records.listIterator(); iterator.hasNext();) {
			RecordWrapper wpacket = (RecordWrapper) iterator.next();
			// Bodies go out in table order, which is what makes the offsets above line up.
			pktDelta += wpacket.writeTo(os);
		}

	}
}
