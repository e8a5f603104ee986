/*
 * Treats colours as device CMYK, returning the components directly for CMYK output and subtracting
 * them from white for RGB.
 */
package com.qo.android.am.pdflib.pdf;

class GfxDeviceCMYKColorSpace extends GfxColorSpace
{
	@Override
	int getMode()
	{
		return 4;
	}

	@Override
	int getNComps()
	{
		return 4;
	}

	@Override
	GfxColor getDefaultColor()
	{
		GfxColor c = new GfxColor();
		// The default colour is black, held as full K with zero C, M and Y.
		c.c[3] = 0x10000;
		return c;
	}

	@Override
	GfxCMYK getCMYK(GfxColor color)
	{
		return new GfxCMYK(GfxColor.clip01(color.c[0]), GfxColor.clip01(color.c[1]), GfxColor.clip01(color.c[2]), GfxColor.clip01(color.c[3]));
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		int k = GfxColor.clip01(color.c[3]);
		// Each RGB channel is 1 minus (ink + K), capped so it never goes negative. For example,
		// c=0x8000 with k=0xC000 sums past 0x10000, so red becomes 0.
		return new GfxRGB(0x10000 - Math.min(0x10000, GfxColor.clip01(color.c[0]) + k),
				0x10000 - Math.min(0x10000, GfxColor.clip01(color.c[1]) + k),
				0x10000 - Math.min(0x10000, GfxColor.clip01(color.c[2]) + k));
	}
}
