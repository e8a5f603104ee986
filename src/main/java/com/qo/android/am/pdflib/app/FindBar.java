/*
 * A search bar, hidden by default, that inflates its own layout, offers auto-complete from recent
 * search strings and sends previous/next requests to a RenderView's FindManager. The recent list
 * is loaded from Prefs in the constructor. addRecent moves an entry to the front and caps the
 * list, and saveRecent writes it back as Base64 entries joined by "|". init must be called with
 * the RenderView before the controls are used, since the listeners and close() reach the view
 * through that field. In the text field, Enter, Shift+Enter and Back drive next, previous and
 * close, and the prev/next buttons stay disabled while the field is empty.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.qo.android.base.ResourceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class FindBar extends LinearLayout {

    /**
     * Upper bound on recent entries. addRecent trims the list to one fewer before inserting at the
     * head, so it never exceeds this.
     */
    private static final int NUM_RECENT_FINDS = 20;

    private ImageButton closeControl;
    private AutoCompleteTextView findControl;
    private ImageButton nextControl;
    private ImageButton prevControl;

    /**
     * Search strings, most recent first; it is also the backing list of the auto-complete adapter
     * built in updateList.
     */
    private ArrayList<String> recentList;

    private RenderView renderView;

    /**
     * Last shift state seen by the field's key listener, exposed through isShiftPressed.
     */
    private boolean shiftPressed;
    /**
     * Set by a long press on the field and cleared by the next plain click on it, exposed through
     * isLongClicked.
     */
    private boolean longClicked;

    public FindBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflate the find bar's view, adding it to the group.

        int layoutId = ResourceHelper.getLayoutId("cer_findbar");
        if (layoutId != -1) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this bar as root and attach set to true makes the layout's views its
            // children, so the findViewById calls below find them.
            inflater.inflate(layoutId, this, true);

            prevControl = (ImageButton) findViewById(ResourceHelper.getViewId("cer_prev_control"));
            nextControl = (ImageButton) findViewById(ResourceHelper.getViewId("cer_next_control"));
            findControl = (AutoCompleteTextView) findViewById(ResourceHelper
                    .getViewId("cer_find_control"));
            closeControl = (ImageButton) findViewById(ResourceHelper
                    .getViewId("cer_close_control"));
        }

        // Starts GONE, so the bar takes no space until show(true).
        setVisibility(GONE);

        recentList = loadRecent();
        updateList();
    }

    /**
     * Hides the bar and keyboard, then stops the search, which resets FindManager's text and hits.
     */
    private void close() {
        show(false);
        renderView.getFindManager().stop();
    }

    /**
     * A new adapter is built on every call so the drop-down reflects the current recentList.
     */
    private void updateList() {
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, recentList);
        findControl.setAdapter(adapter);
    }

    /**
     * Moves text to the head of the recent list, comparing case-insensitively, then refreshes the
     * drop-down and saves. A match already at the head returns early, so its stored case is kept
     * and nothing is saved. Example: ["Foo", "bar"] plus "BAR" removes "bar" and gives ["BAR",
     * "Foo"]. Before inserting, entries from index 19 on are dropped until 19 remain, so the
     * result holds at most 20.
     */
    public void addRecent(String text) {
        int numItems = recentList.size();
        for (int i = 0; i < numItems; i++) {
            String recentText = recentList.get(i);
            if (recentText.equalsIgnoreCase(text)) {
                if (i == 0) {
                    // no need to do anything
                    return;
                } else {
                    // remove it so it is easier to add it to the head after
                    // this loop
                    recentList.remove(i);
                    break;
                }
            }
        }

        // make sure the list doesn't contain more than desired number of recent
        // items
        while (recentList.size() > NUM_RECENT_FINDS - 1) {
            // remove last item from list
            recentList.remove(NUM_RECENT_FINDS - 1);
        }

        // add text to head of list
        recentList.add(0, text);

        updateList();

        saveRecent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public String getText() {
        return findControl.getText().toString();
    }

    /**
     * Binds the bar to its RenderView and installs the listeners. prev/next start disabled until
     * the text watcher sees non-empty text.
     */
    public void init(RenderView renderView) {
        this.renderView = renderView;

        prevControl.setEnabled(false);
        nextControl.setEnabled(false);

        findControl.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // enable buttons only if user entered text
                String text = findControl.getText().toString();
                boolean isEnabled = (text != null && text.length() > 0);
                prevControl.setEnabled(isEnabled);
                nextControl.setEnabled(isEnabled);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The short click only clears the long-click flag. The long-click listener sets it and
        // returns false, so the press is not consumed and the field's default long-press handling
        // still runs.
        findControl.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (isLongClicked()) {
                    updateLongClicked(false);
                }
            }
        });

        findControl.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                updateLongClicked(true);
                return false;
            }
        });

        // Shift state is recorded for every key event. With the popup open, Enter on key-down
        // completes and dismisses it and is also marked handled, so a search follows as well. With
        // no popup, Enter searches, Back closes the bar, and a '|' character is consumed before it
        // reaches the field. A handled event clicks prev when Shift is held and next otherwise,
        // only if that button is enabled. So Enter on an empty field is consumed and does nothing
        // else.
        findControl.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = false;

                updateShiftPressed(event.isShiftPressed());

                if (findControl.isPopupShowing()) {
                    // give first shot to auto-complete popup
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // respond to these keys
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            // complete selection
                            findControl.performCompletion();
                            // dismiss popup
                            findControl.dismissDropDown();
                            // indicate event was handled
                            handled = true;
                        }
                    }
                } else {
                    // process these keys if popup not shown
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            // go to prev/next hit
                            handled = true;
                        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // close the find bar
                            close();
                            return true;
                        } else if (event.getUnicodeChar() == '|') {
                            // event was handled by consuming it here
                            return true;
                        }
                    }
                }

                if (handled) {
                    // goto prev/next hit
                    if (event.isShiftPressed()) {
                        if (prevControl.isEnabled()) {
                            prevControl.performClick();
                        }
                    } else {
                        if (nextControl.isEnabled()) {
                            nextControl.performClick();
                        }
                    }
                }

                return handled;
            }
        });

        // Searches only when the render state's pageBlocked flag is true; otherwise it shows the
        // wait-for-page-load message and records nothing. The text is added to the recent list
        // before searching, so every search moves it to the front, even one with no hits.
        prevControl.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (renderView.getRenderState().pageBlocked) {
                    // get new text and add it to recent list for auto-complete
                    String text = findControl.getText().toString();
                    addRecent(text);
                    renderView.getFindManager().findPrev(text);
                    // close virtual keyboard when clicking on find controls
                    showVirtualKeyboard(false);
                } else {
                    Utils.showWaitPageLoad(renderView.getContext());
                }
            }
        });

        // Back on a focused button closes the bar as it does from the text field; other keys pass
        // through unhandled.
        prevControl.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // close the find bar
                    close();
                    handled = true;
                }
                return handled;
            }
        });

        // Same flow as the prev button, moving forward through hits.
        nextControl.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (renderView.getRenderState().pageBlocked) {
                    // get new text and add it to recent list for auto-complete
                    String text = findControl.getText().toString();
                    addRecent(text);
                    renderView.getFindManager().findNext(text);
                    // close virtual keyboard when clicking on find controls
                    showVirtualKeyboard(false);
                } else {
                    Utils.showWaitPageLoad(renderView.getContext());
                }
            }
        });

        nextControl.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // close the find bar
                    close();
                    handled = true;
                }
                return handled;
            }
        });

        // closeControl may be null, so its listeners are installed only when it was found.
        if (closeControl != null) {
            closeControl.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    close();
                }
            });

            closeControl.setOnKeyListener(new OnKeyListener() {

                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // close the find bar
                        close();
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }

    public boolean isLongClicked() {
        return longClicked;
    }

    public boolean isShiftPressed() {
        return shiftPressed;
    }

    /**
     * Stored form is each entry Base64-encoded and joined by "|". Empty parts are skipped. Each
     * decoded entry is appended, so the stored order is kept.
     */
    public ArrayList<String> loadRecent() {
        // get recent finds from preferences
        ArrayList<String> list = new ArrayList<String>(5);
        // A null stored value yields an empty list; the initial capacity of 5 is not a limit.
        String base64Info = Prefs.getRecentFindInfo(getContext());
        if (base64Info != null) {
            // split the base64 recent find info by vertical bar
            Pattern pat = Pattern.compile("[|]");
            String[] texts = pat.split(base64Info);
            // on a decoding failure the previously held value is added again
            String text = base64Info;
            for (int i = 0; i < texts.length; i++) {
                // Empty parts, such as those between two consecutive bars, add nothing.
                if (texts[i].length() > 0) {
                    // decode the current text
                    try {
                        byte[] bb = Base64.decode(texts[i], 16);
                        text = new String(bb);
                    } catch (IOException ioe) {
                    }

                    // add the text to end of list
                    list.add(text);
                }
            }
        }
        return list;
    }

    /**
     * Builds the string in list order, with a bar only between entries. An entry whose encoding
     * throws IOException is left out, and the joined value is handed to Prefs.
     */
    public void saveRecent() {
        int count = recentList.size();
        String value = "";
        for (int i = 0; i < count; i++) {
            try {
                String text = recentList.get(i);
                String base64 = Base64.encodeBytes(text.getBytes(), 16);
                if (value.length() > 0) {
                    value += "|";
                }
                value += base64;
            } catch (IOException ioe) {
            }
        }
        Prefs.setRecentFindInfo(getContext(), value);
    }

    /**
     * Visibility changes only when isShown differs, and isShown also reflects the ancestors'
     * visibility. The keyboard request runs on every call either way.
     */
    public void show(boolean show) {
        if (show) {
            if (!isShown()) {
                setVisibility(VISIBLE);
            }
            showVirtualKeyboard(show);
        } else {
            if (isShown()) {
                setVisibility(GONE);
            }
            showVirtualKeyboard(show);
        }
    }

    /**
     * Defers the keyboard change by 100 ms on the field's message queue. Showing requests focus
     * first, since the soft input is shown for the focused view.
     */
    public void showVirtualKeyboard(final boolean show) {
        findControl.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (show) {
                    findControl.requestFocus();
                    imm.showSoftInput(findControl, 0);
                } else {
                    imm.hideSoftInputFromWindow(findControl.getWindowToken(), 0);
                }
            }
        }, 100L);
    }

    public void updateLongClicked(boolean longClicked) {
        this.longClicked = longClicked;
    }

    public void updateShiftPressed(boolean shiftPressed) {
        this.shiftPressed = shiftPressed;
    }
}
