/*
 * A mutable width and height; equals(int, int) is an overload that compares both fields and does
 * not override Object.equals.
 */
package com.qo.android.am.pdflib.render;

/**
 * A width and height.
 */
public class XYDimension
{
	public int width;
	public int height;

	public XYDimension()
	{
	}

	public XYDimension(int widthval, int heightval)
	{
		width = widthval;
		height = heightval;
	}

	public boolean equals(int widthval, int heightval)
	{
		return width == widthval && height == heightval;
	}
}
