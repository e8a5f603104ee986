package unnamed;

/**
 * Represents drawing anchor
 */
public class DrawingPictureAnchor implements Anchor
{
    /**
     * Stored picture. Can be accessed by <code>getData</code>
     */
    private byte[] data;

    /**
     * the column of the first cell
     */
    private int col1;

    /**
     * the row of the first cell
     */
    private int row1;

    /**
     * the column of the second cell
     */
    private int col2;

    /**
     * the row of the second cell
     */
    private int row2;

    /**
     * the first horizontal offset
     */
    private int dx1;

    /**
     * the first vertical offset
     */
    private int dy1;

    /**
     * the second horizontal offset
     */
    private int dx2;

    /**
     * the second vertical offset
     */
    private int dy2;



    /**
     * Constructor
     *
     * @param data picture bytes
     * @param col1 column of the first cell
     * @param col2 column of the second cell
     * @param row1 row of the first cell
     * @param row2 row of the second cell
     * @param dx1 first horizontal offset
     * @param dx2 second horizontal offset
     * @param dy1 first vertical offset
     * @param dy2 second vertical offset
     */
    public DrawingPictureAnchor(byte[] data, int col1, int col2, int row1, int row2, int dx1, int dx2, int dy1, int dy2)
    {
        // The array reference is kept as given, not copied, so later changes by the caller show up
        // in this anchor. The parameters come in the order col1, col2, row1, row2, dx1, dx2, dy1,
        // dy2, which differs from the field order, so callers must pass them in this order.
        this.data = data;
        this.col1 = col1;
        this.col2 = col2;
        this.row1 = row1;
        this.row2 = row2;
        this.dx1 = dx1;
        this.dx2 = dx2;
        this.dy1 = dy1;
        this.dy2 = dy2;
    }

    /**
     * the row of the first cell
     */
    @Override
    public int getRow1()
    {
        return row1;
    }


    /**
     * the row of the second cell
     */
    @Override
    public int getRow2()
    {
        return row2;
    }


    /**
     * the first vertical offset
     */
    @Override
    public int getDy1()
    {
        return dy1;
    }



    /**
     * the second horizontal offset
     */
    @Override
    public int getDx2()
    {
        return dx2;
    }
    
    /**
     * the first horizontal offset
     */
    @Override
    public int getDx1()
    {
        return dx1;
    }

    /**
     * the second vertical offset
     */
    @Override
    public int getDy2()
    {
        return dy2;
    }

    /**
     * the column of the second cell
     */
    @Override
    public int getCol2()
    {
        return col2;
    }

    @Override
    public int hashCode()
    {
        // The hash covers only the eight position values, not the picture bytes, so anchors at the
        // same position hash alike whatever their data. Int overflow wraps around without error.
        final int prime = 31;
        int result = 1;
        result = prime * result + col1;
        result = prime * result + col2;
        result = prime * result + row1;
        result = prime * result + row2;
        result = prime * result + dx1;
        result = prime * result + dx2;
        result = prime * result + dy1;
        result = prime * result + dy2;
        return result;
    }

    /**
     * Get the picture data
     *
     * @return a byte array representing the picture data
     */
    @Override
    public byte[] getData()
    {
        // This returns the stored array itself, so changes made by the caller also change this
        // anchor.
        return data;
    }

    @Override
    public String toString()
    {
        // When no data is held, the length prints as "null" instead of throwing.
        return "XSSFPicture{" +
                "data.length=" + (data==null ? null : data.length) +
                ", col1=" + col1 +
                ", col2=" + col2 +
                ", row1=" + row1 +
                ", row2=" + row2 +
                ", dx1=" + dx1 +
                ", dx2=" + dx2 +
                ", dy1=" + dy1 +
                ", dy2=" + dy2 +
                '}';
    }
    /**
     * the column of the first cell
     */
    @Override
    public int getCol1()
    {
        return col1;
    }
}
