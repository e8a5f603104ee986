/*
 * A checked exception, with or without a message, that callers must declare or catch.
 */
package com.qo.android.am.pdflib.pdf;

public class OpenFileException extends Exception
{
	public OpenFileException()
	{
		super();
	}

	public OpenFileException(String message)
	{
		super(message);
	}
}
