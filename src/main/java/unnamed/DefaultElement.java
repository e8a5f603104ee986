package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A slide (sld): its shapes, background and transition, over its layout and master.
 */
public class DefaultElement extends AbstractPlaceholderShape {

    public DefaultElement(XmlPullParser parser) {
        super(parser);
    }

    /** The slide's layout, through the slide part that loaded this slide. */
    public SlideLayout getLayout() {
        return ((SlidePart) presentation).getMaster();
    }

    public PresentationTextStyles getMaster() {
        return getLayout().getMaster();
    }

    /** Scheme colours are looked up through the master's colour map and theme. */
    @Override
    public int getColorIndex(String colorName) {
        return getMaster().getColorIndex(colorName);
    }

    @Override
    public ThemeStyles createShapeStyle() {
        return getMaster().createShapeStyle();
    }

    /** The time (ms) after which the show advances (the transition's advTm), -1 without one. */
    public int getDuration() {
        XmlNode transition = getFirstChild("transition");
        String time = transition != null ? transition.getAttribute("advTm") : null;
        return time != null ? Integer.parseInt(time) : -1;
    }

    /** Adds to the list what the slide's view loads: the pictures of its shapes and background. */
    public void setData(List data) {
        applyStyles(data);
    }
}
