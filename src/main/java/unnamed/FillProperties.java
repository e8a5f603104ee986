package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * The fill of a .ppt shape, read from its Escher properties: type, colours, opacity, gradient,
 * and for texture, pattern and picture fills (types 1 to 3) the bitmap, loaded on demand.
 */
public class FillProperties implements Releasable
{
    private static final short FILL_TYPE = 384;
    private static final short FILL_COLOR = 385;
    private static final short FILL_OPACITY = 386;
    private static final short FILL_BACK_COLOR = 387;
    private static final short FILL_BLIP = 390;
    private static final short FILL_ANGLE = 395;
    private static final short FILL_FLAGS = 447;

    private final EscherShape shape;
    private Drawable picture;

    public FillProperties(EscherShape shape)
    {
        this.shape = shape;
    }

    public int getFillType()
    {
        return shape.getOptValue(FILL_TYPE);
    }

    public boolean isColorSet()
    {
        return shape.getOptValueOr(FILL_COLOR, -1) != -1;
    }

    /** The fill colour, red in the low byte; white when none is set. */
    public int getColor()
    {
        return resolve(shape.getOptValueOr(FILL_COLOR, 0xFFFFFF));
    }

    private int resolve(int value)
    {
        return value == 0 ? 0 : shape.resolveColor(value, 255);
    }

    /** 0..255; opaque unless an opacity is stored, transparent when the fill is off. */
    public int getAlpha()
    {
        if (!isFillEnabled())
            return 0;
        return Math.min(255, shape.getOptValueOr(FILL_OPACITY, 0x10000) * 255 / 0x10000);
    }

    /** Filled unless the fill flags, where their "used" bit is set, say otherwise. */
    public boolean isFillEnabled()
    {
        int flags = shape.getOptValueOr(FILL_FLAGS, 0);
        return (flags & 0x100000) == 0 || (flags & 0x10) != 0;
    }

    /** Gradient from the fill colour to the back colour along the stored angle. */
    public LinearGradient createGradient(Rect bounds, boolean opaque)
    {
        int alpha = opaque ? 255 : getAlpha();
        int from = toArgb(getColor(), alpha);
        int to = toArgb(resolve(shape.getOptValueOr(FILL_BACK_COLOR, 0xFFFFFF)), alpha);
        // the angle is stored as 16.16 degrees
        double angle = Math.toRadians((shape.getOptValue(FILL_ANGLE) >> 16));
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float dx = (float) (Math.sin(angle) * bounds.width() / 2);
        float dy = (float) (Math.cos(angle) * bounds.height() / 2);
        return new LinearGradient(cx + dx, cy - dy, cx - dx, cy + dy, from, to, Shader.TileMode.CLAMP);
    }

    /** Gradient over the shape's own bounds. */
    public Shader getShader()
    {
        return createGradient(shape.getBounds(), false);
    }

    private static int toArgb(int bgr, int alpha)
    {
        return Color.argb(alpha, Color.blue(bgr), Color.green(bgr), Color.red(bgr));
    }

    /** The bitmap of a texture, pattern or picture fill, once flushText has loaded it. */
    public Drawable getPicture()
    {
        return picture;
    }

    /** Loads the bitmap of the fill. */
    public void flushText()
    {
        if (picture != null)
            return;
        PictureObject data = findPicture();
        if (data == null)
            return;
        InputStream in = data.getDataStream();
        Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        if (bitmap != null)
            picture = new BitmapDrawable(bitmap);
    }

    private PictureObject findPicture()
    {
        int index = shape.getOptValue(FILL_BLIP);
        NotesSlideBase sheet = shape.getSheet();
        if (index <= 0 || sheet == null || sheet.getSlideShow() == null)
            return null;
        PictureObject[] pictures = sheet.getSlideShow().getPictures();
        int offset = sheet.getSlideShow().getBlipOffset(index);
        for (int i = 0; i < pictures.length; i++)
            if (pictures[i].getDataOffset() == offset)
                return pictures[i];
        return null;
    }

    /**
     * Drops the bitmap; it is loaded again when needed. Not recycled: a master's fill is drawn by
     * other slides too.
     */
    public void layoutText()
    {
        picture = null;
    }

    /** The bitmap, once loaded, is drawn from directly and kept until layoutText. */
    @Override
    public void release()
    {
    }
}
