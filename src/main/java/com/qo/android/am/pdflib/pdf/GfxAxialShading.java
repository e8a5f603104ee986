/*
 * Reads the shading axis from /Coords, plus the two circle radii when radial, along with /Domain
 * and the two /Extend flags. Each number is stored as an int in hundredths, so 0.5 becomes 50. The
 * getters return these values, and getColor evaluates the shading's colour for one parameter value
 * t. Call initShading first; until then the getters return zeros.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Type 2 axial (and, through GfxRadialShading, type 3 radial): colour = f(t) along the axis,
 * coordinates and domain in hundredths.
 */
class GfxAxialShading extends GfxShading
{
	int x0, y0, x1, y1, r0, r1;
	int t0, t1;
	boolean extend0, extend1;
	private boolean radial;

	GfxAxialShading(boolean radialA)
	{
		radial = radialA;
	}

	@Override
	boolean initShading(Object obj, PDFDict dict)
	{
		double[] c = Function.nums(dict.lookup("/Coords"));
		// Radial coords are x0 y0 r0 x1 y1 r1 and axial coords are x0 y0 x1 y1, so the expected
		// length differs; an empty funcs also fails.
		int n = radial ? 6 : 4;
		if (c == null || c.length != n || funcs.length == 0)
		{
			PDFError.error(-1, "Missing or invalid Coords in shading dictionary");
			return false;
		}
		x0 = (int) (c[0] * 100);
		y0 = (int) (c[1] * 100);
		if (radial)
		{
			r0 = (int) (c[2] * 100);
			x1 = (int) (c[3] * 100);
			y1 = (int) (c[4] * 100);
			r1 = (int) (c[5] * 100);
		}
		else
		{
			x1 = (int) (c[2] * 100);
			y1 = (int) (c[3] * 100);
		}
		double[] d = Function.nums(dict.lookup("/Domain"));
		// The domain defaults to 0..1, held as 0..100, whenever /Domain is absent or its length is
		// not 2.
		t0 = d != null && d.length == 2 ? (int) (d[0] * 100) : 0;
		t1 = d != null && d.length == 2 ? (int) (d[1] * 100) : 100;
		Object e = dict.lookup("/Extend");
		// Both flags stay false unless /Extend has exactly two entries, and only Boolean.TRUE
		// entries count.
		if (e instanceof PDFArray && ((PDFArray) e).getLength() == 2)
		{
			extend0 = Boolean.TRUE.equals(((PDFArray) e).get(0));
			extend1 = Boolean.TRUE.equals(((PDFArray) e).get(1));
		}
		return true;
	}

	GfxColor getColor(double t)
	{
		return colorOf(new double[] { t }, new double[0]);
	}

	int getCoordX0()
	{
		return x0;
	}

	int getCoordY0()
	{
		return y0;
	}

	int getCoordX1()
	{
		return x1;
	}

	int getCoordY1()
	{
		return y1;
	}

	int getDomain0()
	{
		return t0;
	}

	int getDomain1()
	{
		return t1;
	}

	boolean getExtend0()
	{
		return extend0;
	}

	boolean getExtend1()
	{
		return extend1;
	}
}
