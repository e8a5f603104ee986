/*
 * Reads the domain and matrix of a function-based shading and evaluates its colour at a point
 * given in hundredths.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Type 1: colour = f(x, y) over the domain (hundredths). The matrix keeps its linear part as
 * given (rounded) and its translation in hundredths.
 */
class GfxFunctionShading extends GfxShading
{
	private int x0, y0, x1, y1;
	private int[] matrix = { 1, 0, 0, 1, 0, 0 };

	@Override
	boolean initShading(Object obj, PDFDict dict)
	{
		double[] d = Function.nums(dict.lookup("/Domain"));
		if (d == null || d.length != 4)
			d = new double[] { 0, 1, 0, 1 };
		// Domain bounds are scaled by 100 and truncated, so the default [0 1 0 1] becomes x 0..100
		// and y 0..100.
		x0 = (int) (d[0] * 100);
		x1 = (int) (d[1] * 100);
		y0 = (int) (d[2] * 100);
		y1 = (int) (d[3] * 100);
		double[] m = Function.nums(dict.lookup("/Matrix"));
		if (m != null && m.length == 6)
			matrix = new int[] { (int) Math.round(m[0]), (int) Math.round(m[1]), (int) Math.round(m[2]), (int) Math.round(m[3]),
					(int) Math.round(m[4] * 100), (int) Math.round(m[5] * 100) };
		// A function-based shading needs at least one function, because getColor supplies no
		// colour components.
		return funcs.length > 0;
	}

	int getDomainX0()
	{
		return x0;
	}

	int getDomainY0()
	{
		return y0;
	}

	int getDomainX1()
	{
		return x1;
	}

	int getDomainY1()
	{
		return y1;
	}

	int[] getMatrix()
	{
		return matrix;
	}

	GfxColor getColor(int x, int y)
	{
		// The point is converted back from hundredths to the function's input space.
		return colorOf(new double[] { x / 100.0, y / 100.0 }, new double[0]);
	}
}
