/*
 * Floating zoom toolbar that starts hidden and fades in and out on request. show(true) fades the
 * bar in over 500 ms and then posts a delayed hide message. ToolBarHandler turns that message into
 * show(false) after 3000 ms. show(false) fades the bar out and sets it GONE when the fade ends.
 * Repeated show(true) calls keep pushing the hide back, so the bar stays up while the user is
 * active.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.qo.android.base.ResourceHelper;

public class ToolBar extends RelativeLayout
{
  public ZoomControls zoomControls;
  private static final int ANIM_TIME = 500;
  private static final int DISP_TIME = 3000;
  private static final int MSG_HIDE  = 1;

  public ToolBar(Context ctx, AttributeSet attributes)
  {
    super(ctx, attributes);

    LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(ResourceHelper.getLayoutId("cer_toolbar"), this, true);

    zoomControls = (ZoomControls)findViewById(ResourceHelper.getViewId("cer_zoom_controls"));

    setVisibility(View.GONE);
  }
  
  public void show(final boolean show)
  {
    if (show)
    {
      // Drops any pending hide so the 3000 ms countdown restarts from this call.
      handler.removeMessages(MSG_HIDE);
      // isShown also requires every ancestor to be visible. If the bar is already up, no fade-in
      // runs; any running animation is cleared and only the hide timer is rearmed.
      if (this.isShown())
      {
        clearAnimation();
        handler.sendEmptyMessageDelayed(MSG_HIDE, DISP_TIME);
        return;
      }
    }
    else
    {
      // Hiding an already hidden bar is a no-op, so the fade-out is never played on an invisible
      // view.
      if (this.isShown() == false)
      {
        return;
      }
    }
    // The alpha runs 0 to 1 for showing and 1 to 0 for hiding.
    final AlphaAnimation anim = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);

    anim.setAnimationListener(new Animation.AnimationListener()
    {
      @Override
      public void onAnimationEnd(Animation animation)
      {
        // The hide timer starts only after the fade-in finishes, so the bar is fully opaque for
        // the whole 3000 ms. After a fade-out, GONE also removes the bar from layout.
        if (show)
          handler.sendEmptyMessageDelayed(MSG_HIDE, DISP_TIME);
        else
          setVisibility(View.GONE);
      }
      @Override
      public void onAnimationRepeat(Animation animation)
      {
      }
      @Override
      public void onAnimationStart(Animation animation)
      {
      }
    });

    // The view must be visible for the fade-in to draw. For a fade-out it is already visible.
    setVisibility(View.VISIBLE);

    anim.setDuration(ANIM_TIME);
    anim.startNow();
    startAnimation(anim);
  }
  
  /**
   * Created by the no-argument Handler constructor, it is bound to the Looper of the thread that
   * constructs the ToolBar. Delayed messages therefore run on that thread.
   */
  private class ToolBarHandler extends Handler
  {
    @Override
    public void handleMessage(Message msg)
    {
      if (msg.what == MSG_HIDE)
        show(false);
    }
  }

  private ToolBarHandler handler = new ToolBarHandler();
}
