package com.qo.android.am.pdflib.pdf;

/**
 * A rectangle in hundredths of a point, normalised so that x1 <= x2 and y1 <= y2.
 */
public class PDFRectangle
{
	int x1, y1, x2, y2;

	PDFRectangle()
	{
	}

	PDFRectangle(int x1A, int y1A, int x2A, int y2A)
	{
		x1 = Math.min(x1A, x2A);
		x2 = Math.max(x1A, x2A);
		y1 = Math.min(y1A, y2A);
		y2 = Math.max(y1A, y2A);
	}

	/** The rectangle of a four-number array, or null. */
	static PDFRectangle parse(Object obj)
	{
		if (!(obj instanceof PDFArray) || ((PDFArray) obj).getLength() != 4)
			return null;
		int[] v = new int[4];
		for (int i = 0; i < 4; ++i)
		{
			Object o = ((PDFArray) obj).get(i);
			if (!(o instanceof Number))
				return null;
			v[i] = Math.round(((Number) o).floatValue() * 100);
		}
		return new PDFRectangle(v[0], v[1], v[2], v[3]);
	}

	boolean isValid()
	{
		return x1 < x2 && y1 < y2;
	}

	/** Intersects this with r in place. */
	void clipTo(PDFRectangle r)
	{
		x1 = Math.max(x1, r.x1);
		y1 = Math.max(y1, r.y1);
		x2 = Math.min(x2, r.x2);
		y2 = Math.min(y2, r.y2);
	}
}
