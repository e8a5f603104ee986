/*
 * Keeps the entries of a ByteRecordTable, built with 2 as its last argument, as a list of
 * ByteArrayBuffer objects that can be searched by id and extended, and writes them back through a
 * new table built the same way.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PropertyTable
{
	protected ArrayList properties;

	public PropertyTable(byte[] buf, int off, int len)
	{
		properties = new ArrayList();

		// read property table
		ByteRecordTable prTable = new ByteRecordTable(buf, off, len, 2);

		int size = prTable.getCount();

		for (int x = 0; x < size; x++)
		{
			ByteArrayBuffer property = prTable.get(x);
			properties.add(property);
		}

	}

	/**
	 * To find a propertyID inside a propertyTable
	 * 
	 * @param prID
	 * @return {@link ByteArrayBuffer}
	 */
	public ByteArrayBuffer findProperty(int prID)
	{
		// Scans in insertion order and returns the first entry whose getStart equals prID, or null
		// when none does, so a duplicate id added later is never found.
		ByteArrayBuffer pr = null;
		for (int i = 0; i < properties.size(); i++)
		{
			pr = (ByteArrayBuffer) properties.get(i);
			if (pr.getStart() == prID)
				return pr;
		}

		return null;
	}

	public void addProperty(int id, int propertyType, byte[] value)
	{
		ByteArrayBuffer prop = new ByteArrayBuffer(id, propertyType, value);
		properties.add(prop);
	}

	public void writeTo(OutputStream stream) throws IOException
	{
		// An empty table writes no bytes at all.
		if (properties == null || properties.size() <= 0)
			return;
		ByteRecordTable prTable = new ByteRecordTable(2);
		for (int x = 0; x < properties.size(); x++)
		{
			prTable.add((ByteArrayBuffer) properties.get(x));
		}

		stream.write(prTable.toBytes());
	}
}
