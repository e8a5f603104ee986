/*
 * Opens a PDF from a file name, an open RandomAccessFile or an existing BaseStream, then parses it
 * in a fixed order in setup: header scan, cross-reference table, encryption check, catalog,
 * outline. Each constructor calls close on the three listed parse exceptions, so the stream and
 * file are released before the exception is rethrown. After that, most accessors delegate either
 * to the XRef (document info, permissions, encryption) or to the Catalog (pages, destinations,
 * links, rendering). If guiData is a PDFObserver, it receives loading progress and can cancel
 * setup partway, which leaves catalog or outline null.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.render.PDFObserver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class PDFDoc
{
	private String fileName;
	private RandomAccessFile file;
	private BaseStream str;
	private XRef xref;
	private Catalog catalog;
	private Outline outline;
	/**
	 * The "%PDF-" header is searched for only within the first 1024 bytes; the same value sizes
	 * the header buffer.
	 */
	private static final int headerSearchSize = 1024;

	/**
	 * setup treats this as a progress observer only when it is a PDFObserver; otherwise it is just
	 * stored and returned by getGUIData.
	 */
	Object guiData;

	// PDF version
	private double pdfVersion;

	// Constructor for open files.
	PDFDoc(RandomAccessFile fileA, String ownerPassword, String userPassword, Object paramGuiData) throws DamagedException, EncryptedException, BadCatalogException
	{
		file = fileA;
		guiData = paramGuiData;
		xref = null;
		catalog = null;
		outline = null;

		// fileName is never assigned in this constructor, so getFileName returns null for
		// documents opened this way.
		str = new FileStream(file, 0, false, 0, null);
		try
		{
			setup(ownerPassword, userPassword);
		}
		catch (DamagedException e)
		{
			close();
			throw e;
		}
		catch (EncryptedException e)
		{
			close();
			throw e;
		}
		catch (BadCatalogException e)
		{
			close();
			throw e;
		}
	}

	// Constructor for streams.
	PDFDoc(BaseStream strA, String ownerPassword, String userPassword, Object paramGuiData) throws DamagedException, EncryptedException, BadCatalogException
	{
		guiData = paramGuiData;

		if (strA.getFileName() != null)
			fileName = strA.getFileName();
		else
			fileName = null;
		// With file null, close shuts only the stream, and getFileSize falls back to the stream's
		// length.
		file = null;
		str = strA;
		xref = null;
		catalog = null;
		outline = null;

		try
		{
			setup(ownerPassword, userPassword);
		}
		catch (DamagedException e)
		{
			close();
			throw e;
		}
		catch (EncryptedException e)
		{
			close();
			throw e;
		}
		catch (BadCatalogException e)
		{
			close();
			throw e;
		}
	}

	// Constructor for files.
	PDFDoc(String fileNameA, String ownerPassword, String userPassword, Object paramGuiData) throws OpenFileException, DamagedException, EncryptedException, BadCatalogException
	{
		guiData = paramGuiData;

		fileName = fileNameA;
		file = null;
		str = null;
		xref = null;
		catalog = null;
		outline = null;

		// try to open file
		try
		{
			// A missing or unreadable path surfaces as FileNotFoundException, which is rethrown as
			// OpenFileException carrying the name; nothing needs closing yet at that point.
			file = new RandomAccessFile(fileName, "r");
		}
		catch (FileNotFoundException e)
		{
			throw new OpenFileException("Couldn't open file '" + fileName + "'");
		}

		// create stream
		str = new FileStream(file, 0, false, 0, null);
		try
		{
			setup(ownerPassword, userPassword);
		}
		catch (DamagedException e)
		{
			close();
			throw e;
		}
		catch (EncryptedException e)
		{
			close();
			throw e;
		}
		catch (BadCatalogException e)
		{
			close();
			throw e;
		}
	}

	// Reads header, xref table, encryption, catalog and outline, reporting progress to the observer.
	private void setup(String ownerPassword, String userPassword) throws DamagedException, EncryptedException, BadCatalogException
	{
		// Rewinds first so checkHeader reads from byte 0, even if the caller's stream was already
		// read.
		str.reset();

		PDFObserver observer = null;
		if (guiData instanceof PDFObserver)
			observer = (PDFObserver) guiData;

		// check header
		checkHeader();

		if (observer != null)
		{
			// Progress is reported at 10, 50, 85 and 100 percent as each stage finishes.
			observer.pdfUpdate(PDFObserver.DOC_LOADING, 10);
		}

		xref = new XRef(str, observer);
		// A cancel returns without throwing, so the constructor succeeds with catalog (and then
		// outline) still null; getNumPages and the page methods would then fail on the null
		// catalog.
		if (observer != null && observer.pdfCancelled())
		{
			return;
		}
		// Must run after the XRef exists because it reads the trailer, and before the Catalog is
		// built, so the decryption keys are already set in xref when catalog objects are fetched.
		if (!checkEncryption(ownerPassword, userPassword))
		{
			throw new EncryptedException();
		}
		if (observer != null)
		{
			observer.pdfUpdate(PDFObserver.DOC_LOADING, 50);
		}

		try
		{
			catalog = new Catalog(xref);
		}
		catch (SyntaxException se)
		{
			// A syntax error in the catalog becomes BadCatalogException with the same message,
			// which makes the constructor close the document.
			throw new BadCatalogException(se.getMessage());
		}
		if (observer != null && observer.pdfCancelled())
		{
			return;
		}
		if (observer != null)
		{
			observer.pdfUpdate(PDFObserver.DOC_LOADING, 85);
		}

		outline = new Outline(catalog.getOutline(), xref);
		if (observer != null)
		{
			observer.pdfUpdate(PDFObserver.DOC_LOADING, 100);
		}
	}

	/**
	 * Closes the stream, then the file with IOException ignored, then clears the object cache and
	 * drops xref; catalog and outline are kept, so after close any method that goes through xref
	 * throws NullPointerException.
	 */
	void close()
	{
		str.close();

		if (file != null)
		{
			try
			{
				file.close();
			}
			catch (IOException e)
			{
			}
		}

		if (xref != null)
		{
			if (xref.objCache != null)
			{
				xref.objCache.clear();
			}
			xref = null;
		}
	}

	/**
	 * Returns true when the trailer has no /Encrypt dictionary. Otherwise it returns true only
	 * when SecurityHandler.make yields a handler and that handler accepts the passwords; in that
	 * case the permissions and file key are copied into xref. A null handler gives false, which
	 * setup turns into EncryptedException.
	 */
	boolean checkEncryption(String ownerPassword, String userPassword)
	{
		Object encrypt = xref.getTrailerDict().lookup("/Encrypt");
		boolean ok;
		if (encrypt instanceof PDFDict)
		{
			SecurityHandler secHdlr;
			if ((secHdlr = SecurityHandler.make(this, encrypt)) != null)
			{
				if (secHdlr.checkEncryption(ownerPassword, userPassword))
				{
					xref.setEncryption(secHdlr.getPermissionFlags(), secHdlr.getOwnerPasswordOk(), secHdlr.getFileKey(), secHdlr.getFileKeyLength(), secHdlr.getEncVersion(), secHdlr.getEncAlgorithm());
					ok = true;
				}
				else
				{
					ok = false;
				}
			}
			else
			{
				ok = false;
			}
		}
		else
		{
			ok = true;
		}

		return ok;
	}

	// Get the PDF header version number.
	void checkHeader()
	{
		// Reset to 0, so a missing header or an unparsable version leaves getPDFVersion returning
		// 0.
		pdfVersion = 0;
		StringBuffer pdfHdr = new StringBuffer(headerSearchSize);

		// look for PDF header
		for (int i = 0; i < headerSearchSize; i++)
		{
			int c;
			// Reads up to 1024 characters and stops early at end of stream, so a short file yields
			// a shorter buffer.
			if ((c = str.getChar()) == -1)
			{
				break;
			}
			pdfHdr.append((char) c);
		}
		String fileHeader = pdfHdr.toString();

		int headerIndex = fileHeader.indexOf("%PDF-");
		if (headerIndex < 0)
		{
			PDFError.error(-1, "May not be a PDF file (continuing anyway)");
			return;
		}

		// This is reached only when the header was found; if junk precedes it, for example "%PDF-"
		// at index 3, the stream's start moves by 3.
		str.moveStart(headerIndex);

		int spaceIndex;
		// The version runs from just after the five characters "%PDF-" up to the first Lexer space
		// or the end of the buffer; for "%PDF-1.4\n" at index 0, this is substring(5, 8), which is
		// "1.4".
		for (spaceIndex = headerIndex + 5; spaceIndex < fileHeader.length(); spaceIndex++)
		{
			char c = fileHeader.charAt(spaceIndex);
			if (Lexer.isSpace(c))
			{
				break;
			}
		}

		try
		{
			pdfVersion = Double.parseDouble(fileHeader.substring(headerIndex + 5, spaceIndex));
			// The 0.0001 margin lets 1.7 pass despite floating-point rounding; "1.8" only logs a
			// warning and parsing continues.
			if (pdfVersion > 1.7001)
			{
				PDFError.error(-1, "PDF version " + fileHeader.substring(headerIndex + 5, spaceIndex) + " -- supports version 1.7 (continuing anyway)");
			}
		}
		catch (NumberFormatException e)
		{
			// Also reached when the header ends the buffer with no version text, because parsing
			// the empty substring throws; pdfVersion stays 0.
			PDFError.error(-1, "Weird PDF version string '" + fileHeader.substring(headerIndex + 5, spaceIndex) + " '(continuing anyway)");
		}
	}

	// Get the PDF version number.
	double getPDFVersion()
	{
		return pdfVersion;
	}

	// Get the xref table.
	XRef getXRef()
	{
		return xref;
	}

	// Get the catalog.
	Catalog getCatalog()
	{
		return catalog;
	}

	String getFileName()
	{
		return fileName;
	}

	// Return the size of the PDF file.
	long getFileSize()
	{
		// The file length takes precedence over the stream length; the method returns 0 on
		// IOException or when neither file nor stream exists.
		try
		{
			if (file != null)
			{
				return file.length();
			}
			else if (str != null)
			{
				return str.getLength();
			}
		}
		catch (IOException e)
		{

		}
		return 0;
	}

	// Shortcuts to get the most commonly used fields.
	Object getDocInfo()
	{
		return xref.getDocInfo();
	}

	Object getDocInfoNF()
	{
		return xref.getDocInfoNF();
	}

	Object getGUIData()
	{
		return guiData;
	}

	int getNumPages()
	{
		return catalog.getNumPages();
	}

	Object getStructTreeRoot()
	{
		return catalog.getStructTreeRoot();
	}

	Outline getOutline()
	{
		return outline;
	}

	// Get page parameters.
	int getPageMediaWidth(int page)
	{
		return catalog.getPage(page).getMediaWidth();
	}

	int getPageMediaHeight(int page)
	{
		return catalog.getPage(page).getMediaHeight();
	}

	int getPageCropWidth(int page)
	{
		return catalog.getPage(page).getCropWidth();
	}

	int getPageCropHeight(int page)
	{
		return catalog.getPage(page).getCropHeight();
	}

	int getPageRotate(int page)
	{
		return catalog.getPage(page).getRotate();
	}

	// Return a string representation of the metadata.
	String readMetadata()
	{
		return catalog.readMetadata();
	}

	// Functions to check permissions: print, copy, change, add notes.
	boolean okToPrint(boolean ignoreOwnerPW)
	{
		return xref.okToPrint(ignoreOwnerPW);
	}

	boolean okToCopy(boolean ignoreOwnerPW)
	{
		return xref.okToCopy(ignoreOwnerPW);
	}

	boolean okToChange(boolean ignoreOwnerPW)
	{
		return xref.okToChange(ignoreOwnerPW);
	}

	boolean okToAddNotes(boolean ignoreOwnerPW)
	{
		return xref.okToAddNotes(ignoreOwnerPW);
	}

	// Return true if the file begins with a linearization dictionary.
	boolean isLinearized()
	{
		PDFObject parser1Obj1 = new PDFObject();
		PDFObject parser1Obj2 = new PDFObject();
		PDFObject parser1Obj3 = new PDFObject();
		PDFObject parser1Obj4 = new PDFObject();
		// Parses the first four objects, starting at the stream's start offset, from a separate
		// substream, so the main stream's position is not disturbed.
		Lexer lexer = new Lexer(xref, str.makeSubStream(str.getStart(), false, 0, null));
		Parser parser = new Parser(xref, lexer, true);
		parser.getObj(parser1Obj1);
		parser.getObj(parser1Obj2);
		parser.getObj(parser1Obj3);
		parser.getObj(parser1Obj4);

		// check for linearized file: "num num obj <<dict>>"
		if (parser1Obj1.type == 1 && parser1Obj2.type == 1 && parser1Obj3.type == 5 && parser1Obj3.obj == "obj" && parser1Obj4.type == 8)
		{
			Object linearizedObj = ((PDFDict) parser1Obj4.obj).lookup("/Linearized");
			// /Linearized must be a number greater than zero; a missing entry, a non-number, zero
			// or a negative value gives false.
			if (linearizedObj instanceof Number)
			{
				double linearized = ((Number) linearizedObj).doubleValue();
				if (linearized > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Look up a GoTo destination.
	 */
	LinkDest findDest(String name)
	{
		return catalog.findDest(name);
	}

	Links getLinks(int page)
	{
		return catalog.getPage(page).getLinks(catalog);
	}

	void processLinks(OutputDev out, int page)
	{
		catalog.getPage(page).processLinks(out, catalog);
	}

	int findPage(PDFRef ref)
	{
		return catalog.findPage(ref);
	}

	/**
	 * The page range is inclusive, and nothing is drawn when firstPage > lastPage. The nested
	 * synchronized displayPage call re-enters the same monitor, which Java allows, so one document
	 * renders one page at a time.
	 */
	synchronized void displayPages(OutputDev out, int firstPage, int lastPage, int hDPI, int vDPI, int rotate, boolean useMediaBox, boolean upsideDown, boolean printing)
	{
		for (int page = firstPage; page <= lastPage; ++page)
		{
			displayPage(out, page, hDPI, vDPI, rotate, useMediaBox, upsideDown, printing);
		}
	}

	/**
	 * Display a slice of a page.
	 */
	synchronized void displayPageSlice(OutputDev out, int page, int hDPI, int vDPI, int rotate, boolean useMediaBox, boolean upsideDown, boolean printing,
			int sliceX, int sliceY, int sliceW, int sliceH)
	{

		catalog.getPage(page).displaySlice(out, hDPI, vDPI, rotate, useMediaBox, upsideDown, sliceX, sliceY, sliceW, sliceH, printing, catalog);

	}

	/**
	 * Display a single page.
	 */
	synchronized void displayPage(OutputDev out, int page, int hDPI, int vDPI, int rotate, boolean useMediaBox, boolean upsideDown, boolean printing)
	{
		catalog.getPage(page).display(out, hDPI, vDPI, rotate, useMediaBox, upsideDown, printing, catalog);
	}

	BaseStream getBaseStream()
	{
		return str;
	}

	boolean isEncrypted()
	{
		return xref.isEncrypted();
	}

}
