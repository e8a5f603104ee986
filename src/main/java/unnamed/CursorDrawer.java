/*
 * Draws a text cursor as a filled rectangle on a canvas. Callers set its colour, bounds and
 * visibility, and draw paints only when the drawer is visible and the widget itself is VISIBLE.
 * The bounds Rect is held by reference, so later changes to a Rect passed to setBounds move the
 * cursor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.qo.android.quickword.editors.QOEditTextWidget;

public class CursorDrawer
{
  final QOEditTextWidget widget;
  private boolean visible;
  private Paint paint;
  private Rect bounds;
  
  private CursorDrawer(QOEditTextWidget widget)
  {
    this.widget = widget;
    paint = new Paint();
    bounds = new Rect();
    paint.setStyle(Paint.Style.FILL);
  }
  
  public CursorDrawer(QOEditTextWidget widget, EditTextWatcher is)
  {
    this(widget);
  }
  
  public Rect getBounds()
  {
    return bounds;
  }
  
  public void setColor(int color)
  {
    paint.setColor(color);
  }
  
  public void draw(Canvas canvas)
  {
    if (visible)
    {
      // Both checks are needed: hiding the drawer and hiding the widget each stop the paint on
      // their own.
      if (widget.getVisibility() == View.VISIBLE) canvas.drawRect(bounds, paint);
    }
  }
  
  public void setBounds(Rect bounds)
  {
    this.bounds = bounds;
  }
  
  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }
  
  public boolean isVisible()
  {
    return visible;
  }

  /** The cursor stands at the end of the widget's selection. */
  public int getPosition()
  {
    return widget.getSelectionEnd();
  }
}
