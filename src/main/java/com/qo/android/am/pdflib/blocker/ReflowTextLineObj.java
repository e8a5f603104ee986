package com.qo.android.am.pdflib.blocker;

import com.qo.android.am.pdflib.render.TextObj;

import java.util.Vector;

/**
 * A line of reflowed text: its text objects and underlines (x begin, x end, y), with its box.
 */
public class ReflowTextLineObj
{
	public int xBegin = Integer.MAX_VALUE, yBegin = Integer.MAX_VALUE, xEnd = Integer.MIN_VALUE, yEnd = Integer.MIN_VALUE;
	public Vector<TextObj> textObjs = new Vector<TextObj>(4, 4);
	public Vector<int[]> underlines = new Vector<int[]>(1, 1);

	public ReflowTextLineObj()
	{
	}

	public void AddTextObj(TextObj t)
	{
		textObjs.addElement(t);
		if (t.userBBox != null)
		{
			xBegin = Math.min(xBegin, t.userBBox.x);
			yBegin = Math.min(yBegin, t.userBBox.y);
			xEnd = Math.max(xEnd, t.userBBox.x + t.userBBox.width);
			yEnd = Math.max(yEnd, t.userBBox.y + t.userBBox.height);
		}
	}

	public void AddUnderline(int x0, int x1, int y)
	{
		underlines.addElement(new int[] { x0, x1, y });
	}
}
