package com.qo.android.am.pdflib.render;

/**
 * Where a line of the reading view lies: its box, its type (0 text, 1 image or other), and the
 * block and line it comes from.
 */
public class LineLocation
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int type;
	public int blockNumber;
	public int lineNumber;

	public LineLocation(int xBeginA, int yBeginA, int xEndA, int yEndA, int typeA, int blockNumberA, int lineNumberA)
	{
		xBegin = xBeginA;
		yBegin = yBeginA;
		xEnd = xEndA;
		yEnd = yEndA;
		type = typeA;
		blockNumber = blockNumberA;
		lineNumber = lineNumberA;
	}
}
