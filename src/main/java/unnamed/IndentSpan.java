/*
 * Reports a zoomed indent for a paragraph's first line and for its later lines as a
 * LeadingMarginSpan. One drawLeadingMargin overload takes Android's Layout and the other takes
 * TextLayout. clone makes a field copy for duplication, and the Externalizable pair stores all
 * five fields in one fixed order.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Paragraph indent: the first line is indented by first, the others by rest, both scaled by the
 * zoom. Draws nothing itself; bullet spans extend it.
 */
public class IndentSpan implements LeadingMarginSpan, Duplicable, Externalizable {

    private int first;
    private int rest;
    protected float zoomScale = 1f;
    private int lineIndent;
    private int rightIndent;

    /**
     * Externalizable needs this public no-arg constructor to create the object before readExternal
     * fills it; the zoom stays 1 until it is read.
     */
    public IndentSpan() {
    }

    public IndentSpan(int first, int rest, float zoomScale) {
        this.first = first;
        this.rest = rest;
        this.zoomScale = zoomScale;
    }

    public int getFirst() {
        return first;
    }

    public int getRest() {
        return rest;
    }

    public void setLineIndent(int lineIndent) {
        this.lineIndent = lineIndent;
    }

    public void setRightIndent(int rightIndent) {
        this.rightIndent = rightIndent;
    }

    /** For example first 20, rest 10 at zoom 1.5 give 30 on a paragraph's first line, 15 after. */
    public int getLeadingMargin(boolean firstLine) {
        // The cast truncates toward zero, so rest 15 at zoom 1.25 gives 18, not 18.75.
        return (int) ((firstLine ? first : rest) * zoomScale);
    }

    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean firstLine, TextLayout layout) {
    }

    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean firstLine, Layout layout) {
    }

    /**
     * Object.clone copies the five fields as they are, and a CloneNotSupportedException is turned
     * into an AssertionError.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads in exactly the order writeExternal writes, so changing one side alone breaks stored
     * spans.
     */
    public void readExternal(ObjectInput in) throws IOException {
        first = in.readInt();
        rest = in.readInt();
        zoomScale = in.readFloat();
        lineIndent = in.readInt();
        rightIndent = in.readInt();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(first);
        out.writeInt(rest);
        out.writeFloat(zoomScale);
        out.writeInt(lineIndent);
        out.writeInt(rightIndent);
    }
}
