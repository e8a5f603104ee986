/*
 * Loads its content by reading a Picture from getSource() through BitmapLoader and wrapping it in
 * a PictureDrawable; keepContent always answers true.
 */
package unnamed;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

public class SvgPictureDrawable extends ControllerBase {

    public SvgPictureDrawable(OpcPackage opcPackage) {
        super(opcPackage);
    }

    @Override
    protected PictureDrawable loadContent() {
        final Picture picture = BitmapLoader.loadPicture(getSource());
        return new PictureDrawable(picture);
    }

    @Override
    protected boolean keepContent() {
        return true;
    }

}
