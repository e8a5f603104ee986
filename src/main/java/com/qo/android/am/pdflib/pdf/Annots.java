package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * A page's annotations that can be drawn.
 */
class Annots
{
	private ArrayList<Annot> annots = new ArrayList<Annot>();

	Annots(XRef xref, Catalog catalog, Object annotsObj)
	{
		if (!(annotsObj instanceof PDFArray))
			return;
		PDFArray arr = (PDFArray) annotsObj;
		for (int i = 0; i < arr.getLength(); ++i)
		{
			Object o = arr.get(i);
			if (o instanceof PDFDict)
			{
				Annot a = new Annot(xref, (PDFDict) o);
				if (a.isOk())
					annots.add(a);
			}
		}
	}

	/**
	 * Fields are drawn from their own appearance streams; appearances for fields that have none
	 * are not built, so such fields stay blank.
	 */
	void generateAppearances(PDFDict acroForm)
	{
	}

	int getNumAnnots()
	{
		return annots.size();
	}

	Annot getAnnot(int i)
	{
		return annots.get(i);
	}
}
