/*
 * Holds a large set of drawing and layout attributes as protected fields with plain getters and
 * setters, with no validation and no derived state. Values go in through setters and come out
 * unchanged through getters. The exception is three boolean checks, which read bits from the
 * single flags short through BitField objects shared by all instances. The class is abstract
 * although it declares no abstract methods, so only subclasses are instantiated, and they can also
 * read the fields directly.
 */
package unnamed;

public abstract class DrawingProperties
{
    /**
     * Static and shared by every instance. Assigned in the static block at the end of the class,
     * which runs at class initialization, before any instance method can call isFlagOne, isFlagTwo
     * or isFlagFour.
     */
    private static BitField flagOne;
    private static BitField flagTwo;
    private static BitField flagFour;

    /**
     * Byte fields only hold -128 to 127. An int that a caller casts down keeps its low eight bits,
     * so 200 reads back as -56.
     */
    protected byte alignment;
    protected byte anchor;
    protected byte wrapMode;
    protected byte orientation;
    protected byte justify;
    protected byte vertAlign;
    protected int textSize;
    protected int spanCount;

    /**
     * Grid and inset values are ints with no range check; negative values are stored as given.
     */
    protected int gridCols;
    protected int gridRows;
    protected int leftInset;
    protected int rightInset;
    protected int topInset;

    protected byte kind;
    protected byte indentLevel;
    protected byte indentSize;
    /**
     * Reference fields start null and stay null until their setter runs, so getters such as
     * getNumberFormat can return null.
     */
    protected PackedShortField numberFormat;

    protected byte lineStyle;
    protected byte lineCap;
    protected byte lineJoin;
    protected byte lineAlign;

    /**
     * Array setters store the caller's array reference, and getters hand back that same reference.
     * A change made to the array on either side therefore shows up everywhere it is held.
     */
    protected int[] tabStops;
    protected int[] columnWidths;
    /**
     * textLength is kept separately from textBytes, and nothing here ties it to textBytes.length.
     * Whoever sets one must keep the other consistent.
     */
    protected int textLength;
    protected byte textBytes[];
    protected byte rowHeights[];

    /**
     * Each side has its own field. diagDownBorder has a setter but no getter here, so only this
     * class or subclasses can read it.
     */
    protected FlagPairRecord shadow;
    protected PackedInfo leftBorder;
    protected PackedInfo rightBorder;
    protected PackedInfo topBorder;
    protected PackedInfo bottomBorder;
    protected PackedInfo diagUpBorder;
    protected PackedInfo diagDownBorder;
    protected ShadingPattern cellStyle;

    /**
     * extOffset and extLength are stored apart from extData and are not checked against its
     * length. Code that slices extData with them must keep them inside the array.
     */
    protected int extOffset;
    protected int extLength;
    protected byte extData[];

    protected byte alignMode;
    protected byte fillMode;
    protected byte strokeMode;
    protected byte effectMode;
    protected PatternColor styleRef;

    /**
     * Unlike the primitive fields, these boxed references can tell unset (null) apart from zero.
     * Unboxing an unset one into an int throws NullPointerException.
     */
    protected Integer idRef;
    protected Integer rowRef;
    protected Integer colRef;
    protected Integer pageRef;
    protected Integer sheetRef;
    protected Integer blockRef;
    protected LineSpacingDescriptor parentRef;

    /**
     * mode1 and mode2 have setters but no getters here, so only this class or its subclasses can
     * read them.
     */
    protected byte mode1;
    protected byte mode2;

    /**
     * width, tilt, baseX and baseY are ints. height, depth, scale, the offsets, the rotations,
     * skew, zIndex, layer and visibility are bytes limited to -128..127.
     */
    protected int width;
    protected byte height;
    protected byte depth;
    protected byte weight;
    protected byte scale;
    protected byte offsetX;
    /**
     * offsetX and offsetY also have setters only, like mode1 and mode2.
     */
    protected byte offsetY;
    protected byte rotationX;
    protected byte rotationY;
    protected byte rotationZ;
    protected byte skew;
    protected int tilt;
    protected byte zIndex;
    protected byte layer;
    protected byte visibility;
    protected int baseX;
    protected int baseY;

    /**
     * One short holds the bits read by isFlagOne, isFlagTwo and isFlagFour, so a single setFlags
     * call replaces all three answers at once.
     */
    protected short flags;
    protected byte rawData[];

    public int getBaseX()
    {
        return baseX;
    }

    public void setIndentLevel( byte value )
    {
        indentLevel = value;
    }

    public int getBaseY()
    {
        return baseY;
    }

    public void setIndentSize( byte value )
    {
        indentSize = value;
    }

    /**
     * Getters return the raw stored value with no conversion: whatever was last passed to the
     * setter, or 0 if the setter never ran.
     */
    public byte getAlignment()
    {
        return alignment;
    }

    public void setAlignMode( byte value )
    {
        alignMode = value;
    }

    public byte getAnchor()
    {
        return anchor;
    }

    public void setFillMode( byte value )
    {
        fillMode = value;
    }

    public byte getWrapMode()
    {
        return wrapMode;
    }

    public void setStrokeMode( byte value )
    {
        strokeMode = value;
    }

    public byte getOrientation()
    {
        return orientation;
    }

    public void setEffectMode( byte value )
    {
        effectMode = value;
    }

    public byte getJustify()
    {
        return justify;
    }

    public byte getVertAlign()
    {
        return vertAlign;
    }

    public int getTextSize()
    {
        return textSize;
    }

    public byte getLineStyle()
    {
        return lineStyle;
    }

    public byte getLineCap()
    {
        return lineCap;
    }

    public byte getLineJoin()
    {
        return lineJoin;
    }

    public byte getLineAlign()
    {
        return lineAlign;
    }

    public int getLeftInset()
    {
        return leftInset;
    }

    public int getRightInset()
    {
        return rightInset;
    }

    public int getTopInset()
    {
        return topInset;
    }

    public PackedInfo getLeftBorder()
    {
        return leftBorder;
    }

    public PackedInfo getRightBorder()
    {
        return rightBorder;
    }

    public PackedInfo getTopBorder()
    {
        return topBorder;
    }

    public PackedInfo getBottomBorder()
    {
        return bottomBorder;
    }

    public PackedInfo getDiagUpBorder()
    {
        return diagUpBorder;
    }

    public int getGridCols()
    {
        return gridCols;
    }

    public int getGridRows()
    {
        return gridRows;
    }

    public int getSpanCount()
    {
        return spanCount;
    }

    public byte getKind()
    {
        return kind;
    }

    public ShadingPattern getCellStyle()
    {
        return cellStyle;
    }

    /**
     * Accepts null, which makes getCellStyle return null again.
     */
    public void setCellStyle( ShadingPattern value )
    {
        cellStyle = value;
    }

    public void setShadow( FlagPairRecord value )
    {
        shadow = value;
    }

    public void setNumberFormat( PackedShortField value )
    {
        numberFormat = value;
    }

    /**
     * The boxed argument may be null, which puts the reference back in its unset state.
     */
    public void setIdRef( Integer value )
    {
        idRef = value;
    }

    public void setLeftBorder( PackedInfo value )
    {
        leftBorder = value;
    }

    public void setFlags( short value )
    {
        flags = value;
    }

    /**
     * Stores the array as given, without copying. Passing null clears the extension data, and
     * getExtData then returns null.
     */
    public void setExtData( byte value[] )
    {
        extData = value;
    }

    public void setTabStops( int value[] )
    {
        tabStops = value;
    }

    public PackedShortField getNumberFormat()
    {
        return numberFormat;
    }

    public byte getIndentLevel()
    {
        return indentLevel;
    }

    public byte getIndentSize()
    {
        return indentSize;
    }

    public byte[] getExtData()
    {
        return extData;
    }

    public int getExtOffset()
    {
        return extOffset;
    }

    public int getExtLength()
    {
        return extLength;
    }

    public FlagPairRecord getShadow()
    {
        return shadow;
    }

    public byte[] getTextBytes()
    {
        return textBytes;
    }

    public int getTextLength()
    {
        return textLength;
    }

    public int[] getTabStops()
    {
        return tabStops;
    }

    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    public byte[] getRowHeights()
    {
        return rowHeights;
    }

    public byte getAlignMode()
    {
        return alignMode;
    }

    public byte getFillMode()
    {
        return fillMode;
    }

    public byte getStrokeMode()
    {
        return strokeMode;
    }

    /**
     * Each check delegates to a shared BitField, so the result depends only on the current flags
     * value, which is 0 until setFlags runs.
     */
    public boolean isFlagOne()
    {
        return flagOne.isSet( flags );
    }

    public boolean isFlagTwo()
    {
        return flagTwo.isSet( flags );
    }

    public boolean isFlagFour()
    {
        return flagFour.isSet( flags );
    }

    public byte getEffectMode()
    {
        return effectMode;
    }

    public void setHeight( byte value )
    {
        height = value;
    }

    public void setRowRef( Integer value )
    {
        rowRef = value;
    }

    public void setRightBorder( PackedInfo value )
    {
        rightBorder = value;
    }

    public void setParentRef( LineSpacingDescriptor value )
    {
        parentRef = value;
    }

    /**
     * Does not update textLength; callers must set that separately.
     */
    public void setTextBytes( byte value[] )
    {
        textBytes = value;
    }

    public void setColumnWidths( int value[] )
    {
        columnWidths = value;
    }

    public void setDepth( byte value )
    {
        depth = value;
    }

    public void setColRef( Integer value )
    {
        colRef = value;
    }

    public void setTopBorder( PackedInfo value )
    {
        topBorder = value;
    }

    public void setRowHeights( byte value[] )
    {
        rowHeights = value;
    }

    public void setWeight( byte value )
    {
        weight = value;
    }

    /**
     * Unlike setHeight, this takes an int, so widths are not limited to a byte's range.
     */
    public void setWidth( int i )
    {
        width = i;
    }

    public void setSheetRef( Integer value )
    {
        sheetRef = value;
    }

    public void setBottomBorder( PackedInfo value )
    {
        bottomBorder = value;
    }

    public void setScale( byte value )
    {
        scale = value;
    }

    public void setTilt( int i )
    {
        tilt = i;
    }

    public void setBlockRef( Integer value )
    {
        blockRef = value;
    }

    public void setDiagDownBorder( PackedInfo value )
    {
        diagDownBorder = value;
    }

    public void setOffsetX( byte value )
    {
        offsetX = value;
    }

    public void setBaseX( int i )
    {
        baseX = i;
    }

    public void setPageRef( Integer value )
    {
        pageRef = value;
    }

    public void setDiagUpBorder( PackedInfo value )
    {
        diagUpBorder = value;
    }

    public int getWidth()
    {
        return width;
    }

    public void setOffsetY( byte value )
    {
        offsetY = value;
    }

    public void setBaseY( int i )
    {
        baseY = i;
    }

    public byte getHeight()
    {
        return height;
    }

    public void setRotationX( byte value )
    {
        rotationX = value;
    }

    public void setTextSize( int i )
    {
        textSize = i;
    }

    public byte getDepth()
    {
        return depth;
    }

    public void setRotationY( byte value )
    {
        rotationY = value;
    }

    public void setLeftInset( int i )
    {
        leftInset = i;
    }

    public byte getWeight()
    {
        return weight;
    }

    public void setRotationZ( byte value )
    {
        rotationZ = value;
    }

    public void setRightInset( int i )
    {
        rightInset = i;
    }

    public byte getScale()
    {
        return scale;
    }

    public void setSkew( byte value )
    {
        skew = value;
    }

    public void setTopInset( int i )
    {
        topInset = i;
    }

    public byte getRotationX()
    {
        return rotationX;
    }

    public void setZIndex( byte value )
    {
        zIndex = value;
    }

    public void setGridCols( int i )
    {
        gridCols = i;
    }

    public byte getRotationY()
    {
        return rotationY;
    }

    public void setLayer( byte value )
    {
        layer = value;
    }

    public void setGridRows( int i )
    {
        gridRows = i;
    }

    public byte getRotationZ()
    {
        return rotationZ;
    }

    public void setVisibility( byte value )
    {
        visibility = value;
    }

    public void setSpanCount( int i )
    {
        spanCount = i;
    }

    public byte getSkew()
    {
        return skew;
    }

    public void setMode1( byte value )
    {
        mode1 = value;
    }

    public void setExtOffset( int i )
    {
        extOffset = i;
    }

    public int getTilt()
    {
        return tilt;
    }

    public void setMode2( byte value )
    {
        mode2 = value;
    }

    public void setExtLength( int i )
    {
        extLength = i;
    }

    public byte getZIndex()
    {
        return zIndex;
    }

    public void setAlignment( byte value )
    {
        alignment = value;
    }

    public byte getLayer()
    {
        return layer;
    }

    public void setAnchor( byte value )
    {
        anchor = value;
    }

    public byte getVisibility()
    {
        return visibility;
    }

    public void setWrapMode( byte value )
    {
        wrapMode = value;
    }

    public Integer getIdRef()
    {
        return idRef;
    }

    public void setOrientation( byte value )
    {
        orientation = value;
    }

    public Integer getRowRef()
    {
        return rowRef;
    }

    public void setJustify( byte value )
    {
        justify = value;
    }

    public Integer getColRef()
    {
        return colRef;
    }

    public void setVertAlign( byte value )
    {
        vertAlign = value;
    }

    public Integer getSheetRef()
    {
        return sheetRef;
    }

    public void setLineStyle( byte value )
    {
        lineStyle = value;
    }

    public Integer getBlockRef()
    {
        return blockRef;
    }

    public void setLineCap( byte value )
    {
        lineCap = value;
    }

    public Integer getPageRef()
    {
        return pageRef;
    }

    public void setLineJoin( byte value )
    {
        lineJoin = value;
    }

    public LineSpacingDescriptor getParentRef()
    {
        return parentRef;
    }

    public void setLineAlign( byte value )
    {
        lineAlign = value;
    }

    /**
     * A static initializer runs once when the class is initialized, wherever it appears, so
     * placing this block last does not delay it past instance use.
     */
    static 
    {
        // ObjectCache supplies the BitField objects, so every instance shares the same three.
        flagOne = ObjectCache.getBitField( 1 );
        flagTwo = ObjectCache.getBitField( 2 );
        flagFour = ObjectCache.getBitField( 4 );
    }
}
