package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * What render objects draw with: canvas, paint and bitmap, a scratch buffer, and the current
 * scale (scaleNumerator / scaleDenominator), translation, clip rectangle and colours. hash
 * changes whenever scale or translation change, so objects know to recompute device boxes.
 */
public class RenderComps
{
	public Canvas canvas;
	public Paint paint;
	public Bitmap bitmap;
	public int[] scratchpad;
	public int scaleNumerator = 1;
	public int scaleDenominator = 1;
	public int translateX;
	public int translateY;
	public XYRect clipRect;
	public XYRect pageRect;
	public XYPoint scroll;
	public ColorMode colorMode = new ColorMode();
	public int hash;

	public RenderComps(Canvas canvasA, Paint paintA, Bitmap bitmapA, int[] scratchpadA)
	{
		canvas = canvasA;
		paint = paintA;
		bitmap = bitmapA;
		scratchpad = scratchpadA;
	}

	public void setParms(int scaleNumeratorA, int scaleDenominatorA, int translateXA, int translateYA, XYRect clipRectA, XYRect pageRectA,
			XYPoint scrollA, ColorMode colorModeA)
	{
		scaleNumerator = scaleNumeratorA;
		scaleDenominator = scaleDenominatorA == 0 ? 1 : scaleDenominatorA;
		translateX = translateXA;
		translateY = translateYA;
		clipRect = clipRectA;
		pageRect = pageRectA;
		scroll = scrollA;
		if (colorModeA != null)
			colorMode = colorModeA;
		int h = 17;
		h = h * 31 + scaleNumerator;
		h = h * 31 + scaleDenominator;
		h = h * 31 + translateX;
		h = h * 31 + translateY;
		hash = h;
	}

	/** Frees the bitmap; the canvas that drew on it goes with it. */
	public void recycleObjs()
	{
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		bitmap = null;
		canvas = null;
	}
}
