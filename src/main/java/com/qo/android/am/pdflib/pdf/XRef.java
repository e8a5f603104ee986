/*
 * Builds an object-number table from the document's cross-reference data and fetches objects
 * through it. The constructor first follows startxref and the /Prev chain, reading each table or
 * xref stream with readSection(). setEntry() keeps the first entry seen for each number, so newer
 * sections win, and trailers merge the same way. If that read fails, or /Root does not fetch to a
 * dictionary, reconstruct() rebuilds the table by scanning lines. fetch() then parses an object at
 * its offset, decrypting it with the key from setEncryption(), or takes it from an object stream
 * parsed into objStreams.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.render.PDFObserver;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * The cross-reference data of a document: from xref tables and xref streams found through
 * startxref and /Prev, or, when those are damaged, from a scan of the whole file for "n g obj".
 * Objects in object streams are read from their stream.
 */
public class XRef
{
	/** Objects the renderer keeps by object number: fonts, font files, colour spaces, streams. */
	public Hashtable<Integer, Object> objCache = new Hashtable<Integer, Object>();
	/** Image colour maps by hash code. */
	public Hashtable<Integer, Object> colorMapCache = new Hashtable<Integer, Object>();

	private BaseStream str;
	/**
	 * Offset of the document within str; every file offset is added to it.
	 */
	private int start;
	/**
	 * Count of entries in use; the arrays may be longer, because grow() at least doubles them.
	 */
	private int size;
	/**
	 * For type 1 this is the byte offset; for type 2 it is the object stream's number, and gens
	 * holds the index within that stream.
	 */
	private int[] offsets = new int[0];
	private int[] gens = new int[0];
	private byte[] types = new byte[0]; // 0 free, 1 in file, 2 in an object stream
	private PDFDict trailerDict;
	/**
	 * Parsed objects of each object stream, keyed by the stream's object number.
	 */
	private HashMap<Integer, Object[]> objStreams = new HashMap<Integer, Object[]>();

	private boolean encrypted;
	private byte[] fileKey;
	private int keyLength;
	private int encAlgorithm;
	/**
	 * Bits 4, 8, 16 and 32 are all set until setEncryption() replaces them.
	 */
	private int permFlags = 0xfffc;
	private boolean ownerPasswordOk;

	XRef(BaseStream strA, PDFObserver observer) throws DamagedException
	{
		str = strA;
		start = str.getStart();
		// ToUnicode maps are cached by object number, which only holds within one document.
		GlobalParams.obj.clearCache();
		boolean ok;
		try
		{
			ok = readFromStartXRef();
		}
		catch (RuntimeException e)
		{
			// Any runtime failure while reading the chain falls back to reconstruction.
			ok = false;
		}
		// offsets that miss their objects count as damage too
		if (!ok || trailerDict == null || !(trailerDict.lookupNF("/Root") instanceof PDFRef) || !(fetch(getRoot()) instanceof PDFDict))
		{
			PDFError.error(-1, "Damaged xref table - reconstructing");
			if (!reconstruct())
			{
				throw new DamagedException("Couldn't read xref table");
			}
		}
		// Reports loading progress of 40 once the table is ready.
		if (observer != null)
			observer.pdfUpdate(PDFObserver.DOC_LOADING, 40);
	}

	private boolean readFromStartXRef()
	{
		// startxref is near the end of the file
		int len = str.getLength();
		// Only the last 1024 bytes are searched, or the whole file if it is shorter, and
		// lastIndexOf takes the final startxref.
		int tail = Math.min(len, 1024);
		str.setPos(start + len - tail);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < tail; ++i)
			b.append((char) str.getChar());
		int i = b.lastIndexOf("startxref");
		if (i < 0)
			return false;
		int j = i + 9;
		while (j < b.length() && Lexer.isSpace(b.charAt(j)))
			++j;
		int k = j;
		while (k < b.length() && Character.isDigit(b.charAt(k)))
			++k;
		if (k == j)
			return false;
		// Only digits are taken, so pos is not negative; a number too long for an int throws, and
		// the constructor counts that as failure.
		int pos = Integer.parseInt(b.substring(j, k));
		HashMap<Integer, Boolean> seen = new HashMap<Integer, Boolean>();
		// seen stops a /Prev chain that loops back; -1 ends the chain normally and -2 fails the
		// whole read.
		while (pos >= 0 && !seen.containsKey(pos))
		{
			seen.put(pos, Boolean.TRUE);
			pos = readSection(pos);
			if (pos == -2)
				return false;
		}
		return true;
	}

	private void grow(int n)
	{
		if (n <= size)
			return;
		// Capacity at least doubles so one-entry growth stays cheap; new slots are zero, which is
		// type 0, free.
		int cap = Math.max(n, size * 2);
		if (cap > offsets.length)
		{
			int[] o = new int[cap];
			int[] g = new int[cap];
			byte[] t = new byte[cap];
			System.arraycopy(offsets, 0, o, 0, size);
			System.arraycopy(gens, 0, g, 0, size);
			System.arraycopy(types, 0, t, 0, size);
			offsets = o;
			gens = g;
			types = t;
		}
		size = n;
	}

	/** Entries already read win: sections are read newest first. */
	private boolean[] filled = new boolean[0];

	private void setEntry(int num, byte type, int offset, int gen)
	{
		// Numbers above ten million are ignored, which bounds the arrays.
		if (num < 0 || num > 10000000)
			return;
		grow(num + 1);
		// filled follows offsets' capacity, which grow() may just have enlarged.
		if (filled.length < offsets.length)
		{
			boolean[] f = new boolean[offsets.length];
			System.arraycopy(filled, 0, f, 0, filled.length);
			filled = f;
		}
		// reconstruct() relies on this by feeding its scan results last to first.
		if (filled[num])
			return;
		filled[num] = true;
		types[num] = type;
		offsets[num] = offset;
		gens[num] = gen;
	}

	/**
	 * The first trailer read becomes the dictionary; later ones only add keys it lacks, leaving
	 * out /Prev and /XRefStm.
	 */
	private void mergeTrailer(PDFDict dict)
	{
		if (trailerDict == null)
		{
			trailerDict = dict;
			return;
		}
		for (java.util.Enumeration<String> e = dict.keys(); e.hasMoreElements();)
		{
			String k = e.nextElement();
			if (trailerDict.lookupNF(k) == null && k != "/Prev" && k != "/XRefStm")
				trailerDict.add(k, dict.lookupNF(k));
		}
	}

	/** Reads the xref table or stream at pos; returns the /Prev position, -1 at the end, -2 on error. */
	private int readSection(int pos)
	{
		// In these checks, type 1 is read with intValue(), type 5 is compared with keywords, type
		// 8 holds a PDFDict and type 9 a PDFStream.
		Parser parser = new Parser(this, new Lexer(this, str.makeSubStream(start + pos, false, 0, null)), true);
		PDFObject obj = new PDFObject();
		parser.getObj(obj);
		if (obj.type == 5 && obj.obj == "xref")
			return readTable(parser);
		if (obj.type == 1)
		{
			PDFObject gen = new PDFObject();
			PDFObject kw = new PDFObject();
			PDFObject o = new PDFObject();
			parser.getObj(gen);
			parser.getObj(kw);
			parser.getObj(o);
			// An xref stream is introduced by num gen obj and then the stream object.
			if (kw.type == 5 && kw.obj == "obj" && o.type == 9)
				return readXRefStream((PDFStream) o.obj);
		}
		return -2;
	}

	private int readTable(Parser parser)
	{
		PDFObject a = new PDFObject();
		PDFObject b = new PDFObject();
		while (true)
		{
			parser.getObj(a);
			if (a.type == 5 && a.obj == "trailer")
				break;
			if (a.type != 1)
				return -2;
			parser.getObj(b);
			if (b.type != 1)
				return -2;
			// Each subsection gives a first object number and a count, then count triples of
			// offset, generation and n or f.
			int first = a.intValue();
			int n = b.intValue();
			PDFObject off = new PDFObject(), gen = new PDFObject(), kind = new PDFObject();
			for (int i = 0; i < n; ++i)
			{
				parser.getObj(off);
				parser.getObj(gen);
				parser.getObj(kind);
				if (off.type != 1 || gen.type != 1 || kind.type != 5)
					return -2;
				// Any kind other than n marks the entry free.
				setEntry(first + i, (byte) (kind.obj == "n" ? 1 : 0), off.intValue(), gen.intValue());
			}
		}
		parser.getObj(a);
		if (a.type != 8)
			return -2;
		PDFDict dict = (PDFDict) a.obj;
		mergeTrailer(dict);
		// A hybrid file's xref stream holds the entries the table leaves out.
		Object xrefStm = dict.lookup("/XRefStm");
		// The xref stream's entries come after the table's, so the table wins for any number both
		// list.
		if (xrefStm instanceof Integer)
			readSection(((Integer) xrefStm).intValue());
		Object prev = dict.lookup("/Prev");
		return prev instanceof Integer ? ((Integer) prev).intValue() : -1;
	}

	private int readXRefStream(PDFStream s)
	{
		PDFDict dict = s.getDict();
		Object w = dict.lookup("/W");
		Object sz = dict.lookup("/Size");
		if (!(w instanceof PDFArray) || ((PDFArray) w).getLength() < 3 || !(sz instanceof Integer))
			return -2;
		int[] widths = new int[3];
		for (int i = 0; i < 3; ++i)
		{
			Object v = ((PDFArray) w).get(i);
			if (!(v instanceof Integer))
				return -2;
			widths[i] = ((Integer) v).intValue();
		}
		int[] index;
		Object idx = dict.lookup("/Index");
		if (idx instanceof PDFArray)
		{
			PDFArray ia = (PDFArray) idx;
			// /Index holds pairs of first number and count; an odd last element is dropped.
			index = new int[ia.getLength() & ~1];
			for (int i = 0; i < index.length; ++i)
				index[i] = ((Number) ia.get(i)).intValue();
		}
		else
			index = new int[] { 0, ((Integer) sz).intValue() };
		s.reset();
		for (int r = 0; r < index.length; r += 2)
		{
			for (int n = 0; n < index[r + 1]; ++n)
			{
				long[] f = new long[3];
				for (int k = 0; k < 3; ++k)
				{
					for (int j = 0; j < widths[k]; ++j)
					{
						int c = s.getChar();
						if (c == -1)
							return -2;
						// Fields are big-endian over their /W widths: widths 1 2 1 over the bytes
						// 01 00 1f 00 give type 1, offset 31, generation 0.
						f[k] = (f[k] << 8) | c;
					}
				}
				// A zero-width type field defaults to type 1.
				int type = widths[0] == 0 ? 1 : (int) f[0];
				if (type == 1 || type == 2)
					setEntry(index[r] + n, (byte) type, (int) f[1], (int) f[2]);
				else
					setEntry(index[r] + n, (byte) 0, 0, 0);
			}
		}
		mergeTrailer(dict);
		Object prev = dict.lookup("/Prev");
		return prev instanceof Integer ? ((Integer) prev).intValue() : -1;
	}

	/** Finds "n g obj" at line starts and trailer dictionaries anywhere in the file. */
	private boolean reconstruct()
	{
		// Resets size, filled and the trailer, so the scanned entries replace the earlier ones.
		size = 0;
		filled = new boolean[0];
		trailerDict = null;
		int len = str.getLength();
		str.setPos(start);
		StringBuilder line = new StringBuilder();
		int lineStart = 0;
		java.util.ArrayList<Integer> trailers = new java.util.ArrayList<Integer>();
		java.util.ArrayList<int[]> found = new java.util.ArrayList<int[]>();
		// p runs one past the end, so the added '\n' closes a last line that has no newline.
		for (int p = 0; p <= len; ++p)
		{
			int c = p < len ? str.getChar() : '\n';
			if (c == '\n' || c == '\r' || c == -1)
			{
				String l = line.toString();
				if (l.startsWith("trailer"))
					trailers.add(lineStart + 7);
				else
				{
					int[] numGen = parseObjHeader(l);
					if (numGen != null)
						found.add(new int[] { numGen[0], lineStart, numGen[1] });
				}
				line.setLength(0);
				lineStart = p + 1;
				if (c == -1)
					break;
			}
			else if (line.length() < 64)
				line.append((char) c);
		}
		// Later definitions of an object win, as in an incremental update.
		for (int i = found.size() - 1; i >= 0; --i)
		{
			int[] f = found.get(i);
			setEntry(f[0], (byte) 1, f[1], f[2]);
		}
		for (int i = trailers.size() - 1; i >= 0; --i)
		{
			Parser parser = new Parser(this, new Lexer(this, str.makeSubStream(start + trailers.get(i), false, 0, null)), false);
			PDFObject o = new PDFObject();
			parser.getObj(o);
			if (o.type == 8)
				mergeTrailer((PDFDict) o.obj);
		}
		if (trailerDict == null || !(trailerDict.lookupNF("/Root") instanceof PDFRef))
		{
			// Without a trailer, the catalog is the object whose /Type is /Catalog.
			for (int i = 0; i < found.size(); ++i)
			{
				int[] f = found.get(i);
				Object o = fetch(f[0], f[2]);
				// The first scanned object in file order whose /Type is /Catalog becomes /Root.
				if (o instanceof PDFDict && ((PDFDict) o).lookup("/Type") == "/Catalog")
				{
					if (trailerDict == null)
						trailerDict = new PDFDict(this);
					trailerDict.add("/Root", new PDFRef(f[0], f[2]));
					break;
				}
			}
		}
		// Object streams found in the scan add the objects they hold.
		for (int i = 0; i < found.size(); ++i)
		{
			int[] f = found.get(i);
			Object o = fetch(f[0], f[2]);
			if (o instanceof PDFStream && ((PDFStream) o).getDict().lookup("/Type") == "/ObjStm")
			{
				// loadObjStream sets objStreamNums as a side effect, so it is read right after the
				// call; each object gets type 2 with the stream number and its index, unless an
				// entry for it already exists.
				Object[] objs = loadObjStream(f[0]);
				int[] nums = objStreamNums;
				for (int k = 0; objs != null && k < nums.length; ++k)
					setEntry(nums[k], (byte) 2, f[0], k);
			}
		}
		// Success needs a /Root reference, from a trailer or from the catalog search.
		return trailerDict != null && trailerDict.lookupNF("/Root") instanceof PDFRef;
	}

	private static int[] parseObjHeader(String l)
	{
		// A header has at least three whitespace-separated tokens, the third starting with obj:
		// "12 0 obj" gives {12, 0}, and "12 0 obj<<" works too.
		String[] parts = l.trim().split("\\s+");
		if (parts.length < 3 || !parts[2].startsWith("obj"))
			return null;
		try
		{
			return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private int[] objStreamNums;

	/** Parses every object of object stream num; objStreamNums gets their numbers. */
	private Object[] loadObjStream(int num)
	{
		// cached only decides whether the result is stored; the stream is parsed again on every
		// call.
		Object[] cached = objStreams.get(num);
		// Object streams are fetched with generation 0.
		Object o = fetch(num, 0);
		if (!(o instanceof PDFStream))
			return null;
		PDFStream s = (PDFStream) o;
		Object n = s.getDict().lookup("/N");
		Object first = s.getDict().lookup("/First");
		if (!(n instanceof Integer) || !(first instanceof Integer))
			return null;
		int count = ((Integer) n).intValue();
		int firstOff = ((Integer) first).intValue();
		s.reset();
		byte[] data = new java.io.ByteArrayOutputStream() {
			java.io.ByteArrayOutputStream fill(PDFStream in)
			{
				int c;
				while ((c = in.getChar()) != -1)
					write(c);
				return this;
			}
		}.fill(s).toByteArray();
		s.close();
		int[] nums = new int[count];
		int[] offs = new int[count];
		// The bytes before /First hold pairs of object number and offset relative to /First.
		Parser header = new Parser(null, new Lexer(null, new MemStream(data, 0, Math.min(firstOff, data.length), null)), false);
		PDFObject a = new PDFObject(), b = new PDFObject();
		for (int i = 0; i < count; ++i)
		{
			header.getObj(a);
			header.getObj(b);
			if (a.type != 1 || b.type != 1)
			{
				// A bad pair cuts the count off at that point.
				count = i;
				break;
			}
			nums[i] = a.intValue();
			offs[i] = b.intValue();
		}
		Object[] objs = new Object[count];
		for (int i = 0; i < count; ++i)
		{
			int off = firstOff + offs[i];
			// An offset past the data leaves that slot null.
			if (off >= data.length)
				continue;
			Parser p = new Parser(this, new Lexer(this, new MemStream(data, off, data.length - off, null)), false);
			PDFObject v = new PDFObject();
			p.getObj(v);
			// Types 0 and 12 and above give null, as in fetch().
			objs[i] = v.type == 0 || v.type >= 12 ? null : v.obj;
		}
		int[] trimmed = new int[count];
		System.arraycopy(nums, 0, trimmed, 0, count);
		objStreamNums = trimmed;
		if (cached == null)
			objStreams.put(num, objs);
		return objs;
	}

	Object fetch(PDFRef ref)
	{
		return fetch(ref.getNum(), ref.getGen());
	}

	/** The object num, or null when it is free, missing or damaged. */
	synchronized Object fetch(int num, int gen)
	{
		// Numbers outside the table give null.
		if (num < 0 || num >= size)
			return null;
		if (types[num] == 1)
		{
			Parser parser = new Parser(this, new Lexer(this, str.makeSubStream(start + offsets[num], false, 0, null)), true);
			PDFObject a = new PDFObject(), b = new PDFObject(), c = new PDFObject();
			parser.getObj(a);
			parser.getObj(b);
			parser.getObj(c);
			// The header must carry this object's number, which catches offsets that point at the
			// wrong object.
			if (a.type != 1 || a.intValue() != num || b.type != 1 || c.type != 5 || c.obj != "obj")
				return null;
			PDFObject o = new PDFObject();
			// The object's own number and generation key its decryption; fileKey stays null until
			// setEncryption().
			parser.getObj(o, fileKey, encAlgorithm, keyLength, num, gen);
			return o.type == 0 || o.type >= 12 ? null : o.obj;
		}
		if (types[num] == 2)
		{
			// For type 2, offsets holds the stream number and gens the index inside it.
			Object[] objs = objStreams.get(offsets[num]);
			if (objs == null)
				objs = loadObjStream(offsets[num]);
			int i = gens[num];
			return objs != null && i >= 0 && i < objs.length ? objs[i] : null;
		}
		return null;
	}

	int getNumObjects()
	{
		return size;
	}

	PDFDict getTrailerDict()
	{
		return trailerDict;
	}

	PDFRef getRoot()
	{
		// Casts without checking; the constructor accepts only a table whose /Root is a PDFRef.
		return (PDFRef) trailerDict.lookupNF("/Root");
	}

	Object getDocInfo()
	{
		return trailerDict.lookup("/Info");
	}

	Object getDocInfoNF()
	{
		return trailerDict.lookupNF("/Info");
	}

	void setEncryption(int permFlagsA, boolean ownerPasswordOkA, byte[] fileKeyA, int keyLengthA, int encVersion, int encAlgorithmA)
	{
		// Marks the document encrypted; later fetch() calls decrypt with this key and algorithm.
		encrypted = true;
		fileKey = fileKeyA;
		keyLength = keyLengthA;
		encAlgorithm = encAlgorithmA;
		permFlags = permFlagsA;
		ownerPasswordOk = ownerPasswordOkA;
	}

	boolean isEncrypted()
	{
		return encrypted;
	}

	private boolean allows(boolean ignoreOwnerPW, int bit)
	{
		// Without encryption everything is allowed; an accepted owner password allows everything
		// unless ignoreOwnerPW is set; otherwise the /P bit decides, for example bit 4 for
		// printing.
		return !encrypted || (!ignoreOwnerPW && ownerPasswordOk) || (permFlags & bit) != 0;
	}

	boolean okToPrint(boolean ignoreOwnerPW)
	{
		return allows(ignoreOwnerPW, 4);
	}

	boolean okToChange(boolean ignoreOwnerPW)
	{
		return allows(ignoreOwnerPW, 8);
	}

	boolean okToCopy(boolean ignoreOwnerPW)
	{
		return allows(ignoreOwnerPW, 16);
	}

	boolean okToAddNotes(boolean ignoreOwnerPW)
	{
		return allows(ignoreOwnerPW, 32);
	}
}
