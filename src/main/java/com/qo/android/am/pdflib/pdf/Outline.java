/*
 * Reads the top-level outline entries by following the /First chain of the outline dictionary.
 * Without that dictionary the list is empty.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.Vector;

/**
 * The document outline's top-level items.
 */
class Outline
{
	private Vector<OutlineItem> items;

	Outline(Object outlineObj, XRef xref)
	{
		if (outlineObj instanceof PDFDict)
			items = OutlineItem.readItemList(((PDFDict) outlineObj).lookupNF("/First"), xref);
		else
			items = new Vector<OutlineItem>();
	}

	Vector<OutlineItem> getItems()
	{
		return items;
	}
}
