package com.qo.android.am.pdflib.app;

import com.qo.android.am.pdflib.blocker.ObjRange;
import com.qo.android.am.pdflib.render.XYPoint;
import com.qo.android.am.pdflib.render.XYRect;

/**
 * A place to scroll to once its page is ready. Types: 0 none, 1 image rect, 2 text range, 3 text
 * rect, 4 and 7 page trailing and leading edge, 5 point offset, 6 rect, 8 PDF point.
 */
public class Location
{
	private int type;
	private Object obj;

	public void set(int typeA, Object objA)
	{
		type = typeA;
		obj = objA;
	}

	public void reset()
	{
		type = 0;
		obj = null;
	}

	public int getType()
	{
		return type;
	}

	public XYPoint getPoint()
	{
		return obj instanceof XYPoint ? (XYPoint) obj : null;
	}

	public XYRect getRect()
	{
		return obj instanceof XYRect ? (XYRect) obj : null;
	}

	public ObjRange getRange()
	{
		return obj instanceof ObjRange ? (ObjRange) obj : null;
	}
}
