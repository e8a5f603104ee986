package unnamed;

import android.graphics.Typeface;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/**
 * Sets the owner's character properties to bold once both a
 * {@link WordBulletSpan} and a bold {@link TypefaceStyleSpan} have been seen.
 */
final class BoldRunHandler extends ValueResolver {
    final WordParagraph owner;

    /**
     * Both flags only ever go from false to true. Once a marker and a bold style have each been
     * seen, every later call applies bold and returns 2.
     */
    private boolean hasRunMarker;
    private boolean hasBoldFlag;

    BoldRunHandler (WordParagraph owner) {
    	super();
        this.owner = owner;
        hasRunMarker = false;
        hasBoldFlag = false;
    }

    /**
     * Checks if the passed span is a {@link WordBulletSpan} or a
     * {@link TypefaceStyleSpan} with its bold flag set.
     * <p/>
     * Once both were found, the owner's character properties are set to bold.
     *
     * @param thisSpan the span to check
     * @return 2 once bold was applied, 1 otherwise
     */
    @Override
    public int resolve(SpanHandle thisSpan) {
        // The two spans may arrive in separate calls and in either order.
        if (thisSpan.getSpan() instanceof WordBulletSpan) {
            hasRunMarker = true;
        }

        if (thisSpan.getSpan() instanceof TypefaceStyleSpan) {
            if ((((TypefaceStyleSpan) thisSpan.getSpan()).getStyle() & Typeface.BOLD) != 0) {
                hasBoldFlag = true;
            }
        }

        if (hasRunMarker && hasBoldFlag) {
            // Properties are created only when missing, so existing ones are kept and only bold is
            // switched on.
            if (owner.createRendering() == null) {
                owner.setProps(new XParagraphProperties());
            }

            if (owner.createRendering().getCharacterProperties() == null) {
                owner.createRendering().setCharacterProperties(
                        new XCharacterProperties());
            }

            owner.createRendering().getCharacterProperties().setBooleanBold(true);
            return 2;
        } else {
            return 1;
        }
    }
}
