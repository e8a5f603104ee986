package com.qo.android.am.pdflib.blocker;

import com.qo.android.am.pdflib.render.PathObj;

import java.util.Vector;

/**
 * Paths that form one horizontal or vertical line, or one other shape, of the page.
 */
public class PathColl
{
	public int xBegin, yBegin, xEnd, yEnd;
	public int area;
	public boolean bHorLine, bVertLine;
	public boolean bFilled;
	public boolean bInBlock;
	public int layer;
	public Vector<PathObj> pathObjs = new Vector<PathObj>(2, 2);

	public PathColl(PathObj path, boolean horLine, boolean vertLine, int layerA)
	{
		xBegin = path.userBBox.x;
		yBegin = path.userBBox.y;
		xEnd = xBegin + Math.max(1, path.userBBox.width);
		yEnd = yBegin + Math.max(1, path.userBBox.height);
		area = (xEnd - xBegin) * (yEnd - yBegin);
		bHorLine = horLine;
		bVertLine = vertLine;
		bFilled = path.pathType == 0 || path.pathType == 1; // even-odd or non-zero fill
		layer = layerA;
		pathObjs.addElement(path);
	}
}
