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
}
