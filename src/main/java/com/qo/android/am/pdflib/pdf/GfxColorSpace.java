/*
 * Defines the colour-space contract: component count, mode number, and conversion to RGB, with
 * grey and CMYK derived from RGB unless a subclass overrides them. The static parse method maps a
 * name or array object to a concrete space. Arrays with nested spaces (ICCBased alternates,
 * Indexed bases, Separation alternates, Pattern underlying spaces) recurse through parse with a
 * rising depth.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A colour space. Modes: 0 DeviceGray, 1 CalGray, 2 DeviceRGB, 3 CalRGB, 4 DeviceCMYK, 5 Lab,
 * 6 ICCBased, 7 Indexed, 8 Separation, 9 DeviceN, 10 Pattern. Calibrated and ICC spaces are
 * drawn as the device space with the same number of components.
 */
abstract class GfxColorSpace
{
	abstract int getMode();

	abstract int getNComps();

	abstract GfxRGB getRGB(GfxColor color);

	int getGray(GfxColor color)
	{
		GfxRGB rgb = getRGB(color);
		// Grey uses fixed luma weights of 0.3, 0.59 and 0.11, plus 0.5 so the int cast rounds;
		// pure red 0x10000 gives 19661.
		return GfxColor.clip01((int) (0.3 * rgb.r + 0.59 * rgb.g + 0.11 * rgb.b + 0.5));
	}

	GfxCMYK getCMYK(GfxColor color)
	{
		GfxRGB rgb = getRGB(color);
		// Each ink is the inverse of its clipped channel, and the shared part moves into K. For
		// example, RGB (0x10000, 0x8000, 0) gives c=0, m=0x8000, y=0x10000 and k=0.
		int c = 0x10000 - GfxColor.clip01(rgb.r), m = 0x10000 - GfxColor.clip01(rgb.g), y = 0x10000 - GfxColor.clip01(rgb.b);
		int k = Math.min(c, Math.min(m, y));
		return new GfxCMYK(c - k, m - k, y - k, k);
	}

	GfxColor getDefaultColor()
	{
		return new GfxColor();
	}

	/** Decode range of image samples: low value and width for each component. */
	void getDefaultRanges(double[] decodeLow, double[] decodeRange, int maxImgPixel)
	{
		// Every component decodes from 0 to 1 by default; maxImgPixel is ignored here, but
		// subclasses with other ranges use it.
		for (int i = 0; i < getNComps(); ++i)
		{
			decodeLow[i] = 0;
			decodeRange[i] = 1;
		}
	}

	static GfxColorSpace parse(Object obj)
	{
		return parse(obj, 0);
	}

	static GfxColorSpace parse(Object obj, int depth)
	{
		// The depth limit stops self-referencing or deeply nested definitions from recursing
		// without bound; past eight levels the space is treated as unparseable.
		if (depth > 8)
			return null;
		if (obj instanceof String)
		{
			String n = (String) obj;
			if (n == "/DeviceGray" || n == "/G" || n == "/CalGray")
				return new GfxDeviceGrayColorSpace();
			if (n == "/DeviceRGB" || n == "/RGB" || n == "/CalRGB")
				return new GfxDeviceRGBColorSpace();
			if (n == "/DeviceCMYK" || n == "/CMYK")
				return new GfxDeviceCMYKColorSpace();
			if (n == "/Pattern")
				return new GfxPatternColorSpace(null);
			PDFError.error(-1, "Bad color space '" + n + "'");
			return null;
		}
		if (!(obj instanceof PDFArray) || ((PDFArray) obj).getLength() == 0)
		{
			PDFError.error(-1, "Bad color space");
			return null;
		}
		PDFArray arr = (PDFArray) obj;
		Object kind = arr.get(0);
		if (kind == "/DeviceGray" || kind == "/G" || kind == "/CalGray")
			return new GfxDeviceGrayColorSpace();
		if (kind == "/DeviceRGB" || kind == "/RGB" || kind == "/CalRGB")
			return new GfxDeviceRGBColorSpace();
		if (kind == "/DeviceCMYK" || kind == "/CMYK")
			return new GfxDeviceCMYKColorSpace();
		if (kind == "/Lab")
			return GfxLabColorSpace.parse(arr);
		// An ICCBased space is drawn through its /Alternate space when that parses. Otherwise the
		// component count /N picks gray (1), CMYK (4) or RGB (anything else, defaulting to 3).
		if (kind == "/ICCBased" && arr.getLength() > 1)
		{
			Object s = arr.get(1);
			PDFDict d = s instanceof PDFStream ? ((PDFStream) s).getDict() : null;
			if (d != null)
			{
				Object alt = d.lookup("/Alternate");
				if (alt != null)
				{
					GfxColorSpace cs = parse(alt, depth + 1);
					if (cs != null)
						return cs;
				}
				Object n = d.lookup("/N");
				int nComps = n instanceof Integer ? ((Integer) n).intValue() : 3;
				return nComps == 1 ? new GfxDeviceGrayColorSpace() : nComps == 4 ? new GfxDeviceCMYKColorSpace() : new GfxDeviceRGBColorSpace();
			}
			return null;
		}
		// An Indexed array must have exactly four entries: name, base, hival and lookup table.
		if ((kind == "/Indexed" || kind == "/I") && arr.getLength() == 4)
			return GfxIndexedColorSpace.parse(arr, depth);
		if (kind == "/Separation" || kind == "/DeviceN")
			return GfxSeparationColorSpace.parse(arr, kind == "/DeviceN", depth);
		if (kind == "/Pattern")
			return new GfxPatternColorSpace(arr.getLength() > 1 ? parse(arr.get(1), depth + 1) : null);
		PDFError.error(-1, "Bad color space");
		return null;
	}
}
