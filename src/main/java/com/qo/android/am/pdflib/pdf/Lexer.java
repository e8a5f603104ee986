/*
 * Turns the bytes of one stream, or of each stream in an array in turn, into tokens. lookRawChar
 * and getRawChar hide stream boundaries: when a stream runs dry they move to the next one and
 * first yield one space, so a token never joins across streams. getObj skips white space and %
 * comments. It then dispatches on the first character to a number, string, hex string, name or
 * keyword reader, which fills the caller's PDFObject with a kind code and a value.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Splits a stream, or an array of streams read one after the other, into tokens. Names and
 * commands come back interned, so callers compare them with ==.
 */
class Lexer
{
	private XRef xref;
	private PDFArray streams;
	private int strIdx;
	private PDFStream curStr;

	Lexer(XRef xrefA, Object obj)
	{
		xref = xrefA;
		if (obj instanceof PDFArray)
		{
			streams = (PDFArray) obj;
			strIdx = 0;
			nextStream();
			pendingSpace = false;
		}
		else if (obj instanceof PDFStream)
		{
			curStr = (PDFStream) obj;
			// A single stream is rewound here. The other methods treat streams == null as this
			// single-stream case.
			curStr.reset();
		}
	}

	/** Set when a content stream ends: a space separates it from the next one. */
	private boolean pendingSpace;

	private void nextStream()
	{
		if (curStr != null)
			pendingSpace = true;
		curStr = null;
		// Items that are not streams are skipped. When none remain, curStr stays null, which
		// lookRawChar reads as end of input.
		while (strIdx < streams.getLength())
		{
			Object o = streams.get(strIdx++);
			if (o instanceof PDFStream)
			{
				curStr = (PDFStream) o;
				curStr.reset();
				return;
			}
		}
	}

	PDFStream getStream()
	{
		return curStr;
	}

	int getPos()
	{
		return curStr == null ? -1 : curStr.getPos();
	}

	/** Percentage of the input read so far. */
	int getProgress()
	{
		// Progress is whole streams finished plus the fraction read of the current one. For
		// example, with 4 streams, strIdx 3 and the third stream half read, the result is (2*100 +
		// 50) / 4 = 62.
		int n = streams == null ? 1 : Math.max(1, streams.getLength());
		int done = streams == null ? 0 : Math.max(0, strIdx - 1);
		int inCur = 0;
		if (curStr != null)
		{
			BaseStream b = curStr.getBaseStream();
			int len = b == null ? 0 : b.getLength();
			if (len > 0)
				inCur = Math.min(100, Math.max(0, (b.getPos() - b.getStart()) * 100 / len));
		}
		else
			inCur = 100;
		return (done * 100 + inCur) / n;
	}

	int getRawChar()
	{
		int c = lookRawChar();
		// A pending space is what lookRawChar just returned. Clearing the flag consumes it, and no
		// byte of the next stream is taken.
		if (pendingSpace)
			pendingSpace = false;
		else if (c != -1)
			curStr.getChar();
		return c;
	}

	int lookRawChar()
	{
		while (curStr != null)
		{
			if (pendingSpace)
				return ' ';
			int c = curStr.lookChar();
			if (c != -1)
				return c;
			// A single stream ends here; only an array moves on to its next stream.
			if (streams == null)
				return -1;
			nextStream();
		}
		return -1;
	}

	static boolean isSpace(int c)
	{
		// NUL counts as white space along with the usual spacing characters.
		return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0;
	}

	static boolean isSpace(char c)
	{
		return isSpace((int) c);
	}

	static boolean isDelim(int c)
	{
		return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}' || c == '/' || c == '%';
	}

	/** Reads the next token into obj: numbers, strings, names, keywords and commands. */
	void getObj(PDFObject obj)
	{
		int c;
		// skip white space and comments
		while (true)
		{
			c = getRawChar();
			if (c == -1)
			{
				// Kind 12 marks the end of all input.
				obj.set(12, null);
				return;
			}
			if (c == '%')
			{
				// A comment runs to the end of the line. The line end itself is left for the loop
				// to skip as white space.
				while ((c = lookRawChar()) != -1 && c != '\r' && c != '\n')
					getRawChar();
			}
			else if (!isSpace(c))
				break;
		}
		// A sign or a period also starts a number, so "+.5" and "-3" go to readNumber.
		if ((c >= '0' && c <= '9') || c == '-' || c == '+' || c == '.')
		{
			readNumber(c, obj);
			return;
		}
		switch (c)
		{
		case '(':
			readString(obj);
			return;
		case '/':
			readName(obj);
			return;
		case '<':
			if (lookRawChar() == '<')
			{
				getRawChar();
				obj.set(5, "<<");
			}
			else
				readHexString(obj);
			return;
		// A lone '>' outside a hex string gives kind 13, an error token.
		case '>':
			if (lookRawChar() == '>')
			{
				getRawChar();
				obj.set(5, ">>");
			}
			else
				obj.set(13, null);
			return;
		case '[':
			obj.set(5, "[");
			return;
		case ']':
			obj.set(5, "]");
			return;
		case '{':
			obj.set(5, "{");
			return;
		case '}':
			obj.set(5, "}");
			return;
		case ')':
			PDFError.error(getPos(), "Illegal character ')'");
			obj.set(13, null);
			return;
		default:
			break;
		}
		// Anything else is a bare keyword, read up to white space or a delimiter and capped at 129
		// characters.
		StringBuilder b = new StringBuilder();
		b.append((char) c);
		while ((c = lookRawChar()) != -1 && !isSpace(c) && !isDelim(c))
		{
			b.append((char) getRawChar());
			if (b.length() > 128)
				break;
		}
		String s = b.toString();
		if (s.equals("true"))
			obj.set(3, Boolean.TRUE);
		else if (s.equals("false"))
			obj.set(3, Boolean.FALSE);
		else if (s.equals("null"))
			obj.set(0, null);
		else
		{
			obj.set(5, s.intern());
			// One white-space character separates ID from the image data.
			if (s.equals("ID") && isSpace(lookRawChar()))
				getRawChar();
		}
	}

	private void readNumber(int c, PDFObject obj)
	{
		StringBuilder b = new StringBuilder();
		// A number that starts with '.' is already real, so a later '.' ends it.
		boolean real = c == '.';
		b.append((char) c);
		while (true)
		{
			c = lookRawChar();
			if (c >= '0' && c <= '9')
				b.append((char) getRawChar());
			else if (c == '.' && !real)
			{
				real = true;
				b.append((char) getRawChar());
			}
			else if (c == '-')
				getRawChar(); // a stray minus sign inside a number is ignored
			else
				break;
		}
		String s = b.toString();
		if (s.startsWith("+"))
			s = s.substring(1);
		// A sign or point with no digits reads as integer 0.
		if (s.equals("") || s.equals("-") || s.equals(".") || s.equals("-."))
		{
			obj.set(1, Integer.valueOf(0));
			return;
		}
		// Digits that overflow an int fall through to the float parse. For example, 3000000000
		// becomes about 3.0E9.
		if (!real)
		{
			try
			{
				obj.set(1, Integer.valueOf(Integer.parseInt(s)));
				return;
			}
			catch (NumberFormatException e)
			{
			}
		}
		try
		{
			obj.set(2, Float.valueOf(Float.parseFloat(s)));
		}
		catch (NumberFormatException e)
		{
			obj.set(2, Float.valueOf(0));
		}
	}

	private void readString(PDFObject obj)
	{
		StringBuilder b = new StringBuilder();
		// Balanced parentheses inside a string are kept as text. depth counts them so that only
		// the matching ')' ends the string.
		int depth = 1;
		int c;
		while ((c = getRawChar()) != -1)
		{
			if (c == '(')
				++depth;
			else if (c == ')')
			{
				if (--depth == 0)
					break;
			}
			else if (c == '\\')
			{
				c = getRawChar();
				switch (c)
				{
				case 'n':
					c = '\n';
					break;
				case 'r':
					c = '\r';
					break;
				case 't':
					c = '\t';
					break;
				case 'b':
					c = '\b';
					break;
				case 'f':
					c = '\f';
					break;
				// A backslash before an end of line joins the lines, dropping the CR, LF or CR LF.
				case '\r':
					if (lookRawChar() == '\n')
						getRawChar();
					continue;
				case '\n':
					continue;
				// A backslash at the end of input adds nothing, and the loop then ends.
				case -1:
					continue;
				default:
					if (c >= '0' && c <= '7')
					{
						int v = c - '0';
						// Reads up to three octal digits. For example, \101 gives 65; the & 0xff
						// keeps \777 (511) within a byte as 255.
						for (int i = 0; i < 2 && lookRawChar() >= '0' && lookRawChar() <= '7'; ++i)
							v = v * 8 + getRawChar() - '0';
						c = v & 0xff;
					}
					break;
				}
			}
			else if (c == '\r')
			{
				// An end of line in a string is a single newline.
				if (lookRawChar() == '\n')
					getRawChar();
				c = '\n';
			}
			b.append((char) c);
		}
		obj.set(6, new PDFString(b.toString()));
	}

	private void readHexString(PDFObject obj)
	{
		StringBuilder b = new StringBuilder();
		int hi = -1;
		int c;
		// Characters that are not hex digits, such as white space, are skipped.
		while ((c = getRawChar()) != -1 && c != '>')
		{
			int d = Character.digit(c, 16);
			if (d < 0)
				continue;
			if (hi < 0)
				hi = d;
			else
			{
				b.append((char) ((hi << 4) | d));
				hi = -1;
			}
		}
		// An odd final digit is padded with 0, so <4> gives the byte 0x40.
		if (hi >= 0)
			b.append((char) (hi << 4));
		obj.set(6, new PDFString(b.toString()));
	}

	private void readName(PDFObject obj)
	{
		StringBuilder b = new StringBuilder("/");
		int c;
		while ((c = lookRawChar()) != -1 && !isSpace(c) && !isDelim(c))
		{
			getRawChar();
			// A # followed by two hex digits gives the byte with that code, so /A#20B is "/A B". A
			// # with no hex digit after it is kept as is, and with one digit it gives that digit's
			// value.
			if (c == '#')
			{
				int h1 = Character.digit(lookRawChar(), 16);
				if (h1 >= 0)
				{
					getRawChar();
					int h2 = Character.digit(lookRawChar(), 16);
					if (h2 >= 0)
					{
						getRawChar();
						c = (h1 << 4) | h2;
					}
					else
						c = h1;
				}
			}
			b.append((char) c);
		}
		obj.set(4, b.toString().intern());
	}
}
