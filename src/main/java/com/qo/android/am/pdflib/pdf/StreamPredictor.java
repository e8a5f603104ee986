/*
 * Reverses a stream predictor on bytes that are already decoded. The constructor derives the bytes
 * per row and per pixel from columns, colours and bits. apply() takes TIFF differencing for
 * predictor 2, returns the input unchanged below 10, and otherwise undoes PNG filters row by row
 * against the previous row.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;

/**
 * Undoes a /Predictor of Flate or LZW data: 2 is TIFF horizontal differencing, 10..15 are PNG
 * filters chosen per row by the row's first byte.
 */
class StreamPredictor
{
	private int predictor;
	private int colors;
	private int bits;
	private int rowBytes;
	private int pixBytes;

	StreamPredictor(int predictorA, int columns, int colorsA, int bitsA)
	{
		predictor = predictorA;
		colors = colorsA;
		bits = bitsA;
		// Rounds up to whole bytes: 5 columns of 3 colours at 4 bits is 60 bits, so 8 bytes.
		rowBytes = (columns * colors * bits + 7) >> 3;
		// At least one byte even for sub-byte pixels, so 1 colour at 1 bit gives 1.
		pixBytes = (colors * bits + 7) >> 3;
	}

	int getPredictorValue()
	{
		return predictor;
	}

	byte[] apply(byte[] in)
	{
		if (predictor == 2)
			return tiff(in);
		if (predictor < 10)
			return in;
		ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
		// prev starts as zeros, so the first row's upper neighbours are 0; the two buffers swap
		// after each row.
		byte[] prev = new byte[rowBytes];
		byte[] row = new byte[rowBytes];
		// Each row is one filter-type byte plus rowBytes data; a short last row is padded with
		// zeros, but only its n real bytes are written.
		for (int p = 0; p < in.length; p += rowBytes + 1)
		{
			int type = in[p] & 0xff;
			int n = Math.min(rowBytes, in.length - p - 1);
			for (int i = 0; i < rowBytes; ++i)
			{
				int x = i < n ? in[p + 1 + i] & 0xff : 0;
				int a = i >= pixBytes ? row[i - pixBytes] & 0xff : 0;
				int b = prev[i] & 0xff;
				int c = i >= pixBytes ? prev[i - pixBytes] & 0xff : 0;
				switch (type)
				{
				case 1:
					x += a;
					break;
				case 2:
					x += b;
					break;
				case 3:
					x += (a + b) >> 1;
					break;
				case 4:
					int pa = Math.abs(b - c), pb = Math.abs(a - c), pc = Math.abs(a + b - 2 * c);
					// Paeth picks whichever of left, up and up-left is nearest a + b - c,
					// preferring left, then up.
					x += pa <= pb && pa <= pc ? a : pb <= pc ? b : c;
					break;
				// Type 0 and unknown types keep the byte as it is.
				default:
					break;
				}
				row[i] = (byte) x;
			}
			if (n > 0)
				out.write(row, 0, n);
			byte[] t = prev;
			prev = row;
			row = t;
		}
		return out.toByteArray();
	}

	private byte[] tiff(byte[] in)
	{
		byte[] out = in.clone();
		int comps = colors;
		if (bits == 8)
		{
			// Each byte adds the byte comps places earlier in its row, and byte arithmetic wraps
			// mod 256.
			for (int r = 0; r < out.length; r += rowBytes)
				for (int i = r + comps; i < Math.min(r + rowBytes, out.length); ++i)
					out[i] += out[i - comps];
			return out;
		}
		// Samples of other sizes are added component by component, as unsigned bit fields.
		int mask = (1 << bits) - 1;
		// This path only touches whole rows; a trailing partial row stays as read.
		int perRow = rowBytes * 8 / bits;
		for (int r = 0; r + rowBytes <= out.length; r += rowBytes)
		{
			for (int s = comps; s < perRow; ++s)
			{
				int v = get(out, r, s) + get(out, r, s - comps);
				put(out, r, s, v & mask);
			}
		}
		return out;
	}

	private int get(byte[] b, int row, int s)
	{
		// Reads sample s of the row bit by bit, most significant bit first.
		int bit = s * bits;
		int v = 0;
		for (int i = 0; i < bits; ++i, ++bit)
			v = (v << 1) | ((b[row + (bit >> 3)] >> (7 - (bit & 7))) & 1);
		return v;
	}

	private void put(byte[] b, int row, int s, int v)
	{
		// Writes from the sample's last bit backwards, taking v's low bit each time.
		int bit = s * bits + bits - 1;
		for (int i = 0; i < bits; ++i, --bit, v >>= 1)
		{
			int idx = row + (bit >> 3);
			int m = 1 << (7 - (bit & 7));
			b[idx] = (byte) ((v & 1) != 0 ? b[idx] | m : b[idx] & ~m);
		}
	}
}
