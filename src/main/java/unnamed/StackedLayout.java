/*
 * Stacks child layout elements vertically. The height is a base height plus each child's height at
 * the content width, cached until that width changes. Clipping is split between the children at
 * the top and bottom edges. applyStyle keeps a cursor (first visible child, the upOffset it was
 * computed for, and the offset inside that child) and steps it child by child when upOffset
 * changes. It then styles children from the cursor until the requested height is covered. Zoom,
 * layout and top-kept clipping put the cursor back on the first child.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

import java.util.ArrayList;

/**
 * Layout for block-type elements. These layouts are
 * stacked one on top of the other - an object is added
 * as the next layout element on the vertical axis.
 * 
 */
public abstract class StackedLayout extends CompositeLayoutElement {

  /**
   * Index of the child at the top of the visible area.
   */
  protected int m_currentUpIndex;

  /**
   * The upOffset the cursor was last computed for.
   */
  protected int m_currentUpOffset;

  /**
   * Offset of the visible top within the cursor child. It gets non-positive values when the cursor
   * moves to another child; otherwise it is shifted by the upOffset difference.
   */
  protected int m_currentInternalUpOffset;

  /**
   * Complete constructor.
   */
  public StackedLayout() {
    super();
  }

  /**
   * Minimal constructor.
   * 
   * @param host The document host.
   */
  public StackedLayout(DocumentHost host) {
    super(host);
  }

  /*
   * Obares pokazivace na prvi vidiljiv objekat.
   */
  private void resetUpPosition() {
    m_currentUpIndex = 0;
    m_currentUpOffset = 0;
    m_currentInternalUpOffset = 0;
  }

  @Override
  public int layoutWidth(int widthToFit, boolean keepSameHeight) {
    // Recomputes only when the content width differs from the cached m_widthToFit or no height is
    // cached yet (m_height == -1); otherwise the cached height is returned.
    final int defAdjust = getContentWidth(widthToFit);
    if (m_widthToFit != defAdjust || m_height == -1) {
      // Child heights change with the width, so the offsets the cursor holds would no longer
      // match.
      resetUpPosition();
      
      int height = getBaseHeight();

      // A non-positive width is raised to 1; e.g. a content width of -5 lays every child out at
      // width 1.
      int width = defAdjust <= 0 ? 1 : defAdjust;

      for (AbstractLayoutElement sizeElement : (ArrayList<AbstractLayoutElement>) m_content) {
        height += sizeElement.layoutWidth(width, keepSameHeight);
      }

      m_widthToFit = width;
      m_height = height;
    }
    return m_height;
  }

  protected abstract int getBaseHeight();
  
  protected abstract int getContentWidth(int widthToFit);

  @Override
  public void setZoom(final float zoomFactor) {
    super.setZoom(zoomFactor);
    resetUpPosition();
  }

  /**
   * Clips the content at the top and at the bottom by the given offsets.
   */
  @Override
  public void setClipping(int topOffset, int bottomOffset, boolean keepTop) {
    // With both offsets zero, the final loop unclips every child.
    if (topOffset != 0 || bottomOffset != 0) {
      int i = 0;
      int totalHeight = 0;
      int topClip = 0;
      while (i < m_content.size()) {
        AbstractLayoutElement sizeElement =
          (AbstractLayoutElement) m_content.get(i);
        int height = sizeElement.getHeight();
        // Walks down from the first child until the running height reaches topOffset. That child
        // gets the remaining top clip, floored at 0, and earlier children get none.
        if (totalHeight + height >= topOffset) {
          // Example: heights 100, 200, 150 and topOffset 250. The first child only reaches 100, so
          // the second (100 + 200 >= 250) gets top clip 150 and i stays 1.
          int offset = topOffset - totalHeight;
          topClip = offset < 0 ? 0 : offset;
          sizeElement.setClipping(topClip, 0, keepTop);
          break;
        }
        sizeElement.setClipping(0, 0, keepTop);
        i++;
        totalHeight += height;
      }

      // Walks up from the last child the same way for bottomOffset. The child at index i is given
      // topClip again, so it keeps its top clip. With the heights above and bottomOffset 100, the
      // last child (150 >= 100) gets bottom clip 100.
      int j = m_content.size() - 1;
      int bottomHeight = 0;
      while (j >= 0) {
        AbstractLayoutElement sizeElement =
          (AbstractLayoutElement) m_content.get(j);
        int height = sizeElement.getHeight();
        if (bottomHeight + height >= bottomOffset) {
          int offset = bottomOffset - bottomHeight;
          sizeElement.setClipping(j == i ? topClip : 0, offset < 0 ? 0 : offset, keepTop);
          break;
        }
        sizeElement.setClipping(j == i ? topClip : 0, 0, keepTop);
        j--;
        bottomHeight += height;
      }

      // With keepTop, the next applyStyle starts its cursor from the first child.
      if (keepTop) {
        resetUpPosition();
      }
      return;
    }
    for (AbstractLayoutElement sizeElement : (ArrayList<AbstractLayoutElement>) m_content) {
      sizeElement.setClipping(0, 0, keepTop);
    }
  }

  @Override
  public void applyStyle(
    int assignedWidth,
    boolean keepTop,
    boolean lastPage,
    int upOffset,
    int heightToFit,
    boolean inSelection,
    boolean allSelected) {
    // Null or empty content is left unstyled.
    if (m_content != null && m_content.size() != 0) {
      int currentHeightToFit = layoutWidth(assignedWidth, keepTop);
      // A larger upOffset moves the cursor back toward earlier children and a smaller one forward
      // toward later children. A change that stays inside the current child only shifts the
      // internal offset.
      if (upOffset > m_currentUpOffset) {
        if (upOffset > m_currentUpOffset - m_currentInternalUpOffset) {
          // Example: cursor offset 0, internal -30, upOffset 50. Since 50 > 30, remaining = 50 - 0
          // - 30 = 20; a previous child of height 100 absorbs it, giving internal 20 - 100 = -80
          // and offset 50.
          int remainingHeightChange =
            upOffset - m_currentUpOffset + m_currentInternalUpOffset;

          // If no earlier child absorbs the change, none of the cursor fields are updated.
          for (int i = m_currentUpIndex - 1; i >= 0; i--) {
            AbstractLayoutElement sizeElement =
              (AbstractLayoutElement) m_content.get(i);
            if (remainingHeightChange <= sizeElement.getHeight()) {
              m_currentUpIndex = i;
              m_currentInternalUpOffset =
                remainingHeightChange - sizeElement.getHeight();
              m_currentUpOffset = upOffset;
              break;
            } else {
              remainingHeightChange -= sizeElement.getHeight();
            }
          }
        } else {
          m_currentInternalUpOffset += upOffset - m_currentUpOffset;
          m_currentUpOffset = upOffset;
        }
      } else if (upOffset < m_currentUpOffset) {
        if (upOffset < m_currentUpOffset - ((AbstractLayoutElement) m_content
          .get(m_currentUpIndex)).getHeight() -
          m_currentInternalUpOffset) {
          // Example: offset 50, internal -80, current child height 100, so the threshold is 50 -
          // 100 + 80 = 30. For upOffset 20, remaining = 10; the next child becomes the cursor with
          // internal -10 and offset 20.
          int remainingHeightChange = m_currentUpOffset -
            ((AbstractLayoutElement) m_content.get(m_currentUpIndex))
              .getHeight() -
            m_currentInternalUpOffset - upOffset;

          // If no later child absorbs the change, none of the cursor fields are updated.
          for (int i = m_currentUpIndex + 1; i < m_content.size(); i++) {
            AbstractLayoutElement sizeElement =
              (AbstractLayoutElement) m_content.get(i);
            if (remainingHeightChange <= sizeElement.getHeight()) {
              m_currentUpIndex = i;
              m_currentInternalUpOffset = -remainingHeightChange;
              m_currentUpOffset = upOffset;
              break;
            } else {
              remainingHeightChange -= sizeElement.getHeight();
            }
          }
        } else {
          m_currentInternalUpOffset += upOffset - m_currentUpOffset;
          m_currentUpOffset = upOffset;
        }
      }

      int totalHeightChange = m_currentInternalUpOffset;
      // The limit is currentHeightToFit - heightToFit + upOffset. Example: internal 0, children
      // 100 and 200, limit 250. The first child gets heightToFit 0. The second overshoots (300 >
      // 250) and gets 50. Any next child breaks the loop, since 300 > 250.
      int remainingHeightChange =
        currentHeightToFit - heightToFit + upOffset -
          m_currentInternalUpOffset;
      for (int i = m_currentUpIndex; i < m_content.size(); i++) {
        AbstractLayoutElement sizeElement =
          (AbstractLayoutElement) m_content.get(i);
        int defAdjust = getContentWidth(assignedWidth);
        int height = sizeElement.layoutWidth(defAdjust <= 0 ? 1 : defAdjust, keepTop);
        if (totalHeightChange > currentHeightToFit - heightToFit + upOffset) {
          break;
        }

        // A child is styled as selected only when inSelection is set and its index equals the
        // search's element index inside the cell.
        boolean contStream =
          inSelection ? Quickword.getInstance().scheduleFinish().getCellIndex() == i : false;
        remainingHeightChange -= height;
        // Only the cursor child receives the internal offset as its upOffset.
        sizeElement.applyStyle(
          defAdjust <= 0 ? 1 : defAdjust,
          keepTop,
          lastPage,
          i == m_currentUpIndex ? m_currentInternalUpOffset : 0,
          totalHeightChange + height > currentHeightToFit - heightToFit +
            upOffset ? -remainingHeightChange : 0,
          contStream, allSelected);

        totalHeightChange += height;
      }
    }
  }

  /** Passes the layout on to each stacked element. */
  @Override
  public void layoutAt(int x, int y, boolean layoutChanged) {
    // Every child receives the same x and y; no vertical offset is added here.
    for (AbstractLayoutElement sizeElement : (ArrayList<AbstractLayoutElement>) m_content) {
      sizeElement.layoutAt(x, y, layoutChanged);
    }
  }

  @Override
  public void layout() {
    // Runs after the superclass layout, so applyStyle walks from the first child again.
    super.layout();
    resetUpPosition();
  }
}
