/*
 * A paragraph span that stores one alignment value, which the getter and setter read and replace
 * and clone copies.
 */
package unnamed;

import android.text.style.ParagraphStyle;

/**
 * Paragraph alignment, as a Layout.Alignment ordinal (0 normal, 1 opposite, 2 centre, 3 justified).
 */
public class AlignmentSpan implements ParagraphStyle, Duplicable {

    private int alignment;

    public AlignmentSpan(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * The copy is a new span, so calling setAlignment on it leaves this one unchanged.
     */
    public Object clone() {
        return new AlignmentSpan(alignment);
    }
}
