/*
 * A picture shape in a sheet drawing. It fixes its shape type in the constructor, carries a
 * 1-based picture index, and exposes its anchor corners and offsets through the Anchor methods.
 * getData follows patriarch to the drawing manager's blip list to fetch the bytes for that index.
 */
package unnamed;

import java.util.List;

public class SheetPicture extends ShapeTypedNode implements Anchor
{

    int pictureIndex;
    /**
     * getData dereferences this without a check, so it must be set before picture data is read.
     */
    ShapeGroup patriarch;

    SheetPicture(ListItemBase drawingGroup, SheetAnchor spContainer)
    {
        super(drawingGroup, spContainer);
        setShapeType(8);
    }

    public void setPictureIndex(int pictureIndex)
    {
        this.pictureIndex = pictureIndex;
    }

    /**
     * A chart's frame is a picture-like shape too: its plot values are the anchor's corners, in
     * the order the chart model takes them.
     */
    @Override
    public int getPlotX()
    {
        return getCol1();
    }

    @Override
    public int getPlotY()
    {
        return getRow1();
    }

    @Override
    public int getPlotWidth()
    {
        // Width and height return the second corner's column and row as they are. For example,
        // col1 2 and col2 5 give a width of 5, not 3.
        return getCol2();
    }

    @Override
    public int getPlotHeight()
    {
        return getRow2();
    }

    @Override
    public int getInsetLeft()
    {
        // Left and right insets are the x offsets of the first and second corners, and top and
        // bottom insets are their y offsets.
        return getDx1();
    }

    @Override
    public int getInsetRight()
    {
        return getDx2();
    }

    @Override
    public int getInsetTop()
    {
        return getDy1();
    }

    @Override
    public int getInsetBottom()
    {
        return getDy2();
    }

    @Override
    public int hashCode()
    {
        // Combines the shape id, corners, offsets and picture index in a fixed order with a
        // multiplier of 31. patriarch plays no part in the hash.
        int result = 1;
        result = 31 * result + getShapeId();
        result = 31 * result + getRow1();
        result = 31 * result + getCol2();
        result = 31 * result + getRow2();
        result = 31 * result + getCol1();
        result = 31 * result + getDx1();
        result = 31 * result + getDy1();
        result = 31 * result + getDx2();
        result = 31 * result + getDy2();
        result = 31 * result + getPictureIndex();
        return result;
    }

    /**
     * Returns the picture data contained by this shape.
     */
    @Override
    public byte[] getData()
    {
        List pictures = patriarch.owner.drawingManager.getBlips();
        // Picture indices start at 1, so index 3 reads the blip at position 2. An index of 0 or
        // less, or one past the end of the list, gives an empty array.
        int index = getPictureIndex() - 1;
        if(pictures.size() <= 0 || (index < 0 || index >= pictures.size()))
        {
            return new byte[0];
        } else
        {
            return ((PictureBlip) pictures.get(index)).getPictureData();
        }
    }

    /**
     * Returns the index to this pictures data.
     */
    public int getPictureIndex()
    {
        return pictureIndex;
    }
}
