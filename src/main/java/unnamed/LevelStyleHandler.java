package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A list level's paragraph style (lvl1pPr .. lvl9pPr), kept with its zero-based level.
 */
public class LevelStyleHandler extends NamedElementHandler {
    private final int level;

    public LevelStyleHandler(QualifiedName name, int level) {
        super(name);
        this.level = level;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new LevelParagraphProperties(parser, level);
    }
}
