/*
 * Button that paints a filled rectangle with rounded corners inside its compound paddings, on top
 * of what the normal button drawing produces. The color comes from setFillColor; until that is
 * called it is 0, which is fully transparent.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 *
 * View class to create a round-cornered button with center filled color
 */
public class QOCenterFilledButtonView extends Button {

    private Paint fillPaint = new Paint();

    private int fillColor;

    public QOCenterFilledButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QOCenterFilledButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QOCenterFilledButtonView(Context context) {
        super(context);
    }

    /**
     * Does not call invalidate, so a new color appears only on the next redraw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle covers the content area inside the paddings. For example, a 100 × 40 view
        // with 10 px paddings on every side gives (10, 10, 90, 30).
        int left = getCompoundPaddingLeft();
        int top = getCompoundPaddingTop();
        int right = getWidth() - getCompoundPaddingRight();
        int bottom = getHeight() - getCompoundPaddingBottom();
        RectF rectangle = new RectF(left, top, right, bottom);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // The corner radii are 5 px on both axes, not scaled by density.
        canvas.drawRoundRect(rectangle, 5, 5, fillPaint);
    }
}
