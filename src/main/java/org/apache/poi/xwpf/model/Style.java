/*
 * Holds one style definition read from XML and merges property sets between styles. init reads the
 * type and styleId attributes, gathers paragraph, character, table and table-border children into
 * fields, then hands the style to the StyleSheetRegistry given at construction, filed by its type.
 * The static combine methods build merged property sets field by field, taking a value from the
 * first set when it is set and from the second otherwise. The instance overloads pass this style's
 * own properties in as that first set.
 */
package org.apache.poi.xwpf.model;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CharacterFormatting;
import unnamed.ParagraphNumbering;
import unnamed.SpanStyles;
import unnamed.StyleProperties;
import unnamed.StyleSheetRegistry;
import unnamed.TableBorders;
import unnamed.TableProperties;
import unnamed.XmlNode;

/**
 * Extends StyleProperties, whose m_type, m_paragraphProperties, m_characterProperties,
 * m_tableProperties and children fields this class reads and fills.
 */
public class Style extends StyleProperties {

	public static String PARAGRAPH = "paragraph";
	public static String CHARACTER = "character";
	public static String TABLE = "table";
	public static String NUMBERING = "numbering";
	/**
	 * Placeholder basedOn value that every new style starts with until setBasedOn replaces it.
	 */
	public static String DEFAULT_STYLE = "defaultStyle";

	public static String NORMAL_STYLE = "Normal";

	/**
	 * Set once in each constructor from hasAttribute("default") and never changed afterwards.
	 */
	protected boolean isDefault = false;
	protected String m_styleId;
	protected String m_basedOn;
	protected String m_name;
	protected String m_link;
	protected boolean m_unhideWhenUsed;
	protected boolean m_semiHidden;
	protected boolean m_qFormat;
	/**
	 * Stays zero until one of the setUiPriority overloads runs.
	 */
	protected int m_uiPriority;

	// placer for non-specific tablestyle properties
	private Hashtable m_tableStyleProperties = new Hashtable(9);

	// List level properties
	private ParagraphNumbering listProperties;

	/**
	 * Registry that registerWithManager adds this style to; both constructors set it and nothing
	 * replaces it.
	 */
	protected StyleSheetRegistry m_manager;

	public Style(XmlPullParser parser, StyleSheetRegistry manager) {
		super(parser);
		m_manager = manager;
		m_basedOn = DEFAULT_STYLE;
		isDefault = hasAttribute("default");
	}

	public Style(StyleSheetRegistry manager) {
		m_manager = manager;
		m_basedOn = DEFAULT_STYLE;
		isDefault = hasAttribute("default");
	}

	/**
	 * An explicit FALSE still wins: chooseBoolean(FALSE, TRUE) returns FALSE, while
	 * chooseBoolean(null, TRUE) returns TRUE.
	 */
	private static Boolean chooseBoolean(Boolean bool1, Boolean bool2) {
		// Use the first, if specified, or the second.
		return bool1 == null ? bool2 : bool1;
	}

	/**
	 * Combines two sets of character properties; values set in
	 * <code>followed</code> take precedence over those in
	 * <code>followeree</code>.
	 * 
	 * @param followed
	 *            Properties that take precedence
	 * @param followeree
	 *            Properties used where the first ones are not set
	 */
	public static CharacterFormatting combineCharacterProperties(
			CharacterFormatting followedProperties, CharacterFormatting followereeProperties) {
		// Both sides must be XCharacterProperties; the interface has no getters for every field.
		XCharacterProperties followed = (XCharacterProperties) followedProperties;
		XCharacterProperties followeree = (XCharacterProperties) followereeProperties;
		// When either side is null the other object is returned as is, not copied, so the caller
		// then shares it with its source.
		if (followed == null) {
			return followeree;
		}
		if (followeree == null) {
			return followed;
		}

		// A fresh object is built only when both sides are present, so neither input is changed.
		XCharacterProperties characterProperties = new XCharacterProperties();

		characterProperties.setBooleanBold(chooseBoolean(
				followed.getBooleanBold(), followeree.getBooleanBold()));
		characterProperties.setBooleanCaps(chooseBoolean(
				followed.getBooleanCaps(), followeree.getBooleanCaps()));
		characterProperties.setBooleanDoubleStrike(chooseBoolean(followed
				.getBooleanDoubleStrike(), followeree.getBooleanDoubleStrike()));
		characterProperties.setBooleanEmboss(chooseBoolean(followed
				.getBooleanEmboss(), followeree.getBooleanEmboss()));
		characterProperties.setBooleanEngrave(chooseBoolean(followed
				.getBooleanEngrave(), followeree.getBooleanEngrave()));
		characterProperties.setBooleanItalic(chooseBoolean(followed
				.getBooleanItalic(), followeree.getBooleanItalic()));
		characterProperties.setBooleanOutline(chooseBoolean(followed
				.getBooleanOutline(), followeree.getBooleanOutline()));
		characterProperties.setBooleanShadow(chooseBoolean(followed
				.getBooleanShadow(), followeree.getBooleanShadow()));
		characterProperties.setBooleanSmallCaps(chooseBoolean(followed
				.getBooleanSmallCaps(), followeree.getBooleanSmallCaps()));
		characterProperties.setBooleanStrike(chooseBoolean(followed
				.getBooleanStrike(), followeree.getBooleanStrike()));
		characterProperties.setBooleanVanish(chooseBoolean(followed
				.getBooleanVanish(), followeree.getBooleanVanish()));

		// A size of zero or less counts as unset: followed 0.0 with followeree 11.0 gives 11.0,
		// while followed 14.0 gives 14.0.
		characterProperties.setFloatFontSize(followed.getFloatFontSize() > 0.
				? followed.getFloatFontSize()
				: followeree.getFloatFontSize());
		// Spacing and shading objects are passed by reference, so the result and its source share
		// them.
		characterProperties.setSpacing(followed.getSpacing() != null
				? followed.getSpacing()
				: followeree.getSpacing());
		characterProperties.setShading(followed.getShading() != null
				? followed.getShading()
				: followeree.getShading());

		// Each string falls back to the followeree value whenever SpanStyles.isNotEmpty is false
		// for the followed value.
		characterProperties
				.setStringFontColor(SpanStyles.isNotEmpty(followed
						.getStringFontColor()) ? followed.getStringFontColor()
						: followeree.getStringFontColor());
		characterProperties.setStringFontName(SpanStyles.isNotEmpty(followed
				.getStringFontName()) ? followed.getStringFontName()
				: followeree.getStringFontName());
		characterProperties.setStringFontNameOther(SpanStyles
				.isNotEmpty(followed.getStringFontNameOther()) ? followed
				.getStringFontNameOther() : followeree.getStringFontNameOther());
		characterProperties.setStringHighlightColor(SpanStyles
				.isNotEmpty(followed.getStringHighlightColor()) ? followed
				.getStringHighlightColor() : followeree
				.getStringHighlightColor());
		characterProperties.setStringUnderline(SpanStyles
				.isNotEmpty(followed.getStringUnderline()) ? followed
				.getStringUnderline() : followeree.getStringUnderline());
		characterProperties.setStringVerticalAlign(SpanStyles
				.isNotEmpty(followed.getStringVerticalAlign()) ? followed
				.getStringVerticalAlign() : followeree.getStringVerticalAlign());

		return characterProperties;
	}

	/**
	 * Combines two sets of paragraph properties; values set in
	 * <code>followed</code> take precedence over those in
	 * <code>followeree</code>.
	 * 
	 * @param followed
	 *            Properties that take precedence
	 * @param followeree
	 *            Properties used where the first ones are not set
	 */
	public static XParagraphProperties combineParagraphProperties(
			XParagraphProperties followed, XParagraphProperties followeree) {
		// There are no null checks here, so both arguments must be non-null; the instance overload
		// ensures this before calling.
		XParagraphProperties paragraphProperties = new XParagraphProperties();

		paragraphProperties.setAlignment(SpanStyles.isNotEmpty(followed
				.getAlignment()) ? followed.getAlignment() : followeree
				.getAlignment());
		paragraphProperties.setBackward(chooseBoolean(followed.getBackward(),
				followeree.getBackward()));
		paragraphProperties.setBreakAfter(chooseBoolean(
				followed.getBreakAfter(), followeree.getBreakAfter()));
		paragraphProperties.setBreakBefore(chooseBoolean(followed
				.getBreakBefore(), followeree.getBreakBefore()));
		paragraphProperties.setDropCap(SpanStyles.isNotEmpty(followed
				.getDropCap()) ? followed.getDropCap() : followeree
				.getDropCap());
		paragraphProperties.setFontAlignment(followed.getFontAlignment() != null
				? followed.getFontAlignment()
				: followeree.getFontAlignment());
		paragraphProperties.setKeepLines(chooseBoolean(
				followed.getKeepLines(), followeree.getKeepLines()));
		paragraphProperties.setKeepOnPage(chooseBoolean(followed
				.getKeepOnPage(), followeree.getKeepOnPage()));
		paragraphProperties.setKeepWithNext(chooseBoolean(followed
				.getKeepWithNext(), followeree.getKeepWithNext()));
		paragraphProperties.setPageBreakBefore(chooseBoolean(followed
				.getPageBreakBefore(), followeree.getPageBreakBefore()));
		paragraphProperties.setShading(followed.getShading() != null
				? followed.getShading()
				: followeree.getShading());

		// A value of -1 means the spacing is not set.
		paragraphProperties.setSpacingAfter(followed.getSpacingAfter() > -1
				? followed.getSpacingAfter()
				: followeree.getSpacingAfter());
		paragraphProperties.setSpacingBefore(followed.getSpacingBefore() > -1
				? followed.getSpacingBefore()
				: followeree.getSpacingBefore());
		// Unlike the two checks above, only exactly -1 counts as unset here, so any other negative
		// line value is kept from followed.
		paragraphProperties.setSpacingLine(followed.getSpacingLine() != -1
				? followed.getSpacingLine()
				: followeree.getSpacingLine());
		paragraphProperties.setSpacingLineRule(SpanStyles
				.isNotEmpty(followed.getSpacingLineRule()) ? followed
				.getSpacingLineRule() : followeree.getSpacingLineRule());

		paragraphProperties.setContextualSpacing(chooseBoolean(followed
				.getContextualSpacing(), followeree.getContextualSpacing()));
		paragraphProperties.setVertical(chooseBoolean(followed.getVertical(),
				followeree.getVertical()));
		paragraphProperties.setVerticalAlignment(SpanStyles
				.isNotEmpty(followed.getVerticalAlignment()) ? followed
				.getVerticalAlignment() : followeree.getVerticalAlignment());
		paragraphProperties.setWidow(chooseBoolean(followed.getWidow(),
				followeree.getWidow()));
		paragraphProperties.setWordWrapped(chooseBoolean(followed
				.getWordWrapped(), followeree.getWordWrapped()));

		// Indentation is taken whole from one side, not merged by field, so a followed indentation
		// object hides every field of the followeree's one.
		paragraphProperties
				.setIndentationProperties(followed
						.getIndentationProperties() != null ? followed
						.getIndentationProperties() : followeree
						.getIndentationProperties());

		return paragraphProperties;
	}

	protected void registerWithManager() {
		// register this style with the manager according to its type
		if (PARAGRAPH.equals(m_type)) {
			m_manager.addParagraphStyle(this);
		}
		if (CHARACTER.equals(m_type)) {
			m_manager.addCharacterStyle(this);
		}
		if (TABLE.equals(m_type)) {
			m_manager.addTableStyle(this);
		}
		if (Style.NUMBERING.equals(m_type)) {
			m_manager.addStyle(this);
		}

	}

	/**
	 * <pre>
	 * Combines this's CharacterProperties into `other` by having this's take
	 * precedence.
	 * </pre>
	 */
	public CharacterFormatting combineCharacterProperties(
			CharacterFormatting other) {
		// The casts require both objects to be XCharacterProperties. Any other
		// CharacterFormatting implementation throws ClassCastException here.
		if (m_characterProperties == null) {
			// Returns the other reference itself, so if both are null the result is null.
			return other;
		} else if (other == null) {
			return m_characterProperties;
		} else {
			return combineCharacterProperties(
					(XCharacterProperties) m_characterProperties,
					(XCharacterProperties) other);
		}
	}

	/**
	 * <pre>
	 * Combines this's ParagraphProperties into `other` by having this's take
	 * precedence.
	 * </pre>
	 */
	public XParagraphProperties combineParagraphProperties(
			XParagraphProperties other) {
		// First, resolve the easy bits.
		XParagraphProperties resolved = m_paragraphProperties;
		// With no own properties, other is returned as is, even when it is null.
		if (resolved == null) {
			resolved = other;
		}
		// Second, if both exist, combine them
		else if (other != null) {
			// Own properties go first, so each field set here overrides other; for example, own
			// spacingBefore 0 beats other's 240, since only -1 means unset.
			resolved = combineParagraphProperties(resolved, other);
		}
		return resolved;
	}

	/**
	 * The argument is returned unchanged, and this style's m_tableProperties plays no part.
	 */
	public TableProperties combineTableProperties(TableProperties other) {
		// Table properties are not combined; the given ones are returned.
		return other;
	}

	public String getBasedOn() {
		return m_basedOn;
	}

	public String getLink() {
		return this.m_link;
	}

	public ParagraphNumbering getListProps() {
		return listProperties;
	}

	public String getName() {

		return m_name;
	}

	public String getStyleId() {
		return m_styleId;
	}

	public int getUiPriority() {
		return m_uiPriority;
	}

	@Override
	public void init() {
		// Attributes are read before the children so that registerWithManager below sees the final
		// m_type.
		if (hasAttribute("type"))
			m_type = getAttribute("type");
		if (hasAttribute("styleId"))
			m_styleId = getAttribute("styleId");

		// pick up the property elements among the children
		if (children != null) {
			// Children are checked in order and a later child of the same kind replaces an earlier
			// one; children matching none of the four types are skipped.
			for (XmlNode property : (List<XmlNode>) children) {
				if ((property instanceof XParagraphProperties)) {
					this.m_paragraphProperties = (XParagraphProperties) property;
				} else if (property instanceof CharacterFormatting) {
					this.m_characterProperties = (CharacterFormatting) property;
				} else if ((property instanceof TableProperties)) {
					m_tableProperties = (TableProperties) property;
				} else if (property instanceof TableBorders) {
					// Border sets are keyed by their type, so a second set with the same type
					// replaces the first, and Hashtable throws NullPointerException if the type is
					// null.
					m_tableStyleProperties.put(((TableBorders) property)
							.getType(), (TableBorders) property);
				}
			}
		}

		// Registration runs after the children are collected, so the registry receives the style
		// with its properties already attached; clear() is called only after that.
		registerWithManager();
		clear();

	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isQFormat() {
		return m_qFormat;
	}

	public boolean isSemiHidden() {
		return m_semiHidden;
	}

	public boolean isUnhideWhenUsed() {
		return m_unhideWhenUsed;
	}

	@Override
	public void setBasedOn(String basedOn) {
		// Overwrites the DEFAULT_STYLE placeholder that the constructors set.
		m_basedOn = basedOn;
	}

	@Override
	public void setLink(String link) {
		this.m_link = link;
	}

	public void setListProps(ParagraphNumbering listProperties) {
		this.listProperties = listProperties;
	}

	@Override
	public void setName(String name) {
		m_name = name;
	}

	public void setQFormat(boolean format) {
		m_qFormat = format;
	}

	public void setSemiHidden(boolean hidden) {
		m_semiHidden = hidden;
	}

	@Override
	public void setStyleId(String styleId) {
		m_styleId = styleId;
	}

	public void setUiPriority(int priority) {
		m_uiPriority = priority;
	}

	@Override
	public void setUiPriority(String priority) {
		// parseInt throws NumberFormatException for null or non-integer text such as "5.0",
		// leaving the previous priority in place.
		m_uiPriority = Integer.parseInt(priority);
	}

	public void setUnhideWhenUsed(boolean unhide) {
		m_unhideWhenUsed = unhide;
	}
}
