/*
 * Tracks a text selection across the paragraphs of the page control's draw array as two
 * CursorPosition ends, anchor and cursor, which may be in either order and are sorted by
 * CursorPosition.comparator wherever a start and end are needed. A selection begins through
 * startSelectionAt, startSelectionAtCursor or startSelectionHere. It grows through touches in
 * extendSelectionTo and through the arrow-key moves, and drawSelection paints it one paragraph at
 * a time. Editing keys rebuild the affected paragraphs through ParagraphHelper, and format changes
 * restyle them through SpanStyles. clearSelection ends selection mode and hands the cursor end
 * back to the editor cursor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.Quickword;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectionController implements FontFormatListener
{
    /**
     * Extra pixels added past a line's last character when a highlight runs on into a later
     * paragraph; the end-marker code and moveCursorVertically add the same amount as a literal 5.
     */
    private final int padding = 5;
    /**
     * Packed ARGB fill colour handed to ParagraphRenderer.fillRect; its alpha byte is below 0xFF,
     * so the fill is translucent over the text.
     */
    private final int highlightColor = 0x887DAED2;

    /**
     * Fixed end of the selection; it can sit before or after cursor, so callers sort the pair
     * instead of assuming an order.
     */
    private CursorPosition anchor;
    /**
     * Moving end of the selection, changed in place by the arrow-key methods; the selection
     * starters create it as a separate object from anchor, because a shared instance would move
     * both ends together.
     */
    private CursorPosition cursor;
    /**
     * True between setSelection and clearSelection; drawSelection, handleTouch and
     * onSelectionTouch do no selection work while it is false.
     */
    private boolean        selecting    = false;
    /**
     * Raw list of KeyEvent copies for non-printing keys pressed with Shift or Alt; forwardKeyEvent
     * sends them to the editor widget before a printed key, and clearSelection empties it.
     */
    private ArrayList      pendingKeyEvents = new ArrayList();
    /**
     * Progress dialog returned when onFontFormatChanges formats a multi-paragraph selection in the
     * background; the single-paragraph path passes this field on to applyFormatToSelection.
     */
    ProgressWorkerDialog   pendingFormatTask;


    /**
     * Returned when no word was found.
     */
    private static final int[] EMPTY_RANGE = new int[0];

    /**
     * Restyles each selected paragraph from fromStyle to toStyle, cutting the first and last at
     * the selection offsets and taking middle ones whole: a selection from (2, 5) to (4, 3)
     * restyles offsets 5..length of item 2, all of item 3 and 0..3 of item 4. Elements other than
     * HighlightedParagraph are skipped.
     */
    @SuppressWarnings("unchecked")
    final void applyFormatToSelection(final TextStyle fromStyle, final TextStyle toStyle, ProgressWorkerDialog workerDialog)
    {
        // Modify the style of all the selected blocks
        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;
        ElementList docs = Quickword.getInstance().getPageControl().getDrawArray();
        for (int i = start.getItemIndex(); i <= end.getItemIndex(); i++)
        {
            AbstractLayoutElement el = docs.loadElement(i);
            if (el instanceof HighlightedParagraph)
            {
                int startPos = 0, endPos = el.getSubdocument().length();

                if (i == start.getItemIndex())
                    startPos = start.getCursorPosition();
                if (i == end.getItemIndex())
                    endPos = end.getCursorPosition();

                // The style diff is applied to the SpannableText from normalizeSpanned, scaled by
                // the current scale, and the result only reaches the page when replaceParagraph
                // stores it back at index i.
                SpannableText text = SpanConverter.normalizeSpanned((Spanned) el.getSubdocument());
                
                SpanStyles.applyStyleDiff(text, startPos, endPos, fromStyle, toStyle, Quickword.getInstance().getScale());
                
                ParagraphHelper.replaceParagraph(i, text);
            }
        }
    }

    /**
     * Loads the element at a draw-array index and reports whether it is a text paragraph;
     * allBlocksAreText calls this once per block in its range.
     */
    private static boolean isTextBlockAt(int position)
    {
        return isTextBlock(Quickword.getInstance().getPageControl().getDrawArray().loadElement(position));
    }

    /**
     * True only when first sorts strictly after second; equal positions give false.
     */
    private boolean isAfter(CursorPosition first, CursorPosition second)
    {
        return CursorPosition.comparator.compare(first, second) > 0;
    }

    /**
     * Only HighlightedParagraph elements count as text; elements failing this end the word
     * searches, block touch drags and are never highlighted.
     */
    public static boolean isTextBlock(AbstractLayoutElement element)
    {
        return element instanceof HighlightedParagraph;
    }

    /**
     * Finds the first word at or after the given offset.
     */
    private int[] findWordRange(CharSequence text, int startAt)
    {
        // Scans forward from startAt, skipping leading delimiters and counting word characters
        // until the first delimiter after at least one. It then walks back to include word
        // characters before startAt. For "ab cd" with startAt 1 the scan stops at the space (index
        // 2) with length 1, giving [1, 2], and the backward walk widens it to [0, 2].
        int length = 0;
        for (; startAt < text.length(); ++startAt)
        {
            boolean isSpace = SpanStyles.isDelimiter(text.charAt(startAt));
            if (isSpace && length > 0)
                break;
            if (!isSpace)
                length++;
        }

        // With no word character from startAt to the end, the one shared EMPTY_RANGE array is
        // returned, which findNearestWord detects by reference.
        if (length != 0)
        {
            int[] result = new int[]
            { startAt - length, startAt };

            // Starts at result[0] itself and moves left until a delimiter, so a start that lands
            // mid-word is pulled back to the word's first character.
            for (int j = result[0]; j >= 0; --j)
            {
                if (SpanStyles.isDelimiter(text.charAt(j)))
                    break;
                result[0] = j;
            }

            return result;
        }
        else
            return EMPTY_RANGE;
    }

    /**
     * Maps a touch to a CursorPosition: the Y coordinate picks the element and the hit offset
     * through locatePoint, then X picks the character offset. Returns null when the element under
     * the touch is not a text paragraph, so callers must handle a missing position.
     */
    public static CursorPosition getPositionAt(final MotionEvent event)
    {
        LineHit hit = Quickword.getInstance().getPageControl().locatePoint((int) event.getY());
        int elementIndex = hit.getIndex();
        AbstractLayoutElement element = Quickword.getInstance().getPageControl().getDrawArray().loadElement(elementIndex);
        if (!isTextBlock(element))
            return null;
        int position;
        // Two lookups: the editor cursor's own paragraph goes through its zoomed layout via
        // SpanStyles.paletteColor, while any other paragraph uses findPositionAt with the
        // unshifted X coordinate.
        if (elementIndex == Quickword.getInstance().getPageControl().getEditorCursor().getBlockIndex())
        {
            // The paragraph holding the cursor is measured from the element's x offset
            position = SpanStyles.paletteColor(((HighlightedParagraph) element).getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom()),
                    (int) (event.getX() - element.getXFrom()), hit.getOffset());
        }
        else
        {
            HighlightedParagraph hParagraph = (HighlightedParagraph) element;
            position = hParagraph.findPositionAt((int) event.getX(), hit.getOffset());
        }
        return new CursorPosition(elementIndex, position);
    }

    /**
     * Checks every block from the lower of the two item indexes up to, but not including, the
     * higher one, whatever order from and to come in. For items 3 and 6 it checks 3, 4 and 5;
     * equal indexes check nothing and return true.
     */
    private boolean allBlocksAreText(CursorPosition from, CursorPosition to)
    {
        int start = isAfter(from, to) ? to.getItemIndex() : from.getItemIndex();
        int end = isAfter(from, to) ? from.getItemIndex() : to.getItemIndex();

        for (; start < end; start++)
        {
            if (!isTextBlockAt(start))
                return false;
        }

        return true;
    }

    /**
     * Finds the last word before the given offset.
     */
    private int[] findWordRangeBefore(CharSequence text, int startAt)
    {
        // Walks left from startAt - 1, skipping delimiters until a word is met and recording its
        // leftmost character in result[0], then scans right from there to the word's end, which
        // may lie past startAt. For "ab cd" with startAt 4 the left walk gives result[0] = 3 and
        // the right scan stops at 5, giving [3, 5].
        int[] result = new int[2];
        int length = 0;

        for (int i = startAt - 1; i >= 0; i--)
        {
            boolean isSpace = SpanStyles.isDelimiter(text.charAt(i));
            if (!isSpace)
            {
                length++;
                result[0] = i;
            }
            if (isSpace && length > 0)
                break;
        }
        // No word character before startAt, which includes startAt 0, yields the shared
        // EMPTY_RANGE.
        if (length == 0)
            return EMPTY_RANGE;

        int i = result[0] + 1;
        for (; i < text.length(); ++i)
        {
            if (SpanStyles.isDelimiter(text.charAt(i)))
                break;
        }
        result[1] = i;
        return result;
    }

    /**
     * Looks for a word forwards, then backwards, staying within adjacent text blocks.
     */
    private CursorPosition[] findNearestWord(CursorPosition aPosition)
    {
        // Forward pass: searches the given item from the given offset, then each later item from
        // offset 0, and stops at the first element that is not a text paragraph, so the search
        // never crosses a non-text element.
        for (int i = aPosition.getItemIndex(); i < Quickword.getInstance().getPageControl().getDrawArray().getKeyCount(); i++)
        {
            AbstractLayoutElement element = Quickword.getInstance().getPageControl().getDrawArray().loadElement(i);
            if (!isTextBlock(element))
                break;
            int wordRange[] = findWordRange(element.getSubdocument(), (i == aPosition.getItemIndex()) ? aPosition.getCursorPosition() : 0);
            // Reference comparison against EMPTY_RANGE works because both word finders return that
            // single shared array when nothing is found.
            if (wordRange != EMPTY_RANGE)
                return new CursorPosition[]
                { new CursorPosition(i, wordRange[0]), new CursorPosition(i, wordRange[1]) };
        }

        // Backward pass, reached only when the forward pass found nothing: searches before the
        // given offset in its own item, then from the end of each earlier text item, again
        // stopping at a non-text element. Null means neither direction found a word.
        for (int i = aPosition.getItemIndex(); i >= 0; i--)
        {
            AbstractLayoutElement element = Quickword.getInstance().getPageControl().getDrawArray().loadElement(i);
            if (!isTextBlock(element))
                break;
            int wordRange[] = findWordRangeBefore(element.getSubdocument(), (i == aPosition.getItemIndex()) ? aPosition.getCursorPosition() : element.getSubdocument().length());
            if (wordRange != EMPTY_RANGE)
                return new CursorPosition[]
                { new CursorPosition(i, wordRange[0]), new CursorPosition(i, wordRange[1]) };
        }
        return null;
    }

    /**
     * Stores both ends exactly as given, without ordering them, and enters selection mode.
     */
    private void setSelection(CursorPosition anchor, CursorPosition cursor)
    {
        this.anchor = anchor;
        this.cursor = cursor;
        beginSelection();
    }

    /**
     * Turns selection mode on and then has the editor cursor refresh its visibility;
     * clearSelection does the same refresh after turning the flag off.
     */
    private void beginSelection()
    {

        selecting = true;
        Quickword.getInstance().getPageControl().getEditorCursor().refreshVisibility();
    }

    /**
     * Compares the top visible block index with the sorted ends: with top block 2 and a selection
     * from item 4 to item 7 it scrolls to the start, with top block 9 it scrolls to the end, and
     * when the top block lies strictly between them it only redraws.
     */
    @SuppressWarnings("unchecked")
    final void ensureSelectionVisible()
    {
        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;

        int topVisibleParagraph = Quickword.getInstance().getPageControl().getScrollPosition().getBlockIdx();
        if (topVisibleParagraph <= start.getItemIndex())
            Quickword.getInstance().getPageControl().scrollToCursorAndRedraw(start);
        else if (topVisibleParagraph >= end.getItemIndex())
            Quickword.getInstance().getPageControl().scrollToCursorAndRedraw(end);
        else
            Quickword.getInstance().getPageControl().updateRenderer();
    }

    /**
     * Replaces the selection with a paragraph break.
     */
    @SuppressWarnings("unchecked")
    private void splitParagraph()
    {
        // The part of the start paragraph before the selection (head) and the part of the end
        // paragraph after it (tail) become two paragraphs, and the selected text between them is
        // dropped.
        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;

        HighlightedParagraph startObject = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(start.getItemIndex());
        SpannableText startText = SpanConverter.normalizeSpanned((Spanned) startObject.getSubdocument());
        SpannableText endText = SpanConverter.normalizeSpanned((Spanned) Quickword.getInstance().getPageControl().getDrawArray().loadElement(end.getItemIndex()).getSubdocument());
        startText = ParagraphHelper.splitParagraph(startText, start.getCursorPosition())[0];
        endText = ParagraphHelper.splitParagraph(endText, end.getCursorPosition())[1];
        // The tail gets a ParagraphBreakCallback and the head a SplitCompleteCallback that also
        // holds the tail; both listeners are attached before either text goes into the draw array.
        endText.addListener(null, new ParagraphBreakCallback(this));
        SplitCompleteCallback callback = new SplitCompleteCallback(this, endText);
        startText.addListener(null, callback);

        // The head is inserted at the start index and the tail is written into the slot right
        // after it.
        ParagraphHelper.insertParagraph(start.getItemIndex(), startText, startObject);
        ParagraphHelper.replaceParagraph(start.getItemIndex() + 1, endText);

        // Delete superfluous paragraphs. 
        for (int i = 0, count = end.getItemIndex() - start.getItemIndex(); i < count; i++)
        {
            // Removes end - start items, each at index start + 2, the slot after the tail; for
            // start 3 and end 5 index 5 is removed twice, and a selection inside one paragraph
            // removes nothing.
            ParagraphHelper.removeParagraph(start.getItemIndex() + 2);
        }

        Quickword.getInstance().getPageControl().getEditorCursor().setDirty(true);
        // start is changed in place to offset 0 of the tail paragraph and becomes both ends, so
        // when the document is editable clearSelection puts the editor cursor at the beginning of
        // the new paragraph.
        start.setItemIndex(start.getItemIndex() + 1);
        start.setCursorPosition(0);
        cursor = start;
        anchor = start;
        clearSelection();
    }

    @SuppressWarnings("unchecked")
    private void deleteSelection()
    {
        // Removes the selected text by joining the part of the start paragraph before the
        // selection with the part of the end paragraph after it.
        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;

        SpannableText startText = SpanConverter.normalizeSpanned((Spanned) Quickword.getInstance().getPageControl().getDrawArray().loadElement(start.getItemIndex()).getSubdocument());
        SpannableText endText = SpanConverter.normalizeSpanned((Spanned) Quickword.getInstance().getPageControl().getDrawArray().loadElement(end.getItemIndex()).getSubdocument());

        SpannableText[] startParagraph = ParagraphHelper.splitParagraph(startText, start.getCursorPosition());
        SpannableText[] endParagraph = ParagraphHelper.splitParagraph(endText, end.getCursorPosition());

        // Merge start paragraph with end paragraph. 
        SpannableText merged = ParagraphHelper.mergeParagraphs(startParagraph[0], endParagraph[1], false);
        // The merged text is written into the end item, not the start item, so the removals below,
        // all taken at the start index, leave it in place of the original start paragraph.
        ParagraphHelper.replaceParagraph(end.getItemIndex(), merged);

        // Delete superfluous paragraphs. 
        for (int i = 0; i < end.getItemIndex() - start.getItemIndex(); i++)
        {
            // Each removal at the start index shifts later items down, so end - start removals
            // delete the original items start..end-1; for start 2 and end 4, index 2 is removed
            // twice and the merged item moves from 4 to 2.
            ParagraphHelper.removeParagraph(start.getItemIndex());
        }

        // Both ends become the old start object, so clearSelection places the editor cursor where
        // the deleted text began.
        cursor = start;
        anchor = start;
        Quickword.getInstance().getPageControl().getEditorCursor().setDirty(true);
        clearSelection();
    }

    /**
     * True when anchor sorts after cursor, meaning the moving end lies before the fixed end; the
     * other methods use this to pick start and end from the pair.
     */
    private boolean isSelectionReversed()
    {
        return CursorPosition.comparator.compare(anchor, cursor) > 0;
    }

    /**
     * True when the selection starts and ends on the same line of one paragraph.
     */
    private boolean hasUniformCharacterStyle()
    {

        // Selections in different paragraphs return false before any layout is built; otherwise
        // both offsets are mapped to lines of the zoomed layout. handleKeyEvent uses a true result
        // to make Up move the cursor back one character instead of one line.
        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;

        if (start.getItemIndex() != end.getItemIndex())
            return false;

        HighlightedParagraph startPara = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(start.getItemIndex());
        TextLayout layout = startPara.getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom());
        int startLine = layout.getLineForOffset(start.getCursorPosition());
        int endLine = layout.getLineForOffset(end.getCursorPosition());

        return startLine == endLine;
    }

    /**
     * True only when both ends are in one paragraph and exactly one character apart, such as
     * offsets 4 and 5; handleKeyEvent then ignores Left and Up.
     */
    private boolean isSingleCharSelection()
    {

        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;

        if (start.getItemIndex() != end.getItemIndex())
            return false;

        return start.getCursorPosition() + 1 == end.getCursorPosition();
    }

    /**
     * Builds a new CursorPosition from the editor cursor's block and offset, so each call returns
     * a distinct object.
     */
    private CursorPosition currentCursorPosition()
    {
        return new CursorPosition(Quickword.getInstance().getPageControl().getEditorCursor().getBlockIndex(),
                Quickword.getInstance().getPageControl().getEditorCursor().getCursorPosition());
    }

    /**
     * Does nothing unless a selection is active. It drops queued modifier keys, leaves selection
     * mode and, when the document is editable, moves the editor cursor to the selection's cursor
     * end before refreshing and redrawing.
     */
    public void clearSelection()
    {
        if (selecting)
        {
            pendingKeyEvents.clear();
            selecting = false;
            if (!Quickword.getInstance().isReadOnly())
            {
                Quickword.getInstance().getPageControl().getEditorCursor().activateBlock(cursor.getItemIndex());
                Quickword.getInstance().getPageControl().getEditorCursor().setCursorPosition(cursor.getCursorPosition());
                Quickword.getInstance().getPageControl().getEditorCursor().updateEditorPosition();
            }
            Quickword.getInstance().getPageControl().getEditorCursor().refreshVisibility();
            Quickword.getInstance().getPageControl().updateRenderer();
        }
    }

    
    /**
     * Dispatches a key pressed while selecting: Enter and Delete edit the selection, the D-pad
     * moves the cursor end, the centre key opens the selection menu, printing keys replace the
     * selection, and a non-printing key is queued only when Shift or Alt is held; anything else is
     * ignored.
     */
    public void handleKeyEvent(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_ENTER:
            splitParagraph();
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            moveCursorHorizontally(true);
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (!isSingleCharSelection()) moveCursorHorizontally(false);
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            moveCursorVertically(true);
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
            // Up does nothing for a one-character selection, steps back one character when the
            // selection stays on one line, and otherwise moves one line up.
            if (isSingleCharSelection())
            {
                break;
            }
            else if (hasUniformCharacterStyle())
            {
                moveCursorHorizontally(false);
            }
            else
            {
                moveCursorVertically(false);
            }
            break;
        case KeyEvent.KEYCODE_DEL:
            deleteSelection();
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
            showSelectionMenu();
            break;
        default:
            if (event.isPrintingKey())
            {
                forwardKeyEvent(keyCode, event);
            }
            else
            {
                // Keep modifier presses so they can be replayed with the next printed key
                final KeyEvent copy = new KeyEvent(event);
                if (event.isShiftPressed())
                {
                    pendingKeyEvents.add(copy);
                }
                else if (event.isAltPressed())
                {
                    pendingKeyEvents.add(copy);
                }
            }
        }
    }

    /**
     * Replaces the selection with the typed key, replaying queued modifier keys first.
     */
    @SuppressWarnings("unchecked")
    public void forwardKeyEvent(int keyCode, KeyEvent event) {
        // The selection is removed first, which collapses both ends to the selection start and
        // runs clearSelection, before any key reaches the editor widget.
        deleteSelection();
        if (!pendingKeyEvents.isEmpty())
        {
            for (KeyEvent queued : (ArrayList<KeyEvent>) pendingKeyEvents)
            {
                Quickword.getInstance().getPageControl().getEditorCursor().getEditorWidget().onKeyDown(queued.getKeyCode(), queued);
            }
            pendingKeyEvents.clear();
        }
        Quickword.getInstance().getPageControl().getEditorCursor().getEditorWidget().onKeyDown(keyCode, event);
    }

    
    /**
     * Selects the word nearest to position, or starts an empty selection there when none is found,
     * then scrolls to the cursor end. The toast announcing selection appears only when selection
     * mode was not already on.
     */
    public void startSelectionAt(CursorPosition position)
    {
        boolean wasSelecting = isSelecting();
        CursorPosition[] range = findNearestWord(position);
        if (range != null)
        {
            setSelection(range[0], range[1]);
        }
        else
        {
            // The cursor end is a new object even in the empty case, because the arrow-key methods
            // change cursor in place and a shared instance would drag anchor along.
            setSelection(position, new CursorPosition(position.getItemIndex(), position.getCursorPosition()));
        }
        Quickword.getInstance().getPageControl().scrollToCursorAndRedraw(cursor);
        if (!wasSelecting)
            Toast.makeText(Quickword.getInstance(), Quickword.getInstance().getString(ResourceHelper.getStringId("NotifyOnSelectionStart")),
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves one end of the selection to the touched position while the other end stays, and always
     * leaves anchor at or before cursor. A touch outside a text paragraph, or one whose range
     * would cover a non-text block, is ignored without a redraw.
     */
    public void extendSelectionTo(MotionEvent event)
    {
        CursorPosition end = getPositionAt(event);
        if (end == null)
            return;

        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        // This local anchor shadows the field and holds the later of the two current ends.
        CursorPosition anchor = isSelectionReversed() ? this.anchor : cursor;

        // A touch before the current start moves the start and keeps the later end: with ends (3,
        // 2) and (5, 0), a touch at (2, 7) gives anchor (2, 7) and cursor (5, 0). Any other touch
        // keeps the start and puts cursor at the touch.
        if (CursorPosition.comparator.compare(end, start) < 0)
        {
            if (!allBlocksAreText(end, anchor))
                return;
            this.anchor = end;
            this.cursor = anchor;
        }
        else
        {
            if (!allBlocksAreText(start, end))
                return;
            this.anchor = start;
            this.cursor = end;
        }

        Quickword.getInstance().getPageControl().updateRenderer();
    }

    /**
     * Paints the highlight and end markers for one element at the given canvas offsets during
     * rendering. Only text paragraphs whose index lies between the sorted ends are painted; inside
     * them, lines from the start offset's line to the end offset's line are filled, defaulting to
     * the first and last line for paragraphs covered entirely.
     */
    public void drawSelection(AbstractLayoutElement element, int index, Canvas canvas, int xOffset, int yOffset, Paint paint)
    {
        if (!selecting)
            return;

        if (!isTextBlock(element))
            return;

        // Get the currently selected blocks. 
        CursorPosition startPosition = anchor;
        CursorPosition endPosition = cursor;
        if (CursorPosition.comparator.compare(anchor, cursor) > 0)
        {
            startPosition = cursor;
            endPosition = anchor;
        }

        if ((index < startPosition.getItemIndex()) || (index > endPosition.getItemIndex()))
            return;

        HighlightedParagraph hpara = (HighlightedParagraph) element;
        TextLayout layout = hpara.getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom());
        int startLine = 0;
        int numLines = layout.getLineCount();
        int endLine = numLines - 1;

        if (startPosition.getItemIndex() == index)
        {
            startLine = layout.getLineForOffset(startPosition.getCursorPosition());
        }

        if (endPosition.getItemIndex() == index)
        {
            endLine = layout.getLineForOffset(endPosition.getCursorPosition());
        }

        for (int i = startLine; i <= endLine; i++)
        {
            Rect textHighlight = new Rect();
            layout.getLineBounds(i, textHighlight);
            // On the first painted line of the start paragraph the fill begins at the start
            // offset; every other line begins at its first character.
            if (i == startLine && index == startPosition.getItemIndex())
            {
                int lineStart = (int) layout.getPrimaryHorizontal(startPosition.getCursorPosition());
                textHighlight.left = lineStart;
            }
            else
            {
                textHighlight.left = (int) layout.getPrimaryHorizontal(layout.getLineStart(i));
            }
            // Lines before endLine keep the right edge from getLineBounds. On endLine the fill
            // stops at the end offset inside the end paragraph, or runs padding pixels past the
            // line's last character when the selection continues into a later paragraph.
            if (i == endLine)
            {
                if (index == endPosition.getItemIndex()) // Same paragraph.
                {
                    textHighlight.right = (int) layout.getPrimaryHorizontal(endPosition.getCursorPosition());
                }
                else
                // Different paragraphs (continues to paragraph below/above)
                {
                    textHighlight.right = (int) layout.getPrimaryHorizontal(layout.getLineEnd(i)) + padding;
                }
            }
            // Highlight the selected part of the line.
            ParagraphRenderer.fillRect(textHighlight.left + xOffset, textHighlight.top + yOffset, textHighlight.width(),
                    textHighlight.height(), canvas, paint, highlightColor);
        }

        // Draw the starting and ending cursors
        if (index == startPosition.getItemIndex())
        {
            int firstLine = layout.getLineForOffset(startPosition.getCursorPosition());
            Rect br = new Rect();
            layout.getLineBounds(firstLine, br);
            int lineStart = (int) layout.getPrimaryHorizontal(startPosition.getCursorPosition());
            br.left = lineStart;
            ParagraphRenderer.drawLeftBorder(br.left + xOffset, br.top + yOffset, br.height(),canvas);
        }
        // The end marker is drawn in the end paragraph unless the end is at offset 0; that case is
        // drawn by the next branch while painting the preceding item, after its last line.
        if (index == endPosition.getItemIndex() && endPosition.getCursorPosition() != 0)
        {
            int lastLine = layout.getLineForOffset(endPosition.getCursorPosition());
            int lineEnd = (int) layout.getSecondaryHorizontal(endPosition.getCursorPosition());
            Rect br = new Rect();
            layout.getLineBounds(lastLine, br);
            // An end offset at the first character of a wrapped line is shown at the right edge of
            // the line above rather than at the start of its own line.
            if (layout.getLineStart(lastLine) == endPosition.getCursorPosition() && lastLine != 0)
            {
                layout.getLineBounds(lastLine - 1, br);
                lineEnd = br.right;
            }
            br.right = lineEnd;
            ParagraphRenderer.drawRightBorder(br.right + xOffset, br.top + yOffset, br.height(), canvas);
        }
        else if (index + 1 == endPosition.getItemIndex() && (endPosition.getCursorPosition() == 0))
        {// the selection ends at the start of the next paragraph, so the end marker goes after this paragraph's last line
            int lastLine = layout.getLineCount() - 1;
            Rect br = new Rect();
            layout.getLineBounds(lastLine, br);
            br.right = (int) (layout.getPrimaryHorizontal(layout.getLineEnd(lastLine)) + 5);
            ParagraphRenderer.drawRightBorder(br.right + xOffset, br.top + yOffset, br.height(), canvas);
        }
    }

    /**
     * Moves the cursor end one character in place while anchor stays, so the selection grows or
     * shrinks. At a paragraph edge it crosses only into the block findEditableBlock returns, and
     * only when that block is directly adjacent; -1 or a farther block leaves the cursor unchanged
     * and skips the scroll.
     */
    public void moveCursorHorizontally(boolean forward)
    {
        CursorPosition cursorPos = cursor;

        HighlightedParagraph hParagraph = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(cursorPos.getItemIndex());
        if (forward)
        {
            if (cursorPos.getCursorPosition() < hParagraph.getSubdocument().length())
            {
                int pos = cursorPos.getCursorPosition();
                cursorPos.setCursorPosition(pos + 1);
            }
            else
            {
                int newIndex = Quickword.getInstance().getPageControl().getEditorCursor().findEditableBlock(cursorPos.getItemIndex(), false, false);
                if (newIndex == -1 || !(newIndex == cursorPos.getItemIndex() + 1))
                    return;

                cursorPos.setCursorPosition(0);
                cursorPos.setItemIndex(newIndex);
            }
        }
        else
        {
            if (cursorPos.getCursorPosition() > 0)
            {
                int pos = cursorPos.getCursorPosition();
                cursorPos.setCursorPosition(pos - 1);
            }
            else
            {
                int newIndex = Quickword.getInstance().getPageControl().getEditorCursor().findEditableBlock(cursorPos.getItemIndex(), false, true);

                if (newIndex == -1 || !(newIndex == cursorPos.getItemIndex() - 1))
                    return;

                // Entering the previous paragraph puts the cursor after its last character, at an
                // offset equal to its length; moving forward enters the next paragraph at offset
                // 0.
                hParagraph = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(newIndex);
                cursorPos.setItemIndex(newIndex);
                cursorPos.setCursorPosition(hParagraph.getSubdocument().length());
            }
        }
        Quickword.getInstance().getPageControl().scrollToCursorAndRedraw(cursor);
    }

    /**
     * Moves the cursor end one visual line up or down while keeping its horizontal pixel position:
     * the current line and x come from the zoomed layout, and getOffsetForHorizontal then picks
     * the offset at that x on the target line.
     */
    public void moveCursorVertically(boolean forward)
    {
        CursorPosition cursorPos = cursor;
        HighlightedParagraph hParagraph = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(cursorPos.getItemIndex());
        int paraIndex = cursorPos.getItemIndex();

        int toPixel = 0;
        TextLayout layout = hParagraph.getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom());
        int lineNo = layout.getLineForOffset(cursorPos.getCursorPosition());
        int pixel = (int) layout.getPrimaryHorizontal(cursorPos.getCursorPosition());
        toPixel = pixel;
        if (cursorPos.getCursorPosition() == 0 && CursorPosition.comparator.compare(cursor, anchor) > 0)
        {
            // A selection end at offset 0 is shown after the previous paragraph's last line
            paraIndex = cursor.getItemIndex() - 1;
            hParagraph = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(paraIndex);
            layout = hParagraph.getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom());
            lineNo = layout.getLineCount() - 1;
            // x is the previous paragraph's line end plus the same 5 pixels drawSelection adds
            // when drawing this end marker.
            toPixel = (int) (layout.getPrimaryHorizontal(layout.getLineEnd(lineNo)) + 5);
        }
        else
        {
            // A cursor at the first character of a wrapped line likewise counts as the end of the
            // line above, with x at that line's right bound, which is where drawSelection draws
            // the end marker.
            if (cursorPos.getCursorPosition() == layout.getLineStart(lineNo) && lineNo != 0)
            {
                lineNo = lineNo - 1;
                Rect bounds = new Rect();
                layout.getLineBounds(lineNo, bounds);
                toPixel = bounds.right;
            }
        }
        if (forward && lineNo == layout.getLineCount() - 1)
        {
            int newIndex = Quickword.getInstance().getPageControl().getEditorCursor().findEditableBlock(paraIndex, false, false);

            if (newIndex == -1 || !(newIndex == paraIndex + 1))
                return;

            hParagraph = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(newIndex);
            layout = hParagraph.getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom());
            cursorPos.setItemIndex(newIndex);
            cursorPos.setCursorPosition(layout.getOffsetForHorizontal(0, toPixel));
        }
        else if (!forward && lineNo == 0)
        {
            int newIndex = Quickword.getInstance().getPageControl().getEditorCursor().findEditableBlock(paraIndex, false, true);

            if (newIndex == -1 || !(newIndex == paraIndex - 1))
                return;

            hParagraph = (HighlightedParagraph) Quickword.getInstance().getPageControl().getDrawArray().loadElement(newIndex);
            layout = hParagraph.getLayoutForZoom(Quickword.getInstance().getPageControl().getViewportWidth(), Quickword.getInstance().getPageControl().getZoom());
            cursorPos.setItemIndex(newIndex);
            cursorPos.setCursorPosition(layout.getOffsetForHorizontal(layout.getLineCount() - 1, toPixel));
        }
        else
        {
            lineNo = lineNo + ((forward) ? 1 : -1);
            cursorPos.setItemIndex(paraIndex);
            // The item index is set here too because the offset-0 case may have moved paraIndex
            // back one paragraph: a cursor at (6, 0) after its anchor, moving Up, lands on the
            // second-to-last line of paragraph 5 when that paragraph has more than one line.
            cursorPos.setCursorPosition(layout.getOffsetForHorizontal(lineNo, toPixel));
        }
        Quickword.getInstance().getPageControl().scrollToCursorAndRedraw(cursorPos);
    }

    public boolean isSelecting()
    {
        return selecting;
    }

    /**
     * Selection is offered only when SpanStyles reports support for the activity and the document
     * is not read-only.
     */
    public boolean canSelectText()
    {
        if (!SpanStyles.isSupported(Quickword.getInstance()) || Quickword.getInstance().isReadOnly())
        {
            return false;
        }

        return SpanStyles.isSupported(Quickword.getInstance());
    }

    /**
     * While selecting, every touch extends the selection and is reported as consumed; otherwise it
     * returns false and does nothing.
     */
    public boolean handleTouch(MotionEvent event)
    {
        if (selecting)
        {
            extendSelectionTo(event);
            return true;
        }
        return false;
    }

    /**
     * Returns the style shared by all selected text, or null if nothing is selected.
     */
    public TextStyle getSelectedContent()
    {
        // Null before any selection has been started. Otherwise each text paragraph in the sorted
        // range contributes the style of its selected span, and these are combined with intersect
        // into the first style found.
        if (anchor == null || cursor == null)
        {
            return null;
        }
        CursorPosition start = isSelectionReversed() ? cursor : anchor;
        CursorPosition end = isSelectionReversed() ? anchor : cursor;
        ElementList docs = Quickword.getInstance().getPageControl().getDrawArray();

        if (start == null || end == null)
        {
            return null;
        }

        int startIndex = start.getItemIndex();
        int endIndex = end.getItemIndex();
        TextStyle result = null;

        for (int documentIndex = startIndex; documentIndex <= endIndex; documentIndex++)
        {
            try
            {
                AbstractLayoutElement element = docs.loadElement(documentIndex);

                if (element instanceof HighlightedParagraph)
                {
                    // Middle paragraphs use offsets 0 to length - 1, and the first and last
                    // paragraphs use the selection offsets instead; empty paragraphs are skipped
                    // so they do not affect the intersection.
                    int startPos = 0, endPos = element.getSubdocument().length() - 1;

                    if (documentIndex == startIndex)
                    {
                        startPos = start.getCursorPosition();
                    }

                    if (documentIndex == endIndex)
                    {
                        endPos = end.getCursorPosition();
                    }

                    if (element.getSubdocument().length() > 0)
                    {
                        if (result == null)
                        {
                            result = SpanStyles.getStyle(SpanConverter.normalizeSpanned((Spanned) element.getSubdocument()), startPos, endPos);
                        }
                        else
                        {
                            result.intersect(SpanStyles.getStyle(SpanConverter.normalizeSpanned((Spanned) element.getSubdocument()), startPos, endPos));
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                // A failure on one element is printed and that element is left out, while the
                // others still contribute.
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Consumes the touch and opens the selection menu only when touch is not blocked, SpanStyles
     * is supported, the document is editable and a selection is active; every other case returns
     * false.
     */
    public boolean onSelectionTouch(MotionEvent event)
    {
        if (Quickword.getInstance().shouldBlockTouch()) return false;
        
        if(!SpanStyles.isSupported(Quickword.getInstance().getPageControl().getContext())) { 
            return false;
        }
        
        if (SpanStyles.isSupported(Quickword.getInstance()) && !Quickword.getInstance().isReadOnly())
            if (!selecting)
                return false;
            else
            {
                showSelectionMenu();
                return true;
            }
        return false;
    }

    /**
     * Opens a dialog titled from the SelectingText string with one item, StopSelectingText, whose
     * click goes to a DialogClickListener holding this controller; nothing is shown while touch is
     * blocked.
     */
    public void showSelectionMenu()
    {
        if (!Quickword.getInstance().shouldBlockTouch())
        {
            Context context = Quickword.getInstance().getPageControl().getContext();
            String[] items = new String[]
            { context.getString(ResourceHelper.getStringId("StopSelectingText")) };

            new AppDialogBuilder(context).setTitle(ResourceHelper.getStringId("SelectingText")).setItems(items, new DialogClickListener(this)).create().show();
        }

    }

    /**
     * Starts a word selection at the editor cursor's current block and offset.
     */
    public void startSelectionAtCursor()
    {
        startSelectionAt(currentCursorPosition());
    }

    /**
     * currentCursorPosition is called twice so anchor and cursor are separate objects at the same
     * place, giving an empty selection at the editor cursor.
     */
    public void startSelectionHere()
    {
        setSelection(currentCursorPosition(), currentCursorPosition());
    }

    /**
     * Returns a new two-element array ordered by CursorPosition.comparator; its entries are the
     * anchor and cursor objects themselves, so changing them changes the selection.
     */
    public CursorPosition[] getSortedRange()
    {
        CursorPosition[] range = new CursorPosition[]
        { anchor, cursor };
        Arrays.sort(range, CursorPosition.comparator);
        return range;
    }

    
    /**
     * Applies a style change to the current selection, if both ends exist. A selection inside one
     * paragraph is restyled at once, marked dirty and scrolled into view; one spanning several
     * items goes to a BackgroundWorker shown in a progress dialog.
     */
    @Override
    public void onFontFormatChanges(TextStyle before, TextStyle after)
    {
        if (anchor != null && cursor != null)
        {
            if (cursor.getItemIndex() != anchor.getItemIndex())
            {
                // Selections spanning several paragraphs are formatted in the background
                pendingFormatTask = Quickword.getInstance().getPageControl().showProgressDialog(new BackgroundWorker(this, before, after), true, "Format", "Formatting");
            }
            else
            {
                applyFormatToSelection(before, after, pendingFormatTask);
                Quickword.getInstance().getPageControl().getEditorCursor().setDirty(true);
                ensureSelectionVisible();
            }
        }
     }
}
