package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

public class DrawingBulletSpan extends IndentSpan implements Sizable {
	private int gapWidth;
	private int bulletSize;
	private int bulletColor;
	private String spanText = null;
	private int bulletOffset;
	private int fontSize;

	/**
	 * Creates a bullet span with the specified options
	 * 
	 * @param gapWidth
	 *            Width of the gap in pixels between the bullet and the text.
	 * @param bulletColor
	 *            Color for the bullet.
	 */
	public DrawingBulletSpan(int gapWidth, int bulletColor, String spanText,
			int bulletSize, int bulletOffset, int fontSize) {
		super();
		this.gapWidth = gapWidth;
		this.bulletSize = bulletSize;
		this.bulletColor = bulletColor;
		this.spanText = spanText;
		this.bulletOffset = bulletOffset;
		this.fontSize = fontSize;
	}

	@Override
	public int getLeadingMargin(boolean first) {
		// The margin is a fixed 6 px plus the gap and does not depend on the bullet size.
		return 6 + gapWidth;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
			int baseline, int bottom, CharSequence text, int start, int end,
			boolean first, TextLayout layout) {
		// Draws only on the first line of a paragraph that has a non-empty range.
		if (start != end && first) {
			int oldColor = p.getColor();
			float oldSize = p.getTextSize();
			p.setColor(bulletColor);
			float s = fontSize;
			// bulletSize is a percentage of fontSize. For example, fontSize 20 with bulletSize 150
			// gives 30.
			p.setTextSize(bulletSize * s / 100.0f);

			// The line is found by an exact match on its baseline.
			int start2 = findLineIndexInLayout(layout, baseline);
			int end2 = start2;
			int leftOffset = 0;
			// a non-zero paragraph direction places the bullet relative to the line offset
			if (layout.getLineParagraphDirection(start2) != 0) {
				float offsetX = layout.getLineOffsetX(end2);
				// Example: a line offset of 100 with a gap of 10 puts the bullet at 80 before
				// bulletOffset is added.
				leftOffset = (int) offsetX - gapWidth * 2;
			}
			// Bullets above 150% drop by half the font size. All others drop by 2 px.
			c.drawText(spanText, leftOffset + bulletOffset, baseline
					+ (bulletSize > 150 ? fontSize / 2 : 2), p);
			// Restores the paint to the size and color it had before the call.
			p.setTextSize(oldSize);
			p.setColor(oldColor);
		}
	}

	/**
	 * Same drawing as the TextLayout overload, but with the platform Layout, where the decision is
	 * based on alignment.
	 */
	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top,
			int baseline, int bottom, CharSequence text, int start, int end,
			boolean first, Layout layout) {
		if (start != end && first) {
			int oldColor = p.getColor();
			float oldSize = p.getTextSize();
			p.setColor(bulletColor);
			float s = fontSize;
			p.setTextSize(bulletSize * s / 100.0f);

			int start2 = findLineIndex(layout, baseline);
			int end2 = start2;
			int leftOffset = 0;
			// any alignment other than normal places the bullet relative to the line's left edge
			if (layout.getParagraphAlignment(start2) != Layout.Alignment.ALIGN_NORMAL) {
				float offsetX = layout.getLineLeft(end2);
				leftOffset = (int) offsetX - gapWidth * 2;
			}
			c.drawText(spanText, leftOffset + bulletOffset, baseline
					+ (bulletSize > 150 ? fontSize / 2 : 2), p);
			p.setTextSize(oldSize);
			p.setColor(oldColor);
		}
	}

	/**
	 * Linear scan over all lines. Returns -1 when no line has this baseline.
	 */
	private int findLineIndex(Layout layout, int baseline) {
		int result = -1;
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineBaseline = layout.getLineBaseline(i);
			if (baseline == lineBaseline) {
				result = i;
				break;
			}
		}
		return result;
	}

	private int findLineIndexInLayout(TextLayout layout, int baseline) {
		int result = -1;
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineBaseline = layout.getLineBaseline(i);
			if (baseline == lineBaseline) {
				result = i;
				break;
			}
		}
		return result;
	}

	@Override
	public Object clone() {
		return null;
	}

	@Override
	public void setIntValue(int value) {
	}

	@Override
	public void setFloatValue(float value) {
	}

}
