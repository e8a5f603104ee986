package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A slide layout (sldLayout): placeholders and shapes that its slides take their place and
 * look from, on top of its master.
 */
public class SlideLayout extends AbstractPlaceholderShape {

    public SlideLayout(XmlPullParser parser) {
        super(parser);
    }

    /** The master's text styles, through the layout part that loaded this layout. */
    public PresentationTextStyles getMaster() {
        return ((SlideLayoutHolder) presentation).getTextStyles();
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
}
