package com.qo.android.am.pdflib.pdf;

/**
 * A link annotation: its rectangle (hundredths of a point) and action.
 */
public class Link
{
	private PDFRectangle rect;
	private LinkAction action;

	Link(PDFDict dict, String baseURI)
	{
		rect = PDFRectangle.parse(dict.lookup("/Rect"));
		action = LinkAction.parse(dict.lookup("/Dest"), dict.lookup("/A"), baseURI);
	}

	boolean isOk()
	{
		return rect != null && action != null;
	}

	public PDFRectangle getRect()
	{
		return rect;
	}

	public LinkAction getAction()
	{
		return action;
	}
}
