package com.qo.android.am.pdflib.pdf;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.qo.android.am.pdflib.fofi.FoFiTrueType;
import com.qo.android.am.pdflib.fofi.FoFiType1;
import com.qo.android.am.pdflib.fofi.FoFiType1C;
import com.qo.android.am.pdflib.render.GeneralPath;
import com.qo.android.am.pdflib.render.PathObj;
import com.qo.android.am.pdflib.render.RenderObj;
import com.qo.android.am.pdflib.render.XYRect;

/**
 * A simple font (Type 1, Type 1C, TrueType, Type 3): one byte per character, an encoding of glyph
 * names from the font, /Encoding and /Differences, and widths in 1/1000 text space units.
 */
public class Gfx8BitFont extends GfxFont
{
	private String[] enc = new String[256];
	private boolean hasEncoding;
	private boolean hasDifferences;
	private float[] widths = new float[256];
	private PDFDict charProcs;

	Gfx8BitFont(XRef xref, PDFRef idA, String nameA, int typeA, PDFDict fontDict)
	{
		super(idA, nameA);
		type = typeA;
		fontMat[0] = fontMat[3] = 0.001f;
		readFontDescriptor(xref, fontDict);
		if (!(fontDict.lookup("/FontDescriptor") instanceof PDFDict) && name != null)
			flags = standardFontFlags(name);
		if (name != null && embFontID == null)
			findExtFontFile();
		// font matrix and type 3 procedures
		if (type == fontType3)
		{
			double[] m = Function.nums(fontDict.lookup("/FontMatrix"));
			if (m != null && m.length == 6)
				for (int i = 0; i < 6; ++i)
					fontMat[i] = (float) m[i];
			double[] bb = Function.nums(fontDict.lookup("/FontBBox"));
			if (bb != null && bb.length == 4)
				for (int i = 0; i < 4; ++i)
					fontBBox[i] = (int) bb[i];
			Object cp = fontDict.lookup("/CharProcs");
			charProcs = cp instanceof PDFDict ? (PDFDict) cp : null;
		}
		String[] builtIn = loadEmbeddedFont(xref);
		readEncoding(fontDict, builtIn);
		// the glyph names' Unicode values, replaced by the ToUnicode map where it has entries
		ctu = readToUnicodeCMap(fontDict, 8, CharCodeToUnicode.make8Bit(enc));
		if (ctu == null)
			ctu = CharCodeToUnicode.make8Bit(enc);
		readWidths(fontDict);
	}

	/** Flags of a standard font known by name only: its family, weight and slant. */
	private static int standardFontFlags(String fontName)
	{
		String n = fontName.toLowerCase();
		int f = 0;
		if (n.contains("courier"))
			f |= fontFixedWidth;
		else if (n.contains("times"))
			f |= fontSerif;
		if (n.startsWith("symbol") || n.startsWith("zapfdingbats"))
			f |= fontSymbolic;
		if (n.contains("bold"))
			f |= fontBold;
		if (n.contains("italic") || n.contains("oblique"))
			f |= fontItalic;
		return f;
	}

	/** Parses an embedded Type 1 or Type 1C file; returns its built-in encoding, if any. */
	private String[] loadEmbeddedFont(XRef xref)
	{
		if (embFontID == null)
			return null;
		if (type == fontType1 || type == fontType1C)
		{
			byte[] buf = readEmbFontFile(xref, type);
			if (buf != null && type == fontType1)
			{
				FoFiType1 ff = FoFiType1.make(buf, buf.length);
				String[] e = ff.getEncoding();
				if (ff.glyphNameTable != null && ff.glyphPaths != null)
				{
					fontFile = ff;
					// codes are matched to glyphs by name when the font is registered
					charToGlyphTable = new int[256];
					return e;
				}
			}
			else if (buf != null)
			{
				FoFiType1C ff = FoFiType1C.make(buf, buf.length);
				if (ff != null && ff.glyphNameTable != null)
				{
					fontFile = ff;
					charToGlyphTable = new int[256];
					return null;
				}
			}
			// an unreadable font file: the text is drawn with a system font
			embFontID = null;
		}
		else if (type != fontTrueType && type != fontType3)
			embFontID = null;
		return null;
	}

	private void readEncoding(PDFDict fontDict, String[] builtIn)
	{
		String[] base;
		String lower = name == null ? "" : name.toLowerCase();
		if (builtIn != null)
			base = builtIn;
		else if (lower.startsWith("symbol"))
			base = FontEncodingTables.symbolEncoding;
		else if (lower.startsWith("zapfdingbats"))
			base = FontEncodingTables.zapfDingbatsEncoding;
		else if (type == fontTrueType)
			base = (flags & fontSymbolic) != 0 && fontDict.lookup("/Encoding") == null ? null : FontEncodingTables.winAnsiEncoding;
		else
			base = FontEncodingTables.standardEncoding;
		Object e = fontDict.lookup("/Encoding");
		Object diffs = null;
		if (e instanceof PDFDict)
		{
			diffs = ((PDFDict) e).lookup("/Differences");
			e = ((PDFDict) e).lookup("/BaseEncoding");
		}
		if (e == "/WinAnsiEncoding")
			base = FontEncodingTables.winAnsiEncoding;
		else if (e == "/MacRomanEncoding")
			base = FontEncodingTables.macRomanEncoding;
		else if (e == "/StandardEncoding")
			base = FontEncodingTables.standardEncoding;
		hasEncoding = e != null || diffs != null;
		if (base != null)
			System.arraycopy(base, 0, enc, 0, 256);
		if (diffs instanceof PDFArray)
		{
			hasDifferences = true;
			PDFArray arr = (PDFArray) diffs;
			int code = 0;
			for (int i = 0; i < arr.getLength(); ++i)
			{
				Object o = arr.get(i);
				if (o instanceof Integer)
					code = ((Integer) o).intValue();
				else if (o instanceof String && code >= 0 && code < 256)
					enc[code++] = ((String) o).substring(1);
			}
		}
	}

	private void readWidths(PDFDict fontDict)
	{
		Object first = fontDict.lookup("/FirstChar");
		Object w = fontDict.lookup("/Widths");
		float scale = type == fontType3 ? fontMat[0] * 1000 : 1;
		float missing = missingWidth * scale;
		for (int i = 0; i < 256; ++i)
			widths[i] = missing;
		if (w instanceof PDFArray)
		{
			int f = first instanceof Integer ? ((Integer) first).intValue() : 0;
			PDFArray arr = (PDFArray) w;
			for (int i = 0; i < arr.getLength() && f + i < 256; ++i)
			{
				Object v = arr.get(i);
				if (v instanceof Number && f + i >= 0)
					widths[f + i] = ((Number) v).floatValue() * scale;
			}
			return;
		}
		// A standard font without /Widths: fixed pitch for Courier, else the standard widths of Times (for the
		// serif face) or Helvetica by glyph name; glyphs they lack are measured in the matching system face.
		String lower = name == null ? "" : name.toLowerCase();
		if (lower.contains("courier") || isFixedWidth())
		{
			for (int i = 0; i < 256; ++i)
				widths[i] = 600;
			return;
		}
		Paint paint = new Paint();
		paint.setTextSize(1000);
		paint.setTypeface(getTypeface());
		int[] u = new int[8];
		int face = (isTimes(lower) ? 0 : 4) + getStyle(lower); // the order of StandardFontWidths
		for (int i = 0; i < 256; ++i)
		{
			if (enc[i] == null)
				continue;
			int n = getCharUnicode(i, u), std = (flags & fontSymbolic) != 0 ? -1 : StandardFontWidths.get(face, enc[i]);
			if (std >= 0)
				widths[i] = std;
			else if (n > 0)
				widths[i] = paint.measureText(new String(u, 0, n));
		}
	}

	/** The system face that draws this font when it is not embedded; without /Widths, it measures the glyphs that the standard widths lack. */
	public Typeface getTypeface()
	{
		String lower = name == null ? "" : name.toLowerCase();
		return Typeface.create(lower.contains("courier") || isFixedWidth() ? Typeface.MONOSPACE : isTimes(lower) ? Typeface.SERIF : Typeface.SANS_SERIF,
				getStyle(lower));
	}

	/** Times, or a serif font not named Helvetica or Arial: drawn in the serif face, measured as Times. */
	private boolean isTimes(String lower)
	{
		return lower.contains("times") || (isSerif() && !lower.contains("helvetica") && !lower.contains("arial"));
	}

	/** Bold (1) and italic or oblique (2), as the lower-case name gives them. */
	private static int getStyle(String lower)
	{
		return (lower.contains("bold") ? Typeface.BOLD : 0) | (lower.contains("italic") || lower.contains("oblique") ? Typeface.ITALIC : 0);
	}

	String[] getEncoding()
	{
		return enc;
	}

	boolean getHasDifferences()
	{
		return hasDifferences;
	}

	/** Advance of code c in 1/1000 text space units. */
	float getWidth(int c)
	{
		return widths[c & 0xff];
	}

	/** Advances as whole units, for fixed-pitch checks. */
	public int[] getWidthsArray()
	{
		int[] w = new int[256];
		for (int i = 0; i < 256; ++i)
			w[i] = (int) widths[i];
		return w;
	}

	/** Unicode values of code c, from ToUnicode or the glyph name; returns how many. */
	int getCharUnicode(int c, int[] u)
	{
		c &= 0xff;
		if (ctu != null)
		{
			int n = ctu.mapToUnicode(c, u);
			if (n > 0)
				return n;
		}
		int v = FontEncodingTables.mapNameToUnicode(enc[c]);
		if (v == 0 && enc[c] == null && c >= 32)
			v = c;
		u[0] = v;
		return v == 0 ? 0 : 1;
	}

	@Override
	void getNextChar(GfxFontChar ch, String s, int pos, int nLen)
	{
		int c = s.charAt(pos) & 0xff;
		ch.code = c;
		ch.n = 1;
		ch.uLen = getCharUnicode(c, ch.u);
		ch.dx = widths[c];
		ch.dy = 0;
		ch.originX = 0;
		ch.originY = 0;
	}

	/** Widths of the codes cid[cidOffset..] at the given size (1000 gives font units). */
	@Override
	public void getGlyphWidths(char[] cid, int cidOffset, int cidCount, int size, float[] outvec)
	{
		for (int i = 0; i < cidCount; ++i)
			outvec[i] = widths[cid[cidOffset + i] & 0xff] * size / 1000f;
	}

	/** Glyph of each code in a TrueType font: by glyph name and Unicode, or by code. */
	int[] getCodeToGIDMap(FoFiTrueType ff)
	{
		int[] map = new int[256];
		int unicodeCmap = ff.findCmap(3, 1);
		int symbolCmap = ff.findCmap(3, 0);
		int macCmap = ff.findCmap(1, 0);
		boolean useNames = unicodeCmap >= 0 && (hasEncoding || (flags & fontSymbolic) == 0);
		for (int c = 0; c < 256; ++c)
		{
			int gid = 0;
			String n = enc[c];
			if (useNames && n != null)
			{
				int u = FontEncodingTables.mapNameToUnicode(n);
				if (u != 0)
					gid = ff.mapCodeToGID(unicodeCmap, u);
			}
			if (gid == 0 && symbolCmap >= 0)
			{
				gid = ff.mapCodeToGID(symbolCmap, 0xf000 + c);
				if (gid == 0)
					gid = ff.mapCodeToGID(symbolCmap, c);
			}
			if (gid == 0 && macCmap >= 0)
				gid = ff.mapCodeToGID(macCmap, c);
			if (gid == 0 && unicodeCmap >= 0 && !useNames)
				gid = ff.mapCodeToGID(unicodeCmap, c);
			if (gid == 0 && n != null)
				gid = ff.mapNameToGID(n);
			map[c] = gid;
		}
		return map;
	}

	/** The Type 3 glyph procedure of code, or null. */
	public Object getCharProc(int code)
	{
		if (charProcs == null || enc[code & 0xff] == null)
			return null;
		return charProcs.lookup(("/" + enc[code & 0xff]).intern());
	}

	/**
	 * The outline of a Type 3 glyph procedure as a path object in glyph space (y up). Its path
	 * operators, cm, q and Q are followed; everything it paints is taken as filled, and images
	 * and colours in it are left out. Null when it has no outline.
	 */
	public RenderObj DrawType3Char(Object charProc)
	{
		if (!(charProc instanceof PDFStream))
			return null;
		Path path = new Path();
		float[] m = { 1, 0, 0, 1, 0, 0 };
		java.util.ArrayDeque<float[]> saved = new java.util.ArrayDeque<float[]>();
		float[] a = new float[6];
		int n = 0, segments = 0;
		float cx = 0, cy = 0; // current point, glyph space
		Parser parser = new Parser(null, new Lexer(null, charProc), false);
		PDFObject o = new PDFObject();
		for (parser.getObj(o); o.type != 12; parser.getObj(o))
		{
			if (o.isNumber())
			{
				if (n < 6)
					a[n++] = o.floatValue();
				continue;
			}
			if (o.type != 5)
			{
				n = 0;
				continue;
			}
			String op = (String) o.obj;
			float[] p = new float[6];
			for (int i = 0; i + 1 < n; i += 2)
			{
				p[i] = m[0] * a[i] + m[2] * a[i + 1] + m[4];
				p[i + 1] = m[1] * a[i] + m[3] * a[i + 1] + m[5];
			}
			if (op == "m" && n == 2)
				path.moveTo(p[0], p[1]);
			else if (op == "l" && n == 2)
				path.lineTo(p[0], p[1]);
			else if (op == "c" && n == 6)
				path.cubicTo(p[0], p[1], p[2], p[3], p[4], p[5]);
			else if (op == "v" && n == 4)
				path.cubicTo(cx, cy, p[0], p[1], p[2], p[3]);
			else if (op == "y" && n == 4)
				path.cubicTo(p[0], p[1], p[2], p[3], p[2], p[3]);
			else if (op == "h")
				path.close();
			else if (op == "re" && n == 4)
			{
				float x1 = a[0] + a[2], y1 = a[1] + a[3];
				path.moveTo(p[0], p[1]);
				path.lineTo(m[0] * x1 + m[2] * a[1] + m[4], m[1] * x1 + m[3] * a[1] + m[5]);
				path.lineTo(m[0] * x1 + m[2] * y1 + m[4], m[1] * x1 + m[3] * y1 + m[5]);
				path.lineTo(m[0] * a[0] + m[2] * y1 + m[4], m[1] * a[0] + m[3] * y1 + m[5]);
				path.close();
			}
			else if (op == "cm" && n == 6)
				m = new float[] { a[0] * m[0] + a[1] * m[2], a[0] * m[1] + a[1] * m[3], a[2] * m[0] + a[3] * m[2], a[2] * m[1] + a[3] * m[3],
						a[4] * m[0] + a[5] * m[2] + m[4], a[4] * m[1] + a[5] * m[3] + m[5] };
			else if (op == "q")
				saved.push(m.clone());
			else if (op == "Q" && !saved.isEmpty())
				m = saved.pop();
			else if (op == "f*" || op == "B*" || op == "b*")
				path.setFillType(Path.FillType.EVEN_ODD);
			if (op == "m" || op == "l" || op == "c" || op == "v" || op == "y" || op == "re")
			{
				++segments;
				cx = op == "re" ? p[0] : p[n - 2];
				cy = op == "re" ? p[1] : p[n - 1];
			}
			n = 0;
		}
		parser.close();
		if (segments == 0)
			return null;
		RectF b = new RectF();
		path.computeBounds(b, true);
		XYRect box = new XYRect((int) Math.floor(b.left), (int) Math.floor(b.top), (int) Math.ceil(b.width()), (int) Math.ceil(b.height()));
		return new PathObj(box, 0, 0, path, GeneralPath.PT_FILL, segments, null, null, null);
	}
}
