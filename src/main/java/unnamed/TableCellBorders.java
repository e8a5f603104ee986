package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A convenient wrapper class for wrapping up various border elements and related properties
 *
 */
public class TableCellBorders extends XmlNode
{
    /**
     * Each side has its own border type, so the setters are not interchangeable.
     */
    private LeftBorderElement       leftBorder     = null;
    private RightBorderElement      rightBorder    = null;
    private TopBorderElement      topBorder      = null;
    private BottomBorderElement      bottomBorder   = null;

    private boolean         diagonalDown   = false;
    private boolean         diagonalUp     = false;
    private boolean         outline        = false;

    /**
     * Construct a table cell borders wrapper
     * @param parser
     */
    public TableCellBorders(XmlPullParser parser)
    {
        super(parser);

        /*
         * attr : diagonal ~ [optional]
         */
        String pStyleId = getAttribute("diagonalDown");

        // A missing attribute leaves the flag false; the values are xsd:boolean ("1" or "true" mean true).
        if (pStyleId != null)
        {
            diagonalDown = "1".equals(pStyleId) || "true".equals(pStyleId);
        }
        pStyleId = getAttribute("diagonalUp");
        if (pStyleId != null)
        {
            diagonalUp = "1".equals(pStyleId) || "true".equals(pStyleId);
        }

        pStyleId = getAttribute("outline");
        if (pStyleId != null)
        {
            outline = "1".equals(pStyleId) || "true".equals(pStyleId);
        }

    }

    /**
     * Get left border of this table cell
     * @return Left border of this table cell
     */
    public LeftBorderElement getLeftBorder()
    {
        return leftBorder;
    }

    /**
     * Set left border of this table cell
     * @param left The LeftBorderElement to be set to the left
     */
    public void setLeftBorder(LeftBorderElement left)
    {
        this.leftBorder = left;
    }

    /**
     * Set right border of this table cell
     * @param right The RightBorderElement to be set to the right
     */
    public void setRightBorder(RightBorderElement right)
    {
        this.rightBorder = right;
    }

    /**
     * Set bottom border of this table cell
     * @param bottom The BottomBorderElement to be set at the bottom
     */
    public void setBottomBorder(BottomBorderElement bottom)
    {
        this.bottomBorder = bottom;
    }

    /**
     * Set top border of this table cell
     * @param top The TopBorderElement to be set on the top
     */
    public void setTopBorder(TopBorderElement top)
    {
        this.topBorder = top;
    }

    /**
     * Get right border of this table cell
     * @return Right border of this table cell
     */
    public RightBorderElement getRightBorder()
    {
        return rightBorder;
    }

    /**
     * Get top border of this table cell
     * @return Top border of this table cell
     */
    public TopBorderElement getTopBorder()
    {
        return topBorder;
    }

    /**
     * Get bottom border of this table cell
     * @return Bottom border of this table cell
     */
    public BottomBorderElement getBottomBorder()
    {
        return bottomBorder;
    }
}
