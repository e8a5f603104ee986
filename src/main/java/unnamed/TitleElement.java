package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A chart title read from chart XML; its text is the text of its runs.
 */
class TitleElement extends XmlNode implements TextHolder {
    TitleElement(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public void setText(String text) {
        setAttribute("text", text);
    }

    @Override
    public String getLabel() {
        String text = getAttribute("text");
        return text == null ? "" : text;
    }

    @Override
    public boolean isEnabled() {
        return getLabel().trim().length() > 0;
    }
}
