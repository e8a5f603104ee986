/*
 * Blinks the widget's cursor by reposting itself every 500 ms, toggling visibility and refreshing
 * while the widget is focused with no selection.
 */
package unnamed;

import android.os.Handler;

import com.qo.android.quickword.editors.QOEditTextWidget;

public class CursorBlinkHandler extends Handler implements Runnable
{
  private boolean   suspended;
  final QOEditTextWidget widget;
  
  private CursorBlinkHandler(QOEditTextWidget widget) {
    this.widget = widget;
  }
  
  public CursorBlinkHandler(QOEditTextWidget editTextWidget, EditTextWatcher editTextWatcher)
  {
    this(editTextWidget);
  }
  
  /**
   * Cancels the pending blink; resume only clears the flag, so blinking restarts once run is
   * posted or called again.
   */
  public void suspend()
  {
    if (!suspended)
    {
      removeCallbacks(this);
      suspended = true;
    }
  }

  public void resume()
  {
    suspended = false;
  }
  

  @Override
  public void run()
  {
    if (!suspended)
    {
      // Dropping any queued run first keeps one pending blink.
      removeCallbacks(this);
      if (widget.isFocused() && !widget.hasSelection())
      {
        QOEditTextWidget.getCursor(widget).setVisible(!QOEditTextWidget.getCursor(widget).isVisible());
        QOEditTextWidget.refreshCursor(widget);
        postDelayed(this, 500);
      }
    }
    
  }
}
