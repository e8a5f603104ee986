/*
 * Decodes LZW data in one pass. decode pulls bytes into a bit buffer and cuts codes of the current
 * width from its high end. Each code is turned into a string using a table of up to 4096 entries,
 * and the string is written out. finish then runs the optional predictor over the whole output.
 * The clear code resets the table and the width. End-of-data, end of input or a bad code each stop
 * decoding with whatever was written so far.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;

/**
 * LZWDecode: 9..12 bit codes, 256 clears the table, 257 ends; with early change (the default)
 * the code width grows one code early.
 */
class LZWStream extends FilterStream
{
	private StreamPredictor pred;
	private int early;

	LZWStream(PDFStream strA, int predictor, int columns, int colors, int bits, int earlyA)
	{
		super(strA);
		// Predictor 1 means no prediction, so finish returns the bytes as decoded.
		pred = predictor == 1 ? null : new StreamPredictor(predictor, columns, colors, bits);
		early = earlyA;
	}

	@Override
	byte[] decode()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[][] table = new byte[4097][];
		int next = 258;
		int width = 9;
		byte[] prev = null;
		int bitBuf = 0, bitCount = 0;
		while (true)
		{
			while (bitCount < width)
			{
				int c = str.getChar();
				if (c == -1)
					return finish(out);
				bitBuf = (bitBuf << 8) | c;
				bitCount += 8;
			}
			// Takes the top width bits of those buffered. For example, with 16 bits buffered and
			// width 9, it shifts right by 7 and masks with 511.
			int code = (bitBuf >> (bitCount - width)) & ((1 << width) - 1);
			bitCount -= width;
			if (code == 256)
			{
				next = 258;
				width = 9;
				prev = null;
				continue;
			}
			if (code == 257)
				break;
			byte[] entry;
			if (code < 256)
				entry = new byte[] { (byte) code };
			else if (code < next && table[code] != null)
				entry = table[code];
			else if (code == next && prev != null)
			{
				// The code is the entry about to be added, so its string is the previous string
				// plus that string's own first byte.
				entry = new byte[prev.length + 1];
				System.arraycopy(prev, 0, entry, 0, prev.length);
				entry[prev.length] = prev[0];
			}
			else
			{
				PDFError.error(getPos(), "Bad LZW stream - unexpected code");
				break;
			}
			out.write(entry, 0, entry.length);
			if (prev != null && next < 4096)
			{
				byte[] add = new byte[prev.length + 1];
				System.arraycopy(prev, 0, add, 0, prev.length);
				add[prev.length] = entry[0];
				table[next++] = add;
			}
			prev = entry;
			// With early 1 the width rises one code sooner. For example, next 511 plus 1 reaches
			// 512, so 10-bit codes start before the table actually needs them.
			if (next + early >= 512 && width < 10)
				width = 10;
			if (next + early >= 1024 && width < 11)
				width = 11;
			if (next + early >= 2048)
				width = 12;
		}
		return finish(out);
	}

	private byte[] finish(ByteArrayOutputStream out)
	{
		byte[] data = out.toByteArray();
		return pred != null ? pred.apply(data) : data;
	}
}
