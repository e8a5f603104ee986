/*
 * Converts colour components between double, 16.16 fixed-point and byte forms, and holds up to
 * MAX_COMPS components for any colour space.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A colour's components in 16.16 fixed point (0x10000 is 1.0).
 */
class GfxColor implements Cloneable
{
	static final int MAX_COMPS = 32;
	int[] c = new int[MAX_COMPS];

	static int dblToCol(double x)
	{
		return (int) (x * 0x10000);
	}

	static double colToDbl(int x)
	{
		return (double) x / 0x10000;
	}

	/** 0..0x10000 to 0..255, rounded. */
	static int colToByte(int x)
	{
		// The result is (x * 255 + 0x8000) >> 16, so it scales to 0..255 and rounds to nearest:
		// 0x10000 gives 255 and 0x8000 gives 128.
		return ((x << 8) - x + 0x8000) >> 16;
	}

	static int clip01(int x)
	{
		return x < 0 ? 0 : x > 0x10000 ? 0x10000 : x;
	}

	void set(GfxColor other)
	{
		System.arraycopy(other.c, 0, c, 0, MAX_COMPS);
	}

	@Override
	public Object clone()
	{
		GfxColor r = new GfxColor();
		r.set(this);
		return r;
	}
}
