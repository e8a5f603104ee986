package com.qo.android.am.pdflib.pdf;

import java.io.File;
import java.util.HashMap;

/**
 * Settings shared by all documents: the directories searched for font files named by fonts
 * that are not embedded, and the cache of parsed ToUnicode CMaps.
 */
class GlobalParams
{
	static final GlobalParams obj = new GlobalParams();

	private String[] fontDirs = { "/system/fonts" };
	private HashMap<Integer, CharCodeToUnicode> cidToUnicodeCache = new HashMap<Integer, CharCodeToUnicode>();

	/** Path of the file name + ext in a font directory, for the first ext found, or null. */
	String findFontFile(String name, String[] exts)
	{
		for (String dir : fontDirs)
		{
			for (String ext : exts)
			{
				File f = new File(dir, name + ext);
				if (f.isFile())
					return f.getPath();
			}
		}
		return null;
	}

	/** A ToUnicode map parsed before from the stream ref, or null. */
	synchronized CharCodeToUnicode getCIDToUnicode(String collection, PDFRef ref)
	{
		return ref == null ? null : cidToUnicodeCache.get(ref.getNum());
	}

	synchronized void clearCache()
	{
		cidToUnicodeCache.clear();
	}

	synchronized void addToCache(CharCodeToUnicode ctu)
	{
		if (ctu != null && ctu.getID() != null)
		{
			if (cidToUnicodeCache.size() > 64)
				cidToUnicodeCache.clear();
			cidToUnicodeCache.put(ctu.getID().getNum(), ctu);
		}
	}
}
