package com.qo.android.am.pdflib.blocker;

import com.qo.android.am.pdflib.pdf.LinkGoTo;

import java.util.Vector;

/**
 * Rectangles marking something on a page. Types: 0 empty, 1 selection (str holds its text),
 * 2 search hit, 3 link inside the document (link), 4 URI (str holds the address).
 */
public class PageRect
{
	public Vector rects;
	public Vector baselines;
	public String str;
	public LinkGoTo link;
	public int type;

	public PageRect(Vector rectsA, Vector baselinesA, int typeA)
	{
		rects = rectsA;
		baselines = baselinesA;
		type = typeA;
	}

	public PageRect(Vector rectsA, Vector baselinesA, String strA, int typeA)
	{
		this(rectsA, baselinesA, typeA);
		str = strA;
	}

	public PageRect(Vector rectsA, Vector baselinesA, LinkGoTo linkA, int typeA)
	{
		this(rectsA, baselinesA, typeA);
		link = linkA;
	}
}
