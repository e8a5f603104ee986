/*
 * Shows a row of text buttons inside a rounded, gradient-filled bubble whose triangular pointer
 * touches a given point in a parent view. show measures the content view and places the bubble
 * above popUpPoint, or below altPopUpPoint when it would cross the parent's top. It then clamps
 * the bubble inside the parent's width and hands the pointer's bar-relative x to
 * PopupBarView.setAnchorPosition before showing the window. The inner view sizes every button from
 * its label width and keeps one selected index that touch, D-pad and trackball input move. A touch
 * release, a trackball press or a center/enter key-up passes the selected button's string resource
 * id to the listener.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup menu layout class
 * 
 */
public class PopupBar extends PopupWindow {
    
    /**
     * Callers receive the value taken from the buttons array, so they compare it against string
     * resource ids, not positions.
     */
    public interface PopupBarListener {
        
        /**
         * Notification that a button from the popup bar has been clicked.
         * @param id resId string for the clicked button.
         */
        void onClick(int id);

    }

    /**
     * Supplies the context, the screen offset and the width used when placing the window.
     */
    private View parent;
    /**
     * Serves as the window's content and also handles its key, touch and trackball input.
     */
    private PopupBarView view;

    /**
     * Constructs a PopupBar.
     * @param parent parent view to attach popup to.
     * @param buttons resId strings for popup menu buttons to display.
     * @param listener listener for selected popup menu item.
     */
    PopupBar(View parent, int[] buttons, PopupBarListener listener) {
        super(parent.getContext());
        this.parent = parent;
        setAnimationStyle(android.R.style.Animation_Dialog);
        // The bubble, its shadow and its pointer are all painted by PopupBarView, so the window
        // gets no background of its own.
        setBackgroundDrawable(null);
        // The window is not touchable: touches pass through to the parent view, which hands them
        // to the bar (RenderView.onTouchEvent).
        setTouchable(false);
        view = new PopupBarView(parent.getContext(), buttons, listener);
        setContentView(view);
    }
    
    /**
     * Displays the popup menu at the specified coordinates.
     * @param popUpPoint position in the parent view coordinates above which the popup is shown
     * @param altPopUpPoint position below which the popup is shown if there is no room above popUpPoint.
     */
    public void show(Point popUpPoint, Point altPopUpPoint) {
        int width, height, x, y, anchorX;
        boolean anchorTop;
        // The view must be measured before it can be positioned; PopupBarView.onMeasure ignores
        // the specs and reports its label-derived size plus padding on each side.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The bubble fits above only if its full measured height ends below the parent's top edge;
        // its bottom then meets popUpPoint and the pointer goes on the bottom edge.
        if (popUpPoint.y - height > 0) {
            anchorX = popUpPoint.x;
            y = location[1] + popUpPoint.y - height;
            anchorTop = false;
        } else {
            // Otherwise the bubble's top sits at altPopUpPoint and the pointer is drawn on the top
            // edge, pointing up.
            anchorX = altPopUpPoint.x;
            y = location[1] + altPopUpPoint.y;
            anchorTop = true;
        }
        // Centres the bar on the anchor, then pushes it back inside the parent. Example: with
        // parent width 480, bar width 300 and anchor 400, x = 250 would end at 550, so x becomes
        // 180.
        x = anchorX - width / 2;
        if (x < 0) {
            x = 0;
        } else if (x + width > parent.getWidth()) {
            x = parent.getWidth() - width;
        }
        // Converts the anchor to bar-local coordinates; in the example above 400 - 180 = 220,
        // which setAnchorPosition may still clamp away from the corners.
        anchorX = anchorX - x;
        // This must come before showing, because onDraw and getButtonRect read the anchor side and
        // position.
        view.setAnchorPosition(anchorTop, anchorX);
        // x and y are parent coordinates plus the parent's screen offset; with NO_GRAVITY they
        // give the window's top-left corner on screen.
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + x, y);
    }
    
    /**
     * Sizes itself from its labels once, at construction, then draws and hit-tests everything from
     * the same per-button rectangles.
     */
    private class PopupBarView extends View {
        /**
         * Selection steps only after more than this many consecutive trackball moves in one
         * direction; with 3, the fourth move steps.
         */
        private static final int TRACKBALL_SLOP = 3;
        private Context context;
        private int[] buttons;
        private PopupBarListener listener;
        private Resources res;
        private int cornerRadius;
        private int textSize;
        private int padding;
        private Paint paint;
        /**
         * Sum of the button widths without padding; it must stay equal to what getButtonRect adds
         * up, because drawing and anchor clamping rely on both.
         */
        private int width;
        /**
         * One textSize for the pointer strip plus three textSize for the button row.
         */
        private int height;
        /**
         * Index of the highlighted button, or -1 for none; this is the button reported to the
         * listener.
         */
        private int selectedIndex = -1;
        /**
         * Button pressed by the current touch, or -1 when no touch is tracked; only a DOWN on a
         * button sets it.
         */
        private int trackingIndex = -1;
        private int anchorX;
        private int anchorY;
        private boolean anchorTop;
        /**
         * Signed run of trackball moves: positive for right, negative for left. It is cleared on a
         * change of direction or after a step.
         */
        private int trackBallDelta = 0;

        PopupBarView(Context context, int[] buttons, PopupBarListener listener) {
            super(context);
            this.context = context;
            this.buttons = buttons;
            this.listener = listener;
            res = context.getResources();
            // Converting from sp makes the corner, text and padding sizes follow the user's font
            // scale.
            cornerRadius = calcScaledPixelSize(10);
            textSize = calcScaledPixelSize(14);
            padding = calcScaledPixelSize(5);
            setPadding(padding, padding, padding, padding);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            width = 0;
            // Each button is textSize of margin, the label width, then textSize of margin again.
            // The float label width is truncated when added, exactly as in getButtonRect.
            for (int i = 0; i < buttons.length; i++) {
                String text = res.getString(buttons[i]);
                width += textSize;
                width += paint.measureText(text);
                width += textSize;
            }
            height = textSize * 4;
        }

        /**
         * Converts a scaled (sp) size to pixels.
         * @param pixelSize size to convert
         * @return Scaled pixel size.
         */
        private int calcScaledPixelSize(float pixelSize) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pixelSize, res.getDisplayMetrics()));
        }

        /**
         * Rebuilds the rectangle by walking from the first button, so each call costs time
         * proportional to index. Example with padding 5, textSize 14 and labels 40 and 60 pixels
         * wide: button 0 spans 5 to 73 and button 1 spans 73 to 161, both 42 pixels tall.
         */
        private Rect getButtonRect(int index) {
            Rect rect = new Rect();
            rect.right = padding;
            // A top pointer takes the first textSize below the padding, pushing the buttons down
            // by that much, so anchorTop must be set before rectangles are used.
            rect.top = anchorTop ? padding + textSize : padding;
            rect.bottom = rect.top + textSize * 3;        
            for (int i = 0; i <= index; i++) {
                String text = res.getString(buttons[i]);                
                rect.left = rect.right;
                rect.right += textSize;
                rect.right += paint.measureText(text);
                rect.right += textSize;
            }
            return rect;
        }

        /**
         * Returns the first button whose rectangle holds the point, or -1. Rect.contains excludes
         * the right edge, so a point on a shared boundary, such as x = 73 above, belongs to the
         * right-hand button.
         */
        private int hitTest(int x, int y) {
            for (int i = 0; i < buttons.length; i++) {
                if (getButtonRect(i).contains(x, y))
                    return i;
            }
            return -1;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path;
            paint.setColor(0xFF444444);
            paint.setStyle(Paint.Style.FILL);
            path = new Path();
            // Lengths of the straight edges between the four quarter-curve corners; the body is
            // width wide and height minus the pointer strip tall.
            int wd = width - cornerRadius * 2;
            int ht = height - textSize - cornerRadius * 2;
            // With the pointer on top, the path starts at the tip and runs down-right to the top
            // edge. It goes clockwise round the body and returns to anchorX - textSize, so closing
            // it draws the pointer's other side: a triangle 2 * textSize wide and textSize tall.
            if (anchorTop) {
                path.moveTo(anchorX, anchorY);
                path.rLineTo(textSize, textSize);                
                path.rLineTo(padding + width - cornerRadius - textSize - anchorX, 0);
                path.rQuadTo(cornerRadius, 0, cornerRadius, cornerRadius);
                path.rLineTo(0, ht);
                path.rQuadTo(0, cornerRadius, -cornerRadius, cornerRadius);
                path.rLineTo(-wd, 0);
                path.rQuadTo(-cornerRadius, 0, -cornerRadius, -cornerRadius);
                path.rLineTo(0, -ht);
                path.rQuadTo(0, -cornerRadius, cornerRadius, -cornerRadius);
                path.rLineTo(anchorX - textSize - cornerRadius - padding , 0);
                path.close();
            } else {
                // With the pointer at the bottom, the path is the same outline mirrored: it starts
                // at the tip below the body and goes up-left first.
                path.moveTo(anchorX, anchorY);
                path.rLineTo(-textSize, -textSize);
                path.rLineTo(-(anchorX - textSize - cornerRadius - padding), 0);
                path.rQuadTo(-cornerRadius, 0, -cornerRadius, -cornerRadius);
                path.rLineTo(0, -ht);
                path.rQuadTo(0, -cornerRadius, cornerRadius, -cornerRadius);
                path.rLineTo(wd, 0);
                path.rQuadTo(cornerRadius, 0, cornerRadius, cornerRadius);
                path.rLineTo(0, ht);
                path.rQuadTo(0, cornerRadius, -cornerRadius, cornerRadius);
                path.rLineTo(-(padding + width - cornerRadius - textSize - anchorX), 0);
                path.close();
            }
    		// The fill and its shadow come first. The shader and shadow are then cleared so the
    		// black outline stroked along the same path has neither.
    		Shader fill = new LinearGradient(0, 0, 0, height , 0xFF808080, 0xFF000000, Shader.TileMode.CLAMP);
            paint.setShader(fill);
            paint.setShadowLayer(padding, 0, padding/2, 0xFF888888);
            canvas.drawPath(path, paint);
            paint.setShader(null);
            paint.clearShadowLayer();
            paint.setColor(0xFF000000);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            
            // The highlight refills the bubble path clipped to the inset button rectangle, so an
            // end button's highlight follows the rounded corners.
            if (selectedIndex >= 0) {
                Rect rect = getButtonRect(selectedIndex);
                rect.inset(1, 1);
                RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), rect.height() / 2, 0xFFFF9900, 0xFFFF6600, Shader.TileMode.CLAMP);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(gradient);
                canvas.save();
                canvas.clipRect(rect);
                canvas.drawPath(path, paint);
                paint.setShader(null);
                canvas.restore();
            }

            // ascent() is negative, so the baseline lies textSize plus the ascent height below the
            // button top. With textSize 14 and ascent -13 it is 27 pixels down in a 42-pixel
            // button.
            int baseline = textSize - Math.round(paint.ascent());
            for (int i = 0; i < buttons.length; i++) {
                String text = res.getString(buttons[i]);
                Rect rect = getButtonRect(i);
                // Every button after the first gets a separator on its left edge. It is a dark
                // line half a pixel left of the boundary and a light one half a pixel right, inset
                // by a quarter of textSize at both ends.
                if (i > 0) {
                    int indent = textSize / 4;
                    paint.setColor(0xFF000000);
                    canvas.drawLine(rect.left - 0.5f, rect.top + indent, rect.left - 0.5f, rect.bottom - indent, paint);
                    paint.setColor(0xFFBFBFBF);
                    canvas.drawLine(rect.left + 0.5f, rect.top + indent, rect.left + 0.5f, rect.bottom - indent, paint);
                }
                paint.setColor(0xFFFFFFFF);
                // The x offset matches the left margin that getButtonRect adds.
                canvas.drawText(text, rect.left + textSize, rect.top + baseline, paint);
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Left and right step the selection without wrapping; with nothing selected, left
            // picks the last button and right the first. onTrackballEvent repeats this logic, so
            // change both together.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedIndex == -1) {
                    selectedIndex = buttons.length - 1;
                    invalidate();
                } else {
                    if (selectedIndex > 0) {
                        selectedIndex--;
                        invalidate();
                    }                    
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                    invalidate();
                } else {
                    if (selectedIndex < buttons.length - 1) {
                        selectedIndex++;
                        invalidate();
                    }
                }
            }
            // Every key down, handled or not, is reported as consumed.
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // A selection is reported only on a center or enter release; the press itself just
            // returns true.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (listener != null && selectedIndex != -1)
                    listener.onClick(buttons[selectedIndex]);
            }
            return true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The measure specs are ignored, so the size is always the label-derived content plus
            // padding on each side.
            setMeasuredDimension(width + padding * 2, height + padding * 2);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Coordinates are view-local, the same space as getButtonRect.
            int index = hitTest((int)event.getX(), (int)event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A DOWN outside every button selects nothing and falls through to return false.
                if (index >= 0) {
                    selectedIndex = index;
                    trackingIndex = index;
                    invalidate();
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // During a tracked touch, leaving the pressed button clears the highlight and
                // returning to it restores it; other buttons never take over.
                if (trackingIndex >= 0) {
                    if (index != trackingIndex) {
                        selectedIndex = -1;
                        invalidate();
                    } else {
                        if (selectedIndex != trackingIndex) {
                            selectedIndex = trackingIndex;
                            invalidate();
                        }                                
                    }
                    return true;
                } 
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Any selection present on release is reported, whatever set it; a drag that ended
                // off the pressed button has already cleared it.
                if (selectedIndex >= 0) {
                    if (listener != null) {                    
                        listener.onClick(buttons[selectedIndex]);
                    }
                }
                trackingIndex = -1;
            }
            return false;
        }
        
        @Override
        public boolean onTrackballEvent(MotionEvent event) {
            // ACTION_UP here means the trackball press is released.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null && selectedIndex != -1)
                    listener.onClick(buttons[selectedIndex]);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {            
                // Trackball x is a relative movement; its sign gives the direction.
                if (event.getX() < 0) {
                    if (trackBallDelta > 0) {
                        trackBallDelta = 0;
                    }
                    trackBallDelta--;
                    if (trackBallDelta < -TRACKBALL_SLOP) {
                        if (selectedIndex == -1) {
                            selectedIndex = buttons.length - 1;
                            invalidate();
                        } else {
                            if (selectedIndex > 0) {
                                selectedIndex--;
                                invalidate();
                            }                    
                        }
                        trackBallDelta = 0;
                    }
                } else if (event.getX() > 0) {
                    if (trackBallDelta < 0) {
                        trackBallDelta = 0;
                    }
                    trackBallDelta++;
                    if (trackBallDelta > TRACKBALL_SLOP) {
                        if (selectedIndex == -1) {
                            selectedIndex = 0;
                            invalidate();
                        } else {
                            if (selectedIndex < buttons.length - 1) {
                                selectedIndex++;
                                invalidate();
                            }
                        }
                        trackBallDelta = 0;
                    }
                } 
            }
            return true;
        }
        
        /**
         * Sets the anchor position.
         * @param top true if the anchor is at the top of the bar, false if at the bottom.
         * @param x x coordinate for the anchor.
         */
        public void setAnchorPosition(boolean top, int x) {
            anchorTop = top;
            // This margin keeps the pointer base, textSize each side of the tip, clear of the
            // rounded corners. Example: padding 5, cornerRadius 10 and textSize 14 give 43, so for
            // width 300 the tip stays within 43 to 257.
            int additionalMargin = padding + cornerRadius + textSize*2;
            // With a single button, the pointer is centred on it whatever x was asked for.
            if (buttons.length == 1) {
                anchorX = getButtonRect(0).centerX();
            } else if (x < additionalMargin) {
                anchorX = additionalMargin;
            } else if (x > width - additionalMargin) {
                anchorX = width - additionalMargin;
            } else {
                anchorX = x;
            }
            // The tip lies on the outer edge of the pointer strip: at the top padding, or at the
            // bottom of the content area.
            if (top) {
                anchorY = padding;
            } else {
                anchorY = padding + height;
            }
        }
    }
}
