package com.qo.android.am.pdflib.pdf;

/**
 * A string object: its bytes, each held as a char 0..255.
 */
public class PDFString
{
	private String s;

	PDFString(String sA)
	{
		s = sA;
	}

	String getString()
	{
		return s;
	}

	/** Text of a text string: UTF-16BE after a byte order mark, else PDFDocEncoding bytes. */
	String toText()
	{
		if (s.length() >= 2 && s.charAt(0) == 0xfe && s.charAt(1) == 0xff)
		{
			StringBuilder b = new StringBuilder();
			for (int i = 2; i + 1 < s.length(); i += 2)
				b.append((char) ((s.charAt(i) << 8) | s.charAt(i + 1)));
			return b.toString();
		}
		return s;
	}

	@Override
	public String toString()
	{
		return s;
	}
}
