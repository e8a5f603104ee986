/*
 * Reads a Type 1 font held in memory, either as PostScript text or with the six-byte segment
 * header that starts a PFB file, and turns its glyph programs into Android Path objects. parse
 * scans the opening lines for the font name, the first FontMatrix entry and the encoding. It then
 * decrypts everything after the eexec line and hands it to parseUnencrypted, which collects lenIV,
 * the subroutines and the named charstrings, each decrypted again by UnencryptBuffer. getName and
 * getEncoding parse on first use; convertToPaths sizes the inherited glyph tables, and
 * loadGlyphPath runs cvtGlyphToPath on one charstring. Drawing state lives in instance fields
 * shared by getOp, cvtGlyphToPath and its recursive calls, so conversions on one instance must run
 * one at a time.
 */
package com.qo.android.am.pdflib.fofi;

import android.graphics.Path;

public class FoFiType1 extends FoFiBase {
	private String name = null; // /FontName
	private String[] encoding = null; // code to name
	private byte[][] charStrings = null; // glyph to charstring mapping

	/**
	 * Decrypted subroutine bodies indexed by subroutine number, filled by parseUnencrypted; an
	 * entry stays null when no entry names that index, and callsubr skips null or out-of-range
	 * entries.
	 */
	private byte[][] subrs;

	// Type 1 font data uses a two-level encryption scheme: the eexec section
	// is decrypted with the key 55665, the charstrings and subroutines with
	// the key 4330.
	private static final int encryptKey0 = 55665;
	private static final int encryptKey1 = 4330;
	/**
	 * The multiplier and increment drive the decryption recurrence key = (key + cipher) * 52845 +
	 * 22719, used both by parse for the eexec section and by UnencryptBuffer.
	 */
	private static final int encryptMultiplier = 52845;
	private static final int encryptIncrement = 22719;

	// returned by getIntTokenValue for a token that is not a number
	private static final int invalidInt = -32001;

	/**
	 * Capacity of the ops stack, counting the operator itself; getOp drops any token that arrives
	 * once seven entries are held.
	 */
	private static final int maxStackSize = 7;

	// Type 1 charstrings nest subroutine calls at most 10 deep
	private static final int maxSubrDepth = 10;

	// parsing
	private int tokPtr; // points to start of next token
	private int tokEnd; // end of current token
	/**
	 * Operand stack shared by getOp, which pushes, and cvtGlyphToPath, which pops the operator and
	 * reads operands from ops[0] upward; nOps is its current depth.
	 */
	private Type1Op[] ops = new Type1Op[maxStackSize];
	private int nOps;
	private int nHints;
	/**
	 * True while a subpath has been started with moveTo and not yet closed; move and close
	 * operators use it to add a closing line back to xLocStart, yLocStart.
	 */
	private boolean openPath;
	private int xLoc, yLoc; // current Type 1 char string position
	private int xLocStart, yLocStart; // start of the current subpath
	private int subrDepth; // current nesting of subroutine and seac calls
	private int nFlex = -1; // number of flex points collected, or -1 outside a flex
	/**
	 * Holds the reference point and six curve points; rmoveto calls beyond the seventh are counted
	 * in nFlex but not stored.
	 */
	private int[] flexPts = new int[14]; // flex points as x, y pairs
	/**
	 * Set at the end of parse; getName and getEncoding call parse only while it is false.
	 */
	private boolean parsed = false;

	/**
	 * Create a Type1 font from a memory buffer.
	 */
	FoFiType1(byte[] fileA, int lenA) {
		// The buffer is only stored; nothing is parsed until parse, getName or getEncoding runs.
		super(fileA, lenA);
	}

	//--------------------------------------------------------------------------
	/**
	 * Convert a charstring to an Android Path
	 * @param code charstring data
	 * @param len length of the charstring
	 * @param subrs subroutines used by callsubr
	 * @param doFlatten start a new path and return null if it stays empty
	 * @param killPath continue with the current state instead of resetting it
	 * @param glyph path to draw into when doFlatten is false
	 * @param xShift start x position when the state is reset
	 * @param yShift start y position when the state is reset
	 */
	private Path cvtGlyphToPath(byte[] code, int len, byte[][] subrs, boolean doFlatten, boolean killPath, Path glyph,
			int xShift, int yShift) {
		// When doFlatten is true the glyph argument is ignored and drawing starts at 0,0 in a
		// fresh Path; otherwise glyph receives the output, and killPath true (used by callsubr)
		// keeps position, stack and open-path state from the caller, while false (used by seac)
		// restarts at xShift, yShift.
		Path glPath = null;
		if (doFlatten) {
			glPath = new Path();
			nOps = 0;
			nHints = 0;
			openPath = false;
			xLoc = yLoc = 0;
			xLocStart = xLoc;
			yLocStart = yLoc;
		} else {
			glPath = glyph;
			if (!killPath) {
				nOps = 0;
				nHints = 0;
				openPath = false;
				xLoc = xShift;
				yLoc = yShift;
				xLocStart = xLoc;
				yLocStart = yLoc;
			}
		}
		// Each pass decodes one number or operator with getOp, which pushes it onto ops; numbers
		// simply accumulate, and an operator on top of the stack triggers the switch.
		int i = 0;
		while (i < len) {
			try {
				i = getOp(code, i, len);
			} catch (FoFiBoundsException e) {
				break;
			}
			// operands are collected until an operator arrives
			if (ops[nOps - 1].isNum)
				continue;
			// Pop the operator so that nOps now counts only its operands, which sit in ops[0]
			// upward.
			--nOps;
			int x1, y1, x2, y2;
			switch (ops[nOps].op) {
			case 1: // horizontalstem
				// Each stem takes two operands, so nHints grows by half the operand count, e.g.
				// four operands add two hints.
				nHints += nOps / 2;
				nOps = 0;
				break;
			case 3: // verticalstem
				nHints += nOps / 2;
				nOps = 0;
				break;
			case 4: // vmoveto
				// A move first closes any open subpath with a straight line back to its start,
				// then records the new start; the move itself draws nothing, and the moveTo is
				// issued lazily by the next drawing operator.
				if (openPath) {
					if (xLoc != xLocStart || yLoc != yLocStart)
						glPath.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				if (nOps != 1) {
				}
				yLoc += ops[0].num;
				xLocStart = xLoc;
				yLocStart = yLoc;
				nOps = 0;
				break;
			case 5: // rlineto
				if (nOps != 2) {
				}
				// The first drawing operator after a move emits the deferred moveTo at the current
				// position.
				if (!openPath) {
					glPath.moveTo(xLoc, yLoc);
					openPath = true;
				}
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				glPath.lineTo(xLoc, yLoc);
				nOps = 0;
				break;
			case 6: // hlineto
				if (nOps != 1) {
				}
				if (!openPath) {
					glPath.moveTo(xLoc, yLoc);
					openPath = true;
				}
				if (ops[0].num != 0) {
					xLoc += ops[0].num;
					glPath.lineTo(xLoc, yLoc);
				}
				nOps = 0;
				break;
			case 7: // vlineto
				if (nOps != 1) {
				}
				if (!openPath) {
					glPath.moveTo(xLoc, yLoc);
					openPath = true;
				}
				if (ops[0].num != 0) {
					yLoc += ops[0].num;
					glPath.lineTo(xLoc, yLoc);
				}
				nOps = 0;
				break;
			case 8: // rrcurveto
				if (nOps != 6) {
				}
				if (!openPath) {
					glPath.moveTo(xLoc, yLoc);
					openPath = true;
				}
				// Each point is relative to the previous one: from (100,0) with operands 10 20 30
				// 0 0 -20 the curve has controls (110,20) and (140,20) and ends at (140,0).
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				x1 = xLoc;
				y1 = yLoc;
				xLoc += ops[2].num;
				yLoc += ops[3].num;
				x2 = xLoc;
				y2 = yLoc;
				xLoc += ops[4].num;
				yLoc += ops[5].num;
				glPath.cubicTo(x1, y1, x2, y2, xLoc, yLoc);
				nOps = 0;
				break;
			case 9: // closepath
				// close the current subpath back to its start point
				if (openPath) {
					if (xLoc != xLocStart || yLoc != yLocStart)
						glPath.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				nOps = 0;
				break;
			case 10: // callsubr
				if (nOps >= 1) {
					// The top operand is the subroutine number; the rest stay on the stack for the
					// subroutine, which draws into the same path and continues from the current
					// point because killPath is true. subrDepth is restored in finally even when
					// the nested call throws.
					int subrIdx = ops[nOps - 1].num;
					--nOps;
					if (subrs != null && subrIdx >= 0 && subrIdx < subrs.length && subrs[subrIdx] != null
							&& subrDepth < maxSubrDepth) {
						++subrDepth;
						try {
							cvtGlyphToPath(subrs[subrIdx], subrs[subrIdx].length, subrs, false, true, glPath, 0, 0);
						} finally {
							--subrDepth;
						}
					}
				}
				break;
			case 11: // return
				// Leaves the stack untouched so values pushed by a subroutine reach the caller's
				// next operator.
				break;
			case 13: // hsbw
				// Only the side bearing x in ops[0] moves the start point; the width operand is
				// not used. sbw below does the same with both side bearing coordinates.
				xLoc += ops[0].num;
				nOps = 0;
				break;
			case 14: // endchar
				// Closes a still-open subpath; decoding then continues to the end of the data
				// rather than stopping here.
				if (openPath) {
					if (xLoc != xLocStart || yLoc != yLocStart)
						glPath.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				nOps = 0;
				break;
			case 21: // rmoveto
				// Inside a flex sequence moves only collect points: the first is the reference
				// point and the next six are the control and end points of two curves.
				if (nFlex >= 0) { // flex point
					xLoc += ops[0].num;
					yLoc += ops[1].num;
					if (nFlex < 7) {
						flexPts[2 * nFlex] = xLoc;
						flexPts[2 * nFlex + 1] = yLoc;
					}
					++nFlex;
					nOps = 0;
					break;
				}
				if (openPath) {
					if (xLoc != xLocStart || yLoc != yLocStart)
						glPath.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				if (nOps != 2) {
				}
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				xLocStart = xLoc;
				yLocStart = yLoc;
				nOps = 0;
				break;
			case 22: // hmoveto
				if (openPath) {
					if (xLoc != xLocStart || yLoc != yLocStart)
						glPath.lineTo(xLocStart, yLocStart);
					openPath = false;
				}
				if (nOps != 1) {
				}
				xLoc += ops[0].num;
				xLocStart = xLoc;
				yLocStart = yLoc;
				nOps = 0;
				break;
			case 30: // vhcurveto
				if (nOps != 4) {
				}
				if (!openPath) {
					glPath.moveTo(xLoc, yLoc);
					openPath = true;
				}
				yLoc += ops[0].num;
				x1 = xLoc;
				y1 = yLoc;
				xLoc += ops[1].num;
				yLoc += ops[2].num;
				x2 = xLoc;
				y2 = yLoc;
				xLoc += ops[3].num;
				glPath.cubicTo(x1, y1, x2, y2, xLoc, yLoc);
				nOps = 0;
				break;
			case 31: // hvcurveto
				if (nOps != 4) {
				}
				if (!openPath) {
					glPath.moveTo(xLoc, yLoc);
					openPath = true;
				}
				xLoc += ops[0].num;
				x1 = xLoc;
				y1 = yLoc;
				xLoc += ops[1].num;
				yLoc += ops[2].num;
				x2 = xLoc;
				y2 = yLoc;
				yLoc += ops[3].num;
				glPath.cubicTo(x1, y1, x2, y2, xLoc, yLoc);
				nOps = 0;
				break;
			case 0x0c00: // dotsection - ignored
				nOps = 0;
				break;
			case 0x0c01: // vstem3 - ignored
			case 0x0c02: // hstem3 - ignored
				nOps = 0;
				break;
			case 0x0c06: // seac
			{
				if (nOps != 5) {
				}
				// x0 keeps the current x, which after hsbw equals the side bearing; the base
				// character is drawn from 0,0 and the accent from (x0 + adx - asb, ady). With x0 =
				// 30, asb = 30, adx = 250 and ady = 0 the accent restarts at (250, 0) before its
				// own hsbw adds its side bearing.
				int x0 = xLoc;
				int asb = ops[nOps - 5].num;
				int adx = ops[nOps - 4].num;
				int ady = ops[nOps - 3].num;
				int bchar = ops[nOps - 2].num;
				int achar = ops[nOps - 1].num;
				if (subrDepth < maxSubrDepth) {
					++subrDepth;
					try {
						// bchar and achar are codes in the standard encoding, resolved to
						// charstrings by glyph name; both calls pass killPath false so each part
						// resets stack and position, and subrDepth bounds nested accents.
						int baseIdx = findCharStringIndex(FoFiEncodings.type1StandardEncoding, bchar);
						if (baseIdx > 0 && baseIdx < charStrings.length && charStrings[baseIdx] != null)
							cvtGlyphToPath(charStrings[baseIdx], charStrings[baseIdx].length, subrs, false, false, glPath, 0, 0);
						int accentIdx = findCharStringIndex(FoFiEncodings.type1StandardEncoding, achar);
						if (accentIdx > 0 && accentIdx < charStrings.length && charStrings[accentIdx] != null)
							cvtGlyphToPath(charStrings[accentIdx], charStrings[accentIdx].length, subrs, false, false, glPath,
									x0 + adx - asb, ady);
					} finally {
						--subrDepth;
					}
				}
				nOps = 0;
				break;
			}
			case 0x0c07: // sbw
				xLoc += ops[0].num;
				yLoc += ops[1].num;
				nOps = 0;
				break;
			case 0x0c10: // callothersubr
				if (nOps >= 2) {
					// The top operand is the othersubr number and the one below it the argument
					// count; both are popped, leaving any arguments for the pop operators that
					// follow.
					int otherSubr = ops[nOps - 1].num;
					nOps -= 2;
					if (otherSubr == 1) { // start of flex
						// Starting a flex emits the deferred moveTo so the two curves attach to
						// the current point.
						if (!openPath) {
							glPath.moveTo(xLoc, yLoc);
							openPath = true;
						}
						nFlex = 0;
					} else if (otherSubr == 0 && nFlex >= 0) { // end of flex
						// With all seven points collected, flexPts[2..7] give the first curve and
						// flexPts[8..13] the second; flexPts[0..1] hold the reference point and
						// are not drawn. Fewer points fall back to a straight line to the current
						// position.
						if (nFlex >= 7) {
							glPath.cubicTo(flexPts[2], flexPts[3], flexPts[4], flexPts[5], flexPts[6], flexPts[7]);
							glPath.cubicTo(flexPts[8], flexPts[9], flexPts[10], flexPts[11], flexPts[12], flexPts[13]);
						} else {
							glPath.lineTo(xLoc, yLoc);
						}
						nFlex = -1;
					}
				}
				break;
			case 0x0c11: // pop
				// the othersubr arguments are left on the stack as its results
				break;
			case 0x0c21: // setcurrentpoint - ignored
				nOps = 0;
				break;
			default:
				// Unknown operators discard their operands so that later operators start from an
				// empty stack.
				nOps = 0;
				break;
			}
		}
		// A flattened glyph that drew nothing, such as a space, yields null rather than an empty
		// Path.
		if (doFlatten && glPath.isEmpty())
			glPath = null;

		return glPath;
	}

	/**
	 * This holds one charstring operator.
	 */
	private static class Type1Op {
		int op;
		boolean isNum;
		int num;
	}

	//--------------------------------------------------------------------------
	/**
	 * get and insert operation in to array and return next position in charstring for decode.
	 * @param code
	 * @param pos
	 * @param length
	 * @return position after the decoded operator or number
	 * @throws FoFiBoundsException
	 */
	private int getOp(byte[] code, int pos, int length) throws FoFiBoundsException {
		int next = pos;
		// get one Type 1 charstring operator
		Type1Op op = new Type1Op();
		// Bytes are masked to 0..255 because Java bytes are signed; values 32..246 give b0 - 139,
		// so 139 decodes to 0.
		int b0 = code[next++] & 0xff;
		// operator
		if (b0 >= 32 && b0 <= 246) {
			op.isNum = true;
			op.num = b0 - 139;
		} else if (b0 >= 247 && b0 <= 250) {
			int b1 = code[next++] & 0xff;
			op.isNum = true;
			// For b0 = 250 and b1 = 255 this gives (3 << 8) + 255 + 108 = 1131; b0 = 247 with b1 =
			// 0 gives 108, the smallest two-byte value.
			op.num = ((b0 - 247) << 8) + b1 + 108;
		} else if (b0 >= 251 && b0 <= 254) {
			int b1 = code[next++] & 0xff;
			op.isNum = true;
			// The negative mirror of the case above: b0 = 251 with b1 = 0 gives -108, and b0 = 254
			// with b1 = 255 gives -1131.
			op.num = -((b0 - 251) << 8) - b1 - 108;
		} else if (b0 == 255) {
			int b1 = code[next++] & 0xff;
			int b2 = code[next++] & 0xff;
			int b3 = code[next++] & 0xff;
			int b4 = code[next++] & 0xff;
			op.isNum = true;
			// Four bytes form a big-endian int; a first byte of 128 or more lands in the sign bit
			// and gives a negative number.
			op.num = (b1 << 24) + (b2 << 16) + (b3 << 8) + b4;
		} else { // operator
			// 2-byte operators
			if (b0 == 12) {
				op.isNum = false;
				// Escape byte 12 makes a two-byte operator stored as 0x0c00 plus its second byte,
				// matching case labels such as 0x0c06 for seac.
				op.op = code[next++] & 0xff;
				op.op += 0x0c00;
			}
			// 1-byte operators
			else {
				op.isNum = false;
				op.op = b0;
			}
		}
		// Once seven entries are held, further tokens are decoded but not stored, while the
		// returned position still advances past them.
		if (nOps < maxStackSize)
			ops[nOps++] = op;

		return next;
	}

	//--------------------------------------------------------------------------
	/**
	 * Load a Type1 font from a file.
	 * @param fileName
	 */
	public static FoFiType1 load(String fileName) {
		// Returns null when readFile yields no data; parsing is deferred until first use.
		byte[] fileA = readFile(fileName);
		return fileA == null ? null : new FoFiType1(fileA, fileA.length);
	}

	/**
	 * Create a Type1 font from a memory buffer.
	 * @param fileA
	 */
	public static FoFiType1 make(byte[] fileA, int lenA) {
		// Wraps the first lenA bytes without parsing; parse runs later on demand.
		return new FoFiType1(fileA, lenA);
	}

	/**
	 * Decrypts fileLen bytes from offset with the charstring key and drops the first skipped
	 * plaintext bytes (lenIV), returning null when nothing would remain. With fileLen 10 and
	 * skipped 4, pos starts at -4, so four outputs are discarded and the buffer holds six bytes,
	 * though all ten still advance the key.
	 */
	byte[] UnencryptBuffer(byte[] file, int offset, int fileLen, int skipped) {
		byte[] buffer = null;
		int key = encryptKey1;
		int c0;
		int pos;
		if (fileLen > skipped) {
			buffer = new byte[fileLen - skipped];
			pos = -skipped;
			for (int j = 0; j < fileLen; ++j) {
				c0 = file[offset + j] & 0xff;
				if (pos >= 0)
					buffer[pos] = (byte) (c0 ^ (key >> 8));
				++pos;
				// The key is not masked to 16 bits; only bits 8 to 15 reach the output, and those
				// depend only on the low 16 bits of earlier keys, which wrapping int arithmetic
				// preserves.
				key = (key + c0) * encryptMultiplier + encryptIncrement;
			}
		}

		return buffer;
	}

	/**
	 * True only if every char of string matches the data at pos through getChar; running past the
	 * end counts as a mismatch.
	 */
	boolean cmpBytes(int pos, String string) {
		try {
			for (int i = 0; i < string.length(); i++) {
				if (getChar(pos + i) != string.charAt(i))
					return false;
			}
		} catch (FoFiBoundsException e) {
			return false;
		}
		return true;
	}

	//--------------------------------------------------------------------------
	/**
	 * Set up the glyph tables used for path conversion.
	 */
	public void convertToPaths() {
		// Needs charStrings set, as parse ensures before calling. The table is at least 256 long
		// so any single-byte code can be looked up; glyph i maps to itself, and codes from nGlyphs
		// to 255 keep the default 0.
		nGlyphs = charStrings.length;
		charToGlyphTable = new int[Math.max(256, nGlyphs)];
		glyphPaths = new Path[nGlyphs];
		glyphPathLoaded = new boolean[nGlyphs];
		int i = 0;
		for (i = 0; i < nGlyphs; ++i)
			charToGlyphTable[i] = i;
	}

	/**
	 * Return the index of the charstring for the given character code, or -1 if there is no mapping to a charstring for that code.
	 */
	public int findCharStringIndex(int code) {
		return findCharStringIndex(encoding, code);
	}

	/** The same through the given encoding: seac names its characters in the standard encoding. */
	private int findCharStringIndex(String[] encoding, int code) {
		// Resolves code to a glyph name through encoding, then searches glyphNameTable linearly
		// and returns the first charstring with that name, so a repeated name resolves to its
		// lowest index; -1 also covers an unparsed font and an unmapped code.
		if (encoding == null || glyphNameTable == null || code < 0 || code >= encoding.length)
			return -1;
		String name = encoding[code];
		if (name != null) {
			int i = 0;
			for (i = 0; i < glyphNameTable.length; i++) {
				if (name.equals(glyphNameTable[i]))
					return i;
			}
		}
		return -1;
	}

	int findNextLineStart(byte[] fileA, int pos, int endPos) {
		// Unlike getNextLine this skips any run of CR and LF bytes, so blank lines are passed over
		// too; it returns endPos when no further line starts.
		int p = pos;
		// skip chars through first end-of-line marker
		while (p < endPos && fileA[p] != 0x0d && fileA[p] != 0x0a) {
			p++;
		}
		// skip additional end-of-line markers
		while (p < endPos && (fileA[p] == 0x0d || fileA[p] == 0x0a)) {
			p++;
		}

		return p;
	}

	int findNextTokenStart(byte[] fileA, int pos, int endPos) {
		int p = pos;
		// skip spaces and tabs
		while (p < endPos && (fileA[p] == 0x20 || fileA[p] == 0x09)) {
			p++;
		}

		return p;
	}

	int findTokenLength(byte[] fileA, int pos, int endPos) {
		// Counts bytes up to the next space, tab, CR or LF; zero means pos already sits at a
		// separator or at endPos.
		int p = pos;
		while (p < endPos && fileA[p] != 0x20 && fileA[p] != 0x09 && fileA[p] != 0x0d && fileA[p] != 0x0a) {
			p++;
		}

		return p - pos;
	}

	//--------------------------------------------------------------------------
	/**
	 * The encoding of a Type1 font, parsing the font if needed.
	 */
	public String[] getEncoding() {
		if (!parsed)
			parse();
		return encoding;
	}

	//--------------------------------------------------------------------------

	int getIntTokenValue(byte[] fileA, int pos, int length) {
		// Accepts only unsigned decimal digits: a sign, a point or any other byte makes it return
		// invalidInt, and a zero length gives 0. For "123" value runs 1, 12, 123.
		int value = 0;
		boolean real = true;
		int p = pos;
		for (int i = 0; i < length; i++, p++) {
			if (fileA[p] < 0x30 || fileA[p] > 0x39) {
				real = false;
				break;
			}
			value = value * 10 + (fileA[p] - 0x30);
		}

		return real ? value : invalidInt;
	}

	//--------------------------------------------------------------------------
	/**
	 * The FontName field for a Type1 font.
	 */
	public String getName() {
		if (!parsed)
			parse();
		return name;
	}

	int getNextLine(int pos) {
		// Returns the offset just past the next line break, counting CR LF as one break; pos is
		// relative to start in the inherited buffer, and len comes back when no break remains.
		int next = pos;
		while (next < len && file[start + next] != '\n' && file[start + next] != '\r') {
			++next;
		}
		if (next < len && file[start + next] == '\r')
			++next;
		if (next < len && file[start + next] == '\n')
			++next;
		return next;
	}

	//--------------------------------------------------------------------------
	/**
	 * Get the next token from the PostScript stream.
	 */
	String getToken() {
		// Reads between tokPtr and tokEnd, which the caller sets to one line, and advances tokPtr
		// past the token so repeated calls walk the line. Square brackets are dropped, so "[0.001"
		// comes back as "0.001"; null means only spaces and tabs were left or the data ended.
		StringBuffer s = new StringBuffer();
		String result = null;
		try {
			while (tokPtr < tokEnd && (getChar(tokPtr) == ' ' || getChar(tokPtr) == '\t'))
				++tokPtr;
			if (tokPtr >= tokEnd)
				return null;
			while (tokPtr < tokEnd && getChar(tokPtr) != ' ' && getChar(tokPtr) != '\t' && getChar(tokPtr) != '\r'
					&& getChar(tokPtr) != '\n') {
				char c = getChar(tokPtr);
				if (c != '[' && c != ']') {
					s.append(c);
				}
				++tokPtr;
			}
		} catch (FoFiBoundsException e) {
			return null;
		}
		result = s.toString();
		return result;
	}

	//--------------------------------------------------------------------------
	/**
	 * Load the path of the glyph with the given index into glyphPaths.
	 * @param glyphIdx
	 */
	@Override
	public void loadGlyphPath(int glyphIdx) {
		// Indices at or past nGlyphs are ignored; otherwise the glyph is marked loaded even
		// without a charstring, leaving its path null.
		if (glyphIdx < nGlyphs) {
			if (charStrings != null && charStrings[glyphIdx] != null) {
				Path p = cvtGlyphToPath(charStrings[glyphIdx], charStrings[glyphIdx].length, subrs, true, false, null, 0, 0);
				glyphPaths[glyphIdx] = p;
			}
			glyphPathLoaded[glyphIdx] = true;
		}
	}

	String makeString(byte[] fileA, int pos, int length) {
		// Maps each byte 0..255 to the char of the same value.
		StringBuffer s = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			s.append((char) (fileA[pos + i] & 0xff));
		}
		return s.toString();
	}

	//--------------------------------------------------------------------------
	/**
	 * Parse the PostScript font.
	 */
	public void parse() {
		// Only the first 100 lines are scanned, and scanning stops early once name, glyph height,
		// encoding and charstrings are all found.
		final int maxLines = 100;
		boolean pfb = false; // IBM PC format file?
		int line = 0;
		glyphBoxHeight = 0;
		int pos = 0;
		char c = 0;
		try {
			// A leading 0x80 byte marks a PFB file, whose six-byte segment header is skipped.
			if (getChar(pos) == 0x80) {
				pos += 6;
				pfb = true;
			}
			line = 1;
		} catch (FoFiBoundsException e) {
			return;
		}
		for (; line <= maxLines && pos < len && (name == null || glyphBoxHeight == 0 || encoding == null || charStrings == null); line++) {
			if (name == null && cmpBytes(pos, "/FontName")) {
				try {
					// Skips to the slash that starts the name value and takes the characters up to
					// the next whitespace; running off the end leaves name null.
					int i = pos + 9;
					while (getChar(i) != '/')
						++i;
					int j = ++i;
					while (true) {
						c = getChar(j);
						if (c == ' ' || c == '\t' || c == '\n' || c == '\r') {
							break;
						}
						++j;
					}
					name = getString(i, j - i);
				} catch (FoFiBoundsException e) {
					name = null;
				}
				pos = getNextLine(pos);
			} else if (glyphBoxHeight == 0 && cmpBytes(pos, "/FontMatrix")) {
				int endLine = getNextLine(pos);
				pos += 11;
				try {
					tokPtr = pos;
					tokEnd = endLine;
					String mat = getToken();
					// Only the first matrix entry is read; its reciprocal gives the units per em,
					// e.g. 0.001 gives 1000. A non-number or non-positive value leaves
					// glyphBoxHeight 0, so the default applies later.
					double scale = Double.parseDouble(mat);
					if (scale > 0.0) {
						glyphBoxHeight = (int) (1.0 / scale);
					}
				} catch (Exception e) {
				}
				pos = endLine;
			} else if (encoding == null && cmpBytes(pos, "/Encoding StandardEncoding def")) {
				// pos is not advanced here; the next pass finds encoding set and moves on through
				// the final branch.
				encoding = FoFiEncodings.type1StandardEncoding;
			} else if (encoding == null && cmpBytes(pos, "/Encoding 256 array")) {
				encoding = new String[256];
				for (int i = 0; i < 256; ++i)
					encoding[i] = null;
				pos = getNextLine(pos);
				int next;
				// Reads at most 300 lines of entries of the form dup code /name put; a code
				// written as 8#101 is octal and maps to 65. A line whose first token is not dup
				// and whose second is def ends the array.
				for (int i = 0; i < 300 && pos < len; ++i, pos = next) {
					next = getNextLine(pos);
					if (next >= len)
						break;
					try {
						tokPtr = pos;
						tokEnd = next;
						String token = getToken();
						if (token != null && token.equals("dup")) {
							token = getToken();
							int code;
							if (token.length() > 2 && token.charAt(0) == '8' && token.charAt(1) == '#') {
								code = Integer.parseInt(token.substring(2), 8);
							} else {
								code = Integer.parseInt(token);
							}
							if (code < 256) {
								token = getToken();
								if (token != null && token.startsWith("/")) {
									encoding[code] = token.substring(1);
								}
							}
						} else {
							token = getToken();
							if (token != null && token.equals("def"))
								break;
						}
					} catch (NumberFormatException e) {
						// ignore
					}
				}
			} else {
				final String declEByteCode = "currentfile eexec";
				if (cmpBytes(pos, declEByteCode)) {
					// The header ends at the line break after the eexec keyword; a PFB file also
					// has a six-byte segment header before its binary part, so that is skipped
					// too.
					int headerLen = getNextLine(pos) - pos;
					if (pfb)
						headerLen += 6;

					int size = len - (pos + headerLen);
					byte[] encryptBuf = new byte[size];
					// b counts decrypted bytes; a read past the end resets it to 0, so nothing is
					// handed to parseUnencrypted.
					int b = 0;
					pos += headerLen;
					int cryptoKey = encryptKey0;
					for (int i = 0;; ++i) {
						if (i >= size) {
							break;
						}
						try {
							c = getChar(pos);
							++pos;
						} catch (FoFiBoundsException e) {
							b = 0;
							break;
						}
						encryptBuf[b++] = (byte) (c ^ (cryptoKey >> 8));
						cryptoKey = (cryptoKey + c) * encryptMultiplier + encryptIncrement;
					}
					if (b > 0)
						parseUnencrypted(encryptBuf, b);
				} else {
					pos = getNextLine(pos);
				}
			}
		}
		// A font without a usable FontMatrix gets the 1000 unit default.
		if (glyphBoxHeight == 0)
			glyphBoxHeight = 1000;
		// Glyph tables are built only when the eexec part yielded charstrings; parsed is set even
		// if nothing was found, so later calls do not scan again.
		if (charStrings != null) {
			convertToPaths();
		}
		parsed = true;
	}

	//--------------------------------------------------------------------------
	/**
	 * Parse the decrypted eexec portion of a PFA/PFB file.
	 * @param fileA
	 * @param len
	 */
	void parseUnencrypted(byte[] fileA, int len) {
		// lenIV is the number of leading bytes dropped from each decrypted subroutine and
		// charstring; it starts at 4 and a /lenIV entry may change it to 0..4.
		int lenIV = 4;
		int endPos = len;
		// skip the leading random bytes of the decrypted data
		int pos = 4;
		boolean done = false;
		while (!done) {
			// comment lines are skipped
			if (fileA[pos] != 0x25) {
				// A line starting with a fixed three-byte marker ends the scan; other lines are
				// walked token by token.
				if (fileA[pos] == 0x65 && fileA[pos + 1] == 0x6e && fileA[pos + 2] == 0x64) {
					done = true;
				} else {
					int tokPos = pos;
					boolean lineDone = false;
					while (true) {
						int tokLen = findTokenLength(fileA, tokPos, endPos);
						if (tokLen <= 0 || lineDone || done)
							break;
						// nextPos and nextLen mark where scanning resumes; a handled key sets
						// lineDone and moves nextPos past the data it consumed.
						int nextPos = tokPos;
						int nextLen = tokLen;
						if (fileA[tokPos] == 0x2f) {
							if (fileA[tokPos + 1] == 0x6c && fileA[tokPos + 2] == 0x65 && fileA[tokPos + 3] == 0x6e
									&& fileA[tokPos + 4] == 0x49 && fileA[tokPos + 5] == 0x56) {
								// /lenIV
								int valuePos = findNextTokenStart(fileA, tokLen + 1 + tokPos, endPos);
								int valueLen = findTokenLength(fileA, valuePos, endPos);
								if (valueLen > 0) {
									int value = getIntTokenValue(fileA, valuePos, valueLen);
									// A value outside 0..4, or one that is not a plain number,
									// stops parsing altogether.
									if (value != invalidInt && value >= 0 && value <= 4) {
										lenIV = value;
									} else {
										done = true;
									}
								}
								nextPos = valuePos;
								lineDone = true;
							} else if (fileA[tokPos + 1] == 0x53 && fileA[tokPos + 2] == 0x75 && fileA[tokPos + 3] == 0x62
									&& fileA[tokPos + 4] == 0x72 && fileA[tokPos + 5] == 0x73) {
								// /Subrs and count of subrs
								int countPos = findNextTokenStart(fileA, tokLen + 1 + tokPos, endPos);
								int countLen = findTokenLength(fileA, countPos, endPos);
								nextPos = countPos;
								if (countLen > 0) {
									int nSubrs = getIntTokenValue(fileA, countPos, countLen);
									if (nSubrs != invalidInt && nSubrs >= 0) {
										subrs = new byte[nSubrs][];
										int linePos = findNextLineStart(fileA, countPos, endPos);
										boolean more = true;
										// Entries are read while they start with the three-byte
										// marker checked below; the first line that does not ends
										// the list, and an index outside 0..nSubrs-1 is skipped.
										for (int i = 0; i < nSubrs && more; i++) {
											int dupLen = findTokenLength(fileA, linePos, endPos);
											if (dupLen == 3 && fileA[linePos] == 0x64 && fileA[linePos + 1] == 0x75
													&& fileA[linePos + 2] == 0x70) {
												int idxPos = findNextTokenStart(fileA, linePos + 3, endPos);
												int idxLen = findTokenLength(fileA, idxPos, endPos);
												int idx = getIntTokenValue(fileA, idxPos, idxLen);
												int sizePos = findNextTokenStart(fileA, idxPos + idxLen, endPos);
												int sizeLen = findTokenLength(fileA, sizePos, endPos);
												int size = getIntTokenValue(fileA, sizePos, sizeLen);
												if (size != invalidInt && size >= 0) {
													int rdPos = findNextTokenStart(fileA, sizePos + sizeLen, endPos);
													// An entry is a marker, an index, a byte count, a
													// keyword token, one separator byte and that many
													// encrypted bytes: with the keyword at 100 and two
													// bytes long, data starts at 103, and with size 20
													// the next entry is searched from 123.
													int dataPos = rdPos + findTokenLength(fileA, rdPos, endPos) + 1;
													if (idx >= 0 && idx < nSubrs)
														subrs[idx] = UnencryptBuffer(fileA, dataPos, size, lenIV);
													sizePos = findNextLineStart(fileA, dataPos + size, endPos);
													// Reaching endPos after an entry ends the whole
													// eexec scan.
													if (sizePos == endPos) {
														more = false;
														done = true;
													}
												} else {
													done = true;
												}
												linePos = sizePos;
											} else {
												more = false;
											}
										}
										nextPos = linePos;
									} else {
										done = true;
									}
								}
								lineDone = true;
							} else if (fileA[tokPos + 1] == 0x43 && fileA[tokPos + 2] == 0x68 && fileA[tokPos + 3] == 0x61
									&& fileA[tokPos + 4] == 0x72 && fileA[tokPos + 5] == 0x53 && fileA[tokPos + 6] == 0x74
									&& fileA[tokPos + 7] == 0x72 && fileA[tokPos + 8] == 0x69 && fileA[tokPos + 9] == 0x6e
									&& fileA[tokPos + 10] == 0x67 && fileA[tokPos + 11] == 0x73) {
								// /CharStrings and count of strings
								tokLen++;
								int countPos = findNextTokenStart(fileA, tokPos + tokLen, endPos);
								int countLen = findTokenLength(fileA, countPos, endPos);
								int nStrings = getIntTokenValue(fileA, countPos, countLen);
								nextPos = countPos;
								nextLen = countLen;
								// At most 1000 charstrings are accepted; glyphNameTable holds each
								// entry's name at the same index as its data, which
								// findCharStringIndex relies on.
								if (nStrings != invalidInt && nStrings >= 0 && nStrings <= 1000) {
									charStrings = new byte[nStrings][];
									glyphNameTable = new String[nStrings];
									int linePos = findNextLineStart(fileA, countPos, endPos);
									if (linePos == endPos)
										done = true;
									for (int i = 0; i < nStrings && !done; i++) {
										// Each entry is a name, a byte count, a keyword, one
										// separator byte and the encrypted data; a line not
										// starting with the name prefix ends the list.
										if (fileA[linePos] == 0x2f) {
											int namePos = linePos + 1;
											int nameLen = findTokenLength(fileA, namePos, endPos);
											glyphNameTable[i] = makeString(fileA, namePos, nameLen);
											int sizePos = findNextTokenStart(fileA, namePos + nameLen, endPos);
											int sizeLen = findTokenLength(fileA, sizePos, endPos);
											int size = getIntTokenValue(fileA, sizePos, sizeLen);
											nextLen = sizeLen;
											if (size != invalidInt && size >= 0) {
												int rdPos = findNextTokenStart(fileA, sizePos + sizeLen, endPos);
												int dataPos = rdPos + findTokenLength(fileA, rdPos, endPos) + 1;
												charStrings[i] = UnencryptBuffer(fileA, dataPos, size, lenIV);
												linePos = findNextLineStart(fileA, dataPos + size, endPos);
												if (linePos == endPos)
													done = true;
											} else {
												done = true;
												linePos = sizePos;
											}
										} else {
											done = true;
										}
									}
									nextPos = linePos;
								}
								// Parsing always stops after the charstring dictionary, whether or
								// not its count was valid.
								done = true;
							} else {
								// Any other name key skips the rest of the line.
								lineDone = true;
							}
						}
						// Tokens that are not names are passed over one by one along the same
						// line.
						if (!lineDone) {
							tokPos = findNextTokenStart(fileA, nextLen + nextPos, endPos);
							continue;
						}
						tokPos = nextPos;
					}
					pos = tokPos;
				}
			}
			// Moves to the start of the next line; reaching endPos ends the scan.
			pos = findNextLineStart(fileA, pos, endPos);
			if (pos == endPos)
				done = true;
		}
	}
}
