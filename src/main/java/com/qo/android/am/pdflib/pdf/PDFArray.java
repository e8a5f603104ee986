package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * An array object. get resolves references through the xref; getNF returns items as stored.
 */
public class PDFArray
{
	private XRef xref;
	private ArrayList<Object> items = new ArrayList<Object>();

	PDFArray(XRef xrefA)
	{
		xref = xrefA;
	}

	void add(Object o)
	{
		items.add(o);
	}

	int getLength()
	{
		return items.size();
	}

	Object getNF(int i)
	{
		return i >= 0 && i < items.size() ? items.get(i) : null;
	}

	Object get(int i)
	{
		Object o = getNF(i);
		return o instanceof PDFRef && xref != null ? xref.fetch((PDFRef) o) : o;
	}

	/** Like get, for the content stream's text arrays, which hold no references. */
	Object getFast(int i)
	{
		return items.get(i);
	}

	@Override
	public String toString()
	{
		return items.toString();
	}
}
