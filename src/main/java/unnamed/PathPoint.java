package unnamed;

/**
 * Where a scheme colour name (accent1, tx1, bg2, ...) is looked up: a slide, layout or master,
 * or the theme itself.
 */
public interface PathPoint {

    /** The RGB value the scheme colour name stands for here. */
    int getColorIndex(String colorName);
}
