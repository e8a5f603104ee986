/*
 * Serializes paragraph properties as WordprocessingML by writing literal tags and attributes
 * straight to an OutputStream. writeParagraphProperties collects the pPr children in an in-memory
 * buffer, using writeBorder for each border side, writeFrameProperties, the static
 * writeSectionProperties for the section element given at construction, the inherited writeIndent,
 * and RunPropertiesWriter for shading and run properties. It emits the pPr wrapper only when that
 * buffer is non-empty. The parent and section element passed to the constructor are applied to
 * every paragraph this instance writes, and marshall is the generic entry point that casts its
 * argument and delegates.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/** Convert paragraph Properties to OutputStream. */
public class ParagraphPropertiesMarshaller extends IndentMarshaller {
	/**
	 * When non-null, set as the parent of each paragraph's properties before those properties are
	 * read further.
	 */
	private XmlElement parent = null;
	/**
	 * When non-null, written as a complete sectPr inside every pPr this instance produces.
	 */
	private SectionPropertiesElement frameProperties;

	/** Create a new ParagraphPropertiesMarshaller. */

	public ParagraphPropertiesMarshaller(XmlElement parent,
            SectionPropertiesElement frameProperties) {
		super();
		this.parent = parent;
		this.frameProperties = frameProperties;
	}

	/**
	 * Writes only attributes, never the element name or closing tag: the caller opens the border
	 * element and writes '/>' afterwards. String fields are skipped when null and numeric fields
	 * when zero, and each getter maps to the attribute shown in the code, for example getColor to
	 * w:sz and getIndex to w:space.
	 */
	private void writeBorder(ShapeInfo border, OutputStream outputStream)
            throws IOException {
		if (border.getTitle() != null) {
			outputStream.write(" w:val=\"".getBytes());
			outputStream.write(border.getTitle().getBytes());
			outputStream.write("\"".getBytes());
		}
		if (border.getColor() != 0) {
			outputStream.write(" w:sz=\"".getBytes());
			outputStream.write(String.valueOf(border.getColor()).getBytes());
			outputStream.write("\"".getBytes());
		}
		if (border.getIndex() != 0) {
			outputStream.write(" w:space=\"".getBytes());
			outputStream.write(String.valueOf(border.getIndex()).getBytes());
			outputStream.write("\"".getBytes());
		}
		// w:color is always written: "auto" when visible, otherwise the type as lowercase hex
		// padded to six digits (for example, 255 becomes "0000ff").
		if (border.isVisible()) {
			outputStream.write(" w:color=\"auto\"".getBytes());
		} else {
			outputStream.write(" w:color=\"".getBytes());
			outputStream.write(String.format("%06x", border.getType()).getBytes());
			outputStream.write("\"".getBytes());
		}
		// The selected and locked flags are written only when true; false leaves the attribute
		// out.
		if (border.isSelected()) {
			outputStream.write(" w:frame=\"true\"".getBytes());
		}
		if (border.isLocked()) {
			outputStream.write(" w:shadow=\"true\"".getBytes());
		}
		// The theme attributes take the name, font name and alt text verbatim.
		if (border.getName() != null) {
			outputStream.write(" w:themeColor=\"".getBytes());
			outputStream.write(border.getName().getBytes());
			outputStream.write("\"".getBytes());
		}
		if (border.getFontName() != null) {
			outputStream.write(" w:themeShade=\"".getBytes());
			outputStream.write(border.getFontName().getBytes());
			outputStream.write("\"".getBytes());
		}
		if (border.getAltText() != null) {
			outputStream.write(" w:themeTint=\"".getBytes());
			outputStream.write(border.getAltText().getBytes());
			outputStream.write("\"".getBytes());
		}
	}

	/**
	 * Writes SectionProperties to an output stream.
	 * 
	 * @param sectionProperties
	 *            The SectionProperties to write.
	 * @param outputStream
	 *            The output stream to which the SectionProperties are written.
	 * @throws IOException
	 *             If IO errors occur.
	 */
	public static void writeSectionProperties(
            SectionProperties sectionProperties, OutputStream outputStream)
            throws IOException {
		// A null argument writes nothing. Otherwise the children are emitted in a fixed order:
		// header/footer references, pgSz, pgMar, type, vAlign, then titlePg.
		if (sectionProperties != null) {
			outputStream.write("<w:sectPr>".getBytes());
            for (HeaderFooterReference reference
                    : (ArrayList<HeaderFooterReference>) sectionProperties.getHeaderFooterReferences()) {
				// Each reference becomes an empty headerReference or footerReference element,
				// chosen by isHeader, carrying its type and its r:id relationship id.
				outputStream.write(("<w:" + (reference.isHeader() ? "headerReference" : "footerReference"))
                        .getBytes());
				outputStream.write((" w:type=\"" + reference.getType() + "\""
                        + " r:id=\"" + reference.getId() + "\"").getBytes());
				outputStream.write("/>".getBytes());
			}
			// pgSz is emitted even when width, height and code are zero and the orientation is
			// empty, which yields a bare <w:pgSz/>.
			outputStream.write("<w:pgSz".getBytes());
			if (sectionProperties.getPageWidth() != 0) {
				outputStream.write(" w:w=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getPageWidth()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getPageHeight() != 0) {
				outputStream.write(" w:h=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getPageHeight()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getPaperCode() != 0) {
				outputStream.write(" w:code=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getPaperCode()).getBytes());
				outputStream.write("\"".getBytes());
			}
			// Orientation is written only when it is a non-empty string.
			if (sectionProperties.getPageOrientation() != null
                    && sectionProperties.getPageOrientation().length() > 0) {
				outputStream.write((" w:orient=\""
                        + sectionProperties.getPageOrientation()
                        + "\"").getBytes());
			}
			outputStream.write("/>".getBytes());

			// Zero margins are left out, but the gutter at the end is always written, so a zero
			// gutter still appears as w:gutter="0".
			outputStream.write("<w:pgMar".getBytes());
			if (sectionProperties.getMarginBottom() != 0) {
				outputStream.write(" w:bottom=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getMarginBottom()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getMarginTop() != 0) {
				outputStream.write(" w:top=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getMarginTop()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getMarginRight() != 0) {
				outputStream.write(" w:right=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getMarginRight()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getMarginLeft() != 0) {
				outputStream.write(" w:left=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getMarginLeft()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getMarginHeader() != 0) {
				outputStream.write(" w:header=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getMarginHeader()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (sectionProperties.getMarginFooter() != 0) {
				outputStream.write(" w:footer=\"".getBytes());
				outputStream.write(String.valueOf(
                        sectionProperties.getMarginFooter()).getBytes());
				outputStream.write("\"".getBytes());
			}
			outputStream.write(" w:gutter=\"".getBytes());
			outputStream.write(String.valueOf(
                    sectionProperties.getMarginGutter()).getBytes());
			outputStream.write("\"".getBytes());
			outputStream.write("/>".getBytes());

			String type = null;
			// Type codes 0 to 4 map to section break names; for example, 3 gives continuous. Any
			// other code leaves type null, and no w:type element is written.
			switch (sectionProperties.getType()) {
            case 0:
                type = "nextPage";
                break;
            case 1:
                type = "oddPage";
                break;
            case 2:
                type = "evenPage";
                break;
            case 3:
                type = "continuous";
                break;
            case 4:
                type = "nextColumn";
                break;
            default:
                break;
			}

			if (type != null) {
				outputStream.write(("<w:type w:val=\"" + type + "\"/>")
                        .getBytes());
			}

			// vAlign is written whenever it is non-null.
			if (sectionProperties.getVAlign() != null) {
				outputStream.write(("<w:vAlign w:val=\""
                        + sectionProperties.getVAlign() + "\"/>").getBytes());
			}

			// titlePg is a bare flag element that is written only when true.
			if (sectionProperties.isTitlePg()) {
				outputStream.write("<w:titlePg/>".getBytes());
			}

			outputStream.write("</w:sectPr>".getBytes());
		}
	}

	/**
	 * A null frame writes nothing. Otherwise framePr is always emitted, with zero numbers and null
	 * or empty strings left out, so a frame with nothing set still writes <w:framePr/>. The
	 * attribute order is fixed by the code, not by the input.
	 */
	private void writeFrameProperties(FrameProperties frame,
            OutputStream outputStream) throws IOException {
		if (frame != null) {
			outputStream.write("<w:framePr".getBytes());
			// anchorLock is a flag that is written only when true.
			if (frame.isAnchorLock()) {
				outputStream.write(" w:anchorLock=\"true\"".getBytes());
			}
			if (frame.getDropCap() != null && frame.getDropCap().length() > 0) {
				outputStream.write(" w:dropCap=\"".getBytes());
				outputStream.write(frame.getDropCap().getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getHeight() != 0) {
				outputStream.write(" w:h=\"".getBytes());
				outputStream.write(String.valueOf(frame.getHeight()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getHAnchor() != null && frame.getHAnchor().length() > 0) {
				outputStream.write(" w:hAnchor=\"".getBytes());
				outputStream.write(frame.getHAnchor().getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getHRule() != null && frame.getHRule().length() > 0) {
				outputStream.write(" w:hRule=\"".getBytes());
				outputStream.write(frame.getHRule().getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getHSpace() != 0) {
				outputStream.write(" w:hSpace=\"".getBytes());
				outputStream.write(String.valueOf(frame.getHSpace()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getLines() != 0) {
				outputStream.write(" w:lines=\"".getBytes());
				outputStream
						.write(String.valueOf(frame.getLines()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getVAnchor() != null && frame.getVAnchor().length() > 0) {
				outputStream.write(" w:vAnchor=\"".getBytes());
				outputStream.write(frame.getVAnchor().getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getVSpace() != 0) {
				outputStream.write(" w:vSpace=\"".getBytes());
				outputStream.write(String.valueOf(frame.getVSpace()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getWidth() != 0) {
				outputStream.write(" w:w=\"".getBytes());
				outputStream.write(String.valueOf(frame.getWidth()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getWrap() != null && frame.getWrap().length() > 0) {
				outputStream.write(" w:wrap=\"".getBytes());
				outputStream.write(frame.getWrap().getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getX() != 0) {
				outputStream.write(" w:x=\"".getBytes());
				outputStream.write(String.valueOf(frame.getX()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getY() != 0) {
				outputStream.write(" w:y=\"".getBytes());
				outputStream.write(String.valueOf(frame.getY()).getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getXAlign() != null && frame.getXAlign().length() > 0) {
				outputStream.write(" w:xAlign=\"".getBytes());
				outputStream.write(frame.getXAlign().getBytes());
				outputStream.write("\"".getBytes());
			}
			if (frame.getYAlign() != null && frame.getYAlign().length() > 0) {
				outputStream.write(" w:yAlign=\"".getBytes());
				outputStream.write(frame.getYAlign().getBytes());
				outputStream.write("\"".getBytes());
			}
			outputStream.write("/>".getBytes());
		}
	}

	/**
	 * Writes XParagraphProperties to an output stream.
	 * 
	 * @param paragraphProperties
	 *            The paragraphProperties to write.
	 * @param outputStream
	 *            The output stream to which the XParagraphProperties are
	 *            written.
	 * @throws IOException
	 *             If IO errors occur.
	 */

	public void writeParagraphProperties(XParagraphProperties paragraphProperties,
            OutputStream outputStream) throws IOException {

		// Children are buffered rather than written directly, so the pPr wrapper can be left out
		// entirely when no child is produced. paragraphProperties must not be null, because its
		// getters are called without a check.
		BufferExposingStream pStream = new BufferExposingStream();

		// An empty style name is treated like null and skipped.
		if (paragraphProperties.getStyleName() != null
                && !paragraphProperties.getStyleName().equals("")) {
			pStream.write(("<w:pStyle w:val=\""
                    + paragraphProperties.getStyleName() + "\"/>").getBytes());
		}

		// This changes the caller's properties object and runs before the list properties are
		// read.
		if (parent != null) {
			paragraphProperties.setParent(parent);
		}
		ParagraphNumbering listProperties = paragraphProperties
                .getListProperties();
		// The level comes from getCount and the numbering id from getType; both are written as
		// numbers inside numPr.
		if (listProperties != null) {
			pStream.write("<w:numPr>".getBytes());
			pStream.write(("<w:ilvl w:val=\""
                    + String.valueOf(listProperties.getCount()) + "\"/>")
                    .getBytes());
			pStream.write(("<w:numId w:val=\""
                    + String.valueOf(listProperties.getType()) + "\"/>")
                    .getBytes());
			pStream.write("</w:numPr>".getBytes());
		}

		// Alignment goes to w:jc and vertical alignment to w:textAlignment; each is skipped when
		// isNullOrEmpty holds for it.
		if (!isNullOrEmpty(paragraphProperties.getAlignment())) {
			pStream.write(("<w:jc w:val=\""
                    + paragraphProperties.getAlignment() + "\"/>").getBytes());
		}
		if (!isNullOrEmpty(paragraphProperties.getVerticalAlignment())) {
			pStream.write(
                    ("<w:textAlignment w:val=\""
                            + paragraphProperties.getVerticalAlignment()
                            + "\"/>").getBytes());
		}

		// Each boolean flag in this method is written with an explicit w:val="true" only when set.
		// A false value emits nothing, so these flags never appear as false in the output.
		if (paragraphProperties.isKeepWithNext()) {
			pStream.write("<w:keepNext w:val=\"true\"/>".getBytes());
		}
		if (paragraphProperties.isKeepLines()) {
			pStream.write("<w:keepLines w:val=\"true\"/>".getBytes());
		}
		if (paragraphProperties.isPageBreakBefore()) {
			pStream.write("<w:pageBreakBefore w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.isWidow()) {
			pStream.write("<w:widowControl w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.isMirrorIndents()) {
			pStream.write("<w:mirrorIndents w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.isAdjustRightInd()) {
			pStream.write("<w:adjustRightInd w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.isAutoSpaceDE()) {
			pStream.write("<w:autoSpaceDE w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.isAutoSpaceDN()) {
			pStream.write("<w:autoSpaceDN w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.isBidi()) {
			pStream.write("<w:bidi w:val=\"true\"/>".getBytes());
		}

		// cnfStyle here and divID below skip null, empty and the string "-1", which this code
		// treats as unset.
		if (paragraphProperties.getCnfStyle() != null
                && !paragraphProperties.getCnfStyle().equals("")
                && !paragraphProperties.getCnfStyle().equals("-1")) {
			pStream.write("<w:cnfStyle w:val=\"".getBytes());
			pStream.write(paragraphProperties.getCnfStyle().getBytes());
			pStream.write("\"/>".getBytes());
		}

		if (paragraphProperties.isContextualSpacing()) {
			pStream.write("<w:contextualSpacing w:val=\"true\"/>".getBytes());
		}

		if (paragraphProperties.getDivID() != null
                && !paragraphProperties.getDivID().equals("")
                && !paragraphProperties.getDivID().equals("-1")) {
			pStream.write("<w:divID w:val=\"".getBytes());
			pStream.write(paragraphProperties.getDivID().getBytes());
			pStream.write("\"/>".getBytes());
		}

		if (paragraphProperties.isKinsoku()) {
			pStream.write("<w:kinsoku w:val=\"true\"/>".getBytes());
		}

		// The outline level uses "-1.0" as its unset value instead of "-1".
		if (!isNullOrEmpty(paragraphProperties.getOutlineLvl())
                && !paragraphProperties.getOutlineLvl().equals("-1.0")) {
			pStream.write(("<w:outlineLvl w:val=\""
                    + paragraphProperties.getOutlineLvl() + "\"/>").getBytes());
		}

		if (paragraphProperties.isOverflowPunct()) {
			pStream.write("<w:overflowPunct w:val=\"true\"/>".getBytes());
		}

		// Numeric spacing uses -1 as unset. For example, after=120, before=-1, line=240 writes
		// <w:spacing w:after="120" w:line="240"/>. A line rule set on its own, with all three
		// values at -1, is dropped, because it is written only inside this element.
		if (paragraphProperties.getSpacingAfter() != -1
                || paragraphProperties.getSpacingBefore() != -1
                || paragraphProperties.getSpacingLine() != -1) {
			pStream.write("<w:spacing".getBytes());
			if (paragraphProperties.getSpacingAfter() != -1) {
				pStream.write(" w:after=\"".getBytes());
				pStream.write(String.valueOf(
                        paragraphProperties.getSpacingAfter()).getBytes());
				pStream.write("\"".getBytes());
			}
			if (paragraphProperties.getSpacingBefore() != -1) {
				pStream.write(" w:before=\"".getBytes());
				pStream.write(String.valueOf(
                        paragraphProperties.getSpacingBefore()).getBytes());
				pStream.write("\"".getBytes());
			}
			if (paragraphProperties.getSpacingLine() != -1) {
				pStream.write(" w:line=\"".getBytes());
				pStream.write(String.valueOf(
                        paragraphProperties.getSpacingLine()).getBytes());
				pStream.write("\"".getBytes());
			}
			if (paragraphProperties.getSpacingLineRule() != null
                    && paragraphProperties.getSpacingLineRule().length() > 0) {
				pStream.write(" w:lineRule=\"".getBytes());
				pStream.write(paragraphProperties.getSpacingLineRule()
                        .getBytes());
				pStream.write("\"".getBytes());
			}
			// The spacing element is closed as empty, since it carries only attributes.
			pStream.write("/>".getBytes());
		}

		// Indentation is delegated to writeIndent, inherited from IndentMarshaller, which writes
		// into the same buffer.
		if (paragraphProperties.getIndentationProperties() != null) {
			writeIndent(paragraphProperties.getIndentationProperties(),
					pStream);
		}

		// pBdr is opened only if at least one side exists. The sides follow the fixed order
		// between, bottom, left, right, top, bar; each is opened here, filled by writeBorder and
		// closed with '/>'.
		if (paragraphProperties.getBorderBetween() != null
				|| paragraphProperties.getBorderBottom() != null
				|| paragraphProperties.getBorderLeft() != null
				|| paragraphProperties.getBorderRight() != null
				|| paragraphProperties.getBorderTop() != null
				|| paragraphProperties.getBorderBar() != null) {
			pStream.write("<w:pBdr>".getBytes());

			if (paragraphProperties.getBorderBetween() != null) {
				pStream.write("<w:between".getBytes());
				writeBorder(paragraphProperties.getBorderBetween(), pStream);
				pStream.write("/>".getBytes());
			}

			if (paragraphProperties.getBorderBottom() != null) {
				pStream.write("<w:bottom".getBytes());
				writeBorder(paragraphProperties.getBorderBottom(), pStream);
				pStream.write("/>".getBytes());
			}

			if (paragraphProperties.getBorderLeft() != null) {
				pStream.write("<w:left".getBytes());
				writeBorder(paragraphProperties.getBorderLeft(), pStream);
				pStream.write("/>".getBytes());
			}

			if (paragraphProperties.getBorderRight() != null) {
				pStream.write("<w:right".getBytes());
				writeBorder(paragraphProperties.getBorderRight(), pStream);
				pStream.write("/>".getBytes());
			}

			if (paragraphProperties.getBorderTop() != null) {
				pStream.write("<w:top".getBytes());
				writeBorder(paragraphProperties.getBorderTop(), pStream);
				pStream.write("/>".getBytes());
			}

			if (paragraphProperties.getBorderBar() != null) {
				pStream.write("<w:bar".getBytes());
				writeBorder(paragraphProperties.getBorderBar(), pStream);
				pStream.write("/>".getBytes());
			}

			pStream.write("</w:pBdr>".getBytes());
		}

		// The section element supplied to the constructor, not anything taken from the paragraph,
		// is written here, after the borders and before the frame.
		if (frameProperties != null) {
			writeSectionProperties(frameProperties, pStream);
		}

		// writeFrameProperties handles a null frame itself, so no check is needed here.
		writeFrameProperties(paragraphProperties.getFrameProperties(), pStream);

		// Shading is handed to RunPropertiesWriter.writeShading without a null check here.
		RunPropertiesWriter.writeShading(paragraphProperties.getShading(),
				pStream);

		// Character properties become a run properties block nested inside pPr, written last by a
		// fresh RunPropertiesWriter for each paragraph.
		if (paragraphProperties.getCharacterProperties() != null) {
			RunPropertiesWriter runPropertiesWriter = new RunPropertiesWriter();
			runPropertiesWriter.writeRunProperties(
                    paragraphProperties.getCharacterProperties(), pStream);
		}

		// Only the first size() bytes of the exposed buffer are copied to the real stream, between
		// the pPr tags.
		if (pStream.size() > 0) {
			outputStream.write("<w:pPr>".getBytes());
			outputStream.write(pStream.getBuffer(), 0, pStream.size());
			outputStream.write("</w:pPr>".getBytes());
		}

	}

	/**
	 * Any argument that is not an XParagraphProperties fails with a ClassCastException.
	 */
	@Override
	public void marshall(Object o, OutputStream stream) throws IOException {
		writeParagraphProperties((XParagraphProperties)o, stream);
	}
}
