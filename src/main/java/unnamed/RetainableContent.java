/*
 * Reference-counted holder of lazily loaded content. getContent reads a weak reference and calls
 * loadContent when it is empty; while the count is above zero a strong field pins the object
 * against collection. The last release drops both references unless keepContent returns true, and
 * onRetain runs on each transition from zero to one.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class RetainableContent {

    private int refCount;
    private Object content;
    private WeakReference contentRef;

    protected boolean keepContent() {
        return false;
    }

    protected void onRetain() {
    }

    protected abstract Object loadContent() throws FileNotFoundException;

    public final void retain() {
        if (refCount == 0) {
            // Runs only when the count goes from 0 to 1.
            onRetain();
        }

        refCount++;
        if (contentRef != null) {
            // Re-pins content that is still weakly reachable; if it was already collected the
            // field becomes null and the next getContent reloads.
            content = contentRef.get();
        }
    }

    public final void release() {
        if (refCount <= 0) {
            // An unbalanced release throws, so every release must follow a retain.
            throw new IllegalStateException("Trying to release not retained object " + this);
        }
        refCount--;
        if (refCount == 0 && !keepContent()) {
            releaseContent();
        }
    }

    /** Drops the loaded content; it is loaded again when next asked for. */
    protected void releaseContent() {
        content = null;
        contentRef = null;
    }

    public final Object getContent() {
        
        // The weak reference is the lookup; the strong field only keeps the object alive.
        Object result = contentRef == null ? null : contentRef.get();
        if (result == null) {
        
            try {
                result = loadContent();
                contentRef = new WeakReference(result);
                // Content is pinned only while retained; an unretained caller gets an object that
                // may be collected once it drops it.
                if (refCount > 0) {
                    this.content = result;
                }
            } catch (IOException ex) {
                Log.error("PPTX: Unable to load content: ", ex);
                throw new LoadFailureException("Can't save stream, sdcard might be corrupted");
            }
        }
        
        return result;
    }
    
    protected boolean isContentLoaded() {
        return contentRef != null && contentRef.get() != null;
    }
}
