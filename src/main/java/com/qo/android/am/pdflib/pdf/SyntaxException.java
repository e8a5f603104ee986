/*
 * A checked exception for malformed syntax, with or without a message.
 */
package com.qo.android.am.pdflib.pdf;

public class SyntaxException extends Exception
{
	public SyntaxException()
	{
		super();
	}

	public SyntaxException(String message)
	{
		super(message);
	}
}
