/*
 * Drives one spreadsheet screen. The constructor stores the layout model, then initViews wires the
 * grid view, a scroll controller, row and column headers, a text searcher and an overlaid edit
 * widget, in an order that later steps depend on. Touches are split by screen region between the
 * two headers and the sheet controller, and arrow keys go to the sheet controller. Fill, style and
 * text changes are applied to the addresses the model's bounds list, followed by header, pane and
 * redraw refreshes. The edit widget is placed over the active cell by layoutEditor and filled with
 * styled text by updateEditor.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.MetricAffectingSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.QSEditTextWidget;
import com.qo.android.quicksheet.QSSheetGridView;
import com.qo.android.quicksheet.Quicksheet;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SheetEditorController implements View.OnKeyListener, View.OnLongClickListener, View.OnTouchListener,
        SheetEventListener, TextChangeListener, ScrollCallback, ReferenceCollector, StringListener {

    public Quicksheet quicksheet;
    private TextLayoutManager model;
    private QSSheetGridView gridView;
    protected GridScrollController sheetView;
    protected HeaderView rowHeaders;
    protected HeaderView columnHeaders;
    protected TextSearcher selectionManager;
    private ZoomControlManager toolbarController;
    /**
     * Set to true by onMessage after it applies a toolbar message.
     */
    public boolean changed = false;
    private boolean scrolling = false;
    private boolean hovering = false;
    /**
     * Assigned in setupEditor; every editor method here dereferences it, so initViews must have
     * run first.
     */
    QSEditTextWidget editWidget;
    /**
     * Created in setupEditor. Its editing flag marks an edit in progress; onTouch and onResume
     * commit that edit through the scroll listener and then clear the flag.
     */
    CellEditorKeyListener keyEventHandler;
    private PopupController sheetListener;
    // Coordinates of the last touch-down event.
    private float touchDownX;
    private float touchDownY;

    private GestureDetector gestureDetector;
    // Maximal X & Y deltas since the last touch-down event
    private float maxDeltaX;
    private float maxDeltaY;

    /**
     * The model must be set before initViews, because setupHeaders hands it to the new scroll
     * controller.
     */
    public SheetEditorController(OfficeActivity mainActivity, TextLayoutManager model) {
        this.model = model;
        initViews(mainActivity);
    }

    SpannableStringBuilder buildText(CellRenderer cell, CellTextRenderer render, boolean draft) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // A fresh anti-aliased paint replaces the widget's paint, so measure state applied by an
        // earlier cell's spans does not carry over.
        editWidget.getPaint().set(new Paint(Paint.ANTI_ALIAS_FLAG));

        if (cell != null && render != null) {
            SpannableStringBuilder text = render.buildDisplayText(draft);
            Object[] spans = text.getSpans(0, text.length(), Object.class);

            builder.append("");
            for (Object span : spans) {
                // Each span of the rendered text is set on the empty range 0..0 with inclusive
                // flags, so text that updateEditor appends later is covered by it. With no cell or
                // renderer, the result is simply empty.
                builder.setSpan(span, 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // Metric spans are also applied to the widget's paint, which measureFit later uses
                // to measure text width.
                if (span instanceof android.text.style.MetricAffectingSpan) {
                    ((MetricAffectingSpan) span).updateMeasureState(editWidget.getPaint());
                }

            }
        }
        return builder;
    }

    /**
     * Maps the renderer's {horizontal, vertical} codes to Android gravity. Horizontal 1 is left, 2
     * center, 3 right, 0 depends on the cell type, and any other value is left. Vertical 0 is top,
     * 1 center, and any other value is bottom. Example: {0, 2} on a numeric cell gives RIGHT |
     * BOTTOM.
     */
    private void applyGravity(CellRenderer cell, CellTextRenderer render) {
        short[] horizontalAndVertical = render.computeAlignment();

        int gravity;

        if (horizontalAndVertical[0] == 1) {
            gravity = Gravity.LEFT;
        } else if (horizontalAndVertical[0] == 2) {
            gravity = Gravity.CENTER;
        } else if (horizontalAndVertical[0] == 0) {
            // default alignment depends on the cell's data type
            Cell cellBean = cell.getCell();
            if (cellBean != null) {
                // Right-aligned for a number, or a formula with a numeric result. Every other
                // type, and a missing cell bean, goes left.
                if (cellBean.getCellType() == 0
                        || (cell.getCell().getCellType() == 2 && cell.getCell().getCachedResultType() == 0)) {
                    gravity = Gravity.RIGHT;
                } else {
                    gravity = Gravity.LEFT;
                }
            } else {
                gravity = Gravity.LEFT;
            }
        } else if (horizontalAndVertical[0] == 3) {
            gravity = Gravity.RIGHT;
        } else {
            gravity = Gravity.LEFT;
        }

        if (horizontalAndVertical[1] == 0) {
            gravity |= Gravity.TOP;
        } else if (horizontalAndVertical[1] == 1) {
            gravity |= Gravity.CENTER_VERTICAL;
        } else {
            gravity |= Gravity.BOTTOM;
        }

        editWidget.setGravity(gravity);
    }

    /**
     * True only when both corner addresses are found in the list by List.contains. The start
     * corner comes from the sheet view's columnEnd and rowEnd, the end corner from columnSpanEnd
     * and rowSpanEnd.
     */
    private boolean isInMergedRange(CellAddress cell, List cellor) {
        int cellRow = cell.getRow();
        int cellColumn = cell.getColumn();

        int startColumn = getSheetView().columnEnd(cellRow, cellColumn);
        int startRow = getSheetView().rowEnd(cellRow, cellColumn);
        int endColumn = getSheetView().columnSpanEnd(cellRow, cellColumn);
        int endRow = getSheetView().rowSpanEnd(cellRow, cellColumn);

        CellAddress start = new CellAddress(startRow, startColumn);
        CellAddress end = new CellAddress(endRow, endColumn);

        return cellor.contains(start) && cellor.contains(end);
    }

    /**
     * When cellr has no cell bean, the renderer at the active row and column is used instead.
     * Background, size, gravity and text all come from that renderer. A non-null text is appended
     * after the styled empty prefix from buildText, so it takes that prefix's spans.
     */
    private void updateEditor(CellRenderer cellr, String text) {
        CellRenderer cellRef = cellr;

        if (cellr.getCell() == null) {
            cellRef = getSheetView().findCell(getSheetView().getActiveRow(), getSheetView().getActiveColumn());
        }

        int backgroundColor = cellRef.getBackgroundColor();

        // if background color is transparent, set editor's background as white
        if (backgroundColor == 0) {
            backgroundColor = Color.WHITE;
        }
        editWidget.setBackgroundColor(backgroundColor);

        editWidget.setCursorVisible(true);

        CellTextRenderer render = new CellTextRenderer(cellRef);

        // layoutEditor always positions the widget at the active cell; the renderer only supplies
        // the default size.
        layoutEditor(cellRef);

        // setup edit view
        editWidget.setEnabled(true);
        applyGravity(cellRef, render);
        SpannableStringBuilder spanBuilder = buildText(cellRef, render, true);

        if (text != null) {
            spanBuilder.append(text);
        }
        editWidget.setText(spanBuilder);

        editWidget.invalidate();
    }

    /**
     * True only for a down event that touches a screen edge; onTouch ignores such events for the
     * grid.
     */
    private boolean isEdgeTouch(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0;

    }

    /**
     * Widens width column by column until the widget's text fits, using getRowTop offsets from
     * colIndex, and stops early when getRowTop returns -1. Example: text 150 px, getRowTop(2) 200,
     * (3) 264, (4) 328, (5) 392. The widths tried are 63, 127 and then 191, which fits and is
     * returned. If the text already fits, width comes back unchanged.
     */
    private int measureFit(int colIndex, int width) {
        int endIndex = colIndex;
        float offset = editWidget.getPaint().measureText(editWidget.getText().toString());
        boolean cont = true;
        while (offset >= width && cont) {
            endIndex++;
            if (model.getRowTop(endIndex) != -1) {
                width = model.getRowTop(endIndex) - model.getRowTop(colIndex) - 1;
            } else {
                cont = false;
            }
        }
        return width;
    }

    /**
     * Needs sheetView to exist, so initViews calls it after setupHeaders. One listener object
     * takes the widget's key, long-click and back-key events as well as the sheet view's key
     * events.
     */
    private void setupEditor(OfficeActivity activity) {

        editWidget = (QSEditTextWidget) activity.findViewById(ResourceHelper.getViewId("editor"));

        editWidget.setFocusable(true);

        keyEventHandler = new CellEditorKeyListener(this, this);

        editWidget.setOnKeyListener(keyEventHandler);
        editWidget.setOnLongClickListener(keyEventHandler);

        editWidget.setOnBackKeyListener(keyEventHandler);

        getSheetView().setKeyListener(keyEventHandler);

    }

    public void postNotFound() {
        // Sends message code 19 to the activity's handler, which decides what follows.
        Message msg = new Message();
        msg.what = 19;
        quicksheet.getMessageHandler().sendMessage(msg);

    }

    public PopupController getListener() {
        return sheetListener;
    }

    public boolean isSelectionActive() {
        return selectionManager.isFound();
    }

    @Override
    public void reset() {
        // Goes through runOnUiThread, so nothing runs if the grid view is missing.
        runOnUiThread(new ShowSheetRunnable(this));
    }

    public QSEditTextWidget getEditWidget() {

        return editWidget;
    }

    public void hideEditor() {
        editWidget.setVisibility(View.INVISIBLE);
    }

    public CellEditorKeyListener getKeyEventHandler() {
        return keyEventHandler;
    }
    public void showEditorForActiveCell() {
        // getOrCreateCellAt gives an empty active cell an editor too. The widget is shown and
        // focused only after its text and layout are set.
        editCell(getSheetView().getOrCreateCellAt(getSheetView().getActiveRow(), getSheetView().getActiveColumn()));
        getEditWidget().setVisibility(View.VISIBLE);
        getEditWidget().requestFocus();
    }
    public void selectCell(int rowIndex, int colIndex) {
        // Jump to the given cell.

        int activeRow = rowIndex;

        // A row or column past the model's maximum becomes the maximum minus one; for example,
        // with getMaxRow 100, row 150 becomes 99.
        if (rowIndex > getModel().getMaxRow()) {
            activeRow = getModel().getMaxRow() - 1;
        }

        int activeColumn = colIndex;

        if (colIndex > getModel().getMaxColumn()) {
            activeColumn = getModel().getMaxColumn() - 1;
        }

        // When the target has content, it moves to the position given by findRowEnd and
        // findColumnEnd. rowEnd is read before activeColumn is replaced, so both lookups use the
        // original pair.
        if (getModel().isFilled() && getModel().hasContent(activeRow, activeColumn)) {
            int rowEnd = getModel().findRowEnd(activeRow, activeColumn);
            activeColumn = getModel().findColumnEnd(activeRow, activeColumn);
            activeRow = rowEnd;
        }

        getModel().setSize(activeRow, activeColumn);

        getSheetView().ensureVisible(activeRow, activeColumn);

        getModel().setSize(activeRow, activeColumn);

        // The formula bar text is refreshed only when a scroll listener is attached.
        if (getSheetView().scrollListener != null) {
            getSheetView().scrollListener.setFormulaText(getFormulaText());
        }

        refresh();
    }

    /**
     * Applies the given fill color to the listed cells whose color differs,
     * skipping merged cells that are only partly listed.
     */
    @Override
    public void collectIds(int start, Set collect) {
        // This local flag, not the field, decides whether listeners are notified at the end.
        boolean changed = false;

        // The bounds are queried with the sheet view's last row and column index, unlike
        // collectRefs and applyNumberFormat, which use the model's maxima.
        int row = sheetView.getRowCount() - 1;
        int column = sheetView.getColumnCount() - 1;
        List list = model.getBounds().getCellAddresses(row, column);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            CellAddress address = (CellAddress) iterator.next();
            CellRenderer cellBounds = model.getCell(address);

            if ((cellBounds.getBackgroundColor() != start) && collect.contains(FontAttribute.FILLCOLOR)) {
                // With more than one listed address, a cell that has content is recolored only
                // when isInMergedRange finds both of its corners listed. A single listed cell
                // skips this check.
                if (getSheetView().hasContent(address.getRow(), address.getColumn()) && list.size() != 1) {

                    if (!isInMergedRange(address, list)) {
                        continue;
                    }
                }

                cellBounds.setFillColor(start);
                getSheetView().refreshHost();
                changed = true;
            }
        }
        refresh();
        // The redraw above always happens; scroll listeners hear about the change only if at least
        // one cell was recolored.
        if (changed) {
            getSheetView().notifyListenersScrolled();
        }
    }

    public void setListener(PopupController listener) {
        sheetListener = listener;
    }

    public void onMessage(Message msg) {
        // The grid is refocused first. The toolbar handles the message only outside extended mode,
        // while the zoom buttons, scroll limits and redraw are updated either way.
        requestEditorFocus();

        if (!quicksheet.isExtendedMode()) {
            toolbarController.handleMessage(msg);
        }

        toolbarController.updateZoomButtons(toolbarController.getModel().getZoomLevel());
        redrawHeaders();
        refresh();
        changed = true;
    }

    public void editCell(CellRenderer cell) {
        updateEditor(cell, cell.getDisplayText());
    }

    public void editCellWithText(CellRenderer cell, String edited) {
        updateEditor(cell, edited);
    }

    public void setToolbarController(ZoomControlManager toolbarController) {
        this.toolbarController = toolbarController;
    }

    /**
     * Applies the given text style to the listed cells and refreshes the view.
     */
    @Override
    public void collectRefs(CellFontProvider provider, Set referencedFontset, Map fontFaceRefs) {
        int rowCount = getModel().getMaxRow() - 1;
        int columnCount = getModel().getMaxColumn() - 1;
        List celladdresses = getModel().getBounds().getCellAddresses(rowCount, columnCount);

        for (Iterator iterator = celladdresses.iterator(); iterator.hasNext(); ) {
            CellAddress address = (CellAddress) iterator.next();
            CellRenderer cellBounds = getModel().getCell(address);

            // refreshHost runs once per cell; the header, pane and redraw refreshes below run once
            // after all cells.
            cellBounds.applyTextStyle(provider, referencedFontset, fontFaceRefs);
            getSheetView().refreshHost();
        }

        // The order is refreshModel, computeVisibleCells, syncScroll for the freeze counts, then
        // invalidate, then the scroll listeners.
        refreshRowHeaders();
        refreshColumnHeaders();
        refreshFrozenPanes();
        refresh();
        getSheetView().notifyListenersScrolled();
    }

    protected void initViews(OfficeActivity ma) {
        // setupHeaders needs quicksheet, so it is set first; the cast throws ClassCastException if
        // the activity is not a Quicksheet.
        this.quicksheet = (Quicksheet) ma;

        int id = ResourceHelper.getViewId("sheet");

        gridView = (QSSheetGridView) ma.findViewById(id);

        // All four focus directions point back at the grid, so directional navigation keeps focus
        // on it.
        gridView.setNextFocusDownId(id);
        gridView.setNextFocusUpId(id);
        gridView.setNextFocusLeftId(id);
        gridView.setNextFocusRightId(id);

        gridView.setFocusableInTouchMode(true);
        gridView.requestFocus();

        gridView.setVisibility(View.INVISIBLE);

        gridView.setController(this);

        gestureDetector = new GestureDetector(ma, new GestureListener(this));

        // Headers come before the editor, because setupEditor registers its key listener on the
        // sheet view created here.
        setupHeaders(ma);

        setupEditor(ma);

    }
    public void runOnUiThread(Runnable run) {
        // View.post queues the runnable on the UI thread; with no grid view, the runnable is
        // dropped silently.
        if (gridView != null) {
            gridView.post(run);
        }
    }

    @Override
    public void onValue(String s) {
        gridView.requestLayout();
        quicksheet.sendSavedMessage(s);
    }

    public void setPopupText(String s, boolean next) {
        selectionManager.find(s, next);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isPointInSheet(float x, float y) {
        // True in the top strip above the cells: x from the row header width up to the grid width,
        // and y under the column header height. Example: with row header 40, column header 30 and
        // grid width 480, (100, 10) is inside and (100, 50) is not.
        return x >= rowHeaders.getContentSize() && x < getGridWidth() && y >= 0 && y < columnHeaders.getContentSize();
    }

    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onScroll(int x, int y) {
        // Only posts the work; the scroll is applied later, when ScrollRunnable runs on the UI
        // thread.
        runOnUiThread(new ScrollRunnable(this, x, y));
    }

    public void layoutEditor(CellRenderer cellr) {
        int column = getSheetView().getActiveColumn();
        int row = getSheetView().getActiveRow();
        CellAddress addr = new CellAddress(row, column);
        int editWidth = cellr.getPixelWidth();
        int editHeight = cellr.getPixelHeight();

        // For a cell the model knows, the size covers the span given by countSpans and countLines
        // at the range end. Example: column 2, numCols 2, getRowTop(2) 200 and getRowTop(4) 328
        // give width 127.
        if (getModel() != null && getModel().hasCell(addr)) {

            int rowEnd = model.findRowEnd(addr.getRow(), addr.getColumn());
            int colEnd = model.findColumnEnd(addr.getRow(), addr.getColumn());
            int numCols = model.countSpans(rowEnd, colEnd);
            int numRows = model.countLines(rowEnd, colEnd);

            editWidth = model.getRowTop(numCols + column) - model.getRowTop(column) - 1;
            editHeight = model.getColumnLeft(numRows + row) - model.getColumnLeft(row) - 1;

        }
        editWidth = measureFit(column, editWidth);

        // Positions are in the editor's parent coordinates: header size plus the cell's offset,
        // minus the sheet view's left or top. Example: header 40, columnLeft 200 and getLeft 150
        // give x 90.
        int x = rowHeaders.getContentSize() + getSheetView().columnLeft(column) - getSheetView().getLeft();

        int y = columnHeaders.getContentSize() + getSheetView().rowTop(row) - getSheetView().getTop();

        editWidget.setLayoutParams(new AbsoluteLayout.LayoutParams(editWidth, editHeight, x, y));

    }

    protected void setupHeaders(OfficeActivity ma) {

        // The scroll controller is built first, because the header metrics, the model, the grid
        // renderer and the searcher all attach to it.
        sheetView = new GridScrollController(this, ma);
        quicksheet.setLoadCallback(sheetView);

        columnHeaders = new ScrollHandler(this);

        rowHeaders = new RowHeaderController(this);

        sheetView.setHorizontalMetrics(columnHeaders);
        sheetView.setVerticalMetrics(rowHeaders);

        sheetView.setModel(model);

        gridView.setRenderer(sheetView);
        // This registers onBeforeDraw and onAfterDraw with the grid view.
        gridView.addDrawListener(this);

        selectionManager = new TextSearcher(sheetView);

        selectionManager.setListener(this);
    }

    @Override
    public void applyNumberFormat(String text) {
        int row = getModel().getMaxRow() - 1;
        int column = getModel().getMaxColumn() - 1;
        List list = getModel().getBounds().getCellAddresses(row, column);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            CellAddress address = (CellAddress) iterator.next();
            CellRenderer cellBounds = getModel().getCell(address);

            // The formula is set from the display text read after setText has run.
            cellBounds.setText(text);
            cellBounds.setFormula(cellBounds.getDisplayText());
            getSheetView().refreshHost();
        }

        if (getSheetView().scrollListener != null) {
            getSheetView().scrollListener.setFormulaText(getFormulaText());
        }

        refreshRowHeaders();
        refreshColumnHeaders();
        refreshFrozenPanes();
        refresh();
        // Listeners get the idle notification here, not the scroll notification used by the style
        // and fill paths.
        getSheetView().notifyListenersIdle();
    }

    public boolean isHovering() {
        return hovering;
    }

    public boolean isPointInRowHeader(float x, float y) {
        // Row header band: x within the row header width, and y from the column header height down
        // to the grid height.
        return x >= 0 && x < rowHeaders.getContentSize() && y >= columnHeaders.getContentSize() && y < getGridHeight();
    }

    public void applyFormatString(String formatString) {
        // The string is parsed as a cell reference, and selection jumps to its row and column
        // through selectCell's clamping and content rules.
        CellReference cellRef = new CellReference(formatString);

        short col = cellRef.getColumn();
        int row = cellRef.getRow();

        selectCell(row, col);
    }

    public boolean isEditorReadOnly() {
        // Read-only until setupHeaders has built the sheet view, and for as long as the sheet view
        // blocks input.
        return sheetView == null || sheetView.isInputBlocked();
    }

    public int getGridWidth() {
        return gridView.getWidth();
    }

    public int getGridHeight() {
        return gridView.getHeight();
    }

    public void refresh() {
        if (gridView != null) {
            gridView.invalidate();
        }
    }

    public void refreshRowHeaders() {
        sheetView.refreshModel();
    }

    public void refreshColumnHeaders() {
        sheetView.computeVisibleCells();
    }


    public void refreshFrozenPanes() {
        syncScroll();
    }

    public void redrawHeaders() {
        sheetView.updateScrollLimits();
    }

    public int getHorizontalScroll() {
        return rowHeaders.getContentSize();
    }

    @Override
    public void onBeforeDraw() {
        refreshColumnHeaders(); // the cells to draw, so the first frame after a load has them
    }

    @Override
    public void onAfterDraw() {
        refreshColumnHeaders();
    }

    public int getVerticalScroll() {
        return columnHeaders.getContentSize();
    }

    public void requestEditorFocus() {
        if (gridView != null) {
            gridView.requestFocus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Forward the arrow keys to the sheet view.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return sheetView.onKey(v, keyCode, event);
        }

        // Other keys return false, so the event keeps propagating.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes every long click on the views that use this listener.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compute max X & Y touch deltas since touch-down.
        float eventX = event.getX();
        float eventY = event.getY();

        // A down event resets the origin and both maximum deltas, so they measure from the start
        // of the current gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            maxDeltaY = 0;
            maxDeltaX = 0;
        }

        if (maxDeltaX < Math.abs(eventX - touchDownX)) {
            maxDeltaX = Math.abs(eventX - touchDownX);
        }

        if (maxDeltaY < Math.abs(eventY - touchDownY)) {
            maxDeltaY = Math.abs(eventY - touchDownY);
        }
        //detect locations and change event offsets
        if (isPointInSheet(eventX, eventY) || columnHeaders.isDragging()) {
            // Shifting by the row header width moves x into column header coordinates. Any edit in
            // progress is committed through the scroll listener before the view refreshes.
            event.offsetLocation(-rowHeaders.getContentSize(), 0);
            columnHeaders.handleTouchEvent(event);

            if (keyEventHandler.editing) {
                sheetView.scrollListener.commit();
                keyEventHandler.editing = false;
            }

            sheetView.refreshView();
        } else if (isPointInRowHeader(eventX, eventY) || rowHeaders.isDragging()) {
            event.offsetLocation(0, -columnHeaders.getContentSize());
            rowHeaders.handleTouchEvent(event);

            if (keyEventHandler.editing) {
                sheetView.scrollListener.commit();
                keyEventHandler.editing = false;
            }

            sheetView.refreshView();
        } else {
            // The gesture detector sees the raw coordinates; the event is shifted into grid
            // coordinates only afterwards.
            gestureDetector.onTouchEvent(event);

            event.offsetLocation(-rowHeaders.getContentSize(), -columnHeaders.getContentSize());
            requestEditorFocus();
            // ignore touches while input is blocked and edge touches
            if (isEditorReadOnly() || isEdgeTouch(event)) {
                return false;
            }

            if (quicksheet.isExtendedMode()) {
                // In extended mode, the grid view's own result is returned directly, so the
                // up-event reset below is skipped.
                return gridView.onTouchEvent(event);
            } else {
                // Otherwise the zoom controller sees the event first, then the sheet controller.
                toolbarController.onTouch(event, sheetView.scroller);
                sheetView.onTouchEvent(event);
            }

        }

        // An up event clears scrolling and hovering; this path returns false whatever was handled.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrolling = false;
            hovering = false;
        }

        return false;
    }

    public QSSheetGridView getGridView() {
        return gridView;
    }

    public String getFormulaText() {
        return sheetView.getCurrentCellText();
    }

    public GridScrollController getSheetView() {
        return sheetView;
    }

    public HeaderView getRowHeaders() {
        return rowHeaders;
    }

    public HeaderView getColumnHeaders() {
        return columnHeaders;
    }

    public int getZoom() {
        return model.getMaxRow();
    }

    public void syncScroll() {
        // The index findRowIndex gives for the sheet view's left becomes the freeze-column count,
        // and the index findColumnIndex gives for its top becomes the freeze-row count.
        int columnIndex = model.findRowIndex(sheetView.getLeft());

        int rowIndex = model.findColumnIndex(sheetView.getTop());
        model.setFreezeColumns(columnIndex);
        model.setFreezeRows(rowIndex);
    }

    public TextLayoutManager getModel() {
        return model;
    }

    public void onResume() {
        sheetView.refreshModel();

        // An edit left open is committed only when a scroll listener exists; after that, the view
        // and scroll limits are rebuilt.
        if (sheetView.scrollListener != null && keyEventHandler.editing) {
            sheetView.scrollListener.commit();
            keyEventHandler.editing = false;
        }

        sheetView.refreshView();
        redrawHeaders();
    }
    public void onPause() {
        // Drops the cell size tracker's caches while the screen is paused.
        sheetView.getCellSizeTracker().clearCaches();
    }

    public void postShowPopup() {
        // Same pattern as postNotFound, with message code 20.
        Message msg = new Message();
        msg.what = 20;
        quicksheet.getMessageHandler().sendMessage(msg);

    }

}
