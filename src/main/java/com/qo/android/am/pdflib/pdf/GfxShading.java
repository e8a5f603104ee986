/*
 * Parses a shading dictionary or stream into the subclass for its /ShadingType. It fills in the
 * settings common to all types and then lets the subclass read its own data. colorOf turns either
 * function inputs or raw components into a colour in the shading's colour space, and the mesh and
 * function subclasses use it.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A shading: type 1 function-based, 2 axial, 3 radial, 4 and 5 triangle meshes, 6 and 7 patch
 * meshes. Coordinates are in hundredths.
 */
abstract class GfxShading
{
	int type;
	GfxColorSpace colorSpace;
	GfxColor background;
	boolean hasBackground;
	GfxBBox bbox;
	boolean hasBBox;
	Function[] funcs = new Function[0];

	static GfxShading parse(Object obj)
	{
		// Mesh shadings are streams whose dictionary holds the settings, while other types may be
		// plain dictionaries.
		PDFDict dict = obj instanceof PDFStream ? ((PDFStream) obj).getDict() : obj instanceof PDFDict ? (PDFDict) obj : null;
		if (dict == null)
			return null;
		Object t = dict.lookup("/ShadingType");
		if (!(t instanceof Integer))
		{
			PDFError.error(-1, "Invalid ShadingType in shading dictionary");
			return null;
		}
		GfxShading sh;
		switch (((Integer) t).intValue())
		{
		case 1:
			sh = new GfxFunctionShading();
			break;
		case 2:
			sh = new GfxAxialShading(false);
			break;
		case 3:
			sh = new GfxRadialShading();
			break;
		case 4:
		case 5:
			sh = new GfxGouraudTriangleShading();
			break;
		case 6:
		case 7:
			sh = new GfxPatchMeshShading();
			break;
		default:
			PDFError.error(-1, "Unimplemented shading type " + t);
			return null;
		}
		// The type is set before initShading because the mesh subclasses branch on it, for example
		// 4 versus 5.
		sh.type = ((Integer) t).intValue();
		// Common setup runs first, so colorSpace and funcs are ready when the subclass reads its
		// data. A failure in either step rejects the shading.
		if (!sh.init(dict) || !sh.initShading(obj, dict))
			return null;
		return sh;
	}

	/** Colour space, background, bbox and /Function of any shading. */
	private boolean init(PDFDict dict)
	{
		colorSpace = GfxColorSpace.parse(dict.lookup("/ColorSpace"));
		if (colorSpace == null)
		{
			PDFError.error(-1, "Bad color space in shading dictionary");
			return false;
		}
		double[] bg = Function.nums(dict.lookup("/Background"));
		// A background is kept only if it has exactly one number per colour-space component;
		// otherwise it is ignored.
		if (bg != null && bg.length == colorSpace.getNComps())
		{
			background = new GfxColor();
			for (int i = 0; i < bg.length; ++i)
				background.c[i] = GfxColor.dblToCol(bg[i]);
			hasBackground = true;
		}
		double[] b = Function.nums(dict.lookup("/BBox"));
		if (b != null && b.length == 4)
		{
			// BBox corners are scaled to hundredths and truncated.
			bbox = new GfxBBox((int) (b[0] * 100), (int) (b[1] * 100), (int) (b[2] * 100), (int) (b[3] * 100));
			hasBBox = true;
		}
		Object f = dict.lookup("/Function");
		// /Function may be an array of functions or one function. Any entry that fails to parse
		// rejects the whole shading.
		if (f instanceof PDFArray)
		{
			PDFArray a = (PDFArray) f;
			funcs = new Function[a.getLength()];
			for (int i = 0; i < funcs.length; ++i)
				if ((funcs[i] = Function.parse(a.get(i))) == null)
					return false;
		}
		else if (f != null)
		{
			Function fn = Function.parse(f);
			if (fn == null)
				return false;
			funcs = new Function[] { fn };
		}
		return true;
	}

	abstract boolean initShading(Object obj, PDFDict dict);

	/** The colour of the function inputs in, or of the colour components themselves without functions. */
	GfxColor colorOf(double[] in, double[] comps)
	{
		GfxColor c = new GfxColor();
		double[] out = new double[GfxColor.MAX_COMPS];
		// Without functions, the components are copied directly, stopping at whichever is shorter:
		// the space's component count or the array.
		if (funcs.length == 0)
		{
			for (int i = 0; i < colorSpace.getNComps() && i < comps.length; ++i)
				c.c[i] = GfxColor.dblToCol(comps[i]);
			return c;
		}
		if (funcs.length == 1)
			funcs[0].transform(in, out);
		else
		{
			// With several functions, each supplies one colour component from its first output.
			// For example, three functions for RGB give out = [f0(in)[0], f1(in)[0], f2(in)[0]].
			double[] o1 = new double[GfxColor.MAX_COMPS];
			for (int i = 0; i < funcs.length && i < GfxColor.MAX_COMPS; ++i)
			{
				funcs[i].transform(in, o1);
				out[i] = o1[0];
			}
		}
		for (int i = 0; i < colorSpace.getNComps(); ++i)
			c.c[i] = GfxColor.dblToCol(out[i]);
		return c;
	}

	int getType()
	{
		return type;
	}

	GfxColorSpace getColorSpace()
	{
		return colorSpace;
	}

	boolean getHasBackground()
	{
		return hasBackground;
	}

	GfxColor getBackground()
	{
		return background;
	}

	boolean getHasBBox()
	{
		return hasBBox;
	}

	GfxBBox getBBox()
	{
		return bbox;
	}
}
