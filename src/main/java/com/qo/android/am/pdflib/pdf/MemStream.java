/*
 * Serves bytes from the window [start, start + length) of an array that substreams share. getChar
 * and lookChar read at pos, and setPos moves pos. The constructor clamps length so the window
 * never runs past the array's end.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A stream over a byte array.
 */
class MemStream extends BaseStream
{
	private byte[] buf;
	private int start;
	private int length;
	private int pos;

	MemStream(byte[] bufA, int startA, int lengthA, PDFDict dictA)
	{
		super(dictA);
		buf = bufA;
		start = startA;
		length = Math.max(0, Math.min(lengthA, bufA.length - startA));
		pos = start;
	}

	@Override
	BaseStream makeSubStream(int startA, boolean limited, int lengthA, PDFDict dictA)
	{
		int end = start + length;
		// An unlimited substream, or one whose length would pass this window's end, runs to that
		// end.
		int len = !limited || startA + lengthA > end ? end - startA : lengthA;
		return new MemStream(buf, startA, len, dictA);
	}

	@Override
	void reset()
	{
		pos = start;
	}

	@Override
	int getChar()
	{
		// Bytes are masked to 0..255, so only the end of data reads as -1.
		return pos < start + length ? buf[pos++] & 0xff : -1;
	}

	@Override
	int lookChar()
	{
		return pos < start + length ? buf[pos] & 0xff : -1;
	}

	@Override
	int getPos()
	{
		return pos;
	}

	@Override
	void setPos(int p, int dir)
	{
		int end = start + length;
		// A negative dir counts p back from the end. The result is clamped into the window.
		pos = dir >= 0 ? p : end - p;
		pos = Math.max(start, Math.min(end, pos));
	}

	@Override
	int getStart()
	{
		return start;
	}

	@Override
	void moveStart(int delta)
	{
		start += delta;
		length -= delta;
		pos = start;
	}

	@Override
	int getLength()
	{
		return length;
	}

	@Override
	byte[] readFully()
	{
		byte[] out = new byte[length];
		System.arraycopy(buf, start, out, 0, length);
		return out;
	}
}
