/*
 * Menu handler that forwards every click to the widget as android.R.id.startSelectingText and
 * returns the widget's answer as whether the click was handled.
 */
package unnamed;

import android.view.MenuItem;

import com.qo.android.quickword.editors.QOEditTextWidget;

public class EditMenuItemListener
  implements MenuItem.OnMenuItemClickListener
{
  final QOEditTextWidget widget;

  public EditMenuItemListener(QOEditTextWidget widget)
  {
    this.widget = widget;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    return widget.onTextContextMenuItem(android.R.id.startSelectingText);
  }
}
