/*
 * Mutable integer rectangle stored as a top-left corner plus width and height, with its far edges
 * at x + width and y + height. Callers change it in place through set, translate, intersect and
 * union, test points or other rectangles against it, and convert it to Android Rect or RectF edge
 * form for drawing.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Rect;
import android.graphics.RectF;

public class XYRect
{
    public int x;
    public int y;
    /**
     * Width and height are added to x and y to get the far edges; nothing here keeps them
     * non-negative.
     */
    public int width;
    public int height;
    
    public XYRect()
    {
        
    }
    
    public XYRect(int xval, int yval, int widthval, int heightval)
    {
        x = xval;
        y = yval;
        width = widthval;
        height = heightval;
    }
    
    public XYRect(XYRect other)
    {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }
    
    /**
     * True only when other is on the same row with the same height and its horizontal span covers
     * x + width + 1; for example x 0 and width 10 give 11, so other at x 11 with width 5 adjoins.
     */
    public boolean adjoins(XYRect other)
    {
        if (other.y != y || other.height != height)
            return false;
        int rightEdge = x + width + 1;
        return other.x <= rightEdge && other.x + other.width >= rightEdge;
    }
    
    /**
     * Both edges are inclusive, so a point exactly at x + width or y + height counts as inside.
     */
    public boolean contains(int xval, int yval)
    {
        return xval >= x && xval <= x + width && yval >= y && yval <= y + height;
    }
    
    public boolean contains(XYRect other)
    {
        return other.x >= x && other.y >= y && other.x + other.width <= x + width && other.y + other.height <= y + height;
    }
    
    public Rect getRect()
    {
        Rect result = new Rect();
        result.left = x;
        result.top = y;
        result.right = x + width;
        result.bottom = y + height;
        return result;
    }
    
    public RectF getRectF()
    {
        RectF result = new RectF();
        result.left = x;
        result.top = y;
        result.right = x + width;
        result.bottom = y + height;
        return result;
    }
    
    /**
     * Clips this rectangle in place to other: the left and top edges move in only when other
     * starts further in, then width and height shrink to other's far edges, floored at 0; for
     * example (0,0,10,10) clipped by (4,2,10,3) becomes (4,2,6,3).
     */
    public void intersect(XYRect other)
    {
        if (other.x >= x)
        {
            int srcRight = x + width;
            x = Math.min(other.x, x + width);
            width = srcRight - x;
        }
        if (other.y >= y)
        {
            int srcBottom = y + height;
            y = Math.min(other.y, y + height);
            height = srcBottom - y;
        }
        if (other.x + other.width <= x + width)
            width = Math.max(0, other.x + other.width - x);
        if (other.y + other.height <= y + height)
            height = Math.max(0, other.y + other.height - y);
    }
    
    public void set(int xval, int yval, int widthval, int heightval)
    {
        x = xval;
        y = yval;
        width = widthval;
        height = heightval;
    }
    
    public void translate(int dx, int dy)
    {
        x += dx;
        y += dy;
    }
    
    // right and bottom are the width and height of the rectangle to merge
    public void union(int left, int top, int right, int bottom)
    {
        // For example (0,0,5,5) merged with 3,4,10,2 gives far edges 13 and 6, so the result is
        // (0,0,13,6).
        int l = Math.min(left, x);
        int t = Math.min(top, y);
        int r = Math.max(left + right, x + width);
        int b = Math.max(top + bottom, y + height);
        x = l;
        y = t;
        width = r - l;
        height = b - t;
    }
    
    public void union(XYRect other)
    {
        int l = Math.min(x, other.x);
        int t = Math.min(y, other.y);
        int r = Math.max(x + width, other.x + other.width);
        int b = Math.max(y + height, other.y + other.height);
        x = l;
        y = t;
        width = r - l;
        height = b - t;
    }
}
