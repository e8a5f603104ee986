/*
 * Expands an Indexed space's lookup table into base-space colours when it is parsed. At draw time,
 * a colour's first component is rounded to an index and its base colour is handed to the base
 * space for RGB or CMYK.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Indexed: a colour is an index 0..hival into a table of base-space colours.
 */
class GfxIndexedColorSpace extends GfxColorSpace
{
	private GfxColorSpace base;
	private int indexHigh;
	private int[] lookup; // indexHigh + 1 entries of base.getNComps() components, 16.16

	static GfxIndexedColorSpace parse(PDFArray arr, int depth)
	{
		GfxColorSpace base = GfxColorSpace.parse(arr.get(1), depth + 1);
		Object hiObj = arr.get(2);
		if (base == null || !(hiObj instanceof Integer))
		{
			PDFError.error(-1, "Bad Indexed color space");
			return null;
		}
		GfxIndexedColorSpace cs = new GfxIndexedColorSpace();
		cs.base = base;
		// The high index is clamped to 0..255, so the table always holds 1 to 256 entries.
		cs.indexHigh = Math.max(0, Math.min(255, ((Integer) hiObj).intValue()));
		int n = base.getNComps();
		double[] low = new double[GfxColor.MAX_COMPS], range = new double[GfxColor.MAX_COMPS];
		// Table bytes are scaled into the base space's default decode ranges, which matters for
		// bases such as Lab whose components are not 0..1.
		base.getDefaultRanges(low, range, cs.indexHigh);
		cs.lookup = new int[(cs.indexHigh + 1) * n];
		Object table = arr.get(3);
		byte[] bytes;
		if (table instanceof PDFStream)
		{
			PDFStream s = (PDFStream) table;
			s.reset();
			bytes = new byte[cs.lookup.length];
			for (int i = 0; i < bytes.length; ++i)
			{
				// A stream that ends early fills the remaining entries with 0.
				int c = s.getChar();
				bytes[i] = (byte) (c < 0 ? 0 : c);
			}
			s.close();
		}
		else if (table instanceof PDFString)
		{
			String t = ((PDFString) table).getString();
			bytes = new byte[cs.lookup.length];
			// If the string is shorter than the table, the remaining bytes stay 0.
			for (int i = 0; i < bytes.length && i < t.length(); ++i)
				bytes[i] = (byte) t.charAt(i);
		}
		else
		{
			PDFError.error(-1, "Bad Indexed color space (lookup table)");
			return null;
		}
		for (int i = 0; i < cs.lookup.length; ++i)
			cs.lookup[i] = GfxColor.dblToCol(low[i % n] + (bytes[i] & 0xff) / 255.0 * range[i % n]);
		return cs;
	}

	@Override
	int getMode()
	{
		return 7;
	}

	@Override
	int getNComps()
	{
		return 1;
	}

	/** The base colour of the index held in color.c[0]. */
	GfxColor mapColorToBase(GfxColor color)
	{
		int n = base.getNComps();
		// The index is stored as a 16.16 value: index 3 arrives as 0x30000 and is rounded, then
		// clamped into 0..indexHigh.
		int idx = (int) (GfxColor.colToDbl(color.c[0]) + 0.5);
		idx = Math.max(0, Math.min(indexHigh, idx));
		GfxColor b = new GfxColor();
		System.arraycopy(lookup, idx * n, b.c, 0, n);
		return b;
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		return base.getRGB(mapColorToBase(color));
	}

	@Override
	GfxCMYK getCMYK(GfxColor color)
	{
		return base.getCMYK(mapColorToBase(color));
	}

	@Override
	void getDefaultRanges(double[] decodeLow, double[] decodeRange, int maxImgPixel)
	{
		// An image sample s decodes to s itself, so the raw sample value becomes the index.
		decodeLow[0] = 0;
		decodeRange[0] = maxImgPixel;
	}
}
