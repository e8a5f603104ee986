/*
 * Parses a function dictionary or stream into one of four subclasses, or the identity, and
 * evaluates it. parse reads /FunctionType, /Domain and /Range, then lets the subclass's init read
 * its own keys; null means the object was not a usable function. Callers evaluate through
 * transform, which clips inputs to the domain, runs compute and clips outputs when a range exists.
 * Stitching parses its subfunctions through the same path with a depth count that ends deep
 * nesting.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.ArrayList;

/**
 * A PDF function: type 0 sampled, 2 exponential, 3 stitching, 4 PostScript calculator, or the
 * identity for the name /Identity. Inputs are clipped to the domain, outputs to the range.
 */
abstract class Function implements Cloneable
{
	double[][] domain;
	double[][] range;

	static Function parse(Object obj)
	{
		return parse(obj, 0);
	}

	private static Function parse(Object obj, int depth)
	{
		// /Identity is the only object accepted that is not a dictionary or stream.
		if (obj == "/Identity")
			return new Identity();
		PDFDict dict;
		if (obj instanceof PDFStream)
			dict = ((PDFStream) obj).getDict();
		else if (obj instanceof PDFDict)
			dict = (PDFDict) obj;
		else
		{
			PDFError.error(-1, "Expected function dictionary or stream");
			return null;
		}
		// Nesting deeper than 8 levels gives null, which fails the parent's init.
		if (depth > 8)
			return null;
		Object t = dict.lookup("/FunctionType");
		if (!(t instanceof Integer))
		{
			PDFError.error(-1, "Function type is missing or wrong type");
			return null;
		}
		Function f;
		switch (((Integer) t).intValue())
		{
		case 0:
			f = new Sampled();
			break;
		case 2:
			f = new Exponential();
			break;
		case 3:
			f = new Stitching(depth);
			break;
		case 4:
			f = new PostScript();
			break;
		default:
			PDFError.error(-1, "Unimplemented function type " + t);
			return null;
		}
		f.domain = pairs(dict.lookup("/Domain"));
		f.range = pairs(dict.lookup("/Range"));
		// /Domain is required; /Range may be missing, and init decides whether that is acceptable.
		if (f.domain == null || !f.init(obj, dict))
			return null;
		return f;
	}

	static double[][] pairs(Object o)
	{
		if (!(o instanceof PDFArray))
			return null;
		PDFArray a = (PDFArray) o;
		// An odd final element is ignored; non-numbers default to 0 for a low bound and 1 for a
		// high one.
		double[][] p = new double[a.getLength() / 2][2];
		for (int i = 0; i < p.length; ++i)
		{
			p[i][0] = num(a.get(2 * i), 0);
			p[i][1] = num(a.get(2 * i + 1), 1);
		}
		return p;
	}

	static double num(Object o, double def)
	{
		return o instanceof Number ? ((Number) o).doubleValue() : def;
	}

	static double[] nums(Object o)
	{
		if (!(o instanceof PDFArray))
			return null;
		PDFArray a = (PDFArray) o;
		double[] v = new double[a.getLength()];
		for (int i = 0; i < v.length; ++i)
			v[i] = num(a.get(i), 0);
		return v;
	}

	abstract boolean init(Object obj, PDFDict dict);

	abstract void compute(double[] in, double[] out);

	int getInputSize()
	{
		return domain.length;
	}

	int getOutputSize()
	{
		// 0 when there is no /Range; subclasses that know their output count override this.
		return range != null ? range.length : 0;
	}

	void transform(double[] in, double[] out)
	{
		// Only the first domain.length inputs are used, each clipped first: with domain [0, 1], an
		// input of 1.5 becomes 1.
		double[] x = new double[getInputSize()];
		for (int i = 0; i < x.length; ++i)
			x[i] = clip(in[i], domain[i]);
		compute(x, out);
		if (range != null)
		{
			for (int i = 0; i < range.length; ++i)
				out[i] = clip(out[i], range[i]);
		}
	}

	static double clip(double v, double[] r)
	{
		return v < r[0] ? r[0] : v > r[1] ? r[1] : v;
	}

	@Override
	public Object clone()
	{
		try
		{
			// A shallow copy: the domain, range and subclass arrays are shared with the original.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalException(e.toString());
		}
	}

	static class Identity extends Function
	{
		Identity()
		{
			// Accepts up to MAX_COMPS inputs in [0, 1]; with no range, the copied outputs are not
			// clipped.
			domain = new double[GfxColor.MAX_COMPS][];
			for (int i = 0; i < domain.length; ++i)
				domain[i] = new double[] { 0, 1 };
		}

		@Override
		boolean init(Object obj, PDFDict dict)
		{
			return true;
		}

		@Override
		int getOutputSize()
		{
			return GfxColor.MAX_COMPS;
		}

		@Override
		void compute(double[] in, double[] out)
		{
			System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
		}
	}

	/** Type 0: a table of samples, interpolated linearly in each input. */
	static class Sampled extends Function
	{
		private int[] size;
		private double[][] encode, decode;
		private double[] samples;
		private int nOut;

		@Override
		boolean init(Object obj, PDFDict dict)
		{
			// Needs both the data stream and a /Range.
			if (!(obj instanceof PDFStream) || range == null)
				return false;
			double[] sz = nums(dict.lookup("/Size"));
			Object bpsObj = dict.lookup("/BitsPerSample");
			// /Size needs one entry per input.
			if (sz == null || sz.length != domain.length || !(bpsObj instanceof Integer))
				return false;
			int bps = ((Integer) bpsObj).intValue();
			size = new int[sz.length];
			int total = 1;
			for (int i = 0; i < sz.length; ++i)
			{
				// Sizes below 1 become 1; samples holds total * nOut values, total being the
				// product of the sizes.
				size[i] = Math.max(1, (int) sz[i]);
				total *= size[i];
			}
			nOut = range.length;
			encode = pairs(dict.lookup("/Encode"));
			// A missing or short /Encode maps each domain onto the whole index range 0 to size-1.
			if (encode == null || encode.length < size.length)
			{
				encode = new double[size.length][];
				for (int i = 0; i < size.length; ++i)
					encode[i] = new double[] { 0, size[i] - 1 };
			}
			decode = pairs(dict.lookup("/Decode"));
			// A missing or short /Decode uses the range, so sample fractions stretch across it.
			if (decode == null || decode.length < nOut)
				decode = range;
			samples = new double[total * nOut];
			PDFStream s = (PDFStream) obj;
			s.reset();
			long buf = 0;
			int bits = 0;
			double max = Math.pow(2, bps) - 1;
			for (int i = 0; i < samples.length; ++i)
			{
				while (bits < bps)
				{
					int c = s.getChar();
					// Samples are packed big-endian with no row padding; bytes past the stream's
					// end read as 0.
					buf = (buf << 8) | (c < 0 ? 0 : c);
					bits += 8;
				}
				long v = (buf >> (bits - bps)) & ((1L << bps) - 1);
				bits -= bps;
				// Each sample becomes a fraction of its maximum: with 8 bits, 255 gives 1.0 and 51
				// gives 0.2. Outputs for one grid point are stored together, and the first input
				// varies fastest.
				samples[i] = v / max;
			}
			s.close();
			return true;
		}

		@Override
		void compute(double[] in, double[] out)
		{
			int m = size.length;
			double[] e = new double[m];
			int[] i0 = new int[m];
			double[] frac = new double[m];
			for (int i = 0; i < m; ++i)
			{
				double d = domain[i][1] - domain[i][0];
				e[i] = d == 0 ? encode[i][0] : encode[i][0] + (in[i] - domain[i][0]) * (encode[i][1] - encode[i][0]) / d;
				e[i] = Math.max(0, Math.min(size[i] - 1, e[i]));
				// i0 is capped at size-2 so that i0 + 1 is still a sample: size 5 and e 4 give i0
				// 3 and frac 1, putting all weight on sample 4.
				i0[i] = Math.min((int) Math.floor(e[i]), Math.max(0, size[i] - 2));
				frac[i] = e[i] - i0[i];
			}
			for (int o = 0; o < nOut; ++o)
			{
				double sum = 0;
				// multilinear interpolation over the 2^m corners
				for (int corner = 0; corner < (1 << m); ++corner)
				{
					double w = 1;
					int idx = 0, mul = 1;
					for (int i = 0; i < m; ++i)
					{
						int bit = (corner >> i) & 1;
						int k = Math.min(size[i] - 1, i0[i] + bit);
						w *= bit == 1 ? frac[i] : 1 - frac[i];
						// idx walks the grid with the first input fastest, matching the sample
						// order.
						idx += k * mul;
						mul *= size[i];
					}
					if (w != 0)
						sum += w * samples[idx * nOut + o];
				}
				// The interpolated fraction is mapped into this output's decode pair.
				out[o] = decode[o][0] + sum * (decode[o][1] - decode[o][0]);
			}
		}
	}

	/** Type 2: C0 + x^N (C1 - C0). */
	static class Exponential extends Function
	{
		private double[] c0, c1;
		private double n;

		@Override
		boolean init(Object obj, PDFDict dict)
		{
			c0 = nums(dict.lookup("/C0"));
			c1 = nums(dict.lookup("/C1"));
			// Missing C0 and C1 default to [0] and [1], so the result is x^N.
			if (c0 == null)
				c0 = new double[] { 0 };
			if (c1 == null)
				c1 = new double[] { 1 };
			if (c0.length != c1.length)
				return false;
			// N defaults to 1. With C0 [0], C1 [10] and N 2, an input of 0.5 gives 0.25 * 10 =
			// 2.5.
			n = num(dict.lookup("/N"), 1);
			return true;
		}

		@Override
		int getOutputSize()
		{
			// The output count follows C0 even when a /Range is given.
			return c0.length;
		}

		@Override
		void compute(double[] in, double[] out)
		{
			double p = n == 1 ? in[0] : Math.pow(in[0], n);
			for (int i = 0; i < c0.length; ++i)
				out[i] = c0[i] + p * (c1[i] - c0[i]);
		}
	}

	/** Type 3: one of several functions chosen by /Bounds, its input mapped by /Encode. */
	static class Stitching extends Function
	{
		private int depth;
		private Function[] funcs;
		private double[] bounds;
		private double[] encode;

		Stitching(int depthA)
		{
			depth = depthA;
		}

		@Override
		boolean init(Object obj, PDFDict dict)
		{
			Object fs = dict.lookup("/Functions");
			// Stitching takes exactly one input.
			if (!(fs instanceof PDFArray) || domain.length != 1)
				return false;
			PDFArray a = (PDFArray) fs;
			funcs = new Function[a.getLength()];
			for (int i = 0; i < funcs.length; ++i)
			{
				funcs[i] = Function.parse(a.get(i), depth + 1);
				if (funcs[i] == null)
					return false;
			}
			double[] b = nums(dict.lookup("/Bounds"));
			encode = nums(dict.lookup("/Encode"));
			// /Bounds needs one entry fewer than there are functions, and /Encode a pair per
			// function.
			if (funcs.length == 0 || b == null || b.length != funcs.length - 1 || encode == null || encode.length < 2 * funcs.length)
				return false;
			bounds = new double[funcs.length + 1];
			bounds[0] = domain[0][0];
			System.arraycopy(b, 0, bounds, 1, b.length);
			// bounds gains the ends of the domain: domain [0, 1] with Bounds [0.5] gives [0, 0.5,
			// 1], and function i covers bounds[i] to bounds[i + 1].
			bounds[funcs.length] = domain[0][1];
			return true;
		}

		@Override
		int getOutputSize()
		{
			// Without a /Range, the first subfunction's output count is used.
			return range != null ? range.length : funcs[0].getOutputSize();
		}

		@Override
		void compute(double[] in, double[] out)
		{
			double x = in[0];
			int i = 0;
			// An input equal to a bound goes to the later function: with bounds [0, 0.5, 1], 0.5
			// picks function 1.
			while (i < funcs.length - 1 && x >= bounds[i + 1])
				++i;
			double lo = bounds[i], hi = bounds[i + 1];
			// x 0.75 in [0.5, 1] with encode pair [0, 1] gives t 0.5; an empty interval uses the
			// pair's first value.
			double t = hi == lo ? encode[2 * i] : encode[2 * i] + (x - lo) * (encode[2 * i + 1] - encode[2 * i]) / (hi - lo);
			// The subfunction clips t again to its own domain.
			funcs[i].transform(new double[] { t }, out);
		}
	}

	/** Type 4: a PostScript calculator program, run on a stack of numbers. */
	static class PostScript extends Function
	{
		// a code item is a Double, an operator String, or an int[2] {else, end} jump for "if"/"ifelse"
		private ArrayList<Object> code = new ArrayList<Object>();

		@Override
		boolean init(Object obj, PDFDict dict)
		{
			if (!(obj instanceof PDFStream) || range == null)
				return false;
			PDFStream s = (PDFStream) obj;
			s.reset();
			StringBuilder b = new StringBuilder();
			int c;
			while ((c = s.getChar()) != -1)
				b.append((char) c);
			s.close();
			// Braces get spaces around them so they split as their own tokens; the program must
			// open with {.
			String[] toks = b.toString().replace("{", " { ").replace("}", " } ").trim().split("\\s+");
			int[] pos = { 0 };
			if (toks.length == 0 || !toks[0].equals("{"))
				return false;
			pos[0] = 1;
			// The outer block's closing } ends compile without adding a marker, so run stops at
			// the end of the code list.
			return compile(toks, pos);
		}

		/** Compiles up to the matching "}". Blocks become {"block", start, end} markers. */
		private boolean compile(String[] toks, int[] pos)
		{
			while (pos[0] < toks.length)
			{
				String t = toks[pos[0]++];
				if (t.equals("}"))
					return true;
				if (t.equals("{"))
				{
					// jump[0] is the index of the } marker ending the first block; for ifelse,
					// jump[1] is the index past the second block's marker, for if it is -1. { 0.5
					// gt { 1 } { 0 } ifelse } compiles to 0.5, gt, jump, 1, }, 0, } with jump [4,
					// 7].
					int[] jump = new int[2];
					code.add(jump);
					if (!compile(toks, pos))
						return false;
					jump[0] = code.size();
					code.add("}");
					if (pos[0] < toks.length && toks[pos[0]].equals("{"))
					{
						pos[0]++;
						if (!compile(toks, pos))
							return false;
						code.add("}");
						jump[1] = code.size();
						// Two blocks must be followed by ifelse and one block by if; anything else
						// fails init.
						if (pos[0] >= toks.length || !toks[pos[0]++].equals("ifelse"))
							return false;
					}
					else
					{
						jump[1] = -1;
						if (pos[0] >= toks.length || !toks[pos[0]++].equals("if"))
							return false;
					}
					continue;
				}
				try
				{
					code.add(Double.valueOf(t));
				}
				catch (NumberFormatException e)
				{
					// Other tokens become interned strings, so run can match the } marker with ==.
					code.add(t.intern());
				}
			}
			// Running out of tokens before the matching } fails compilation.
			return false;
		}

		@Override
		void compute(double[] in, double[] out)
		{
			// The stack holds 100 values; overflow or underflow throws and is caught below.
			double[] st = new double[100];
			int sp = 0;
			for (int i = 0; i < in.length; ++i)
				st[sp++] = in[i];
			try
			{
				sp = run(0, st, sp);
			}
			catch (RuntimeException e)
			{
				// Any runtime error empties the stack, so every output becomes 0.
				sp = 0;
			}
			int n = range.length;
			// Outputs are the top range.length values, the deepest first; missing ones are 0.
			for (int i = 0; i < n; ++i)
				out[i] = sp - n + i >= 0 ? st[sp - n + i] : 0;
		}

		private int run(int pc, double[] st, int sp)
		{
			while (pc < code.size())
			{
				Object op = code.get(pc++);
				if (op instanceof Double)
				{
					st[sp++] = (Double) op;
					continue;
				}
				if (op instanceof int[])
				{
					int[] j = (int[]) op;
					// The popped condition is true when non-zero.
					boolean cond = st[--sp] != 0;
					int thenStart = pc;
					int elseStart = j[0] + 1;
					if (j[1] < 0)
					{
						if (cond)
							sp = run(thenStart, st, sp);
						// An if resumes after its block's } marker whether or not the block ran.
						pc = j[0] + 1;
					}
					else
					{
						sp = run(cond ? thenStart : elseStart, st, sp);
						// An ifelse runs one block up to its } marker, where run returns, then
						// resumes past the else block.
						pc = j[1];
					}
					continue;
				}
				String o = (String) op;
				if (o == "}")
					return sp;
				double a, b;
				switch (o)
				{
				case "add": b = st[--sp]; st[sp - 1] += b; break;
				case "sub": b = st[--sp]; st[sp - 1] -= b; break;
				case "mul": b = st[--sp]; st[sp - 1] *= b; break;
				// Division, idiv and mod by 0 give 0.
				case "div": b = st[--sp]; st[sp - 1] = b == 0 ? 0 : st[sp - 1] / b; break;
				case "idiv": b = st[--sp]; st[sp - 1] = b == 0 ? 0 : (long) st[sp - 1] / (long) b; break;
				case "mod": b = st[--sp]; st[sp - 1] = b == 0 ? 0 : (long) st[sp - 1] % (long) b; break;
				case "neg": st[sp - 1] = -st[sp - 1]; break;
				case "abs": st[sp - 1] = Math.abs(st[sp - 1]); break;
				case "ceiling": st[sp - 1] = Math.ceil(st[sp - 1]); break;
				case "floor": st[sp - 1] = Math.floor(st[sp - 1]); break;
				// Halves round upward: -2.5 gives -2.
				case "round": st[sp - 1] = Math.floor(st[sp - 1] + 0.5); break;
				case "truncate": st[sp - 1] = (long) st[sp - 1]; break;
				case "sqrt": st[sp - 1] = Math.sqrt(st[sp - 1]); break;
				// Angles are in degrees, as is the atan result, which is folded into 0 to 360.
				case "sin": st[sp - 1] = Math.sin(Math.toRadians(st[sp - 1])); break;
				case "cos": st[sp - 1] = Math.cos(Math.toRadians(st[sp - 1])); break;
				case "atan": b = st[--sp]; a = Math.toDegrees(Math.atan2(st[sp - 1], b)); st[sp - 1] = a < 0 ? a + 360 : a; break;
				case "exp": b = st[--sp]; st[sp - 1] = Math.pow(st[sp - 1], b); break;
				case "ln": st[sp - 1] = Math.log(st[sp - 1]); break;
				case "log": st[sp - 1] = Math.log10(st[sp - 1]); break;
				case "cvi": st[sp - 1] = (long) st[sp - 1]; break;
				case "cvr": break;
				case "eq": b = st[--sp]; st[sp - 1] = st[sp - 1] == b ? 1 : 0; break;
				case "ne": b = st[--sp]; st[sp - 1] = st[sp - 1] != b ? 1 : 0; break;
				case "gt": b = st[--sp]; st[sp - 1] = st[sp - 1] > b ? 1 : 0; break;
				case "ge": b = st[--sp]; st[sp - 1] = st[sp - 1] >= b ? 1 : 0; break;
				case "lt": b = st[--sp]; st[sp - 1] = st[sp - 1] < b ? 1 : 0; break;
				case "le": b = st[--sp]; st[sp - 1] = st[sp - 1] <= b ? 1 : 0; break;
				case "and": b = st[--sp]; st[sp - 1] = (long) st[sp - 1] & (long) b; break;
				case "or": b = st[--sp]; st[sp - 1] = (long) st[sp - 1] | (long) b; break;
				case "xor": b = st[--sp]; st[sp - 1] = (long) st[sp - 1] ^ (long) b; break;
				// 0 and 1 swap; other values get a bitwise complement.
				case "not": st[sp - 1] = st[sp - 1] == 0 ? 1 : st[sp - 1] == 1 ? 0 : ~(long) st[sp - 1]; break;
				// A negative shift count shifts right.
				case "bitshift": b = st[--sp]; st[sp - 1] = b >= 0 ? (long) st[sp - 1] << (int) b : (long) st[sp - 1] >> (int) -b; break;
				case "true": st[sp++] = 1; break;
				case "false": st[sp++] = 0; break;
				case "pop": --sp; break;
				case "exch": a = st[sp - 1]; st[sp - 1] = st[sp - 2]; st[sp - 2] = a; break;
				case "dup": st[sp] = st[sp - 1]; ++sp; break;
				// n copy duplicates the top n values.
				case "copy": { int n = (int) st[--sp]; System.arraycopy(st, sp - n, st, sp, n); sp += n; break; }
				// n index replaces n with the value n places below it, so 0 index acts like dup.
				case "index": { int n = (int) st[sp - 1]; st[sp - 1] = st[sp - 2 - n]; break; }
				case "roll":
				{
					int j = (int) st[--sp], n = (int) st[--sp];
					if (n > 0)
					{
						double[] t = new double[n];
						for (int k = 0; k < n; ++k)
							t[((k + j) % n + n) % n] = st[sp - n + k];
						System.arraycopy(t, 0, st, sp - n, n);
					}
					break;
				}
				default:
					// Unknown operator names are ignored.
					break;
				}
			}
			return sp;
		}
	}
}
