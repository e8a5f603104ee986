/*
 * Runs a text search across a RenderView's pages, stepping through hit rectangles on the current
 * page and moving to another page when the current one has no further hits. findNext and findPrev
 * each start with preFind, which resets the per-search state when the text changes. They then
 * either move hitIndex within hitRects or call switchPages, which marks the page reviewed, opens
 * the neighbouring page with wraparound and shows a cancellable progress dialog. switchPages
 * leaves hitIndex at -1, so the next findNext or findPrev computes hits for the newly shown page.
 * Once every page has been reviewed, a toast reports the outcome and the text is reset; pause,
 * resume and stop manage the state around this.
 */
package com.qo.android.am.pdflib.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.qo.android.am.pdflib.blocker.PageRect;
import com.qo.android.base.ResourceHelper;

import java.util.Vector;

public class FindManager {

    /**
     * Values for findDir, which records the direction of the last page switch.
     */
    public static final int FIND_NONE = 0;
    public static final int FIND_NEXT = 1;
    public static final int FIND_PREV = 2;

    /**
     * Set when the progress dialog is cancelled; the next preFind then stops the search.
     */
    private boolean cancelled;
    private Handler handler;
    private String curText;
    private int findDir = FIND_NONE;
    private boolean findMode;
    /**
     * hitRects holds the hit rectangles for curPageNum and is null until calcHitRects runs.
     * hitIndex is -1 while no hit on the current page is selected.
     */
    private Vector hitRects;
    private int hitIndex;
    private RenderView rv;
    private int startPageNum;
    /**
     * One flag per page, indexed by page number minus one. Each flag is set as the search leaves
     * that page, and the array is rebuilt only when the text changes.
     */
    private boolean[] pagesReviewed;
    /**
     * Sum of the hit counts found in the current pass; it selects between the no-matches and the
     * complete message.
     */
    private int totalHits;
    private int curPageNum;
    private ProgressDialog progress;
    private boolean paused;

    private boolean matchCase;
    private boolean matchWord;

    public FindManager(RenderView rv) {
        this.rv = rv;
        clearHits();
    }

    private void clearHits() {
        hitIndex = -1;
        hitRects = null;
    }

    /**
     * Stops and returns false if the dialog was cancelled. A paused search drops its hits so the
     * current page is recomputed. The comparison ignores case, so "Foo" after "foo" continues the
     * same pass. Any other text, or a null curText after a stop or a finished pass, restarts with
     * hitIndex -1, a fresh pagesReviewed and zero totalHits.
     */
    private boolean preFind(String text) {
        if (cancelled) {
            stop();
            return false;
        }

        if (paused) {
            clearHits();
            paused = false;
        }

        findMode = true;
        if (curText == null || !(curText.equalsIgnoreCase(text))) {
            hitIndex = -1;
            startPageNum = rv.getPageNum();
            // make new pages reviewed array for the doc
            int pageCount = rv.getNumPages();
            pagesReviewed = new boolean[pageCount];
            totalHits = 0;
        }
        return true;
    }

    /**
     * While showing, the dialog is created at most once. Hiding posts a message to a Handler built
     * on the thread that first showed the dialog; that message dismisses the dialog, and the
     * handler is then dropped. Cancelling sets cancelled and re-opens the current page.
     */
    private void showProgress(String text, boolean show) {
        if (show) {
            if (handler == null) {
                handler = new Handler() {

                    public void handleMessage(Message msg) {
                        if (progress != null) {
                            progress.dismiss();
                            progress = null;
                        }
                    }
                };
            }
            if (progress == null) {
                Context ctx = rv.getContext();
                String msg = Utils.replace(ctx, "cer_finding", "%1", text);
                progress = ProgressDialog.show(ctx, null, msg, true, true,
                        new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cancelled = true;
                                progress = null;
                                // goto current page to restore text selection
                                rv.gotoPage(rv.getPageNum(), null, false, false);
                            }
                        });
            }
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(0);
                handler = null;
            }
        }
    }

    /**
     * The local curPageNum is the view's page, not the field. Pages are 1-based, hence the minus
     * one. With 5 pages, FIND_NEXT on page 5 wraps to 1 and FIND_PREV on page 1 wraps to 5.
     */
    private void switchPages(String text, int findDir) {
        // set requested find direction
        this.findDir = findDir;

        // get the current page number now before anything is cleared
        int curPageNum = rv.getPageNum();

        // mark this page as having been reviewed
        pagesReviewed[curPageNum - 1] = true;

        // see if we have reviewed all pages
        boolean allPagesReviewed = true;
        for (int i = pagesReviewed.length - 1; i >= 0; i--) {
            if (!pagesReviewed[i]) {
                allPagesReviewed = false;
                break;
            }
        }

        // Finishing clears curText, so repeating the same text afterwards starts a new pass over
        // all pages.
        if (allPagesReviewed) {
            // no more matches to search for, so show a little toast to notify user
            int stringId;
            if (totalHits == 0) {
                stringId = ResourceHelper.getStringId("cer_find_no_matches");
            } else {
                stringId = ResourceHelper.getStringId("cer_find_complete");
            }

            Toast toast = Toast.makeText(rv.getContext(), stringId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            clearHits();
            curText = null;

            // hide progress bar
            showProgress(null, false);

            // Goto current page to restore text selection.
            rv.gotoPage(curPageNum, null, false, false);
        } else {
            // switch page
            int numPages = rv.getNumPages();
            int pageNum;
            if (findDir == FIND_NEXT) {
                if (curPageNum < numPages) {
                    pageNum = curPageNum + 1;
                } else {
                    pageNum = 1;
                }
            } else /* FIND_PREV */{
                if (curPageNum > 1) {
                    pageNum = curPageNum - 1;
                } else {
                    pageNum = numPages;
                }
            }

            // clear the hits array and hit index (but not current find text)
            clearHits();

            // goto new page and show progress while it renders
            rv.gotoPage(pageNum, null, true, true);
            showProgress(text, true);
        }
    }

    /**
     * Null or empty text returns 0 and changes nothing. Otherwise it records the text and page,
     * then replaces hitRects with the renderer's result for the render state's page, using the
     * match flags and read mode. A null result returns 0 and leaves hitRects null.
     */
    public int calcHitRects(String text) {
        if (text != null && text.length() > 0) {
            RenderState state = rv.getRenderState();

            curText = text;
            curPageNum = state.pageNum;
            hitRects = state.pdfRender.makeSearchRects(text, matchCase, matchWord, state.readMode,
                    state.pageNum);
            if (hitRects != null) {
                return hitRects.size();
            }
        }
        return 0;
    }

    /**
     * With no selected hit, it computes this page's hits and selects the first, or leaves the page
     * if there are none. Otherwise it advances to the next hit, leaving the page after the last
     * one. Finding hits on a fresh page also hides the progress dialog left from a page switch.
     */
    public void findNext(String text) {
        if (preFind(text)) {
            if (hitIndex == -1) {
                // calculate the hits on the current page
                int rectCount = calcHitRects(text);
                if (rectCount > 0) {
                    // we have at least one match on this page
                    hitIndex = 0;
                    totalHits += rectCount;
                    rv.ensureVisible(getHitRect(hitIndex), true);
                    showProgress(null, false);
                } else {
                    // goto the next page
                    switchPages(text, FIND_NEXT);
                }
            } else {
                // go to next hit
                if (hitIndex < hitRects.size() - 1) {
                    hitIndex++;
                    rv.ensureVisible(getHitRect(hitIndex), true);
                } else {
                    // goto next page
                    switchPages(text, FIND_NEXT);
                }
            }
        }
    }

    /**
     * Mirror of findNext that starts at a page's last hit and walks backwards. With 3 hits it
     * selects 2, then 1, then 0, then moves to the previous page.
     */
    public void findPrev(String text) {
        if (preFind(text)) {
            if (hitIndex == -1) {
                int rectCount = calcHitRects(text);
                if (rectCount > 0) {
                    // we have at least one match on this page
                    hitIndex = rectCount - 1;
                    totalHits += rectCount;
                    rv.ensureVisible(getHitRect(hitIndex), true);
                    showProgress(null, false);
                } else {
                    // goto the previous page
                    switchPages(text, FIND_PREV);
                }
            } else {
                // goto previous hit
                if (hitIndex > 0) {
                    hitIndex--;
                    rv.ensureVisible(getHitRect(hitIndex), true);
                } else {
                    // goto previous page
                    switchPages(text, FIND_PREV);
                }
            }
        }
    }

    public int getCurPageNum() {
        return curPageNum;
    }

    public String getCurText() {
        return curText;
    }

    public int getFindDir() {
        return findDir;
    }

    public int getHitIndex() {
        return hitIndex;
    }

    /**
     * hitRects must be non-null here; an out-of-range index gives null.
     */
    public PageRect getHitRect(int hitIndex) {
        if (hitIndex >= 0 && hitIndex < hitRects.size()) {
            return (PageRect) hitRects.elementAt(hitIndex);
        }
        return null;
    }

    public int getNumHits() {
        return (hitRects != null) ? hitRects.size() : 0;
    }

    public boolean inFindMode() {
        return findMode;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Keeps curText, hitRects and hitIndex so resume can check them, but leaves find mode.
     */
    public void pause() {
        showProgress(null, false);
        findMode = false;
        cancelled = false;
        paused = true;
    }

    /**
     * Recomputes the current page's hits. It resumes only if a hit was selected, the count matches
     * the earlier count and hitIndex is still in range; in every other case it stops. Example: 4
     * hits with index 2 before the pause and 4 now resumes at 2, while 3 now stops.
     */
    public void resume() {
        boolean resumed = false;

        if (curText != null && curText.length() > 0) {
            if (hitRects != null && hitIndex >= 0) {
                int hitCount = hitRects.size();
                int curCount = calcHitRects(curText);
                if (hitCount == curCount && hitIndex < curCount) {
                    findMode = true;
                    paused = false;
                    resumed = true;
                }
            }
        }

        if (!resumed) {
            stop();
        }
    }

    /**
     * Full reset. pagesReviewed is kept, but the null curText makes the next preFind rebuild it.
     */
    public void stop() {
        showProgress(null, false);
        curText = null;
        findMode = false;
        cancelled = false;
        paused = false;
        clearHits();
    }
}
