package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.Deflater;

/**
 * Builds small PDF files as bytes for tests: numbered objects, an xref table and a trailer.
 */
public class PdfBytes
{
	private final ArrayList<byte[]> objs = new ArrayList<byte[]>();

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

	/** A one-page document whose content stream draws text in Helvetica and a filled rectangle. */
	public static byte[] simpleDocument(int pages)
	{
		PdfBytes p = new PdfBytes();
		int font = p.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
		StringBuilder kids = new StringBuilder();
		int pagesNum = pages + 2 + pages; // catalog's /Pages number, fixed below
		for (int i = 0; i < pages; ++i)
		{
			String content = "0 0 1 rg 72 600 200 100 re f BT /F1 24 Tf 72 720 Td (Page " + (i + 1) + " hello) Tj ET";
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

	static byte[] latin1(String s)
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
}
