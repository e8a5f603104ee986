/*
 * A checked exception built with no message or with one message.
 */
package com.qo.android.am.pdflib.pdf;

public class DamagedException extends Exception
{
	public DamagedException()
	{
		super();
	}

	public DamagedException(String message)
	{
		super(message);
	}
}
