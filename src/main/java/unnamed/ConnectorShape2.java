/*
 * Collects the parsed values of one drawing shape and hands them to AutoShape callers as integer
 * codes. Setters turn preset and arrow names into numbers, and the getters read them back, with
 * the two DrawingMarker anchors supplying the corner rows, columns and offsets. Text arrives in
 * pieces through appendText, which can also change the category, so the order of setShapeType and
 * appendText calls decides the final result.
 */
package unnamed;

// Holds the anchors, shape type, arrow ends and text parsed for a drawing shape
public class ConnectorShape2 extends XmlElement implements AutoShape {

    private DrawingMarker from;
    private DrawingMarker to;
    /**
     * Zero means no recognized shape, which hasShape reports as false; setShapeType and appendText
     * are the only writers.
     */
    private int shapeType = 0;
    private String textBoxString;

    private int headArrowEnd = 0;
    private int tailArrowEnd = 0;

    private boolean flipH = false;
    private boolean flipV = false;

    public void setFrom(DrawingMarker from) {
        this.from = from;
    }

    public void setTo(DrawingMarker to) {
        this.to = to;
    }

    public void setFlipH(boolean flipH) {
        this.flipH = flipH;
    }

    public void setFlipV(boolean flipV) {
        this.flipV = flipV;
    }

    /**
     * The first piece replaces null and later pieces are appended, so "ab" then "c" gives "abc".
     * The promotion below only sees the current category: setShapeType("rect") then appendText
     * yields 6, but appendText first and setShapeType("rect") after leaves 2.
     */
    public void appendText(String text) {
        if( textBoxString==null )
        {
            this.textBoxString = text;
        }
        else
        {
            this.textBoxString += text;
        }

        // a rectangle holding text is drawn as a rounded rectangle
        if( shapeType == 2 )
        {
            shapeType = 6;
        }
    }

    /**
     * Names match without regard to case, and both "line" and "straightConnector1" give 1. A null
     * or unlisted name keeps whatever category was set before.
     */
    public void setShapeType( String shapeType )
    {
        if( "line".equalsIgnoreCase( shapeType ) )
        {
            this.shapeType = 1;
        }
        else if( "roundRect".equalsIgnoreCase( shapeType ) )
        {
            this.shapeType = 6;
        }
        else if( "ellipse".equalsIgnoreCase( shapeType ) )
        {
            this.shapeType = 3;
        }
        else if( "rect".equalsIgnoreCase( shapeType ) )
        {
            this.shapeType = 2;
        }
        else if( "straightConnector1".equalsIgnoreCase( shapeType ) )
        {
            this.shapeType = 1;
        }
    }

    /**
     * Maps the head style to codes 0 to 5 without regard to case. A null or unknown style leaves
     * the previous code, which starts at 0.
     */
    public void setHeadArrowEnd( String style )
    {
       if( "none".equalsIgnoreCase( style ) )
       {
           headArrowEnd = 0;
       }
       else if( "arrow".equalsIgnoreCase( style ) )
       {
           headArrowEnd = 1;
       }
       else if( "stealth".equalsIgnoreCase( style ) )
       {
           headArrowEnd = 2;
       }
       else if( "diamond".equalsIgnoreCase( style ) )
       {
           headArrowEnd = 3;
       }
       else if( "oval".equalsIgnoreCase( style ) )
       {
           headArrowEnd = 4;
       }
       else if( "triangle".equalsIgnoreCase( style ) )
       {
           headArrowEnd = 5;
       }
    }

    /**
     * Uses the same name-to-code table as setHeadArrowEnd, applied to the tail end.
     */
    public void setTailArrowEnd( String style )
    {
        if( "none".equalsIgnoreCase( style ) )
        {
            tailArrowEnd = 0;
        }
        else if( "arrow".equalsIgnoreCase( style ) )
        {
            tailArrowEnd = 1;
        }
        else if( "stealth".equalsIgnoreCase( style ) )
        {
            tailArrowEnd = 2;
        }
        else if( "diamond".equalsIgnoreCase( style ) )
        {
            tailArrowEnd = 3;
        }
        else if( "oval".equalsIgnoreCase( style ) )
        {
            tailArrowEnd = 4;
        }
        else if( "triangle".equalsIgnoreCase( style ) )
        {
            tailArrowEnd = 5;
        }
    }

    public boolean hasShape()
    {
        return shapeType != 0;
    }

    /**
     * Returns the same code that hasShape tests, after any promotion done by appendText.
     */
    @Override
    public int getCategory()
    {
        return shapeType;
    }

    /**
     * from must be set before any call on the first corner, and to before any on the second. Offsets are
     * truncated to int.
     */
    @Override
    public int getRow1() {
        return from.getRow();
    }

    @Override
    public int getCol1() {
        return from.getCol();
    }

    @Override
    public int getDx1() {
        return (int) from.getColOff();
    }

    @Override
    public int getDy1() {
        return (int) from.getRowOff();
    }

    @Override
    public int getCol2() {
        return to.getCol();
    }

    @Override
    public int getRow2() {
        return to.getRow();
    }

    @Override
    public int getDx2() {
        return (int) to.getColOff();
    }

    @Override
    public int getDy2() {
        return (int) to.getRowOff();
    }

    @Override
    public boolean isHorizontallyFlipped()
    {
        return flipH;
    }

    @Override
    public boolean isVerticallyFlipped()
    {
        return flipV;
    }

    @Override
    public int getStartArrow()
    {
        return headArrowEnd;
    }

    @Override
    public int getEndArrow()
    {
        return tailArrowEnd;
    }

    @Override
    public String getText()
    {
        return textBoxString;
    }

    /**
     * Fixed at 0, since no field of this class holds a font index.
     */
    @Override
    public short getFontIndex()
    {
        return 0;
    }
}
