/*
 * Lists setter kinds. The earlier names include the value type (Float, Boolean or String), and the
 * later ones do not. The constants have no fields, so each carries only its name and ordinal, and
 * inserting a constant shifts the ordinals of every constant after it.
 */
package unnamed;

public enum PropertySetterType {
	setStyleId,
	setFloatFontSize,
	setBooleanBold,
	setBooleanItalic,
	setStringUnderline,
	setStringHighlightColor,
	setStringFontColor,
	setBooleanCaps,
	setBooleanSmallCaps,
	setBooleanStrike,
	setBooleanDoubleStrike,
	setBooleanOutline,
	setBooleanShadow,
	setBooleanEmboss,
	setBooleanEngrave,
	setBooleanVanish,
	setStringVerticalAlign,
	
	setRtl,
	setBidi,
	setStyleName,
	setAlignment,
	setVerticalAlignment,
	setKeepWithNext,
	
	setKeepLines,
	setPageBreakBefore,
	setWidow,
	setMirrorIndents,
	setAdjustRightInd,
	setAutoSpaceDE,
	setAutoSpaceDN,
	setBidiBoolean,
	setCnfStyle,
	setContextualSpacing,
	setDivID,
	setKinsoku,
	setOutlineLvl,
	setOverflowPunct,

	setUiPriority,
	setBasedOn,
	setName,
	setLink
	;
}
