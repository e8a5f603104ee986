/*
 * Drives one on-screen text editor widget over the paragraphs of the page's draw array, where a
 * block index names an entry that must be a HighlightedParagraph. activateBlock records the index,
 * places the widget over that paragraph and loads its text. commitEditorText writes changed widget
 * text back with ParagraphHelper.replaceParagraph at the current index, so it must run before the
 * index changes. Touch, long-press, merge, split and alignment toggling commit first, change
 * paragraphs, then restart editing through startEditingWithState and re-render. The activity, page
 * control and widget are taken from the Quickword instance when the controller is created.
 */
package unnamed;

import android.graphics.Paint;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.QOEditTextWidget;

/**
 * Manages the text editor in Quickword.
 */
public class QuickwordEditorController
{

    /**
     * Index into the draw array of the paragraph being edited; it stays -1 until activateBlock
     * succeeds.
     */
    private int blockIndex   = -1;
    private int topOffset    = 0;
    private Quickword activity = Quickword.getInstance();
    private PageControl pageControl = Quickword.getInstance().getPageControl();
    private boolean dirty;
    /**
     * Last requested block and cursor, kept so commitPendingEdit can apply them again; cleared
     * once that happens.
     */
    private PendingEdit pendingEdit = null;
    private QOEditTextWidget editorWidget = (QOEditTextWidget) Quickword.getInstance().findViewById(ResourceHelper.getViewId("editor"));
    /**
     * Set through setLocked; while true, isEditAllowed reports false.
     */
    private boolean locked;

    public QuickwordEditorController()
    {
        if (editorWidget != null)
        {
            (editorWidget).setUIInterface(this);

            editorWidget.setIncludeFontPadding(false);
            editorWidget.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            editorWidget.setLineSpacing(1, 1);
            editorWidget.setLineSpacing(1, 1);
            editorWidget.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
        // Without span style support the editor is hidden at once, which also commits any widget
        // changes.
        if (!SpanStyles.isSupported(pageControl.getContext()))
            hideEditor();
    }

    /**
     * NB: This returns false if the user is not permitted to make changes to the doc.
     *
     * @return if editing can be enabled
     */
    private boolean isEditAllowed()
    {
        if (!SpanStyles.isSupported(activity))
        {
            return false;
        }

        if (!activity.isDocumentLoaded())
        {
            return false;
        }
        if (activity.scheduleFinish().isSearching())
        {
            return false;
        }
        if (pageControl.isPageLayoutMode())
        {
            return false;
        }
        if (pageControl.getSelectedAreaManager().isSelecting())
        {
            return false;
        }
        if (pageControl.hasHighlightRects())
        {
            return false;
        }

        if (activity.isReadOnly())
        {
            return false;
        }
        if (locked)
        {
            return false;
        }
        return true;
    }

    private void hideEditor()
    {
        // Committing after hiding writes back whatever was typed, so changes are not lost when the
        // editor disappears.
        editorWidget.setVisibility(View.INVISIBLE);
        commitEditorText();
    }

    private void showEditor()
    {
        final int cursorPos = getCursorPosition();
        editorWidget.setVisibility(View.VISIBLE);
        editorWidget.requestFocus();
        // keep the cursor where it was before the editor was shown
        if (getCursorPosition() != cursorPos)
            setCursorPosition(cursorPos);
    }

    /**
     * @param idx         - start index
     * @param inclusive   - if you want to start search including proposed idx
     * @param shouldGoUp  - Should we search up or down
     * @return -1 if we could not find editable block in given direction
     */
    public int findEditableBlock(int idx, boolean inclusive, boolean shouldGoUp)
    {
        // Example: idx 5, searching upward and not inclusive, starts at 4; if 4 is not a paragraph
        // and 3 is, the result is 3. A null element throws instead of being skipped.
        int k = idx;
        if (shouldGoUp)
        {
            if (!inclusive)
            {
                k--;
            }
            while (k >= 0)
            {
                AbstractLayoutElement di = pageControl.getDrawArray().loadElement(k);
                if (di == null)
                {
                    throw new IllegalArgumentException("wrong idx: " + k + " drawArray returned null");
                }
                else if (di instanceof HighlightedParagraph)
                    return k;
                k--;
            }
            return -1;
        }
        else
        {
            if (!inclusive)
                k++;
            // The downward search stops at the draw array's key count, so the last index checked
            // is count - 1.
            while (k < pageControl.getDrawArray().getKeyCount())
            {
                AbstractLayoutElement di = pageControl.getDrawArray().loadElement(k);

                if (di == null)
                    throw new IllegalArgumentException("wrong idx: " + k + " drawArray returned null");

                else if (di instanceof HighlightedParagraph)
                {
                    return k;
                }
                k++;
            }
            return -1;
        }
    }

    /**
     * @param up whether or not we should search for editable to the top or to the bottom from the current one
     * @return blockIndex on success and -1 if we could not find editable
     */
    public int moveToNextEditable(boolean up)
    {
        // The search starts one block away from the current one; when none is found, nothing is
        // committed or changed.
        int k = findEditableBlock(blockIndex, false, up);
        if (k == -1)
            return -1;

        activity.getZoomControllerField().setVisibility(false);
        // Commit before activating, because commitEditorText writes to the block index that
        // activateBlock is about to replace.
        commitEditorText();
        this.activateBlock(k);
        return k;
    }

    public void commitPendingEdit()
    {
        // Applies the recorded block, cursor and optional scroll once, then clears the record so a
        // second call does nothing.
        if (pendingEdit != null)
        {
            activateBlock(pendingEdit.getBlock());
            setCursorPosition(pendingEdit.getCursorPosition());
            if (pendingEdit.isScrollRequired())
                pageControl.jumpToEditorCursor();
            pendingEdit = null;
        }
    }

    public void startEditing(int idx)
    {
        // Keeps the widget's current cursor position for the new block.
        this.startEditingAtCursor(idx, getCursorPosition());
    }

    public void startEditingAtCursor(int idx, int cursorPos)
    {
        startEditingWithState(idx, cursorPos, false);
    }

    public void startEditingWithState(int blockIdx, int cursorPosition, boolean showEditor)
    {
        // The request is both stored and applied right away, so commitPendingEdit can repeat it
        // later.
        this.pendingEdit = new PendingEdit(blockIdx, cursorPosition, showEditor);
        this.activateBlock(blockIdx);
        setCursorPosition(cursorPosition);
    }

    /**
     * @param event must be filled with position
     */
    public boolean handleLongPress(MotionEvent event)
    {
        boolean result = false;
        // The variable first holds the touch's y coordinate, then the index of the line found
        // there.
        int blockIdx = (int) event.getY();
        LineHit lineHit = pageControl.locatePoint(blockIdx);
        blockIdx = lineHit.getIndex();

        int currentBlockIdx = pageControl.getEditorCursor().blockIndex;

        // A press away from the editor cursor is not handled. A press on it is always reported as
        // handled, but it only unlocks and shows the editor when the line differs from the
        // cursor's block or the editor is hidden.
        if (!pageControl.getEditorCursor().hitTest(event))
        {
            result = false;
        }
        else
        {
            if (blockIdx != currentBlockIdx || editorWidget.getVisibility() != View.VISIBLE)
            {
                pageControl.setLongPressOnEditor(true);
                setLocked(false);
                refreshVisibility();
                editorWidget.performLongClick();
                result = true;
            }
            else
            {
                result = true;
            }
        }
        return result;
    }

    /** Whether editing is allowed and the touch lands on an editable paragraph. */
    public boolean hitTest(MotionEvent event)
    {
        if (!isEditAllowed())
            return false;
        // The idx >= 0 test keeps a miss outside all lines from reaching findEditableBlock, and
        // the inclusive downward search returns idx only when that entry is itself a paragraph.
        int idx = pageControl.locatePoint((int) event.getY()).getIndex();
        return idx >= 0 && findEditableBlock(idx, true, false) == idx;
    }

    public PageControl getPageControl()
    {
        return pageControl;
    }

    public void setTopOffset(final int offset)
    {
        // Stores the offset shifted down by a fixed 15, so a page top of 100 gives a top offset of
        // 115.
        topOffset = offset + 15;
    }

    public void setLocked(boolean b)
    {
        this.locked = b;
    }

    public boolean handleTouch(MotionEvent evt)
    {
        boolean result;

        int y = (int) evt.getY();

        // Touches above the view's screen y are ignored.
        if (activity.getViewScreenY() > y)
        {
            return false;
        }
        else if (!pageControl.isPageLayoutMode() && SpanStyles.isSupported(pageControl.getContext()) && activity.isDocumentLoaded())
        {
            LineHit blockClick = pageControl.locatePoint(y);
            // Only touches on a line whose index is within the draw array and holds a paragraph
            // are handled.
            if (blockClick.getIndex() < 0 || blockClick.getIndex() >= pageControl.getDrawArray().getKeyCount()
                    || !(pageControl.getDrawArray().loadElement(blockClick.getIndex()) instanceof HighlightedParagraph))
            {
                return false;
            }

            int touchX = (int) evt.getX();
            int newCursorPos = 0;
            int touchY = y - activity.getViewScreenY();

            int blockIdx = blockClick.getIndex();
            // Current text is committed before the new block is activated, for the same reason as
            // in moveToNextEditable.
            commitEditorText();
            int previousBlockIdx = this.blockIndex;
            // This is the element at the newly touched index; its layout and x position are used
            // below.
            HighlightedParagraph previousBlockItem = (HighlightedParagraph) pageControl.getDrawArray().loadElement(blockIdx);
            activateBlock(blockIdx);
            pageControl.updateRenderer();
            // Tapping the block already being edited returns here without setting a new cursor
            // position.
            if (getBlockIndex() == previousBlockIdx)
            {
                return true;
            }
            int pillIdx = blockIdx;

            // Touch coordinates become paragraph-local: x minus the element's x and the left
            // padding, y minus the view's screen y and the top offset. For example, y 500, screen
            // y 100 and top offset 115 give 285.
            newCursorPos = SpanStyles.paletteColor(previousBlockItem.getLayoutForZoom(pageControl.getViewportWidth(), pageControl.getZoom()),
                    touchX - previousBlockItem.getXFrom() - pageControl.getPaddingLeft(),
                    touchY - getTopOffset());
            startEditingAtCursor(pillIdx, newCursorPos);
            return true;
        }
        else
        {
            return false;
        }
    }

    public int getBlockIndex()
    {
        return blockIndex;
    }

    public void activateBlock(int blockIdx)
    {
        // In page layout mode or without span support the call does nothing, and blockIndex stays
        // unchanged.
        if (pageControl.isPageLayoutMode() || !SpanStyles.isSupported(pageControl.getContext()))
        {
            return;
        }

        // Valid indexes run from 0 to key count - 1; with 10 keys, 10 throws.
        if (blockIdx < 0 || blockIdx > (pageControl.getDrawArray().getKeyCount() - 1))
        {
            throw new IllegalArgumentException("Can not set editor to idx: " + blockIdx);
        }
        AbstractLayoutElement di = pageControl.getDrawArray().loadElement(blockIdx);
        if (!(di instanceof HighlightedParagraph))
        {
            throw new IllegalArgumentException("blockIdx doesnt correspond to MVDrawItemSb");
        }
        int offset = pageControl.getPageTop(blockIdx, false);

        // blockIndex and the top offset are set before updateEditorPosition, which reads both.
        this.blockIndex = blockIdx;
        setTopOffset(offset);

        updateEditorPosition();
        final int cursorPos = this.editorWidget.getCursorPos();
        editorWidget.setSubdocument(di.getSubdocument());

        // restore the cursor position after replacing the text
        this.editorWidget.setCursorPos(cursorPos);
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;

        // Clearing dirty also clears the widget's changed flag, so hasUnsavedChanges then returns
        // false; setting it leaves the flag alone.
        if (!dirty)
            editorWidget.setChanged(false);
    }

    public int getTopOffset()
    {
        return topOffset;
    }

    public void setCursorPosition(int pos)
    {
        editorWidget.setCursorPos(pos);
    }

    public IBinder getWindowToken()
    {
        return editorWidget.getWindowToken();
    }

    public void updateEditorPosition()
    {
        if (pageControl != null)
        {
            if (!pageControl.isPageLayoutMode() && SpanStyles.isSupported(pageControl.getContext()))
            {
                if (editorWidget != null)
                {
                    AbstractLayoutElement di = pageControl.getDrawArray().loadElement(getBlockIndex());
                    // The widget is placed at the paragraph's x plus the left padding, at the
                    // stored top offset, with the measured width as its minimum.
                    int minWidth = pageControl.measurePage(di, this.getBlockIndex());
                    int x = di.getXFrom() + pageControl.getPaddingLeft();
                    editorWidget.setPosition(x, getTopOffset(), minWidth);
                }
            }
        }
    }

    /**
     * Switches the paragraph alignment: 1 becomes 2 and 2 becomes 0.
     * No other values are changed.
     *
     * @return true if a new state was set successfully
     */
    public boolean toggleCheckState()
    {
        // Committing first keeps typed text when startEditingWithState reloads the block below.
        commitEditorText();
        final int curIdx = getBlockIndex();
		HighlightedParagraph currentBlock = (HighlightedParagraph) pageControl.getDrawArray().loadElement(curIdx);
        SpannableText text = currentBlock.getSubdocument();
        AlignmentSpan as = (AlignmentSpan) text.getSpan(AlignmentSpan.class);
        if ( as != null )
        {
            final int alignment = as.getAlignment();
            // Alignment 0 or any other value, or a missing span, returns false with no change;
            // after one call turns 2 into 0, a second call returns false.
            if ( alignment == 1 || alignment == 2 )
            {
                if ( alignment == 2 )
                {
                    as.setAlignment( 0 );
                }
                else
                {
                    as.setAlignment( 2 );
                }
                startEditingWithState( curIdx, getCursorPosition(), true );
                return true;
            }
        }
        return false;
    }

    public boolean mergeWithPreviousBlock()
    {
        // Get previous edit block
        final int curIdx = getBlockIndex();
        // Merging needs the editable block directly above: with curIdx 4, a result of 3 merges,
        // while a result of 2 (because 3 is not a paragraph) does not.
        final int prevEditIdx = findEditableBlock(curIdx, false, true);
        if ((prevEditIdx != -1) && (prevEditIdx == (curIdx - 1)))
        {
            // Commit the editor, then normalize both blocks' contents
            commitEditorText();

            HighlightedParagraph
                    prev = (HighlightedParagraph)pageControl.getDrawArray().loadElement(prevEditIdx),
                    curr = (HighlightedParagraph)pageControl.getDrawArray().loadElement(curIdx);

            SpannableText prevText = SpanConverter.normalizeSpanned((Spanned) prev.getSubdocument());
            SpannableText currText = SpanConverter.normalizeSpanned((Spanned) curr.getSubdocument());

            // Insert and copy relevant positions from current block
            final SpannableText mergedText = ParagraphHelper.mergeParagraphs(prevText, currText, true);
            ParagraphHelper.replaceParagraph(prevEditIdx, mergedText);
            ParagraphHelper.removeParagraph(curIdx);

            setDirty(true);
            // Editing resumes in the merged block with the cursor at the length of the previous
            // block's normalized text.
            this.startEditingWithState(prevEditIdx, prevText.length(), true);

            pageControl.updateRenderer();
            
            return true;
        }
        return false;
    }

    /**
     * Splits the current block at the cursor position.
     *
     * @return true on success, false on failure
     */
    public boolean splitBlockAtCursor()
    {        
        // Committing first makes the widget's text and cursor agree with the stored paragraph
        // before it is split.
        this.commitEditorText();
        final int curIdx = this.getBlockIndex();
        HighlightedParagraph current = (HighlightedParagraph)pageControl.getDrawArray().loadElement(curIdx);
       
        // With the cursor at 0, a new paragraph built from an empty text by copySpans is inserted
        // at curIdx.
        if (this.editorWidget.getCursorPos() == 0)
        {
        	SpannableText tempText = current.getSubdocument();
        	SpannableText newText = new SpannableText();
        	ParagraphHelper.copySpans(newText, SpanConverter.normalizeSpanned((Spanned) tempText), true);
        	ParagraphHelper.insertParagraph(curIdx, newText, current);                  
        }
        else if (this.editorWidget.getCursorPos() == editorWidget.getText().length())
        {
        	// With the cursor at the end of the text, for example 3 in a 3-character text, the
        	// full text is inserted at curIdx and the entry at curIdx + 1 gets the new text built
        	// by copySpans.
        	SpannableText tempText = SpanConverter.normalizeSpanned((Spanned) current.getSubdocument());
        	SpannableText newText = new SpannableText();
        	ParagraphHelper.copySpans(newText, tempText, true);
        	ParagraphHelper.insertParagraph(curIdx, tempText, current);
        	ParagraphHelper.replaceParagraph(curIdx + 1, newText);
        }
        else
        {
        	SpannableText temp = SpanConverter.normalizeSpanned((Spanned) current.getSubdocument());
            // Any other cursor position splits the normalized text into two parts: the first is
            // inserted at curIdx, and the second replaces the entry at curIdx + 1.
            SpannableText[] blocks = ParagraphHelper.splitParagraph(temp, this.editorWidget.getCursorPos());
            ParagraphHelper.insertParagraph(curIdx, blocks[0], current);
            ParagraphHelper.replaceParagraph(curIdx + 1, blocks[1]);
        }
        
        this.setDirty(true);
        // In every branch, editing continues at curIdx + 1 with the cursor at 0, and the method
        // always returns true.
        this.startEditingWithState(curIdx + 1, 0, true);

        pageControl.updateRenderer();

        return true;
    }

    public void restartEditing()
    {
        commitEditorText();
        // Commits and reloads the current block, keeping the widget's cursor position.
        startEditing(getBlockIndex());
    }

    public float getLayoutWidth()
    {
        return pageControl.getZoom();
    }

    public QOEditTextWidget getEditorWidget()
    {
        return editorWidget;
    }
    public boolean isEditing()
    {
    	// Reports whether editing is allowed, not whether the widget is visible.
    	return isEditAllowed();
    }

    public void refreshVisibility()
    {
    	if(!this.isEditing())
    		hideEditor();
        else
            showEditor();
    }

    public void updateLayout()
    {
    	// Committing before the renderer update lets the redraw use the latest text.
    	commitEditorText();
        pageControl.updateRenderer();
    }

    public void finishLayout()
    {
    	commitEditorText();
        pageControl.getSelectedAreaManager().clearSelection();
    }

    public void commitEditorText()
    {
        // Nothing happens unless the widget reports a change, and the flag is cleared at the end,
        // so repeated calls write the paragraph only once per change.
        if (editorWidget.wasChanged())
        {
            setDirty(true);
            // The cast requires the widget's text to be a SpannableStringBuilder.
            SpannableStringBuilder temp = (SpannableStringBuilder) editorWidget.getText();
            SpannableText toBeApplied = new SpannableText(temp);
            toBeApplied.setSource(temp);
            // hyperlink spans of the editor are not stored with the paragraph
            toBeApplied.removeSpan(HyperlinkSpan.class);
            ParagraphRenderer.applyTocLinks(toBeApplied, activity);

            // The text goes to whatever block index is current, so callers commit before switching
            // blocks.
            ParagraphHelper.replaceParagraph(this.getBlockIndex(), toBeApplied);
            editorWidget.setChanged(false);
        }
    }

    public boolean hasUnsavedChanges()
    {
        // True for committed but unsaved changes and for widget edits not yet committed.
        return dirty || editorWidget.wasChanged();
    }

    public int getCurrentBlockType()
    {
        AbstractLayoutElement di = pageControl.getDrawArray().loadElement(this.getBlockIndex());
        // Returns -1 when no element is loaded at the current index, otherwise the element's
        // shading color value.
        if (di == null)
            return -1;
        else
            return di.getShadingColor();
    }

    public int getCursorPosition()
    {
        return editorWidget.getCursorPos();
    }
}
