package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Central controller for the cell layout of a sheet view.
 * Loads the workbook, caches cell renderers, keeps the column and row offset maps,
 * the freeze settings and the visible bounds.
 * In simple mode (StreamParserFactory) cells are created as SheetSource renderers;
 * otherwise each renderer is linked to its neighbouring renderers.
 * 
 * @see CellRenderer
 * @see LifecycleListener
 * @see MergedCellsHelper
 * @see TableData
 */
public class TextLayoutManager {
	
	/**
	 * Shared immutable empty lists returned by the span getters while span tracking is off, so
	 * callers can iterate without null checks.
	 */
	private final static List emptyAnchors = Collections.emptyList();
	private final static List emptyStates = Collections.emptyList();
	private final static List emptyShapes = Collections.emptyList();

	/**
	 * Shared formatter for cell values.
	 */
	protected final static CellFormatter formatter = new CellFormatter();
	/**
	 * Set by loadPage; getOrCreateCell reads it to choose between SheetSource renderers and linked
	 * CellRenderer ones.
	 */
	protected boolean simpleMode;
	private MergedCellsHelper mergeHelper;
	private LifecycleListener listener;
	/**
	 * Vertical extent set by setSpacing; recalculateLayout counts rows until their scaled heights
	 * reach it.
	 */
	private int minHeight = 0;

	private int maxWidth = 0;
	private TableData currentSheet = null;
	/**
	 * maxRow bounds the column offsets (colWidths has maxRow + 1 entries) and maxCol the row
	 * offsets. -1 means not yet computed; getMaxRow and getMaxColumn fill them lazily.
	 */
	private int maxRow = -1;
	private int maxCol = -1;
	/**
	 * colWidths and rowHeights hold left and top positions at the current zoom. scaledWidths and
	 * scaledHeights hold the same positions divided by the zoom used to build them, and
	 * rescaleOffsets recomputes the zoomed ones from them. buildOffsets rebuilds an array only
	 * after it has been set to null.
	 */
	private int[] rowHeights = null;
	private int[] colWidths = null;
	private int[] scaledHeights = null;
	private int[] scaledWidths = null;
	private int freezeRow = 0;
	private int freezeCol = 0;
	private SheetCellRange visCellRange = new SheetCellRange(0, 0, 0, 0);
	private int freezeMode = 0;
	/**
	 * volatile, so a write from one thread is seen by readers on another without locking. Stays -1
	 * until a page is loaded.
	 */
	private volatile int activeGroupId = -1;

	private volatile boolean pendingChanges = false;
	
	
	protected WorkbookModel fileModel = null;
	/**
	 * Cached row extent for SheetImpl sheets; -1 makes getMaxColumn scan again.
	 */
	private int colCount = -1;
	/**
	 * Maps CellAddress to CellRenderer. Renderers keep the zoom they were created with, so the
	 * registry is cleared whenever the zoom or the extents change.
	 */
	private HashMap cellRegistry = new HashMap();
	/**
	 * Cache for getDefaultWidth; -1 means not computed.
	 */
	private int colWidth = -1;
	/**
	 * true means spans are tracked. isAutoRefresh returns the inverse, so after disableAutoRefresh
	 * the span getters return the empty lists.
	 */
	private boolean autoRefresh = true;
	protected SheetContext scale;

	/**
	 * Constructs a layout manager with the given scale context.
	 * 
	 * @param scale the zoom context for scaling dimensions
	 */
	public TextLayoutManager(SheetContext scale) {
		this.scale = scale;
	}

	private void flushModel() {
		if (listener != null)
			listener.prepareSave();
	}

	/**
	 * A null cell or a null value yields an empty string instead of going through the formatter.
	 */
	private String extractText(final Cell cell) {
		if (cell == null) return "";
		if (cell.isBlank())
			return "";
		else
			return formatter.formatCell(cell);
	}

	/**
	 * Fills only the edges that are 0 in borders, each from the facing edge of the neighbour: left
	 * from the right edge of the cell at col - 1, top from the bottom edge of the cell at row - 1,
	 * and so on. Column 0 has no left neighbour and row 0 no top one. Right and bottom are always
	 * looked up, which registers a renderer for each neighbour not yet cached.
	 */
	private void fillAdjacentBorders(CellAddress targetCell, BorderColors borders) {
		final int row = targetCell.row();
		final int col = targetCell.column();

		// Take over unset borders from the facing edges of the neighbouring cells.
		if (borders.left == 0 && col != 0) {
			int colWidth = getOrCreateCell(new CellAddress(row, col - 1), false).getMarginRect().right;
			if (colWidth != 0)
				borders.left = colWidth;
		}
		if (borders.right == 0) {
			int colWidth = getOrCreateCell(new CellAddress(row, col + 1), false).getMarginRect().left;
			if (colWidth != 0)
				borders.right = colWidth;
		}

		if (borders.top == 0 && row != 0) {
			int rowHeight = getOrCreateCell(new CellAddress(row - 1, col), false).getMarginRect().bottom;
			if (rowHeight != 0)
				borders.top = rowHeight;
		}
		if (borders.bottom == 0) {
			int rowHeight = getOrCreateCell(new CellAddress(row + 1, col), false).getMarginRect().top;
			if (rowHeight != 0)
				borders.bottom = rowHeight;
		}
	}

	/**
	 * Returns the cached renderer for address, or creates and registers one. With direct set, a
	 * cached renderer whose getCell() is null is dropped first so that a fresh one replaces it.
	 */
	private CellRenderer getOrCreateCell(CellAddress address, boolean direct) {
		CellRenderer cell = null;
		if (cellRegistry.containsKey(address)) {
			cell = (CellRenderer) cellRegistry.get(address);
			if (direct && cell != null) {
				if (cell.getCell() == null) {
					cellRegistry.remove(address);
				}
			}
		}
		
		if (cellRegistry.containsKey(address)) {
			return (CellRenderer) cellRegistry.get(address);
		} else {
			// New renderers take the current zoom, or 1 when there is no scale context.
			final float zoom;
			if (scale != null)
				zoom = scale.getZoom();
			else
				zoom = 1;
			final int row = address.row();
			final int col = address.column();
			if (simpleMode) {
				cell = new SheetSource(row, col, zoom, currentSheet, fileModel, direct);
			} else {
				// Linked mode: above is the renderer at row - 1 and left the one at col - 1. A
				// neighbour not in the registry is built on the spot but is not registered. Row 0
				// has no renderer above and column 0 none to the left.
				CellRenderer above = null;
				if (row > 0) {
					above = (CellRenderer) cellRegistry.get(new CellAddress(row - 1, col));
					if (above == null)
						above = new CellRenderer(row - 1, col, zoom, currentSheet, fileModel);
				}
				CellRenderer left = null;
				if (col > 0) {
					left = (CellRenderer) cellRegistry.get(new CellAddress(row, col - 1));
					if (left == null)
						left = new CellRenderer(row, col - 1, zoom, currentSheet, fileModel);
				}
				cell = new CellRenderer(row, col, zoom, currentSheet, fileModel, above, left, direct);
			}
			cellRegistry.put(address, cell);
			return cell;
		}
	}

	/**
	 * Raises currentMax to one past the last row reached by any anchor, state or shape, so the
	 * result is a count rather than an index. An anchor ending at row 9 gives at least 10. For
	 * states getLeft() serves as the row end, and a null shape list is skipped.
	 */
	private int maxRowExtent(int currentMax) {
		final List columnSpans = getRowSpans();
		
		for (Iterator row = columnSpans.iterator(); row.hasNext();) {
			final Anchor test = (Anchor) row.next();
			currentMax = Math.max(currentMax, test.getEndRow() + 1);
		}
		
		final List cellSpans = getColumnSpans();

		for (Iterator row = cellSpans.iterator(); row.hasNext();) {
			final DocumentState state = (DocumentState) row.next();
			currentMax = Math.max(currentMax, state.getLeft() + 1);
		}
		
		final List mergedRanges = getMergedSpans();
		if (mergedRanges != null) {
			for (Iterator row = mergedRanges.iterator(); row.hasNext();) {
				final AutoShape shape = (AutoShape) row.next();
				currentMax = Math.max(currentMax, shape.getEndRow() + 1);
			}
		}
		
		return currentMax;
	}

	/**
	 * Column counterpart of maxRowExtent; for states getTop() serves as the column end.
	 */
	private int maxColumnExtent(int currentMax) {
		final List columnSpans = getRowSpans();
		
		for (Iterator column = columnSpans.iterator(); column.hasNext();) {
			final Anchor test = (Anchor) column.next();
			currentMax = Math.max(currentMax, test.getEndColumn() + 1);
		}
		
		final List cellSpans = getColumnSpans();

		for (Iterator column = cellSpans.iterator(); column.hasNext();) {
			final DocumentState state = (DocumentState) column.next();
			currentMax = Math.max(currentMax, state.getTop() + 1);
		}
		
		final List mergedRanges = getMergedSpans();
		if (mergedRanges != null) {
			for (Iterator column = mergedRanges.iterator(); column.hasNext();) {
				final AutoShape shape = (AutoShape) column.next();
				currentMax = Math.max(currentMax, shape.getEndColumn() + 1);
			}
		}
		
		return currentMax;
	}


	/**
	 * Rescales the offsets for the current zoom and clears the cell registry.
	 */
	public void invalidateAll() {
		// Clearing the registry forces renderers to be rebuilt with the new zoom.
		rescaleOffsets();
		cellRegistry.clear();
	}

	/**
	 * Recalculates the cached offsets for the current zoom level
	 * from the unscaled offsets.
	 */
	public void rescaleOffsets() {
		// Does nothing until buildOffsets has run, and needs a non-null scale context. Each zoomed
		// offset is the stored offset times the current zoom, truncated: 100 at zoom 1.5 becomes
		// 150.
		if (colWidths != null) {
			for (int index = 0; index <= maxRow; ++index)
				colWidths[index] = (int) (scaledWidths[index] * scale.getZoom());
			if (rowHeights != null)
				for (int index = 0; index <= maxCol; ++index)
					rowHeights[index] = (int) (scaledHeights[index] * scale.getZoom());
		}
	}

	/**
	 * Checks if freeze mode is active.
	 * 
	 * @return true if freeze mode is enabled, false for standard scrolling
	 */
	public boolean isFrozen() {
		// Any non-zero mode counts as frozen.
		return freezeMode != 0;
	}

	/**
	 * Gets the current freeze pane mode.
	 * 
	 * @return freeze mode (0=none)
	 */
	public int getFreezeMode() {
		return freezeMode;
	}

	/**
	 * Checks if the sheet has merged cells.
	 * 
	 * @return true if there are any merged cell regions, false otherwise
	 */
	public boolean isFilled() {
		// Merge queries use mergeHelper, which createSelection builds when a page is loaded.
		return mergeHelper.hasMerges();
	}

	public List getRows() {
		return mergeHelper.getMergedRegions();
	}

	/**
	 * Retrieves or creates a cell renderer at the given row and column
	 * and fills its unset borders from the adjacent cells.
	 * 
	 * @param row the row index (0-based)
	 * @param col the column index (0-based)
	 * @param create if true, a cached renderer without a cell is replaced
	 * @return the cell renderer at the given position
	 */
	public CellRenderer getCell(int row, int col, boolean create) {
		return getCell(new CellAddress(row, col), create);
	}

	/**
	 * Retrieves a cell renderer by address.
	 * 
	 * @param addr the cell address (row and column)
	 * @return the cell renderer at the given address
	 */
	public CellRenderer getCell(CellAddress addr) {
		return getCell(addr, false);
	}

	/**
	 * Retrieves or creates a cell renderer and fills its unset borders
	 * from the adjacent cells.
	 * 
	 * @param address the cell position to retrieve
	 * @param create if true, a cached renderer without a cell is replaced
	 * @return the cell renderer at the given address
	 */
	public CellRenderer getCell(CellAddress address, boolean create) {
		final CellRenderer cell = getOrCreateCell(address, create);
		// Borders are filled on every call, not only when the renderer is created.
		fillAdjacentBorders(address, cell.getMarginRect());
		return cell;
	}

	/**
	 * Reloads the current page and reapplies style settings.
	 */
	public void refresh() {
		if (fileModel != null) {
			// The workbook's getActiveSheetIndex() serves as the index of the page to reload.
			loadPageAt(fileModel.getActiveSheetIndex());
			applyStyle(currentSheet);
		}
	}

	/**
	 * Builds only the arrays that are null; callers set them to null to force a rebuild. Each step
	 * adds the size times scale plus one pixel. The float result of += is narrowed back to int,
	 * which truncates. Columns 64 pixels wide at scale 1.0 give offsets 0, 65, 130.
	 */
	void buildOffsets(float scale) {
		// Build column offsets on first use.
		if (colWidths == null) {
			colWidths = new int[maxRow + 1];
			scaledWidths = new int[maxRow + 1];
			int left = 0;
			for (int index = 0; index <= maxRow; ++index) {
				colWidths[index] = left;
				scaledWidths[index] = (int) (left / scale);
				left += (getColumnWidth(index) * scale + 1);
			}
		}
		// Build row offsets on first use.
		if (rowHeights == null) {
			rowHeights = new int[maxCol + 1];
			scaledHeights = new int[maxCol + 1];
			int top = 0;
			for (int index = 0; index <= maxCol; ++index) {
				rowHeights[index] = top;
				scaledHeights[index] = (int) (top / scale);
				top += (getRowHeightPixels(index) * scale + 1);
			}
		}
	}

	/**
	 * Sets the vertical extent that recalculateLayout() fills with rows.
	 * 
	 * @param spacing vertical extent in pixels
	 */
	public void setSpacing(int spacing) {
		this.minHeight = spacing;
	}

	/**
	 * Sets the visible bounds.
	 * Convenience method that constructs a SheetCellRange internally.
	 * 
	 * @param cols the first value of the bounds
	 * @param rows the second value of the bounds
	 */
	public void setSize(int cols, int rows) {
		setBounds(new SheetCellRange(cols, rows));
	}

	/**
	 * Registers a listener for model change notifications.
	 * 
	 * @param listener the listener to receive model change events
	 */
	public void setListener(LifecycleListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the visible bounds and passes them on to the current sheet.
	 * 
	 * @param bounds the visible cell range
	 */
	public void setBounds(SheetCellRange bounds) {
		visCellRange = bounds;
		// Needs a loaded sheet. The first value goes to setColumnWidth. The second is cast to
		// short for setFlag, so values beyond the short range wrap.
		currentSheet.setPositionRow(visCellRange.getFirstRow());
		currentSheet.setPositionColumn((short) visCellRange.getFirstCol());
	}

	/**
	 * Loads a workbook from an input stream.
	 * Chooses simple or complex mode based on factory type.
	 * Flushes the listener before loading.
	 * 
	 * @param in input stream containing sheet data
	 * @param cellRange cell range selector
	 * @param factory parser factory for creating workbook
	 * @param boundName name passed on to the workbook
	 * @throws IOException if stream read fails
	 */
	public void loadPage(InputStream in, SelectionCallback cellRange, ParserFactory factory, String boundName)
			throws IOException {
		// The listener is flushed before fileModel is replaced.
		flushModel();
		// simpleMode must be set before any renderer is created for the new workbook, because
		// getOrCreateCell reads it.
		if (factory instanceof OpenXmlParserFactory)
			simpleMode = true;
		else
			simpleMode = false;
		fileModel = factory.createParser(in, cellRange);
		fileModel.setActiveSheetName(boundName);
		CategoryCacheUtil.register(fileModel);
		if (fileModel != null)
			fileModel.saveTo(cellRange);
	}

	/**
	 * Applies the size stored in the given sheet to the visible bounds.
	 * Does nothing for a null sheet.
	 * 
	 * @param sheet the sheet to take the size from
	 */
	public void applyStyle(TableData sheet) {
		// Without DocumentParserFactory.enabled both values stay 0, so the bounds become (0, 0).
		short height = 0;
		if (sheet != null) {
			int width;
			if (DocumentParserFactory.enabled) {
				height = (short) sheet.getPositionRow();
				width = sheet.getPositionColumn();
			} else {
				width = 0;
			}
			setSize(width, height);
		}
	}

	/**
	 * Sets the dirty flag indicating pending layout or paint operations.
	 * 
	 * @param dirty if true, layout needs recalculation
	 */
	public void setDirty(boolean dirty) {
		pendingChanges = dirty;
	}

	/**
	 * Retrieves a cell renderer at the given coordinates.
	 * Convenience wrapper around getCell(int, int, boolean).
	 * 
	 * @param row the row index
	 * @param column the column index
	 * @return the cell renderer at the given position
	 */
	public CellRenderer getCellAt(int row, int column) {
		return this.getCell(row, column, false);
	}

	/**
	 * Gets the currently loaded workbook model.
	 * 
	 * @return the workbook containing all sheets
	 */
	public WorkbookModel getPage() {
		return fileModel;
	}

	/**
	 * Sets the horizontal extent that recalculateLayout() and computeScale() fill with columns.
	 * 
	 * @param indent the extent in pixels
	 */
	public void setIndent(int indent) {
		this.maxWidth = indent;
	}

	/**
	 * Checks if the given cell is part of a merged cell region.
	 * 
	 * @param addr the cell address to check
	 * @return true if the cell is merged, false otherwise
	 */
	public boolean hasCell(CellAddress addr) {
		// The merge helper takes 1-based rows and columns, hence the + 1 here and in the other
		// merge queries. Queries that return an index subtract 1 again.
		return mergeHelper.isMergedCell(addr.row() + 1, addr.column() + 1);
	}

	/**
	 * Gets the cached maxRow extent.
	 * 
	 * @return the cached extent
	 */
	public int getRowCount() {
		return maxRow;
	}

	/**
	 * Sets the frozen start index.
	 * 
	 * @param rowOffset the frozen index
	 */
	public void setFreezeRows(int rowOffset) {
		this.freezeRow = rowOffset;
	}

	/**
	 * Sets the width of a column and shifts the following offsets.
	 * Persists the change to the underlying column model.
	 * 
	 * @param column the column index
	 * @param width the column width in pixels
	 */
	public void setColumnWidth(int column, int width) {
		// The current width is the distance between this column's left offset and the next one's.
		final int current = getColumnLeft(column + 1) - getColumnLeft(column);
		if (current != width) {
			TableData sheet = currentSheet;
			ColumnSource model = sheet.getRow(column);
			if (model == null) {
				model = sheet.createRow(column);
			}
			// The model stores the width in twips at zoom 1, so the pixel value is divided by the
			// zoom first.
			final int twips = UnitConverter.pixelsToTwips((int) (width / scale.getZoom()));
			model.setColumn((short) twips);
			// All later offsets move by the difference. The zoom-independent arrays move by the
			// difference divided by the zoom, so rescaleOffsets stays consistent. Widening 60 to
			// 80 pixels at zoom 2 shifts colWidths by 20 and scaledWidths by 10.
			int shift = width - current;
			int scaledShift = (int) (shift / scale.getZoom());
			for (int index = column + 1; index <= maxRow; ++index) {
				colWidths[index] = colWidths[index] + shift;
				scaledWidths[index] = scaledWidths[index] + scaledShift;
			}
		}
	}

	/**
	 * Checks if the given cell is the main cell of a merged region.
	 * 
	 * @param addr the cell address to check
	 * @return true if this is the primary merged cell, false otherwise
	 */
	public boolean isCellDirty(CellAddress addr) {
		return mergeHelper.isMainCell(addr.row() + 1, addr.column() + 1);
	}

	/**
	 * Gets the cached maxCol extent.
	 * 
	 * @return the cached extent
	 */
	public int getColumnCount() {
		return maxCol;
	}

	/**
	 * Sets the second frozen index.
	 * 
	 * @param colOffset the frozen index
	 */
	public void setFreezeColumns(int colOffset) {
		this.freezeCol = colOffset;
	}

	/**
	 * Sets the height of a row and shifts the following offsets.
	 * Persists the change to the model.
	 * 
	 * @param row the row index
	 * @param height the row height in pixels
	 */
	public void setRowHeight(int row, int height) {
		final int currentHeight = getRowTop(row + 1) - getRowTop(row);
		if (currentHeight != height) {
			// The height is stored at zoom 1, scaled up by 256.
			currentSheet.setColumnWidth(row, UnitConverter.scaleUpBy256((int) (height / scale.getZoom())));

			// Shifts the later row offsets the same way setColumnWidth shifts the column offsets.
			int shift = height - currentHeight;
			int scaledShift = (int) (shift / scale.getZoom());
			for (int index = row + 1; index <= maxCol; ++index) {
				rowHeights[index] = rowHeights[index] + shift;
				scaledHeights[index] = scaledHeights[index] + scaledShift;
			}
		}
	}

	/**
	 * Gets the vertical extent set by setSpacing().
	 * 
	 * @return the extent in pixels
	 */
	public int getSpacing() {
		return minHeight;
	}

	/**
	 * Replaces the first value of the visible bounds.
	 * 
	 * @param width the new first value
	 */
	public void setWidth(int width) {
		// Keeps the second value and replaces only the first; setBounds then pushes both to the
		// sheet again.
		setBounds(new SheetCellRange(width, getBounds().getFirstCol()));
	}

	/**
	 * Checks if a cell position is covered by a merged state, an anchor or a shape.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @return true if the cell is covered, false otherwise
	 */
	public boolean hasSpanAt(int row, int col) {
		// Among the states only MergedState entries count. Bounds are inclusive: row is checked
		// against getHeight()..getTop() and col against getWidth()..getLeft().
		final List spans = getColumnSpans();
		if (spans != null && spans.size() > 0) {
			for (Iterator itr = spans.iterator(); itr.hasNext();) {
				DocumentState state = (DocumentState) itr.next();
				if (row >= state.getHeight() && row <= state.getTop() && col >= state.getWidth()
						&& col <= state.getLeft())
					if (state instanceof MergedState)
						return true;
			}
		}
		
		// Anchors and shapes are tested with row against their column bounds and col against their
		// row bounds, all inclusive.
		final List anchors = getRowSpans();
		if (anchors != null && anchors.size() > 0) {
			for (Iterator itr = anchors.iterator(); itr.hasNext();) {
				Anchor anchor = (Anchor) itr.next();
				if (row >= anchor.getStartColumn() && row <= anchor.getEndColumn() && col >= anchor.getStartRow()
						&& col <= anchor.getEndRow())
					return true;
			}
		}

		final List ranges = getMergedSpans();
		if (ranges != null && ranges.size() > 0) {
			for (Iterator itr = ranges.iterator(); itr.hasNext();) {
				AutoShape shape = (AutoShape) itr.next();
				if (row >= shape.getStartColumn() && row <= shape.getEndColumn() && col >= shape.getStartRow()
						&& col <= shape.getEndRow())
					return true;
			}
		}

		return false;
	}

	/**
	 * Gets the horizontal extent set by setIndent().
	 * 
	 * @return the extent in pixels
	 */
	public int getIndent() {
		return maxWidth;
	}

	/**
	 * Replaces the second value of the visible bounds.
	 * 
	 * @param height the new second value
	 */
	public void setHeight(int height) {
		setBounds(new SheetCellRange(getBounds().getFirstRow(), height));
	}

	/**
	 * Checks whether the cell at the given position lies in a merged region.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @return true if the cell is merged, false otherwise
	 */
	public boolean hasContent(int row, int col) {
		return mergeHelper.isMergedCell(row + 1, col + 1);
	}

	/**
	 * Gets the frozen start index.
	 * 
	 * @return the frozen index
	 */
	public int getFreezeRows() {
		return freezeRow;
	}

	/**
	 * Gets the width of a column, falling back to the sheet default.
	 * 
	 * @param column the column index
	 * @return the column width in pixels
	 */
	public int getColumnWidth(int column) {
		// The default comes from the sheet's getFlags() and is replaced by the column model's
		// value when one exists.
		int width = currentSheet.getDefaultRowHeight();
		final ColumnSource model = currentSheet.getRow(column);
		if (model != null)
			width = model.getRow();
		return UnitConverter.pixelsToEmuScale(width);
	}

	/**
	 * Gets the column span for a merged cell.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @return the number of columns spanned
	 */
	public int countSpans(int row, int col) {
		return mergeHelper.getColumnSpan(row + 1, col + 1);
	}

	/**
	 * Finds the first column past the indent, starting from the frozen index
	 * or, if that is 0, from the left bound.
	 * 
	 * @return the column index
	 */
	public int computeScale() {
		// Starts at the frozen index, or at the left bound when nothing is frozen.
		int row = getFreezeRows();
		if (row == 0)
			row = getBoundsLeft();
		final int startPos = getColumnLeft(row);
		int index = 0;
		int rightJustify = 0;
		while (rightJustify < getIndent()) {
			++index;
			rightJustify = getColumnLeft(index + row) - startPos;
			// getColumnLeft returns -1 past maxRow or before the offsets exist, which makes the
			// distance non-positive and ends the scan. With a start offset of 100, columns 65
			// apart and an indent of 150, the distances are 65, 130 and 195, so the result is
			// start + 3.
			if (rightJustify <= 0)
				break;
		}
		return index + row;
	}

	/**
	 * Gets the height of a row in pixels.
	 * 
	 * @param row the row index
	 * @return the row height in pixels
	 */
	public int getRowHeightPixels(int row) {
		return UnitConverter.scaleDownBy256(currentSheet.getColumnWidth(row));
	}

	/**
	 * Gets the row span for a merged cell.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @return the number of rows spanned
	 */
	public int countLines(int row, int col) {
		return mergeHelper.getRowSpan(row + 1, col + 1);
	}

	/**
	 * Gets the default cell width computed from the workbook's first font height.
	 * Cached after the first call.
	 * 
	 * @return the default width
	 */
	public int getDefaultWidth() {
		// -1 marks the value as not computed yet. The call needs a loaded workbook with a font at
		// index 0.
		if (colWidth == -1) {
			colWidth = UnitConverter.pixelsToEmuScale(getPage().getFontAt((short) 0).getHeight());
		}
		return colWidth;
	}

	/**
	 * Gets the top Y coordinate of a row in scaled pixels.
	 * 
	 * @param row the row index
	 * @return the row's top Y position, or -1 if row exceeds bounds
	 */
	public int getRowTop(int row) {
		// Returns -1 for rows past maxCol or before the offsets are built. A negative row throws
		// ArrayIndexOutOfBoundsException.
		return row > maxCol ? -1 : rowHeights != null ? rowHeights[row] : -1;
	}

	/**
	 * Gets the main row of the merged region at the given cell.
	 * 
	 * @param row the row index (0-based)
	 * @param col the column index (0-based)
	 * @return the 0-based main row
	 */
	public int findRowEnd(int row, int col) {
		return mergeHelper.getMainRow(row + 1, col + 1) - 1;
	}

	/**
	 * Gets the first value of the visible bounds.
	 * 
	 * @return the left boundary index
	 */
	public int getBoundsLeft() {
		return getBounds().getFirstRow();
	}

	/**
	 * Gets the left X coordinate of a column in scaled pixels.
	 * 
	 * @param column the column index
	 * @return the column's left X position, or -1 if column exceeds bounds
	 */
	public int getColumnLeft(int column) {
		return column > maxRow ? -1 : colWidths != null ? colWidths[column] : -1;
	}

	/**
	 * Gets the main column of the merged region at the given cell.
	 * 
	 * @param row the row index (0-based)
	 * @param col the column index (0-based)
	 * @return the 0-based main column
	 */
	public int findColumnEnd(int row, int col) {
		return mergeHelper.getMainColumn(row + 1, col + 1) - 1;
	}

	/**
	 * Gets the second value of the visible bounds.
	 * 
	 * @return the second boundary index
	 */
	public int getBoundsRight() {
		return getBounds().getFirstCol();
	}

	/**
	 * Finds the row index containing the given Y coordinate by bisecting the row offsets.
	 * 
	 * @param pixelOffset the Y coordinate in scaled pixels
	 * @return the row index containing this Y position
	 */
	public int findRowIndex(int pixelOffset) {
		// Bisection over rowHeights[0..maxCol] that ends when the probe meets either bound.
		// Without offsets no probe exceeds the target, so the search only moves right.
		int right = maxCol;
		final int mid = right / 2;
		int i = 0;
		int mid1;
		int mid2 = mid;
		do {
			boolean exceeds = false;
			int pos = 0;
			if (rowHeights != null) {
				pos = rowHeights[mid2];
				if (pos > pixelOffset)
					exceeds = true;
			}
			if (exceeds) {
				mid1 = (mid2 - i) / 2 + i;
				right = mid2;
			} else {
				mid1 = (right - mid2) / 2 + mid2;
				i = mid2;
			}
			mid2 = mid1;
		} while (i != mid2 && right != mid2);
		return mid2;
	}

	/**
	 * Gets the last row of the merged region at the given cell.
	 * 
	 * @param row the starting row index
	 * @param col the starting column index
	 * @return the 0-based last row
	 */
	public int getRowSpanEnd(int row, int col) {
		return mergeHelper.getLastRow(row + 1, col + 1) - 1;
	}

	/**
	 * Finds the column index containing the given X coordinate by bisecting the column offsets.
	 * 
	 * @param pixelOffset the X coordinate in scaled pixels
	 * @return the column index containing this X position
	 */
	public int findColumnIndex(int pixelOffset) {
		// Same bisection over colWidths[0..maxRow].
		int right = maxRow;
		final int mid = right / 2;
		int i = 0;
		int mid1;
		int mid2 = mid;
		do {

			boolean goLeft = false;
			int currentColWidth = 0;
			if (colWidths != null) {
				currentColWidth = colWidths[mid2];
				if (currentColWidth > pixelOffset)
					goLeft = true;
			}
			if (goLeft) {
				mid1 = (mid2 - i) / 2 + i;
				right = mid2;
			} else {
				mid1 = (right - mid2) / 2 + mid2;
				i = mid2;
			}
			mid2 = mid1;
		} while (i != mid2 && right != mid2);
		return mid2;
	}

	/**
	 * Gets the last column of the merged region at the given cell.
	 * 
	 * @param row the starting row index
	 * @param col the starting column index
	 * @return the 0-based last column
	 */
	public int getColumnSpanEnd(int row, int col) {
		return mergeHelper.getLastColumn(row + 1, col + 1) - 1;
	}

	/**
	 * Gets the current visible cell range bounds.
	 * 
	 * @return a SheetCellRange describing the visible area
	 */
	public SheetCellRange getBounds() {
		return visCellRange;
	}

	/**
	 * Lazily computes the column extent of the current sheet from its data
	 * and spans; the result is cached in maxRow.
	 * 
	 * @return the column extent
	 */
	public int getMaxRow() {
		final int max;
		// -1 means not computed; recalculateLayout resets it.
		if (maxRow != -1) {
			max = maxRow;
		} else if (currentSheet instanceof SheetImpl) {
			// For a SheetImpl the search starts at getLastRow() + 1. A result of exactly 1 falls
			// back to getRowCount().
			int result = maxColumnExtent(currentSheet.getLastRow() + 1);
			if (result == 1)
				result = currentSheet.getRowCount();
			maxRow = result;
			max = result;
		} else {
			// Any other sheet must be a WorksheetModel, or the cast throws ClassCastException.
			max = maxColumnExtent(((WorksheetModel) currentSheet).getLastRow());
			maxRow = max;
		}
		return max;
	}

	/**
	 * Gets the formatted text content of a cell.
	 * 
	 * @param row the row index
	 * @param col the column index
	 * @return the formatted cell text, or empty string if there is none
	 */
	public String getText(int row, int col) {
		final TableData model = getCurrentModel();
		if (model == null)
			return "";
		final ColumnSource viewSpan = model.getRow(row);
		String text = "";
		if (viewSpan != null) {
			final Cell cell = viewSpan.getCellOrNull(col);
			text = extractText(cell);
		}
		return text;
	}

	/**
	 * Loads a specific page into the current model and rebuilds the merge helper.
	 * If the loaded sheet reports itself as merged, the model is reset
	 * and the listener is notified.
	 * 
	 * @param pageNum the 0-based page index to load
	 */
	public void loadPageAt(int pageNum) {
		// Dropping the reference before System.gc() leaves the old sheet unreachable from this
		// object; the gc call is only a request.
		currentSheet = null;
		System.gc();
		fileModel.setActiveSheetIndex(pageNum);
		// The page index is recorded before the sheet is fetched, so getCurrentPage reports it
		// even if getSheet throws.
		activeGroupId = pageNum;
		currentSheet = fileModel.getSheet(pageNum);
		// The merge helper is built from the loaded sheet before the isMerged check. It keeps
		// referring to that sheet even when resetModel replaces currentSheet.
		createSelection();
		if (currentSheet.isMerged()) {
			resetModel();
			if (listener != null)
				listener.requestRefresh();
		}
	}

	/**
	 * Lazily computes the row extent of the current sheet from its data
	 * and spans; the result is cached in maxCol.
	 * 
	 * @return the row extent
	 */
	public int getMaxColumn() {
		final int max;
		if (maxCol != -1) {
			max = maxCol;
		} else {
			if (currentSheet instanceof SheetImpl) {
				// colCount survives a reset of maxCol alone; recalculateLayout also sets it to -1
				// to force a new scan.
				if (colCount == -1) {
					int result = maxColumnExtent(currentSheet.getLastRow());
					if (result == 0)
						result = currentSheet.getRowCount();
					colCount = 0;

					// Scans the columns from getFirstRowIndex() to result inclusive, skips missing
					// column models and keeps the largest span-adjusted extent. If no column model
					// exists, colCount stays 0.
					for (int index = currentSheet.getFirstRowIndex(); index <= result; index++) {
						ColumnSource column = currentSheet.getRow(index);
						if (column != null) {
							int extent = maxRowExtent(column.getColumn());
							if (extent > colCount) {
								colCount = extent;
							}
						}
					}
				}
			} else {
				// Other sheets must be WorksheetModel. Their last column is raised so that every
				// span is covered.
				colCount = ((WorksheetModel) currentSheet).getLastCol();
				// Also consider the extent of the spans
				int contentMax = maxRowExtent(colCount);
				if (contentMax > colCount) {
					colCount = contentMax;
				}
			}
			maxCol = colCount;
			max = colCount;
		}
		return max;
	}

	/**
	 * Sets the freeze pane mode.
	 * When leaving freeze mode, the current bounds are applied again.
	 * 
	 * @param mode the freeze mode (0 = none)
	 */
	public void setFreezeMode(int mode) {
		// Leaving freeze mode pushes the current bounds to the sheet again through setHeight and
		// setWidth.
		if (mode == 0 && this.freezeMode != 0) {
			this.setHeight(this.getBoundsRight());
			this.setWidth(this.getBoundsLeft());
		}
		this.freezeMode = mode;
	}

	/**
	 * Disables span tracking; the span getters then return empty lists.
	 */
	public void disableAutoRefresh() {
		autoRefresh = false;
	}

	/**
	 * Checks if span tracking has been disabled.
	 * 
	 * @return true once disableAutoRefresh() has been called
	 */
	public boolean isAutoRefresh() {
		// Inverted: true means span tracking is off.
		return !autoRefresh;
	}

	/**
	 * Gets the anchors of the current sheet.
	 * Returns an empty list if span tracking is disabled.
	 * 
	 * @return list of Anchor objects
	 */
	public List getRowSpans() {
		return isAutoRefresh() ? emptyAnchors : currentSheet.getPictures();
	}

	/**
	 * Gets the document states of the current sheet.
	 * Returns an empty list if span tracking is disabled.
	 * 
	 * @return list of DocumentState objects
	 */
	public List getColumnSpans() {
		return isAutoRefresh() ? emptyStates : currentSheet.getCells();
	}

	/**
	 * Gets the shapes of the current sheet.
	 * Returns an empty list if span tracking is disabled.
	 * 
	 * @return list of AutoShape objects
	 */
	public List getMergedSpans() {
		return isAutoRefresh() ? emptyShapes : currentSheet.getAnchoredShapes();
	}

	/**
	 * Recalculates the layout.
	 * Counts the rows and columns needed to fill the spacing and indent,
	 * takes the larger of these and the sheet extents, and rebuilds the offsets.
	 */
	public void recalculateLayout() {

		// Renderers built for the old extents are dropped first.
		cellRegistry.clear();
		// Counting uses the layout scale; the offsets below are built with the zoom.
		final float scale = this.scale.getLayoutScale();

		maxCol = 0;
		int rightBound = 0;
		int stepIndex = 0;
		// Counts rows until their scaled heights plus one pixel each reach minHeight. The + 1
		// keeps the loop moving past zero-height rows. Rows of 20 pixels at scale 1 fill 100 after
		// 5 rows (21, 42, 63, 84, 105). The count is stored in maxCol.
		while (stepIndex < minHeight) {
			final int height = getRowHeightPixels(maxCol);
			stepIndex += height * scale + 1;
			++maxCol;
		}

		maxRow = 0;
		rightBound = 0;
		stepIndex = 0;
		// Same count for columns against maxWidth, stored in maxRow.
		while (rightBound < maxWidth) {
			final int width = getColumnWidth(maxRow);
			rightBound += width * scale + 1;
			++maxRow;
		}

		int previousMaxRow = this.maxRow;
		int previousMaxCol = this.maxCol;

		// Resetting all three caches makes getMaxColumn and getMaxRow recompute from the sheet.
		// The larger of the fill count and the sheet extent is kept.
		maxRow = -1;
		maxCol = -1;
		colCount = -1;
		getMaxColumn();
		getMaxRow();

		if (this.maxCol < previousMaxCol)
			this.maxCol = previousMaxCol;
		if (this.maxRow < previousMaxRow)
			this.maxRow = previousMaxRow;

		if (colWidths != null) {
			if (maxRow != colWidths.length - 1) {
				colWidths = null;
			}
		}
		if (rowHeights != null) {
			if (maxCol != rowHeights.length - 1) {
				rowHeights = null;
			}
		}

		// Both arrays are set to null so that buildOffsets sizes them to the new extents.
		colWidths = null;
		rowHeights = null;
		
		buildOffsets(this.scale.getZoom());
		
		cellRegistry.clear();
		colWidths = null;
		rowHeights = null;
		buildOffsets(this.scale.getZoom());
	}

	/**
	 * Gets the index of the currently loaded page.
	 * 
	 * @return the page index, or -1 if no page loaded
	 */
	public int getCurrentPage() {
		return activeGroupId;
	}

	/**
	 * Gets the current sheet model.
	 * Loads it from the workbook if none is set.
	 * 
	 * @return the current TableData model
	 */
	public TableData getCurrentModel() {
		if (currentSheet == null) {
			// Falls back to the sheet at index getPage().getCount(); this needs a loaded workbook.
			currentSheet = getPage().getSheet(getPage().getActiveSheetIndex());
		}
		return currentSheet;
	}

	/**
	 * Builds the merged cell helper for the currently loaded sheet.
	 */
	public void createSelection() {
		mergeHelper = new MergedCellsHelper(currentSheet);
	}

	/**
	 * Replaces the current model by a fresh sheet and enables it.
	 */
	public void resetModel() {
		// Both branches create the same fresh sheet from a new Workbook.
		if (fileModel instanceof SpreadsheetDocument) {
			currentSheet = new Workbook().createSheet();
			currentSheet.setEnabled(true);
		} else {
			currentSheet = new Workbook().createSheet();
			currentSheet.setEnabled(true);
		}
	}

	/**
	 * Checks if the layout manager has pending changes that need recalculation.
	 * 
	 * @return true if layout needs to be updated, false otherwise
	 */
	public boolean isDirty() {
		return pendingChanges;
	}

	/**
	 * Gets the scale provider for this layout manager.
	 * 
	 * @return the SheetContext providing zoom information
	 */
	public SheetContext getScaleProvider() {
		return scale;
	}
}
