/*
 * Holds a Lab space's white point and a/b ranges and converts L*, a*, b* values to gamma-encoded
 * RGB. The conversion goes through XYZ scaled by the white point, then a linear matrix, then the
 * sRGB transfer curve.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * CIE L*a*b* with a white point, converted to sRGB.
 */
class GfxLabColorSpace extends GfxColorSpace
{
	private double whiteX = 0.9505, whiteY = 1, whiteZ = 1.089;
	private double aMin = -100, aMax = 100, bMin = -100, bMax = 100;

	static GfxLabColorSpace parse(PDFArray arr)
	{
		GfxLabColorSpace cs = new GfxLabColorSpace();
		Object d = arr.getLength() > 1 ? arr.get(1) : null;
		if (d instanceof PDFDict)
		{
			double[] wp = Function.nums(((PDFDict) d).lookup("/WhitePoint"));
			if (wp != null && wp.length == 3)
			{
				cs.whiteX = wp[0];
				cs.whiteY = wp[1];
				cs.whiteZ = wp[2];
			}
			double[] r = Function.nums(((PDFDict) d).lookup("/Range"));
			if (r != null && r.length == 4)
			{
				cs.aMin = r[0];
				cs.aMax = r[1];
				cs.bMin = r[2];
				cs.bMax = r[3];
			}
		}
		return cs;
	}

	@Override
	int getMode()
	{
		return 5;
	}

	@Override
	int getNComps()
	{
		return 3;
	}

	@Override
	GfxColor getDefaultColor()
	{
		GfxColor c = new GfxColor();
		// The default colour is L 0 with a and b set to 0, clamped into their ranges in case a
		// range excludes 0.
		c.c[1] = GfxColor.dblToCol(Math.max(aMin, Math.min(aMax, 0)));
		c.c[2] = GfxColor.dblToCol(Math.max(bMin, Math.min(bMax, 0)));
		return c;
	}

	private static double finv(double t)
	{
		// This is the inverse of the Lab companding function: it cubes above 6/29 and is linear
		// below, where 108/841 equals 3·(6/29)².
		return t >= 6.0 / 29 ? t * t * t : 108.0 / 841 * (t - 4.0 / 29);
	}

	private static int gamma(double v)
	{
		v = Math.max(0, Math.min(1, v));
		// The value is clipped to 0..1, then the linear segment is used near black and the 2.4
		// power curve elsewhere.
		v = v <= 0.0031308 ? 12.92 * v : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
		return GfxColor.dblToCol(v);
	}

	@Override
	GfxRGB getRGB(GfxColor color)
	{
		double l = GfxColor.colToDbl(color.c[0]);
		double a = GfxColor.colToDbl(color.c[1]);
		double b = GfxColor.colToDbl(color.c[2]);
		// Here t is the shared L term, and a and b offset it by /500 and /200 before each axis is
		// expanded and scaled by the white point.
		double t = (l + 16) / 116;
		double x = whiteX * finv(t + a / 500);
		double y = whiteY * finv(t);
		double z = whiteZ * finv(t - b / 200);
		return new GfxRGB(gamma(3.2406 * x - 1.5372 * y - 0.4986 * z), gamma(-0.9689 * x + 1.8758 * y + 0.0415 * z),
				gamma(0.0557 * x - 0.2040 * y + 1.0570 * z));
	}

	@Override
	void getDefaultRanges(double[] decodeLow, double[] decodeRange, int maxImgPixel)
	{
		// L decodes over 0..100, while a and b decode over their parsed ranges, which default to
		// -100..100.
		decodeLow[0] = 0;
		decodeRange[0] = 100;
		decodeLow[1] = aMin;
		decodeRange[1] = aMax - aMin;
		decodeLow[2] = bMin;
		decodeRange[2] = bMax - bMin;
	}
}
