/*
 * Tracks which SlideView children of a container overlap a visible rectangle and which one is
 * current. Bounds callbacks scan the children top to bottom into a first and last index;
 * updateVisibleRange compares that span with the stored one and reports newly visible indices
 * through onRangeStart and no longer visible ones through onEnd, while updateCurrentSlide tells
 * the LevelSetter only when the current index changes. The stored span starts empty (0 to -1), so
 * the first report covers the whole visible span.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.qo.android.quickpoint.SlideView;

public class SlideVisibilityTracker implements RectChangeListener
{
	private LevelSetter listener;
	private int firstVisible = 0;
	private int lastVisible = -1;
	private int currentSlide = -1;
	private ViewGroup container;
	private IntPairListener rangeListener;

	public SlideVisibilityTracker(ViewGroup container)
	{
		this.container = container;
	}

	/**
	 * Example: moving from 2..5 to 4..7 calls onEnd(2, 3) and onRangeStart(6, 7); from the empty
	 * 0..-1 to 0..2 only onRangeStart(0, 2). The stored span is updated even with no range
	 * listener.
	 */
	private void updateVisibleRange(int first, int last)
	{
		if (rangeListener != null)
		{
			if (firstVisible < first)
			{
				int start = firstVisible;
				int end = Math.min(lastVisible, first - 1);
				rangeListener.onEnd(start, end);
			}
			if (lastVisible > last)
			{
				int start = Math.max(last + 1, firstVisible);
				int end = lastVisible;
				rangeListener.onEnd(start, end);
			}

			if (firstVisible > first)
			{
				int start = first;
				int end = Math.min(firstVisible - 1, last);
				rangeListener.onRangeStart(start, end);
			}
			if (lastVisible < last)
			{
				int start = Math.max(lastVisible + 1, first);
				int end = last;
				rangeListener.onRangeStart(start, end);
			}
		}

		firstVisible = first;
		lastVisible = last;
	}

	private void updateCurrentSlide(int index)
	{
		if (currentSlide != index && listener != null)
		{
			listener.setLevel(index);
		}
		currentSlide = index;
	}

	public void setCurrentSlide(int index)
	{
		// Collapses the span to one slide, so going from 2..4 to 6 reports onEnd(2, 4) and
		// onRangeStart(6, 6).
		updateVisibleRange(index, index);
		updateCurrentSlide(index);
	}

	public void setListener(LevelSetter listener)
	{
		this.listener = listener;
	}

	@Override
	public void onBoundsChanged(Rect rect)
	{
		int start = rect.top;
		int end = rect.bottom;
		int first = container.getChildCount();
		int last = -1;
		for (int i = 0; i < container.getChildCount(); i++)
		{
			View child = container.getChildAt(i);
			if (child instanceof SlideView && child.getBottom() > start)
			{
				if (child.getTop() < end)
				{
					first = Math.min(first, i);
					last = Math.max(last, i);
				}
				else
				{
					// Stops at the first slide starting at or below the bottom edge, which relies
					// on the children being laid out top to bottom.
					break;
				}
			}
		}

		// If more slides overlap than the rectangle's height holds in first-child heights,
		// rect.top is moved in place, down to the next slide's top or up by the gap below the
		// second-to-last slide, whichever is smaller; height 1000 over 400-pixel slides allows 3.
		if (container.getChildCount() > 0 && (int) Math.ceil(rect.height() / (float) container.getChildAt(0).getHeight()) < last + 1 - first)
		{
			int diff1 = container.getChildAt(first + 1).getTop() - rect.top;
			int diff2 = rect.bottom - container.getChildAt(last - 1).getBottom();
			rect.top += diff1 < diff2 ? diff1 : -diff2;
		}
	}

	@Override
	public void onBoundsChangedAnimated(Rect rect, boolean notifyRange)
	{
		int start = rect.top;
		int end = rect.bottom;
		// The current slide is the last one straddling the vertical middle; when none does, the
		// current index is kept.
		int mid = start + (end - start) / 2;

		int first = container.getChildCount();
		int last = -1;
		int level = currentSlide;

		for (int i = 0; i < container.getChildCount(); i++)
		{
			View child = container.getChildAt(i);

			if (child instanceof SlideView)
			{
				if (child.getTop() < mid && child.getBottom() > mid)
				{
					level = i;
				}

				// Padding is trimmed, so a slide counts as visible only when its padded content
				// overlaps the rectangle.
				if (child.getBottom() - child.getPaddingBottom() > start)
				{
					if (child.getTop() + child.getPaddingTop() < end)
					{
						first = Math.min(first, i);
						last = Math.max(last, i);
					}
					else
					{
						break;
					}
				}
			}

		}

		if (container.getChildCount() > 0)
		{
			// Within 20 pixels of either end, the first or last child becomes current regardless
			// of the middle test.
			if (start + container.getTop() < 20)
			{
				level = 0;
			}
			if (container.getBottom() - end < 20)
			{
				level = container.getChildCount() - 1;
			}

		}

		if (notifyRange)
		{
			updateVisibleRange(first, last);
		}

		updateCurrentSlide(level);
	}

	public void setRangeListener(IntPairListener listener)
	{
		rangeListener = listener;
	}

}
