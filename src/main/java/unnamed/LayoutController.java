/*
 * Tracks which document blocks around the scroll position are laid out. It measures blocks from an
 * element list and records the top and bottom edge positions and four index bounds. setPosition is
 * the entry point: it picks a partial relayout, which only moves the edges, or a full one, which
 * also recomputes the bounds, and then hands the draw range to the task runner. Two sorted sets of
 * block positions are kept in step with insertions and removals by shifting. Range shifts, model
 * changes and position updates hold the task runner's lock.
 */
package unnamed;

import android.os.Handler;

import com.qo.android.quickword.Quickword;

import java.util.TreeSet;

public class LayoutController extends MemoryBoundCache {
	/**
	 * Block source. Relayouts skip measuring when it is null, but setLayoutModel and the non-dirty
	 * check in setPosition call getKeyCount on it.
	 */
	private ElementList layoutModel;
	/**
	 * Height unit for the edge and bound limits; for example, gap 800 puts the top edge 800 above
	 * the position and the bottom edge 1600 below it.
	 */
	private int gap;
	/**
	 * Kept sorted. insertRange and removeRange replace the set with a shifted copy, so a set
	 * returned earlier by the getter stops tracking changes.
	 */
	private TreeSet spanPositions = new TreeSet();
	/**
	 * Shifted by the same rules as spanPositions.
	 */
	private TreeSet markedPositions = new TreeSet();

	/**
	 * These start as sentinels until setLayoutModel or a relayout sets them; the offset is how far
	 * into that block the edge falls.
	 */
	private BlockPosition topPosition = new BlockPosition(Integer.MAX_VALUE, -1);
	private BlockPosition bottomPosition = new BlockPosition(Integer.MIN_VALUE, -1);

	/**
	 * Index window from the last full layout. A new position between upperBound and lowerBound may
	 * use partial layout, and firstIndex..lastIndex is the wider range. Edits inside
	 * firstIndex..lastIndex move lastIndex and possibly lowerBound.
	 */
	private int firstIndex = Integer.MAX_VALUE;
	private int lastIndex = Integer.MIN_VALUE;
	private int upperBound = Integer.MAX_VALUE;
	private int lowerBound = Integer.MIN_VALUE;

	/**
	 * Last position passed to setPosition; it starts at index -1, so the first call counts as a
	 * change.
	 */
	private BlockPosition currentPosition = new BlockPosition(-1, 0);
	/**
	 * Set by setPosition; relayoutPartial does nothing while it is false.
	 */
	private boolean positionChanged = false;

	private volatile boolean active = true;
	/**
	 * Starts true, so the first setPosition does a full layout; it is volatile so markDirty from
	 * another thread is seen.
	 */
	private volatile boolean dirty = true;

	private ScrollController scroller = new ScrollController(this);
	private DrawItemFlusher taskRunner = new DrawItemFlusher(this);
	private final Quickword app;

	public LayoutController(Quickword app) {
		
		this.app = app;
	}

	/**
	 * Измеряет элемент списка.
	 * 
	 */
	private int measureSpan(AbstractLayoutElement item, int index) {
		// Returns 0 for a null item, so missing blocks add nothing to the sums in the relayout
		// walks.
		int result = 0;

		if (item != null) {
			item.setParent(app);

			// Width comes from the page control for each index; picture spans are updated only
			// when it differs from the item's fit width.
			int width = app.getPageControl().measurePage(item, index);

			if (width != item.getWidthToFit()) {
				applySpanWidth(item, width);
			}

			item.accept(layoutModel);

			// Callers add this value as the block's height.
			result = item.layoutWidth(width, app.isLandscape());
		}

		return result;
	}

	/**
	 * Сдвигает позиции после удаления диапазона.
	 * 
	 */
	private void removeRange(int location, int length) {
		// Example: positions {2, 5, 9}, location 4, length 2: 2 stays, 5 lies in the removed range
		// 4..5 and is dropped, and 9 becomes 7.
		synchronized (taskRunner.getLock()) {
			TreeSet<Integer> treeSet = new TreeSet();

			for (int actualPos : (TreeSet<Integer>) spanPositions) {
				if (actualPos < location) {
					treeSet.add(actualPos);
				} else if (actualPos >= (location + length)) {
					treeSet.add(actualPos - length);
				}
			}

			spanPositions = treeSet;

			TreeSet<Integer> marked = new TreeSet();
			for (int actualPos : (TreeSet<Integer>) markedPositions) {
				if (actualPos < location) {
					marked.add(actualPos);
				} else if (actualPos >= (location + length)) {
					marked.add(actualPos - length);
				}
			}

			markedPositions = marked;

			// lastIndex shrinks only when the removal starts inside firstIndex..lastIndex, and
			// lowerBound shrinks only when it also starts inside upperBound..lowerBound.
			if (location >= firstIndex && location <= lastIndex) {
				lastIndex -= length;

				if (location <= lowerBound && location >= upperBound) {
					lowerBound -= length;
				}
			}
		}
	}

	/**
	 * Сдвигает позиции после вставки диапазона.
	 * 
	 */
	private void insertRange(Integer location, int length) {
		// Positions at or after location shift up by length. Example: {2, 9}, insert at 5
		// with length 2 gives {2, 11}.
		synchronized (taskRunner.getLock()) {
			TreeSet<Integer> inserted = new TreeSet();
			for (Integer actualPos : (TreeSet<Integer>) spanPositions) {
				if (actualPos < location) {
					inserted.add(actualPos);
				} else {
					inserted.add(actualPos + length);
				}
			}

			spanPositions = inserted;
			TreeSet<Integer> markStore = new TreeSet();
			for (int actualPos : (TreeSet<Integer>) markedPositions) {
				if (actualPos < location) {
					markStore.add(actualPos);
				} else {
					markStore.add(actualPos + length);
				}
			}

			markedPositions = markStore;

			// Same window rule as removeRange, but lastIndex and lowerBound grow instead.
			if (location >= firstIndex && location <= lastIndex) {
				lastIndex += length;

				if (location <= lowerBound && location >= upperBound) {
					lowerBound += length;
				}
			}
		}
	}

	/**
	 * Верстает документ.
	 */
	private void relayoutFrom(BlockPosition blockPos) {
		// Full layout that walks up and down from blockPos. It sets the top edge one gap above,
		// the bottom edge two gaps below, and the index bounds that setPosition checks. It always
		// marks layout finished, locks scrolling and refreshes the page control, even with no
		// model.
		LayoutStats.onFullLayout();
		if (layoutModel != null) {
			positionChanged = false;
			BackgroundTask.setLayoutFinished(false);
			AbstractPageRenderer.setInvalidating(true);
			app.postRefresh();

			AbstractLayoutElement item = layoutModel.loadElement(blockPos.getBlockIdx());
			// The upward loop starts at this same block and adds its size back, so after its first
			// pass height equals -offset. For example, offset 30 and size 100 give -130, then -30.
			int height = -blockPos.getBlockOffset() - measureSpan(item, blockPos.getBlockIdx());
			// With gap 800 and three pre-init screens: the top edge sits 800 above, upperBound
			// moves while the climb is under 1600, and firstIndex moves while it is under 2400.
			int topLimit = gap * 1;
			int upperLimit = gap * (getPreInitScreens() - 1);
			int firstLimit = gap * getPreInitScreens();

			// -1 marks a value as unset; values still -1 after the walks are clamped to 0.
			topPosition.setBlockIdx(-1);
			upperBound = -1;
			firstIndex = -1;

			// When the offset is below -gap, the top edge lies in the start block itself at offset
			// gap + offset, and the index bounds are left to the clamps.
			if (blockPos.getBlockOffset() + topLimit < 0) {
				topPosition.setBlockIdx(blockPos.getBlockIdx());
				topPosition.setBlockOffset(topLimit + blockPos.getBlockOffset());
			} else {
				// Walk upwards from the position.
				for (int index = blockPos.getBlockIdx(); index >= 0; index--) {
					AbstractLayoutElement element = layoutModel.loadElement(index);
					if (element != null) {
						int size = measureSpan(element, index);
						height += size;
						// Blocks lying wholly inside the top gap move the edge to their start. A
						// block taller than gap that crosses the limit puts the edge inside it, at
						// height - topLimit.
						if (height < topLimit) {
							topPosition.setBlockIdx(index);
							topPosition.setBlockOffset(0);
						} else {
							if (size > gap && height - size < topLimit) {
								topPosition.setBlockIdx(index);
								topPosition.setBlockOffset(height - topLimit);
							}
							// Bounds name the block above the current one. A height exactly equal
							// to firstLimit neither sets a bound nor stops the walk.
							if (height < upperLimit) {
								upperBound = index - 1;
							} else if (height < firstLimit) {
								firstIndex = index - 1;
							} else if (height > firstLimit) {
								break;
							}
						}
					}
				}
			}

			if (topPosition.getBlockIdx() < 0) {
				topPosition.setBlockIdx(0);
				topPosition.setBlockOffset(0);
			}
			if (upperBound < 0) {
				upperBound = 0;
			}
			if (firstIndex < 0) {
				firstIndex = 0;
			}

			// The downward walk measures from the position's offset; gap 800 with three screens
			// gives limits 1600, 2399 and 3200.
			int bottomHeight = blockPos.getBlockOffset();
			int bottomLimit = gap * 2;
			int lowerLimit = gap * getPreInitScreens() - 1;
			int lastLimit = gap * (getPreInitScreens() + 1);

			// Defaults to the last block, so in a short document the edge and bounds end there.
			bottomPosition.setBlockIdx(layoutModel.getKeyCount() - 1);
			lowerBound = layoutModel.getKeyCount() - 1;
			lastIndex = layoutModel.getKeyCount() - 1;

			// Walk downwards from the position.
			for (int index = blockPos.getBlockIdx(); index < layoutModel.getKeyCount(); index++) {
				AbstractLayoutElement element = layoutModel.loadElement(index);
				if (element != null) {
					int size = measureSpan(element, index);
					bottomHeight += size;
					if (bottomHeight < bottomLimit) {
						bottomPosition.setBlockIdx(index);
						bottomPosition.setBlockOffset(0);
					} else {
						if (size > gap && bottomHeight - size < bottomLimit) {
							bottomPosition.setBlockIdx(index);
							bottomPosition.setBlockOffset(bottomHeight - bottomLimit);
						}
						if (bottomHeight < lowerLimit) {
							// index + 1 can pass the last block; the clamps below pull it back.
							lowerBound = index + 1;
						} else if (bottomHeight < lastLimit) {
							lastIndex = index + 1;
						} else if (bottomHeight > lastLimit) {
							break;
						}
					}
				}
			}

			if (bottomPosition.getBlockIdx() > layoutModel.getKeyCount() - 1) {
				bottomPosition.setBlockIdx(layoutModel.getKeyCount() - 1);
			}
			if (upperBound > layoutModel.getKeyCount() - 1) {
				upperBound = layoutModel.getKeyCount() - 1;
			}
			if (firstIndex > layoutModel.getKeyCount() - 1) {
				firstIndex = layoutModel.getKeyCount() - 1;
			}
			if (lowerBound > layoutModel.getKeyCount() - 1) {
				lowerBound = layoutModel.getKeyCount() - 1;
			}
			if (lastIndex > layoutModel.getKeyCount() - 1) {
				lastIndex = layoutModel.getKeyCount() - 1;
			}
		}

		// This runs even with no model, so anything waiting sees layout as finished.
		BackgroundTask.setLayoutFinished(true);
		scroller.setLocked(true);
		app.getPageControl().updateRenderer();
	}

	private static void applySpanWidth(AbstractLayoutElement item, int width) {
		SpannableText text = item.getSubdocument();
		if (text != null) {
			PictureSpan[] spans = text.getSpans(0, text.length(), PictureSpan.class);
			for (PictureSpan span : spans) {
				span.setAvailWidth(width);
			}
		}
	}

	/**
	 * Верстает документ частично.
	 */
	public void relayoutPartial(BlockPosition blockPos) {
		// Recomputes only the top and bottom edges. The index bounds from the last full layout are
		// reused. It does nothing but mark layout finished when the position did not change or
		// there is no model.
		LayoutStats.onPartialLayout();
		BlockPosition position = new BlockPosition(blockPos.getBlockIdx(), blockPos.getBlockOffset());

		// Only the edges and lastIndex are recomputed; upperBound, lowerBound and firstIndex keep
		// their full-layout values, apart from clamping negatives.
		if (positionChanged && layoutModel != null) {
			positionChanged = false;
			BackgroundTask.setLayoutFinished(false);

			AbstractLayoutElement item = layoutModel.loadElement(position.getBlockIdx());
			int height = -position.getBlockOffset() - measureSpan(item, position.getBlockIdx());
			int topLimit = gap * 1;

			topPosition.setBlockIdx(-1);

			if (position.getBlockOffset() + topLimit < 0) {
				topPosition.setBlockIdx(position.getBlockIdx());
				topPosition.setBlockOffset(topLimit + position.getBlockOffset());
			} else {
				// Unlike the full walk, this stops at the first block that crosses the limit.
				for (int index = position.getBlockIdx(); index >= 0; index--) {
					AbstractLayoutElement element = layoutModel.loadElement(index);
					if (element != null) {
						int size = measureSpan(element, index);
						height += size;
						if (height >= topLimit) {
							if (size > gap && height - size < topLimit) {
								topPosition.setBlockIdx(index);
								topPosition.setBlockOffset(height - topLimit);
							}
							break;
						}
						topPosition.setBlockIdx(index);
						topPosition.setBlockOffset(0);
					}
				}
			}

			if (topPosition.getBlockIdx() < 0) {
				topPosition.setBlockIdx(0);
				topPosition.setBlockOffset(0);
			}
			if (upperBound < 0) {
				upperBound = 0;
			}
			if (firstIndex < 0) {
				firstIndex = 0;
			}

			int bottomHeight = position.getBlockOffset();
			int bottomLimit = gap * 2;

			bottomPosition.setBlockIdx(layoutModel.getKeyCount() - 1);
			// lastIndex falls back to the last block and is not recomputed by this walk.
			lastIndex = layoutModel.getKeyCount() - 1;

			for (int index = position.getBlockIdx(); index < layoutModel.getKeyCount(); index++) {
				AbstractLayoutElement element = layoutModel.loadElement(index);
				if (element != null) {
					int size = measureSpan(element, index);
					bottomHeight += size;
					if (bottomHeight >= bottomLimit) {
						if (size > gap && bottomHeight - size < bottomLimit) {
							bottomPosition.setBlockIdx(index);
							bottomPosition.setBlockOffset(bottomHeight - bottomLimit);
						}
						break;
					}
					bottomPosition.setBlockIdx(index);
					bottomPosition.setBlockOffset(0);
				}
			}

			if (bottomPosition.getBlockIdx() > layoutModel.getKeyCount() - 1) {
				bottomPosition.setBlockIdx(layoutModel.getKeyCount() - 1);
			}
		}

		BackgroundTask.setLayoutFinished(true);
	}

	/**
	 * Подгоняет разметку под нужную страницу по индексу
	 * 
	 */
	public void setPosition(BlockPosition position, DrawBlockRange doc) {
		tracker.acquire();
		synchronized (taskRunner.getLock()) {
			// When both edges lie on block starts, only a change of block index counts as a move;
			// otherwise a change of offset counts too.
			if (bottomPosition.getBlockOffset() == 0 && topPosition.getBlockOffset() == 0) {
				positionChanged = currentPosition.getBlockIdx() != position.getBlockIdx();
			} else {
				positionChanged = !currentPosition.equals(position);
			}

			// Reads as: not dirty, and either the index lies inside the window (above upperBound
			// or firstIndex <= 0, and below lowerBound) or it is the first or last block. With
			// upperBound 3 and lowerBound 10, index 5 takes the partial path and index 12 the full
			// one.
			if (!dirty
					&& ((position.getBlockIdx() > upperBound || firstIndex <= 0) && position.getBlockIdx() < lowerBound
							|| position.getBlockIdx() == 0 || position.getBlockIdx() == layoutModel.getKeyCount() - 1)) {
				relayoutPartial(position);
			} else {
				// Cleared before the full layout, so a markDirty that arrives during it forces
				// another full layout next time.
				dirty = false;
				relayoutFrom(position);
			}

			currentPosition = position;
		}

		tracker.release();
		// Called after the lock is released.
		setListener(doc);
	}

	/*
	 * Установка хендлера для скоуроллера и загрузчика
	 */
	public void setHandler(Handler handler) {
		scroller.setHandler(handler);
		taskRunner.setHandler(handler);
	}

	public void setLayoutModel(ElementList model) {
		synchronized (taskRunner.getLock()) {
			layoutModel = model;

			// model must not be null here; the edges cover the whole document until the first
			// layout.
			topPosition.setBlockIdx(0);
			bottomPosition.setBlockIdx(layoutModel.getKeyCount() - 1);
		}
	}

	public void insertMarked(Integer positionI) {
		// Existing positions are shifted first, so the new mark is not moved by its own insertion.
		insertRange(positionI, 1);
		synchronized (taskRunner.getLock()) {
			markedPositions.add(positionI);
		}
	}

	public void setListener(DrawBlockRange range) {
		taskRunner.setResult(range);
	}

	public void setScrollLocked(boolean locked) {
		scroller.setLocked(locked);
	}

	public void deactivate() {
		active = false;
	}

	public void addSelected(int position) {
		if (!markedPositions.contains(position)) {
			markedPositions.add(position);
		}
	}

	public int getFirstIndex() {
		return firstIndex;
	}

	public void setGap(int width) {
		// Takes effect at the next relayout.
		gap = width;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void removeAt(int position) {
		removeRange(position, 1);
	}

	public BlockPosition getTopPosition() {
		return topPosition;
	}

	public void addMarkedPosition(int location) {
		markedPositions.add(location);
	}

	public BlockPosition getBottomPosition() {
		return bottomPosition;
	}

	public TreeSet getSpanPositions() {
		// Returns the live set, which is replaced on each insert or removal.
		return spanPositions;
	}

	public ElementList getLayoutModel() {
		return layoutModel;
	}

	public TreeSet getMarkedPositions() {
		return markedPositions;
	}

	public void markDirty() {
		// Forces the next setPosition into relayoutFrom.
		dirty = true;
	}

	public void addSpanPosition(int position) {
		// Only positions whose object is a layout element are tracked.
		if ((layoutModel.loadObject(position) instanceof AbstractLayoutElement) && !spanPositions.contains(position)) {
			spanPositions.add(position);
		}
	}
}
