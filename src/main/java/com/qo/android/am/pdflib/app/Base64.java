/*
 * Wraps the platform Base64 codec so preference strings encode and decode on one line, with option
 * bit 16 choosing the URL-safe alphabet.
 */
package com.qo.android.am.pdflib.app;

import java.io.IOException;

/**
 * Base64 for stored preference values. Option 16 selects the URL- and file-safe alphabet.
 */
public class Base64
{
	public static final int URL_SAFE = 16;

	private static int flags(int options)
	{
		return android.util.Base64.NO_WRAP | ((options & URL_SAFE) != 0 ? android.util.Base64.URL_SAFE : 0);
	}

	public static String encodeBytes(byte[] source, int options) throws IOException
	{
		return android.util.Base64.encodeToString(source, flags(options));
	}

	public static byte[] decode(String s, int options) throws IOException
	{
		try
		{
			return android.util.Base64.decode(s, flags(options));
		}
		catch (IllegalArgumentException e)
		{
			// The platform decoder signals bad input with IllegalArgumentException; callers see a
			// checked IOException instead.
			throw new IOException("bad Base64 text", e);
		}
	}
}
