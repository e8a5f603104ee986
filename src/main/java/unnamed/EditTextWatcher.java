/*
 * Keeps a QOEditTextWidget's spans, change flag and editor in step with text edits. It does
 * nothing while the widget reports that it is ignoring changes. Before a change it clears spans
 * over deleted text and saves the cursor position. During the change it styles inserted text,
 * marks the widget changed, and commits the editor text if the cursor moved. After the change it
 * finishes the edit and requests a layout update.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.editors.QOEditTextWidget;

public class EditTextWatcher
  implements TextWatcher
{
  final QOEditTextWidget widget;

  public EditTextWatcher(QOEditTextWidget widget)
  {
    this.widget = widget;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (!QOEditTextWidget.isIgnoringChanges(this.widget))
    {
      QOEditTextWidget.finishTextChange(this.widget);
      PageControl.requestLayoutUpdate(QOEditTextWidget.getEditor(this.widget).getPageControl());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
  {
    if (QOEditTextWidget.isIgnoringChanges(this.widget)) {
      return;
    }
    // after == 0 means pure deletion. Deleting from a nonzero start removes spans in [start, start
    // + count). Deleting the whole text trims spans. Deleting a leading run removes spans in [0,
    // count).
    if (after == 0)
    {
      if (start != 0)
        ParagraphHelper.removeSpansInRange((Spannable)charSequence, start, start + count);
      else if (charSequence.length() == count)
        ParagraphHelper.trimSpans((Spannable)charSequence);
      else
        ParagraphHelper.removeSpansInRange((Spannable)charSequence, 0, count);
    }

    // Runs for every change, deletion or not, with the replaced length.
    ParagraphHelper.keepSpanAt((Spannable)charSequence, count);

    if (QOEditTextWidget.getCursor(this.widget) != null) {
      QOEditTextWidget.setLastPosition(this.widget, QOEditTextWidget.getCursor(this.widget).getPosition());
    }
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count)
  {
    if (QOEditTextWidget.isIgnoringChanges(this.widget)) {
      return;
    }
    // The pending style covers only pure insertions: 3 characters typed at 10 are styled from 10
    // to 13.
    if ((count > 0) && (before == 0) && (QOEditTextWidget.getPendingStyle(this.widget) != null))
      QOEditTextWidget.applyPendingStyle(this.widget, (Spannable)charSequence, start, start + count);

    this.widget.setChanged(true);
    QOEditTextWidget.notifyTextChanged(this.widget);

    // Commits only when the cursor differs from the position saved in beforeTextChanged.
    if ((QOEditTextWidget.getEditor(this.widget) != null) &&
    (QOEditTextWidget.getCursor(this.widget) != null) && (QOEditTextWidget.getLastPosition(this.widget) != QOEditTextWidget.getCursor(this.widget).getPosition()))
    {
      QOEditTextWidget.getEditor(this.widget).commitEditorText();
      PageControl.requestRedraw(QOEditTextWidget.getEditor(this.widget).getPageControl());
    }
  }
}
