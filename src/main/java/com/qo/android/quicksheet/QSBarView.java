/*
 * Shows a FontEntry's label as editable text and hands every text change, and each back-key press
 * before the input method sees it, to a single TextEditListener. setTextSource and setTextListener
 * only store references, so refreshText must be called after setTextSource for the label to
 * appear. init leaves the view focusable but disabled, so an owner has to enable it before it
 * accepts input.
 */
package com.qo.android.quicksheet;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.TextEditListener;
import unnamed.FontEntry;

/**
 * EditText that shows the label of a FontEntry and passes text changes and the back key to one
 * TextEditListener.
 */
public class QSBarView extends EditText {

    /**
     * Copies the label at the moment of the call, so later changes to the entry show only after
     * another call; with no source set it does nothing.
     */
    public void refreshText() {

        if (    textSource != null) {
            setText(textSource.getLabel());
        }
    }

    public QSBarView(
            Context context)
    {
        super(context);
        init();
    }

    public QSBarView(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QSBarView(
            Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDraw(
            Canvas canv)
    {
        super.onDraw(canv);
    }

    private void init()
    {
       setFocusable(true);
       setFocusableInTouchMode(true);
       // Starts disabled, and nothing in this class enables it.
       setEnabled(false);
    }

    @Override
    protected void onTextChanged(
            CharSequence text,
            int start,
            int lengthBefore,
            int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textListener != null)
            textListener.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onKeyPreIme(
            int keyCode,
            KeyEvent event)
    {
        // Only key-down is intercepted; the matching back key-up always reaches the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                {
                    // the listener's answer is final, the base class is not asked
                    if (textListener != null)
                        return textListener.cancelEdit();
                    break;
                }
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setTextListener(
            TextEditListener listener)
    {
        textListener = listener;
    }

    public void setTextSource(
            FontEntry fontEntry)
    {
        textSource = fontEntry;
    }

    private TextEditListener textListener;
    private FontEntry textSource;
}
