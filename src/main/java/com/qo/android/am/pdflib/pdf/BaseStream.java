package com.qo.android.am.pdflib.pdf;

/**
 * A stream of raw bytes from the file or memory, covering [start, start + length) when limited.
 */
abstract class BaseStream extends PDFStream
{
	PDFDict dict;

	BaseStream(PDFDict dictA)
	{
		dict = dictA;
	}

	/** A stream over part of the same data; not limited means to the end. */
	abstract BaseStream makeSubStream(int start, boolean limited, int length, PDFDict dict);

	abstract int getStart();

	/** Moves the start of the whole stream forward, so offsets count from the header. */
	abstract void moveStart(int delta);

	String getFileName()
	{
		return null;
	}

	@Override
	PDFDict getDict()
	{
		return dict;
	}

	@Override
	boolean isBinary(boolean last)
	{
		return last;
	}

	@Override
	BaseStream getBaseStream()
	{
		return this;
	}

	@Override
	PDFStream getUndecodedStream()
	{
		return this;
	}

	/** All bytes of the stream from its start. */
	byte[] readFully()
	{
		reset();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.max(16, getLength()));
		int c;
		while ((c = getChar()) != -1)
			out.write(c);
		return out.toByteArray();
	}
}
