package com.qo.android.am.pdflib.pdf;

/**
 * Stands for data that cannot be decoded: it is always at its end.
 */
class EOFStream extends FilterStream
{
	EOFStream(PDFStream strA)
	{
		super(strA);
	}
}
