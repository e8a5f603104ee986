package unnamed;

import java.util.List;

public class PictureShape2 extends ShapeTypedNode implements Anchor
{

    int pictureIndex;
    ShapeGroup patriarch;

    /**
     * Shape type 8 is set on every picture shape.
     */
    PictureShape2(ListItemBase drawingGroup, Borders spContainer)
    {
        super(drawingGroup, spContainer);
        setShapeType(8);
    }

    public void setPictureIndex(int pictureIndex)
    {
        this.pictureIndex = pictureIndex;
    }

    @Override
    public int getCropRight()
    {
        // getProperties() must be an ImageGeometry here, or the cast throws.
        return ((ImageGeometry) getProperties()).getCropRight();
    }

    @Override
    public int getCropTop()
    {
        return ((ImageGeometry) getProperties()).getCropTop();
    }

    @Override
    public int getCropBottom()
    {
        return ((ImageGeometry) getProperties()).getCropBottom();
    }

    @Override
    public int getCropLeft()
    {
        return getProperties().getCropLeft();
    }

    @Override
    public int getOffsetY()
    {
        return getProperties().getOffsetY();
    }

    @Override
    public int getOffsetX()
    {
        return getProperties().getOffsetX();
    }

    @Override
    public int getOffsetHeight()
    {
        return getProperties().getOffsetHeight();
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        result = 31 * result + getShapeId();
        result = 31 * result + getCropTop();
        result = 31 * result + getCropRight();
        result = 31 * result + getCropBottom();
        result = 31 * result + getCropLeft();
        result = 31 * result + getOffsetX();
        result = 31 * result + getOffsetY();
        result = 31 * result + getOffsetHeight();
        result = 31 * result + getPictureIndex();
        return result;
    }

    /**
     * Returns the picture data contained by this shape.
     */
    @Override
    public byte[] getPictureData()
    {
        List pictures = patriarch.owner.drawingManager.getBlips();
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

    /**
     * Returns the shapeId for this shape.
     *
     * @return the shapeId
     */
    @Override
    public int getShapeId()
    {
        return ((ImageGeometry) getProperties()).getShapeId();
    }
}
