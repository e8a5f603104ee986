package com.qo.android.am.pdflib.pdf;

/**
 * A CMYK colour, components in 16.16 fixed point.
 */
class GfxCMYK
{
	int c, m, y, k;

	GfxCMYK(int cA, int mA, int yA, int kA)
	{
		c = cA;
		m = mA;
		y = yA;
		k = kA;
	}
}
