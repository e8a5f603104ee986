/*
 * Treats three components as device RGB, clipping each to 0..0x10000.
 */
package com.qo.android.am.pdflib.pdf;

class GfxDeviceRGBColorSpace extends GfxColorSpace
{
	@Override
	int getMode()
	{
		return 2;
	}

	@Override
	int getNComps()
	{
		return 3;
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		return new GfxRGB(GfxColor.clip01(color.c[0]), GfxColor.clip01(color.c[1]), GfxColor.clip01(color.c[2]));
	}
}
