package com.qo.android.am.pdflib.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

/**
 * Implementation of the Go To Page dialog.
 */
public class GoToPageDialog extends AlertDialog {
  // edit control that contains the page number
  private EditText et;
  // set to true to ignore the next dismiss() call
  private boolean ignoreDismiss;


  /**
   * Creates a new GoToPageDialog.
   * 
   * @param context
   *          Context for this dialog
   * @param rv
   *          RenderView this Activity is associated with
   */
  protected GoToPageDialog(final Context context, final RenderView rv) {
    super(context);
    Resources res = context.getResources();

    // inflate the dialog
    final LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(ResourceHelper.getLayoutId("cer_go_to_page"), null);

    // fill in the page number
    TextView label = (TextView) view.findViewById(ResourceHelper.getViewId("cer_page_label"));
    // The "%1" placeholder in the label is replaced with the page count.
    label.setText(Utils.replace(label.getText().toString(), "%1", Integer.toString(rv.getNumPages())));
    // get other references
    et = (EditText) view.findViewById(ResourceHelper.getViewId("cer_page_edit"));
    // The field is prefilled with the current page.
    et.setText(Integer.toString(rv.getPageNum()));

    // setup the dialog
    setTitle(ResourceHelper.getStringId("cer_menu_go_to_page"));
    setView(view);
    setButton(BUTTON_POSITIVE, res.getString(ResourceHelper.getStringId("cer_misc_ok")), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        boolean error = true;
        try {
          int pageNum = Integer.parseInt(et.getText().toString());
          // Valid pages run from 1 to getNumPages(). Empty, non-numeric or overflowing text throws
          // NumberFormatException and leaves error true.
          if (pageNum >= 1 && pageNum <= rv.getNumPages()) {
            // Entering the current page is not an error. The dialog closes without navigating and
            // without hiding the keyboard.
            if (pageNum != rv.getPageNum()) {
              // hide the keyboard
              InputMethodManager imm = (InputMethodManager) GoToPageDialog.this.getContext().getSystemService(
                  Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
              // do the goto
              rv.gotoPage(pageNum, null, true, false);
            }
            error = false;
          }
        } catch (NumberFormatException e) {
          // do nothing
        }
        // error?
        if (error) {
          // The flag makes the dismiss that follows this button click do nothing, so the dialog
          // stays open after the error alert.
          ignoreDismiss = true;
          Utils.showAlertDlg(context, ResourceHelper.getStringId("cer_err_invalid_page_num"), false);
        }
      }
    });
    setButton(BUTTON_NEGATIVE, res.getString(ResourceHelper.getStringId("cer_misc_cancel")), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // hide the keyboard
        InputMethodManager imm = (InputMethodManager) GoToPageDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
      }
    });

    // setup the edit control
    et.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean res = false;

        // Only the key-up of Enter clicks OK, so one press gives one click. Every other event,
        // including Enter key-down, returns false.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
          Button b = GoToPageDialog.this.getButton(BUTTON_POSITIVE);
          // getButton() can return null before the dialog's buttons exist.
          if (b != null) {
            b.performClick();
          }
          res = true;
        }

        return res;
      }
    });
  }


  /**
   * Override to deal with things on dismissal.
   */
  @Override
  public void dismiss() {
    // The flag is cleared here, so it suppresses only one dismiss. The next dismiss closes the
    // dialog normally.
    if (ignoreDismiss) {
      ignoreDismiss = false;
    } else {
      super.dismiss();
    }
  }


  /**
   * Override to deal with things on show.
   */
  @Override
  public void show() {
    super.show();
    if (et != null) {
      // focus the edit control and show the keyboard after a short delay
      et.postDelayed(new Runnable() {
        @Override
        public void run() {
          et.requestFocus();
          InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.showSoftInput(et, 0);
        }
      }, 100);
    }
  }

}
