/*
 * Exposes the inherited drawing fields under two sets of names: a short generic set (flags, size,
 * border, level, count, format, extent) and a long set of paragraph-property accessors, each
 * reading or writing one inherited field with no conversion. Several names share storage: setSize
 * and setSpaceBefore both write spanCount, which getLevel and getSpaceBefore both read, and
 * setBorder and setSpaceAfter both write gridCols. Changing the field behind one name therefore
 * changes what its aliases see. The constructor fills every reference that clone copies, so a new
 * record can be cloned at once.
 */
package unnamed;

public class CloneableRecord extends DrawingProperties implements Cloneable
{

    public Object m_excelColorSetter;
    public Integer index;

    /**
     * Constructor
     * */
    public CloneableRecord()
    {
        parentRef = new LineSpacingDescriptor();
        // Both byte buffers get fixed lengths here, 12 and 84 bytes. clone copies them as arrays,
        // so each copy owns buffers of the same lengths.
        rawData = new byte[12];

        leftBorder = new PackedInfo();
        rightBorder = new PackedInfo();
        topBorder = new PackedInfo();
        bottomBorder = new PackedInfo();
        diagDownBorder = new PackedInfo();
        diagUpBorder = new PackedInfo();
        extData = new byte[84];

        // visibility is the field getWidowControl reads, so widow control starts at 1.
        visibility = 1;
        // This descriptor is what getLineSpacing and getBorder return, so a new record reports
        // first 240 and second 1 until it is replaced.
        parentRef.setSecond((short)1);
        parentRef.setFirst((short)240);

        // rotationZ backs getInnerTableCell, which therefore starts at 0.
        rotationZ = 0;
        // Tab positions, deleted tab positions and tab descriptors start as empty arrays rather
        // than null, so callers can read their length at once.
        tabStops = new int[0];
        columnWidths = new int[0];
        rowHeights = new byte[0];
        // shadow is what getPropertyRevisionDate returns.
        shadow = new FlagPairRecord();
    }

    /**
     * Flags are the justification.
     */
    public void setFlags(byte value)
    {
        alignment = value;
    }

    public int getFlags()
    {
        return alignment;
    }

    /**
     * Writes the space before, the same field that getLevel reads.
     */
    public void setSize(int width)
    {
        spanCount = width;
    }

    /**
     * styleRef is read back by getFormat.
     */
    public void setFormat(PatternColor format)
    {
        this.styleRef = format;
    }

    /**
     * Stores through the superclass setter, while setLineSpacing assigns parentRef directly.
     * getBorder reads through the matching superclass getter.
     */
    public void setParams(LineSpacingDescriptor params)
    {
        super.setParentRef(params);
    }

    public LineSpacingDescriptor getBorder()
    {
        return super.getParentRef();
    }

    /**
     * Writes the space after, which getCount reads back.
     */
    public void setBorder(int border)
    {
        gridCols = border;
    }

    public int getLevel()
    {
        return spanCount;
    }

    /**
     * Writes the text size (the style index), not the field that getLevel reads.
     */
    public void setLevel(int level)
    {
        super.setTextSize(level);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone gives the starting copy. The lines below then give the clone its own line
        // spacing descriptor, both byte buffers and all six border records, so changing these on
        // the copy leaves the original as it was.
        CloneableRecord clone = (CloneableRecord)super.clone();
        clone.parentRef = (LineSpacingDescriptor)parentRef.clone();
        // Array clone makes a new array with the same length and contents.
        clone.rawData = rawData.clone();
        clone.leftBorder = (PackedInfo)leftBorder.clone();
        clone.rightBorder = (PackedInfo)rightBorder.clone();
        clone.topBorder = (PackedInfo)topBorder.clone();
        clone.bottomBorder = (PackedInfo)bottomBorder.clone();
        clone.diagDownBorder = (PackedInfo)diagDownBorder.clone();
        clone.diagUpBorder = (PackedInfo)diagUpBorder.clone();
        clone.extData = extData.clone();
        return clone;
    }

    public int getCount()
    {
        return gridCols;
    }

    /**
     * Reads through the superclass getter; getShading reads the same cellStyle field directly.
     */
    public ShadingPattern getExtent()
    {
        return super.getCellStyle();
    }

    public PatternColor getFormat() {
        return styleRef;
    }

    // The paragraph properties (PAP) that paragraph sprms set, each kept in one of the fields above.
    private short propRMarkAuthor;

    /**
     * getJustification and getFlags read the same alignment byte, so a value written through
     * either name is seen by both.
     */
    public byte getJustification() { return alignment; }
    public void setJustification(byte value) { alignment = value; }
    public byte getSideBySide() { return anchor; }
    public void setSideBySide(byte value) { anchor = value; }
    public byte getKeepTogether() { return layer; }
    public void setKeepTogether(byte value) { layer = value; }
    public byte getKeepWithNext() { return orientation; }
    public void setKeepWithNext(byte value) { orientation = value; }
    public byte getPageBreakBefore() { return justify; }
    public void setPageBreakBefore(byte value) { justify = value; }
    public byte getBorderLineStyle() { return vertAlign; }
    public void setBorderLineStyle(byte value) { vertAlign = value; }
    public byte getBorderPosition() { return kind; }
    public void setBorderPosition(byte value) { kind = value; }
    public byte getListLevel() { return indentLevel; }
    public void setListLevel(byte value) { indentLevel = value; }
    public byte getNoLineNumbers() { return indentSize; }
    public void setNoLineNumbers(byte value) { indentSize = value; }
    public byte getInTable() { return lineStyle; }
    public void setInTable(byte value) { lineStyle = value; }
    public byte getTableRowEnd() { return lineCap; }
    public void setTableRowEnd(byte value) { lineCap = value; }
    public byte getHorizontalAnchor() { return lineJoin; }
    public void setHorizontalAnchor(byte value) { lineJoin = value; }
    public byte getVerticalAnchor() { return lineAlign; }
    public void setVerticalAnchor(byte value) { lineAlign = value; }
    public byte getNoAutoHyphenation() { return alignMode; }
    public void setNoAutoHyphenation(byte value) { alignMode = value; }
    public byte getLocked() { return fillMode; }
    public void setLocked(byte value) { fillMode = value; }
    /**
     * Backed by visibility, which the constructor sets to 1.
     */
    public byte getWidowControl() { return visibility; }
    public void setWidowControl(byte value) { visibility = value; }
    public byte getKinsoku() { return strokeMode; }
    public void setKinsoku(byte value) { strokeMode = value; }
    public byte getWordWrap() { return effectMode; }
    public void setWordWrap(byte value) { effectMode = value; }
    public byte getOverflowPunctuation() { return mode1; }
    public void setOverflowPunctuation(byte value) { mode1 = value; }
    public byte getTopLinePunctuation() { return mode2; }
    public void setTopLinePunctuation(byte value) { mode2 = value; }
    public byte getAutoSpaceEastAsianText() { return depth; }
    public void setAutoSpaceEastAsianText(byte value) { depth = value; }
    public byte getAutoSpaceEastAsianDigits() { return weight; }
    public void setAutoSpaceEastAsianDigits(byte value) { weight = value; }
    public byte getAdjustRight() { return scale; }
    public void setAdjustRight(byte value) { scale = value; }
    public byte getUsePageGridSettings() { return offsetX; }
    public void setUsePageGridSettings(byte value) { offsetX = value; }
    public byte getOutlineLevel() { return offsetY; }
    public void setOutlineLevel(byte value) { offsetY = value; }
    public byte getNumberingRevisionInserted() { return rotationX; }
    public void setNumberingRevisionInserted(byte value) { rotationX = value; }
    public byte getTableDepth() { return rotationY; }
    public void setTableDepth(byte value) { rotationY = value; }
    public byte getInnerTableCell() { return rotationZ; }
    public void setInnerTableCell(byte value) { rotationZ = value; }
    public byte getInnerTableRowEnd() { return skew; }
    public void setInnerTableRowEnd(byte value) { skew = value; }
    public byte getContextualSpacing() { return zIndex; }
    public void setContextualSpacing(byte value) { zIndex = value; }
    public int getStyleIndex() { return textSize; }
    public void setStyleIndex(int value) { textSize = value; }
    /**
     * Same field as getLevel, and written by setSize as well.
     */
    public int getSpaceBefore() { return spanCount; }
    public void setSpaceBefore(int value) { spanCount = value; }
    /**
     * Same field as getCount, and written by setBorder as well.
     */
    public int getSpaceAfter() { return gridCols; }
    public void setSpaceAfter(int value) { gridCols = value; }
    public int getAbsoluteX() { return gridRows; }
    public void setAbsoluteX(int value) { gridRows = value; }
    public int getAbsoluteY() { return leftInset; }
    public void setAbsoluteY(int value) { leftInset = value; }
    public int getFrameWidth() { return rightInset; }
    public void setFrameWidth(int value) { rightInset = value; }
    public int getFrameHeight() { return topInset; }
    /**
     * Takes only bit 15 of topInset, while getFrameHeight returns the whole value. For example,
     * topInset 0x8064 (32868) gives 1 here, and topInset 100 gives 0.
     */
    public int getMinHeight() { return (topInset >> 15) & 1; }
    public void setFrameHeight(int value) { topInset = value; }
    public int getVerticalDistanceFromText() { return textLength; }
    public void setVerticalDistanceFromText(int value) { textLength = value; }
    public int getHorizontalDistanceFromText() { return extOffset; }
    public void setHorizontalDistanceFromText(int value) { extOffset = value; }
    public int getFontAlignment() { return extLength; }
    public void setFontAlignment(int value) { extLength = value; }
    public int getListFormatOverride() { return width; }
    public void setListFormatOverride(int value) { width = value; }
    public int getPropertyRevisionFlag() { return tilt; }
    public void setPropertyRevisionFlag(int value) { tilt = value; }
    public short getTextFlow() { return flags; }
    public void setTextFlow(short value) { flags = value; }
    public short getPropertyRevisionAuthor() { return propRMarkAuthor; }
    public void setPropertyRevisionAuthor(short value) { propRMarkAuthor = value; }
    public Integer getLeftIndent80() { return idRef; }
    public void setLeftIndent80(Integer value) { idRef = value; }
    public Integer getRightIndent80() { return rowRef; }
    public void setRightIndent80(Integer value) { rowRef = value; }
    public Integer getFirstLineIndent80() { return colRef; }
    public void setFirstLineIndent80(Integer value) { colRef = value; }
    public Integer getLeftIndent() { return pageRef; }
    public void setLeftIndent(Integer value) { pageRef = value; }
    public Integer getRightIndent() { return sheetRef; }
    public void setRightIndent(Integer value) { sheetRef = value; }
    public Integer getFirstLineIndent() { return blockRef; }
    public void setFirstLineIndent(Integer value) { blockRef = value; }
    /**
     * Returns the same descriptor that getBorder reaches through the superclass, which holds 240
     * and 1 after construction.
     */
    public LineSpacingDescriptor getLineSpacing() { return parentRef; }
    public void setLineSpacing(LineSpacingDescriptor value) { parentRef = value; }
    public ShadingPattern getShading() { return cellStyle; }
    public void setShading(ShadingPattern value) { cellStyle = value; }
    public PackedShortField getDropCap() { return numberFormat; }
    public void setDropCap(PackedShortField value) { numberFormat = value; }
    /**
     * Bar and between borders are the diagUp and diagDown records, which clone copies one by one.
     */
    public PackedInfo getBarBorder() { return diagUpBorder; }
    public void setBarBorder(PackedInfo value) { diagUpBorder = value; }
    public PackedInfo getBetweenBorder() { return diagDownBorder; }
    public void setBetweenBorder(PackedInfo value) { diagDownBorder = value; }
    public FlagPairRecord getPropertyRevisionDate() { return shadow; }
    public void setPropertyRevisionDate(FlagPairRecord value) { shadow = value; }
    /**
     * extData starts as the 84-byte buffer made by the constructor.
     */
    public byte[] getAutoNumberData() { return extData; }
    public void setAutoNumberData(byte[] value) { extData = value; }
    public byte[] getNumberingRevisionData() { return textBytes; }
    public void setNumberingRevisionData(byte[] value) { textBytes = value; }
    /**
     * Returns the stored array itself, so a caller's edits to its elements change this record.
     */
    public int[] getTabPositions() { return tabStops; }
    public void setTabPositions(int[] value) { tabStops = value; }
    public int[] getDeletedTabPositions() { return columnWidths; }
    public void setDeletedTabPositions(int[] value) { columnWidths = value; }
    public byte[] getTabDescriptors() { return rowHeights; }
    public void setTabDescriptors(byte[] value) { rowHeights = value; }
    /**
     * Reads rowHeights, the same array getTabDescriptors returns.
     */
    public byte[] getTabJustifications() { return rowHeights; }
}
