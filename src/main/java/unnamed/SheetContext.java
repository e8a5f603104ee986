package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A view's zoom: a list of zoom levels (factors, 1.0 = 100%) and the one in use, or a free zoom
 * factor set apart from the levels. Subclasses get told of the changes through the on* hooks.
 */
public abstract class SheetContext {

    protected final Context context;

    /** The zoom levels, ascending. */
    public float[] zoomFactors;

    /** A free zoom factor, or -1 while a level is in use. */
    public float zoomFactor = -1f;

    /** The zoom in use. */
    protected float zoom;

    /** The level a view starts at and returns to. */
    protected int zoomStep;

    public int defaultZoom;
    public int customZoom;

    private int index;
    private int scrollIndex;
    private boolean zoomDisabled;

    protected SheetContext(Context context, float[] levels, int defaultIndex) {
        this.context = context;
        this.zoomFactors = levels;
        this.zoomStep = defaultIndex;
        this.defaultZoom = defaultIndex;
        this.customZoom = defaultIndex;
        setIndex(defaultIndex);
    }

    protected void onDetach() {
    }

    protected void onPageNumberChanged(int visibility) {
    }

    protected void onZoomReset() {
    }

    protected void onLayoutChanged() {
    }

    protected void onDismiss() {
    }

    protected void onZoomIn() {
    }

    protected void onZoomOut() {
    }

    protected void onZoomLevelSelected(int index) {
    }

    protected void showPopup() {
    }

    public void setZoomGenerators(float[] levels) {
        zoomFactors = levels;
    }

    /** The level in use. */
    public int getIndex() {
        return index;
    }

    /** Uses the level at index (kept within the levels) and ends a free zoom. */
    public void setIndex(int index) {
        this.index = Math.max(0, Math.min(index, zoomFactors.length - 1));
        zoom = zoomFactors[this.index];
        zoomFactor = -1f;
    }

    public int getScrollIndex() {
        return scrollIndex;
    }

    public void setScrollIndex(int scrollIndex) {
        this.scrollIndex = scrollIndex;
    }

    public float getZoom() {
        return zoom;
    }

    public float getScale() {
        return zoom;
    }

    public float getRenderScale() {
        return zoom;
    }

    public float getLayoutScale() {
        return zoom;
    }

    public int getZoomLevelCount() {
        return zoomFactors.length;
    }

    public int getZoomLevel() {
        return index;
    }

    /** The level in use, or 100 while a free zoom is. */
    public int getZoomIndex() {
        return zoomFactor != -1f ? 100 : index;
    }

    /** The zoom in use in percent, rounded. */
    public int getZoomPercent() {
        return Math.round(zoom * 100);
    }

    /** Ends a free zoom at the level nearest to it, before a step from level to level. */
    public void prepareZoom() {
        if (zoomFactor != -1f) {
            int nearest = 0;
            for (int i = 1; i < zoomFactors.length; i++) {
                if (Math.abs(zoomFactors[i] - zoomFactor) < Math.abs(zoomFactors[nearest] - zoomFactor)) {
                    nearest = i;
                }
            }
            setIndex(nearest);
        }
    }

    public boolean canZoomIn() {
        return zoomFactor != -1f ? zoomFactor < zoomFactors[zoomFactors.length - 1] : index < zoomFactors.length - 1;
    }

    public boolean canZoomOut() {
        return zoomFactor != -1f ? zoomFactor > zoomFactors[0] : index > 0;
    }

    /** Steps delta levels (+1 in, -1 out) from the level in use and lays the view out again. */
    public void zoomTo(int delta) {
        prepareZoom();
        setIndex(index + delta);
        if (delta > 0) {
            onZoomIn();
        } else if (delta < 0) {
            onZoomOut();
        }
        onLayoutChanged();
    }

    /** Uses the given level, unless a free zoom is in use, and returns the level now in use. */
    public int selectZoom(int level) {
        if (zoomFactor == -1f) {
            setIndex(level);
        }
        onZoomLevelSelected(index);
        return index;
    }

    public int resolveZoom(int level) {
        return selectZoom(level);
    }

    public void refresh() {
        onZoomReset();
    }

    public void blink() {
        showPopup();
    }

    /** Shows or hides the zoom controls, and the page number with them; hiding dismisses them. */
    public void setZoomControlsVisibility(int visibility) {
        onPageNumberChanged(visibility);
        if (visibility != View.VISIBLE) {
            onDismiss();
        }
    }

    public boolean isZoomDisabled() {
        return zoomDisabled;
    }

    public void setRemoveZoomControls(boolean remove) {
        zoomDisabled = remove;
    }
}
