package com.qo.android.am.pdflib.pdf;

/**
 * Maps image samples of a given bit depth through /Decode into colours of a colour space.
 * lookup[comp][sample] holds the component value in 16.16.
 */
class GfxImageColorMap
{
	private int bits;
	private GfxColorSpace colorSpace;
	private int nComps;
	private int[][] lookup;
	double[] decodeLow;
	double[] decodeRange;

	GfxImageColorMap(int bitsA, Object decode, GfxColorSpace colorSpaceA) throws SyntaxException
	{
		bits = bitsA;
		colorSpace = colorSpaceA;
		if (bits < 1 || bits > 16 || colorSpace == null)
			throw new SyntaxException("Bad image parameters");
		nComps = colorSpace.getNComps();
		int maxPixel = (1 << bits) - 1;
		decodeLow = new double[GfxColor.MAX_COMPS];
		decodeRange = new double[GfxColor.MAX_COMPS];
		if (decode instanceof PDFArray)
		{
			PDFArray arr = (PDFArray) decode;
			if (arr.getLength() < 2 * nComps)
				throw new SyntaxException("Bad image parameters");
			for (int i = 0; i < nComps; ++i)
			{
				Object lo = arr.get(2 * i), hi = arr.get(2 * i + 1);
				if (!(lo instanceof Number) || !(hi instanceof Number))
					throw new SyntaxException("Bad image parameters");
				decodeLow[i] = ((Number) lo).doubleValue();
				decodeRange[i] = ((Number) hi).doubleValue() - decodeLow[i];
			}
		}
		else if (decode == null)
			colorSpace.getDefaultRanges(decodeLow, decodeRange, maxPixel);
		else
			throw new SyntaxException("Bad image parameters");
		int entries = Math.min(maxPixel, 255) + 1;
		lookup = new int[nComps][entries];
		for (int k = 0; k < nComps; ++k)
			for (int s = 0; s < entries; ++s)
				lookup[k][s] = GfxColor.dblToCol(decodeLow[k] + s * decodeRange[k] / (entries - 1));
	}

	/** Key of the colour map cache: equal for maps built from equal arguments. */
	static int makeHashCode(int bits, Object decode, GfxColorSpace colorSpace) throws SyntaxException
	{
		int h = bits * 31 + System.identityHashCode(colorSpace);
		if (decode instanceof PDFArray)
		{
			PDFArray arr = (PDFArray) decode;
			for (int i = 0; i < arr.getLength(); ++i)
			{
				Object o = arr.get(i);
				h = h * 31 + (o instanceof Number ? Float.floatToIntBits(((Number) o).floatValue()) : 0);
			}
		}
		return h;
	}

	int getBits()
	{
		return bits;
	}

	GfxColorSpace getColorSpace()
	{
		return colorSpace;
	}

	int getNumPixelComps()
	{
		return nComps;
	}

	int[][] getLookup()
	{
		return lookup;
	}

	/** The colour of one pixel, its samples in x (bit depths above 8 give their top byte). */
	GfxColor getColor(byte[] x)
	{
		GfxColor c = new GfxColor();
		for (int i = 0; i < nComps; ++i)
			c.c[i] = lookup[i][Math.min(x[i] & 0xff, lookup[i].length - 1)];
		return c;
	}

	GfxRGB getRGB(byte[] x)
	{
		return colorSpace.getRGB(getColor(x));
	}

	int getGray(byte[] x)
	{
		return colorSpace.getGray(getColor(x));
	}
}
