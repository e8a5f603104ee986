package com.qo.android.am.pdflib.pdf;

/**
 * Type 3: colour = f(t) between two circles.
 */
class GfxRadialShading extends GfxAxialShading
{
	GfxRadialShading()
	{
		super(true);
	}

	int getCoordR0()
	{
		return r0;
	}

	int getCoordR1()
	{
		return r1;
	}
}
