package unnamed;

/**
 * A PNG picture of a .ppt file.
 */
public class DibPicture extends BitmapImageBase
{
    @Override
    public int getKind()
    {
        return 6;
    }
}
