/*
 * Turns Word paragraph properties into a CloneableRecord. convert resolves the style first, then
 * writes table placement, alignment, spacing, line spacing, contextual spacing and indents into a
 * fresh builder. It keeps alignment, spacing and line spacing in fields for the getters.
 * getBuilder returns the latest result, or null before any convert.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class ParagraphFormatter extends PropertyHolder {

	private CloneableRecord builder;
	private byte alignmentCode = 0;
	private int spacingBefore = 0;
	private int spacingAfter = 0;
	private LineSpacingDescriptor lineSpacing = null;
	private int leftIndent;
	private int rightIndent;
	private int hangingIndent;
	WordParagraph source;

	public ParagraphFormatter(WordDocumentModel document, ConversionContext anchor) {
		super(document, anchor);
	}

	public ParagraphFormatter(WordDocumentModel document, ConversionContext anchor, WordParagraph source) {
		super(document, anchor);
		this.source = source;
	}

	/**
	 * A null pi does nothing. Each non-null indent is copied on its own, through both the plain
	 * and the 80-suffixed setters, so absent values leave the record untouched.
	 */
	public static void copyParagraphProperties(CloneableRecord ppr, ParagraphIndent pi) {
		if(pi != null) {
			if(pi.getLeadingObject() != null) {
				ppr.setLeftIndent(Integer.valueOf(pi.getLeadingObject().intValue()));
			}

			if(pi.getLeadingFirst() != null) {
				ppr.setFirstLineIndent(Integer.valueOf(pi.getLeadingFirst().intValue()));
			}

			if(pi.getTrailing() != null) {
				ppr.setRightIndent(Integer.valueOf(pi.getTrailing().intValue()));
			}

			if(pi.getLeftObject() != null) {
				ppr.setLeftIndent80(Integer.valueOf(pi.getLeftObject().intValue()));
			}

			if(pi.getFirstLine() != null) {
				ppr.setFirstLineIndent80(Integer.valueOf(pi.getFirstLine().intValue()));
			}

			if(pi.getRightObject() != null) {
				ppr.setRightIndent80(Integer.valueOf(pi.getRightObject().intValue()));
			}
		}

	}

	/**
	 * The style id comes from ppr, or from the table default when ppr is null or its id is null or
	 * empty. The table then applies that style to ppr, and its result is returned.
	 */
	private XParagraphProperties resolveStyle(XParagraphProperties ppr) {
		StyleSheetRegistry table = this.documentModel.getTable();
		String styleId;
		if(ppr == null) {
			//use default style
			styleId = table.getDefaultParagraphStyleId();
		} else {
			styleId = ppr.getStyleId();
		}
		if(styleId == null || styleId.equals("")) {
			styleId = table.getDefaultParagraphStyleId();
		}

		ppr = table.applyParagraphProperties(ppr, styleId);
		return ppr;
	}

	public CloneableRecord getBuilder() {
		return builder;
	}

	public void convert(XParagraphProperties ppr) {
		builder = new CloneableRecord();
		XParagraphProperties cpr = resolveStyle(ppr);

		// Depth comes from getFlags: 2 gives depth 2 plus the inner-cell mark, while 1 gives only
		// the in-table mark.
		if(documentModel.isEmpty()) {
			builder.setInTable((byte)1);
			builder.setTableDepth(this.documentModel.getFlags());
			if(this.documentModel.getFlags() > 1) {
				builder.setInnerTableCell((byte)1);
			}
		}

		// Reset on each call. Matching ignores case: CENTER gives 1, RIGHT 2 and both 3. Any other
		// non-empty value writes flag 0, and null or empty writes nothing.
		alignmentCode = 0;
		String jcstr = cpr.getAlignment();
		if(jcstr != null && jcstr.length()>0) {
			if(jcstr.equalsIgnoreCase("CENTER")) {
				builder.setFlags((byte)1);
				alignmentCode = 1;
			} else if(jcstr.equalsIgnoreCase("RIGHT")) {
				builder.setFlags((byte)2);
				alignmentCode = 2;
			} else if(jcstr.equalsIgnoreCase("both")) {
				builder.setFlags((byte)3);
				alignmentCode = 3;
			} else {
				builder.setFlags((byte)0);
			}
		}

		ShapeInfo pbbr = cpr.getBorderBar();
		if(pbbr != null) {
			pbbr.getType();
		}

		CharacterFormatting paraNumPr = cpr.getCharacterProperties();
		if(paraNumPr != null) {
			paraNumPr.getFloatFontSize();
			String va = paraNumPr.getStringVerticalAlign();
			if(va != null && va.length()>0) {

			}
		}

		// A negative value is kept in the field but not written to the builder.
		spacingBefore = cpr.getSpacingBefore();
		if(spacingBefore >=0) {
			builder.setSize(spacingBefore);
		}
		spacingAfter = cpr.getSpacingAfter();
		resolveStyle(ppr).getSpacingAfter();
		if(spacingAfter >= 0) {
			builder.setBorder(spacingAfter);
		}

		// exact stores the value negated with second 0, atLeast stores the value with 0, and
		// anything else stores the value with 1; 240 exact gives -240. The short casts wrap values
		// outside the short range.
		int lineSpacing = cpr.getSpacingLine();
		String lineRule = cpr.getSpacingLineRule();
		LineSpacingDescriptor lineSpacingSE = new LineSpacingDescriptor();
		this.lineSpacing = lineSpacingSE;
		if(lineRule != null && lineRule.equals("exact")) {
			lineSpacingSE.setFirst((short)-lineSpacing);
			lineSpacingSE.setSecond((short)0);
		} else if(lineRule != null && lineRule.equals("atLeast")) {
			lineSpacingSE.setFirst((short)lineSpacing);
			lineSpacingSE.setSecond((short)0);
		} else {
			lineSpacingSE.setFirst((short)lineSpacing);
			lineSpacingSE.setSecond((short)1);
		}
		builder.setParams(lineSpacingSE);

		boolean aplpClass = cpr.isContextualSpacing();
		if(aplpClass){
			builder.setContextualSpacing((byte) 1);
		}else {
			builder.setContextualSpacing((byte) 0);
		}
		// Indentation is read from the ppr argument, not the resolved cpr, so ppr must be non-null
		// here.
		ParagraphIndent pi = ppr.getIndentationProperties();
		copyParagraphProperties(builder, pi);
	}

	public byte getAlignmentCode() {
		return this.alignmentCode;
	}

	public int getSpacingBefore() {
		return spacingBefore;
	}

	/**
	 * Any argument that isn't XParagraphProperties throws ClassCastException.
	 */
	@Override
	public void convert(Object arg0) {
		convert((XParagraphProperties)arg0);
	}

	public int getSpacingAfter() {
		return spacingAfter;
	}

	public int getLeftIndent() {
		return leftIndent;
	}

	public int getRightIndent() {
		return rightIndent;
	}

	public int getHangingIndent() {
		return hangingIndent;
	}

	public LineSpacingDescriptor getLineSpacing() {
		return this.lineSpacing;
	}

}
