/*
 * Abstract base for PDF data streams. Subclasses supply byte access (getChar, lookChar,
 * positioning, reset), and this class builds decoder chains on top. addFilters reads /Filter (or
 * /F) and /DecodeParms (or /DP) from a stream dictionary. It wraps the stream in one decoder per
 * filter through makeFilter, each decoder wrapping the previous one, so reading the result decodes
 * in the listed order. Unknown or malformed filters log an error and become an EOFStream wrapper
 * instead of throwing. getLine and read are byte helpers built on getChar and lookChar.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.IOException;

/**
 * Base class for all other Streams.
 */
abstract class PDFStream
{
	PDFStream()
	{
	}

	@Override
	public String toString()
	{
		return "<stream>";
	}

	/**
	 * A single name gives one decoder. An array gives a chain, each entry paired with the
	 * same-index entry of a params array, or null when params is not an array; for example, [/A85
	 * /Fl] yields a Flate decoder over an ASCII85Stream over this. Any other non-null /Filter
	 * value logs an error and returns this undecoded.
	 */
	PDFStream addFilters(PDFDict dict)
	{
		PDFStream str;
		Object obj = dict.lookup("/Filter");
		if (obj == null)
		{
			obj = dict.lookup("/F");
		}
		Object params = dict.lookup("/DecodeParms");
		if (params == null)
		{
			params = dict.lookup("/DP");
		}
		if (obj instanceof String && ((String) obj).startsWith("/"))
		{
			str = makeFilter((String) obj, this, params);
		}
		else if (obj instanceof PDFArray)
		{
			PDFArray filters = (PDFArray) obj;
			str = this;
			for (int i = 0; i < filters.getLength(); ++i)
			{
				obj = filters.get(i);
				Object filterParams;
				if (params instanceof PDFArray)
				{
					filterParams = ((PDFArray) params).get(i);
				}
				else
				{
					filterParams = null;
				}
				if (obj instanceof String && ((String) obj).startsWith("/"))
				{
					str = makeFilter(((String) obj), str, filterParams);
				}
				else
				{
					PDFError.error(getPos(), "Bad filter name");
					// A bad entry ends the chain with an EOFStream, but the later entries still
					// wrap around it.
					str = new EOFStream(str);
				}
			}
		}
		else if (obj != null)
		{
			// error
			PDFError.error(getPos(), "Bad 'Filter' attribute in stream");
			str = this;
		}
		else
		{
			str = this;
		}
		return str;
	}

	private PDFStream makeFilter(String name, PDFStream str, Object params)
	{
		int pred; // parameters
		int colors;
		int bits;
		int early;
		int encoding;
		boolean endOfLine, byteAlign, black, endOfBlock;
		int columns, rows;
		int colorXform;

		PDFStream rv;
		if (name == "/ASCIIHexDecode" || name == "/AHx")
		{
			rv = new ASCIIHexStream(str);
		}
		else if (name == "/ASCII85Decode" || name == "/A85")
		{
			rv = new ASCII85Stream(str);
		}
		else if (name == "/LZWDecode" || name == "/LZW")
		{
			// These LZW defaults (predictor 1, one column, one color, 8 bits, early change 1) are
			// kept unless the params dictionary holds an Integer of the right key.
			pred = 1;
			columns = 1;
			colors = 1;
			bits = 8;
			early = 1;
			if (params instanceof PDFDict)
			{
				PDFDict dict = (PDFDict) params;
				Object obj = dict.lookup("/Predictor");
				if (obj instanceof Integer)
				{
					pred = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/Columns");
				if (obj instanceof Integer)
				{
					columns = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/Colors");
				if (obj instanceof Integer)
				{
					colors = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/BitsPerComponent");
				if (obj instanceof Integer)
				{
					bits = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/EarlyChange");
				if (obj instanceof Integer)
				{
					early = ((Integer) obj).intValue();
				}
			}
			rv = new LZWStream(str, pred, columns, colors, bits, early);
		}
		else if (name == "/RunLengthDecode" || name == "/RL")
		{
			rv = new RunLengthStream(str);
		}
		else if (name == "/CCITTFaxDecode" || name == "/CCF")
		{
			// These CCITT defaults (1728 columns, 0 rows, K 0, end of block on, the other flags
			// off) apply unless the params dictionary overrides them with the right type.
			columns = 1728;
			rows = 0;
			encoding = 0;
			endOfLine = false;
			endOfBlock = true;
			byteAlign = false;
			black = false;
			if (params instanceof PDFDict)
			{
				PDFDict dict = (PDFDict) params;
				Object obj = dict.lookup("/K");
				if (obj instanceof Integer)
				{
					encoding = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/EndOfLine");
				if (obj instanceof Boolean)
				{
					endOfLine = ((Boolean) obj).booleanValue();
				}
				obj = dict.lookup("/EncodedByteAlign");
				if (obj instanceof Boolean)
				{
					byteAlign = ((Boolean) obj).booleanValue();
				}
				obj = dict.lookup("/Columns");
				if (obj instanceof Integer)
				{
					columns = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/Rows");
				if (obj instanceof Integer)
				{
					rows = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/EndOfBlock");
				if (obj instanceof Boolean)
				{
					endOfBlock = ((Boolean) obj).booleanValue();
				}
				obj = dict.lookup("/BlackIs1");
				if (obj instanceof Boolean)
				{
					black = ((Boolean) obj).booleanValue();
				}
			}
			rv = new CCITTFaxStream(str, encoding, endOfLine, byteAlign, columns, rows, endOfBlock, black);
		}
		else if (name == "/DCTDecode" || name == "/DCT")
		{
			// -1 is passed when there is no integer /ColorTransform.
			colorXform = -1;
			if (params instanceof PDFDict)
			{
				Object obj = ((PDFDict) params).lookup("/ColorTransform");
				if (obj instanceof Integer)
				{
					colorXform = ((Integer) obj).intValue();
				}
			}
			rv = new DCTStream(str, colorXform);
		}
		else if (name == "/FlateDecode" || name == "/Fl")
		{
			pred = 1;
			columns = 1;
			colors = 1;
			bits = 8;
			if (params instanceof PDFDict)
			{
				PDFDict dict = (PDFDict) params;
				Object obj = dict.lookup("/Predictor");
				if (obj instanceof Integer)
				{
					pred = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/Columns");
				if (obj instanceof Integer)
				{
					columns = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/Colors");
				if (obj instanceof Integer)
				{
					colors = ((Integer) obj).intValue();
				}
				obj = dict.lookup("/BitsPerComponent");
				if (obj instanceof Integer)
				{
					bits = ((Integer) obj).intValue();
				}
				else
				{
					// The abbreviated /BPC key is consulted only when /BitsPerComponent is absent
					// or is not an Integer.
					obj = dict.lookup("/BPC");
					if (obj instanceof Integer)
					{
						bits = ((Integer) obj).intValue();
					}
				}
			}
			// FastFlateStream handles predictor 1 or 2, or any predictor when colors is 4;
			// FlateStream handles the rest. For example, predictor 12 with 3 colors uses
			// FlateStream, while predictor 12 with 4 colors uses FastFlateStream.
			if (pred == 1 || pred == 2 || colors == 4)
				rv = new FastFlateStream(str, pred, columns, colors, bits);
			else
				rv = new FlateStream(str, pred, columns, colors, bits);
		}
		else
		{
			PDFError.error(getPos(), "Unknown filter '" + name + "'");
			rv = new EOFStream(str);
		}
		return rv;
	}

	// Get next line from stream; null at end of stream or if the line is too long.
	String getLine()
	{
		StringBuffer buf;
		int c;
		int i;

		// Returns null immediately when the stream is already exhausted, which distinguishes end
		// of stream from an empty line ("").
		if (lookChar() == -1)
		{
			return null;
		}
		buf = new StringBuffer();
		for (i = 0; i < 1024; ++i)
		{
			c = getChar();
			if (c == -1 || c == '\n')
			{
				break;
			}
			// A CR alone, or a CR followed by LF, ends the line; the LF is consumed so the next
			// call does not return an empty line.
			if (c == '\r')
			{
				if (lookChar() == '\n')
				{
					getChar();
				}
				break;
			}
			buf.append((char) c);
		}
		// A line of 1024 or more characters returns null after consuming 1024 characters; for
		// example, 1024 characters followed by '\n' leave the '\n' unread.
		return (i == 1024) ? null : buf.toString();
	}

	// Reset stream to beginning.
	abstract void reset();

	// Close down the stream.
	void close()
	{
	}

	// Get the next raw byte; only predictor streams support this.
	int getRawChar()
	{
		// Only subclasses that override this method may be asked for raw bytes; any other stream
		// throws.
		throw new InternalException("called getRawChar() on non-predictor stream");
	}

	// Get the next byte from the stream, applying filters. Returns
	// -1 at end of stream.
	abstract int getChar();

	// Peek at the next byte from the stream, applying filters. Returns
	// -1 at end of stream.
	abstract int lookChar();

	// Get the current position in the stream.
	abstract int getPos();

	// Set the position in the stream.
	void setPos(int pos)
	{
		// Delegates with dir 0.
		setPos(pos, 0);
	}

	// Set the position in the stream, relative to the given direction.
	abstract void setPos(int pos, int dir);

	// Get the dictionary associated with the stream.
	abstract PDFDict getDict();

	// Get image parameters which are defined by the stream contents.
	ImageParams getImageParams()
	{
		return new ImageParams();
	}

	// Check whether the stream holds binary data.
	abstract boolean isBinary(boolean last);

	boolean isBinary()
	{
		return isBinary(true);
	}

	// Return the base stream.
	abstract BaseStream getBaseStream();

	// Get the stream after the last decoder (this may be a BaseStream
	// or a DecryptStream).
	abstract PDFStream getUndecodedStream();

	// Get the length in bytes
	int getLength()
	{
		return 0;
	}

	//---------------------------------------------------- PostScript XObjects

	String getPSFilter(int psLevel, String indent)
	{
		return "";
	}

	boolean isEncoder()
	{
		return false;
	}

	PDFStream getNextStream()
	{
		return null;
	}

	/**
	 * Copies bytes one at a time from getChar and returns how many were copied. It returns -1 only
	 * when the end is hit before any byte; for example, with 3 bytes left and length 10, it
	 * returns 3 and then -1 on the next call. A length of 0 returns 0.
	 */
	public int read(byte[] byteBuffer, int offset, int length) throws IOException
	{
		int n = 0;
		while (n < length)
		{
			int ch = getChar();
			if (ch != -1)
			{
				byteBuffer[offset] = (byte) ch;
				n++;
				offset++;
			}
			else
			{
				if (n == 0)
				{
					n = -1;
				}
				break;
			}
		}
		return n;
	}

	static class ImageParams
	{
		int bits;
		static final int csNone = 0;
		static final int csDeviceGray = 1;
		static final int csDeviceRGB = 2;
		static final int csDeviceCMYK = 3;
		int csMode;

		ImageParams()
		{
			// Zero bits and csMode 0 (csNone) are the defaults that the base getImageParams
			// returns when the stream contents define nothing.
			bits = csMode = 0;
		}
	};
}
