/*
 * Parses a TrueType font's table directory once in make, keeping each table's offset and length,
 * the loca format, the glyph count, the cmap subtables and the post-table names. Later calls map
 * codes or names to glyph ids and decode outlines from glyf, found through loca, into Android
 * Paths, with composite glyphs recursing into their parts. A read past the data makes make return
 * null, or leaves a glyph without a path.
 */
package com.qo.android.am.pdflib.fofi;

import android.graphics.Path;

import java.util.HashMap;

/**
 * A TrueType (glyf) font: table directory, head, maxp, loca, glyf, cmap and post. Outlines are
 * quadratic splines; composite glyphs are built from their parts.
 */
public class FoFiTrueType extends FoFiBase
{
	private HashMap<String, int[]> tables = new HashMap<String, int[]>(); // tag -> offset, length
	private boolean longLoca;
	private int[][] cmaps = new int[0][]; // platform, encoding, offset
	private HashMap<String, Integer> nameToGID;

	private FoFiTrueType(byte[] fileA, int lenA)
	{
		super(fileA, lenA);
	}

	/** The font, or null when the data is not a usable TrueType font. */
	public static FoFiTrueType make(byte[] fileA, int lenA)
	{
		if (fileA == null)
			return null;
		FoFiTrueType ff = new FoFiTrueType(fileA, lenA);
		try
		{
			// parse reports false when head, maxp, loca or glyf is missing; a bounds error
			// anywhere in parsing also gives null.
			if (!ff.parse())
				return null;
		}
		catch (FoFiBoundsException e)
		{
			return null;
		}
		return ff;
	}

	private int table(String tag)
	{
		int[] t = tables.get(tag);
		return t == null ? -1 : t[0];
	}

	private boolean parse()
	{
		int pos = 0;
		// a TrueType collection: take the first font
		if (getU32BE(0) == 0x74746366)
			pos = getU32BE(12);
		int numTables = getU16BE(pos + 4);
		for (int i = 0; i < numTables; ++i)
		{
			// Directory entries are 16 bytes from offset 12 of the offset table: tag, checksum,
			// offset, length; the offsets count from the file start.
			int e = pos + 12 + 16 * i;
			tables.put(getString(e, 4), new int[] { getU32BE(e + 8), getU32BE(e + 12) });
		}
		int head = table("head"), maxp = table("maxp");
		if (head < 0 || maxp < 0 || table("loca") < 0 || table("glyf") < 0)
			return false;
		// unitsPerEm sits at offset 18 of head; a zero value is replaced by 1000.
		glyphBoxHeight = getU16BE(head + 18);
		if (glyphBoxHeight == 0)
			glyphBoxHeight = 1000;
		creationDate = getU32BE(head + 24);
		// Offset 50 of head is indexToLocFormat: non-zero means 32-bit loca entries.
		longLoca = getS16BE(head + 50) != 0;
		allocGlyphs(getU16BE(maxp + 4));
		int cmap = table("cmap");
		if (cmap >= 0)
		{
			int n = getU16BE(cmap + 2);
			cmaps = new int[n][];
			for (int i = 0; i < n; ++i)
			{
				int e = cmap + 4 + 8 * i;
				// Subtable offsets are stored relative to the cmap table and turned into file
				// offsets here.
				cmaps[i] = new int[] { getU16BE(e), getU16BE(e + 2), cmap + getU32BE(e + 4) };
			}
		}
		readPost();
		return true;
	}

	private void readPost()
	{
		int post = table("post");
		if (post < 0)
			return;
		try
		{
			// Only post format 2.0 carries a per-glyph name index; other formats leave
			// glyphNameTable null.
			if (getU32BE(post) != 0x00020000)
				return;
			int n = getU16BE(post + 32);
			int[] idx = new int[n];
			for (int i = 0; i < n; ++i)
				idx[i] = getU16BE(post + 34 + 2 * i);
			java.util.ArrayList<String> extra = new java.util.ArrayList<String>();
			// Pascal strings follow the index: a length byte, then that many characters, read up
			// to the table's stated length or the data's end.
			int p = post + 34 + 2 * n;
			int end = post + tables.get("post")[1];
			while (p < end && p < len)
			{
				int l = getU8(p);
				extra.add(getString(p + 1, l));
				p += 1 + l;
			}
			glyphNameTable = new String[nGlyphs];
			for (int i = 0; i < n && i < nGlyphs; ++i)
			{
				// Indexes below 258 are standard Macintosh names, taken from MAC_NAMES where it
				// covers them and null otherwise; larger ones count into the font's own strings,
				// so index 260 is extra.get(2).
				if (idx[i] < 258)
					glyphNameTable[i] = idx[i] < MAC_NAMES.length ? MAC_NAMES[idx[i]] : null;
				else if (idx[i] - 258 < extra.size())
					glyphNameTable[i] = extra.get(idx[i] - 258);
			}
		}
		catch (FoFiBoundsException e)
		{
			glyphNameTable = null;
		}
	}

	// the first standard Macintosh glyph names of the post table; the rest are rarely used
	private static final String[] MAC_NAMES = (".notdef .null nonmarkingreturn space exclam quotedbl numbersign dollar percent "
			+ "ampersand quotesingle parenleft parenright asterisk plus comma hyphen period slash zero one two three four five six "
			+ "seven eight nine colon semicolon less equal greater question at A B C D E F G H I J K L M N O P Q R S T U V W X Y Z "
			+ "bracketleft backslash bracketright asciicircum underscore grave a b c d e f g h i j k l m n o p q r s t u v w x y z "
			+ "braceleft bar braceright asciitilde").split(" ");

	/** Index of the cmap with this platform and encoding, or -1. */
	public int findCmap(int platform, int encoding)
	{
		for (int i = 0; i < cmaps.length; ++i)
			if (cmaps[i][0] == platform && cmaps[i][1] == encoding)
				return i;
		return -1;
	}

	/** The glyph of a code in cmap i, 0 when none. */
	public int mapCodeToGID(int i, int code)
	{
		if (i < 0 || i >= cmaps.length)
			return 0;
		int p = cmaps[i][2];
		try
		{
			switch (getU16BE(p))
			{
			case 0:
				return code < 256 ? getU8(p + 6 + code) : 0;
			case 4:
			{
				// Format 4 arrays follow a 14-byte header: endCode, a 2-byte pad, startCode,
				// idDelta and idRangeOffset, each segX2 bytes long.
				int segX2 = getU16BE(p + 6);
				for (int s = 0; s < segX2; s += 2)
				{
					// Segments are sorted by end code, so the first with end >= code decides; a
					// code below that segment's start falls in a gap and maps to 0.
					int end = getU16BE(p + 14 + s);
					if (code > end)
						continue;
					int startCode = getU16BE(p + 16 + segX2 + s);
					if (code < startCode)
						return 0;
					int delta = getS16BE(p + 16 + 2 * segX2 + s);
					int roPos = p + 16 + 3 * segX2 + s;
					int ro = getU16BE(roPos);
					if (ro == 0)
						return (code + delta) & 0xffff;
					// A non-zero idRangeOffset counts bytes from its own slot into the glyph
					// array; a found glyph of 0 stays 0 and others get the delta. With a zero
					// offset, start 65 and delta -29, code 65 maps to (65 - 29) & 0xffff = 36.
					int g = getU16BE(roPos + ro + 2 * (code - startCode));
					return g == 0 ? 0 : (g + delta) & 0xffff;
				}
				return 0;
			}
			case 6:
			{
				int first = getU16BE(p + 6), count = getU16BE(p + 8);
				return code >= first && code < first + count ? getU16BE(p + 10 + 2 * (code - first)) : 0;
			}
			case 12:
			{
				// Format 12 groups are 12 bytes from offset 16: start code, end code, start glyph;
				// a group 0x4E00-0x4E05 starting at glyph 100 maps 0x4E02 to 102.
				int n = getU32BE(p + 12);
				for (int g = 0; g < n; ++g)
				{
					int e = p + 16 + 12 * g;
					int s = getU32BE(e), t = getU32BE(e + 4);
					if (code >= s && code <= t)
						return getU32BE(e + 8) + code - s;
				}
				return 0;
			}
			default:
				return 0;
			}
		}
		catch (FoFiBoundsException e)
		{
			return 0;
		}
	}

	/** The glyph with this post-table name, 0 when none. */
	public int mapNameToGID(String name)
	{
		if (glyphNameTable == null || name == null)
			return 0;
		if (nameToGID == null)
		{
			nameToGID = new HashMap<String, Integer>();
			// Filling from the highest id down lets the lowest id win when a name repeats.
			for (int i = glyphNameTable.length - 1; i >= 0; --i)
				if (glyphNameTable[i] != null)
					nameToGID.put(glyphNameTable[i], i);
		}
		Integer g = nameToGID.get(name);
		return g == null ? 0 : g.intValue();
	}

	private int glyphOffset(int gid, int[] lenOut)
	{
		int loca = table("loca");
		int o1, o2;
		if (longLoca)
		{
			o1 = getU32BE(loca + 4 * gid);
			o2 = getU32BE(loca + 4 * gid + 4);
		}
		else
		{
			o1 = 2 * getU16BE(loca + 2 * gid);
			o2 = 2 * getU16BE(loca + 2 * gid + 2);
		}
		// Entry gid + 1 ends the glyph, so a zero length marks a glyph with no outline; short loca
		// entries hold half the offset.
		lenOut[0] = o2 - o1;
		return table("glyf") + o1;
	}

	@Override
	public void loadGlyphPath(int gid)
	{
		if (gid < 0 || gid >= nGlyphs)
			return;
		// Marked before decoding so a glyph that fails or has no outline is not decoded again; its
		// path stays null.
		glyphPathLoaded[gid] = true;
		try
		{
			Path path = new Path();
			if (addGlyph(path, gid, 0, 0, 0))
				glyphPaths[gid] = path;
		}
		catch (FoFiBoundsException e)
		{
			glyphPaths[gid] = null;
		}
	}

	/** Adds glyph gid moved by (dx, dy) to path; false when it has no outline. */
	private boolean addGlyph(Path path, int gid, int dx, int dy, int depth)
	{
		int[] l = new int[1];
		int p = glyphOffset(gid, l);
		// A depth above 8 stops composites that nest too deep or refer back to themselves.
		if (l[0] <= 0 || depth > 8)
			return false;
		int nContours = getS16BE(p);
		// A negative contour count marks a composite; both kinds start after the 10-byte header of
		// contour count and bounding box.
		if (nContours < 0)
			return addComposite(path, p + 10, dx, dy, depth);
		int[] ends = new int[nContours];
		for (int i = 0; i < nContours; ++i)
			ends[i] = getU16BE(p + 10 + 2 * i);
		int nPts = nContours == 0 ? 0 : ends[nContours - 1] + 1;
		int q = p + 10 + 2 * nContours;
		q += 2 + getU16BE(q); // instructions
		int[] flags = new int[nPts];
		for (int i = 0; i < nPts;)
		{
			int f = getU8(q++);
			flags[i++] = f;
			// Flag bit 3 repeats this flag for as many following points as the next byte gives.
			if ((f & 8) != 0)
			{
				int r = getU8(q++);
				while (r-- > 0 && i < nPts)
					flags[i++] = f;
			}
		}
		int[] xs = new int[nPts], ys = new int[nPts];
		int v = 0;
		for (int i = 0; i < nPts; ++i)
		{
			int f = flags[i];
			// Coordinates are deltas from the previous point: with bit 1 set a byte follows,
			// positive when bit 4 is set; without bit 1, bit 4 means no change, else a signed
			// 16-bit delta follows. The y values use bits 2 and 5 alike.
			if ((f & 2) != 0)
				v += (f & 16) != 0 ? getU8(q++) : -getU8(q++);
			else if ((f & 16) == 0)
			{
				v += getS16BE(q);
				q += 2;
			}
			xs[i] = v;
		}
		v = 0;
		for (int i = 0; i < nPts; ++i)
		{
			int f = flags[i];
			if ((f & 4) != 0)
				v += (f & 32) != 0 ? getU8(q++) : -getU8(q++);
			else if ((f & 32) == 0)
			{
				v += getS16BE(q);
				q += 2;
			}
			ys[i] = v;
		}
		int s = 0;
		for (int c = 0; c < nContours; ++c)
		{
			int e = ends[c];
			if (e >= s)
				addContour(path, xs, ys, flags, s, e, dx, dy);
			s = e + 1;
		}
		return nPts > 0;
	}

	private static void addContour(Path path, int[] xs, int[] ys, int[] flags, int s, int e, int dx, int dy)
	{
		int n = e - s + 1;
		// start at an on-curve point, or midway between two off-curve points
		int first = -1;
		for (int i = 0; i < n; ++i)
			if ((flags[s + i] & 1) != 0)
			{
				first = i;
				break;
			}
		float sx, sy;
		if (first >= 0)
		{
			sx = xs[s + first];
			sy = ys[s + first];
		}
		else
		{
			// With no on-curve point the contour starts halfway between its last and first points,
			// and the walk begins at index 0.
			first = 0;
			sx = (xs[s] + xs[e]) / 2f;
			sy = (ys[s] + ys[e]) / 2f;
			path.moveTo(sx + dx, sy + dy);
			first = -1;
		}
		if (first >= 0)
			path.moveTo(sx + dx, sy + dy);
		// Walking n points from the start wraps back to it, so the last step closes the outline on
		// the start point.
		int startIdx = first >= 0 ? first : n - 1;
		float cx = 0, cy = 0;
		boolean haveCtrl = false;
		for (int k = 1; k <= n; ++k)
		{
			int i = s + (startIdx + k) % n;
			float x = xs[i], y = ys[i];
			boolean on = (flags[i] & 1) != 0;
			if (on)
			{
				if (haveCtrl)
					path.quadTo(cx + dx, cy + dy, x + dx, y + dy);
				else
					path.lineTo(x + dx, y + dy);
				haveCtrl = false;
			}
			else
			{
				if (haveCtrl)
				{
					// Two off-curve points in a row imply an on-curve point midway: controls (0,0)
					// then (10,0) draw a curve ending at (5,0).
					float mx = (cx + x) / 2, my = (cy + y) / 2;
					path.quadTo(cx + dx, cy + dy, mx + dx, my + dy);
				}
				cx = x;
				cy = y;
				haveCtrl = true;
			}
		}
		if (haveCtrl)
			path.quadTo(cx + dx, cy + dy, sx + dx, sy + dy);
		path.close();
	}

	private boolean addComposite(Path path, int q, int dx, int dy, int depth)
	{
		boolean any = false;
		while (true)
		{
			int flags = getU16BE(q);
			int gid = getU16BE(q + 2);
			q += 4;
			int ox, oy;
			// Bit 0 picks 16-bit offsets over signed bytes; the two arguments are always used as x
			// and y offsets.
			if ((flags & 1) != 0)
			{
				ox = getS16BE(q);
				oy = getS16BE(q + 2);
				q += 4;
			}
			else
			{
				ox = getS8(q);
				oy = getS8(q + 1);
				q += 2;
			}
			float a = 1, b = 0, c = 0, d = 1;
			// Bits 3, 6 and 7 give one scale, separate x and y scales, or a 2x2 matrix, all as
			// F2Dot14 values, so 16384 is 1.0.
			if ((flags & 8) != 0)
			{
				a = d = getS16BE(q) / 16384f;
				q += 2;
			}
			else if ((flags & 0x40) != 0)
			{
				a = getS16BE(q) / 16384f;
				d = getS16BE(q + 2) / 16384f;
				q += 4;
			}
			else if ((flags & 0x80) != 0)
			{
				a = getS16BE(q) / 16384f;
				b = getS16BE(q + 2) / 16384f;
				c = getS16BE(q + 4) / 16384f;
				d = getS16BE(q + 6) / 16384f;
				q += 8;
			}
			Path part = new Path();
			if (addGlyph(part, gid, 0, 0, depth + 1))
			{
				android.graphics.Matrix m = new android.graphics.Matrix();
				// Row-major: x' = a x + c y + ox + dx and y' = b x + d y + oy + dy; the part was
				// drawn at the origin, so its scale leaves the offset alone, and the parent's
				// shift reaches nested parts.
				m.setValues(new float[] { a, c, ox + dx, b, d, oy + dy, 0, 0, 1 });
				part.transform(m);
				path.addPath(part);
				any = true;
			}
			if ((flags & 0x20) == 0)
				break;
		}
		return any;
	}
}
