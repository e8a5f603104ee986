/*
 * Holds a row and column index, plus a long offset within each, for one drawing position. The
 * constructor ignores parent and sets none of these fields itself, so each stays 0 until its
 * setter is called.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 *  Holds a cell position (row and column) with offsets
 */
public class DrawingMarker extends XmlElement
{

	private int row;
	private int col;
	private long rowOff;
	private long colOff;

	public DrawingMarker(XmlPullParser xmlParser, XmlNode parent)
	{
		super(xmlParser);
	}

	public int getCol()
	{
		return col;
	}

	public void setCol(int col)
	{
		this.col = col;
	}

	public void setColOff(long colOff)
	{
		this.colOff = colOff;
	}

	public int getRow()
	{
		return row;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public void setRowOff(long rowOff)
	{
		this.rowOff = rowOff;
	}

	public long getColOff()
	{
		return colOff;
	}

	public long getRowOff()
	{
		return rowOff;
	}
}
