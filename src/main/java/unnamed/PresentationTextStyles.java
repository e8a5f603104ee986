/*
 * Holds a presentation's text styles, read from the parsed children during init. The paragraph
 * properties under the txStyles element's titleStyle, bodyStyle and otherStyle sections go into
 * three maps keyed by paragraph level. Color names pass through an alias map before they are
 * resolved against the theme of the owning presentation part. That theme also receives any color
 * list given to applyStyles.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PresentationTextStyles extends AbstractPlaceholderShape implements PathPoint
{
    /**
     * Maps a color name to the name actually looked up in the theme; filled through addColorAlias.
     */
    private HashMap colorMap;
    private HashMap titleLevelProperties;
    private HashMap bodyLevelProperties;
    private HashMap otherLevelProperties;
    
    public PresentationTextStyles(final XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        this.colorMap = new HashMap();
        this.titleLevelProperties = new HashMap();
        this.bodyLevelProperties = new HashMap();
        this.otherLevelProperties = new HashMap();
    }
    
    @Override
    public int getColorIndex(final String colorName) {
        // Names without an alias are looked up unchanged.
        String aliasedColor = (String)colorMap.get(colorName);
        if (aliasedColor == null) {
            aliasedColor = colorName;
        }
        // The presentation must be a ThemeDocumentPart, otherwise the cast throws.
        return ((ThemeDocumentPart)presentation).getTheme().getColorIndex(aliasedColor);
    }
    
    @Override
    public ThemeStyles createShapeStyle() {
        return ((ThemeDocumentPart)presentation).getTheme();
    }
    
    public LevelParagraphProperties getTitleStyle(final int level) {
        // Returns null for any level that init did not store.
        return (LevelParagraphProperties)titleLevelProperties.get(new Integer(level));
    }
    
    public void addColorAlias(final String name, final String alias) {
        colorMap.put(name, alias);
    }
    
    @Override
    public void applyStyles(final List list) {
        super.applyStyles(list);
        ((ThemeDocumentPart)presentation).getTheme().setColorList(list);
    }
    
    public LevelParagraphProperties getBodyStyle(final int level) {
        return (LevelParagraphProperties)bodyLevelProperties.get(new Integer(level));
    }
    
    public LevelParagraphProperties getOtherStyle(final int level) {
        return (LevelParagraphProperties)otherLevelProperties.get(new Integer(level));
    }
    
    @Override
    public void init() {
        // The inherited init runs first, and the children list is scanned after it.
        super.init();
        // Only children named txStyles in the presentationml namespace are read; inside them,
        // sections with other names are skipped and only LevelParagraphProperties children are
        // kept.
        for (XmlNode xmlNode : (List<XmlNode>)children) {
            if (QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "txStyles").equals(xmlNode.getFullName())) {
                for (final XmlNode xmlNode2 : (List<XmlNode>)xmlNode.getChildren()) {
                    if (QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "titleStyle").equals(xmlNode2.getFullName())) {
                        for (final XmlNode xmlNode3 : (List<XmlNode>)xmlNode2.getChildren()) {
                            if (xmlNode3 instanceof LevelParagraphProperties) {
                                final LevelParagraphProperties levelParagraphProperties = (LevelParagraphProperties)xmlNode3;
                                // A later entry with the same level replaces an earlier one.
                                titleLevelProperties.put(levelParagraphProperties.getParagraphLevel(), levelParagraphProperties);
                            }
                        }
                    }
                    else if (QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "bodyStyle").equals(xmlNode2.getFullName())) {
                        for (final XmlNode xmlNode4 : (List<XmlNode>)xmlNode2.getChildren()) {
                            if (xmlNode4 instanceof LevelParagraphProperties) {
                                final LevelParagraphProperties levelParagraphProperties2 = (LevelParagraphProperties)xmlNode4;
                                bodyLevelProperties.put(levelParagraphProperties2.getParagraphLevel(), levelParagraphProperties2);
                            }
                        }
                    }
                    else {
                        if (!QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "otherStyle").equals(xmlNode2.getFullName())) {
                            continue;
                        }
                        for (final XmlNode xmlNode5 : (List<XmlNode>)xmlNode2.getChildren()) {
                            if (xmlNode5 instanceof LevelParagraphProperties) {
                                final LevelParagraphProperties levelParagraphProperties3 = (LevelParagraphProperties)xmlNode5;
                                otherLevelProperties.put(levelParagraphProperties3.getParagraphLevel(), levelParagraphProperties3);
                            }
                        }
                    }
                }
            }
        }
    }
}
