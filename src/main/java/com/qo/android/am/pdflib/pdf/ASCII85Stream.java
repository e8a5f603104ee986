package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;

/**
 * ASCII85Decode: groups of five '!'..'u' digits give four bytes, 'z' gives four zeros, "~>" ends;
 * a last group of n digits gives n - 1 bytes.
 */
class ASCII85Stream extends FilterStream
{
	ASCII85Stream(PDFStream strA)
	{
		super(strA);
	}

	@Override
	byte[] decode()
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int[] d = new int[5];
		int n = 0;
		int c;
		while ((c = str.getChar()) != -1 && c != '~')
		{
			if (c == 'z' && n == 0)
			{
				b.write(0);
				b.write(0);
				b.write(0);
				b.write(0);
				continue;
			}
			if (c < '!' || c > 'u')
				continue;
			d[n++] = c - '!';
			if (n == 5)
			{
				write(b, d, 4);
				n = 0;
			}
		}
		if (n > 1)
		{
			for (int i = n; i < 5; ++i)
				d[i] = 84;
			write(b, d, n - 1);
		}
		return b.toByteArray();
	}

	private static void write(ByteArrayOutputStream b, int[] d, int count)
	{
		long v = 0;
		for (int i = 0; i < 5; ++i)
			v = v * 85 + d[i];
		for (int i = 0; i < count; ++i)
			b.write((int) (v >>> (24 - 8 * i)) & 0xff);
	}
}
