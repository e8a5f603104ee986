package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.Record;

/**
 * Collects records handed to handleRecord and keeps the sum of their getRecordSize values, so a
 * caller can size a buffer from getSize before writeTo serializes them back to back from the
 * offset.
 */
final class RecordBuffer implements RecordHandler
{
	private int size;
	private List records;

	public RecordBuffer()
	{
		this.size = 0;
		this.records = new ArrayList(128);
	}

	public int getSize()
	{
		return this.size;
	}

	public int writeTo(int offset, byte[] data)
	{
		int total = 0;

		int count = this.records.size();

		for (int i = 0; i < count; i++)
		{
			Record r = (Record) records.get(i);

			int written = r.serialize(offset + total, data);

			total += written;
		}

		// The total is what the serialize calls reported, not the stored size.
		return total;
	}

	@Override
	public void handleRecord(Record record)
	{
		this.records.add(record);
		this.size += record.getRecordSize();
	}
}
