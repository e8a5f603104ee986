package com.qo.android.am.pdflib.pdf;

import java.util.HashMap;

/**
 * CCITTFaxDecode: Group 3 one-dimensional (K = 0), mixed (K > 0) and Group 4 (K < 0) data.
 * readRunLine gives a row as its changing positions; getChar gives packed pixels, 0 for black
 * unless BlackIs1.
 */
class CCITTFaxStream extends FilterStream
{
	private int encoding;
	private boolean endOfLine;
	private boolean byteAlign;
	private int columns;
	private int rows;
	private boolean black;
	private long bitBuf;
	private int bitCount;
	private boolean eof;
	private int row;
	private int[] refLine;
	private int[] curLine;
	private int curLen;

	CCITTFaxStream(PDFStream strA, int encodingA, boolean endOfLineA, boolean byteAlignA, int columnsA, int rowsA, boolean endOfBlock, boolean blackA)
	{
		super(strA);
		encoding = encodingA;
		endOfLine = endOfLineA;
		byteAlign = byteAlignA;
		columns = Math.max(1, Math.min(columnsA, 32767));
		rows = rowsA;
		black = blackA;
		resetState();
	}

	boolean getBlackIs1()
	{
		return black;
	}

	private void resetState()
	{
		bitBuf = 0;
		bitCount = 0;
		eof = false;
		row = 0;
		refLine = new int[] { columns, columns };
		curLine = new int[columns + 4];
	}

	@Override
	void reset()
	{
		super.reset();
		resetState();
	}

	// ---- bit input

	private int peekBits(int n)
	{
		while (bitCount < n)
		{
			int c = str.getChar();
			if (c == -1)
			{
				if (bitCount == 0)
					return -1;
				// pad with zeros at the end of the data
				return (int) ((bitBuf << (n - bitCount)) & ((1L << n) - 1));
			}
			bitBuf = (bitBuf << 8) | c;
			bitCount += 8;
		}
		return (int) ((bitBuf >> (bitCount - n)) & ((1L << n) - 1));
	}

	private void skipBits(int n)
	{
		bitCount = Math.max(0, bitCount - n);
	}

	private int readBit()
	{
		int b = peekBits(1);
		if (b < 0)
			return -1;
		skipBits(1);
		return b;
	}

	// ---- code tables: "code:value" with the code's bits as written

	private static final String WHITE = "00110101:0 000111:1 0111:2 1000:3 1011:4 1100:5 1110:6 1111:7 10011:8 10100:9 00111:10 01000:11 "
			+ "001000:12 000011:13 110100:14 110101:15 101010:16 101011:17 0100111:18 0001100:19 0001000:20 0010111:21 0000011:22 "
			+ "0000100:23 0101000:24 0101011:25 0010011:26 0100100:27 0011000:28 00000010:29 00000011:30 00011010:31 00011011:32 "
			+ "00010010:33 00010011:34 00010100:35 00010101:36 00010110:37 00010111:38 00101000:39 00101001:40 00101010:41 00101011:42 "
			+ "00101100:43 00101101:44 00000100:45 00000101:46 00001010:47 00001011:48 01010010:49 01010011:50 01010100:51 01010101:52 "
			+ "00100100:53 00100101:54 01011000:55 01011001:56 01011010:57 01011011:58 01001010:59 01001011:60 00110010:61 00110011:62 "
			+ "00110100:63 11011:64 10010:128 010111:192 0110111:256 00110110:320 00110111:384 01100100:448 01100101:512 01101000:576 "
			+ "01100111:640 011001100:704 011001101:768 011010010:832 011010011:896 011010100:960 011010101:1024 011010110:1088 "
			+ "011010111:1152 011011000:1216 011011001:1280 011011010:1344 011011011:1408 010011000:1472 010011001:1536 010011010:1600 "
			+ "011000:1664 010011011:1728";
	private static final String BLACK = "0000110111:0 010:1 11:2 10:3 011:4 0011:5 0010:6 00011:7 000101:8 000100:9 0000100:10 0000101:11 "
			+ "0000111:12 00000100:13 00000111:14 000011000:15 0000010111:16 0000011000:17 0000001000:18 00001100111:19 00001101000:20 "
			+ "00001101100:21 00000110111:22 00000101000:23 00000010111:24 00000011000:25 000011001010:26 000011001011:27 000011001100:28 "
			+ "000011001101:29 000001101000:30 000001101001:31 000001101010:32 000001101011:33 000011010010:34 000011010011:35 "
			+ "000011010100:36 000011010101:37 000011010110:38 000011010111:39 000001101100:40 000001101101:41 000011011010:42 "
			+ "000011011011:43 000001010100:44 000001010101:45 000001010110:46 000001010111:47 000001100100:48 000001100101:49 "
			+ "000001010010:50 000001010011:51 000000100100:52 000000110111:53 000000111000:54 000000100111:55 000000101000:56 "
			+ "000001011000:57 000001011001:58 000000101011:59 000000101100:60 000001011010:61 000001100110:62 000001100111:63 "
			+ "0000001111:64 000011001000:128 000011001001:192 000001011011:256 000000110011:320 000000110100:384 000000110101:448 "
			+ "0000001101100:512 0000001101101:576 0000001001010:640 0000001001011:704 0000001001100:768 0000001001101:832 "
			+ "0000001110010:896 0000001110011:960 0000001110100:1024 0000001110101:1088 0000001110110:1152 0000001110111:1216 "
			+ "0000001010010:1280 0000001010011:1344 0000001010100:1408 0000001010101:1472 0000001011010:1536 0000001011011:1600 "
			+ "0000001100100:1664 0000001100101:1728";
	private static final String EXTENDED = "00000001000:1792 00000001100:1856 00000001101:1920 000000010010:1984 000000010011:2048 "
			+ "000000010100:2112 000000010101:2176 000000010110:2240 000000010111:2304 000000011100:2368 000000011101:2432 "
			+ "000000011110:2496 000000011111:2560";
	// 2D modes: 0 pass, 1 horizontal, 2..8 vertical -3..+3, 9 end of line
	private static final String MODES = "0001:0 001:1 0000010:2 000010:3 010:4 1:5 011:6 000011:7 0000011:8 000000000001:9";

	private static HashMap<Integer, Integer> whiteCodes, blackCodes, modeCodes;

	/** Key of a code: its length in the top bits, its value below. */
	private static HashMap<Integer, Integer> table(String s)
	{
		HashMap<Integer, Integer> t = new HashMap<Integer, Integer>();
		for (String e : s.split(" "))
		{
			int c = e.indexOf(':');
			String bits = e.substring(0, c);
			t.put((bits.length() << 16) | Integer.parseInt(bits, 2), Integer.valueOf(e.substring(c + 1)));
		}
		return t;
	}

	private static synchronized void initTables()
	{
		if (whiteCodes != null)
			return;
		whiteCodes = table(WHITE + " " + EXTENDED);
		blackCodes = table(BLACK + " " + EXTENDED);
		modeCodes = table(MODES);
	}

	private int readCode(HashMap<Integer, Integer> t, int maxLen)
	{
		for (int n = 1; n <= maxLen; ++n)
		{
			int bits = peekBits(n);
			if (bits < 0)
				return -1;
			Integer v = t.get((n << 16) | bits);
			if (v != null)
			{
				skipBits(n);
				return v.intValue();
			}
		}
		return -2;
	}

	/** A whole run of one colour: makeup codes followed by a terminating code. */
	private int readRun(boolean blackRun)
	{
		int total = 0;
		while (true)
		{
			int v = readCode(blackRun ? blackCodes : whiteCodes, 13);
			if (v < 0)
				return v;
			total += v;
			if (v < 64)
				return total;
		}
	}

	/** Skips an end-of-line code (with fill zeros before it) if one is next. */
	private boolean skipEOL()
	{
		for (int k = 1; k <= 24; ++k)
		{
			int bits = peekBits(k);
			if (bits < 0)
				return false;
			if (bits != 0)
			{
				// the first 1 bit: an end of line after at least 11 zeros
				if (k - 1 < 11)
					return false;
				skipBits(k);
				return true;
			}
		}
		return false;
	}

	private void addChange(int pos)
	{
		pos = Math.max(0, Math.min(columns, pos));
		if (curLen > 0 && pos < curLine[curLen - 1])
			pos = curLine[curLen - 1];
		curLine[curLen++] = pos;
	}

	/** Decodes the next row into curLine (changing positions); false at the end of the data. */
	private boolean decodeRow()
	{
		initTables();
		if (eof || (rows > 0 && row >= rows))
			return false;
		if (byteAlign && encoding >= 0)
			bitCount -= bitCount % 8;
		boolean twoD = encoding < 0;
		if (encoding >= 0)
		{
			boolean eol = skipEOL();
			if (encoding > 0 && (eol || !endOfLine))
				twoD = readBit() == 0;
		}
		if (peekBits(1) < 0)
		{
			eof = true;
			return false;
		}
		curLen = 0;
		boolean ok = twoD ? decode2D() : decode1D();
		if (!ok)
		{
			eof = true;
			if (curLen == 0)
				return false;
		}
		// terminate: the line ends at columns twice, as the next reference line
		if (curLen == 0 || curLine[curLen - 1] != columns)
			curLine[curLen++] = columns;
		curLine[curLen] = columns;
		refLine = new int[curLen + 2];
		System.arraycopy(curLine, 0, refLine, 0, curLen);
		refLine[curLen] = columns;
		refLine[curLen + 1] = columns;
		++row;
		if (encoding < 0 && byteAlign)
			bitCount -= bitCount % 8;
		return true;
	}

	private boolean decode1D()
	{
		int a0 = 0;
		boolean blackRun = false;
		while (a0 < columns)
		{
			int run = readRun(blackRun);
			if (run < 0)
				return false;
			a0 += run;
			addChange(a0);
			blackRun = !blackRun;
		}
		return true;
	}

	private boolean decode2D()
	{
		int a0 = -1;
		boolean blackRun = false;
		while (a0 < columns)
		{
			// b1: the first change right of a0 on the reference line to the colour opposite a0's;
			// changes at even indexes go to black
			int i = blackRun ? 1 : 0;
			while (i < refLine.length && refLine[i] <= a0)
				i += 2;
			int b1 = i < refLine.length ? refLine[i] : columns;
			int b2 = i + 1 < refLine.length ? refLine[i + 1] : columns;
			int mode = readCode(modeCodes, 12);
			if (mode < 0 || mode == 9)
				return false;
			if (mode == 0)
			{
				// pass: a0 moves under b2, the colour stays
				a0 = b2;
				continue;
			}
			if (mode == 1)
			{
				int r1 = readRun(blackRun), r2 = readRun(!blackRun);
				if (r1 < 0 || r2 < 0)
					return false;
				int start = Math.max(a0, 0);
				addChange(start + r1);
				addChange(start + r1 + r2);
				a0 = start + r1 + r2;
				continue;
			}
			int a1 = b1 + (mode - 5);
			addChange(a1);
			a0 = a1;
			blackRun = !blackRun;
		}
		return true;
	}

	/**
	 * Decodes the next row into runs: 0, then each changing position, ending with the width.
	 * Returns the number of entries, 0 at the end of the data.
	 */
	int readRunLine(short[] runs)
	{
		if (!decodeRow())
			return 0;
		int n = 0;
		runs[n++] = 0;
		for (int k = 0; k < curLen && n < runs.length; ++k)
			runs[n++] = (short) curLine[k];
		return n;
	}

	@Override
	byte[] decode()
	{
		resetState();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int rowBytes = (columns + 7) / 8;
		while (decodeRow())
		{
			byte[] line = new byte[rowBytes];
			// white pixels are 1 unless BlackIs1; runs alternate white, black from 0
			int pos = 0;
			boolean blackRun = false;
			for (int k = 0; k < curLen; ++k)
			{
				int end = curLine[k];
				boolean bit = blackRun == black;
				for (int x = pos; x < end; ++x)
					if (bit)
						line[x >> 3] |= 0x80 >> (x & 7);
				pos = end;
				blackRun = !blackRun;
			}
			out.write(line, 0, rowBytes);
		}
		return out.toByteArray();
	}
}
