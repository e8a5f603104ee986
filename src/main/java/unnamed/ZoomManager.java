package unnamed;

import android.content.Context;

import com.qo.android.quickpoint.Quickpoint;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The zoom of the presentation viewer's film strip: a sorted list of levels (1 fits a slide to
 * the screen width) and the current one, applied to the film layout.
 */
public class ZoomManager
{
    private static final float[] DEFAULT_LEVELS = { 0.5f, 0.75f, 1.0f, 1.5f, 2.0f, 3.0f };

    private final ArrayList levels = new ArrayList();
    private float zoom = 1.0f;
    private Quickpoint quickpoint;
    private AnimationHost progressTracker;

    public ZoomManager(Context context)
    {
        for (int i = 0; i < DEFAULT_LEVELS.length; i++)
            levels.add(Float.valueOf(DEFAULT_LEVELS[i]));
    }

    public void setQuickpoint(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }

    public void setProgressTracker(AnimationHost progressTracker)
    {
        this.progressTracker = progressTracker;
    }

    public float getZoom()
    {
        return zoom;
    }

    public float getMinZoom()
    {
        return ((Float) levels.get(0)).floatValue();
    }

    public float getMaxZoom()
    {
        return ((Float) levels.get(levels.size() - 1)).floatValue();
    }

    /** Applies a zoom, kept within the levels, to the film strip. */
    public void setZoom(float value)
    {
        zoom = Math.max(getMinZoom(), Math.min(getMaxZoom(), value));
        if (quickpoint != null)
            quickpoint.addPoint(0, zoom, true);
        if (progressTracker != null)
            progressTracker.getProgress();
    }

    /** The next level above the current zoom, or the current zoom at the top. */
    public float getNextZoom()
    {
        for (int i = 0; i < levels.size(); i++)
        {
            float level = ((Float) levels.get(i)).floatValue();
            if (level > zoom)
                return level;
        }
        return zoom;
    }

    /** The next level below the current zoom, or the current zoom at the bottom. */
    public float getPreviousZoom()
    {
        for (int i = levels.size() - 1; i >= 0; i--)
        {
            float level = ((Float) levels.get(i)).floatValue();
            if (level < zoom)
                return level;
        }
        return zoom;
    }

    public void addZoomLevel(float level)
    {
        Float value = Float.valueOf(level);
        if (!levels.contains(value))
        {
            levels.add(value);
            Collections.sort(levels);
        }
    }

    public void removeZoomLevel(float level)
    {
        levels.remove(Float.valueOf(level));
    }
}
