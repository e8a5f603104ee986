package com.qo.android.am.pdflib.blocker;

import com.qo.android.am.pdflib.pdf.LinkGoTo;

/**
 * A span of page text that is a link inside the document.
 */
public class LinkSpan
{
	private LinkGoTo goToLink;

	public LinkSpan(LinkGoTo goToLinkA)
	{
		goToLink = goToLinkA;
	}

	public LinkGoTo getGoToLink()
	{
		return goToLink;
	}
}
