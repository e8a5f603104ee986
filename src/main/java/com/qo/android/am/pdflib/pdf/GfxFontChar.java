package com.qo.android.am.pdflib.pdf;

/**
 * One character of a text string: its code, the bytes it took, its Unicode values, advance
 * (dx, dy) and origin in 1/1000 text space units.
 */
class GfxFontChar
{
	int code;
	int n;
	int[] u = new int[8];
	int uLen;
	float dx, dy;
	float originX, originY;
}
