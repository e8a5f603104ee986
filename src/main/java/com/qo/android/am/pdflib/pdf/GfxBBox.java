package com.qo.android.am.pdflib.pdf;

/**
 * A bounding box in hundredths of a unit.
 */
class GfxBBox implements Cloneable
{
	int xMin, yMin, xMax, yMax;

	GfxBBox(int xMinA, int yMinA, int xMaxA, int yMaxA)
	{
		xMin = xMinA;
		yMin = yMinA;
		xMax = xMaxA;
		yMax = yMaxA;
	}

	@Override
	public Object clone()
	{
		return new GfxBBox(xMin, yMin, xMax, yMax);
	}
}
