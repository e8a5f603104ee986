package com.qo.android.am.pdflib.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Functions and colour spaces as shadings and images use them.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorTest
{
	/** The object that PDF syntax text gives. */
	private static Object parse(String text) throws Exception
	{
		PdfBytes p = new PdfBytes();
		int n = p.add(text);
		int cat = p.add("<< /Type /Catalog >>");
		byte[] file = p.build("/Root " + cat + " 0 R");
		return new XRef(new MemStream(file, 0, file.length, null), null).fetch(n, 0);
	}

	private static double[] eval(Function f, double... in)
	{
		double[] out = new double[GfxColor.MAX_COMPS];
		f.transform(in, out);
		return out;
	}

	@Test
	public void functionTypes() throws Exception
	{
		Function exp = Function.parse(parse("<< /FunctionType 2 /Domain [0 1] /C0 [0 0] /C1 [1 0.5] /N 2 >>"));
		assertEquals(0.25, eval(exp, 0.5)[0], 1e-9);
		assertEquals(0.5, eval(exp, 7)[1], 1e-9); // input clipped to the domain
		Function stitch = Function.parse(parse("<< /FunctionType 3 /Domain [0 2] /Bounds [1] /Encode [0 1 1 0] /Functions ["
				+ "<< /FunctionType 2 /Domain [0 1] /C0 [0] /C1 [1] /N 1 >> << /FunctionType 2 /Domain [0 1] /C0 [0] /C1 [1] /N 1 >>] >>"));
		assertEquals(0.5, eval(stitch, 0.5)[0], 1e-9);
		assertEquals(0.75, eval(stitch, 1.25)[0], 1e-9);
		String ps = "{ dup 0.5 gt { 1 exch sub } { 2 mul } ifelse }";
		Function calc = Function.parse(parse("<< /FunctionType 4 /Domain [0 1] /Range [0 1] /Length " + ps.length() + " >>\nstream\n" + ps + "\nendstream"));
		assertEquals(0.6, eval(calc, 0.3)[0], 1e-9);
		assertEquals(0.2, eval(calc, 0.8)[0], 1e-9);
		String samples = "\u0000\u00ff";
		Function sampled = Function.parse(parse("<< /FunctionType 0 /Domain [0 1] /Range [0 1] /Size [2] /BitsPerSample 8 /Length 2 >>\nstream\n"
				+ samples + "\nendstream"));
		assertEquals(0.25, eval(sampled, 0.25)[0], 1e-6);
		assertNull(Function.parse(parse("<< /FunctionType 9 /Domain [0 1] >>")));
	}

	@Test
	public void colourSpacesGiveRgb() throws Exception
	{
		GfxColor c = new GfxColor();
		GfxColorSpace cmyk = GfxColorSpace.parse("/DeviceCMYK");
		c.c[0] = 0x10000; // cyan
		GfxRGB rgb = cmyk.getRGB(c);
		assertEquals(0, rgb.r);
		assertEquals(0x10000, rgb.g);
		GfxColorSpace indexed = GfxColorSpace.parse(parse("[/Indexed /DeviceRGB 1 <ff000000ff00>]"));
		assertEquals(7, indexed.getMode());
		c.c[0] = GfxColor.dblToCol(1);
		rgb = indexed.getRGB(c);
		assertEquals(0x10000, rgb.g);
		assertEquals(0, rgb.r);
		GfxColorSpace sep = GfxColorSpace.parse(parse("[/Separation /Spot /DeviceCMYK << /FunctionType 2 /Domain [0 1] /C0 [0 0 0 0] /C1 [0 0 0 1] /N 1 >>]"));
		assertEquals(8, sep.getMode());
		c.c[0] = GfxColor.dblToCol(1);
		assertEquals(0, sep.getRGB(c).r);
		assertEquals(0x10000, sep.getDefaultColor().c[0]);
		GfxColorSpace lab = GfxColorSpace.parse(parse("[/Lab << /WhitePoint [0.9505 1 1.089] >>]"));
		c.c[0] = GfxColor.dblToCol(100);
		c.c[1] = 0;
		c.c[2] = 0;
		assertTrue(lab.getRGB(c).r > 0xf000);
		assertNull(GfxColorSpace.parse("/NoSuchSpace"));
	}
}
