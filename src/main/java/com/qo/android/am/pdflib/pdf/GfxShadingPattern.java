/*
 * Pairs a parsed shading with its pattern matrix in hundredths.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A shading pattern: a shading in pattern space.
 */
class GfxShadingPattern extends GfxPattern
{
	private GfxShading shading;
	private int[] matrix;

	static GfxShadingPattern parse(PDFDict dict)
	{
		GfxShading sh = GfxShading.parse(dict.lookup("/Shading"));
		if (sh == null)
			return null;
		GfxShadingPattern p = new GfxShadingPattern();
		p.shading = sh;
		// A missing or malformed /Matrix becomes the identity {100,0,0,100,0,0}.
		p.matrix = matrix(dict.lookup("/Matrix"));
		return p;
	}

	@Override
	int getType()
	{
		return 2;
	}

	GfxShading getShading()
	{
		return shading;
	}

	int[] getMatrix()
	{
		return matrix;
	}
}
