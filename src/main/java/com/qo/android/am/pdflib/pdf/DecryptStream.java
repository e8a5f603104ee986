package com.qo.android.am.pdflib.pdf;

/**
 * The decrypted data of an encrypted stream, under its filters.
 */
class DecryptStream extends FilterStream
{
	private byte[] objKey;
	private int algorithm;

	DecryptStream(PDFStream strA, byte[] objKeyA, int algorithmA)
	{
		super(strA);
		objKey = objKeyA;
		algorithm = algorithmA;
	}

	@Override
	byte[] decode()
	{
		return SecurityHandler.decrypt(objKey, algorithm, readInput());
	}

	@Override
	PDFStream getUndecodedStream()
	{
		return this;
	}
}
