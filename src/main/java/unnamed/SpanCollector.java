/*
 * Collects formatting spans as SpanRange records of span object, start, length and a flag value,
 * which takeSpans hands out as an array before starting a fresh list. Each add method builds one
 * kind of span and routes it through addRawSpan. Most of them pass flag 18 when the range starts
 * at 0 and 34 otherwise. Whole-text, image and picture spans use 33, and paragraph-spacing and
 * background spans always use 18. Only addSpan(TextSpans, SpannableText) and addFontSpan read the
 * text argument.
 */
package unnamed;

import java.util.ArrayList;

public class SpanCollector {

    public static String ALIGN_CENTER = "center";
    public static String ALIGN_RIGHT = "right";
    public static String ALIGN_LEFT = "left";
    public static String ALIGN_BOTH = "both";

    private ArrayList spans = new ArrayList();

    /**
     * Covers the whole text, from 0 for text.length() characters.
     */
    public void addSpan(TextSpans textSpans, SpannableText text) {
        this.addRawSpan(textSpans, 0, text.length(), 33, text);
    }

    public void addSpan(SpannableText text, int start, int length) {
        // Differs from addBoldSpan and addItalicSpan only in the style value 3 passed to
        // TypefaceStyleSpan.
        this.addRawSpan(new TypefaceStyleSpan(3), start, length, start == 0 ? 18 : 34, text);
    }

    public void addSpan(SpannableText text, int start, int length, int color) {
        this.addRawSpan(new ColorSpan(color), start, length, start == 0 ? 18 : 34, text);
    }

    public void addUnderlineSpan(SpannableText text, int start, int length, CharacterFormatting property) {
        TypedUnderlineSpan span = new TypedUnderlineSpan();
        span.setUnderline(property.getStringUnderline());
        this.addRawSpan(span, start, length, start == 0 ? 18 : 34, text);
    }

    public void addFontSpan(SpannableText text, int start, int length, CharacterFormatting property, int fontSize) {
        FontSpan span = new FontSpan(property.getStringFontName(), property.getStringFontNameFe(), property.getStringFontNameOther(), fontSize);
        // The CJK test looks at the first character of the whole text, not at position start;
        // empty text leaves the span's default setting.
        if(text.length() > 0)
            span.setFe(FontSpan.isCjkCharacter(text.charAt(0)));
        this.addRawSpan(span, start, length, start == 0 ? 18 : 34, text);

    }

    public void addScaleSpan(SpannableText text, int start, int length, DocumentHost host, float scale) {
        // host must be non-null here, unlike in addShadowSpan; its scale is passed to the span as
        // maxWidth.
        float maxWidth = host.getScale();
        this.addRawSpan(new ScaledTextSpan(scale, maxWidth), start, length, start == 0 ? 18 : 34, text);
    }

    public void addShadowSpan(SpannableText text, int start, int length, DocumentHost host, int lineSpacing, int indent, int spacing) {
        // Falls back to a scale of 1.0 when no host is given.
        float scale = 1.0F;
        if(host != null)
            scale = host.getScale();
        this.addRawSpan(new ParagraphSpacingSpan(lineSpacing, 0, indent, spacing, scale), start, length, 18, text);
    }

    public void addImageSpan(SpannableText text, int start, int length, DocumentHost host, ShapeMetadata shape, float currentSize, float actualSize, float numberSize) {
        // The int casts truncate toward zero, so a size of 12.9 becomes 12.
        PictureSpan span = new PictureSpan(shape, shape.getLabel(), (int)currentSize, (int)actualSize, host.getScale(), (int)numberSize);
        this.addRawSpan(span, start, length, 33, text);
    }

    public void addSpan(SpannableText text, int start, int length, RunPictureElement span) {
        this.addRawSpan(span, start, length, 33, text);
    }

    /**
     * The text parameter is not used; the stored record keeps only the span, start, length and
     * numberSize.
     */
    public void addRawSpan(Object span, int start, int length, int numberSize, SpannableText text) {
        this.spans.add(new SpanRange(span, start, length, numberSize));
    }

    /**
     * Because the list is converted and then replaced, each span is returned by one call only; a
     * second call with no adds in between finds the list empty.
     */
    public SpanRange[] takeSpans() {
        SpanRange[] copy = (SpanRange[])this.spans.toArray(SpannableText.EMPTY_SPANS);
        this.spans = new ArrayList();
        return copy;
    }

    public void addBoldSpan(SpannableText text, int start, int length) {
        this.addRawSpan(new TypefaceStyleSpan(1), start, length, start == 0 ? 18 : 34, text);
    }

    public void addBackgroundSpan(SpannableText text, int start, int length, int color) {
        AlignmentSpan span = new AlignmentSpan(color);
        this.addRawSpan(span, start, length, 18, text);
    }

    public void addItalicSpan(SpannableText text, int start, int length) {
        this.addRawSpan(new TypefaceStyleSpan(2), start, length, start == 0 ? 18 : 34, text);
    }

    public void addStrikeSpan(SpannableText text, int start, int length) {
        this.addRawSpan(new StrikeSpan(), start, length, start == 0 ? 18 : 34, text);
    }

    public void addSuperscriptSpan(SpannableText text, int start, int length) {
        this.addRawSpan(new SuperscriptTextSpan(), start, length, start == 0 ? 18 : 34, text);
    }

    public void addSubscriptSpan(SpannableText text, int start, int length) {
        this.addRawSpan(new SubscriptTextSpan(), start, length, start == 0 ? 18 : 34, text);
    }
}
