/*
 * Gathers a page-layout block's lines, images and paths into one vector, widening the block's box
 * to cover each one added; lines and paths added here also get their bInBlock flag set.
 */
package com.qo.android.am.pdflib.blocker;

import java.util.Vector;

/**
 * A block of the page layout: type 1 text (its lines), 2 image, 3 table (its paths and lines),
 * with its background colour (-1 none) and text direction in degrees.
 */
public class BlockObj
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int layer;
	public int backgroundColor;
	public int type;
	public int direction;
	public Vector<Object> objs = new Vector<Object>(4, 4);
	public int reflowXBegin, reflowYBegin, reflowXEnd, reflowYEnd;

	public BlockObj(int xBeginA, int yBeginA, int xEndA, int yEndA, int layerA, int backgroundColorA, int typeA, int directionA)
	{
		xBegin = xBeginA;
		yBegin = yBeginA;
		xEnd = xEndA;
		yEnd = yEndA;
		layer = layerA;
		backgroundColor = backgroundColorA;
		type = typeA;
		direction = directionA;
	}

	/**
	 * Union of the current box and the given one, so the box only grows. Example: (10,10,50,20)
	 * grown by (40,5,80,15) becomes (10,5,80,20).
	 */
	private void grow(int x0, int y0, int x1, int y1)
	{
		xBegin = Math.min(xBegin, x0);
		yBegin = Math.min(yBegin, y0);
		xEnd = Math.max(xEnd, x1);
		yEnd = Math.max(yEnd, y1);
	}

	public void AddObj(TextLineObj line)
	{
		objs.addElement(line);
		line.bInBlock = true;
		grow(line.xBegin, line.yBegin, line.xEnd, line.yEnd);
	}

	public void AddTextLine(TextLineObj line)
	{
		AddObj(line);
	}

	/**
	 * Images carry no bInBlock flag, so only the vector and the box change.
	 */
	public void AddObj(ImageColl image)
	{
		objs.addElement(image);
		grow(image.xBegin, image.yBegin, image.xEnd, image.yEnd);
	}

	public void AddObj(PathColl path)
	{
		objs.addElement(path);
		path.bInBlock = true;
		grow(path.xBegin, path.yBegin, path.xEnd, path.yEnd);
	}
}
