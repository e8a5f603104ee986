/*
 * Holds the workbook's record list with nine int positions into it and a last reference index.
 * insertRecord adds a record and moves each position at or after the insertion index up by one, so
 * it still points to the same record. lastRef moves only when it is not -1. The setters,
 * setRecords and direct edits of the returned list change no positions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.record.Record;

public class WorkbookRecordList
{
	private List records = new ArrayList();
	/**
	 * Positions start at 0, so before they are set, an insert at index 0 still raises them to 1.
	 */
	private int offsetA = 0;
	private int offsetB = 0;
	private int offsetC = 0;
	private int offsetD = 0;
	private int offsetE = 0;
	private int offsetF = 0;
	private int offsetG = 0;
	private int offsetH = 0;
	private int offsetI = 0;
	private int lastRef = -1;

	public WorkbookRecordList()
	{
	}

	public int size()
	{
		return records.size();
	}

	/**
	 * Throws on an index outside the list, and the cast throws if the entry is not a Record.
	 */
	public Record getRecord(int recordIndex)
	{
		return (Record) records.get(recordIndex);
	}

	/**
	 * Inserts the given record and shifts every stored offset at or after the index
	 *
	 * @param index               The index at which to put the new record
	 * @param newRecord           The new record
	 */
	public void insertRecord(int index, Record newRecord)
	{
		// Example: with offsetA at 5, inserting at 3 or 5 makes it 6, while inserting at 6 leaves
		// it at 5.
		records.add(index, newRecord);

		if (getOffsetA() >= index)
		{
			setOffsetA(offsetA + 1);
		}
		if (getOffsetB() >= index)
		{
			setOffsetB(offsetB + 1);
		}
		if (getOffsetC() >= index)
		{
			setOffsetC(offsetC + 1);
		}
		if (getOffsetD() >= index)
		{
			setOffsetD(offsetD + 1);
		}
		if (getOffsetE() >= index)
		{
			setOffsetE(offsetE + 1);
		}
		if (getOffsetF() >= index)
		{
			setOffsetF(offsetF + 1);
		}
		if (getOffsetG() >= index)
		{
			setOffsetG(offsetG + 1);
		}
		if (getOffsetH() >= index)
		{
			setOffsetH(offsetH + 1);
		}
		// -1 means no last reference is set
		if ((getLastRef() != -1) && (getLastRef() >= index))
		{
			setLastRef(lastRef + 1);
		}
		if (getOffsetI() >= index)
		{
			setOffsetI(getOffsetI() + 1);
		}

	}

	public void setRecords(List recordList)
	{
		// Keeps the given list itself, so later changes through either reference show in both.
		records = recordList;
	}

	/**
	 * Returns the live list; adding to it directly skips the position updates done by
	 * insertRecord.
	 */
	public List getRecords()
	{
		return records;
	}

	public void setOffsetA(int offset)
	{
		this.offsetA = offset;
	}

	public Iterator iterator()
	{
		return records.iterator();
	}

	public void setOffsetB(int offset)
	{
		this.offsetB = offset;
	}

	public int getOffsetA()
	{
		return offsetA;
	}

	public void setOffsetC(int offset)
	{
		this.offsetC = offset;
	}

	public int getOffsetB()
	{
		return offsetB;
	}

	public void setOffsetD(int offset)
	{
		this.offsetD = offset;
	}

	public int getOffsetC()
	{
		return offsetC;
	}

	public void setOffsetE(int offset)
	{
		this.offsetE = offset;
	}

	public int getOffsetD()
	{
		return offsetD;
	}

	public void setOffsetF(int offset)
	{
		this.offsetF = offset;
	}

	public int getOffsetE()
	{
		return offsetE;
	}

	public void setLastRef(int lastRef)
	{
		this.lastRef = lastRef;
	}

	public int getOffsetF()
	{
		return offsetF;
	}

	public void setOffsetG(int offset)
	{
		this.offsetG = offset;
	}

	public int getLastRef()
	{
		return lastRef;
	}

	public void setOffsetH(int offset)
	{
		this.offsetH = offset;
	}

	public int getOffsetG()
	{
		return offsetG;
	}

	public void setOffsetI(int offsetI)
	{
		this.offsetI = offsetI;
	}

	public int getOffsetH()
	{
		return offsetH;
	}

	public int getOffsetI()
	{
		return offsetI;
	}
}
