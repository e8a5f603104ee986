package com.qo.android.am.pdflib.pdf;

/**
 * A decoder over another stream. Decoders that override decode() get their whole output decoded
 * on the first read after a reset; others (DCTStream) read str themselves.
 */
abstract class FilterStream extends PDFStream
{
	PDFStream str;
	private byte[] out;
	private int outPos;

	FilterStream(PDFStream strA)
	{
		str = strA;
	}

	/** Decodes everything from str (already reset). */
	byte[] decode()
	{
		return new byte[0];
	}

	/** All input bytes of str from its start. */
	byte[] readInput()
	{
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream(1024);
		int c;
		while ((c = str.getChar()) != -1)
			b.write(c);
		return b.toByteArray();
	}

	@Override
	void reset()
	{
		str.reset();
		out = null;
		outPos = 0;
	}

	private boolean ready()
	{
		if (out == null)
		{
			try
			{
				out = decode();
			}
			catch (RuntimeException e)
			{
				PDFError.error(getPos(), "Bad data in stream: " + e);
				out = new byte[0];
			}
			outPos = 0;
		}
		return outPos < out.length;
	}

	@Override
	int getChar()
	{
		return ready() ? out[outPos++] & 0xff : -1;
	}

	@Override
	int lookChar()
	{
		return ready() ? out[outPos] & 0xff : -1;
	}

	@Override
	int getPos()
	{
		return str.getPos();
	}

	@Override
	void setPos(int pos, int dir)
	{
		throw new InternalException("setPos() called on a filter stream");
	}

	@Override
	void close()
	{
		str.close();
	}

	@Override
	PDFDict getDict()
	{
		return str.getDict();
	}

	@Override
	boolean isBinary(boolean last)
	{
		return str.isBinary(true);
	}

	@Override
	BaseStream getBaseStream()
	{
		return str.getBaseStream();
	}

	@Override
	PDFStream getUndecodedStream()
	{
		return str.getUndecodedStream();
	}

	@Override
	PDFStream getNextStream()
	{
		return str;
	}
}
