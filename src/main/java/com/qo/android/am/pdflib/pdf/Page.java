/*
 * Holds one PDF page's /Annots and /Contents entries, kept as indirect references until they are
 * used, and answers every box, rotation and metadata query through its PageAttrs. Rendering runs
 * through displaySlice: the output device first approves the request, the page's own rotation is
 * added to the caller's, makeBox turns the pixel slice into a user-space box, and a Gfx runs the
 * content stream. Annotations are then drawn on the same Gfx, with appearances generated first
 * when the AcroForm asks for it. References are fetched from xref again on each access and not
 * cached.
 */
package com.qo.android.am.pdflib.pdf;

class Page
{
	static final int	PAGEOBJSIZE	= 1200;
	private XRef		xref;
	private int			num;
	private PageAttrs	attrs;
	private Object		annots;
	private Object		contents;

	/**
	 * Both entries are read with lookupNF so references stay unresolved; an indirect reference, an
	 * array or absence is accepted, and any other type throws SyntaxException naming the page
	 * number.
	 */
	Page(final XRef xrefA, final int numA, final PDFDict pageDict, final PageAttrs attrsA) throws SyntaxException
	{
		this.xref = xrefA;
		this.num = numA;
		this.attrs = attrsA;
		this.annots = pageDict.lookupNF("/Annots");
		if (this.annots instanceof PDFRef || this.annots instanceof PDFArray || this.annots == null)
		{
		}
		else
		{
			throw new SyntaxException("Page annotations object (page " + this.num + ") is wrong type");
		}
		this.contents = pageDict.lookupNF("/Contents");
		if (this.contents instanceof PDFRef || this.contents instanceof PDFArray || this.contents == null)
		{
		}
		else
		{
			throw new SyntaxException("Page contents object (page " + this.num + ") is wrong type");
		}
	}

	/**
	 * The -1 slice values make makeBox skip its slice branch (it needs sliceW and sliceH >= 0), so
	 * the whole media or crop box is used.
	 */
	void display(final OutputDev out, final int hDpi, final int vDpi, final int rotate, final boolean useMediaBox, final boolean crop, final boolean printing, final Catalog catalog)
	{
		this.displaySlice(out, hDpi, vDpi, rotate, useMediaBox, crop, -1, -1, -1, -1, printing, catalog);
	}

	void displaySlice(final OutputDev out, final int hDpi, final int vDpi, final int rotate, final boolean useMediaBox, final boolean crop, final int sliceX, final int sliceY, final int sliceW, final int sliceH, final boolean printing, final Catalog catalog)
	{
		// Nothing is drawn when the device rejects the slice.
		if (out.checkPageSlice(this, hDpi, vDpi, rotate, useMediaBox, crop, sliceX, sliceY, sliceW, sliceH, printing, catalog))
		{
			// One correction step maps the sum into 0..359 only when it lies within -360..719,
			// e.g. page 270 plus caller 180 gives 450, then 90.
			int rotate2 = this.getRotate() + rotate;
			if (rotate2 >= 360)
			{
				rotate2 -= 360;
			}
			else if (rotate2 < 0)
			{
				rotate2 += 360;
			}
			final PDFRectangle box = new PDFRectangle();
			// ok is makeBox's crop result; it is false for a full crop-box render, so Gfx then
			// gets no crop box to clip against.
			final boolean ok = this.makeBox(hDpi, vDpi, rotate2, useMediaBox, out.upsideDown(), sliceX, sliceY, sliceW, sliceH, box, crop);
			final PDFRectangle cropBox = this.getCropBox();
			final Gfx gfx = new Gfx(this.xref, out, this.num, this.attrs.getResourceDict(), hDpi, vDpi, box, ok ? cropBox : null, rotate2);
			if (!out.cancelled())
			{
				// Contents may be a reference to a stream or an array of streams; only the
				// reference is resolved here.
				Object pageContents = this.contents;
				if (pageContents instanceof PDFRef)
				{
					pageContents = this.xref.fetch((PDFRef) pageContents);
				}
				if (pageContents != null)
				{
					// Saving and restoring around the content means annotations are drawn from the
					// graphics state Gfx had before the page content changed it.
					gfx.saveState();
					gfx.display(pageContents);
					gfx.restoreState();
				}
				final Annots annotList = new Annots(this.xref, catalog, this.getAnnots());
				PDFDict acroForm;
				// Any AcroForm value that is not a dictionary is treated as absent.
				if (catalog.getAcroForm() instanceof PDFDict)
				{
					acroForm = catalog.getAcroForm();
				}
				else
				{
					acroForm = null;
				}
				if (acroForm != null)
				{
					final Object needAppearances = acroForm.lookup("/NeedAppearances");
					// Appearances are generated only when /NeedAppearances is present and true,
					// and must be generated before the drawing loop below.
					if (needAppearances instanceof Boolean && ((Boolean) needAppearances).booleanValue())
					{
						annotList.generateAppearances(acroForm);
					}
				}
				// out.dump is called only when at least one annotation was drawn.
				if (annotList.getNumAnnots() > 0)
				{
					for (int i = 0; i < annotList.getNumAnnots(); ++i)
					{
						annotList.getAnnot(i).draw(gfx, printing);
					}
					out.dump();
				}
				gfx.done();
			}
		}
	}

	Object getAnnots()
	{
		return (this.annots instanceof PDFRef) ? this.xref.fetch((PDFRef) this.annots) : this.annots;
	}

	PDFRectangle getArtBox()
	{
		return this.attrs.getArtBox();
	}

	PDFRectangle getBleedBox()
	{
		return this.attrs.getBleedBox();
	}

	PDFDict getBoxColorInfo()
	{
		return this.attrs.getBoxColorInfo();
	}

	Object getContents()
	{
		return (this.contents instanceof PDFRef) ? this.xref.fetch((PDFRef) this.contents) : this.contents;
	}

	PDFRectangle getCropBox()
	{
		return this.attrs.getCropBox();
	}

	/**
	 * Height and width come from the box corners, y2 - y1 and x2 - x1, in integer user units.
	 */
	int getCropHeight()
	{
		return this.attrs.getCropBox().y2 - this.attrs.getCropBox().y1;
	}

	int getCropWidth()
	{
		return this.attrs.getCropBox().x2 - this.attrs.getCropBox().x1;
	}

	/**
	 * Applies the same rotation normalization as displaySlice, builds a GfxState on the media or
	 * crop box and copies its six CTM entries into a new array.
	 */
	int[] getDefaultCTM(final int hDpi, final int vDpi, final int rotate, final boolean useMediaBox, final boolean upsideDown)
	{
		final int[] m = new int[6];
		int rotate2 = this.getRotate() + rotate;
		if (rotate2 >= 360)
		{
			rotate2 -= 360;
		}
		else if (rotate2 < 0)
		{
			rotate2 += 360;
		}
		final GfxState state = new GfxState(hDpi, vDpi, useMediaBox ? this.getMediaBox() : this.getCropBox(), rotate2, upsideDown);
		for (int i = 0; i < 6; ++i)
		{
			m[i] = state.getCTM()[i];
		}
		return m;
	}

	PDFDict getGroup()
	{
		return this.attrs.getGroup();
	}

	String getLastModified()
	{
		return this.attrs.getLastModified();
	}

	Links getLinks(final Catalog catalog)
	{
		// Links are built from the resolved annotations and the catalog's base URI.
		return new Links(this.getAnnots(), catalog.getBaseURI());
	}

	PDFRectangle getMediaBox()
	{
		return this.attrs.getMediaBox();
	}

	int getMediaHeight()
	{
		return this.attrs.getMediaBox().y2 - this.attrs.getMediaBox().y1;
	}

	int getMediaWidth()
	{
		return this.attrs.getMediaBox().x2 - this.attrs.getMediaBox().x1;
	}

	PDFStream getMetadata()
	{
		return this.attrs.getMetadata();
	}

	int getNum()
	{
		return this.num;
	}

	PDFDict getPieceInfo()
	{
		return this.attrs.getPieceInfo();
	}

	PDFDict getResourceDict()
	{
		return this.attrs.getResourceDict();
	}

	int getRotate()
	{
		return this.attrs.getRotate();
	}

	PDFDict getSeparationInfo()
	{
		return this.attrs.getSeparationInfo();
	}

	PDFRectangle getTrimBox()
	{
		return this.attrs.getTrimBox();
	}

	boolean isCropped()
	{
		return this.attrs.isCropped();
	}

	/**
	 * Converts a device-pixel slice into user-space coordinates of the media or crop box at 72
	 * units per inch (pixels * 72 / dpi, truncated), choosing which slice axis runs along page x
	 * by rotation. The crop flag is returned unchanged except in the full crop-box case.
	 */
	boolean makeBox(final int hDpi, final int vDpi, final int rotate, final boolean useMediaBox, final boolean upsideDown, final int sliceX, final int sliceY, final int sliceW, final int sliceH, final PDFRectangle box, boolean crop)
	{
		final PDFRectangle mBox = this.getMediaBox();
		final PDFRectangle cBox = this.getCropBox();
		if (sliceW >= 0 && sliceH >= 0)
		{
			final PDFRectangle tBox = useMediaBox ? mBox : cBox;
			// At 90 degrees the device y axis runs along page x and device x runs up page y from
			// y1.
			if (rotate == 90)
			{
				if (upsideDown)
				{
					box.x1 = tBox.x1 + sliceY * 72 / vDpi;
					box.x2 = tBox.x1 + (sliceY + sliceH) * 72 / vDpi;
				}
				else
				{
					box.x1 = tBox.x2 - (sliceY + sliceH) * 72 / vDpi;
					box.x2 = tBox.x2 - sliceY * 72 / vDpi;
				}
				box.y1 = tBox.y1 + sliceX * 72 / hDpi;
				box.y2 = tBox.y1 + (sliceX + sliceW) * 72 / hDpi;
			}
			else if (rotate == 180)
			{
				// At 180 degrees device x is measured leftward from the right edge x2.
				box.x1 = tBox.x2 - (sliceX + sliceW) * 72 / hDpi;
				box.x2 = tBox.x2 - sliceX * 72 / hDpi;
				if (upsideDown)
				{
					box.y1 = tBox.y1 + sliceY * 72 / vDpi;
					box.y2 = tBox.y1 + (sliceY + sliceH) * 72 / vDpi;
				}
				else
				{
					box.y1 = tBox.y2 - (sliceY + sliceH) * 72 / vDpi;
					box.y2 = tBox.y2 - sliceY * 72 / vDpi;
				}
			}
			else if (rotate == 270)
			{
				if (upsideDown)
				{
					box.x1 = tBox.x2 - (sliceY + sliceH) * 72 / vDpi;
					box.x2 = tBox.x2 - sliceY * 72 / vDpi;
				}
				else
				{
					box.x1 = tBox.x1 + sliceY * 72 / vDpi;
					box.x2 = tBox.x1 + (sliceY + sliceH) * 72 / vDpi;
				}
				// At 270 degrees device x runs down page y from the top edge y2.
				box.y1 = tBox.y2 - (sliceX + sliceW) * 72 / hDpi;
				box.y2 = tBox.y2 - sliceX * 72 / hDpi;
			}
			else
			{
				// Rotation 0, and any value other than 90, 180 or 270, maps device x directly:
				// with x1 = 0, hDpi = 144, sliceX = 144 and sliceW = 288, box.x1 = 72 and box.x2 =
				// 216.
				box.x1 = tBox.x1 + sliceX * 72 / hDpi;
				box.x2 = tBox.x1 + (sliceX + sliceW) * 72 / hDpi;
				// For an upside-down device, y is measured down from the top edge y2.
				if (upsideDown)
				{
					box.y1 = tBox.y2 - (sliceY + sliceH) * 72 / vDpi;
					box.y2 = tBox.y2 - sliceY * 72 / vDpi;
				}
				else
				{
					box.y1 = tBox.y1 + sliceY * 72 / vDpi;
					box.y2 = tBox.y1 + (sliceY + sliceH) * 72 / vDpi;
				}
			}
		}
		else if (useMediaBox)
		{
			box.x1 = mBox.x1;
			box.y1 = mBox.y1;
			box.x2 = mBox.x2;
			box.y2 = mBox.y2;
		}
		else
		{
			box.x1 = cBox.x1;
			box.y1 = cBox.y1;
			box.x2 = cBox.x2;
			box.y2 = cBox.y2;
			// The box already equals the crop box, so there is nothing to clip further.
			crop = false;
		}
		return crop;
	}

	void processLinks(final OutputDev out, final Catalog catalog)
	{
		// Each link is handed to the device in annotation order.
		final Links links = this.getLinks(catalog);
		for (int i = 0; i < links.getNumLinks(); ++i)
		{
			out.processLink(links.getLink(i), catalog);
		}
	}
}
