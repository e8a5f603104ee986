package com.qo.android.am.pdflib.pdf;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A dictionary object; keys are interned names with the leading '/'.
 */
public class PDFDict
{
	private XRef xref;
	private Hashtable<String, Object> map = new Hashtable<String, Object>();

	PDFDict(XRef xrefA)
	{
		xref = xrefA;
	}

	void add(String key, Object value)
	{
		// A null value means the entry is absent.
		if (value == null)
			map.remove(key);
		else
			map.put(key, value);
	}

	/** Adds the value a parser object holds (the object itself is reused by the caller). */
	void add(String key, PDFObject obj)
	{
		add(key, obj.type == 0 ? null : obj.obj);
	}

	Object lookupNF(String key)
	{
		return map.get(key);
	}

	Object lookup(String key)
	{
		Object o = map.get(key);
		return o instanceof PDFRef && xref != null ? xref.fetch((PDFRef) o) : o;
	}

	Enumeration<String> keys()
	{
		return map.keys();
	}

	int size()
	{
		return map.size();
	}

	@Override
	public String toString()
	{
		return map.toString();
	}
}
