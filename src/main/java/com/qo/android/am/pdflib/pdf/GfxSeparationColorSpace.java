/*
 * Holds a Separation or DeviceN space's component count, alternate space and tint function. To get
 * RGB or CMYK it converts the tints through the function to an alternate-space colour, then asks
 * the alternate space.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Separation and DeviceN: the tint components go through the tint transform into the alternate
 * space.
 */
class GfxSeparationColorSpace extends GfxColorSpace
{
	private int nComps;
	private boolean deviceN;
	private GfxColorSpace alt;
	private Function func;

	static GfxSeparationColorSpace parse(PDFArray arr, boolean deviceN, int depth)
	{
		if (arr.getLength() < 4)
			return null;
		GfxSeparationColorSpace cs = new GfxSeparationColorSpace();
		cs.deviceN = deviceN;
		Object names = arr.get(1);
		// Separation always has one tint. DeviceN has one tint per colorant name, and gets 0
		// (rejected below) when the names entry is not an array.
		cs.nComps = deviceN ? (names instanceof PDFArray ? ((PDFArray) names).getLength() : 0) : 1;
		cs.alt = GfxColorSpace.parse(arr.get(2), depth + 1);
		cs.func = Function.parse(arr.get(3));
		// The count must fit in a GfxColor, which holds at most MAX_COMPS components.
		if (cs.nComps < 1 || cs.nComps > GfxColor.MAX_COMPS || cs.alt == null || cs.func == null)
		{
			PDFError.error(-1, "Bad Separation/DeviceN color space");
			return null;
		}
		return cs;
	}

	@Override
	int getMode()
	{
		return deviceN ? 9 : 8;
	}

	@Override
	int getNComps()
	{
		return nComps;
	}

	@Override
	GfxColor getDefaultColor()
	{
		GfxColor c = new GfxColor();
		// Every tint defaults to 1.0, which is full colorant.
		for (int i = 0; i < nComps; ++i)
			c.c[i] = 0x10000;
		return c;
	}

	private GfxColor toAlt(GfxColor color)
	{
		// Tints go into the function as doubles, and only the first alt.getNComps() outputs are
		// kept as the alternate colour.
		double[] in = new double[nComps];
		for (int i = 0; i < nComps; ++i)
			in[i] = GfxColor.colToDbl(color.c[i]);
		double[] out = new double[GfxColor.MAX_COMPS];
		func.transform(in, out);
		GfxColor a = new GfxColor();
		for (int i = 0; i < alt.getNComps(); ++i)
			a.c[i] = GfxColor.dblToCol(out[i]);
		return a;
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		return alt.getRGB(toAlt(color));
	}

	@Override
	GfxCMYK getCMYK(GfxColor color)
	{
		return alt.getCMYK(toAlt(color));
	}
}
