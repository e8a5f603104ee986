package unnamed;

import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A presentation as a list of pages: the visible (not hidden) slides, by index from 0, each with
 * its slide number from 1. Page loading and drawing work runs on one worker thread.
 */
public abstract class PageSource {

    /** The slide array position of each visible slide, in order. */
    protected ArrayList<Integer> visibleSlides = new ArrayList<Integer>();

    private boolean slideShowMode;
    private boolean modified;
    private LooperThread worker;

    public abstract CachedDrawable getPage(int index);

    public abstract void open(InputStream in, QuickpointCallback callback) throws IOException;

    public void open(File file, QuickpointCallback callback) throws IOException, XmlPullParserException {
        InputStream in = new FileInputStream(file);
        try {
            open(in, callback);
        } finally {
            in.close();
        }
    }

    public abstract void save(String path) throws IOException;

    public abstract void setRenderFlag(boolean flag);

    public abstract boolean isLoaded();

    /** All slides, hidden ones included. */
    public abstract int getSlideCount();

    public abstract RectF getPageBounds();

    public abstract Object getDocument();

    public RectF getBounds() {
        return getPageBounds();
    }

    public boolean isReady() {
        return isLoaded();
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setSlideShowMode(boolean slideShowMode) {
        this.slideShowMode = slideShowMode;
    }

    public boolean isAutoShow() {
        return slideShowMode;
    }

    public int getVisibleCount() {
        return visibleSlides.size();
    }

    public int getCount() {
        return getVisibleCount();
    }

    public int getPageCount() {
        return getVisibleCount();
    }

    /** The slide number (from 1) of the visible slide at index. */
    public int getSlideNumber(int index) {
        return visibleSlides.get(index) + 1;
    }

    public int getDisplayNumber(int index) {
        return getSlideNumber(index);
    }

    /** The visible index of a slide number, -1 for a hidden or unknown slide. */
    public int getSlideIndex(int slideNumber) {
        return visibleSlides.indexOf(Integer.valueOf(slideNumber - 1));
    }

    public int getMaxSlideNumber() {
        return getSlideCount();
    }

    public int getDisplayCount() {
        return getSlideCount();
    }

    /** The "number/count" label of the visible slide at index. */
    public String getMessage(int index) {
        return getDisplayNumber(index) + "/" + getDisplayCount();
    }

    /** How long a slide with this show time (ms) stays up; a negative time counts as none. */
    public static int getType(int slideTime) {
        return Math.max(slideTime, 0);
    }

    private synchronized android.os.Handler worker() {
        if (worker == null) {
            worker = new LooperThread(this, "pages");
            worker.start();
        }
        while (worker.handler == null) {
            Thread.yield();
        }
        return worker.handler;
    }

    public void schedule(Runnable task) {
        worker().post(task);
    }

    public void cancel(Runnable task) {
        worker().removeCallbacks(task);
    }

    public void submitRedraw(PictureRecorderTask task) {
        schedule(task);
    }

    public void cancelRedraw(PictureRecorderTask task) {
        cancel(task);
    }
}
