package com.qo.android.quickword.editors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import unnamed.CursorBlinkHandler;
import unnamed.CursorDrawer;
import unnamed.EditTextWatcher;
import unnamed.FontFormatListener;
import unnamed.QuickwordEditorController;
import unnamed.SpanStyles;
import unnamed.TextStyle;

/**
 * The text box laid over the paragraph being edited in reflow mode. It draws its own blinking
 * cursor, tracks whether its text changed, and applies font formats to the selection, or to the
 * next typed text when nothing is selected.
 */
public class QOEditTextWidget extends EditText implements FontFormatListener {
    private QuickwordEditorController editor;
    private final CursorDrawer cursor;
    private final CursorBlinkHandler blinker;
    private boolean ignoringChanges;
    private boolean changed;
    private int lastPosition;
    private TextStyle pendingStyle;
    private TextStyle pendingBase;

    public QOEditTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        EditTextWatcher watcher = new EditTextWatcher(this);
        cursor = new CursorDrawer(this, watcher);
        cursor.setColor(getCurrentTextColor());
        blinker = new CursorBlinkHandler(this, watcher);
        setCursorVisible(false);
        addTextChangedListener(watcher);
    }

    public void setUIInterface(QuickwordEditorController editor) {
        this.editor = editor;
    }

    /** Shows a paragraph's text without counting it as a change. */
    public void setSubdocument(CharSequence text) {
        ignoringChanges = true;
        try {
            setText(text);
        } finally {
            ignoringChanges = false;
        }
        changed = false;
        pendingStyle = null;
    }

    public int getCursorPos() {
        return getSelectionEnd();
    }

    public void setCursorPos(int pos) {
        setSelection(Math.max(0, Math.min(pos, length())));
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean wasChanged() {
        return changed;
    }

    /** Places the box at x, top of its parent, at least minWidth wide. */
    public void setPosition(int x, int top, int minWidth) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = x;
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            setLayoutParams(params);
        }
        setMinWidth(minWidth);
    }

    /** The format shared by the selected text (or the text at the cursor). */
    public TextStyle getFontFormatSettings() {
        return SpanStyles.getStyle(getText(), getSelectionStart(), getSelectionEnd());
    }

    @Override
    public void onFontFormatChanges(TextStyle oldTextStyle, TextStyle newTextStyle) {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start < end) {
            SpanStyles.applyStyleDiff(getText(), start, end, newTextStyle, oldTextStyle, 1.0F);
            changed = true;
            invalidate();
        } else {
            pendingBase = oldTextStyle;
            pendingStyle = newTextStyle;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        int pos = getSelectionEnd();
        if (layout != null && pos >= 0 && !hasSelection()) {
            int line = layout.getLineForOffset(pos);
            int x = (int) layout.getPrimaryHorizontal(pos) + getCompoundPaddingLeft();
            int top = layout.getLineTop(line) + getExtendedPaddingTop();
            cursor.setBounds(new Rect(x, top, x + 2, layout.getLineBottom(line) + getExtendedPaddingTop()));
            cursor.draw(canvas);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previous) {
        super.onFocusChanged(focused, direction, previous);
        restartBlinking();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // cursor is still null while the super constructor sets the first selection.
        if (cursor != null) {
            restartBlinking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        blinker.suspend();
        super.onDetachedFromWindow();
    }

    private void restartBlinking() {
        cursor.setVisible(true);
        blinker.resume();
        blinker.removeCallbacks(blinker);
        if (isFocused() && getVisibility() == View.VISIBLE) {
            blinker.postDelayed(blinker, 500);
        }
        invalidate();
    }

    public static boolean isIgnoringChanges(QOEditTextWidget widget) {
        return widget.ignoringChanges;
    }

    /** After an edit the cursor shows at once and blinks again from there. */
    public static void finishTextChange(QOEditTextWidget widget) {
        widget.restartBlinking();
    }

    public static QuickwordEditorController getEditor(QOEditTextWidget widget) {
        return widget.editor;
    }

    public static CursorDrawer getCursor(QOEditTextWidget widget) {
        return widget.cursor;
    }

    public static void setLastPosition(QOEditTextWidget widget, int position) {
        widget.lastPosition = position;
    }

    public static int getLastPosition(QOEditTextWidget widget) {
        return widget.lastPosition;
    }

    public static TextStyle getPendingStyle(QOEditTextWidget widget) {
        return widget.pendingStyle;
    }

    /** Gives newly typed text the format chosen while nothing was selected. */
    public static void applyPendingStyle(QOEditTextWidget widget, Spannable text, int start, int end) {
        SpanStyles.applyStyleDiff(text, start, end, widget.pendingStyle, widget.pendingBase, 1.0F);
    }

    /** The text's height may have changed. */
    public static void notifyTextChanged(QOEditTextWidget widget) {
        widget.requestLayout();
    }

    public static void refreshCursor(QOEditTextWidget widget) {
        widget.invalidate();
    }
}
