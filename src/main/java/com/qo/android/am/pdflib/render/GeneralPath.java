/*
 * Wraps an Android Path and records segment counts plus the first and last points as drawing calls
 * pass through, so that isRect can report whether the outline is a plain axis-aligned rectangle.
 * Callers build the path with moveTo, lineTo and the curve methods, and may call closePath. They
 * then call finalize with the stroke width, which fills the integer bounding box returned by
 * getBBox. setType picks the fill rule for the two filled types.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Path;
import android.graphics.RectF;

public class GeneralPath
{
    public static final int PT_NONE = -1;
    public static final int PT_EOFILL = 0;
    public static final int PT_FILL = 1;
    public static final int PT_STROKE = 2;
    public static final int PT_THICKSTROKE = 3;

    private int type = PT_NONE;
    /**
     * Starts true and is only ever set to false, so once any segment breaks the rectangle pattern
     * the path stays non-rectangular; a path with no segments reports true.
     */
    private boolean bIsRect = true;
    private boolean closed = true;
    /**
     * The vertical-line branch of lineTo sets this and the horizontal branch clears it. The next
     * lineTo requires the opposite kind, which forces the sides to alternate.
     */
    private boolean bLastLineHor = false;
    /**
     * Quadratic curves add 2, cubic curves add 3 and lines add 1, while moveTo and closePath add
     * none. lineTo compares this count with 3 to recognise the fourth side.
     */
    private int numSegments;
    private float firstX, firstY, lastX, lastY;
    private XYRect bbox;
    public Path path;

    public GeneralPath()
    {
        path = new Path();
        lastX = lastY = firstX = firstY = 0;
        bbox = new XYRect();
    }

    /**
     * Adds the rectangle outline directly and counts it as four segments; bIsRect keeps its
     * initial true.
     */
    public GeneralPath(int x, int y, int w, int h, float strokeWidth)
    {
        path = new Path();
        path.addRect(x, y, x + w, y + h, Path.Direction.CW);
        numSegments += 4;
        bbox = new XYRect();
    }

    public boolean isClosed()
    {
        return closed;
    }

    public boolean isRect()
    {
        return bIsRect;
    }

    public int getNumSegments()
    {
        return numSegments;
    }

    public int getType()
    {
        return type;
    }

    public XYRect getBBox()
    {
        return bbox;
    }

    public void closePath()
    {
        // first see if the path is a rectangle
        if (numSegments < 3)
        {
            // Fewer than three segments cannot outline a rectangle, even with the closing edge
            // added.
            bIsRect = false;
        }
        // now close the path
        path.close();
        // The closing edge returns the current point to the subpath start, so later lineTo checks
        // measure from there.
        lastX = firstX;
        lastY = firstY;
    }

    public void curveTo(float x1, float y1, float x2, float y2)
    {
        // A quadratic curve counts as two segments, and any curve clears the rectangle flag.
        path.quadTo(x1, y1, x2, y2);
        numSegments += 2;
        lastX = x2;
        lastY = y2;
        bIsRect = false;
    }

    public void curveTo(int x1, int y1, int x2, int y2)
    {
        path.quadTo(x1, y1, x2, y2);
        numSegments += 2;
        bIsRect = false;
    }

    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3)
    {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        numSegments += 3;
        bIsRect = false;
    }

    public void curveTo(int x1, int y1, int x2, int y2, int x3, int y3)
    {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        numSegments += 3;
        bIsRect = false;
    }

    /**
     * Pads the path bounds by half the stroke width, but never by less than half a pixel, then
     * truncates to ints. Example: bounds 10..20 with stroke 0.4 give a pad of 0.5, so 9.5..20.5,
     * then bbox.x 9 and width 20 - 9 = 11.
     */
    public void finalize(float strokeWidth)
    {
        // first determine bbox
        RectF rf = new RectF();
        path.computeBounds(rf, false);
        float addX = strokeWidth / 2;
        if (addX < 0.5f)
        {
            addX = 0.5f;
        }
        rf.inset(-addX, -addX);
        bbox.x = (int) rf.left;
        bbox.y = (int) rf.top;
        bbox.width = (int) rf.right - bbox.x;
        bbox.height = (int) rf.bottom - bbox.y;
    }

    public void lineTo(float x, float y)
    {
        // Example: moveTo(0,0), then lines to (10,0), (10,5), (0,5) and (0,0). These alternate
        // horizontal and vertical, and the fourth ends at the start, so bIsRect stays true. A
        // diagonal, or two horizontal lines in a row, clears it.
        path.lineTo(x, y);
        // a rectangle needs segments that alternate in direction
        if (x != lastX)
        {
            if (y != lastY)
            {
                // neither X nor Y match
                // not a rectangle
                bIsRect = false;
            }
            else
            {
                // line is horizontal
                if (numSegments > 0)
                {
                    // The first line has no predecessor to check. After that, a horizontal side is
                    // accepted only when the previous side was vertical, which is what set
                    // bLastLineHor.
                    if (!bLastLineHor)
                    {
                        bIsRect = false;
                    }
                    else if (numSegments == 3)
                    {
                        // the last segment must end at the start point
                        if ((x != firstX) || (y != firstY))
                        {
                            bIsRect = false;
                        }
                    }
                }
                bLastLineHor = false;
            }
        }
        else if (x != lastX)
        {
            bIsRect = false;
        }
        else
        {
            // line is vertical
            if (numSegments > 0)
            {
                if (bLastLineHor)
                {
                    bIsRect = false;
                }
                else if (numSegments == 3)
                {
                    // the last segment must end at the start point
                    if ((x != firstX) || (y != firstY))
                    {
                        bIsRect = false;
                    }
                }
            }
            bLastLineHor = true;
        }
        // Updated for every line so that the next call compares against this end point.
        lastX = x;
        lastY = y;
        numSegments++;
    }

    public void lineTo(int x, int y)
    {
        lineTo((float) x, (float) y);
    }

    public void moveTo(float x, float y)
    {
        path.moveTo(x, y);
        lastX = firstX = x;
        lastY = firstY = y;
    }

    public void moveTo(int x, int y)
    {
        moveTo((float) x, (float) y);
    }

    /**
     * PT_STROKE, PT_THICKSTROKE and PT_NONE are stored but leave the path's fill rule unchanged.
     */
    public void setType(int flags)
    {
        type = flags;
        if (type == PT_EOFILL)
        {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
        else if (type == PT_FILL)
        {
            path.setFillType(Path.FillType.WINDING);
        }
    }
}
