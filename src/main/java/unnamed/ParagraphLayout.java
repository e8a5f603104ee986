package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Pagination that sizes elements by paragraph, using the paragraph starts marked in the page's
 * draw array.
 */
public class ParagraphLayout extends AbstractPagination {

	public ParagraphLayout(PageControl i, int j, BlockPosition selpos, LayoutController dbg) {
		super(i, j, selpos, dbg);
	}

	/**
	 * Returns the free space left on the line after the elements from the
	 * start of the paragraph up to the given element.
	 * @param pindex
	 * @param metrics
	 * @param lindex
	 * @return
	 */
	private int getTrailingSpace(int pindex, PageMetrics metrics, int lindex) {
		// Sums the heights back to the element that starts the paragraph. It stops at index 0 even
		// if no start is found.
		int sum = getDocument().loadElement(pindex).getHeightForZoom(getSheet().getZoom());

		while (pindex > 0 && !computeExtent(pindex)) {
			pindex--;
			sum += getDocument().loadElement(pindex).getHeightForZoom(getSheet().getZoom());
		}

		// how much free space is left
		int p = metrics.getAvailableHeight(lindex) - sum;

		// Clamped to 0 when the paragraph is taller than the line's height.
		return (p < 0) ? 0 : p;
	}

	/**
	 * Returns the height of the element, including its paragraph spacing.
	 */
	@Override
	public int getSize(int i) {
		AbstractLayoutElement ip = getDocument().loadElement(i);
		//
		int lindex = findLineIndex(i);
		PageMetrics metrics = pageControl.getPageMetrics(i);

		int down = ip.getHeightForZoom(getSheet().getZoom());

		// Space before, plus 3, is added only to the element that starts a paragraph.
		if (computeExtent(i)) {
			down += metrics.computeTopHeight(lindex) + 3;
		}

		if (i < getDocument().getKeyCount()) {
			// Space after goes on the element before the next paragraph start, or on the last
			// element.
			boolean withBottomSpace = (i < getDocument().getKeyCount() - 1) ? computeExtent(i + 1) : false;
			withBottomSpace = withBottomSpace || (i == getDocument().getKeyCount() - 1);

			if (withBottomSpace) {
				down += metrics.computeBottomHeight(lindex) + 3;

				down += getTrailingSpace(i, metrics, lindex);

			}
		}

		return down;
	}

	/**
	 * Returns the height of the elements before the given one, back to the
	 * start of their paragraph.
	 * */
	@Override
	public int getSizeFor(boolean up, int i) {
		int amount = 0;

		if (!up) {
			// Starts at i - 1 and includes the start element's own height. With up true the result
			// is always 0.
			for (; --i >= 0;) {
				AbstractLayoutElement ip = getDocument().loadElement(i);

				// it is not possible that ip can be null, but just in case
				if (ip != null) {
					amount += ip.getHeightForZoom(getSheet().getZoom());
				}

				// stop at the element that starts the paragraph
				if (ip != null && computeExtent(i)) {
					break;
				}
			}
		}

		return amount;
	}

	/**
	 * Determines whether the given element starts a paragraph in the draw array.
	 * 
	 * @param index
	 *            paragraph index
	 * @return true if the element starts a paragraph
	 */
	protected boolean computeExtent(int index) {
		return pageControl.getDrawArray().containsIndex(index);
	}

	/**
	 * Returns the index of the draw array line holding the given element.
	 * 
	 * @param i
	 */
	public int findLineIndex(int i) {
		int lindex;
		for (lindex = 0; lindex < pageControl.getDrawArray().getIndexCount(); lindex++) {
			// the line starts at this element
			if (pageControl.getDrawArray().getIndexAt(lindex) == i) {
				break;
			}

			// the line is after this paragraph element
			if (pageControl.getDrawArray().getIndexAt(lindex) > i) {
				lindex -= 1;
				break;
			}

		}
		if (lindex >= pageControl.getDrawArray().getIndexCount()) {
			lindex = pageControl.getDrawArray().getIndexCount() - 1;
		}

		return lindex;
	}

}
