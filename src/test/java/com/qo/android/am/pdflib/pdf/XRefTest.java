/*
 * Builds small PDF files in memory and checks that XRef and PDFDoc resolve their objects. The
 * files cover plain cross-reference tables, a stream whose /Length is too short, offsets so
 * damaged that objects must be found by a scan, an appended update chained by /Prev, a compressed
 * xref stream pointing into an object stream, and RC4-encrypted files. Each test opens its bytes
 * through open or a PDFDoc over a MemStream, then fetches objects by number and generation.
 */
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

	/**
	 * Fetches generation 0 of object num as a dictionary; a missing object passes the cast as
	 * null, and any other type throws ClassCastException.
	 */
	private static PDFDict dict(XRef xref, int num)
	{
		return (PDFDict) xref.fetch(num, 0);
	}

	@Test
	public void tableGivesObjectsAndInternedNames() throws Exception
	{
		XRef xref = open(PdfBytes.simpleDocument(1));
		PDFDict catalog = (PDFDict) xref.fetch(xref.getRoot());
		// assertSame demands the very String instance, so names read from the file must be
		// interned, not merely equal.
		assertSame("/Catalog", catalog.lookup("/Type"));
		PDFDict pages = (PDFDict) catalog.lookup("/Pages");
		assertEquals(1, pages.lookup("/Count"));
		PDFDict info = (PDFDict) xref.getDocInfo();
		assertEquals("Test title", ((PDFString) info.lookup("/Title")).getString());
		// An object number the table does not hold yields null rather than an exception.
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
		// All six bytes must come back although /Length says 3, so the reader has to go on to
		// endstream instead of stopping after /Length.
		assertEquals("abcdef", new String(((BaseStream) str).readFully(), "ISO-8859-1"));
	}

	@Test
	public void damagedOffsetsAreRebuiltFromAScan() throws Exception
	{
		byte[] file = PdfBytes.simpleDocument(2);
		String text = new String(file, "ISO-8859-1");
		// spoil every offset of the table and the startxref position
		text = text.replaceAll("(?m)^\\d{10} 00000 n", "0000000001 00000 n").replaceAll("startxref\\n\\d+", "startxref\n5");
		// With every offset at 1 and startxref at 5, nothing the file points at is an object, so
		// the catalog and the 2-page tree can only come from a scan of the bytes.
		XRef xref = open(PdfBytes.latin1(text));
		PDFDict catalog = (PDFDict) xref.fetch(xref.getRoot());
		assertSame("/Catalog", catalog.lookup("/Type"));
		assertEquals(2, ((PDFDict) catalog.lookup("/Pages")).lookup("/Count"));
		// a readable table whose offsets all miss their objects
		String shifted = java.util.regex.Pattern.compile("(?m)^(\\d{10}) 00000 n").matcher(new String(PdfBytes.simpleDocument(1), "ISO-8859-1"))
				.replaceAll(m -> String.format("%010d 00000 n", Integer.parseInt(m.group(1)) + 3));
		// Each offset now lands 3 bytes into its object header; ISO-8859-1 maps one char to one
		// byte, so shifted.length() equals the byte count.
		PDFDoc doc = new PDFDoc(new MemStream(PdfBytes.latin1(shifted), 0, shifted.length(), null), null, null, null);
		assertEquals(1, doc.getNumPages());
	}

	@Test
	public void incrementalUpdateWins() throws Exception
	{
		byte[] base = PdfBytes.simpleDocument(1);
		String s = new String(base, "ISO-8859-1");
		// prev is the offset of the original table, taken from the number after startxref; the new
		// trailer chains to it through /Prev.
		int prev = Integer.parseInt(s.replaceAll("(?s).*startxref\\n(\\d+).*", "$1"));
		int info = 5; // the Info object of simpleDocument(1); the catalog is 6
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(base);
		int off = b.size();
		b.write(PdfBytes.latin1(info + " 0 obj\n<< /Title (New title) >>\nendobj\n"));
		int xref = b.size();
		// A subsection of one entry for object 5; each entry is 20 bytes: a 10-digit offset,
		// space, 5-digit generation, space, n, space and newline.
		b.write(PdfBytes.latin1("xref\n" + info + " 1\n" + String.format("%010d 00000 n \n", off) + "trailer\n<< /Size 7 /Root 6 0 R /Info "
				+ info + " 0 R /Prev " + prev + " >>\nstartxref\n" + xref + "\n%%EOF\n"));
		XRef x = open(b.toByteArray());
		// The appended object 5 overrides the old Info, while the catalog is still found only
		// through the older table.
		assertEquals("New title", ((PDFString) ((PDFDict) x.getDocInfo()).lookup("/Title")).getString());
		assertSame("/Catalog", ((PDFDict) x.fetch(x.getRoot())).lookup("/Type"));
	}

	@Test
	public void xrefStreamAndObjectStream() throws Exception
	{
		// objects 2 and 3 live in object stream 1; the xref stream is object 4
		String objs = "<< /Type /Catalog /Pages 3 0 R >> << /Type /Pages /Kids [] /Count 0 >>";
		// Pairs of object number and offset after /First: object 2 at 0 and object 3 at 34, the 33
		// characters of the catalog plus one space.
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
		// Five 4-byte rows for objects 0 to 4: object 0 free, 1 and 4 at file offsets, 2 and 3 at
		// indexes 0 and 1 of object stream 1. Each offset fits the one low byte only while it
		// stays under 256.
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

	/** A document with the standard security handler, revision 2, RC4, the given user password. */
	private static byte[] encrypted(String userPassword) throws Exception
	{
		java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
		byte[] pad = { 0x28, (byte) 0xbf, 0x4e, 0x5e, 0x4e, 0x75, (byte) 0x8a, 0x41, 0x64, 0x00, 0x4e, 0x56, (byte) 0xff, (byte) 0xfa, 0x01, 0x08,
				0x2e, 0x2e, 0x00, (byte) 0xb6, (byte) 0xd0, 0x68, 0x3e, (byte) 0x80, 0x2f, 0x0c, (byte) 0xa9, (byte) 0xfe, 0x64, 0x53, 0x69, 0x7a };
		byte[] user = pad.clone();
		// The password fills the front and pad the rest, so "pw" gives p, w, then pad[0..29]; a
		// password longer than 32 characters makes the count negative and arraycopy throws.
		System.arraycopy(PdfBytes.latin1(userPassword), 0, user, 0, userPassword.length());
		System.arraycopy(pad, 0, user, userPassword.length(), 32 - userPassword.length());
		// The owner key is the first 5 bytes of the MD5 of "owner" followed by pad, cut to 32
		// characters.
		byte[] ownerKey = java.util.Arrays.copyOf(md5.digest(PdfBytes.latin1("owner".concat(new String(pad, "ISO-8859-1")).substring(0, 32))), 5);
		byte[] o = SecurityHandler.rc4(ownerKey, user);
		byte[] id = PdfBytes.latin1("0123456789abcdef");
		md5.update(user);
		md5.update(o);
		md5.update(new byte[] { (byte) 0xfc, (byte) 0xff, (byte) 0xff, (byte) 0xff }); // /P -4
		md5.update(id);
		// The file key is 5 bytes of the MD5 over the padded user password, /O, /P low byte first
		// and the first /ID; /U is pad encrypted with it.
		byte[] fileKey = java.util.Arrays.copyOf(md5.digest(), 5);
		byte[] u = SecurityHandler.rc4(fileKey, pad);
		PdfBytes p = new PdfBytes();
		// Objects are numbered 1 to 6 in the order they are added, as the references below assume,
		// so the content takes the key objectKey gives for object 1 and the title the key for
		// object 2.
		byte[] content = SecurityHandler.rc4(SecurityHandler.objectKey(fileKey, 5, 0, 1, 0), PdfBytes.latin1("BT /F1 12 Tf (secret text) Tj ET"));
		p.addStream("", content);
		byte[] title = SecurityHandler.rc4(SecurityHandler.objectKey(fileKey, 5, 0, 2, 0), PdfBytes.latin1("Hidden title"));
		p.add("<< /Title <" + hex(title) + "> >>");
		p.add("<< /Type /Page /Parent 4 0 R /Contents 1 0 R >>");
		p.add("<< /Type /Pages /Kids [3 0 R] /Count 1 /MediaBox [0 0 200 200] >>");
		p.add("<< /Type /Catalog /Pages 4 0 R >>");
		p.add("<< /Filter /Standard /V 1 /R 2 /P -4 /O <" + hex(o) + "> /U <" + hex(u) + "> >>");
		return p.build("/Root 5 0 R /Info 2 0 R /Encrypt 6 0 R /ID [<" + hex(id) + "> <" + hex(id) + ">]");
	}

	private static String hex(byte[] b)
	{
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x & 0xff));
		return s.toString();
	}

	@Test
	public void encryptedDocumentOpensWithoutUserPasswordOnly() throws Exception
	{
		// The empty user password needs no input, so this opens and decrypts both the Info string
		// and the content stream.
		byte[] file = encrypted("");
		PDFDoc doc = new PDFDoc(new MemStream(file, 0, file.length, null), null, null, null);
		assertTrue(doc.isEncrypted());
		assertEquals("Hidden title", ((PDFString) ((PDFDict) doc.getDocInfo()).lookup("/Title")).getString());
		PDFStream content = (PDFStream) doc.getXRef().fetch(1, 0);
		content.reset();
		StringBuilder text = new StringBuilder();
		int c;
		while ((c = content.getChar()) != -1)
			text.append((char) c);
		assertEquals("BT /F1 12 Tf (secret text) Tj ET", text.toString());
		file = encrypted("pw");
		try
		{
			new PDFDoc(new MemStream(file, 0, file.length, null), null, null, null);
			org.junit.Assert.fail("a document that needs a password is refused");
		}
		catch (EncryptedException e)
		{
		}
		// The third constructor argument supplies the user password, which lets the same bytes
		// open.
		assertEquals(1, new PDFDoc(new MemStream(file, 0, file.length, null), null, "pw", null).getNumPages());
	}
}
