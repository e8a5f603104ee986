/*
 * Keeps styles in four hashtables keyed by style id and resolves formatting by walking basedOn
 * chains. addCharacterStyle fills styles, addParagraphStyle fills characterStyles, addTableStyle
 * fills tableStyles and addStyle fills styleMap. The first three also record the id as the default
 * when the style reports isDefault. The paragraph and resolved-character lookups search
 * characterStyles before styles. getCharacterProperties and getLink search only styles, and
 * findStyle searches styles first.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.Hashtable;

import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/**
 * Registry for styles, implements fall-back logic.
 */
public class StyleSheetRegistry
{
    /**
     * Filled by addCharacterStyle; the other lookups fall back to it when characterStyles has no
     * entry.
     */
    private Hashtable styles = new Hashtable();

    /**
     * Filled by addParagraphStyle and searched first by getParagraphProperties and
     * resolveCharacterProperties.
     */
    private Hashtable characterStyles = new Hashtable();

    private Hashtable tableStyles = new Hashtable();

    /**
     * Filled only by addStyle and read only by getStyle, apart from the other three tables.
     */
    private Hashtable styleMap = new Hashtable();

    /**
     * Stays Style.NORMAL_STYLE until a default style is added; a later default overwrites an
     * earlier one.
     */
    private String defaultCharacterStyleId = Style.NORMAL_STYLE;

    private String defaultParagraphStyleId = Style.NORMAL_STYLE;

    private String defaultTableStyleId = Style.NORMAL_STYLE;

    /**
     * Merges the resolved properties of styleId into cp. A null, empty or unknown id returns cp
     * unchanged, and any Throwable is logged and yields null.
     */
    public CharacterFormatting applyCharacterProperties(CharacterFormatting cp, String styleId)
    {
        CharacterFormatting cp2 = null;

        try
        {
            if (styleId != null && styleId.equals("") == false)
            {
                cp2 = resolveCharacterProperties(styleId);

                if (cp2 != null)
                {
                    // Both casts assume XCharacterProperties objects; a failed cast is caught
                    // below and makes the result null.
                    cp = Style.combineCharacterProperties((XCharacterProperties)cp,
                        (XCharacterProperties)cp2);
                }
            }
        }
        catch (Throwable e)
        {
            Log.error("Exception in getCharacterProperties:", e);
            cp = null;
        }

        return cp;
    }

    public String getDefaultCharacterStyleId()
    {
        return defaultCharacterStyleId;
    }

    public Style getStyle(String styleId)
    {
        return (Style)styleMap.get(styleId);
    }

    /**
     * Unlike the character variant, exceptions from lookup or combining reach the caller.
     */
    public XParagraphProperties applyParagraphProperties(
        XParagraphProperties pp, String styleId)
    {
        if (styleId != null && styleId.equals("") == false)
        {
            XParagraphProperties pp2 = getParagraphProperties(styleId);

            if (pp2 != null)
            {
                pp = Style.combineParagraphProperties(pp, pp2);
            }
        }

        return pp;
    }

    public void addCharacterStyle(Style style)
    {
        try
        {
            // A null style throws here, and the exception is caught and logged. A style with a
            // null id can still become the default but is not stored.
            if (style.isDefault() == true)
            {
                defaultCharacterStyleId = style.getStyleId();
            }

            if (styles != null && style.getStyleId() != null)
            {
                styles.put(style.getStyleId(), style);
            }
        }
        catch (Throwable e)
        {
            Log.error("Exception in addCharacterStyle: ", e);
        }
    }

    /**
     * Walks the basedOn chain in styles until a style with non-null m_characterProperties is
     * found. For example, A with null properties based on B holding p returns p. An unknown id or
     * an empty basedOn gives null.
     */
    public CharacterFormatting getCharacterProperties(String styleId)
    {
        CharacterFormatting cp = null;

        if (styleId != null && styleId.equals("") == false)
        {
            Style style = (Style)styles.get(styleId);

            if (style == null || style.m_characterProperties != null)
            {
                cp = (style != null) ? style.m_characterProperties : null;
            }
            else
            {
                String styleIdBasedOn = style.getBasedOn();

                cp = (styleIdBasedOn != null && styleIdBasedOn.equals("") == false) ? getCharacterProperties(styleIdBasedOn)
                    : null;
            }
        }

        return cp;
    }

    public String getDefaultParagraphStyleId()
    {
        return defaultParagraphStyleId;
    }

    public void addParagraphStyle(Style style)
    {
        try
        {
            if (style.isDefault() == true)
            {
                defaultParagraphStyleId = style.getStyleId();
            }

            if (characterStyles != null && style.getStyleId() != null)
            {
                characterStyles.put(style.getStyleId(), style);
            }
        }
        catch (Throwable e)
        {
            Log.error("Exception in addCharacterStyle: ", e);
        }
    }

    public XParagraphProperties getParagraphProperties(String styleId)
    {
        XParagraphProperties pp = null;

        if (styleId != null && styleId.equals("") == false)
        {
            // Returns null for a null, empty or unknown id.
            Style style = (Style)characterStyles.get(styleId);

            if (style == null)
            {
                style = (Style)styles.get(styleId);
            }

            if (style != null)
            {
                String styleIdBasedOn = style.getBasedOn();

                if (styleIdBasedOn != null && styleIdBasedOn.equals("") == false)
                {
                    // The parent's resolved properties, possibly null, are merged by this style's
                    // combineParagraphProperties. For example, Heading based on Normal combines
                    // Normal's chain result with Heading's own.
                    pp = style.combineParagraphProperties(getParagraphProperties(styleIdBasedOn));
                }
                else
                {
                    pp = style.getParagraphProperties();
                }
            }
        }

        return pp;
    }

    public void addTableStyle(Style style)
    {
        try
        {
            if (style.isDefault() == true)
            {
                defaultTableStyleId = style.getStyleId();
            }

            if (tableStyles != null && style.getStyleId() != null)
            {
                tableStyles.put(style.getStyleId(), style);
            }
        }
        catch (Throwable e)
        {
            Log.error("Exception in addTableStyle: ", e);
        }
    }

    public String getLink(String styleId)
    {
        // Returns an empty string for a null, empty or unknown id.
        String link = "";

        if (styleId != null && styleId.equals("") == false)
        {
            Style style = (Style)styles.get(styleId);

            if (style != null)
            {
                link = style.getLink();
            }
        }

        return link;
    }

    public void addStyle(Style style)
    {
        // No null handling here: a null style or a null id throws NullPointerException, since
        // Hashtable rejects null keys.
        styleMap.put(style.getStyleId(), style);
    }

    public CharacterFormatting resolveCharacterProperties(String styleId)
    {
        CharacterFormatting cp = null;

        if (styleId != null && styleId.equals("") == false)
        {
            Style style = (Style)characterStyles.get(styleId);

            if (style == null)
            {
                style = (Style)styles.get(styleId);
            }

            if (style != null)
            {
                String styleIdBasedOn = style.getBasedOn();

                // The parent is resolved recursively first and then combined into this style.
                // Without a basedOn id, the style's own properties are returned as they are.
                cp = (styleIdBasedOn != null && styleIdBasedOn.equals("") == false) ? style.combineCharacterProperties(resolveCharacterProperties(styleIdBasedOn))
                    : style.getCharacterProperties();
            }
        }

        return cp;
    }

    public Style findStyle(String styleId)
    {
        Style style = null;
        // A null styleId makes Hashtable.get throw NullPointerException.
        style = (Style)styles.get(styleId);
        // A .docx paragraph style is registered in characterStyles (see addParagraphStyle).
        if (style == null)
        {
            style = (Style)characterStyles.get(styleId);
        }
        return style;
    }
}
