package unnamed;

import java.util.ArrayList;

/**
 * On the page worker thread: lets go of what a slide that left the screen loaded.
 */
public class LayoutUnloadTask implements Runnable
{
    final CachedDrawable owner;

    public LayoutUnloadTask(CachedDrawable owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        ArrayList holders = new ArrayList();
        owner.setData(holders);
        for (int i = 0; i < holders.size(); i++)
        {
            Object holder = holders.get(i);
            if (holder instanceof EscherShape)
                ((EscherShape) holder).layoutText();
            else if (holder instanceof FillProperties)
                ((FillProperties) holder).layoutText();
        }
        owner.clearState();
    }
}
