/*
 * Inflates the whole input in one pass, then undoes the predictor, if any, on the inflated bytes.
 * The zlib-wrapped form is tried first, and raw deflate only when that yields nothing.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * FlateDecode (zlib) data with an optional predictor. Damaged data gives what was decoded before
 * the damage.
 */
class FlateStream extends FilterStream
{
	StreamPredictor pred;

	FlateStream(PDFStream strA, int predictor, int columns, int colors, int bits)
	{
		super(strA);
		// Predictor 1 means none, so no StreamPredictor is made.
		pred = predictor == 1 ? null : new StreamPredictor(predictor, columns, colors, bits);
	}

	@Override
	byte[] decode()
	{
		byte[] in = readInput();
		byte[] data = inflate(in, true);
		if (data.length == 0)
			data = inflate(in, false);
		return pred != null ? pred.apply(data) : data;
	}

	private static byte[] inflate(byte[] in, boolean zlib)
	{
		// Inflater's argument is nowrap, true for raw deflate without the zlib header.
		Inflater inf = new Inflater(!zlib);
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(64, in.length * 3));
		byte[] buf = new byte[8192];
		try
		{
			inf.setInput(in);
			while (!inf.finished())
			{
				int n = inf.inflate(buf);
				// No output while more input or a preset dictionary is wanted means the data
				// cannot go on; breaking ends the loop.
				if (n == 0 && (inf.needsInput() || inf.needsDictionary()))
					break;
				out.write(buf, 0, n);
			}
		}
		catch (DataFormatException e)
		{
			// The bytes inflated before the error are still returned.
			PDFError.error(-1, "Bad flate data");
		}
		finally
		{
			inf.end();
		}
		return out.toByteArray();
	}
}
