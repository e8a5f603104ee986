/*
 * An unchecked exception, with or without a message, that callers need not declare.
 */
package com.qo.android.am.pdflib.pdf;

public class InternalException extends RuntimeException
{
	public InternalException()
	{
		super();
	}

	public InternalException(String message)
	{
		super(message);
	}
}
