/*
 * Holds where one laid-out line is placed: its StaticLayout, the x and y at which it is drawn, the
 * offset at which it starts in the text, and a line spacing value. All fields are set once in the
 * constructor, and no setters exist.
 */
package unnamed;

import android.text.StaticLayout;

/**
 * text line layout data for each line
 */
public class TextLineLayout
{

    private float x;
    private float y;
    private StaticLayout layout;
    private int startOffset;
    private float lineSpacing;

    public TextLineLayout(StaticLayout aLayout, float x, float y, int startOffset,
            float linespacing)
    {
        this.x = x;
        this.y = y;
        this.layout = aLayout;
        this.startOffset = startOffset;
        lineSpacing = linespacing;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public StaticLayout getLayout()
    {
        return layout;
    }

    public int getStartOffset()
    {
        return startOffset;
    }

}
