/*
 * Color picker view drawn at a fixed 200 by 200, with a sweep-gradient ring around a center disc
 * that shows the current color. Touching the ring sets the disc color from the angle of the touch.
 * A press that starts in the disc and is released inside it reports that color to the listener.
 * The selected and inCenter flags carry this press state between touch events and decide how
 * onDraw outlines the disc.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View
{
    private Paint ringPaint;
    private Paint colorPaint;
    private ColorSelectionListener listener;
    private final int[] gradientColors;
    /**
     * True while a press that began inside the center disc is still down.
     */
    private boolean selected;
    /**
     * Whether the finger is currently inside the center disc; sets the outline's opacity.
     */
    private boolean inCenter;
    
    ColorWheelView(final Context context, final ColorSelectionListener listener, final int color) {
        super(context);
        this.listener = listener;
        // The same nine colors drive both the ring shader and interpolateColor, each spacing them
        // evenly; black and white follow the second red.
        gradientColors = new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED, Color.BLACK, Color.WHITE };
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(new SweepGradient(0.0f, 0.0f, this.gradientColors, (float[])null));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32.0f);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setColor(color);
        colorPaint.setStrokeWidth(5.0f);
    }
    
    private int interpolateColor(final int[] colors, final float position) {
        if (position <= 0.0f) {
            return colors[0];
        }
        if (position >= 1.0f) {
            return colors[colors.length - 1];
        }
        // Position 0.3 over nine colors scales to 2.4, so it mixes colors 2 and 3 (blue and cyan)
        // at fraction 0.4, giving green 102 and so (0, 102, 255); the early returns keep index + 1
        // in range at 1.0.
        final float scaled = position * (colors.length - 1);
        final int index = (int)scaled;
        final float fraction = scaled - index;
        final int fromColor = colors[index];
        final int toColor = colors[index + 1];
        return Color.argb(this.lerpInt(Color.alpha(fromColor), Color.alpha(toColor), fraction), this.lerpInt(Color.red(fromColor), Color.red(toColor), fraction), this.lerpInt(Color.green(fromColor), Color.green(toColor), fraction), this.lerpInt(Color.blue(fromColor), Color.blue(toColor), fraction));
    }
    
    private int lerpInt(final int start, final int end, final float fraction) {
        return Math.round(fraction * (end - start)) + start;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        // The ring's stroke is centered on the radius, so 100 - 16 = 84 keeps the 32-wide band
        // inside the 200-pixel view.
        final float radius = 100.0f - ringPaint.getStrokeWidth() * 0.5f;
        canvas.translate(100.0f, 100.0f);
        canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
        canvas.drawCircle(0.0f, 0.0f, 32.0f, colorPaint);
        if (selected) {
            final int color = colorPaint.getColor();
            colorPaint.setStyle(Paint.Style.STROKE);
            if (inCenter) {
                colorPaint.setAlpha(255);
            }
            else {
                colorPaint.setAlpha(128);
            }
            // The outline sits at radius 37, just outside the 32-radius disc; it is fully opaque
            // while the finger is in the disc and half transparent once it has moved off.
            canvas.drawCircle(0.0f, 0.0f, colorPaint.getStrokeWidth() + 32.0f, colorPaint);
            colorPaint.setStyle(Paint.Style.FILL);
            // Restoring the saved color also undoes the alpha that setAlpha changed.
            colorPaint.setColor(color);
        }
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.setMeasuredDimension(200, 200);
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        final float dx = motionEvent.getX() - 100.0f;
        final float dy = motionEvent.getY() - 100.0f;
        // The 32-pixel hit radius equals the drawn disc radius.
        final boolean insideCenter = Math.sqrt(dx * dx + dy * dy) <= 32.0;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press in the center arms selection.
                selected = insideCenter;
                if (selected) {
                    inCenter = true;
                    this.invalidate();
                    break;
                }
                // a touch outside the center picks a color like a move does
            }
            case MotionEvent.ACTION_MOVE: {
                if (selected) {
                    if (inCenter != insideCenter) {
                        inCenter = insideCenter;
                        this.invalidate();
                        break;
                    }
                    break;
                }
                else {
                    // atan2 gives -π..π, and dividing by 2π and adding 1 to negatives maps it to a
                    // fraction 0..1 of a turn; straight up (dy < 0) gives -0.25, which becomes
                    // 0.75.
                    float angle = (float)Math.atan2(dy, dx) / 6.283185f;
                    if (angle < 0.0f) {
                        ++angle;
                    }
                    colorPaint.setColor(this.interpolateColor(gradientColors, angle));
                    this.invalidate();
                    break;
                }
            }
            // The color is reported only if the press began in the center and is released there.
            case MotionEvent.ACTION_UP: {
                if (!selected) {
                    break;
                }
                if (insideCenter) {
                    listener.onSelected(colorPaint.getColor());
                }
                selected = false;
                this.invalidate();
                break;
            }
        }
        // Returning true for every event keeps move and release events coming to this view.
        return true;
    }
}
