/*
 * Builds one drawable annotation from its dictionary: the /Rect rectangle, the /F flags, one
 * normal appearance stream and a border style taken from /BS, or from /Border when /BS is absent.
 * draw checks the flags against screen or print output and hands the appearance, border and
 * corners to Gfx.drawAnnot.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * One annotation: its rectangle, its normal appearance stream and its border.
 */
class Annot
{
	private static final int FLAG_HIDDEN = 2;
	private static final int FLAG_PRINT = 4;
	private static final int FLAG_NO_VIEW = 32;
	private PDFRectangle rect;
	private Object appearance;
	private AnnotBorderStyle borderStyle;
	private int flags;
	private boolean ok;

	Annot(XRef xref, PDFDict dict)
	{
		rect = PDFRectangle.parse(dict.lookup("/Rect"));
		// A missing or unreadable /Rect makes isOk false; draw itself reads rect without checking.
		ok = rect != null;
		Object f = dict.lookup("/F");
		// With no integer /F the flags are 0, so the annotation is drawn on screen but skipped
		// when printing.
		flags = f instanceof Integer ? ((Integer) f).intValue() : 0;
		Object ap = dict.lookup("/AP");
		if (ap instanceof PDFDict)
		{
			Object n = ((PDFDict) ap).lookup("/N");
			if (n instanceof PDFDict)
			{
				// one appearance per state, chosen by /AS
				Object as = dict.lookup("/AS");
				// With a state dictionary but no /AS name, no appearance is kept.
				n = as instanceof String ? ((PDFDict) n).lookup((String) as) : null;
			}
			if (n instanceof PDFStream)
				appearance = n;
		}
		borderStyle = parseBorder(dict);
	}

	private static AnnotBorderStyle parseBorder(PDFDict dict)
	{
		double width = 1;
		int type = 1;
		double[] dash = new double[0];
		Object bs = dict.lookup("/BS");
		if (bs instanceof PDFDict)
		{
			Object w = ((PDFDict) bs).lookup("/W");
			width = w instanceof Number ? ((Number) w).doubleValue() : 1;
			Object s = ((PDFDict) bs).lookup("/S");
			type = s == "/D" ? 2 : s == "/B" ? 3 : s == "/I" ? 4 : s == "/U" ? 5 : 1;
			Object d = ((PDFDict) bs).lookup("/D");
			if (d instanceof PDFArray)
				dash = numbers((PDFArray) d, 0);
		}
		else
		{
			Object border = dict.lookup("/Border");
			if (border instanceof PDFArray && ((PDFArray) border).getLength() >= 3)
			{
				PDFArray arr = (PDFArray) border;
				Object w = arr.get(2);
				// In a /Border array the third entry is the width, for example [0 0 2 [3]] gives
				// width 2 and a dash of {3}.
				width = w instanceof Number ? ((Number) w).doubleValue() : 0;
				if (arr.getLength() > 3 && arr.get(3) instanceof PDFArray)
				{
					type = 2;
					dash = numbers((PDFArray) arr.get(3), 0);
				}
			}
		}
		Object c = dict.lookup("/C");
		// A /C that is not exactly three numbers, such as a grey [0.5], leaves no border.
		double[] rgb = c instanceof PDFArray ? numbers((PDFArray) c, 0) : new double[0];
		if (rgb.length != 3)
			return null; // no colour: the border is not drawn
		return new AnnotBorderStyle(type, width, dash, rgb[0], rgb[1], rgb[2]);
	}

	private static double[] numbers(PDFArray arr, int from)
	{
		// A start past the end gives an empty array; entries that are not numbers become 0.
		double[] v = new double[Math.max(0, arr.getLength() - from)];
		for (int i = 0; i < v.length; ++i)
		{
			Object o = arr.get(from + i);
			v[i] = o instanceof Number ? ((Number) o).doubleValue() : 0;
		}
		return v;
	}

	boolean isOk()
	{
		return ok;
	}

	void draw(Gfx gfx, boolean printing)
	{
		// For example, flags 4 draw on screen and in print, and flags 6 never draw, because the
		// hidden bit wins.
		if ((flags & FLAG_HIDDEN) != 0 || (printing && (flags & FLAG_PRINT) == 0) || (!printing && (flags & FLAG_NO_VIEW) != 0))
			return;
		if (appearance == null && borderStyle == null)
			return;
		gfx.drawAnnot(appearance, borderStyle, rect.x1, rect.y1, rect.x2, rect.y2);
	}
}
