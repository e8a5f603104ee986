package unnamed;

/**
 * A JPEG picture of a .ppt file.
 */
public class BitmapPicture extends BitmapImageBase
{
    @Override
    public int getKind()
    {
        return 5;
    }
}
