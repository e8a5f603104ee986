/*
 * Draws a picture shape and manages the picture data it points to. The shape's option record gives
 * a 1-based index into the BSE list of the drawing group. findBseRecord picks that entry, and
 * getPicture finds the slide show picture whose data offset equals the entry's offset. draw
 * renders the shape first and then the picture on top, handling rotation. flushText loads and
 * retains the picture, layoutText releases it, and release keeps the picture's content only
 * through a weak reference.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.qo.logger.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;

public class PictureShape extends PptShape {

    /**
     * The reference is weak so the drawable can be reclaimed, after which getPictureDrawable
     * returns null.
     */
    private WeakReference drawableRef;
    private PictureObject cachedPicture;

    protected PictureShape(EscherContainerRecord spContainer, EscherShape shape) {
        super(spContainer, shape);
    }

    /**
     * Returns the 1-based index of the BSE record of this picture, or 0 if there is none.
     * @see #getPicture()
     */
    public int getPictureIndex() {
        // 260: property holding the picture index
        EscherOptRecord opt = (EscherOptRecord) findChildRecord(escherContainer, EscherOptRecord.RECORD_ID);
        EscherSimpleProperty prop = (EscherSimpleProperty) getOptProperty(opt, EscherProperties.BLIP__BLIPTODISPLAY);
        if (prop == null) {
            return 0;
        }

        int picturePointer = prop.getPropertyValue();
        return picturePointer;
    }

    @Override
    public void draw(Canvas canvas) {
        PptShapeRenderer.renderShape(this, canvas);

        int r = getRotation();
        RectF anchor = getAnchor();
        PictureObject pict = getPicture();
        float cx = anchor.left + anchor.width() / 2f;
        float cy = anchor.top + anchor.height() / 2f;
        float width = anchor.width();
        float height = anchor.height();

        // Near-quarter turns swap the box's aspect. For a 200 x 100 anchor and r = 90, the picture
        // is scaled by 0.5 and 2 about the centre to 100 x 200, then rotated back into a 200 x 100
        // area.
        if (r != 0) {
            if ((r >= 45 && r <= 135) || (r <= -45 && r >= -135)) {
                final float centerX = anchor.centerX();
                final float centerY = anchor.centerY();
                canvas.save();
                canvas.rotate(r, centerX, centerY);
                canvas.translate(centerX, centerY);

                canvas.scale(height / width, width / height);
                canvas.translate(-centerX, -centerY);
                if (pict != null) {
                    pict.render(canvas, this);
                }
                canvas.restore();
            } else {

                // Other angles rotate about the centre and rotate back afterwards, instead of
                // using save and restore.
                canvas.rotate(r, cx, cy);
                if (pict != null) {
                    pict.render(canvas, this);
                }
                canvas.rotate(-r, cx, cy);
            }

        } else {
            // draw the picture
            if (pict != null) {
                pict.render(canvas, this);
            }
        }
    }

    @Override
    public void addTextHolderTo(List list) {
        list.add(this);
    }

    /**
     * Get the picture which this shape references.
     *
     * @return the picture referenced by this shape or <code>null</code> if no picture associated with this shape.
     */
    public PictureObject getPicture() {
        final PictureObject[] pictures = getSheet().getSlideShow().getPictures();

        final EscherBSERecord ref =  findBseRecord();
        if (ref != null) {
            // This is a linear search on every call, and the first picture with a matching offset
            // wins.
            for (int p = 0; p < pictures.length; p++) {
                if (pictures[p].getDataOffset() == ref.getOffset())
                    return pictures[p];
            }
            Log.error("no picture found for our BSE offset " + ref.getOffset());
        } else {
            Log.error("no reference to picture data found ");
        }
        return null;
    }

    /**
     * For picture returns the ref for it's picture data.
     * @return The EscherBSERecord associated with the picture data.
     */
    protected EscherBSERecord findBseRecord() {
        EscherContainerRecord dggContainer = getSheet().getSlideShow().getDocumentRecord().getPPDrawingGroup().getDggContainer();

        final EscherContainerRecord bstoreContainer = (EscherContainerRecord) EscherShape.findChildRecord(dggContainer,
                EscherContainerRecord.BSTORE_CONTAINER);
        if (bstoreContainer == null) {
            return null;
        } else {
            List bses = bstoreContainer.getChildRecords();
            int pictureIndex = getPictureIndex();
            // The index is 1-based, so 0 means no picture; an index past the end of the list makes
            // List.get throw.
            return (pictureIndex == 0) ? null : (EscherBSERecord) bses.get(pictureIndex - 1);
        }
    }

    public Drawable getPictureDrawable() {
        return drawableRef != null ? (Drawable) drawableRef.get() : null;
    }

    @Override
    public void release() {
        // A new weak reference is made only when none exists or its drawable was collected, and
        // the content must be a Drawable.
        boolean isAlive = drawableRef != null && drawableRef.get() != null;
        if (!isAlive && cachedPicture != null) {
            Drawable drawable = (Drawable) cachedPicture.getContent();
            drawableRef = new WeakReference(drawable);
        }
    }

    @Override
    public void flushText() {
        // The lookup repeats on each call until it returns a picture. Every call then retains the
        // picture once, to be balanced by layoutText.
        if (cachedPicture == null) {
            cachedPicture = getPicture();
        }

        if (cachedPicture != null) {
            cachedPicture.retain();
        }
    }

    @Override
    public void layoutText() {
        if (cachedPicture != null) {
            cachedPicture.release();
        }
    }
}
