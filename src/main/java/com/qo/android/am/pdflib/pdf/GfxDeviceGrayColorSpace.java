/*
 * Treats the single component as grey level and copies it unchanged into RGB or its inverse into
 * K.
 */
package com.qo.android.am.pdflib.pdf;

class GfxDeviceGrayColorSpace extends GfxColorSpace
{
	@Override
	int getMode()
	{
		return 0;
	}

	@Override
	int getNComps()
	{
		return 1;
	}

	@Override
	int getGray(GfxColor color)
	{
		return GfxColor.clip01(color.c[0]);
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		int g = GfxColor.clip01(color.c[0]);
		return new GfxRGB(g, g, g);
	}

	@Override
	GfxCMYK getCMYK(GfxColor color)
	{
		// CMYK output puts all darkness in K: white (0x10000) gives K 0, and black gives K
		// 0x10000.
		return new GfxCMYK(0, 0, 0, 0x10000 - GfxColor.clip01(color.c[0]));
	}
}
