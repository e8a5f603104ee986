/*
 * Paints a slide background onto a canvas, covering the slide bounds taken from the owning slide
 * show, using the fill properties returned by getTextHolder. draw branches on the fill type. Type
 * 0 clears to white and may then paint a solid colour. Types 1 and 2 tile a bitmap picture, and
 * type 3 stretches a picture over the bounds. Type 7 paints a linear gradient, or a solid
 * rectangle when no gradient can be built. Any other type draws nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.hslf.record.ColorSchemeAtom;

public class BackgroundDrawer extends EscherShape
{
    private ColorSchemeAtom colorScheme = null;
    private boolean fillOpaque;
    /**
     * Reused on each gradient draw, so no Rect is allocated per call; draw fills it by rounding
     * the slide bounds to the nearest integers.
     */
    private Rect boundsRect = new Rect();
    /**
     * Shared drawable whose paint holds the gradient shader only while a gradient is being drawn.
     */
    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
    /**
     * Reused target for the outward-rounded slide bounds when a picture is tiled or stretched.
     */
    private Rect tileBounds = new Rect();

    protected BackgroundDrawer(EscherContainerRecord recordContainer, EscherShape parent)
    {
        super(recordContainer, parent);
    }

    @Override
    public void draw(Canvas canvas)
    {
        Paint p = new Paint();

        FillProperties fill = getTextHolder();
        RectF bounds = getSheet().getSlideShow().getSlideBounds();

        int color = fill.getColor();
        int alpha = fill.getAlpha();
        // A zero fill alpha is overridden when the colour itself carries alpha: a fill alpha of 0
        // with a colour alpha of 0x80 gives alpha 0xFF. Both zero leaves it 0.
        int alpha2 = Color.alpha(color);
        if (alpha == 0 && alpha2 != 0)
        {
            alpha = 0xFF;
        }

        switch (fill.getFillType())
        {
        case 0:
            // White goes down first, so a disabled fill or a white fill still leaves an opaque
            // white background.
            canvas.drawColor(Color.WHITE);
            if (fill.isFillEnabled())
            {
                if (color != Color.WHITE)
                {
                    // Rebuilds the colour with the given alpha and with blue and red swapped:
                    // colour 0xFF112233 at alpha 255 becomes 0xFF332211.
                    color = Color.argb(alpha, Color.blue(color),
                            Color.green(color), Color.red(color));
                }
                // Tests the colour as originally read, not the rebuilt one.
                if (fill.getColor() != Color.WHITE)
                {
                    canvas.drawColor(color);
                }
            }
            break;
        case 1:
        case 2:
            final Drawable tex = fill.getPicture();

            if (tex instanceof BitmapDrawable)
            {
                BitmapDrawable bmp = (BitmapDrawable) tex;

                final Bitmap bitmap = bmp.getBitmap();

                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();

                // Only 8x8 bitmaps go through BitmapLoader.convertToDrawable; a picture of any
                // other size is tiled as it is.
                final Drawable drawable = (width == height && height == 8)
                        ? BitmapLoader.convertToDrawable(bitmap) : tex;

                BitmapDrawable tiled = (BitmapDrawable) drawable;
                // Repeating on both axes makes the bitmap cover the whole bounds rather than
                // drawing one copy.
                tiled.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // roundOut takes the smallest integer rect that contains the float bounds, for
                // example 0.5..10.2 becomes 0..11.
                bounds.roundOut(tileBounds);
                tiled.setBounds(tileBounds);
                tiled.draw(canvas);
            }
            break;
        case 3:
            final Drawable pat = fill.getPicture();

            if (pat instanceof BitmapDrawable)
            {
                bounds.roundOut(tileBounds);
                pat.setBounds(tileBounds);
                pat.draw(canvas);
            }
            break;
        case 7:
            // round moves each edge to its nearest integer, unlike the roundOut used for pictures.
            bounds.round(boundsRect);

            Paint background = shapeDrawable.getPaint();
            LinearGradient grad = fill.createGradient(boundsRect, true);

            if (grad != null)
            {
                background.setShader(grad);
                shapeDrawable.setBounds(boundsRect);
                shapeDrawable.draw(canvas);
                // Clears the shader so the shared paint does not keep this gradient after the
                // draw.
                background.setShader(null);
            }
            else
            {
                // Fallback solid fill, drawn from the canvas origin with the size of the bounds;
                // the left and top of the bounds are not applied.
                p.setColor(color);
                canvas.drawRect(0, 0, bounds.width(), bounds.height(), p);

            }
            break;
        default:
            break;
        }
    }

    public void setColorScheme(ColorSchemeAtom colorScheme, boolean fillOpaque)
    {
        this.colorScheme = colorScheme;
        this.fillOpaque = fillOpaque;
    }
}
