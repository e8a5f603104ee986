package unnamed;

/**
 * A simple drawn shape on a sheet (line, rectangle, ellipse, rounded rectangle), with its text.
 */
public interface AutoShape extends Anchor {

    /** 1 line, 2 rectangle, 3 ellipse, 6 rounded rectangle. */
    int getCategory();

    String getText();

    /** The font size of the text. */
    short getFontIndex();

    boolean isHorizontallyFlipped();

    boolean isVerticallyFlipped();

    /** A line's arrow heads; 0 for none. */
    int getStartArrow();

    int getEndArrow();
}
