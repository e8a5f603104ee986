/*
 * Checked exception with an optional detail message, or none without arguments.
 */
package com.qo.android.am.pdflib.pdf;

public class BadPageNumException extends Exception
{
	public BadPageNumException()
	{
		super();
	}

	public BadPageNumException(String message)
	{
		super(message);
	}
}
