package com.qo.android.quicksheet;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import unnamed.CellEditorKeyListener;
import unnamed.KeyEventListener;

/*
 * Customization on Android Java class EditText
 */

public class QSEditTextWidget extends EditText {
  private KeyEventListener backKeyListener = null;

  /*
   * Constructor
   * 
   * @param context
   */
  public QSEditTextWidget(Context context) {
    this(context, null);
  }

  /*
   * Constructor
   * 
   * @param context
   * 
   * @param attrs
   */
  public QSEditTextWidget(Context context, AttributeSet attrs) {
    // editTextStyle as the default style gives the standard EditText look when no style is given.
    this(context, attrs, android.R.attr.editTextStyle);
  }

  /*
   * Constructor
   * 
   * @param context
   * 
   * @param attrs
   * 
   * @param defStyle
   */
  public QSEditTextWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.setLongClickable(true);
    // The widget starts invisible with its cursor hidden. Long click stays enabled.
    this.setVisibility(View.INVISIBLE);
    this.setCursorVisible(false);
  }

  /*
   * Pre-IME key event handling
   * 
   * @param the keyevent
   * 
   * @return true if the event is handled False otherwise
   */
  @Override
  public boolean dispatchKeyEventPreIme(KeyEvent event) {
    boolean ret = false;
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
      // The listener sees the back key first. If it returns false, the base class still handles
      // the event. If it returns true, short-circuit evaluation skips the base class.
      ret = backKeyListener.onKeyEvent(event) || super.dispatchKeyEventPreIme(event);
    } else
      ret = super.dispatchKeyEventPreIme(event);
    return ret;
  }

  @Override
  protected boolean getDefaultEditable() {
    // Editable by default, so the text buffer is an Editable, as getText's return type requires.
    return true;
  }

  @Override
  protected MovementMethod getDefaultMovementMethod() {
    return ArrowKeyMovementMethod.getInstance();
  }

  @Override
  public Editable getText() {
    return super.getText();
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // OR keeps every flag already in outAttrs and only adds these bits.
    outAttrs.imeOptions |= 0x10000001;
    // false marks this as not a full editor, so the input method gets basic text entry rather than
    // full editing of the buffer.
    return new BaseInputConnection(this, false);
  }

  /*
   * Draws the editor
   * 
   * @param canvas
   */
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /*
   * Sets the back key listener
   * 
   * @param listener
   */
  public void setOnBackKeyListener(CellEditorKeyListener listener) {
    backKeyListener = listener;
  }
}
