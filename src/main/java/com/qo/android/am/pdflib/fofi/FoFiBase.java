/*
 * Base of the font parsers: holds the raw font bytes, reads big-endian integers from them with a
 * bounds check that throws FoFiBoundsException, and keeps the per-glyph path cache that a subclass
 * sizes with allocGlyphs and then fills through loadGlyphPath.
 */
package com.qo.android.am.pdflib.fofi;

import android.graphics.Path;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A font file held in memory, with the glyph outlines (font units, y up) that its subclasses
 * load on demand.
 */
public abstract class FoFiBase
{
	protected byte[] file;
	protected int start;
	protected int len;
	protected int nGlyphs;

	public Path[] glyphPaths = new Path[0];
	public boolean[] glyphPathLoaded = new boolean[0];
	public String[] glyphNameTable;
	public int[] charToGlyphTable = new int[256];
	/** Units per em. */
	public int glyphBoxHeight = 1000;
	/** Low 32 bits of the font's creation time, where the format has one. */
	public int creationDate;

	protected FoFiBase(byte[] fileA, int lenA)
	{
		file = fileA;
		start = 0;
		len = lenA;
	}

	/**
	 * Reads a whole file into memory; any I/O failure gives null.
	 */
	protected static byte[] readFile(String fileName)
	{
		try
		{
			RandomAccessFile f = new RandomAccessFile(fileName, "r");
			try
			{
				byte[] buf = new byte[(int) f.length()];
				f.readFully(buf);
				return buf;
			}
			finally
			{
				f.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}

	protected char getChar(int pos) throws FoFiBoundsException
	{
		// Positions are relative to start and checked against len, not against the array length.
		if (pos < 0 || pos >= len)
			throw new FoFiBoundsException();
		return (char) (file[start + pos] & 0xff);
	}

	protected String getString(int pos, int n) throws FoFiBoundsException
	{
		if (pos < 0 || n < 0 || pos + n > len)
			throw new FoFiBoundsException();
		StringBuilder b = new StringBuilder(n);
		for (int i = 0; i < n; ++i)
			b.append((char) (file[start + pos + i] & 0xff));
		return b.toString();
	}

	protected int getU8(int pos)
	{
		return getChar(pos);
	}

	protected int getS8(int pos)
	{
		return (byte) getChar(pos);
	}

	protected int getU16BE(int pos)
	{
		return (getChar(pos) << 8) | getChar(pos + 1);
	}

	protected int getS16BE(int pos)
	{
		// The cast sign-extends: 0xFFFE reads as -2.
		return (short) getU16BE(pos);
	}

	protected int getU32BE(int pos)
	{
		// Values of 0x80000000 and above come out negative in the int.
		return (getU16BE(pos) << 16) | getU16BE(pos + 2);
	}

	protected void allocGlyphs(int n)
	{
		nGlyphs = n;
		glyphPaths = new Path[n];
		glyphPathLoaded = new boolean[n];
		// The glyph caches are always replaced, but the character table is replaced only when too
		// small, and never has fewer than 256 entries.
		if (charToGlyphTable.length < Math.max(256, n))
			charToGlyphTable = new int[Math.max(256, n)];
	}

	/** Loads glyphPaths[gid] and sets glyphPathLoaded[gid]. */
	public abstract void loadGlyphPath(int gid);
}
