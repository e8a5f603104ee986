/*
 * Reads the root catalog dictionary through the cross-reference table and walks the /Pages tree
 * depth first into an ordered list of pages. A parallel list of references lets a reference be
 * turned back into a page number. Named destinations, outline, form, structure tree and metadata
 * are looked up in the stored dictionary only when asked for. The constructor throws
 * SyntaxException when the root or top page node has the wrong type, or when no pages are found.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The document catalog: the page tree flattened into a list, named destinations, outline,
 * AcroForm, base URI and metadata.
 */
class Catalog
{
	private XRef xref;
	private PDFDict dict;
	private ArrayList<Page> pages = new ArrayList<Page>();
	/**
	 * Parallel to pages; an entry is null when that page was not given by a reference.
	 */
	private ArrayList<PDFRef> pageRefs = new ArrayList<PDFRef>();
	private String baseURI;

	Catalog(XRef xrefA) throws SyntaxException
	{
		xref = xrefA;
		Object o = xref.fetch(xref.getRoot());
		if (!(o instanceof PDFDict))
			throw new SyntaxException("Catalog object is wrong type");
		dict = (PDFDict) o;
		Object pagesRef = dict.lookupNF("/Pages");
		Object pagesObj = dict.lookup("/Pages");
		if (!(pagesObj instanceof PDFDict))
			throw new SyntaxException("Top-level pages object is wrong type");
		readPageTree((PDFDict) pagesObj, pagesRef instanceof PDFRef ? (PDFRef) pagesRef : null, null, new HashSet<Integer>());
		if (pages.isEmpty())
			throw new SyntaxException("No pages in the document");
		Object uri = dict.lookup("/URI");
		if (uri instanceof PDFDict)
		{
			Object base = ((PDFDict) uri).lookup("/Base");
			if (base instanceof PDFString)
				baseURI = ((PDFString) base).getString();
		}
	}

	private void readPageTree(PDFDict node, PDFRef nodeRef, PageAttrs parent, HashSet<Integer> seen) throws SyntaxException
	{
		// The set holds object numbers only, so a node met twice is read once; nodes without a
		// reference are never marked.
		if (nodeRef != null && !seen.add(nodeRef.getNum()))
			return; // a loop in the page tree
		PageAttrs attrs = new PageAttrs(parent, node);
		Object kids = node.lookup("/Kids");
		if (!(kids instanceof PDFArray))
		{
			// A leaf, or a /Pages node without kids, which has no pages.
			if (node.lookup("/Type") != "/Pages")
			{
				pages.add(new Page(xref, pages.size() + 1, node, attrs));
				pageRefs.add(nodeRef);
			}
			return;
		}
		PDFArray arr = (PDFArray) kids;
		for (int i = 0; i < arr.getLength(); ++i)
		{
			// The raw entry keeps the reference, while get gives the object it points to.
			Object ref = arr.getNF(i);
			Object kid = arr.get(i);
			if (kid instanceof PDFDict)
				readPageTree((PDFDict) kid, ref instanceof PDFRef ? (PDFRef) ref : null, attrs, seen);
		}
	}

	int getNumPages()
	{
		return pages.size();
	}

	/** Page i, counting from 1. */
	Page getPage(int i)
	{
		// A number outside 1..getNumPages() makes the ArrayList throw IndexOutOfBoundsException.
		return pages.get(i - 1);
	}

	/** The number of the page with this reference, or 0. */
	int findPage(PDFRef ref)
	{
		for (int i = 0; i < pageRefs.size(); ++i)
		{
			if (ref.equals(pageRefs.get(i)))
				return i + 1;
		}
		return 0;
	}

	/** A named destination from /Dests or the /Dests name tree, or null. */
	LinkDest findDest(String name)
	{
		Object obj = null;
		Object dests = dict.lookup("/Dests");
		if (dests instanceof PDFDict)
			obj = ((PDFDict) dests).lookup(name.startsWith("/") ? name : ("/" + name).intern());
		if (obj == null)
		{
			Object names = dict.lookup("/Names");
			if (names instanceof PDFDict)
			{
				Object tree = ((PDFDict) names).lookup("/Dests");
				if (tree instanceof PDFDict)
					obj = findInNameTree((PDFDict) tree, name, 0);
			}
		}
		// A destination may be wrapped in a dictionary whose /D holds the array.
		if (obj instanceof PDFDict)
			obj = ((PDFDict) obj).lookup("/D");
		if (obj instanceof PDFArray)
		{
			try
			{
				return new LinkDest((PDFArray) obj);
			}
			catch (SyntaxException e)
			{
				// A badly formed destination array is reported, and the method returns null.
				PDFError.error(-1, e.getMessage());
			}
		}
		return null;
	}

	private Object findInNameTree(PDFDict node, String name, int depth)
	{
		// The depth limit of 32 stops the search in a tree with a loop or one that is too deep.
		if (depth > 32)
			return null;
		Object names = node.lookup("/Names");
		if (names instanceof PDFArray)
		{
			PDFArray arr = (PDFArray) names;
			// /Names alternates key and value; an odd last key without a value is ignored.
			for (int i = 0; i + 1 < arr.getLength(); i += 2)
			{
				Object key = arr.get(i);
				if (key instanceof PDFString && ((PDFString) key).getString().equals(name))
					return arr.get(i + 1);
			}
		}
		Object kids = node.lookup("/Kids");
		if (kids instanceof PDFArray)
		{
			PDFArray arr = (PDFArray) kids;
			for (int i = 0; i < arr.getLength(); ++i)
			{
				Object kid = arr.get(i);
				if (!(kid instanceof PDFDict))
					continue;
				Object limits = ((PDFDict) kid).lookup("/Limits");
				// A kid whose /Limits range, compared with String.compareTo, leaves out the name
				// is skipped; kids without two string limits are always searched.
				if (limits instanceof PDFArray && ((PDFArray) limits).getLength() == 2)
				{
					Object lo = ((PDFArray) limits).get(0), hi = ((PDFArray) limits).get(1);
					if (lo instanceof PDFString && hi instanceof PDFString
							&& (name.compareTo(((PDFString) lo).getString()) < 0 || name.compareTo(((PDFString) hi).getString()) > 0))
						continue;
				}
				Object found = findInNameTree((PDFDict) kid, name, depth + 1);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	Object getOutline()
	{
		return dict.lookup("/Outlines");
	}

	PDFDict getAcroForm()
	{
		Object o = dict.lookup("/AcroForm");
		return o instanceof PDFDict ? (PDFDict) o : null;
	}

	String getBaseURI()
	{
		return baseURI;
	}

	Object getStructTreeRoot()
	{
		return dict.lookup("/StructTreeRoot");
	}

	/** The /Metadata stream's text, or null. */
	String readMetadata()
	{
		Object o = dict.lookup("/Metadata");
		if (!(o instanceof PDFStream))
			return null;
		PDFStream s = (PDFStream) o;
		// Resetting makes the read start at the beginning of the stream; the bytes are then read
		// as UTF-8.
		s.reset();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = s.getChar()) != -1)
			b.write(c);
		s.close();
		return new String(b.toByteArray(), Charset.forName("UTF-8"));
	}
}
