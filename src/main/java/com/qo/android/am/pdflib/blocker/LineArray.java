package com.qo.android.am.pdflib.blocker;

import java.util.Vector;

/**
 * Horizontal lines by their y and vertical lines by their x, for finding tables.
 */
public class LineArray
{
	public Vector[] horLines;
	public Vector[] vertLines;

	public LineArray(int pageWidth, int pageHeight)
	{
		horLines = new Vector[Math.max(0, pageHeight)];
		vertLines = new Vector[Math.max(0, pageWidth)];
	}
}
