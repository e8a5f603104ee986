/*
 * Builds a Type 0 font from its first descendant font. The descendant's subtype chooses CID type 0
 * or 2, and the Encoding name chooses horizontal or vertical writing. ToUnicode, CIDToGIDMap, /DW
 * and /W fill the lookup tables. getNextChar then turns one or two bytes into a CID with its
 * Unicode values and advance, and getGlyphWidths scales the same widths to a text size.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * A Type 0 font with a CIDFontType0 or CIDFontType2 descendant. Codes are two bytes (Identity-H
 * or Identity-V; other CMaps are read as Identity-H); widths come from /W and /DW.
 */
public class GfxCIDFont extends GfxFont
{
	private int[] cidToGID = new int[0];
	private java.util.HashMap<Integer, Float> widthMap = new java.util.HashMap<Integer, Float>();
	private float defaultWidth = 1000;
	private int wMode;

	GfxCIDFont(XRef xref, PDFRef idA, String nameA, PDFDict fontDict) throws SyntaxException
	{
		super(idA, nameA);
		fontMat[0] = fontMat[3] = 0.001f;
		Object d = fontDict.lookup("/DescendantFonts");
		// A missing or empty /DescendantFonts array, or a non-dictionary first entry, throws.
		Object desc = d instanceof PDFArray && ((PDFArray) d).getLength() > 0 ? ((PDFArray) d).get(0) : null;
		if (!(desc instanceof PDFDict))
			throw new SyntaxException("Missing DescendantFonts entry in Type 0 font");
		PDFDict dd = (PDFDict) desc;
		Object sub = dd.lookup("/Subtype");
		if (sub == "/CIDFontType0")
			type = fontCIDType0;
		else if (sub == "/CIDFontType2")
			type = fontCIDType2;
		else
			throw new SyntaxException("Unknown Type 0 descendant font type");
		readFontDescriptor(xref, dd);
		if (type == fontCIDType0 && embFontID != null)
			embFontID = null; // bare CFF CID fonts are only read as FontFile3 /CIDFontType0C
		Object enc = fontDict.lookup("/Encoding");
		if (enc == "/Identity-V")
			wMode = 1;
		else if (enc != "/Identity-H")
			PDFError.error(-1, "CMap " + enc + " is read as Identity-H");
		ctu = readToUnicodeCMap(fontDict, 16, null);
		Object map = dd.lookup("/CIDToGIDMap");
		if (map instanceof PDFStream)
		{
			PDFStream s = (PDFStream) map;
			s.reset();
			java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
			int c;
			while ((c = s.getChar()) != -1)
				b.write(c);
			s.close();
			byte[] bytes = b.toByteArray();
			// GIDs are big-endian 16-bit values indexed by CID: bytes 00 05 01 02 give {5, 258},
			// and an odd trailing byte is dropped.
			cidToGID = new int[bytes.length / 2];
			for (int i = 0; i < cidToGID.length; ++i)
				cidToGID[i] = ((bytes[2 * i] & 0xff) << 8) | (bytes[2 * i + 1] & 0xff);
		}
		Object dw = dd.lookup("/DW");
		if (dw instanceof Number)
			defaultWidth = ((Number) dw).floatValue();
		Object w = dd.lookup("/W");
		if (w instanceof PDFArray)
		{
			PDFArray arr = (PDFArray) w;
			// Entry "c [w1 w2]" gives CIDs c, c+1 their own widths, and "first last w" gives the
			// whole range one width. For example, [10 [500 600] 20 22 750] sets 10→500, 11→600 and
			// 20–22→750. Parsing stops at the first entry that fits neither form.
			for (int i = 0; i + 1 < arr.getLength();)
			{
				Object a = arr.get(i), b = arr.get(i + 1);
				if (!(a instanceof Number))
					break;
				int first = ((Number) a).intValue();
				if (b instanceof PDFArray)
				{
					PDFArray ws = (PDFArray) b;
					for (int k = 0; k < ws.getLength(); ++k)
						if (ws.get(k) instanceof Number)
							widthMap.put(first + k, ((Number) ws.get(k)).floatValue());
					i += 2;
				}
				else if (i + 2 < arr.getLength() && b instanceof Number && arr.get(i + 2) instanceof Number)
				{
					int last = ((Number) b).intValue();
					float v = ((Number) arr.get(i + 2)).floatValue();
					// The range is capped at 0x10000 CIDs, and a reversed range adds nothing.
					for (int k = first; k <= last && k - first < 0x10000; ++k)
						widthMap.put(k, v);
					i += 3;
				}
				else
					break;
			}
		}
	}

	@Override
	public boolean isCIDFont()
	{
		return true;
	}

	@Override
	int getWMode()
	{
		return wMode;
	}

	int[] getCIDToGID()
	{
		return cidToGID;
	}

	int getCIDToGIDLen()
	{
		return cidToGID.length;
	}

	float getWidth(int cid)
	{
		Float w = widthMap.get(cid);
		// CIDs not listed in /W get /DW, or 1000 when /DW is absent.
		return w == null ? defaultWidth : w.floatValue();
	}

	@Override
	void getNextChar(GfxFontChar ch, String s, int pos, int nLen)
	{
		int cid = s.charAt(pos) & 0xff;
		ch.n = 1;
		// Two bytes form a big-endian CID, so 0x01 0x2C gives 300; a lone last byte is used alone,
		// and ch.n reports the bytes consumed.
		if (nLen > 1)
		{
			cid = (cid << 8) | (s.charAt(pos + 1) & 0xff);
			ch.n = 2;
		}
		ch.code = cid;
		ch.uLen = ctu != null ? ctu.mapToUnicode(cid, ch.u) : 0;
		if (wMode == 0)
		{
			ch.dx = getWidth(cid);
			ch.dy = 0;
		}
		else
		{
			ch.dx = 0;
			ch.dy = -1000;
		}
		ch.originX = 0;
		ch.originY = 0;
	}

	@Override
	public void getGlyphWidths(char[] cid, int cidOffset, int cidCount, int size, float[] outvec)
	{
		// A size of 1000 keeps font units; a width of 500 at size 12 gives 6.
		for (int i = 0; i < cidCount; ++i)
			outvec[i] = getWidth(cid[cidOffset + i]) * size / 1000f;
	}
}
