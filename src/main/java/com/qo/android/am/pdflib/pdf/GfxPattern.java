/*
 * Turns a pattern object into a tiling or shading pattern according to /PatternType, and scales
 * pattern matrices into hundredths.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A pattern: type 1 tiling, type 2 shading. Matrices are in hundredths.
 */
abstract class GfxPattern implements Cloneable
{
	abstract int getType();

	static GfxPattern parse(Object obj)
	{
		PDFDict dict = obj instanceof PDFStream ? ((PDFStream) obj).getDict() : obj instanceof PDFDict ? (PDFDict) obj : null;
		if (dict == null)
			return null;
		Object t = dict.lookup("/PatternType");
		// A tiling pattern must be a stream, since it carries its own content. A shading pattern
		// may be a plain dictionary.
		if (t instanceof Integer && ((Integer) t).intValue() == 1 && obj instanceof PDFStream)
			return GfxTilingPattern.parse((PDFStream) obj);
		if (t instanceof Integer && ((Integer) t).intValue() == 2)
			return GfxShadingPattern.parse(dict);
		return null;
	}

	/** A six-number /Matrix times 100, or the identity. */
	static int[] matrix(Object o)
	{
		double[] m = Function.nums(o);
		int[] r = { 100, 0, 0, 100, 0, 0 };
		// Any /Matrix that is not exactly six numbers falls back to the identity. For example, [1
		// 0 0 1 10.5 0] becomes {100,0,0,100,1050,0}.
		if (m != null && m.length == 6)
			for (int i = 0; i < 6; ++i)
				r[i] = (int) Math.round(m[i] * 100);
		return r;
	}

	@Override
	public Object clone()
	{
		try
		{
			// Because the class implements Cloneable, Object.clone makes a shallow copy here, so
			// array fields are shared with the copy.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalException(e.toString());
		}
	}
}
