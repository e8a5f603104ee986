/*
 * A mutable pair of float coordinates, set by the constructor.
 */
package com.qo.android.am.pdflib.pdf;

class FPoint
{
	float x, y;

	FPoint(float xA, float yA)
	{
		x = xA;
		y = yA;
	}
}
