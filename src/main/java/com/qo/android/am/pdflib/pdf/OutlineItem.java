/*
 * Builds outline entries lazily. Each item reads its title and action and keeps its /First and
 * /Next references unresolved. readItemList walks a sibling chain through the xref. open reads an
 * item's children only when asked and caches them until close drops them. Until then, getKids
 * gives an empty list.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.Vector;

/**
 * One outline entry: its title, action and, once opened, its kids.
 */
public class OutlineItem
{
	private XRef xref;
	private String title;
	private LinkAction action;
	private Object firstRef;
	private Object nextRef;
	private Vector<OutlineItem> kids;

	OutlineItem(PDFDict dict, XRef xrefA)
	{
		xref = xrefA;
		Object t = dict.lookup("/Title");
		title = t instanceof PDFString ? ((PDFString) t).toText() : "";
		action = LinkAction.parse(dict.lookup("/Dest"), dict.lookup("/A"), null);
		// Kept unresolved so that children are fetched only in open, and so that readItemList can
		// detect repeats by object number.
		firstRef = dict.lookupNF("/First");
		nextRef = dict.lookupNF("/Next");
	}

	/** The chain of items from first through /Next, stopping at a repeat. */
	static Vector<OutlineItem> readItemList(Object first, XRef xref)
	{
		Vector<OutlineItem> items = new Vector<OutlineItem>();
		java.util.HashSet<Integer> seen = new java.util.HashSet<Integer>();
		Object p = first;
		// Stops at a non-reference, at an object number seen before, or at 10000 items, so a
		// looping /Next chain cannot run forever.
		while (p instanceof PDFRef && seen.add(((PDFRef) p).getNum()) && items.size() < 10000)
		{
			Object o = xref.fetch((PDFRef) p);
			if (!(o instanceof PDFDict))
				break;
			OutlineItem item = new OutlineItem((PDFDict) o, xref);
			items.add(item);
			p = item.nextRef;
		}
		return items;
	}

	public String getTitle()
	{
		return title;
	}

	public LinkAction getAction()
	{
		return action;
	}

	public boolean hasKids()
	{
		return firstRef instanceof PDFRef;
	}

	public void open()
	{
		if (kids == null)
			kids = readItemList(firstRef, xref);
	}

	public void close()
	{
		kids = null;
	}

	public Vector<OutlineItem> getKids()
	{
		return kids == null ? new Vector<OutlineItem>() : kids;
	}
}
