/*
 * Builds a word as a doubly linked chain of characters whose box is the union of the constructor's
 * box and every added character's box.
 */
package com.qo.android.am.pdflib.blocker;

/**
 * A word: a chain of characters, its box growing with each one added.
 */
public class WordObj
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int baseline;
	public int fontSize;
	public CharObj firstChar, lastChar;
	public WordObj nextWord, prevWord;

	public WordObj(int xBeginA, int yBeginA, int xEndA, int yEndA, int baselineA, int fontSizeA)
	{
		xBegin = xBeginA;
		yBegin = yBeginA;
		xEnd = xEndA;
		yEnd = yEndA;
		baseline = baselineA;
		fontSize = fontSizeA;
	}

	public void AddChar(CharObj c)
	{
		// The first character only sets firstChar; each later one is linked to the previous
		// lastChar in both directions before becoming the new tail.
		if (lastChar == null)
			firstChar = c;
		else
		{
			lastChar.nextChar = c;
			c.prevChar = lastChar;
		}
		lastChar = c;
		xBegin = Math.min(xBegin, c.xBegin);
		xEnd = Math.max(xEnd, c.xEnd);
		yBegin = Math.min(yBegin, c.yBegin);
		yEnd = Math.max(yEnd, c.yEnd);
	}
}
