package com.qo.android.am.pdflib.render;

/**
 * Fixed-point helpers. Transforms are kept in 1/10000 units.
 */
public class Fixed32
{
	/** A value in 1/10000 units as a transform entry, which uses the same units. */
	public static int tenThouToFP(int tenThousandths)
	{
		return tenThousandths;
	}
}
