package oms.frmwork.gesture;

/**
 * Stand-in for a device maker's gesture framework (not available here): the gesture event the
 * host passes to Activity.dispatchGestureEvent. Only the members the project calls.
 */
public class GestureEvent
{
    private final int type;
    private final float scale;
    private final float centerX;
    private final float centerY;

    public GestureEvent(int type, float scale, float centerX, float centerY)
    {
        this.type = type;
        this.scale = scale;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public int getType()
    {
        return type;
    }

    public float getScale()
    {
        return scale;
    }

    public float centerX()
    {
        return centerX;
    }

    public float centerY()
    {
        return centerY;
    }
}
