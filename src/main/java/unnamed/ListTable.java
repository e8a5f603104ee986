/*
 * Holds a document's lists and list overrides, read from two byte regions and written back in the
 * same shape. Lists live in a map keyed by each PropertyBlock's getCount value, so writeLists
 * emits them in ascending key order; overrides live in an ordered list that getOverride addresses
 * from 1. Each region stores a count, then fixed-size records (28 bytes for lists, 16 for
 * overrides), then the variable-length levels of all records packed after them in record order;
 * reading and writing both walk that layout.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class ListTable
{
	private TreeMap lists;
	private ArrayList overrides;

	public ListTable()
	{
		lists = new TreeMap();
		overrides = new ArrayList();
	}

	/**
	 * Reads the lists and list overrides from the document data.
	 * 
	 * @param documentData
	 * @param listOffset
	 * @param listOverideOffset
	 */
	public ListTable(byte[] documentData, int listOffset, int listOverideOffset)
	{
		lists = new TreeMap();
		overrides = new ArrayList();

		int offset = listOffset;

		short lstCount = ByteUtils.readShort(documentData, offset);
		offset += 2;

		// Levels start after all fixed records: with 3 lists at listOffset 100, the records occupy
		// 102 to 185 and the first level begins at 186.
		int dataOffset = offset + lstCount * 28;

		ListLevel listLevel = null;
		for (int i = 0; i < lstCount; i++)
		{
			PropertyBlock listData = new PropertyBlock(documentData, offset);
			lists.put(listData.getCount(), listData);
			offset += 28;

			int numParas = listData.getPageCount();
			for (int x = 0; x < numParas; x++)
			{
				listLevel = new ListLevel(documentData, dataOffset);
				listData.setPage(x, listLevel);
				// Each level's length comes from its getSize, so a level whose getSize differs
				// from the bytes it read puts every later level out of step.
				dataOffset += listLevel.getSize();
			}
		}

		int lfoCount = ByteUtils.readInt(documentData, listOverideOffset);
		offset = listOverideOffset + 4;
		int lvlCount = 0;

		DataBlock listOverrideData = null;
		// Same layout as the lists, with 16-byte records and a 4-byte count: 2 overrides at offset
		// 500 put the first level at 536.
		dataOffset = offset + lfoCount * 16;
		ControlRecord lvl = null;

		for (int x = 0; x < lfoCount; x++)
		{
			listOverrideData = new DataBlock(documentData, offset);
			offset += 16;

			lvlCount = listOverrideData.getBlockCount();

			for (int i = 0; i < lvlCount; i++)
			{
				// skip 0xFF bytes before the next override level
				while (documentData[dataOffset] == (byte) 0xFF)
				{
					dataOffset++;
				}

				lvl = new ControlRecord(documentData, dataOffset);
				listOverrideData.setBlock(i, lvl);
				dataOffset += lvl.getSize();
			}

			overrides.add(listOverrideData);
		}
	}

	/**
	 * An id already present keeps its existing list, but the override is appended either way, so
	 * overrides can grow while lists do not; the returned id is the key of whichever list is
	 * stored.
	 */
	public int addList(PropertyBlock listDataBlock, DataBlock dataTable)
	{
		if (!lists.containsKey(listDataBlock.getCount()))
		{
			lists.put(listDataBlock.getCount(), listDataBlock);
		}
		overrides.add(dataTable);
		return listDataBlock.getCount();
	}

	/**
	 * ilfo counts from 1: ilfo 1 reads index 0, and 0 or a value past the size makes get throw.
	 */
	public DataBlock getOverride(int ilfo)
	{
		// ListOverride contains the info of current list
		return (DataBlock) overrides.get(ilfo - 1);
	}

	/**
	 * Returns null after logging when no list has the id, and returns null without logging when
	 * option is not below that list's page count.
	 */
	public ListLevel getListLevel(int openofficeListID, int option)
	{
		ListLevel theLevel = null;
		PropertyBlock listData = (PropertyBlock) lists.get(new Integer(openofficeListID));
		if (listData == null)
		{
			Log.error("ListData does not exist for listID = " + openofficeListID);
		}
		else if (option < listData.getPageCount())
			theLevel = listData.getPages()[option];

		return theLevel;
	}

	public ArrayList getOverrides()
	{
		return overrides;
	}

	public void writeLists(CountingByteStream output) throws IOException
	{
		// TreeMap key order fixes the order of both the records and the levels, so the levels
		// written later line up with the records written here.
		Integer[] listarrayID = (Integer[]) lists.keySet().toArray(new Integer[0]);
		ByteArrayOutputStream listLevels = new ByteArrayOutputStream();
		byte[] listCount = new byte[2];
		ByteUtils.writeShort(listCount, (short) listarrayID.length);
		output.write(listCount);
		// Records go straight to output while levels collect in a buffer, so all records precede
		// all levels, as the reading constructor expects.
		for (int x = 0; x < listarrayID.length; x++)
		{

			PropertyBlock listdata = (PropertyBlock) lists.get(listarrayID[x]);
			output.write(listdata.toBytes());
			ListLevel[] levels = listdata.getPages();
			for (int i = 0; i < levels.length; i++)
			{
				listLevels.write(levels[i].toByteArray());
			}
		}
		output.write(listLevels.toByteArray());
	}

	public PropertyBlock getList(int ilst)
	{
		return (PropertyBlock) lists.get(new Integer(ilst));
	}

	public void writeOverrides(CountingByteStream output) throws IOException
	{
		ByteArrayOutputStream levels = new ByteArrayOutputStream();
		int size = overrides.size();
		byte[] ovrSize = new byte[4];
		ByteUtils.writeLeadingInt(ovrSize, size);
		output.write(ovrSize);
		for (int x = 0; x < size; x++)
		{
			DataBlock data = (DataBlock) overrides.get(x);
			output.write(data.toBytes());
			// Each override's levels follow a character position, 0xFFFFFFFF when unused.
			levels.write(new byte[] { -1, -1, -1, -1 });
			ControlRecord[] levelss = data.getBlocks();
			for (int i = 0; i < levelss.length; i++)
			{
				levels.write(levelss[i].serialize());
			}
		}
		output.write(levels.toByteArray());
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		else if (!(o instanceof ListTable))
			return false;
		else
		{
			ListTable lt = (ListTable) o;
			if (lists.size() != lt.lists.size())
				return false;
			else
			{
				Object key;
				Iterator itKey = lists.keySet().iterator();
				// compare lists
				while (itKey.hasNext())
				{
					key = itKey.next();
					// Lists are compared by key, then overrides by position.
					if (!((PropertyBlock) lists.get(key)).equals((PropertyBlock) lt.lists.get(key)))
						return false;
				}
				// compare overrides
				int size = overrides.size();
				if (size != lt.overrides.size())
					return false;
				for (int x = 0; x < size; x++)
				{
					if (!((DataBlock) overrides.get(x)).equals(lt.overrides.get(x)))
						return false;
				}
				return true;
			}
		}
	}

	@Override
	public int hashCode()
	{
		assert false : "hashCode not designed";
		return 42;
	}

}
