package unnamed;

/**
 * Hands one pinch step to the gesture state's listener, on the view's thread.
 */
class ScaleRunnable implements Runnable
{
    private final MultitouchGestureState state;
    private final float spread;

    ScaleRunnable(MultitouchGestureState state, float spread)
    {
        this.state = state;
        this.spread = spread;
    }

    public void run()
    {
        if (state.listener != null)
        {
            state.listener.onZoom(state.downEvent, state.lastEvent, spread);
        }
    }
}
