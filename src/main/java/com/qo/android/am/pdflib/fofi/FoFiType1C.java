/*
 * Parses a CFF font in make: the header, then the Name, Top DICT, String and Global Subr INDEXes,
 * the CharStrings INDEX, the charset, and for a CID font the FDArray and FDSelect, keeping only
 * offsets into the data. loadGlyphPath later runs a glyph's Type 2 charstring, calling local or
 * global subroutines, and turns its operators into an Android Path. The interpreter's stack and
 * pen position are fields shared by all glyphs, so glyphs are loaded one at a time.
 */
package com.qo.android.am.pdflib.fofi;

import android.graphics.Path;

/**
 * A CFF (Type 1C) font, plain or CID-keyed, with Type 2 charstrings turned into paths. For a
 * plain font glyphNameTable holds the glyph names; for a CID font charToGlyphTable maps CIDs to
 * glyphs.
 */
public class FoFiType1C extends FoFiBase
{
	private int[] charStrings;        // offsets of the glyphs' charstrings, nGlyphs + 1
	private int[] gsubrs = new int[0];
	private int[][] localSubrs;       // per font dict
	private int[] fdSelect;           // glyph -> font dict, or null
	private int[] stringOffs = new int[0];

	private FoFiType1C(byte[] fileA, int lenA)
	{
		super(fileA, lenA);
	}

	public static FoFiType1C make(byte[] fileA, int lenA)
	{
		if (fileA == null)
			return null;
		FoFiType1C ff = new FoFiType1C(fileA, lenA);
		try
		{
			if (!ff.parse())
				return null;
		}
		catch (FoFiBoundsException e)
		{
			return null;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Array index errors from damaged offsets also give null.
			return null;
		}
		return ff;
	}

	/** Offsets of an INDEX's items (count + 1 entries); the position after it goes in next[0]. */
	private int[] readIndex(int pos, int[] next)
	{
		int count = getU16BE(pos);
		if (count == 0)
		{
			next[0] = pos + 2;
			return new int[] { pos + 2 };
		}
		int offSize = getU8(pos + 2);
		int[] offs = new int[count + 1];
		// Offsets count from 1 at the byte before the data. Example: count 2, offSize 1 at pos
		// 100: offsets at 103 to 105, data from 106, so dataStart is 105 and offset 1 points at
		// 106.
		int dataStart = pos + 3 + (count + 1) * offSize - 1;
		for (int i = 0; i <= count; ++i)
		{
			int v = 0;
			for (int k = 0; k < offSize; ++k)
				v = (v << 8) | getU8(pos + 3 + i * offSize + k);
			offs[i] = dataStart + v;
		}
		next[0] = offs[count];
		return offs;
	}

	/** Operands of a DICT by operator (12 x as 1200 + x). */
	private java.util.HashMap<Integer, double[]> readDict(int pos, int end)
	{
		java.util.HashMap<Integer, double[]> d = new java.util.HashMap<Integer, double[]>();
		double[] ops = new double[48];
		int n = 0;
		while (pos < end)
		{
			int b = getU8(pos);
			// Bytes 0 to 21 are operators that take all operands read since the last one; 12 is an
			// escape, so 12 7 is stored as 1207.
			if (b <= 21)
			{
				int op = b;
				pos++;
				if (b == 12)
					op = 1200 + getU8(pos++);
				double[] v = new double[n];
				System.arraycopy(ops, 0, v, 0, n);
				d.put(op, v);
				n = 0;
				continue;
			}
			double v;
			if (b == 28)
			{
				v = getS16BE(pos + 1);
				pos += 3;
			}
			else if (b == 29)
			{
				v = getU32BE(pos + 1);
				pos += 5;
			}
			else if (b == 30)
			{
				StringBuilder s = new StringBuilder();
				pos++;
				boolean done = false;
				while (!done)
				{
					int c = getU8(pos++);
					// Each byte holds two nibbles: digits, '.', 'E', 'E-' and '-', with 0xf ending
					// the number; bytes 0x1a 0x5f read as 1.5.
					for (int nib : new int[] { c >> 4, c & 15 })
					{
						if (nib <= 9)
							s.append((char) ('0' + nib));
						else if (nib == 0xa)
							s.append('.');
						else if (nib == 0xb)
							s.append('E');
						else if (nib == 0xc)
							s.append("E-");
						else if (nib == 0xe)
							s.append('-');
						else if (nib == 0xf)
						{
							done = true;
							break;
						}
					}
				}
				try
				{
					v = Double.parseDouble(s.toString());
				}
				catch (NumberFormatException e)
				{
					v = 0;
				}
			}
			else if (b >= 32 && b <= 246)
			{
				// One-byte integers: 139 encodes 0, 32 encodes -107, 246 encodes 107.
				v = b - 139;
				pos++;
			}
			else if (b >= 247 && b <= 250)
			{
				// Two-byte forms: 247 0 gives 108 and 250 255 gives 1131; 251 to 254 give the
				// negatives.
				v = (b - 247) * 256 + getU8(pos + 1) + 108;
				pos += 2;
			}
			else if (b >= 251 && b <= 254)
			{
				v = -(b - 251) * 256 - getU8(pos + 1) - 108;
				pos += 2;
			}
			else
			{
				pos++;
				continue;
			}
			if (n < ops.length)
				ops[n++] = v;
		}
		return d;
	}

	private static int intOp(java.util.HashMap<Integer, double[]> d, int op, int i, int def)
	{
		double[] v = d.get(op);
		return v != null && v.length > i ? (int) v[i] : def;
	}

	private int[] readSubrs(java.util.HashMap<Integer, double[]> priv, int privStart)
	{
		// Subrs (19) is an offset from the start of the Private DICT.
		int off = intOp(priv, 19, 0, -1);
		if (off < 0)
			return new int[0];
		return readIndex(privStart + off, new int[1]);
	}

	private boolean parse()
	{
		// The header's third byte is its size, where the Name INDEX begins; each later INDEX
		// begins where the last ended, so these reads must stay in this order.
		int hdrSize = getU8(2);
		int[] next = new int[1];
		readIndex(hdrSize, next); // names
		int[] top = readIndex(next[0], next);
		stringOffs = readIndex(next[0], next);
		gsubrs = readIndex(next[0], next);
		if (top.length < 2)
			return false;
		java.util.HashMap<Integer, double[]> topDict = readDict(top[0], top[1]);
		double[] fm = topDict.get(1207);
		// FontMatrix (1207) starts with 1 / units per em: 0.001 gives 1000.
		if (fm != null && fm.length == 6 && fm[0] != 0)
			glyphBoxHeight = (int) Math.round(1 / Math.abs(fm[0]));
		int csOff = intOp(topDict, 17, 0, -1);
		if (csOff < 0)
			return false;
		charStrings = readIndex(csOff, next);
		allocGlyphs(charStrings.length - 1);
		boolean cid = topDict.containsKey(1230);
		if (cid)
		{
			int[] fdArray = readIndex(intOp(topDict, 1236, 0, 0), next);
			localSubrs = new int[fdArray.length - 1][];
			for (int i = 0; i + 1 < fdArray.length; ++i)
			{
				java.util.HashMap<Integer, double[]> fd = readDict(fdArray[i], fdArray[i + 1]);
				// Private (18) holds size then offset; a size of 0 leaves the dict without local
				// subroutines.
				int size = intOp(fd, 18, 0, 0), off = intOp(fd, 18, 1, 0);
				localSubrs[i] = size > 0 ? readSubrs(readDict(off, off + size), off) : new int[0];
			}
			readFDSelect(intOp(topDict, 1237, 0, 0));
		}
		else
		{
			int size = intOp(topDict, 18, 0, 0), off = intOp(topDict, 18, 1, 0);
			localSubrs = new int[][] { size > 0 ? readSubrs(readDict(off, off + size), off) : new int[0] };
		}
		int[] sids = readCharset(intOp(topDict, 15, 0, 0));
		if (cid)
		{
			int maxCid = 0;
			for (int s : sids)
				maxCid = Math.max(maxCid, s);
			// In a CID font the charset holds CIDs, so the table is sized to the largest CID plus
			// one, at least 256, and maps each CID back to its glyph.
			charToGlyphTable = new int[Math.max(256, maxCid + 1)];
			for (int g = 0; g < nGlyphs; ++g)
				charToGlyphTable[sids[g]] = g;
		}
		else
		{
			glyphNameTable = new String[nGlyphs];
			for (int g = 0; g < nGlyphs; ++g)
				glyphNameTable[g] = sidName(sids[g]);
		}
		return true;
	}

	private void readFDSelect(int pos)
	{
		fdSelect = new int[nGlyphs];
		int fmt = getU8(pos);
		if (fmt == 0)
		{
			// Format 0 gives one font dict byte per glyph; formats other than 0 and 3 leave every
			// glyph on dict 0.
			for (int g = 0; g < nGlyphs; ++g)
				fdSelect[g] = getU8(pos + 1 + g);
		}
		else if (fmt == 3)
		{
			int n = getU16BE(pos + 1);
			for (int r = 0; r < n; ++r)
			{
				// Ranges are 3 bytes, first glyph and dict, after a 2-byte count; a range ends at
				// the next range's first glyph, or at the sentinel after the last range.
				int first = getU16BE(pos + 3 + 3 * r), fd = getU8(pos + 5 + 3 * r), end = getU16BE(pos + 6 + 3 * r);
				for (int g = first; g < end && g < nGlyphs; ++g)
					fdSelect[g] = fd;
			}
		}
	}

	/** SID (or CID) of each glyph. Offsets 0, 1, 2 are the predefined charsets (ISOAdobe here). */
	private int[] readCharset(int pos)
	{
		int[] sids = new int[nGlyphs];
		// Offsets 0 to 2 name predefined charsets; all are treated as identity, glyph g having SID
		// g.
		if (pos <= 2)
		{
			for (int g = 0; g < nGlyphs; ++g)
				sids[g] = g;
			return sids;
		}
		int fmt = getU8(pos);
		// Glyph 0 is .notdef and not listed, so filling starts at glyph 1 and sids[0] stays 0.
		int g = 1;
		int p = pos + 1;
		if (fmt == 0)
		{
			for (; g < nGlyphs; ++g, p += 2)
				sids[g] = getU16BE(p);
		}
		else
		{
			while (g < nGlyphs)
			{
				int first = getU16BE(p);
				int n = fmt == 1 ? getU8(p + 2) : getU16BE(p + 2);
				p += fmt == 1 ? 3 : 4;
				// A range covers first plus nLeft more glyphs: a format 1 range with first 5 and
				// nLeft 2 gives SIDs 5, 6 and 7.
				for (int k = 0; k <= n && g < nGlyphs; ++k)
					sids[g++] = first + k;
			}
		}
		return sids;
	}

	private static final String[] STD_STRINGS = (".notdef space exclam quotedbl numbersign dollar percent ampersand quoteright "
			+ "parenleft parenright asterisk plus comma hyphen period slash zero one two three four five six seven eight nine colon "
			+ "semicolon less equal greater question at A B C D E F G H I J K L M N O P Q R S T U V W X Y Z bracketleft backslash "
			+ "bracketright asciicircum underscore quoteleft a b c d e f g h i j k l m n o p q r s t u v w x y z braceleft bar "
			+ "braceright asciitilde exclamdown cent sterling fraction yen florin section currency quotesingle quotedblleft "
			+ "guillemotleft guilsinglleft guilsinglright fi fl endash dagger daggerdbl periodcentered paragraph bullet "
			+ "quotesinglbase quotedblbase quotedblright guillemotright ellipsis perthousand questiondown grave acute circumflex "
			+ "tilde macron breve dotaccent dieresis ring cedilla hungarumlaut ogonek caron emdash AE ordfeminine Lslash Oslash OE "
			+ "ordmasculine ae dotlessi lslash oslash oe germandbls onesuperior logicalnot mu trademark Eth onehalf plusminus Thorn "
			+ "onequarter divide brokenbar degree thorn threequarters twosuperior registered minus eth multiply threesuperior "
			+ "copyright Aacute Acircumflex Adieresis Agrave Aring Atilde Ccedilla Eacute Ecircumflex Edieresis Egrave Iacute "
			+ "Icircumflex Idieresis Igrave Ntilde Oacute Ocircumflex Odieresis Ograve Otilde Scaron Uacute Ucircumflex Udieresis "
			+ "Ugrave Yacute Ydieresis Zcaron aacute acircumflex adieresis agrave aring atilde ccedilla eacute ecircumflex "
			+ "edieresis egrave iacute icircumflex idieresis igrave ntilde oacute ocircumflex odieresis ograve otilde scaron "
			+ "uacute ucircumflex udieresis ugrave yacute ydieresis zcaron").split(" ");
	private static final int N_STD_STRINGS = 391;

	private String sidName(int sid)
	{
		if (sid < STD_STRINGS.length)
			return STD_STRINGS[sid];
		// SIDs from 391 up index the font's String INDEX; indexes outside it give null.
		int i = sid - N_STD_STRINGS;
		if (i < 0 || i + 1 >= stringOffs.length)
			return null;
		return getString(stringOffs[i], stringOffs[i + 1] - stringOffs[i]);
	}

	private static int bias(int n)
	{
		// Type 2 subroutine bias by subroutine count: with 100 subrs the operand -107 calls subr
		// 0.
		return n < 1240 ? 107 : n < 33900 ? 1131 : 32768;
	}

	// charstring interpreter state
	private float[] stack = new float[64];
	private int sp;
	private int nStems;
	private boolean haveWidth;
	private float x, y;
	private boolean open;

	@Override
	public void loadGlyphPath(int gid)
	{
		if (gid < 0 || gid >= nGlyphs)
			return;
		glyphPathLoaded[gid] = true;
		Path path = new Path();
		// The interpreter fields are reset for each glyph, since they still hold the last glyph's
		// values.
		sp = 0;
		nStems = 0;
		haveWidth = false;
		x = y = 0;
		open = false;
		try
		{
			// Local subrs come from the glyph's font dict, or from dict 0 without FDSelect or when
			// the dict index is out of range.
			int[] subrs = localSubrs[fdSelect != null && fdSelect[gid] < localSubrs.length ? fdSelect[gid] : 0];
			run(path, charStrings[gid], charStrings[gid + 1], subrs, 0);
		}
		catch (RuntimeException e)
		{
			// a damaged charstring keeps what was drawn before the damage
		}
		if (open)
			path.close();
		glyphPaths[gid] = path.isEmpty() ? null : path;
	}

	private void moveTo(Path p, float dx, float dy)
	{
		// A new moveto closes the open contour, as Type 2 closes paths implicitly.
		if (open)
			p.close();
		x += dx;
		y += dy;
		p.moveTo(x, y);
		open = true;
	}

	private void lineTo(Path p, float dx, float dy)
	{
		x += dx;
		y += dy;
		p.lineTo(x, y);
	}

	private void curveTo(Path p, float dx1, float dy1, float dx2, float dy2, float dx3, float dy3)
	{
		float x1 = x + dx1, y1 = y + dy1, x2 = x1 + dx2, y2 = y1 + dy2;
		x = x2 + dx3;
		y = y2 + dy3;
		p.cubicTo(x1, y1, x2, y2, x, y);
	}

	/** Drops the advance width, which comes first when a stack has one operand too many. */
	private void width(boolean odd)
	{
		// Only the first stack-clearing operator can carry the width: hstem with 3 operands drops
		// the first, leaving one stem pair. haveWidth is set even when no width was found.
		if (!haveWidth && odd && sp > 0)
		{
			System.arraycopy(stack, 1, stack, 0, sp - 1);
			sp--;
		}
		haveWidth = true;
	}

	/** Runs a charstring; returns true at endchar. */
	private boolean run(Path p, int pos, int end, int[] subrs, int depth)
	{
		if (depth > 10)
			return true;
		while (pos < end)
		{
			int b = getU8(pos++);
			if (b >= 32 || b == 28)
			{
				float v;
				if (b == 28)
				{
					v = getS16BE(pos);
					pos += 2;
				}
				else if (b <= 246)
					v = b - 139;
				else if (b <= 250)
					v = (b - 247) * 256 + getU8(pos++) + 108;
				else if (b <= 254)
					v = -(b - 251) * 256 - getU8(pos++) - 108;
				else
				{
					// Byte 255 is a 16.16 fixed number: 0x00018000 gives 1.5.
					v = getU32BE(pos) / 65536f;
					pos += 4;
				}
				if (sp < stack.length)
					stack[sp++] = v;
				continue;
			}
			int i = 0;
			switch (b)
			{
			case 1: case 3: case 18: case 23: // stems
				width(sp % 2 == 1);
				nStems += sp / 2;
				sp = 0;
				break;
			case 19: case 20: // hintmask, cntrmask
				width(sp % 2 == 1);
				nStems += sp / 2;
				sp = 0;
				// Operands before hintmask are implied vstems; the mask has one bit per stem
				// rounded up to bytes, so 9 stems skip 2 bytes.
				pos += (nStems + 7) / 8;
				break;
			case 21:
				width(sp > 2);
				moveTo(p, stack[sp - 2], stack[sp - 1]);
				sp = 0;
				break;
			case 22:
				width(sp > 1);
				moveTo(p, stack[sp - 1], 0);
				sp = 0;
				break;
			case 4:
				width(sp > 1);
				moveTo(p, 0, stack[sp - 1]);
				sp = 0;
				break;
			case 5:
				for (; i + 1 < sp; i += 2)
					lineTo(p, stack[i], stack[i + 1]);
				sp = 0;
				break;
			case 6: case 7:
			{
				// hlineto starts horizontal and vlineto vertical, then each operand alternates
				// direction.
				boolean horiz = b == 6;
				for (; i < sp; ++i, horiz = !horiz)
					lineTo(p, horiz ? stack[i] : 0, horiz ? 0 : stack[i]);
				sp = 0;
				break;
			}
			case 8:
				for (; i + 5 < sp; i += 6)
					curveTo(p, stack[i], stack[i + 1], stack[i + 2], stack[i + 3], stack[i + 4], stack[i + 5]);
				sp = 0;
				break;
			case 24: // rcurveline
				// Curves while more than two operands remain, then a final line from the last two.
				for (; i + 5 < sp - 2; i += 6)
					curveTo(p, stack[i], stack[i + 1], stack[i + 2], stack[i + 3], stack[i + 4], stack[i + 5]);
				lineTo(p, stack[i], stack[i + 1]);
				sp = 0;
				break;
			case 25: // rlinecurve
				// Lines while more than six operands remain, then one curve from the last six.
				for (; i + 1 < sp - 6; i += 2)
					lineTo(p, stack[i], stack[i + 1]);
				curveTo(p, stack[i], stack[i + 1], stack[i + 2], stack[i + 3], stack[i + 4], stack[i + 5]);
				sp = 0;
				break;
			case 26: // vvcurveto
			{
				float dx1 = 0;
				// An odd count puts an extra dx1 before the first curve only; resetting it to 0
				// keeps later curves vertical at both ends, and hhcurveto does the same with dy1.
				if (sp % 2 == 1)
					dx1 = stack[i++];
				for (; i + 3 < sp; i += 4, dx1 = 0)
					curveTo(p, dx1, stack[i], stack[i + 1], stack[i + 2], 0, stack[i + 3]);
				sp = 0;
				break;
			}
			case 27: // hhcurveto
			{
				float dy1 = 0;
				if (sp % 2 == 1)
					dy1 = stack[i++];
				for (; i + 3 < sp; i += 4, dy1 = 0)
					curveTo(p, stack[i], dy1, stack[i + 1], stack[i + 2], stack[i + 3], 0);
				sp = 0;
				break;
			}
			case 30: case 31: // vhcurveto, hvcurveto
			{
				boolean horiz = b == 31;
				for (; i + 3 < sp; i += 4, horiz = !horiz)
				{
					// When exactly five operands remain, the fifth is the last curve's final
					// offset along the other axis.
					float last = sp - i == 5 ? stack[i + 4] : 0;
					if (horiz)
						curveTo(p, stack[i], 0, stack[i + 1], stack[i + 2], last, stack[i + 3]);
					else
						curveTo(p, 0, stack[i], stack[i + 1], stack[i + 2], stack[i + 3], last);
				}
				sp = 0;
				break;
			}
			case 10: case 29: // callsubr, callgsubr
			{
				int[] s = b == 10 ? subrs : gsubrs;
				// Pops the subroutine number and adds the bias; numbers outside the INDEX are
				// ignored, and endchar inside a subroutine ends the whole glyph.
				int n = (int) stack[--sp] + bias(s.length - 1);
				if (n >= 0 && n + 1 < s.length && run(p, s[n], s[n + 1], subrs, depth + 1))
					return true;
				break;
			}
			case 11:
				return false;
			case 14:
				// endchar with 1 or 5 operands has a leading width.
				width(sp == 1 || sp == 5);
				sp = 0;
				return true;
			case 12:
			{
				int op = getU8(pos++);
				float[] s = stack;
				if (op == 35 && sp >= 12)
				{
					curveTo(p, s[0], s[1], s[2], s[3], s[4], s[5]);
					curveTo(p, s[6], s[7], s[8], s[9], s[10], s[11]);
				}
				else if (op == 34 && sp >= 7)
				{
					float y0 = y;
					curveTo(p, s[0], 0, s[1], s[2], s[3], 0);
					// hflex: the second curve's dy2 brings y back to where the first curve
					// started.
					curveTo(p, s[4], 0, s[5], y0 - y, s[6], 0);
				}
				else if (op == 36 && sp >= 9)
				{
					float y0 = y;
					curveTo(p, s[0], s[1], s[2], s[3], s[4], 0);
					// hflex1: the last dy returns to the starting y after the second curve's own
					// dy2.
					curveTo(p, s[5], 0, s[6], s[7], s[8], y0 - y - s[7]);
				}
				else if (op == 37 && sp >= 11)
				{
					float x0 = x, y0 = y;
					curveTo(p, s[0], s[1], s[2], s[3], s[4], s[5]);
					float dx = x + s[6] + s[8] - x0, dy = y + s[7] + s[9] - y0;
					// flex1: the last operand is dx when the summed x change of the five control
					// points exceeds the y change, else dy; the other coordinate returns to its
					// start.
					if (Math.abs(dx) > Math.abs(dy))
						curveTo(p, s[6], s[7], s[8], s[9], s[10], y0 - (y + s[7] + s[9]));
					else
						curveTo(p, s[6], s[7], s[8], s[9], x0 - (x + s[6] + s[8]), s[10]);
				}
				sp = 0;
				break;
			}
			default:
				sp = 0;
				break;
			}
		}
		// Reaching the end without endchar returns false, so a subroutine's caller carries on.
		return false;
	}
}
