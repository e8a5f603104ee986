/*
 * Builds the fallback text style: the constructor gives it DEFAULT_STYLE as both name and id with
 * no base style, and it registers as both a character and a paragraph style. After the parent's
 * init, it makes sure character properties exist and have a font name.
 */
package unnamed;

import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * A style for the default font.
 */
public class DefaultFontStyle extends Style {
    public DefaultFontStyle(XmlPullParser xpp, StyleSheetRegistry manager) {
        super(xpp, manager);
        m_name = DEFAULT_STYLE;
        m_styleId = DEFAULT_STYLE;
        m_basedOn = null;
    }

    @Override
    protected void registerWithManager() {
        m_manager.addCharacterStyle(this);
        m_manager.addParagraphStyle(this);
    }

    /**
     * Falls back to Arial when no font name is set.
     */
    @Override
    public void init() {
        super.init();
        // super.init() may leave no character properties, so an empty set is made before the font
        // name is read.
        if (m_characterProperties == null) {
            m_characterProperties = new XCharacterProperties();
        }
        // Only an empty font name is replaced; a null name is left unchanged, since
        // "".equals(null) is false.
        if ("".equals(m_characterProperties.getStringFontName())) {
            m_characterProperties.setStringFontName("Arial");
        }
    }
}
