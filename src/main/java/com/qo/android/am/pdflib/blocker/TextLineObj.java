package com.qo.android.am.pdflib.blocker;

import java.util.Vector;

/**
 * A line of text: a chain of words, with links to the lines before and after it in reading
 * order and above and below it on the page, and the underlines found under it.
 */
public class TextLineObj
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int baseline;
	public int layer;
	public int fontSize;
	public int direction;
	public WordObj firstWord, lastWord;
	public TextLineObj nextTextLine, prevTextLine;
	public TextLineObj aboveTextLine, belowTextLine;
	public boolean bInBlock;
	public Vector<PathColl> underlines;

	public TextLineObj(int xBeginA, int yBeginA, int xEndA, int yEndA, int baselineA, int layerA, int fontSizeA, int directionA)
	{
		xBegin = xBeginA;
		yBegin = yBeginA;
		xEnd = xEndA;
		yEnd = yEndA;
		baseline = baselineA;
		layer = layerA;
		fontSize = fontSizeA;
		direction = directionA;
	}

	public void AddWord(WordObj w)
	{
		if (lastWord == null)
			firstWord = w;
		else
		{
			lastWord.nextWord = w;
			w.prevWord = lastWord;
		}
		lastWord = w;
	}

	public void AddUnderline(PathColl p)
	{
		if (underlines == null)
			underlines = new Vector<PathColl>(2, 2);
		underlines.addElement(p);
	}
}
