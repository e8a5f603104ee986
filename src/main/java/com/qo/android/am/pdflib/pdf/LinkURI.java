/*
 * Holds the URI string of a link action and reports the URI action kind.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Open a URI.
 */
public class LinkURI extends LinkAction
{
	private String uri;

	LinkURI(String uriA)
	{
		uri = uriA;
	}

	@Override
	public int getKind()
	{
		return actionURI;
	}

	public String getURI()
	{
		return uri;
	}
}
