package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;

/**
 * ASCIIHexDecode: pairs of hex digits up to '>'; white space is skipped, an odd last digit is
 * followed by 0.
 */
class ASCIIHexStream extends FilterStream
{
	ASCIIHexStream(PDFStream strA)
	{
		super(strA);
	}

	@Override
	byte[] decode()
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int hi = -1;
		int c;
		while ((c = str.getChar()) != -1 && c != '>')
		{
			int d = Character.digit(c, 16);
			if (d < 0)
			{
				if (!Lexer.isSpace(c))
					PDFError.error(getPos(), "Illegal character <" + Integer.toHexString(c) + "> in ASCIIHex stream");
				continue;
			}
			if (hi < 0)
				hi = d;
			else
			{
				b.write((hi << 4) | d);
				hi = -1;
			}
		}
		if (hi >= 0)
			b.write(hi << 4);
		return b.toByteArray();
	}
}
