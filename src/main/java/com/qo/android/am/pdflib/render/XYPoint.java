package com.qo.android.am.pdflib.render;

/**
 * A point in device or page units.
 */
public class XYPoint
{
	public int x;
	public int y;

	public XYPoint()
	{
	}

	public XYPoint(int xval, int yval)
	{
		x = xval;
		y = yval;
	}

	public XYPoint(XYPoint other)
	{
		x = other.x;
		y = other.y;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof XYPoint && ((XYPoint) o).x == x && ((XYPoint) o).y == y;
	}

	@Override
	public int hashCode()
	{
		return x * 31 + y;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ")";
	}
}
