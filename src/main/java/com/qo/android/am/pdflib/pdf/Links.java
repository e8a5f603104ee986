/*
 * Collects a page's usable link annotations, in array order. From an annotation array it keeps
 * each dictionary whose /Subtype is /Link and whose Link has both a rectangle and an action.
 * Anything other than an array gives an empty list.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * The link annotations of a page.
 */
public class Links
{
	private ArrayList<Link> links = new ArrayList<Link>();

	Links(Object annots, String baseURI)
	{
		if (!(annots instanceof PDFArray))
			return;
		PDFArray arr = (PDFArray) annots;
		for (int i = 0; i < arr.getLength(); ++i)
		{
			Object o = arr.get(i);
			// The == comparison works because the lexer interns names.
			if (o instanceof PDFDict && ((PDFDict) o).lookup("/Subtype") == "/Link")
			{
				Link l = new Link((PDFDict) o, baseURI);
				if (l.isOk())
					links.add(l);
			}
		}
	}

	public int getNumLinks()
	{
		return links.size();
	}

	public Link getLink(int i)
	{
		return links.get(i);
	}
}
