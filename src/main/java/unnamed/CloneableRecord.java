package unnamed;

/**
 * Exposes DrawingProperties fields under other names; several accessors alias the same field.
 */
public class CloneableRecord extends DrawingProperties implements Cloneable
{

    public Object m_excelColorSetter;
    public Integer m_excelShapeId;

    /**
     * Constructor
     * */
    public CloneableRecord()
    {
        parentRef = new ShortPair2();
        // Fixed-length buffers; clone gives the copy its own arrays.
        rawData = new byte[12];

        leftBorder = new PackedInfo();
        rightBorder = new PackedInfo();
        topBorder = new PackedInfo();
        bottomBorder = new PackedInfo();
        diagDownBorder = new PackedInfo();
        diagUpBorder = new PackedInfo();
        extData = new byte[84];

        visibility = 1;
        parentRef.setSecond((short)1);
        parentRef.setFirst((short)240);

        rotationZ = 0;
        // Empty arrays instead of null, so readers see length 0.
        tabStops = new int[0];
        columnWidths = new int[0];
        rowHeights = new byte[0];
        shadow = new FlagPairRecord();
    }

    /**
     * Flags are stored in the height field, so setting flags also changes the height.
     */
    public void setFlags(byte value)
    {
        setHeight(value);
    }

    public int getFlags()
    {
        return getHeight();
    }

    /**
     * Writes baseX, the same field that getLevel reads.
     */
    public void setSize(int width)
    {
        setBaseX(width);
    }

    public void setFormat(PatternColor format)
    {
        this.styleRef = format;
    }

    public void setParams(ShortPair2 params)
    {
        super.setParentRef(params);
    }

    /**
     * Returns the parentRef set through setParams.
     */
    public ShortPair2 getBorder()
    {
        return super.getParentRef();
    }

    /**
     * Writes baseY, which getCount reads back.
     */
    public void setBorder(int border)
    {
        super.setBaseY(border);
    }

    public int getLevel()
    {
        return super.getBaseX();
    }

    /**
     * Writes the text size, not the baseX field that getLevel reads.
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
        // Replaces these members with copies, so changes to the clone's borders and buffers do not
        // reach the original.
        CloneableRecord clone = (CloneableRecord)super.clone();
        clone.parentRef = (ShortPair2)parentRef.clone();
        clone.rawData = (byte[])rawData.clone();
        clone.leftBorder = (PackedInfo)leftBorder.clone();
        clone.rightBorder = (PackedInfo)rightBorder.clone();
        clone.topBorder = (PackedInfo)topBorder.clone();
        clone.bottomBorder = (PackedInfo)bottomBorder.clone();
        clone.diagDownBorder = (PackedInfo)diagDownBorder.clone();
        clone.diagUpBorder = (PackedInfo)diagUpBorder.clone();
        clone.extData = (byte[])extData.clone();
        return clone;
    }

    public int getCount()
    {
        return super.getBaseY();
    }

    public ShadingPattern getExtent()
    {
        return super.getCellStyle();
    }

    public PatternColor getFormat() {
        return styleRef;
    }
}
