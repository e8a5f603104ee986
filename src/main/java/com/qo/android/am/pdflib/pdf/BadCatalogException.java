/*
 * Checked exception with an optional detail message, or none without arguments.
 */
package com.qo.android.am.pdflib.pdf;

public class BadCatalogException extends Exception
{
	public BadCatalogException()
	{
		super();
	}

	public BadCatalogException(String message)
	{
		super(message);
	}
}
