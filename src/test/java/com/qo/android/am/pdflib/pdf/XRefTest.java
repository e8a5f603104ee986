package com.qo.android.am.pdflib.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading objects through cross-reference tables, xref streams, object streams, incremental
 * updates and damaged files.
 */
@RunWith(RobolectricTestRunner.class)
public class XRefTest
{
	private static XRef open(byte[] file) throws Exception
	{
		MemStream s = new MemStream(file, 0, file.length, null);
		return new XRef(s, null);
	}

	private static PDFDict dict(XRef xref, int num)
	{
		return (PDFDict) xref.fetch(num, 0);
	}

	@Test
	public void tableGivesObjectsAndInternedNames() throws Exception
	{
		XRef xref = open(PdfBytes.simpleDocument(1));
		PDFDict catalog = (PDFDict) xref.fetch(xref.getRoot());
		assertSame("/Catalog", catalog.lookup("/Type"));
		PDFDict pages = (PDFDict) catalog.lookup("/Pages");
		assertEquals(1, pages.lookup("/Count"));
		PDFDict info = (PDFDict) xref.getDocInfo();
		assertEquals("Test title", ((PDFString) info.lookup("/Title")).getString());
		assertNull(xref.fetch(99, 0));
	}

	@Test
	public void streamWithWrongLengthEndsAtEndstream() throws Exception
	{
		PdfBytes p = new PdfBytes();
		int s = p.add("<< /Length 3 >>\nstream\nabcdef\nendstream");
		int cat = p.add("<< /Type /Catalog >>");
		XRef xref = open(p.build("/Root " + cat + " 0 R"));
		PDFStream str = (PDFStream) xref.fetch(s, 0);
		str.reset();
		assertEquals("abcdef", new String(((BaseStream) str).readFully(), "ISO-8859-1"));
	}

	@Test
	public void damagedOffsetsAreRebuiltFromAScan() throws Exception
	{
		byte[] file = PdfBytes.simpleDocument(2);
		String text = new String(file, "ISO-8859-1");
		// spoil every offset of the table and the startxref position
		text = text.replaceAll("(?m)^\\d{10} 00000 n", "0000000001 00000 n").replaceAll("startxref\\n\\d+", "startxref\n5");
		XRef xref = open(PdfBytes.latin1(text));
		PDFDict catalog = (PDFDict) xref.fetch(xref.getRoot());
		assertSame("/Catalog", catalog.lookup("/Type"));
		assertEquals(2, ((PDFDict) catalog.lookup("/Pages")).lookup("/Count"));
	}

	@Test
	public void incrementalUpdateWins() throws Exception
	{
		byte[] base = PdfBytes.simpleDocument(1);
		String s = new String(base, "ISO-8859-1");
		int prev = Integer.parseInt(s.replaceAll("(?s).*startxref\\n(\\d+).*", "$1"));
		int info = 5; // the Info object of simpleDocument(1); the catalog is 6
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(base);
		int off = b.size();
		b.write(PdfBytes.latin1(info + " 0 obj\n<< /Title (New title) >>\nendobj\n"));
		int xref = b.size();
		b.write(PdfBytes.latin1("xref\n" + info + " 1\n" + String.format("%010d 00000 n \n", off) + "trailer\n<< /Size 7 /Root 6 0 R /Info "
				+ info + " 0 R /Prev " + prev + " >>\nstartxref\n" + xref + "\n%%EOF\n"));
		XRef x = open(b.toByteArray());
		assertEquals("New title", ((PDFString) ((PDFDict) x.getDocInfo()).lookup("/Title")).getString());
		assertSame("/Catalog", ((PDFDict) x.fetch(x.getRoot())).lookup("/Type"));
	}

	@Test
	public void xrefStreamAndObjectStream() throws Exception
	{
		// objects 2 and 3 live in object stream 1; the xref stream is object 4
		String objs = "<< /Type /Catalog /Pages 3 0 R >> << /Type /Pages /Kids [] /Count 0 >>";
		String header = "2 0 3 34 ";
		byte[] objStm = PdfBytes.latin1(header + objs);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(PdfBytes.latin1("%PDF-1.5\n"));
		int off1 = b.size();
		b.write(PdfBytes.latin1("1 0 obj\n<< /Type /ObjStm /N 2 /First " + header.length() + " /Length " + objStm.length + " >>\nstream\n"));
		b.write(objStm);
		b.write(PdfBytes.latin1("\nendstream\nendobj\n"));
		int off4 = b.size();
		// /W [1 2 1]: type, offset or object stream number, generation or index
		byte[] rows = { 0, 0, 0, (byte) 0xff, 1, 0, (byte) off1, 0, 2, 0, 1, 0, 2, 0, 1, 1, 1, 0, (byte) off4, 0 };
		byte[] data = PdfBytes.deflate(rows);
		b.write(PdfBytes.latin1("4 0 obj\n<< /Type /XRef /Size 5 /W [1 2 1] /Root 2 0 R /Filter /FlateDecode /Length " + data.length
				+ " >>\nstream\n"));
		b.write(data);
		b.write(PdfBytes.latin1("\nendstream\nendobj\nstartxref\n" + off4 + "\n%%EOF\n"));
		XRef xref = open(b.toByteArray());
		PDFDict catalog = (PDFDict) xref.fetch(xref.getRoot());
		assertSame("/Catalog", catalog.lookup("/Type"));
		assertTrue(catalog.lookup("/Pages") instanceof PDFDict);
		assertEquals(0, dict(xref, 3).lookup("/Count"));
	}
}
