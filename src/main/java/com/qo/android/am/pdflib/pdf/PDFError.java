package com.qo.android.am.pdflib.pdf;

import com.qo.logger.Log;

/**
 * Reports a recoverable problem in the document; reading goes on.
 */
class PDFError
{
	static void error(int pos, String msg)
	{
		Log.error(pos >= 0 ? "PDF error (" + pos + "): " + msg : "PDF error: " + msg);
	}
}
