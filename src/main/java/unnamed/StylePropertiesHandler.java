/*
 * Prepares a document reader by registering, on itself, one handler per WordprocessingML property
 * element: first character formatting elements, then paragraph and table ones. Most entries tie an
 * element name to a PropertySetterType, and a few use their own handler classes. A caller runs
 * registerProperties before reading. The styles section is only stored and returned through
 * setStyles and getStyles and plays no part in registration.
 */
package unnamed;

public class StylePropertiesHandler extends XmlDocumentReader {

	/**
	 * Holds whatever setStyles stored; null until then.
	 */
	private SectionPropertiesElement styles;

	public SectionPropertiesElement getStyles() {
		return styles;
	}

	/**
	 * Registration order is fixed: the CharacterPropertiesHandler, then the character element
	 * handlers, then the paragraph parser with the paragraph and table handlers; documentModel
	 * reaches only the RFontsHandler.
	 */
	protected void registerProperties(WordDocumentModel documentModel) {

		registerHandlerByName(new CharacterPropertiesHandler());

		字符属性(documentModel);
		段落属性();
	}

	/**
	 * Character formatting entries; each PropertyValueHandler names the attribute whose value goes
	 * to its setter (val for all but lang), while BooleanValueElement entries take no attribute
	 * name.
	 */
	private void 字符属性(WordDocumentModel documentMode) {
		// rStyle and tblStyle feed the same setStyleId setter, unlike pStyle further down, which
		// uses setStyleName.
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rStyle"),
				PropertySetterType.setStyleId, "val"));

		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyle"),
				PropertySetterType.setStyleId, "val"));

		// FontSizeElement uses the same local name sz in the SpreadsheetML namespace; the
		// namespace URI in the QualifiedName keeps the two apart.
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz"),
				PropertySetterType.setFloatFontSize, "val"));

		// RFontsHandler is the one handler built with the document model.
		registerHandlerByName(new RFontsHandler(documentMode));

		// Bold and italic, like every BooleanValueElement entry here, are registered with only a
		// name and a setter.
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "b"),
				PropertySetterType.setBooleanBold));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "i"),
				PropertySetterType.setBooleanItalic));

		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "u"),
				PropertySetterType.setStringUnderline, "val"));
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "highlight"),
				PropertySetterType.setStringHighlightColor, "val"));

		// Color element, set string prop
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color"),
				PropertySetterType.setStringFontColor, "val"));

		// caps and smallCaps have separate setters, so each flag is set on its own.
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caps"),
				PropertySetterType.setBooleanCaps));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "smallCaps"),
				PropertySetterType.setBooleanSmallCaps));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "strike"),
				PropertySetterType.setBooleanStrike));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dstrike"),
				PropertySetterType.setBooleanDoubleStrike));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "outline"),
				PropertySetterType.setBooleanOutline));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow"),
				PropertySetterType.setBooleanShadow));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "emboss"),
				PropertySetterType.setBooleanEmboss));

		// imprint is routed to setBooleanEngrave; the element and setter names differ, so look for
		// the setter when tracing it.
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "imprint"),
				PropertySetterType.setBooleanEngrave));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vanish"),
				PropertySetterType.setBooleanVanish));

		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertAlign"),
				PropertySetterType.setStringVerticalAlign, "val"));

		// rtl uses a boolean setter, lang reads its bidi attribute for setBidi, and the paragraph
		// element bidi below uses setBidiBoolean, so these are three separate routes.
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rtl"),
				PropertySetterType.setRtl));
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lang"),
				PropertySetterType.setBidi, "bidi"));

	}

	/**
	 * Registers the paragraph parser, handlers for paragraph and table property elements, and
	 * name-only handlers for border, margin and indent containers and their sides.
	 */
	private void 段落属性() {
		// The paragraph parser is built with a reference to this reader and then registered like
		// the element handlers.
		XParagraphPropertiesParser paragraph = new XParagraphPropertiesParser(this);
		registerHandlerByName(paragraph);

		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pStyle"),
				PropertySetterType.setStyleName, "val"));

		// ind is the only entry given to a SharedStringHandler, which receives the ParagraphIndent
		// class name instead of a setter.
		registerHandlerByName(new SharedStringHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ind"),
				ParagraphIndent.class.getName()));

		// jc goes to setAlignment and textAlignment to setVerticalAlignment, both from val.
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "jc"),
				PropertySetterType.setAlignment, "val"));
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "textAlignment"),
				PropertySetterType.setVerticalAlignment, "val"));

		// keepNext through autoSpaceDN, and bidi, contextualSpacing, kinsoku and overflowPunct
		// below, are boolean elements with no attribute name.
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "keepNext"),
				PropertySetterType.setKeepWithNext));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "keepLines"),
				PropertySetterType.setKeepLines));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pageBreakBefore"),
				PropertySetterType.setPageBreakBefore));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "widowControl"),
				PropertySetterType.setWidow));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "mirrorIndents"),
				PropertySetterType.setMirrorIndents));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "adjustRightInd"),
				PropertySetterType.setAdjustRightInd));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "autoSpaceDE"),
				PropertySetterType.setAutoSpaceDE));
		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "autoSpaceDN"),
				PropertySetterType.setAutoSpaceDN));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi"),
				PropertySetterType.setBidiBoolean));
		// cnfStyle, divID and outlineLvl each hand their val attribute to their own setter.
		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cnfStyle"),
				PropertySetterType.setCnfStyle, "val"));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "contextualSpacing"),
				PropertySetterType.setContextualSpacing));

		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "divID"),
				PropertySetterType.setDivID, "val"));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "kinsoku"),
				PropertySetterType.setKinsoku));

		registerHandlerByName(new PropertyValueHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "outlineLvl"),
				PropertySetterType.setOutlineLvl, "val"));

		registerHandlerByName(new BooleanValueElement(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "overflowPunct"),
				PropertySetterType.setOverflowPunct));

		// ShadingHandler is built without arguments, unlike the setter-based entries.
		registerHandlerByName(new ShadingHandler());
		// Table containers get a NamedElementHandler, which takes only the element name and no
		// setter.
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblBorders")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcBorders")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblCellMar")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblInd")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidiVisual")));

		// The sides top, bottom, left and right, and insideH and insideV below, are likewise
		// registered by name alone.
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right")));

		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideH")));
		registerHandlerByName(new NamedElementHandler(QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideV")));
	}

	/**
	 * Stores the section that getStyles returns; registration never reads it.
	 */
	public void setStyles(SectionPropertiesElement section) {
		this.styles = section;
	}
}
