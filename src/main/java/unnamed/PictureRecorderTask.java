/*
 * Records the owner's drawing into a Picture sized to its bounds, stores it on the owner and
 * notifies the owner's listener with the owner's index.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Picture;

import java.lang.ref.WeakReference;

/**
 * Task for record Drawable to picture
 */
public class PictureRecorderTask implements Runnable {

    final CachedDrawable owner;

    protected PictureRecorderTask( CachedDrawable owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Cleared before drawing, so an invalidation set while recording stays set afterwards.
        owner.invalidated = false;
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording( ( int ) owner.getBounds().width(), ( int ) owner.getBounds().height() );
        owner.draw( canvas );
        picture.endRecording();
        owner.picture = picture;
        owner.pictureRef = new WeakReference<Picture>( owner.picture );
        owner.listener.onSignal( owner.index );
        // Cleared only after the listener returns.
        owner.redrawTask = null;
    }
}
