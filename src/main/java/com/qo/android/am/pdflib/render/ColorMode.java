package com.qo.android.am.pdflib.render;

import android.graphics.Color;

/**
 * The page's background and text colours: black on white normally, other pairs for night
 * reading.
 */
public class ColorMode
{
	public int backColor;
	public int foreColor;

	public ColorMode()
	{
		this(Color.WHITE, Color.BLACK);
	}

	public ColorMode(int backColorA, int foreColorA)
	{
		backColor = backColorA;
		foreColor = foreColorA;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof ColorMode && ((ColorMode) o).backColor == backColor && ((ColorMode) o).foreColor == foreColor;
	}

	@Override
	public int hashCode()
	{
		return backColor * 31 + foreColor;
	}
}
