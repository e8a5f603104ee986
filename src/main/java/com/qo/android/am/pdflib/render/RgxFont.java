package com.qo.android.am.pdflib.render;

/**
 * A built-in outline font: the glyphs' edge lists, glyph i using the edges from
 * edgeSet.indexes[i] to edgeSet.indexes[i + 1]. Coordinates are in 1/1000 em, y down from the
 * baseline. fillGlyph scan-converts a glyph into a GlyphObj's bitmap.
 */
public class RgxFont
{
	public static class EdgeSet
	{
		public int[] indexes;
		/** Edge i runs from (x0[i], y0[i]) to (x1[i], y1[i]). */
		public short[] x0, y0, x1, y1;
	}

	public EdgeSet edgeSet;

	public RgxFont(EdgeSet edgeSetA)
	{
		edgeSet = edgeSetA;
	}

	/**
	 * Draws glyph into glyph's bitmap at the given pixel size; transform is the 2 x 2 text matrix
	 * in hundredths. matchFlag 1 draws a bold face by widening each span by one pixel.
	 */
	public void fillGlyph(GlyphObj glyph, int index, int size, int[] transform, int matchFlag)
	{
		int from = edgeSet.indexes[index], to = edgeSet.indexes[index + 1];
		float a = transform[0] / 100f, b = transform[1] / 100f, c = transform[2] / 100f, d = transform[3] / 100f;
		float scale = size / 1000f;
		int n = to - from;
		float[] ex0 = new float[n], ey0 = new float[n], ex1 = new float[n], ey1 = new float[n];
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < n; ++i)
		{
			int e = from + i;
			float px = edgeSet.x0[e] * scale, py = edgeSet.y0[e] * scale, qx = edgeSet.x1[e] * scale, qy = edgeSet.y1[e] * scale;
			ex0[i] = a * px + c * py;
			ey0[i] = b * px + d * py;
			ex1[i] = a * qx + c * qy;
			ey1[i] = b * qx + d * qy;
			minX = Math.min(minX, Math.min(ex0[i], ex1[i]));
			maxX = Math.max(maxX, Math.max(ex0[i], ex1[i]));
			minY = Math.min(minY, Math.min(ey0[i], ey1[i]));
			maxY = Math.max(maxY, Math.max(ey0[i], ey1[i]));
		}
		int x0 = (int) Math.floor(minX), y0 = (int) Math.floor(minY);
		int w = (int) Math.ceil(maxX) - x0 + 1 + (matchFlag == 1 ? 1 : 0), h = (int) Math.ceil(maxY) - y0 + 1;
		if (w <= 0 || h <= 0 || w * h > 1 << 20)
			return;
		int[] pixels = new int[w * h];
		float[] xs = new float[n];
		for (int row = 0; row < h; ++row)
		{
			float y = y0 + row + 0.5f;
			int k = 0;
			for (int i = 0; i < n; ++i)
			{
				if ((ey0[i] <= y && ey1[i] > y) || (ey1[i] <= y && ey0[i] > y))
					xs[k++] = ex0[i] + (y - ey0[i]) * (ex1[i] - ex0[i]) / (ey1[i] - ey0[i]);
			}
			java.util.Arrays.sort(xs, 0, k);
			for (int i = 0; i + 1 < k; i += 2)
			{
				int s = Math.max(0, Math.round(xs[i]) - x0), t = Math.min(w, Math.round(xs[i + 1]) - x0 + (matchFlag == 1 ? 1 : 0));
				for (int x = s; x < t; ++x)
					pixels[row * w + x] = 0xff000000;
			}
		}
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(pixels, w, h, android.graphics.Bitmap.Config.ARGB_8888);
		glyph.bitmap = bm;
		glyph.width = w;
		glyph.height = h;
		glyph.baseline = -y0;
		glyph.xOffset = x0;
	}
}
