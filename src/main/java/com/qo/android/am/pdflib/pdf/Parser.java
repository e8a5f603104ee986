/*
 * Builds complete objects from Lexer tokens. getObj reads one token, and for '[' and '<<' it
 * recurses until the closing token. An integer followed by another integer and R becomes a
 * reference. The pending queue lets the parser look up to two tokens ahead and hand them out
 * later, so every token goes through next or peek. When streams are allowed, a dictionary followed
 * by "stream" becomes a PDFStream. Its bytes are located by /Length or by searching for endstream,
 * then decrypted and filtered.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * Builds objects from the lexer's tokens: arrays, dictionaries, "num gen R" references and, when
 * allowed, streams after their dictionaries.
 */
class Parser
{
	private XRef xref;
	private Lexer lexer;
	private boolean allowStreams;
	private ArrayList<PDFObject> pending = new ArrayList<PDFObject>();

	Parser(XRef xrefA, Lexer lexerA, boolean allowStreamsA)
	{
		xref = xrefA;
		lexer = lexerA;
		allowStreams = allowStreamsA;
	}

	Lexer getLexer()
	{
		return lexer;
	}

	int getPos()
	{
		return lexer.getPos();
	}

	int getProgress()
	{
		return lexer.getProgress();
	}

	void close()
	{
		pending.clear();
	}

	private PDFObject next()
	{
		// Tokens already peeked are returned first, in order, before the lexer is read again.
		if (!pending.isEmpty())
			return pending.remove(0);
		PDFObject t = new PDFObject();
		lexer.getObj(t);
		return t;
	}

	private PDFObject peek(int i)
	{
		// Fills the queue up to index i, so peek(1) may read two tokens.
		while (pending.size() <= i)
		{
			PDFObject t = new PDFObject();
			lexer.getObj(t);
			pending.add(t);
		}
		return pending.get(i);
	}

	void getObj(PDFObject obj)
	{
		getObj(obj, null, 0, 0, 0, 0);
	}

	/**
	 * Reads one object; with a file key, its strings and streams are decrypted with the key of
	 * object objNum, objGen.
	 */
	void getObj(PDFObject obj, byte[] fileKey, int encAlgorithm, int keyLength, int objNum, int objGen)
	{
		PDFObject t = next();
		copy(t, obj);
		if (t.type == 6 && fileKey != null)
		{
			// Each string is decrypted with a key derived for its own object number and
			// generation. Its chars hold bytes 0..255, so the narrowing to byte keeps every value.
			byte[] key = SecurityHandler.objectKey(fileKey, keyLength, encAlgorithm, objNum, objGen);
			String s = ((PDFString) t.obj).getString();
			byte[] data = new byte[s.length()];
			for (int i = 0; i < data.length; ++i)
				data[i] = (byte) s.charAt(i);
			data = SecurityHandler.decrypt(key, encAlgorithm, data);
			StringBuilder b = new StringBuilder(data.length);
			for (byte d : data)
				b.append((char) (d & 0xff));
			obj.set(6, new PDFString(b.toString()));
		}
		else if (t.type == 5)
		{
			if (t.obj == "[")
			{
				PDFArray arr = new PDFArray(xref);
				// One PDFObject is reused for every item; only its value is stored in the array.
				PDFObject item = new PDFObject();
				while (true)
				{
					// Peeking instead of reading keeps ']' and the end of input out of the
					// recursive call.
					PDFObject p = peek(0);
					if (p.type == 12)
					{
						PDFError.error(getPos(), "End of file inside array");
						break;
					}
					if (p.type == 5 && p.obj == "]")
					{
						next();
						break;
					}
					getObj(item, fileKey, encAlgorithm, keyLength, objNum, objGen);
					arr.add(item.obj);
				}
				obj.set(7, arr);
			}
			else if (t.obj == "<<")
			{
				PDFDict dict = new PDFDict(xref);
				PDFObject val = new PDFObject();
				while (true)
				{
					PDFObject k = next();
					if (k.type == 12)
					{
						PDFError.error(getPos(), "End of file inside dictionary");
						break;
					}
					if (k.type == 5 && k.obj == ">>")
						break;
					if (k.type != 4)
					{
						PDFError.error(getPos(), "Dictionary key must be a name object");
						// A key that is not a name is reported and skipped, and the token after it
						// is then tried as the next key.
						continue;
					}
					PDFObject p = peek(0);
					// A key directly before '>>' has no value and is dropped.
					if (p.type == 5 && p.obj == ">>")
						continue;
					getObj(val, fileKey, encAlgorithm, keyLength, objNum, objGen);
					// A null value leaves the key out, since PDFDict.add removes entries whose
					// value is null.
					dict.add((String) k.obj, val);
				}
				// "stream" is looked for only when no token is queued. After peeking it, the lexer
				// then sits just past the keyword, where makeStream takes the raw bytes.
				if (allowStreams && pending.isEmpty())
				{
					PDFObject p = peek(0);
					if (p.type == 5 && p.obj == "stream")
					{
						pending.remove(0);
						PDFStream s = makeStream(dict, fileKey == null ? null : SecurityHandler.objectKey(fileKey, keyLength, encAlgorithm, objNum, objGen),
								encAlgorithm);
						if (s != null)
						{
							obj.set(9, s);
							return;
						}
					}
				}
				obj.set(8, dict);
			}
		}
		else if (t.type == 1)
		{
			// "num gen R" is a reference.
			PDFObject g = peek(0);
			// An integer not followed by "int R" stays a plain integer, and the peeked tokens
			// remain queued for the next reads.
			if (g.type == 1)
			{
				PDFObject r = peek(1);
				if (r.type == 5 && r.obj == "R")
				{
					next();
					next();
					obj.set(10, new PDFRef(((Integer) t.obj).intValue(), ((Integer) g.obj).intValue()));
				}
			}
		}
	}

	private static void copy(PDFObject from, PDFObject to)
	{
		to.type = from.type;
		to.obj = from.obj;
		to.floatNum = from.floatNum;
	}

	/** The stream after dict, decrypted with objKey when given, under its filters. */
	private PDFStream makeStream(PDFDict dict, byte[] objKey, int encAlgorithm)
	{
		PDFStream cur = lexer.getStream();
		BaseStream base = cur == null ? null : cur.getBaseStream();
		// Raw bytes can be sliced only when the lexer reads a base stream directly. A filtered
		// stream has no position in the underlying bytes to cut from.
		if (base == null || cur != base)
		{
			PDFError.error(getPos(), "Stream inside a filtered stream");
			return null;
		}
		// The data starts after the end of line that follows "stream".
		int c = base.lookChar();
		// Skips the CR, LF or CR LF after "stream". For example, in "stream\r\nABC" the data
		// starts at 'A'.
		if (c == '\r')
		{
			base.getChar();
			if (base.lookChar() == '\n')
				base.getChar();
		}
		else if (c == '\n')
			base.getChar();
		int start = base.getPos();
		Object lenObj = dict.lookup("/Length");
		int length = lenObj instanceof Number ? ((Number) lenObj).intValue() : -1;
		// /Length is used only if endstream follows it. Otherwise the data is measured by
		// searching.
		if (length < 0 || !endsAt(base, start + length))
		{
			if (length >= 0)
				PDFError.error(start, "Bad 'Length' attribute in stream");
			length = findEnd(base, start);
		}
		// Leaves the lexer right after the data, so its next token should be endstream.
		base.setPos(start + length);
		// skip "endstream"
		PDFObject e = new PDFObject();
		lexer.getObj(e);
		// A token other than endstream is queued, so the next getObj still sees it.
		if (!(e.type == 5 && e.obj == "endstream"))
			pending.add(e);
		BaseStream sub = base.makeSubStream(start, true, length, dict);
		// the cross-reference stream itself is never encrypted
		if (objKey != null && dict.lookup("/Type") != "/XRef")
			return new DecryptStream(sub, objKey, encAlgorithm).addFilters(dict);
		return sub.addFilters(dict);
	}

	/** Whether "endstream" follows pos after optional white space. */
	private static boolean endsAt(BaseStream base, int pos)
	{
		base.setPos(pos);
		int c;
		while ((c = base.lookChar()) != -1 && Lexer.isSpace(c))
			base.getChar();
		// Matches the nine characters of endstream. End of input gives -1, which fails the match.
		for (int i = 0; i < 9; ++i)
		{
			if (base.getChar() != "endstream".charAt(i))
				return false;
		}
		return true;
	}

	/** Length up to the next "endstream" keyword, less the end of line before it. */
	private static int findEnd(BaseStream base, int start)
	{
		base.setPos(start);
		String key = "endstream";
		int matched = 0;
		int pos = start;
		int c;
		while ((c = base.getChar()) != -1)
		{
			++pos;
			// On a mismatch the match restarts, counting this character as the first letter again
			// when it is an 'e'.
			if (c == key.charAt(matched))
			{
				if (++matched == key.length())
				{
					int end = pos - key.length();
					// Steps back over one LF and then one CR before the keyword. For example, with
					// data "ABC\r\nendstream" from start, end goes from 5 to 4 to 3, so the length
					// is 3.
					base.setPos(end - 1);
					if (end > start && base.getChar() == '\n')
						--end;
					base.setPos(end - 1);
					if (end > start && base.getChar() == '\r')
						--end;
					return end - start;
				}
			}
			else
				matched = c == 'e' ? 1 : 0;
		}
		// Without endstream, the data runs to the end of input.
		return pos - start;
	}
}
