/*
 * Wraps an array of ByteBlockSlice records and hands them out as StreamWritable values,
 * regenerating them from an encoder when one is set.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class RecordSet
{
	private ByteBlockSlice[] records;
	private String name;
	private FilePath context;
	private int size;
	private ChunkEncoder encoder;

	RecordSet(Object[] records)
	{
		// Each element is cast, so one that is not a ByteBlockSlice throws ClassCastException.
		this.records = new ByteBlockSlice[records.length];

		for (int i = 0; i < records.length; i++)
		{
			this.records[i] = (ByteBlockSlice) records[i];
		}
		this.context = null;
		this.name = null;
		this.size = -1;
		this.encoder = null;
	}

	boolean hasContent()
	{
		return records.length > 0 || encoder != null;
	}

	/**
	 * Returns the records, first encoding them if an encoder is set.
	 */
	StreamWritable[] toRecords()
	{
		// With encoder null, as the constructor leaves it, this returns the slices passed in; with
		// an encoder, its output is capped at size bytes and split into slices of that size,
		// replacing the stored records.
		if (hasContent() && encoder != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
			LimitedOutputStream limiter = new LimitedOutputStream(baos, size);
			encoder.encode(new EncodingStream(limiter, context, name, size));

			byte[] data = baos.toByteArray();

			records = ByteBlockSlice.splitBytes(data, size);
		}

		return records;
	}
}
