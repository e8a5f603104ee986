package com.qo.android.am.pdflib.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qo.android.am.pdflib.fofi.FoFiTrueType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Font encodings, ToUnicode maps, widths and TrueType glyph lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class FontTest
{
	/** The font of the only font object of a file whose other objects are given. */
	private static GfxFont font(String fontDict, String... others) throws Exception
	{
		PdfBytes p = new PdfBytes();
		int f = p.add(fontDict);
		for (String o : others)
			p.add(o);
		int cat = p.add("<< /Type /Catalog >>");
		byte[] file = p.build("/Root " + cat + " 0 R");
		XRef xref = new XRef(new MemStream(file, 0, file.length, null), null);
		return GfxFont.makeFont(xref, "/F1", new PDFRef(f, 0), (PDFDict) xref.fetch(f, 0));
	}

	private static int unicode(Gfx8BitFont font, int code)
	{
		int[] u = new int[8];
		return font.getCharUnicode(code, u) > 0 ? u[0] : 0;
	}

	@Test
	public void standardAndWinAnsiEncodingsWithDifferences() throws Exception
	{
		Gfx8BitFont type1 = (Gfx8BitFont) font("<< /Type /Font /Subtype /Type1 /BaseFont /Times-Roman "
				+ "/Encoding << /Differences [65 /bullet /Euro] >> /FirstChar 65 /LastChar 67 /Widths [350 556 722] >>");
		assertTrue(type1.getHasDifferences());
		assertEquals(0x2022, unicode(type1, 65));
		assertEquals(0x20ac, unicode(type1, 66));
		assertEquals('C', unicode(type1, 67));
		assertEquals(0x2019, unicode(type1, 39)); // StandardEncoding's quoteright
		assertEquals(722f, type1.getWidth(67), 0);
		Gfx8BitFont win = (Gfx8BitFont) font("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
		assertFalse(win.getHasDifferences());
		assertEquals('\'', unicode(win, 39));
		assertEquals(0x20ac, unicode(win, 0x80));
		assertEquals(0xe9, unicode(win, 0xe9));
		Gfx8BitFont mac = (Gfx8BitFont) font("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /MacRomanEncoding >>");
		assertEquals(0xe9, unicode(mac, 0x8e));
	}

	@Test
	public void toUnicodeMapReplacesGlyphNames() throws Exception
	{
		String cmap = "/CIDInit /ProcSet findresource begin 12 dict begin begincmap 1 begincodespacerange <00> <ff> endcodespacerange "
				+ "2 beginbfchar <41> <0042> <42> <00660069> endbfchar 1 beginbfrange <61> <63> <0391> endbfrange endcmap end end";
		Gfx8BitFont f = (Gfx8BitFont) font("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /ToUnicode 2 0 R >>",
				"<< /Length " + cmap.length() + " >>\nstream\n" + cmap + "\nendstream");
		int[] u = new int[8];
		assertEquals(1, f.getCharUnicode('A', u));
		assertEquals('B', u[0]);
		assertEquals(2, f.getCharUnicode('B', u));
		assertEquals('i', u[1]);
		assertEquals(0x393, unicode(f, 'c'));
		assertEquals('Z', unicode(f, 'Z')); // not in the map: the glyph name's value
	}

	@Test
	public void trueTypeGlyphsByCmapAndOutline() throws Exception
	{
		byte[] tt = PdfBytes.tinyTrueType();
		FoFiTrueType ff = FoFiTrueType.make(tt, tt.length);
		assertNotNull(ff);
		assertEquals(1000, ff.glyphBoxHeight);
		Gfx8BitFont f = (Gfx8BitFont) font("<< /Type /Font /Subtype /TrueType /BaseFont /Tiny /Encoding /WinAnsiEncoding >>");
		int[] gids = f.getCodeToGIDMap(ff);
		assertEquals(1, gids['A']);
		assertEquals(0, gids['B']);
		ff.loadGlyphPath(1);
		assertTrue(ff.glyphPathLoaded[1]);
		android.graphics.RectF bounds = new android.graphics.RectF();
		ff.glyphPaths[1].computeBounds(bounds, true);
		assertEquals(100f, bounds.left, 0.5f);
		assertEquals(500f, bounds.top < bounds.bottom ? bounds.bottom : bounds.top, 0.5f);
		ff.loadGlyphPath(0);
		assertTrue(ff.glyphPaths[0] == null);
		assertTrue(FoFiTrueType.make(new byte[] { 1, 2, 3 }, 3) == null);
	}

	/** Type 1 encryption of data after n zero bytes, as eexec (key 55665) or a charstring (4330) needs it. */
	private static byte[] encrypt(byte[] data, int n, int key)
	{
		byte[] out = new byte[n + data.length];
		for (int i = 0; i < out.length; ++i)
		{
			int c = (i < n ? 0 : data[i - n] & 0xff) ^ (key >> 8);
			out[i] = (byte) c;
			key = ((c + key) * 52845 + 22719) & 0xffff;
		}
		return out;
	}

	@Test
	public void embeddedType1FontWithCrLfAfterEexecHasItsGlyphs() throws Exception
	{
		// "A": 0 500 hsbw 100 100 rmoveto 300 0 rlineto 0 300 rlineto -300 0 rlineto closepath endchar
		byte[] a = encrypt(new byte[] { (byte) 139, (byte) 248, (byte) 136, 13, (byte) 239, (byte) 239, 21, (byte) 247, (byte) 192, (byte) 139, 5,
				(byte) 139, (byte) 247, (byte) 192, 5, (byte) 251, (byte) 192, (byte) 139, 5, 9, 14 }, 4, 4330);
		String priv = "dup /Private 8 dict dup begin\n/CharStrings 1 dict dup begin\n/A " + a.length + " RD "
				+ new String(a, "ISO-8859-1") + " ND\nend\nend\n";
		String file = "%!PS-AdobeFont-1.0: Test 001\r\n/FontName /Test def\r\n/FontMatrix [0.001 0 0 0.001 0 0] readonly def\r\n"
				+ "/Encoding StandardEncoding def\r\ncurrentfile eexec\r\n";
		int length1 = file.length();
		file += new String(encrypt(PdfBytes.latin1(priv), 4, 55665), "ISO-8859-1");
		Gfx8BitFont f = (Gfx8BitFont) font("<< /Type /Font /Subtype /Type1 /BaseFont /Test /FontDescriptor 2 0 R >>",
				"<< /Type /FontDescriptor /FontName /Test /Flags 32 /FontBBox [0 0 500 500] /FontFile 3 0 R >>",
				"<< /Length1 " + length1 + " /Length2 " + (file.length() - length1) + " /Length3 0 /Length " + file.length() + " >>\nstream\n"
						+ file + "\nendstream");
		assertNotNull(f.fontFile);
		assertEquals("A", f.fontFile.glyphNameTable[0]);
		f.fontFile.loadGlyphPath(0);
		android.graphics.RectF bounds = new android.graphics.RectF();
		f.fontFile.glyphPaths[0].computeBounds(bounds, true);
		assertEquals(100f, bounds.left, 0.5f);
		assertEquals(400f, bounds.right, 0.5f);
	}

	@Test
	public void directFontsOfDifferentFontDictionariesStayApart() throws Exception
	{
		PdfBytes p = new PdfBytes();
		int courier = p.add("<< /F1 << /Type /Font /Subtype /Type1 /BaseFont /Courier >> >>");
		int times = p.add("<< /F1 << /Type /Font /Subtype /Type1 /BaseFont /Times-Roman >> >>");
		int cat = p.add("<< /Type /Catalog >>");
		byte[] file = p.build("/Root " + cat + " 0 R");
		XRef xref = new XRef(new MemStream(file, 0, file.length, null), null);
		// font dictionaries held as objects, then two given directly in resources
		assertEquals("Courier", new GfxFontDict(xref, new PDFRef(courier, 0), (PDFDict) xref.fetch(courier, 0), null, 0, 0).lookup("/F1").getName());
		assertEquals("Times-Roman", new GfxFontDict(xref, new PDFRef(times, 0), (PDFDict) xref.fetch(times, 0), null, 0, 0).lookup("/F1").getName());
		assertEquals("Courier", new GfxFontDict(xref, null, (PDFDict) xref.fetch(courier, 0), null, 0, 0).lookup("/F1").getName());
		assertEquals("Times-Roman", new GfxFontDict(xref, null, (PDFDict) xref.fetch(times, 0), null, 0, 0).lookup("/F1").getName());
	}

	@Test
	public void identityCidFontReadsTwoByteCodesAndWidths() throws Exception
	{
		GfxFont f = font("<< /Type /Font /Subtype /Type0 /BaseFont /Cid /Encoding /Identity-H /DescendantFonts [2 0 R] >>",
				"<< /Type /Font /Subtype /CIDFontType2 /BaseFont /Cid /DW 500 /W [1 [250 300] 10 20 700] >>");
		assertTrue(f.isCIDFont());
		GfxFontChar ch = new GfxFontChar();
		f.getNextChar(ch, "\u0000\u0002\u0000\u000f", 0, 4);
		assertEquals(2, ch.code);
		assertEquals(2, ch.n);
		assertEquals(300f, ch.dx, 0);
		f.getNextChar(ch, "\u0000\u000f", 0, 2);
		assertEquals(700f, ch.dx, 0);
		f.getNextChar(ch, "\u0001\u0000", 0, 2);
		assertEquals(500f, ch.dx, 0);
	}

	@Test
	public void type3GlyphProcedureBecomesAnOutline() throws Exception
	{
		String proc = "1000 0 0 0 1000 1000 d1 q 1 0 0 1 100 0 cm 0 100 700 800 re f Q";
		Gfx8BitFont f = (Gfx8BitFont) font("<< /Type /Font /Subtype /Type3 /FontBBox [0 0 1000 1000] /FontMatrix [0.001 0 0 0.001 0 0] "
				+ "/CharProcs << /square 2 0 R >> /Encoding << /Differences [66 /square] >> /FirstChar 66 /LastChar 66 /Widths [1000] >>",
				"<< /Length " + proc.length() + " >>\nstream\n" + proc + "\nendstream");
		assertEquals(1000f, f.getWidth(66), 0.01f);
		com.qo.android.am.pdflib.render.PathObj glyph = (com.qo.android.am.pdflib.render.PathObj) f.DrawType3Char(f.getCharProc(66));
		assertEquals(100, glyph.userBBox.x);
		assertEquals(100, glyph.userBBox.y);
		assertEquals(700, glyph.userBBox.width);
		assertEquals(800, glyph.userBBox.height);
		assertTrue(f.DrawType3Char(f.getCharProc(67)) == null);
	}
}
