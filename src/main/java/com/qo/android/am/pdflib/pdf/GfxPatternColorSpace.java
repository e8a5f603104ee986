package com.qo.android.am.pdflib.pdf;

/**
 * Pattern: colours come from a pattern; uncoloured patterns use the underlying space.
 */
class GfxPatternColorSpace extends GfxColorSpace
{
	private GfxColorSpace under;

	GfxPatternColorSpace(GfxColorSpace underA)
	{
		under = underA;
	}

	GfxColorSpace getUnder()
	{
		return under;
	}

	@Override
	int getMode()
	{
		return 10;
	}

	@Override
	int getNComps()
	{
		return 1;
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		return new GfxRGB(0, 0, 0);
	}
}
