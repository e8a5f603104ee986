package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.Deflater;

/**
 * Builds small PDF files as bytes for tests: numbered objects, an xref table and a trailer.
 */
public class PdfBytes
{
	final ArrayList<byte[]> objs = new ArrayList<byte[]>();

	/** Adds "n 0 obj body endobj" and returns n (numbers start at 1). */
	int add(String body)
	{
		return add(latin1(body));
	}

	int add(byte[] body)
	{
		objs.add(body);
		return objs.size();
	}

	/** A stream object with the given dictionary entries and data. */
	int addStream(String dictEntries, byte[] data)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		write(b, "<< " + dictEntries + " /Length " + data.length + " >>\nstream\n");
		b.write(data, 0, data.length);
		write(b, "\nendstream");
		return add(b.toByteArray());
	}

	/** The file with an xref table; trailer holds /Size and the given entries. */
	byte[] build(String trailerEntries)
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		write(b, "%PDF-1.4\n");
		int[] offs = new int[objs.size()];
		for (int i = 0; i < objs.size(); ++i)
		{
			offs[i] = b.size();
			write(b, (i + 1) + " 0 obj\n");
			b.write(objs.get(i), 0, objs.get(i).length);
			write(b, "\nendobj\n");
		}
		int xref = b.size();
		write(b, "xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
		for (int off : offs)
			write(b, String.format("%010d 00000 n \n", off));
		write(b, "trailer\n<< /Size " + (objs.size() + 1) + " " + trailerEntries + " >>\nstartxref\n" + xref + "\n%%EOF\n");
		return b.toByteArray();
	}

	public static byte[] simpleDocument(int pages)
	{
		return document(pages, "hello");
	}

	/** Pages whose content draws "Page n " + text in Helvetica and a blue filled rectangle. */
	public static byte[] document(int pages, String text)
	{
		StringBuilder widths = new StringBuilder();
		for (int c = 32; c < 127; ++c)
			widths.append(c == ' ' ? "278 " : c >= 'A' && c <= 'Z' ? "667 " : "556 ");
		return document(pages, text, "/Helvetica /FirstChar 32 /LastChar 126 /Widths [" + widths + "]");
	}

	/** The same in the Type 1 font whose /BaseFont and other entries are given. */
	public static byte[] document(int pages, String text, String baseFont)
	{
		PdfBytes p = new PdfBytes();
		int font = p.add("<< /Type /Font /Subtype /Type1 /BaseFont " + baseFont + " >>");
		StringBuilder kids = new StringBuilder();
		int pagesNum = pages + 2 + pages; // catalog's /Pages number, fixed below
		for (int i = 0; i < pages; ++i)
		{
			String content = "0 0 1 rg 72 600 200 100 re f BT /F1 24 Tf 72 720 Td (Page " + (i + 1) + " " + text + ") Tj ET";
			int c = p.addStream("", latin1(content));
			int page = p.add("<< /Type /Page /Parent " + pagesNum + " 0 R /Resources << /Font << /F1 " + font
					+ " 0 R >> >> /Contents " + c + " 0 R >>");
			kids.append(page).append(" 0 R ");
		}
		int pagesObj = p.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " /MediaBox [0 0 612 792] >>");
		if (pagesObj != pagesNum)
			throw new IllegalStateException();
		int info = p.add("<< /Title (Test title) /Author (Test author) /Subject (Test subject) >>");
		int catalog = p.add("<< /Type /Catalog /Pages " + pagesObj + " 0 R >>");
		return p.build("/Root " + catalog + " 0 R /Info " + info + " 0 R");
	}

	/** One page whose content shows the hex string in a Type 0 font that is neither embedded nor mapped to Unicode. */
	public static byte[] cidDocument(String hex)
	{
		PdfBytes p = new PdfBytes();
		int cid = p.add("<< /Type /Font /Subtype /CIDFontType2 /BaseFont /MS-Mincho "
				+ "/CIDSystemInfo << /Registry (Adobe) /Ordering (Japan1) /Supplement 2 >> /DW 1000 >>");
		int font = p.add("<< /Type /Font /Subtype /Type0 /BaseFont /MS-Mincho /Encoding /Identity-H /DescendantFonts [" + cid + " 0 R] >>");
		int c = p.addStream("", latin1("BT /F1 24 Tf 72 720 Td <" + hex + "> Tj ET"));
		int page = p.add("<< /Type /Page /Parent 5 0 R /Resources << /Font << /F1 " + font + " 0 R >> >> /Contents " + c + " 0 R >>");
		int pages = p.add("<< /Type /Pages /Kids [" + page + " 0 R] /Count 1 /MediaBox [0 0 612 792] >>");
		if (pages != 5)
			throw new IllegalStateException();
		int catalog = p.add("<< /Type /Catalog /Pages " + pages + " 0 R >>");
		return p.build("/Root " + catalog + " 0 R");
	}

	static byte[] deflate(byte[] data)
	{
		Deflater d = new Deflater();
		d.setInput(data);
		d.finish();
		byte[] buf = new byte[data.length * 2 + 64];
		int n = d.deflate(buf);
		byte[] out = new byte[n];
		System.arraycopy(buf, 0, out, 0, n);
		return out;
	}

	public static byte[] latin1(String s)
	{
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; ++i)
			b[i] = (byte) s.charAt(i);
		return b;
	}

	private static void write(ByteArrayOutputStream b, String s)
	{
		byte[] d = latin1(s);
		b.write(d, 0, d.length);
	}

	/**
	 * A TrueType font of two glyphs: 0 empty, 1 a 100..500 square, mapped from 'A' by a (3,1)
	 * cmap. 1000 units per em.
	 */
	public static byte[] tinyTrueType()
	{
		java.nio.ByteBuffer glyf = java.nio.ByteBuffer.allocate(34);
		glyf.putShort((short) 1).putShort((short) 100).putShort((short) 100).putShort((short) 500).putShort((short) 500);
		glyf.putShort((short) 3).putShort((short) 0); // end point, no instructions
		glyf.put(new byte[] { 1, 1, 1, 1 }); // on-curve points, two-byte coordinates
		glyf.putShort((short) 100).putShort((short) 400).putShort((short) 0).putShort((short) -400); // x deltas
		glyf.putShort((short) 100).putShort((short) 0).putShort((short) 400).putShort((short) 0); // y deltas
		java.nio.ByteBuffer loca = java.nio.ByteBuffer.allocate(6);
		loca.putShort((short) 0).putShort((short) 0).putShort((short) 17);
		java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(54);
		head.putInt(0x00010000).putInt(0x00010000).putInt(0).putInt(0x5f0f3cf5).putShort((short) 0).putShort((short) 1000);
		head.position(50);
		head.putShort((short) 0).putShort((short) 0);
		java.nio.ByteBuffer maxp = java.nio.ByteBuffer.allocate(6);
		maxp.putInt(0x00005000).putShort((short) 2);
		java.nio.ByteBuffer cmap = java.nio.ByteBuffer.allocate(12 + 32);
		cmap.putShort((short) 0).putShort((short) 1).putShort((short) 3).putShort((short) 1).putInt(12);
		cmap.putShort((short) 4).putShort((short) 32).putShort((short) 0).putShort((short) 4).putShort((short) 4).putShort((short) 1).putShort((short) 0);
		cmap.putShort((short) 'A').putShort((short) 0xffff).putShort((short) 0); // end codes, pad
		cmap.putShort((short) 'A').putShort((short) 0xffff); // start codes
		cmap.putShort((short) (1 - 'A')).putShort((short) 1); // deltas
		cmap.putShort((short) 0).putShort((short) 0); // range offsets
		byte[][] tables = { cmap.array(), glyf.array(), head.array(), loca.array(), maxp.array() };
		String[] tags = { "cmap", "glyf", "head", "loca", "maxp" };
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		java.nio.ByteBuffer dir = java.nio.ByteBuffer.allocate(12 + 16 * tables.length);
		dir.putInt(0x00010000).putShort((short) tables.length).putShort((short) 64).putShort((short) 2).putShort((short) 16);
		int off = dir.capacity();
		for (int i = 0; i < tables.length; ++i)
		{
			dir.put(latin1(tags[i])).putInt(0).putInt(off).putInt(tables[i].length);
			off += (tables[i].length + 3) & ~3;
		}
		b.write(dir.array(), 0, dir.capacity());
		for (byte[] t : tables)
		{
			b.write(t, 0, t.length);
			b.write(new byte[(4 - t.length % 4) % 4], 0, (4 - t.length % 4) % 4);
		}
		return b.toByteArray();
	}

	/**
	 * Three pages: Helvetica text and a blue rectangle; text in an embedded TrueType font and a Type 3 font; a
	 * Flate RGB image, a JPEG image and an inline gray image.
	 */
	public static byte[] richDocument() throws java.io.IOException
	{
		PdfBytes p = new PdfBytes();
		int helv = p.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /FirstChar 32 /LastChar 126 /Widths [" + repeat("556 ", 95) + "] >>");
		byte[] tt = tinyTrueType();
		int file = p.addStream("/Length1 " + tt.length, tt);
		int desc = p.add("<< /Type /FontDescriptor /FontName /Tiny /Flags 32 /FontBBox [0 0 600 600] /FontFile2 " + file + " 0 R >>");
		int tiny = p.add("<< /Type /Font /Subtype /TrueType /BaseFont /Tiny /FirstChar 65 /LastChar 65 /Widths [600] /FontDescriptor " + desc
				+ " 0 R /Encoding /WinAnsiEncoding >>");
		String proc = "1000 0 0 0 1000 1000 d1 100 100 800 800 re f";
		int square = p.addStream("", latin1(proc));
		int type3 = p.add("<< /Type /Font /Subtype /Type3 /FontBBox [0 0 1000 1000] /FontMatrix [0.001 0 0 0.001 0 0] /CharProcs << /square "
				+ square + " 0 R >> /Encoding << /Differences [66 /square] >> /FirstChar 66 /LastChar 66 /Widths [1000] >>");
		byte[] rgb = { (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255, 0 };
		int flateImg = p.addStream("/Type /XObject /Subtype /Image /Width 2 /Height 2 /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode",
				deflate(rgb));
		java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 8; ++y)
			for (int x = 0; x < 8; ++x)
				bi.setRGB(x, y, x < 4 ? 0x00ff00 : 0xff00ff);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(bi, "jpeg", jpeg);
		int jpegImg = p.addStream("/Type /XObject /Subtype /Image /Width 8 /Height 8 /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode",
				jpeg.toByteArray());
		String res = "/Resources << /Font << /F1 " + helv + " 0 R /F2 " + tiny + " 0 R /F3 " + type3 + " 0 R >> /XObject << /Im1 " + flateImg + " 0 R /Im2 " + jpegImg + " 0 R >> >>";
		String[] contents = { "0 0 1 rg 72 600 200 100 re f BT /F1 24 Tf 72 720 Td (Page 1 hello) Tj ET",
				"BT /F2 36 Tf 72 700 Td (AAA) Tj ET BT /F3 36 Tf 300 700 Td (B) Tj ET",
				"q 200 0 0 200 72 500 cm /Im1 Do Q q 200 0 0 200 300 500 cm /Im2 Do Q q 100 0 0 50 72 300 cm BI /W 2 /H 1 /CS /G /BPC 8 ID \u0000\u00ff EI Q" };
		int pagesNum = p.objs.size() + 2 * contents.length + 1;
		StringBuilder kids = new StringBuilder();
		for (String c : contents)
		{
			int cs = p.addStream("", latin1(c));
			kids.append(p.add("<< /Type /Page /Parent " + pagesNum + " 0 R " + res + " /Contents " + cs + " 0 R >>")).append(" 0 R ");
		}
		int pages = p.add("<< /Type /Pages /Kids [" + kids + "] /Count " + contents.length + " /MediaBox [0 0 612 792] >>");
		if (pages != pagesNum)
			throw new IllegalStateException();
		int info = p.add("<< /Title (Rich title) /Author (Rich author) /Subject (Rich subject) >>");
		int cat = p.add("<< /Type /Catalog /Pages " + pages + " 0 R >>");
		return p.build("/Root " + cat + " 0 R /Info " + info + " 0 R");
	}

	/** One page: a blue rectangle at 300,400 (200 by 100 pt) filled in a transparency group under a white soft mask. */
	public static byte[] softMaskDocument()
	{
		PdfBytes p = new PdfBytes();
		int img = p.addStream("/Type /XObject /Subtype /Image /Width 1 /Height 1 /ColorSpace /DeviceGray /BitsPerComponent 8", new byte[] { (byte) 255 });
		int mask = p.addStream("/Type /XObject /Subtype /Form /BBox [0 0 612 792] /Group << /S /Transparency /CS /DeviceGray >> /Resources << /XObject << /Im1 "
				+ img + " 0 R >> >>", latin1("q 200 0 0 100 300 400 cm /Im1 Do Q"));
		int gs = p.add("<< /Type /ExtGState /SMask << /Type /Mask /S /Luminosity /G " + mask + " 0 R >> >>");
		int form = p.addStream("/Type /XObject /Subtype /Form /BBox [0 0 612 792] /Group << /S /Transparency >>", latin1("0 0 1 rg 300 400 200 100 re f"));
		int c = p.addStream("", latin1("/GS1 gs /Fm1 Do"));
		int page = p.add("<< /Type /Page /Parent " + (p.objs.size() + 2) + " 0 R /Resources << /ExtGState << /GS1 " + gs + " 0 R >> /XObject << /Fm1 " + form
				+ " 0 R >> >> /Contents " + c + " 0 R >>");
		int pages = p.add("<< /Type /Pages /Kids [" + page + " 0 R] /Count 1 /MediaBox [0 0 612 792] >>");
		int cat = p.add("<< /Type /Catalog /Pages " + pages + " 0 R >>");
		return p.build("/Root " + cat + " 0 R");
	}

	private static String repeat(String s, int n)
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; ++i)
			b.append(s);
		return b.toString();
	}
}
