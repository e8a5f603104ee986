package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * A shape's text (txBody): its paragraphs, its list level styles and the body properties
 * (insets in EMU, text direction, and the shrink-on-overflow font scale and line spacing
 * reduction). The body and autofit properties are answered by the body itself.
 */
public class TextBody extends RoundtripContainer {

    private String text;

    public TextBody(XmlPullParser parser) {
        super(parser);
    }

    /** The text that stands for the body's (a placeholder's prompt); null until set. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List getParagraphs() {
        List paragraphs = new ArrayList();
        for (Object child : children()) {
            if (child instanceof ParagraphNode) {
                paragraphs.add(child);
            }
        }
        return paragraphs;
    }

    /** The list level styles by level, from 0. */
    public Map getLevelStyles() {
        Map styles = new HashMap();
        for (Object child : children()) {
            if (child instanceof LevelParagraphProperties) {
                styles.put(Integer.valueOf(((LevelParagraphProperties) child).getParagraphLevel()), child);
            }
        }
        return styles;
    }

    public TextBody getBodyProperties() {
        return this;
    }

    public TextBody getAutofit() {
        return this;
    }

    /** The vert attribute of the body properties, or null. */
    public String getTextDirection() {
        return attribute(DrawingElementNames.bodyPr, "vert");
    }

    public int getInsetLeft() {
        return number(DrawingElementNames.bodyPr, "lIns", 91440);
    }

    public int getInsetTop() {
        return number(DrawingElementNames.bodyPr, "tIns", 45720);
    }

    public int getInsetRight() {
        return number(DrawingElementNames.bodyPr, "rIns", 91440);
    }

    public int getInsetBottom() {
        return number(DrawingElementNames.bodyPr, "bIns", 45720);
    }

    /** The font scale in 1/1000 percent, 100000 when the text is not shrunk. */
    public int getFontScale() {
        return number(DrawingMlTags.normAutofit, "fontScale", 100000);
    }

    /** The line spacing reduction in 1/1000 percent, 0 when the text is not shrunk. */
    public int getLineSpacingReduction() {
        return number(DrawingMlTags.normAutofit, "lnSpcReduction", 0);
    }

    private List children() {
        List children = getChildren();
        return children != null ? children : new ArrayList();
    }

    /** The attribute of the first element with this name among the children and theirs. */
    private String attribute(QualifiedName name, String attribute) {
        for (Object child : children()) {
            XmlNode node = (XmlNode) child;
            if (name.equals(node.getFullName())) {
                return node.getAttribute(attribute);
            }
            XmlNode inner = node.getFirstChild(name);
            if (inner != null) {
                return inner.getAttribute(attribute);
            }
        }
        return null;
    }

    private int number(QualifiedName name, String attribute, int absent) {
        String value = attribute(name, attribute);
        return value != null ? Integer.parseInt(value) : absent;
    }
}
