package com.qo.android.quickpoint;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import unnamed.Dismissable;
import unnamed.RectChangeListener;
import unnamed.ScrollViewUpdater;

/**
 * Two-axis scroll view hosting a single child.
 */
public class BiScrollView extends FrameLayout {

   private Drawable savedBackground;

   private VelocityTracker velocityTracker;

   /** velocity detection limit **/
   private int maxFlingVelocity = 4000;
   private int minFlingVelocity = 50;
   private Scroller scroller;
   /**
    * Pixels per inch: a density of 2.0 gives 320.
    */
   private final float dpiScale = getResources().getDisplayMetrics().density * 160.0f;
   /** Fling deceleration in pixels per second squared; 386.0878 is gravity in inches per second squared. */
   private final float flingDeceleration = 386.0878f * dpiScale * ViewConfiguration.getScrollFriction();
   private final Rect visibleRect = new Rect();

   private Runnable scrollRunnable = new ScrollViewUpdater(this, null);
   private int touchSlop;
   private boolean dragging;
   private float downX;
   private float downY;
   private RectChangeListener scrollListener;
   private Dismissable scrollCallback;
   private Quickpoint quickpoint;

   /**
    * Disabled if false. When true, the scroll position is normalized to the ratio between
    * the scroll offset and the size of the canvas on layout change.
    */
   private boolean preserveScrollRatio;

   /**
    * If the ratio of the smaller to the larger fling velocity component is below this value,
    * the fling is limited to the larger axis.
    */
   private float axisLockRatio = 1.0f / 1.5f;


   public BiScrollView(Context context) {
      super(context);
      this.initScroller();
   }


   public BiScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initScroller();
   }


   public BiScrollView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.initScroller();
   }


   /**
    * Clamps the scroll offset so the canvas covers the viewport; zero if the canvas fits into
    * the viewport.
    */
   private int clampScroll(int offset, int viewSize, int canvasSize) {
      // Example: with view 400 and canvas 1000, offset -5 gives 0, offset 700 gives 600 and offset
      // 300 stays 300. The result is 0 whenever the canvas is no larger than the view.
      if (viewSize >= canvasSize || offset < 0) {
         return 0;
      }
      if (viewSize + offset > canvasSize) {
         return canvasSize - viewSize;
      }
      return offset;
   }


   /**
    * Computes a scroll delta to get the given rectangle (in this view's coordinates) into view, or
    * 0 if it is already fully visible.
    */
   private int computeScrollDelta(Rect rect, int topInset, int bottomInset) {
      int delta = 0;

      int height = getHeight();

      int screenTop = getScrollY();
      int screenBottom = screenTop + height;

      // The rect extends below the screen: scroll down, centering it if it fits
      if (rect.bottom > screenBottom && rect.top > screenTop) {
         // A rect shorter than the view is centred: with height 800 and a rect 200 tall, delta is
         // rect.top - screenTop - 300. A taller rect is aligned below the top inset.
         delta = rect.height() < height ? rect.top - screenTop - (height - rect.height()) / 2 : rect.top  - screenTop - topInset;
         // Never scrolls past the bottom of the last child.
         delta = Math.min(delta, getChildAt(getChildCount() - 1).getBottom() - screenBottom);
      } else if (rect.top < screenTop && rect.bottom < screenBottom) {
         // The rect extends above the screen: scroll up, centering it if it fits
         delta = rect.height() < height ? -(screenBottom - rect.bottom - (height - rect.height()) / 2) :
            -(screenBottom - rect.bottom + bottomInset);
         // Never scrolls above the top of the content.
         delta = Math.max(delta, - getScrollY());
      }

      return delta;
   }


   public static Dismissable getScrollCallback(BiScrollView bi) {
      return bi.scrollCallback;
   }


   /**
    * Posts the scroll runnable after the given delay.
    */
   private void postScrollDelayed(int dt) {
      this.postDelayed(scrollRunnable, dt);
   }


   /**
    * Scrolls to the given position, making sure the view cannot scroll when both axes do not
    * overflow the view.
    */
   private void scrollToClamped(int x, int y) {
      // Captured first so the forced onScrollChanged reports the real move.
      final int oldX = getScrollX();
      final int oldY = getScrollY();

      if (getChildCount() > 0) {
         View child = getChildAt(0);
         int width = getViewportWidth();
         int height = getViewportHeight();

         x = clampScroll(x, width, child.getWidth());
         y = clampScroll(y, height, child.getHeight());
      }

      scrollTo(x, y);
      // Called even when scrollTo left the position unchanged, so the listener hears every
      // scroller frame.
      onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
      postInvalidate();
   }


   private void notifyScrollChanged(boolean jump) {
      if (scrollListener != null) {
         this.getDrawingRect(visibleRect);
         scrollListener.onBoundsChangedAnimated(visibleRect, jump);
      }
   }


   /**
    * Returns a boolean indicating whether the view can be scrolled - false when both children fit
    * horizontally and vertically.
    */
   private boolean canScroll() {
      View child = getChildAt(0);
      if (child != null) {
         return getViewportWidth() < child.getWidth() || getViewportHeight() < child.getHeight();
      }
      return false;
   }


   private int getViewportWidth() {
      return getWidth() - getPaddingRight() - getPaddingLeft();
   }


   /**
    * Starts a fling. The scroll listener may adjust the target rectangle; in that case the
    * velocity is reduced and the fling ends at the adjusted top.
    *
    * @param vx the x component of the vector
    * @param vy the y component of the vector
    * @return true if the fling was adjusted to end at the listener's top
    */
   private boolean fling(int vx, int vy) {
      boolean scrollingToEnd = false;

      if (getChildCount() > 0) {
         int startX = getScrollX();
         int startY = getScrollY();
         final int maxX = getChildAt(0).getWidth() - getViewportWidth();
         final int maxY = getChildAt(0).getHeight() - getViewportHeight();

         // Example: vx 300 and vy 150 give a ratio of 0.5, below 1/1.5 (about 0.67), so vy is
         // dropped and the fling is horizontal.
         if (axisLockRatio != 0 && vx != 0 && vy != 0) {
            // Lock the fling to the dominant axis when the other component is small.
            final float avx = Math.abs(vx);
            final float avy = Math.abs(vy);
            final float maxAxis = Math.max(avx, avy);
            final float minAxis = Math.min(avx, avy);
            final float axisRatio = minAxis / maxAxis;

            if (axisRatio < axisLockRatio) {
               if (avx > avy) {
                  vy = 0;
               } else {
                  vx = 0;
               }
            }
         }

         final float length = (float) Math.hypot(vx, vy);
         // The guard keeps a zero vector from dividing by zero.
         final float alpha = (float) vx / (length == 0 ? 1 : length);
         final float beta = (float) vy / (length == 0 ? 1 : length);

         // Distance travelled until the fling comes to a stop
         final int flingLength = (int) (length * length / (flingDeceleration * 2));
         final int endX = Math.round(flingLength * alpha) + startX;
         final int endY = Math.round(flingLength * beta) + startY;

         visibleRect.left = endX;
         visibleRect.top = endY;
         visibleRect.right = visibleRect.left + getWidth();
         visibleRect.bottom = visibleRect.top + getHeight();

         // scrollListener must be set before any fling. Only the top it leaves in visibleRect is
         // read back.
         scrollListener.onBoundsChanged(visibleRect);
         final int top = visibleRect.top;
         // Fraction of the vertical distance kept after the listener's change. A value of 1 means
         // unchanged.
         final float distAdjust = startY == endY ? 1 : (float) (startY - top) / (startY - endY);

         // decrease fling speed if the listener moved the target
         if (distAdjust > 0 && distAdjust != 1) {
            // Distance grows with the square of speed, so scaling speed by the square root scales
            // distance by distAdjust. A target a quarter as far halves the speed.
            final float speedReduction = (float) Math.sqrt(distAdjust);
            vx *= speedReduction;
            vy *= speedReduction;
            scrollingToEnd = true;
         }

         // Fling limits run from 0 to child size minus viewport on each axis.
         scroller.fling(startX, startY, vx, vy, 0, maxX, 0, maxY);

         if (scrollingToEnd) {
            // End the fling at the adjusted top.
            scroller.setFinalY(top);
         }
      }
      return scrollingToEnd;
   }


   private int getViewportHeight() {
      return getHeight() - getPaddingTop() - getPaddingBottom();
   }


   private void initScroller() {
      scroller = new Scroller(getContext());
      setFocusable(true);
      setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
      setWillNotDraw(false);

      final ViewConfiguration configuration = ViewConfiguration.get(getContext());
      touchSlop = configuration.getScaledTouchSlop();
   }


   public void cancelScrollRunnable() {
      removeCallbacks(scrollRunnable);
   }


   public void setOrientationBackground(int orientation) {
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
         this.setBackgroundColor(0xFF000000);
      } else {
         this.setBackgroundDrawable(savedBackground);
      }
   }


   /**
    * Scrolls by the given amount with an animation lasting one second.
    *
    * @param dx the horizontal amount to scroll
    * @param dy the vertical amount to scroll
    */
   public void smoothScrollBy(int dx, int dy) {
      // A running animation is cut off so the new one starts from the current position.
      if (!scroller.isFinished()) {
         scroller.abortAnimation();
      }

      scroller.startScroll(getScrollX(), getScrollY(), dx, dy, 1000);
      postInvalidate();
   }


   public void scrollIntoView(View v) {
      final Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
      int scrollDelta = computeScrollDelta(r, ((ViewGroup)v.getParent()).getPaddingTop(), ((ViewGroup)v.getParent()).getPaddingBottom());

      if (scrollDelta != 0) {
         scrollBy(0, scrollDelta);
      }
   }


   public void setScrollListener(RectChangeListener scrollListener) {
      this.scrollListener = scrollListener;
   }


   public void setScrollCallback(Dismissable scrollCallback) {
      this.scrollCallback = scrollCallback;
   }


   public void setQuickpoint(Quickpoint quickpoint) {
      this.quickpoint = quickpoint;
   }


   public void setPreserveScrollRatio(boolean preserve) {
      preserveScrollRatio = preserve;
   }


   /**
    * Overridden to allow only one view to be added (no direct children other than the content view).
    *
    * @param child the child to add
    */
   @Override
   public void addView(View child) {
      // Every addView overload enforces one direct child, because the class reads only
      // getChildAt(0).
      if (getChildCount() > 0) {
         throw new IllegalStateException("BiScrollView can host only one direct child");
      }

      super.addView(child);
   }


   /**
    * Overridden to allow only one view to be added (no direct children other than the content view).
    *
    * @param child the child to add
    */
   @Override
   public void addView(View child, int index) {
      if (getChildCount() > 0) {
         throw new IllegalStateException("BiScrollView can host only one direct child");
      }

      super.addView(child, index);
   }


   /**
    * Overridden to allow only one view to be added (no direct children other than the content view).
    *
    * @param child the child to add
    */
   @Override
   public void addView(View child, int index, ViewGroup.LayoutParams params) {
      if (getChildCount() > 0) {
         throw new IllegalStateException("BiScrollView can host only one direct child");
      }

      super.addView(child, index, params);
   }


   /**
    * Overridden to allow only one view to be added (no direct children other than the content view).
    *
    * @param child the child to add
    */
   @Override
   public void addView(View child, ViewGroup.LayoutParams params) {
      if (getChildCount() > 0) {
         throw new IllegalStateException("BiScrollView can host only one direct child");
      }

      super.addView(child, params);
   }


   /**
    * Like scrollIntoView, but animates the scroll.
    */
   public void smoothScrollIntoView(View v) {
      final Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
      int scrollDelta = computeScrollDelta(r, ((ViewGroup)v.getParent()).getPaddingTop(), ((ViewGroup)v.getParent()).getPaddingBottom());
      if (scrollDelta != 0) {
         smoothScrollBy(0, scrollDelta);
      }
   }


   @Override
   protected int computeHorizontalScrollRange() {
      View child = getChildAt(0);
      return child != null ? child.getRight() : getWidth();
   }


   @Override
   public void computeScroll() {
      if (scroller.computeScrollOffset()) {
         scrollToClamped(scroller.getCurrX(), scroller.getCurrY());
      }
   }


   @Override
   protected int computeVerticalScrollRange() {
      View child = getChildAt(0);
      return child != null ? child.getBottom() : getHeight();
   }


   @Override
   protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
      // Passes the parent's specs unchanged, ignoring padding and layout params, so the child can
      // be larger than this view.
      child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
   }


   @Override
   protected void onFinishInflate() {
      // Kept so portrait can restore it after landscape has painted black.
      savedBackground = this.getBackground();
      if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         this.setBackgroundColor(0xFF000000);
      }
   }


   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      final int action = event.getAction();
      final float x = event.getX();
      final float y = event.getY();

      // Once dragging, every further move goes to this view instead of the child.
      if (action == MotionEvent.ACTION_MOVE && dragging) {
         return true;
      } else if (!canScroll()) {
         dragging = false;
         return false;
      }

      switch (action) {
         case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            // A touch during a running fling counts as a drag at once, so this view handles
            // stopping it.
            dragging = !scroller.isFinished();
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
         case MotionEvent.ACTION_MOVE:
            final int dxChanged = (int) Math.abs(downX - x);
            final int dyChanged = (int) Math.abs(downY - y);
            if (dxChanged > touchSlop || dyChanged > touchSlop) {
               dragging = true;
            }
            break;
      }

      return dragging;
   }


   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      int dx = 0;
      int dy = 0;
      switch (keyCode) {
         case KeyEvent.KEYCODE_DPAD_LEFT:
            // Each press scrolls 100 px. The runnable is cancelled while keys scroll and posted
            // again 500 ms after key up.
            dx -= 100;
            break;
         case KeyEvent.KEYCODE_DPAD_RIGHT:
            dx += 100;
            break;
         case KeyEvent.KEYCODE_DPAD_UP:
            dy -= 100;
            break;
         case KeyEvent.KEYCODE_DPAD_DOWN:
            dy += 100;
            break;
         default:
            break;
      }

      if (dx != 0 || dy != 0) {
         cancelScrollRunnable();
         scrollBy(dx, dy);
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }


   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      switch (keyCode) {
         case KeyEvent.KEYCODE_DPAD_UP:
         case KeyEvent.KEYCODE_DPAD_DOWN:
         case KeyEvent.KEYCODE_DPAD_LEFT:
         case KeyEvent.KEYCODE_DPAD_RIGHT:
            postScrollDelayed(500);
            break;
      }

      return super.onKeyUp(keyCode, event);
   }


   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      float backX, backY;
      final int left = getScrollX();
      final int top = getScrollY();
      final int width = r - l;
      final int height = b - t;

      if (getChildCount() > 0) {
         final View child = getChildAt(0);

         final int childWidth = child.getMeasuredWidth();
         final int childHeight = child.getMeasuredHeight();
         final int cellTop = getPaddingTop();
         int cellLeft = getPaddingLeft();
         final int cellBottom = cellTop + childHeight;
         int cellRight = cellLeft + childWidth;

         // Center the child horizontally when it is narrower than the view
         if (child.getMeasuredWidth() < width) {
            // A narrow child is centred horizontally. Vertically it always starts at the top
            // padding.
            cellLeft += (width - childWidth) / 2;
            cellRight += (width - childWidth) / 2;
         }

         if (preserveScrollRatio) {
            // Compute the ratio of the center of the view to the full scroll extent
            backX = (float) (getScrollX() + width / 2) / child.getWidth();
            backY = (float) (getScrollY() + height / 2) / child.getHeight();
         } else {
            // Unused when the ratio is not preserved.
            backY = backX = Float.NaN;
         }

         child.layout(cellLeft, cellTop, cellRight, cellBottom);

         if (preserveScrollRatio) {
            // Reflect the scroll ratio on the new width.
            scrollToClamped((int) (child.getWidth() * backX) - width / 2, (int) (child.getHeight() * backY) - height / 2);
         } else {
            // Clamp to the new bounds.
            scrollToClamped(left, top);
         }
      } else {
         scrollToClamped(left, top);
      }
   }


   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);

      final View child = getChildAt(0);
      if (child == null) {
         return;
      }
      measureChild(child, widthMeasureSpec, heightMeasureSpec);

      // The container is always precisely as much as it needs to be to hold the child.
      final int containerWidth = child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
      final int containerHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
      setMeasuredDimension(resolveSize(containerWidth, widthMeasureSpec), resolveSize(containerHeight, heightMeasureSpec));
   }


   @Override
   protected void onScrollChanged(int x, int y, int oldX, int oldY) {
      super.onScrollChanged(x, y, oldX, oldY);
      // Reports a jump when no scroller animation is running.
      notifyScrollChanged(scroller.isFinished());
   }


   @Override
   public boolean onTouchEvent(MotionEvent event) {
      super.onTouchEvent(event);

      if (!canScroll()) {
         return false;
      }

      if (velocityTracker == null) {
         // Obtained lazily and recycled on ACTION_UP, so each gesture starts with fresh samples.
         velocityTracker = VelocityTracker.obtain();
      }

      velocityTracker.addMovement(event);

      final int action = event.getAction();
      final float x = event.getX();
      final float y = event.getY();

      switch (action) {
         case MotionEvent.ACTION_DOWN:
            cancelScrollRunnable();
            if (!scroller.isFinished()) {
               scroller.abortAnimation();
               notifyScrollChanged(true);
            }
            downX = x;
            downY = y;
            break;

         case MotionEvent.ACTION_UP:
            velocityTracker.computeCurrentVelocity(1000);

            int vx = (int) velocityTracker.getXVelocity();
            int vy = (int) velocityTracker.getYVelocity();

            velocityTracker.recycle();
            velocityTracker = null;

            // Each component is capped at ±4000 px/s separately.
            vx = vx < 0 ? Math.max(vx, -maxFlingVelocity) : Math.min(vx, maxFlingVelocity);
            vy = vy < 0 ? Math.max(vy, -maxFlingVelocity) : Math.min(vy, maxFlingVelocity);

            if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
               // Negated because content scrolls opposite to the finger. An unadjusted fling posts
               // the runnable after the scroller duration. A release at or below 50 px/s on both
               // axes posts it at once.
               if (!fling(-vx, -vy)) {
                  postScrollDelayed(scroller.getDuration());
               }
            } else {
               postScrollDelayed(0);
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // Positive dx means the finger moved left, so the content scrolls right.
            int dx = (int) (downX - x);
            int dy = (int) (downY - y);
            downX = x;
            downY = y;

            if (dx < 0) {
               if (getScrollX() > 0) {
                  scrollBy(dx, 0);
               }
            } else if (dx > 0) {
               // subtract the padding from the visible width
               int mx = getWidth() - getPaddingRight();
               int mc = getChildAt(0).getRight();
               // Caps the step so the child's right edge stops at the width minus right padding.
               dx = Math.min(mc - getScrollX() - mx, dx);
               if (dx > 0) {
                  scrollBy(dx, 0);
               }
            }

            if (dy < 0) {
               if (getScrollY() > 0) {
                  scrollBy(0, dy);
               }
            } else if (dy > 0) {
               // subtract the padding from the visible height
               int my = getHeight() - getPaddingBottom();
               int mc = getChildAt(0).getBottom();
               dy = Math.min(mc - getScrollY() - my, dy);
               if (dy > 0) {
                  scrollBy(0, dy);
               }
            }
            break;
      }

      return true;
   }


   @Override
   public boolean onTrackballEvent(MotionEvent event) {
      cancelScrollRunnable();
      // Trackball offsets are multiplied by 100 to get pixels.
      scrollBy((int) (event.getX() * 100.0f), (int) (event.getY() * 100.0f));
      postScrollDelayed(500);

      return true;
   }


   @Override
   public void scrollTo(int newX, int newY) {
      if (getChildCount() > 0) {
         final View child = getChildAt(0);
         newX = clampScroll(newX, getViewportWidth(), child.getWidth());
         newY = clampScroll(newY, getViewportHeight(), child.getHeight());

         // super.scrollTo is skipped when the clamped position is unchanged.
         if (newX != getScrollX() || newY != getScrollY()) {
            super.scrollTo(newX, newY);
         }
      }
   }
}
