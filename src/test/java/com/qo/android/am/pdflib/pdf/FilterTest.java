package com.qo.android.am.pdflib.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stream decoders as a stream dictionary chooses them.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest
{
	/** Decodes data through the filters of a dictionary given in PDF syntax. */
	private static byte[] decode(String dictText, byte[] data)
	{
		Parser parser = new Parser(null, new Lexer(null, new MemStream(PdfBytes.latin1(dictText), 0, dictText.length(), null)), false);
		PDFObject o = new PDFObject();
		parser.getObj(o);
		PDFDict dict = (PDFDict) o.obj;
		PDFStream s = new MemStream(data, 0, data.length, dict).addFilters(dict);
		s.reset();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int c;
		while ((c = s.getChar()) != -1)
			out.write(c);
		return out.toByteArray();
	}

	private static String text(byte[] b) throws Exception
	{
		return new String(b, "ISO-8859-1");
	}

	@Test
	public void asciiFilters() throws Exception
	{
		assertEquals("Hello, PDF!", text(decode("<< /Filter /ASCII85Decode >>", PdfBytes.latin1("87cURD_*#-6q/=~>"))));
		// "z" is four zero bytes; a last group of three digits gives two bytes
		assertEquals("\u0000\u0000\u0000\u0000AB", text(decode("<< /Filter /A85 >>", PdfBytes.latin1("z5sb~>"))));
		assertEquals("J\u00a0", text(decode("<< /Filter /AHx >>", PdfBytes.latin1("4a a>"))));
	}

	@Test
	public void runLengthAndLzw() throws Exception
	{
		assertEquals("abcxxxx", text(decode("<< /Filter /RunLengthDecode >>", new byte[] { 2, 'a', 'b', 'c', (byte) 253, 'x', (byte) 128 })));
		// the example of the LZW section of the PDF specification
		byte[] lzw = { (byte) 0x80, 0x0b, 0x60, 0x50, 0x22, 0x0c, 0x0c, (byte) 0x85, 0x01 };
		assertEquals("-----A---B", text(decode("<< /Filter /LZWDecode >>", lzw)));
	}

	@Test
	public void flateWithPngAndTiffPredictors() throws Exception
	{
		// two rows of three bytes: "None" then "Up"
		byte[] png = { 0, 10, 20, 30, 2, 1, 1, 1 };
		assertArrayEquals(new byte[] { 10, 20, 30, 11, 21, 31 },
				decode("<< /Filter /FlateDecode /DecodeParms << /Predictor 12 /Columns 3 >> >>", PdfBytes.deflate(png)));
		// "Sub" and "Paeth" rows of RGB pixels
		byte[] png2 = { 1, 5, 6, 7, 1, 1, 1, 4, 9, 9, 9, 0, 0, 0 };
		assertArrayEquals(new byte[] { 5, 6, 7, 6, 7, 8, 14, 15, 16, 14, 15, 16 },
				decode("<< /Filter /Fl /DecodeParms << /Predictor 15 /Columns 2 /Colors 3 >> >>", PdfBytes.deflate(png2)));
		// TIFF prediction is left to the image code, which reads the rows as stored
		byte[] tiff = { 1, 2, 3, 1, 1, 1 };
		assertArrayEquals(tiff, decode("<< /Filter /FlateDecode /DecodeParms << /Predictor 2 /Columns 3 >> >>", PdfBytes.deflate(tiff)));
	}

	@Test
	public void ccittGroup4AndGroup3() throws Exception
	{
		// an all-white row (V0), then white 2, black 4 (horizontal mode) and V0 to the end
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xc3 },
				decode("<< /Filter /CCITTFaxDecode /DecodeParms << /K -1 /Columns 8 /Rows 2 >> >>", new byte[] { (byte) 0x97, 0x70 }));
		// one-dimensional: white 2, black 4, white 2
		assertArrayEquals(new byte[] { (byte) 0xc3 },
				decode("<< /Filter /CCF /DecodeParms << /K 0 /Columns 8 /Rows 1 >> >>", new byte[] { 0x76, (byte) 0xe0 }));
		assertArrayEquals(new byte[] { 0x3c },
				decode("<< /Filter /CCF /DecodeParms << /K 0 /Columns 8 /Rows 1 /BlackIs1 true >> >>", new byte[] { 0x76, (byte) 0xe0 }));
	}

	@Test
	public void filterChainsAndUnknownFilters() throws Exception
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : PdfBytes.deflate(PdfBytes.latin1("chained")))
			hex.append(String.format("%02x", b & 0xff));
		assertEquals("chained", text(decode("<< /Filter [/ASCIIHexDecode /FlateDecode] >>", PdfBytes.latin1(hex + ">"))));
		assertEquals("", text(decode("<< /Filter /JBIG2Decode >>", PdfBytes.latin1("data"))));
		assertEquals("plain", text(decode("<< /Filter 5 >>", PdfBytes.latin1("plain"))));
	}

	@Test
	public void contentStreamsOfAnArrayAreSeparateTokens() throws Exception
	{
		PDFArray arr = new PDFArray(null);
		arr.add(new MemStream(PdfBytes.latin1("0 0 m"), 0, 5, null));
		arr.add(new MemStream(PdfBytes.latin1("1 1 l /N"), 0, 8, null));
		arr.add(new MemStream(PdfBytes.latin1("ame S"), 0, 5, null));
		Parser parser = new Parser(null, new Lexer(null, arr), false);
		StringBuilder tokens = new StringBuilder();
		PDFObject o = new PDFObject();
		for (parser.getObj(o); o.type != 12; parser.getObj(o))
			tokens.append(o.obj).append(',');
		assertEquals("0,0,m,1,1,l,/N,ame,S,", tokens.toString());
	}
}
