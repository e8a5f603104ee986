package unnamed;

import java.util.ArrayList;

/**
 * On the page worker thread: loads what a slide draws from (pictures and picture fills), then
 * tells the listener the slide is ready to be recorded.
 */
public class LayoutLoadTask implements Runnable
{
    final CachedDrawable owner;
    private volatile boolean aborted;

    public LayoutLoadTask(CachedDrawable owner)
    {
        this.owner = owner;
    }

    /** The load is no longer wanted; a run not yet started does nothing. */
    public void abort()
    {
        aborted = true;
    }

    @Override
    public void run()
    {
        if (aborted)
            return;
        SlideListener listener = owner.listener;
        listener.onLoadStart(owner.index);
        try
        {
            ArrayList holders = new ArrayList();
            owner.setData(holders);
            for (int i = 0; i < holders.size() && !aborted; i++)
            {
                Object holder = holders.get(i);
                if (holder instanceof EscherShape)
                    ((EscherShape) holder).flushText();
                else if (holder instanceof FillProperties)
                    ((FillProperties) holder).flushText();
                else if (holder instanceof DrawableLoader)
                    ((DrawableLoader) holder).loadDrawable();
                // once loaded, a picture hands its drawable to the renderer
                if (holder instanceof Releasable)
                    ((Releasable) holder).release();
            }
        }
        catch (RuntimeException e)
        {
            listener.onLoadFailed(owner.index);
            return;
        }
        if (aborted)
            listener.onLoadAborted(owner.index);
        else
            listener.onLoad(owner.index);
    }
}
