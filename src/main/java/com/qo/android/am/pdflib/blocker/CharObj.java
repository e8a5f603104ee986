package com.qo.android.am.pdflib.blocker;

import com.qo.android.am.pdflib.render.TextObj;

/**
 * One character placed on the page, linked to its neighbours in its word.
 */
public class CharObj
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int baseline;
	public char unicodeValue;
	public char glyphValue;
	public TextObj textObj;
	/** 0x40: the character ends a line with a hyphen. */
	public int flags;
	/** Position in the page's character array. */
	public int index;
	public CharObj nextChar, prevChar;
	public int reflowXBegin, reflowYBegin, reflowXEnd, reflowYEnd;

	public CharObj(int xBeginA, int yBeginA, int xEndA, int yEndA, int baselineA, char unicodeA, char glyphA, TextObj textObjA)
	{
		xBegin = xBeginA;
		yBegin = yBeginA;
		xEnd = xEndA;
		yEnd = yEndA;
		baseline = baselineA;
		unicodeValue = unicodeA;
		glyphValue = glyphA;
		textObj = textObjA;
	}
}
