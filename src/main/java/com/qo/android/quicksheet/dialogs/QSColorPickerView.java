/*
 * Draws a hue ring around a centre swatch and turns touches into a swatch colour by their angle.
 * pressedInCenter carries state from one touch event to the next. colorPaint holds the colour that
 * is shown and sent to the listener, while selectedColor changes only through setColor and the
 * static setter.
 */
package com.qo.android.quicksheet.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import unnamed.ColorPickerCheckListener;
import unnamed.ColorSelectionListener;

/**
 * A 200x200 hue ring around a circle showing the colour. Touching the ring picks a hue; pressing
 * and releasing inside the circle reports the colour, transparent (0) while "no fill" is checked.
 */
public class QSColorPickerView extends View {
    private static final int[] COLORS = { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
            Color.YELLOW, Color.RED };
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;
    private ColorSelectionListener listener;
    /**
     * True while the current gesture began inside the swatch; while it is set, moves leave the hue
     * alone.
     */
    private boolean pressedInCenter;

    public QSColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gradient is centred at the origin, and onDraw's translate moves that origin to the
        // view's centre, so the ring and the sweep share one centre.
        ringPaint.setShader(new SweepGradient(0, 0, COLORS, null));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32);
    }

    public void setColorListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        selectedColor = color;
        colorPaint.setColor(color);
        invalidate();
    }

    /** Checking the box switches to no fill; unchecking brings the colour back. */
    public void bindCheckBox(CheckBox noFill, boolean checked) {
        noFill.setChecked(checked);
        noFill.setOnCheckedChangeListener(new ColorPickerCheckListener(this));
    }

    public static Paint getColorPaint(QSColorPickerView view) {
        return view.colorPaint;
    }

    public static int getSelectedColor(QSColorPickerView view) {
        return view.selectedColor;
    }

    public static void setSelectedColor(QSColorPickerView view, int color) {
        view.selectedColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(200, 200);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(100, 100);
        // The 32-pixel stroke is centred on radius 84, so it covers radii 68 to 100 and reaches
        // the edge of the 200-pixel square.
        canvas.drawCircle(0, 0, 84, ringPaint);
        canvas.drawCircle(0, 0, 32, colorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - 100, dy = event.getY() - 100;
        boolean inCenter = dx * dx + dy * dy <= 32 * 32;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedInCenter = inCenter;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (pressedInCenter && inCenter && listener != null) {
                listener.onSelected(colorPaint.getColor());
            }
            pressedInCenter = false;
        } else if (!pressedInCenter) {
            // With y growing downward, atan2 measures clockwise from the positive x axis, as the
            // sweep does; dividing by 2π gives -0.5 to 0.5, and negative values are shifted into 0
            // to 1.
            float unit = (float) (Math.atan2(dy, dx) / (2 * Math.PI));
            colorPaint.setColor(hueAt(unit < 0 ? unit + 1 : unit));
            invalidate();
        }
        return true;
    }

    /** The ring's colour at a fraction of the way round it, as the sweep draws it. */
    private static int hueAt(float unit) {
        // Example: unit 0.25 gives scaled 1.5, so i is 1 and f is 0.5, halfway from magenta to
        // blue, which is rgb(128, 0, 255); unit 1.0 gives 6, clamped to i 5 with f 1, which is
        // red.
        float scaled = unit * (COLORS.length - 1);
        int i = Math.min((int) scaled, COLORS.length - 2);
        float f = scaled - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }
}
