/*
 * Reads a tiling pattern's stream dictionary into fixed-point fields. parse takes /PaintType
 * (default 1), the four /BBox numbers and /XStep and /YStep, each multiplied by 100 and rounded,
 * along with the resources dictionary, the pattern matrix and the stream itself. It returns null
 * when the box is not four numbers or when a step rounds to zero. The getters then hand these
 * values out.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A tiling pattern: a content stream repeated every xStep, yStep (hundredths) in pattern space.
 */
class GfxTilingPattern extends GfxPattern
{
	private int paintType;
	private int[] bbox = new int[4];
	private int xStep, yStep;
	private PDFDict resDict;
	private int[] matrix;
	private PDFStream contentStream;

	static GfxTilingPattern parse(PDFStream str)
	{
		PDFDict dict = str.getDict();
		GfxTilingPattern p = new GfxTilingPattern();
		Object o = dict.lookup("/PaintType");
		p.paintType = o instanceof Integer ? ((Integer) o).intValue() : 1;
		double[] b = Function.nums(dict.lookup("/BBox"));
		if (b == null || b.length != 4)
		{
			PDFError.error(-1, "Invalid or missing BBox in pattern");
			return null;
		}
		for (int i = 0; i < 4; ++i)
			p.bbox[i] = (int) Math.round(b[i] * 100);
		p.xStep = (int) Math.round(Function.num(dict.lookup("/XStep"), 1) * 100);
		p.yStep = (int) Math.round(Function.num(dict.lookup("/YStep"), 1) * 100);
		// A step under 0.005 rounds to 0 in hundredths, so the pattern is dropped instead of being
		// tiled with no advance. For example, /XStep 0.004 gives 0.4, which rounds to 0.
		if (p.xStep == 0 || p.yStep == 0)
			return null;
		o = dict.lookup("/Resources");
		p.resDict = o instanceof PDFDict ? (PDFDict) o : null;
		p.matrix = matrix(dict.lookup("/Matrix"));
		p.contentStream = str;
		return p;
	}

	@Override
	int getType()
	{
		return 1;
	}

	int getPaintType()
	{
		return paintType;
	}

	int[] getBBox()
	{
		return bbox;
	}

	int getXStep()
	{
		return xStep;
	}

	int getYStep()
	{
		return yStep;
	}

	PDFDict getResDict()
	{
		return resDict;
	}

	int[] getMatrix()
	{
		return matrix;
	}

	PDFStream getContentStream()
	{
		return contentStream;
	}
}
