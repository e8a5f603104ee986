/*
 * Produces the drawable content by decoding getSource() through BitmapLoader and wrapping the
 * resulting bitmap in a BitmapDrawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ImageBackedDrawable extends ControllerBase
{
    public ImageBackedDrawable(OpcPackage inOpc)
    {
        super(inOpc);
    }

    @Override
    protected BitmapDrawable loadContent()
    {
        Bitmap bitmap = BitmapLoader.decodeBitmap(getSource());

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

        return bitmapDrawable;
    }
}
