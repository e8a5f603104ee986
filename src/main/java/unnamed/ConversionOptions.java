package unnamed;

/**
 * The style lookup DocumentWriter writes with. A document read from a .doc keeps each style's
 * index as its style id; any other id (or none) takes the Normal style, index 0.
 */
public class ConversionOptions implements StyleLookup {

    public int getStyle(String styleId) {
        if (styleId == null) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(styleId.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
