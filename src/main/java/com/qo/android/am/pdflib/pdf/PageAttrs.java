/*
 * Computes one page-tree node's effective attributes. The constructor starts from the parent's
 * values, or from US Letter with no crop box at the root. It then overrides them with entries
 * present in this node's dictionary and forces the crop box inside the media box. Bleed, trim and
 * art boxes default to the crop box. Entries other than the four inherited ones come from this
 * node alone, and the getters return them only when they have the expected type.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * The attributes of a page node, with MediaBox, CropBox, Rotate and Resources inherited from its
 * parents. Boxes are in hundredths of a point; the crop box and the other boxes are clipped to the
 * media box.
 */
class PageAttrs
{
	private PDFRectangle mediaBox;
	private PDFRectangle cropBox;
	private boolean haveCropBox;
	private PDFRectangle bleedBox, trimBox, artBox;
	private int rotate;
	private Object lastModified;
	private Object boxColorInfo, group, metadata, pieceInfo, separationInfo, resources;

	PageAttrs(PageAttrs attrs, PDFDict dict)
	{
		if (attrs != null)
		{
			// Boxes are copied because clipTo changes them in place, which would otherwise alter
			// the parent's boxes.
			mediaBox = copy(attrs.mediaBox);
			cropBox = copy(attrs.cropBox);
			haveCropBox = attrs.haveCropBox;
			rotate = attrs.rotate;
			resources = attrs.resources;
		}
		else
		{
			// US Letter when nothing gives a media box.
			mediaBox = new PDFRectangle(0, 0, 61200, 79200);
			cropBox = copy(mediaBox);
			haveCropBox = false;
		}
		PDFRectangle r = PDFRectangle.parse(dict.lookup("/MediaBox"));
		if (r != null && r.isValid())
		{
			mediaBox = r;
			// A new media box replaces a crop box that was only a copy of the media box. A crop
			// box actually given by a parent is kept.
			if (!haveCropBox)
				cropBox = copy(r);
		}
		r = PDFRectangle.parse(dict.lookup("/CropBox"));
		if (r != null && r.isValid())
		{
			cropBox = r;
			haveCropBox = true;
		}
		cropBox.clipTo(mediaBox);
		// If clipping leaves nothing, the whole media box is used. For example, a crop box of 0 0
		// 100 100 against a media box of 200 200 300 300 clips to x1 200, x2 100, which is not
		// valid.
		if (!cropBox.isValid())
			cropBox = copy(mediaBox);
		bleedBox = box(dict, "/BleedBox");
		trimBox = box(dict, "/TrimBox");
		artBox = box(dict, "/ArtBox");
		Object o = dict.lookup("/Rotate");
		if (o instanceof Integer)
		{
			// Normalises to 0..359. For example, -90 % 360 is -90, which becomes 270, and 450
			// becomes 90.
			rotate = ((Integer) o).intValue() % 360;
			if (rotate < 0)
				rotate += 360;
		}
		lastModified = dict.lookup("/LastModified");
		boxColorInfo = dict.lookup("/BoxColorInfo");
		group = dict.lookup("/Group");
		metadata = dict.lookup("/Metadata");
		pieceInfo = dict.lookup("/PieceInfo");
		separationInfo = dict.lookup("/SeparationInfo");
		o = dict.lookup("/Resources");
		// Resources that are not a dictionary leave the inherited ones in place.
		if (o instanceof PDFDict)
			resources = o;
	}

	private static PDFRectangle copy(PDFRectangle r)
	{
		return r == null ? null : new PDFRectangle(r.x1, r.y1, r.x2, r.y2);
	}

	private PDFRectangle box(PDFDict dict, String key)
	{
		PDFRectangle r = PDFRectangle.parse(dict.lookup(key));
		// A missing box falls back to the crop box. A given box is clipped to the media box but,
		// unlike the crop box, is not checked for being empty.
		if (r == null)
			return copy(cropBox);
		r.clipTo(mediaBox);
		return r;
	}

	PDFRectangle getMediaBox()
	{
		return mediaBox;
	}

	PDFRectangle getCropBox()
	{
		return cropBox;
	}

	boolean isCropped()
	{
		return haveCropBox;
	}

	PDFRectangle getBleedBox()
	{
		return bleedBox;
	}

	PDFRectangle getTrimBox()
	{
		return trimBox;
	}

	PDFRectangle getArtBox()
	{
		return artBox;
	}

	int getRotate()
	{
		return rotate;
	}

	String getLastModified()
	{
		return lastModified instanceof PDFString ? ((PDFString) lastModified).getString() : null;
	}

	PDFDict getBoxColorInfo()
	{
		return boxColorInfo instanceof PDFDict ? (PDFDict) boxColorInfo : null;
	}

	PDFDict getGroup()
	{
		return group instanceof PDFDict ? (PDFDict) group : null;
	}

	PDFStream getMetadata()
	{
		return metadata instanceof PDFStream ? (PDFStream) metadata : null;
	}

	PDFDict getPieceInfo()
	{
		return pieceInfo instanceof PDFDict ? (PDFDict) pieceInfo : null;
	}

	PDFDict getSeparationInfo()
	{
		return separationInfo instanceof PDFDict ? (PDFDict) separationInfo : null;
	}

	PDFDict getResourceDict()
	{
		return (PDFDict) resources;
	}
}
