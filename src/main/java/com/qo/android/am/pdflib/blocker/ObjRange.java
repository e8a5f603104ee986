package com.qo.android.am.pdflib.blocker;

/**
 * A range of character indexes, end exclusive.
 */
public class ObjRange
{
	public int start;
	public int end;

	public ObjRange(int startA, int endA)
	{
		start = startA;
		end = endA;
	}
}
