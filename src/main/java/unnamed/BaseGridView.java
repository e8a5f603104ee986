package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * The view the sheet grid draws into. The grid controller keeps the scroll offsets itself; this
 * view steps a running fling of the controller's scroller on every frame.
 */
public class BaseGridView extends View
{
    private GridScrollController grid;

    public BaseGridView(Context context)
    {
        super(context);
    }

    public BaseGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setRenderer(GridScrollController grid)
    {
        this.grid = grid;
    }

    /** The keys that the view's key listener leaves go to the grid controller: typing opens the cell editor. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return (grid != null && grid.onKey(this, keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void computeScroll()
    {
        if (grid != null && grid.scroller != null && grid.scroller.computeScrollOffset())
        {
            grid.scrollBy(grid.scroller.getCurrX() - grid.getLeft(), grid.scroller.getCurrY() - grid.getTop());
            postInvalidate();
        }
    }
}
