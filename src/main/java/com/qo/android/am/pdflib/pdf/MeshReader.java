package com.qo.android.am.pdflib.pdf;

/**
 * Reads the vertex data of mesh shadings (types 4 to 7): flags, coordinates and colour values of
 * the given bit widths, mapped through /Decode. Coordinates come back in hundredths.
 */
class MeshReader
{
	private PDFStream str;
	private int bitBuf, bitCount;
	private boolean eof;
	final int coordBits, compBits, flagBits, nComps;
	private double[] decode;

	MeshReader(PDFStream strA, PDFDict dict, int nCompsA)
	{
		str = strA;
		str.reset();
		coordBits = (int) Function.num(dict.lookup("/BitsPerCoordinate"), 16);
		compBits = (int) Function.num(dict.lookup("/BitsPerComponent"), 8);
		flagBits = (int) Function.num(dict.lookup("/BitsPerFlag"), 8);
		nComps = nCompsA;
		decode = Function.nums(dict.lookup("/Decode"));
		if (decode == null || decode.length < 4 + 2 * nComps)
		{
			double[] d = new double[4 + 2 * nComps];
			for (int i = 0; i < d.length; i += 2)
				d[i + 1] = 1;
			if (decode != null)
				System.arraycopy(decode, 0, d, 0, Math.min(decode.length, d.length));
			decode = d;
		}
	}

	boolean isEOF()
	{
		return eof;
	}

	long bits(int n)
	{
		long v = 0;
		for (int i = 0; i < n; ++i)
		{
			if (bitCount == 0)
			{
				int c = str.getChar();
				if (c == -1)
				{
					eof = true;
					return 0;
				}
				bitBuf = c;
				bitCount = 8;
			}
			v = (v << 1) | ((bitBuf >> --bitCount) & 1);
		}
		return v;
	}

	/** Starts each row or vertex of a free-form mesh at a byte boundary. */
	void align()
	{
		bitCount = 0;
	}

	private double map(long v, int bitsN, int idx)
	{
		double max = Math.pow(2, bitsN) - 1;
		return decode[idx] + v * (decode[idx + 1] - decode[idx]) / max;
	}

	int x()
	{
		return (int) Math.round(map(bits(coordBits), coordBits, 0) * 100);
	}

	int y()
	{
		return (int) Math.round(map(bits(coordBits), coordBits, 2) * 100);
	}

	/** Colour values: one function input, or the colour components. */
	double[] color()
	{
		double[] c = new double[nComps];
		for (int i = 0; i < nComps; ++i)
			c[i] = map(bits(compBits), compBits, 4 + 2 * i);
		return c;
	}

	void close()
	{
		str.close();
	}
}
