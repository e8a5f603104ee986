package unnamed;

import java.util.TimerTask;

/**
 * Ends a pinch some time after its last event, so late events still count as part of it.
 */
class PinchEndTask extends TimerTask
{
    private final MultitouchGestureState state;

    PinchEndTask(MultitouchGestureState state)
    {
        this.state = state;
    }

    @Override
    public void run()
    {
        state.active = false;
    }
}
