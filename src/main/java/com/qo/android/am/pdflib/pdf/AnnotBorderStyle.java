package com.qo.android.am.pdflib.pdf;

/**
 * An annotation's border: type 1 solid, 2 dashed, 3 beveled, 4 inset, 5 underlined; width in
 * points; colour as RGB 0..1.
 */
class AnnotBorderStyle
{
	private int type;
	private double width;
	private double[] dash;
	private double r, g, b;

	AnnotBorderStyle(int typeA, double widthA, double[] dashA, double rA, double gA, double bA)
	{
		type = typeA;
		width = widthA;
		dash = dashA;
		r = rA;
		g = gA;
		b = bA;
	}

	int getType()
	{
		return type;
	}

	double getWidth()
	{
		return width;
	}

	double[] getDash()
	{
		return dash;
	}

	double getColorR()
	{
		return r;
	}

	double getColorG()
	{
		return g;
	}

	double getColorB()
	{
		return b;
	}
}
