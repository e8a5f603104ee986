package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Something placed on a slide (a shape, group, picture or graphic frame). When it joins the
 * element tree it learns the nearest enclosing shape tree or group (shapeGroup) and the slide,
 * layout or master it is on (abstractSlide).
 */
public abstract class Frame extends RoundtripContainer {

    protected XmlElementBase shapeGroup;
    protected AbstractPlaceholderShape abstractSlide;

    public Frame(XmlPullParser parser) {
        super(parser);
    }

    @Override
    public void setParent(XmlNode parent) {
        super.setParent(parent);
        shapeGroup = null;
        abstractSlide = null;
        for (XmlNode node = parent; node != null; node = node.getParent()) {
            if (shapeGroup == null && node instanceof XmlElementBase) {
                shapeGroup = (XmlElementBase) node;
            }
            if (node instanceof AbstractPlaceholderShape) {
                abstractSlide = (AbstractPlaceholderShape) node;
                break;
            }
        }
    }

    public boolean isShapeVisible() {
        return true;
    }

    /** The slide, layout or master this frame is on. */
    public AbstractPlaceholderShape getPlaceholderShape() {
        return abstractSlide;
    }

    /** Adds what the frame holds to the list: a group the contents of its frames. */
    public void collectInto(List list) {
    }
}
