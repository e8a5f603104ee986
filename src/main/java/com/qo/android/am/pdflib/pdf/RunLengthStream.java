/*
 * Expands run-length-encoded data from the wrapped stream into a byte array. Each length byte is
 * followed by the bytes it copies or the byte it repeats, until the end-of-data byte or the end of
 * the stream.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;

/**
 * RunLengthDecode: length byte 0..127 copies length + 1 bytes, 129..255 repeats the next byte
 * 257 - length times, 128 ends.
 */
class RunLengthStream extends FilterStream
{
	RunLengthStream(PDFStream strA)
	{
		super(strA);
	}

	@Override
	byte[] decode()
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int len;
		while ((len = str.getChar()) != -1 && len != 128)
		{
			if (len < 128)
			{
				for (int i = 0; i <= len; ++i)
				{
					int c = str.getChar();
					// A literal run cut short by the end of data keeps the bytes it has already
					// copied.
					if (c == -1)
						return b.toByteArray();
					b.write(c);
				}
			}
			else
			{
				int c = str.getChar();
				if (c == -1)
					break;
				// A length byte of 254 repeats the byte 257 - 254 = 3 times, and 129 repeats it
				// 128 times.
				for (int i = 0; i < 257 - len; ++i)
					b.write(c);
			}
		}
		return b.toByteArray();
	}
}
