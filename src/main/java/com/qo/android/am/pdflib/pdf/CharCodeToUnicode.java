/*
 * Builds and queries a map from character codes to sequences of Unicode values. parseCMap makes an
 * empty map and fills it through mergeCMap, which tokenizes the CMap bytes with the Lexer and
 * Parser and reads bfchar pairs and bfrange triples. make8Bit instead fills codes 0 to n-1 from
 * glyph names through FontEncodingTables. Both paths store int arrays keyed by code in one
 * HashMap, a later entry for a code replaces an earlier one, and mapToUnicode copies an entry out.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.HashMap;

/**
 * Character code to Unicode map read from a ToUnicode CMap (bfchar and bfrange sections).
 */
public class CharCodeToUnicode
{
	private PDFRef id;
	/**
	 * Each value holds one or more Unicode values, so a code may map to several characters; a
	 * missing key means unmapped.
	 */
	private HashMap<Integer, int[]> map = new HashMap<Integer, int[]>();

	private CharCodeToUnicode(PDFRef idA)
	{
		id = idA;
	}

	PDFRef getID()
	{
		return id;
	}

	static CharCodeToUnicode parseCMap(PDFRef id, byte[] buf, int nBits)
	{
		CharCodeToUnicode ctu = new CharCodeToUnicode(id);
		ctu.mergeCMap(buf, nBits);
		return ctu;
	}

	/** The map of a simple font: each code to the Unicode value of its glyph name. */
	static CharCodeToUnicode make8Bit(String[] names)
	{
		CharCodeToUnicode ctu = new CharCodeToUnicode(null);
		for (int c = 0; c < names.length; ++c)
		{
			int u = FontEncodingTables.mapNameToUnicode(names[c]);
			// Names the table does not know give 0 and are left out, so those codes report no
			// values rather than U+0000.
			if (u != 0)
				ctu.map.put(c, new int[] { u });
		}
		return ctu;
	}

	void mergeCMap(byte[] buf, int nBits)
	{
		Lexer lexer = new Lexer(null, new MemStream(buf, 0, buf.length, null));
		Parser parser = new Parser(null, lexer, false);
		PDFObject tok = new PDFObject();
		PDFObject a = new PDFObject(), b = new PDFObject(), c = new PDFObject();
		while (true)
		{
			parser.getObj(tok);
			// Type 12 ends the scan, and only type-5 tokens are checked against the section names.
			if (tok.type == 12)
				break;
			if (tok.type != 5)
				continue;
			if (tok.obj == "beginbfchar")
			{
				while (true)
				{
					parser.getObj(a);
					// A section ends at the first source token that is not of the string type.
					if (a.type != 6)
						break;
					parser.getObj(b);
					// The destination is a UTF-16BE string or a glyph name whose leading slash is
					// dropped before lookup; other types leave the code unmapped.
					if (b.type == 6)
						map.put(code(a), utf16(((PDFString) b.obj).getString()));
					else if (b.type == 4)
						map.put(code(a), new int[] { FontEncodingTables.mapNameToUnicode(((String) b.obj).substring(1)) });
				}
			}
			else if (tok.obj == "beginbfrange")
			{
				while (true)
				{
					parser.getObj(a);
					if (a.type != 6)
						break;
					parser.getObj(b);
					parser.getObj(c);
					if (b.type != 6)
						break;
					int lo = code(a), hi = code(b);
					// Ranges spanning more than 0x10000 codes are skipped whole.
					if (hi - lo > 0x10000)
						continue;
					if (c.type == 6)
					{
						int[] u = utf16(((PDFString) c.obj).getString());
						for (int k = lo; k <= hi && u.length > 0; ++k)
						{
							int[] v = u.clone();
							// Each later code adds its offset to the last value only: <20> <22>
							// <0041> maps 0x20, 0x21 and 0x22 to A, B and C. An empty destination
							// maps nothing.
							v[v.length - 1] += k - lo;
							map.put(k, v);
						}
					}
					else if (c.type == 7)
					{
						PDFArray arr = (PDFArray) c.obj;
						// Codes past the array's end stay unmapped, and non-string elements are
						// skipped.
						for (int k = lo; k <= hi && k - lo < arr.getLength(); ++k)
						{
							Object s = arr.get(k - lo);
							if (s instanceof PDFString)
								map.put(k, utf16(((PDFString) s).getString()));
						}
					}
				}
			}
		}
	}

	private static int code(PDFObject o)
	{
		String s = ((PDFString) o.obj).getString();
		int v = 0;
		// Up to four bytes are packed big-endian, so bytes 01 02 give 0x0102.
		for (int i = 0; i < s.length() && i < 4; ++i)
			v = (v << 8) | (s.charAt(i) & 0xff);
		return v;
	}

	/** Unicode values of UTF-16BE bytes, surrogate pairs joined. */
	private static int[] utf16(String s)
	{
		// An odd trailing byte is dropped.
		int n = s.length() / 2;
		int[] u = new int[n];
		int k = 0;
		for (int i = 0; i < n; ++i)
		{
			int v = (s.charAt(2 * i) << 8) | s.charAt(2 * i + 1);
			if (v >= 0xd800 && v < 0xdc00 && i + 1 < n)
			{
				int lo = (s.charAt(2 * i + 2) << 8) | s.charAt(2 * i + 3);
				// D83D DE00 joins as 0x10000 + (0x3D << 10) + 0x200 = 0x1F600; a high surrogate in
				// the last unit stays as it is.
				v = 0x10000 + ((v - 0xd800) << 10) + (lo - 0xdc00);
				++i;
			}
			u[k++] = v;
		}
		// Trimmed to k because joined pairs leave unused slots.
		int[] r = new int[k];
		System.arraycopy(u, 0, r, 0, k);
		return r;
	}

	/** Puts the Unicode values of code into u; returns how many (0 when unmapped). */
	int mapToUnicode(int code, int[] u)
	{
		int[] v = map.get(code);
		if (v == null)
			return 0;
		// Values beyond the caller's array are dropped.
		int n = Math.min(v.length, u.length);
		System.arraycopy(v, 0, u, 0, n);
		return n;
	}
}
