/*
 * Answers questions about one open PDFDoc: page count, each page's crop size and rotation, /Info
 * strings and modification date, and print and copy permissions. Page accessors check the page
 * number, counting from 1, and throw BadPageNumException when it is out of range. After close
 * drops the document, the page count is 0, strings and the date are null and both permissions are
 * false, while page accessors throw because every number fails the check.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.render.RgxFontDict;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The open document's facts: page count and sizes (hundredths of a point), rotation, the
 * /Info strings and date, and its permissions.
 */
public class CpdfInfo
{
	PDFDoc doc;
	protected RgxFontDict rgxFontDict;

	public CpdfInfo(Object docA, RgxFontDict rgxFontDictA)
	{
		doc = (PDFDoc) docA;
		rgxFontDict = rgxFontDictA;
	}

	public void close()
	{
		if (doc != null)
		{
			doc.close();
			doc = null;
		}
	}

	public int getNumPages()
	{
		return doc == null ? 0 : doc.getNumPages();
	}

	private void checkPage(int page) throws BadPageNumException
	{
		if (page < 1 || page > getNumPages())
			throw new BadPageNumException("No page " + page);
	}

	/** Crop box width of page (counting from 1). */
	public int getPageWidth(int page) throws BadPageNumException
	{
		checkPage(page);
		return doc.getPageCropWidth(page);
	}

	public int getPageHeight(int page) throws BadPageNumException
	{
		checkPage(page);
		return doc.getPageCropHeight(page);
	}

	public int getPageRotation(int page) throws BadPageNumException
	{
		checkPage(page);
		return doc.getPageRotate(page);
	}

	private String infoString(String key)
	{
		if (doc == null)
			return null;
		Object info = doc.getDocInfo();
		// A missing or non-dictionary /Info and non-string values all give null.
		if (!(info instanceof PDFDict))
			return null;
		Object v = ((PDFDict) info).lookup(key);
		return v instanceof PDFString ? ((PDFString) v).toText() : null;
	}

	public String getTitle()
	{
		return infoString("/Title");
	}

	public String getAuthor()
	{
		return infoString("/Author");
	}

	public String getSubject()
	{
		return infoString("/Subject");
	}

	public String getKeywords()
	{
		return infoString("/Keywords");
	}

	/** /ModDate, a date string "D:YYYYMMDDHHmmSSOHH'mm'" whose later parts may be missing, or null. */
	public GregorianCalendar getModDate()
	{
		return parseDate(infoString("/ModDate"));
	}

	static GregorianCalendar parseDate(String s)
	{
		if (s == null)
			return null;
		if (s.startsWith("D:"))
			s = s.substring(2);
		// At least the four characters of the year are needed.
		if (s.length() < 4)
			return null;
		try
		{
			int[] f = { 0, 1, 1, 0, 0, 0 };
			int[] len = { 4, 2, 2, 2, 2, 2 };
			int pos = 0;
			// Fields are read in the order year, month, day, hour, minute, second while characters
			// remain and the next one is a digit; unread fields keep month and day 1 and time 0,
			// so four digits alone give the first instant of that year.
			for (int i = 0; i < 6 && pos + len[i] <= s.length() && Character.isDigit(s.charAt(pos)); ++i)
			{
				f[i] = Integer.parseInt(s.substring(pos, pos + len[i]));
				pos += len[i];
			}
			TimeZone tz = TimeZone.getTimeZone("UTC");
			// Minutes are read two places past the hour, skipping the apostrophe, so +05'30 gives
			// (5*60+30)*60000 = 19800000 ms. Without a sign, trailing Z included, the time is
			// taken as UTC.
			if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-') && pos + 3 <= s.length())
			{
				int h = Integer.parseInt(s.substring(pos + 1, pos + 3));
				int m = pos + 6 <= s.length() && Character.isDigit(s.charAt(pos + 4)) ? Integer.parseInt(s.substring(pos + 4, pos + 6)) : 0;
				int offset = (h * 60 + m) * 60000 * (s.charAt(pos) == '-' ? -1 : 1);
				tz = new java.util.SimpleTimeZone(offset, "PDF");
			}
			GregorianCalendar c = new GregorianCalendar(tz);
			// Clearing first leaves no fields from the current time; the month is zero-based,
			// hence f[1] - 1.
			c.clear();
			c.set(f[0], f[1] - 1, f[2], f[3], f[4], f[5]);
			// Makes the calendar compute its time from the fields before it is returned.
			c.getTimeInMillis();
			return c;
		}
		catch (NumberFormatException e)
		{
			// Non-digit text inside a field or inside the hour of the offset gives null.
			return null;
		}
	}

	public boolean okToPrint()
	{
		return doc != null && doc.okToPrint(false);
	}

	public boolean okToExtractText()
	{
		return doc != null && doc.okToCopy(false);
	}
}
