/*
 * Wraps a go-to target. make turns a name object (dropping its '/') or a string into a named
 * destination to look up later, and an array into an explicit LinkDest. Exactly one of the two
 * fields is set. Any other value, or an array that LinkDest rejects, gives null.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * Go to a destination in this document, given directly or by name.
 */
public class LinkGoTo extends LinkAction
{
	private LinkDest dest;
	private String namedDest;

	private LinkGoTo(LinkDest destA, String namedDestA)
	{
		dest = destA;
		namedDest = namedDestA;
	}

	static LinkGoTo make(Object d)
	{
		if (d instanceof String)
			return new LinkGoTo(null, ((String) d).substring(1));
		if (d instanceof PDFString)
			return new LinkGoTo(null, ((PDFString) d).getString());
		if (d instanceof PDFArray)
		{
			try
			{
				return new LinkGoTo(new LinkDest((PDFArray) d), null);
			}
			catch (SyntaxException e)
			{
				PDFError.error(-1, e.getMessage());
			}
		}
		return null;
	}

	@Override
	public int getKind()
	{
		return actionGoTo;
	}

	public LinkDest getDest()
	{
		return dest;
	}

	public String getNamedDest()
	{
		return namedDest;
	}
}
