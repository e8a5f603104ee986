/*
 * Draws a PDF image on an Android canvas. render maps the decoded bitmap through a matrix built
 * either from the stored transform or from the image's rotation/mirror code, and clips to the user
 * clip box and path. It then paints the image directly, tiles it, or blends it with a soft-mask
 * image strip by strip. When no decoded bitmap is present, a placeholder box is drawn instead, and
 * clearBitmaps drops the decoded bitmaps, which leads render to that placeholder while encImg
 * stays null.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.qo.android.am.pdflib.pdf.EncImageObj;

public class ImageObj extends RenderObj
{
    public static final int IF_FAILEDLOAD = 1; // failed to load
    public static final int IF_TILED = 2; // tiled pattern
    public static final int IF_UPDATED = 4; // has been updated

    public static final int RM_NONE = 0;
    public static final int RM_ROT90 = 1;
    public static final int RM_ROT270 = 2;
    public static final int RM_MIRVERT = 3;
    public static final int RM_MIRHOR = 4;
    public static final int RM_OTHER = 5;

    public EncImageObj encImgObj;
    /**
     * Bit set of IF_ values; render tests IF_TILED and IF_FAILEDLOAD.
     */
    public byte flags;
    /**
     * Upper-left position in page units, used only as the translation of the RM_OTHER matrix after
     * scaling.
     */
    public int ulx, uly;
    public EncodedImage scaledImg;
    /**
     * Affine values copied in the constructor. render reads entries 0 to 3, divided by 100, as the
     * scale and skew terms of the RM_OTHER matrix.
     */
    public float[] transform = new float[6];

    /**
     * Entries 2 and 3 are stored negated, so they enter the RM_OTHER matrix with flipped sign. The
     * int array must hold at least six entries.
     */
    public ImageObj(XYRect bbox, int ulx, int uly, EncImageObj encObj, int[] transform, XYRect userClipBox,
            GeneralPath userClipPath, ImageObj extraParms)
    {
        super(bbox, 0xffff0000, userClipBox, userClipPath, extraParms);
        this.ulx = ulx;
        this.uly = uly;
        encImgObj = encObj;
        this.transform[0] = transform[0];
        this.transform[1] = transform[1];
        this.transform[2] = -transform[2];
        this.transform[3] = -transform[3];
        this.transform[4] = transform[4];
        this.transform[5] = transform[5];
    }

    /**
     * Counts as loaded once a decoded image object exists; its bitmap may still be null, and
     * render checks that separately.
     */
    private boolean isLoaded()
    {
        if ((encImgObj == null) || (encImgObj.encImg == null))
        {
            return false;
        }
        return true;
    }

    @Override
    public void clearBitmaps()
    {
        super.clearBitmaps();
        // Releases and drops the decoded image and the scaled copy. A later render then finds no
        // decoded image and paints the placeholder.
        if ((encImgObj != null) && (encImgObj.encImg != null))
        {
            encImgObj.encImg.clearBitmap();
            encImgObj.encImg = null;
        }
        if (scaledImg != null)
        {
            scaledImg.clearBitmap();
            scaledImg = null;
        }
    }

    public int getImageSize()
    {
        return (encImgObj != null) ? encImgObj.getImageSize() : 0;
    }

    @Override
    public int getObjSize()
    {
        return super.getObjSize() + 89 + 5000;
    }

    public void prepareImage(PDFObserver obs)
    {
    }

    @Override
    public void render(RenderComps comps, RenderComps pageLevel)
    {
        // Device clip rectangle of this render pass; the image is skipped when its device bounding
        // box misses it.
        RectF rf = comps.clipRect.getRectF();
        // prepare rebuilds devInfo whenever the component hash changes, so the device bounding box
        // follows the current scale and offset.
        if ((devInfo == null) || (devInfo.hash != comps.hash))
        {
            // device info is missing or out of date
            super.prepare(comps);
        }
        if (RectF.intersects(rf, devInfo.devBBox))
        {
            // the image is on-screen
            if (isLoaded() && ((scaledImg == null) || ((devInfo.state & 1) == 0)))
            {
                // make sure the image is ready for rendering
                prepareImage(null);
                // Bit 1 records that prepareImage ran, so the call isn't repeated while a scaled
                // copy exists.
                devInfo.state |= 1;
            }
            // render the image in device space
            Canvas canvas = comps.canvas;
            Paint paint = comps.paint;
            RectF clipRect = devInfo.devBBox;
            // The paint belongs to the shared components, so the transfer mode, path effect and
            // alpha left by earlier objects are reset before drawing.
            paint.setXfermode(null);
            paint.setPathEffect(null);
            paint.setAlpha(255);
            paint.setAntiAlias(true);
            if (extraParms != null)
            {
                setPaintExtraParms(paint, comps);
            }
            // This save pairs with the restore after the try block, so clip paths added below are
            // undone even when drawing throws, because the exception is caught inside.
            canvas.save();
            try
            {
                if ((encImgObj.encImg != null) && (encImgObj.encImg.getBitmap() != null))
                {
                    // Page-to-device scale; for example, numerator 3 and denominator 2 give 1.5.
                    float scale = (float) comps.scaleNumerator / comps.scaleDenominator;
                    // paint the image
                    RectF sourceRect;
                    Matrix rotateMatrix = new Matrix();
                    Matrix scaleMatrix = new Matrix();
                    if (encImgObj.rotationMirror == RM_OTHER)
                    {
                        // Android's 3x3 layout is scaleX, skewX, transX, skewY, scaleY, transY,
                        // then perspective; entries 6 and 7 stay 0, so the mapping is affine.
                        // Dividing by the encoded size turns the transform into per-pixel terms:
                        // transform[0] 20000, encWidth 200 and scale 1 give mat[0] = 200 / 200 =
                        // 1, one device pixel per image pixel.
                        float[] mat = new float[9];
                        mat[0] = transform[0] / 100;
                        mat[0] = mat[0] / encImgObj.encWidth;
                        mat[0] *= scale;
                        mat[3] = transform[1] / 100;
                        mat[3] = mat[3] / encImgObj.encWidth;
                        mat[3] *= scale;
                        mat[1] = transform[2] / 100;
                        mat[1] = mat[1] / encImgObj.encHeight;
                        mat[1] *= scale;
                        mat[4] = transform[3] / 100;
                        mat[4] = mat[4] / encImgObj.encHeight;
                        mat[4] *= scale;
                        mat[2] = ulx * scale + comps.translateX;
                        mat[5] = uly * scale + comps.translateY;
                        mat[8] = 1;
                        scaleMatrix.setValues(mat);
                    }
                    else
                    {
                        // The rotation or mirror acts about the origin, so the encoded rect is
                        // first mapped through it to get the rotated bounds. For example, 100x50
                        // rotated by 90 gives (-50, 0, 0, 100). setRectToRect then stretches those
                        // bounds onto the target, and preConcat makes the rotation run before that
                        // fit. RM_NONE keeps the identity.
                        if (encImgObj.rotationMirror == RM_ROT90)
                        {
                            rotateMatrix.setRotate(90);
                        }
                        else if (encImgObj.rotationMirror == RM_ROT270)
                        {
                            rotateMatrix.setRotate(270);
                        }
                        else if (encImgObj.rotationMirror == RM_MIRVERT)
                        {
                            rotateMatrix.setScale(1, -1);
                        }
                        else if (encImgObj.rotationMirror == RM_MIRHOR)
                        {
                            rotateMatrix.setScale(-1, 1);
                        }
                        sourceRect = new RectF(0, 0, encImgObj.encWidth, encImgObj.encHeight);
                        rotateMatrix.mapRect(sourceRect);
                        // When a tile size is set, the image is fitted into one scaled tile at the
                        // origin instead of across the whole device box.
                        XYDimension tileDim = getTileSize();
                        if (tileDim != null)
                        {
                            RectF tileRect = new RectF(0, 0, tileDim.width * scale, tileDim.height * scale);
                            scaleMatrix.setRectToRect(sourceRect, tileRect, Matrix.ScaleToFit.FILL);
                        }
                        else
                        {
                            scaleMatrix.setRectToRect(sourceRect, clipRect, Matrix.ScaleToFit.FILL);
                        }
                        scaleMatrix.preConcat(rotateMatrix);
                    }
                    // transform the clip path if necessary
                    RectF boxRect = null;
                    // Converted with the same scale-then-translate step as page coordinates.
                    if (userClipBox != null)
                    {
                        // they're in PDF units, we have to translate and scale them as well
                        boxRect = userClipBox.getRectF();
                        boxRect.left = boxRect.left * scale + comps.translateX;
                        boxRect.top = boxRect.top * scale + comps.translateY;
                        boxRect.right = boxRect.right * scale + comps.translateX;
                        boxRect.bottom = boxRect.bottom * scale + comps.translateY;
                    }
                    Path clipPath = null;
                    // Scaled first and then translated, matching the clip box conversion.
                    // transform writes into the new path, so the stored clip path keeps page
                    // units.
                    if (userClipPath != null)
                    {
                        clipPath = new Path();
                        Matrix mat = new Matrix();
                        mat.setScale(scale, scale);
                        mat.postTranslate(comps.translateX, comps.translateY);
                        userClipPath.path.transform(mat, clipPath);
                    }
                    // A soft mask is used only when its decoded bitmap exists; otherwise the image
                    // is drawn without one.
                    ImageObj soft = getSoftMaskObj();
                    if ((soft != null) && (soft.encImgObj != null) && (soft.encImgObj.encImg != null)
                            && (soft.encImgObj.encImg.getBitmap() != null))
                    {
                        Bitmap sbmp;
                        Canvas sc;
                        EncImageObj sEnc = soft.encImgObj;
                        sourceRect = new RectF(0, 0, sEnc.encWidth, sEnc.encHeight);
                        rotateMatrix.mapRect(sourceRect);
                        Matrix smatrix = new Matrix();
                        // The mask is fitted to the device bounding box with the image's rotation.
                        // For RM_OTHER and tiled images it still uses this fit rather than
                        // scaleMatrix.
                        smatrix.setRectToRect(sourceRect, clipRect, Matrix.ScaleToFit.FILL);
                        smatrix.preConcat(rotateMatrix);
                        // combine the image with its soft mask
                        RectF rf1 = new RectF(clipRect);
                        rf1.intersect(rf);
                        if (clipPath != null)
                        {
                            canvas.clipPath(clipPath);
                        }
                        if (boxRect != null)
                        {
                            // intersect leaves rf1 unchanged when the rects don't meet, so it is
                            // emptied explicitly, and the empty bounds below then skip drawing.
                            if (!rf1.intersect(boxRect))
                            {
                                rf1.setEmpty();
                            }
                        }
                        Rect bounds = new Rect();
                        rf1.roundOut(bounds);
                        if ((bounds.right > bounds.left) && (bounds.bottom > bounds.top))
                        {
                            // first make an aggregate for the mask
                            int imgHeight, startImgHeight;
                            int imgWidth = bounds.right - bounds.left;
                            // Strips at most 8 rows tall keep the two scratch bitmaps small; for
                            // example, a 20-row area is done as strips of 8, 8 and 4.
                            imgHeight = startImgHeight = Math.min(8, bounds.bottom - bounds.top);
                            Bitmap bmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas1 = new Canvas(bmp);
                            // Translating by the area's top-left makes bitmap pixel (0,0) hold
                            // device pixel (bounds.left, bounds.top).
                            canvas1.translate(-bounds.left, -bounds.top);
                            // make an aggregate for the image
                            sbmp = Bitmap.createBitmap(imgWidth, startImgHeight, Bitmap.Config.ARGB_8888);
                            sc = new Canvas(sbmp);
                            sc.translate(-bounds.left, -bounds.top);
                            // render strip by strip
                            Rect fillRect = new Rect(bounds);
                            int[] pixels = new int[imgWidth];
                            int[] sPixels = new int[imgWidth];
                            for (int y = 0; y < bounds.bottom - bounds.top; y += startImgHeight)
                            {
                                imgHeight = startImgHeight;
                                if (imgHeight > (bounds.bottom - bounds.top - y))
                                {
                                    // shrink the last strip
                                    imgHeight = bounds.bottom - bounds.top - y;
                                    // The short last strip gets new bitmaps. The canvas matrix is
                                    // reset and the offset is rebuilt to include the y rows
                                    // already done.
                                    bmp.recycle();
                                    bmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
                                    canvas1.setBitmap(bmp);
                                    canvas1.setMatrix(null);
                                    canvas1.translate(-bounds.left, -bounds.top - y);
                                    sbmp.recycle();
                                    sbmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
                                    sc.setBitmap(sbmp);
                                    sc.setMatrix(null);
                                    sc.translate(-bounds.left, -bounds.top - y);
                                }
                                fillRect.top = bounds.top + y;
                                fillRect.bottom = fillRect.top + imgHeight;
                                // Clearing the mask strip means device pixels outside the mask
                                // read as green 0, and so become fully transparent.
                                bmp.eraseColor(0);
                                // Each strip redraws the whole mask and the whole image; the
                                // canvases' growing offsets decide which rows land in the strip.
                                canvas1.drawBitmap(sEnc.encImg.getBitmap(), smatrix, new Paint());
                                sc.drawBitmap(encImgObj.encImg.getBitmap(), scaleMatrix, new Paint());
                                // apply the mask as the image's alpha
                                for (int y1 = 0; y1 < imgHeight; y1++)
                                {
                                    bmp.getPixels(pixels, 0, imgWidth, 0, y1, imgWidth, 1);
                                    sbmp.getPixels(sPixels, 0, imgWidth, 0, y1, imgWidth, 1);
                                    for (int x = 0; x < imgWidth; x++)
                                    {
                                        // get alpha as mask
                                        int px = pixels[x] & 0xff00;
                                        if (px != 0xff00)
                                        {
                                            sPixels[x] = (sPixels[x] & 0xffffff) | (px << 16);
                                        }
                                    }
                                    sbmp.setPixels(sPixels, 0, imgWidth, 0, y1, imgWidth, 1);
                                }
                                // Places the finished strip at device rows from bounds.top + y
                                // onwards.
                                canvas.drawBitmap(sbmp, null, fillRect, paint);
                                // Moving both canvases up by the strip height makes the next draw
                                // fill the following rows.
                                canvas1.translate(0, -imgHeight);
                                sc.translate(0, -imgHeight);
                            }
                            // Both scratch bitmaps are created in this block and recycled after
                            // the last strip.
                            bmp.recycle();
                            sbmp.recycle();
                        }
                    }
                    else
                    {
                        if (clipPath != null)
                        {
                            canvas.clipPath(clipPath);
                        }
                        if (boxRect != null)
                        {
                            canvas.clipRect(boxRect);
                        }
                        // Tiled images are first transformed into a new bitmap, which a repeating
                        // shader then spreads over the device box. The shader is cleared
                        // afterwards because the paint is shared.
                        if ((flags & IF_TILED) == IF_TILED)
                        {
                            // fill the area with the repeated tile
                            Bitmap newBmp = Bitmap.createBitmap(encImgObj.encImg.getBitmap(), 0, 0,
                                    encImgObj.encImg.width, encImgObj.encImg.height, scaleMatrix, true);
                            BitmapShader shader = new BitmapShader(newBmp, Shader.TileMode.REPEAT,
                                    Shader.TileMode.REPEAT);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setShader(shader);
                            canvas.drawRect(clipRect, paint);
                            paint.setShader(null);
                        }
                        else
                        {
                            // just paint the image here
                            canvas.drawBitmap(encImgObj.encImg.getBitmap(), scaleMatrix, paint);
                        }
                    }
                }
                else
                {
                    // Without a decoded bitmap, a grey box is drawn while IF_FAILEDLOAD is clear.
                    // Otherwise a white box with a grey border is drawn, crossed by red diagonals
                    // inset one pixel from the corners.
                    if ((flags & IF_FAILEDLOAD) == 0)
                    {
                        // paint a grey rectangle
                        paint.setColor(0xffcccccc);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(clipRect, paint);
                    }
                    else
                    {
                        // -1 is opaque white, 0xffffffff.
                        paint.setColor(-1);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(clipRect, paint);
                        paint.setColor(0xff888888);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1);
                        canvas.drawRect(clipRect, paint);
                        paint.setColor(0xffff0000);
                        // draw the two diagonal lines
                        canvas.drawLine(clipRect.left + 1, clipRect.top + 1, clipRect.right - 1,
                                clipRect.bottom - 1, paint);
                        canvas.drawLine(clipRect.left + 1, clipRect.bottom - 1, clipRect.right - 1,
                                clipRect.top + 1, paint);
                    }
                }
            }
            catch (Exception e)
            {
            }
            canvas.restore();
        }
    }
}
