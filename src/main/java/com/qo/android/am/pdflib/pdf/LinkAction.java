package com.qo.android.am.pdflib.pdf;

/**
 * A link or outline action. Kinds: 1 go to, 4 URI, 0 any other.
 */
public class LinkAction
{
	static final int actionGoTo = 1;
	static final int actionURI = 4;
	static final int actionUnknown = 0;

	public int getKind()
	{
		return actionUnknown;
	}

	/** The action of an action dictionary or of a bare destination, or null. */
	static LinkAction parse(Object dest, Object action, String baseURI)
	{
		if (dest != null)
			return LinkGoTo.make(dest);
		if (!(action instanceof PDFDict))
			return null;
		PDFDict a = (PDFDict) action;
		Object s = a.lookup("/S");
		if (s == "/GoTo")
			return LinkGoTo.make(a.lookup("/D"));
		if (s == "/URI")
		{
			Object uri = a.lookup("/URI");
			if (uri instanceof PDFString)
			{
				String u = ((PDFString) uri).getString();
				if (baseURI != null && u.indexOf(':') < 0)
					u = baseURI + u;
				return new LinkURI(u);
			}
			return null;
		}
		return new LinkAction();
	}
}
