/*
 * A checked exception built with no message or with one message.
 */
package com.qo.android.am.pdflib.pdf;

public class EncryptedException extends Exception
{
	public EncryptedException()
	{
		super();
	}

	public EncryptedException(String message)
	{
		super(message);
	}
}
