package com.qo.android.am.pdflib.pdf;

/**
 * An RGB colour, components in 16.16 fixed point.
 */
class GfxRGB
{
	int r, g, b;

	GfxRGB()
	{
	}

	GfxRGB(int rA, int gA, int bA)
	{
		r = rA;
		g = gA;
		b = bA;
	}
}
