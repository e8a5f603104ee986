/*
 * Collects a reading-view block's lines, images and paths, growing its box from each; the scale
 * fraction and shift that place the block stay at identity until set from outside.
 */
package com.qo.android.am.pdflib.blocker;

import java.util.Vector;

/**
 * A block laid out for reading view: its lines, images and paths, and the scale and shift that
 * place it.
 */
public class ReflowBlockObj
{
	/**
	 * Extremes start inverted so the first added object sets the box exactly; a block with nothing
	 * added keeps xBegin greater than xEnd.
	 */
	public int xBegin = Integer.MAX_VALUE, yBegin = Integer.MAX_VALUE, xEnd = Integer.MIN_VALUE, yEnd = Integer.MIN_VALUE;
	public int backgroundColor;
	public int type;
	public Vector<Object> objs = new Vector<Object>(4, 4);
	public int scaleNumerator = 1, scaleDenominator = 1;
	public int translateX, translateY;

	public ReflowBlockObj(int backgroundColorA, int typeA)
	{
		backgroundColor = backgroundColorA;
		type = typeA;
	}

	private void grow(int x0, int y0, int x1, int y1)
	{
		xBegin = Math.min(xBegin, x0);
		yBegin = Math.min(yBegin, y0);
		xEnd = Math.max(xEnd, x1);
		yEnd = Math.max(yEnd, y1);
	}

	public void AddReflowTextLine(ReflowTextLineObj line)
	{
		objs.addElement(line);
		grow(line.xBegin, line.yBegin, line.xEnd, line.yEnd);
	}

	/**
	 * Unlike BlockObj, adding here leaves the line's bInBlock flag untouched.
	 */
	public void AddTextLine(TextLineObj line)
	{
		objs.addElement(line);
		grow(line.xBegin, line.yBegin, line.xEnd, line.yEnd);
	}

	public void AddImageColl(ImageColl image)
	{
		objs.addElement(image);
		grow(image.xBegin, image.yBegin, image.xEnd, image.yEnd);
	}

	public void AddPathColl(PathColl path)
	{
		objs.addElement(path);
		grow(path.xBegin, path.yBegin, path.xEnd, path.yEnd);
	}
}
