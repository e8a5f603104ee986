/*
 * Holds a mutable pair of integer x and y coordinates.
 */
package com.qo.android.am.pdflib.pdf;

class IPoint
{
	int x, y;

	IPoint(int xA, int yA)
	{
		x = xA;
		y = yA;
	}
}
