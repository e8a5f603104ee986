package com.qo.android.am.pdflib.fofi;

/**
 * A read outside the font file's data.
 */
public class FoFiBoundsException extends RuntimeException
{
	public FoFiBoundsException()
	{
		super("read past the end of the font file");
	}
}
