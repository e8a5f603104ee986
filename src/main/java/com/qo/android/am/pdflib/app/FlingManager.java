package com.qo.android.am.pdflib.app;

import android.widget.Scroller;

/**
 * Internal class for handling fling and scroll animations.
 */
public class FlingManager implements Runnable {
  // the view associated with this manager
  private RenderView rv;
  // the Scroller we use
  private Scroller scroller;
  // last values returned from the scroller
  private int lastX;
  private int lastY;
  // animation aborted?
  private boolean aborted;
  // is a fling in progress?
  private boolean flinging;
  // current hint (passed to rv.scrollDelta)
  private int hint;


  /**
   * Creates a new FlingManager.
   * 
   * @param rv
   *          The RenderView
   */
  public FlingManager(RenderView rv) {
    this.rv = rv;
    scroller = new Scroller(rv.getContext());
  }


  /**
   * Determines if a fling is in progress.
   * 
   * @return Returns true if a fling is in progress, false otherwise
   */
  public boolean isFlinging() {
    return flinging;
  }


  /**
   * Runs this animation. Should only be called from the message loop of the thread that this class was instantiated on.
   */
  @Override
  public void run() {
    // After stop() this does nothing, including the final SH_FLING_FINAL call, so an aborted animation
    // never reports its end.
    if (!aborted) {
      // get updated values from the scroller
      if (scroller.computeScrollOffset()) {
        // find the scroll deltas
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // The delta is the previous position minus the current one, so it is the reverse of the
        // scroller's movement. For example, going from 0 to 30 gives dx = -30.
        int dx = lastX - x;
        int dy = lastY - y;

        // scroll and repost; a first step that moves nothing waits for one that moves
        if (hint != RenderView.SH_FLING_INITIAL || dx != 0 || dy != 0) {
          rv.scrollDelta(dx, dy, hint);
        }
        lastX = x;
        lastY = y;
        // after the first step that moves, the hint changes from initial to subsequent
        if (hint == RenderView.SH_FLING_INITIAL && (dx != 0 || dy != 0)) {
          hint = RenderView.SH_FLING_SUBSEQUENT;
        }
        // Reposting once per step keeps the animation running until computeScrollOffset() returns
        // false.
        rv.post(this);
      } else {
        // a finished animation
        rv.scrollDelta(0, 0, RenderView.SH_FLING_FINAL);
        flinging = false;
      }
    }
  }


  /**
   * Starts an animation to simulate a fling.
   * 
   * @param vx
   *          Velocity in X
   * @param vy
   *          Velocity in Y
   */
  public void start(int vx, int vy) {
    // stop() runs first so that a pending run of an earlier animation is removed and the scroller
    // is aborted before the origin is reset.
    stop();
    lastX = lastY = 0;
    aborted = false;
    flinging = true;
    hint = RenderView.SH_FLING_INITIAL;

    // The animation starts at 0,0 with no bounds, because only the deltas between steps are used.
    scroller.fling(lastX, lastY, vx, vy, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    rv.post(this);
  }


  /**
   * Starts an animation to simulate scrolling.
   * 
   * @param vx
   *          Distance in X
   * @param vy
   *          Distance in Y
   * @param delay
   *          Duration of the scroll
   */
  public void start(int vx, int vy, int delay) {
    stop();
    lastX = lastY = 0;
    aborted = false;
    flinging = true;
    hint = RenderView.SH_FLING_INITIAL;

    scroller.startScroll(lastX, lastY, vx, vy, delay);
    rv.post(this);
  }


  /**
   * Starts an animation to simulate flinging within definite bounds.
   * 
   * @param vx
   *          Velocity in X
   * @param vy
   *          Velocity in Y
   * @param minX
   *          Minimum bound for the scrolled view in X
   * @param maxX
   *          Maximum bound for the scrolled view in X
   * @param minY
   *          Minimum bound for the scrolled view in Y
   * @param maxY
   *          Maximum bound for the scrolled view in Y
   */
  public void start(int vx, int vy, int minX, int maxX, int minY, int maxY) {
    stop();
    lastX = lastY = 0;
    aborted = false;
    flinging = true;
    hint = RenderView.SH_FLING_INITIAL;

    scroller.fling(lastX, lastY, vx, vy, minX, maxX, minY, maxY);
    rv.post(this);
  }


  /**
   * Stops the animation.
   */
  public void stop() {
    aborted = true;
    flinging = false;
    rv.removeCallbacks(this);
    scroller.abortAnimation();
  }
}
