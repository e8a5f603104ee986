/*
 * Leading-margin span that draws a bullet string in its own color on a paragraph's first line, for
 * either an Android Layout or a TextLayout. Both draw methods scale the text size from the stored
 * font size and bullet size. They shift x by the bullet offset and, for non-default alignment, by
 * the line's left edge, then draw just below the baseline.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

/**
 * The span it always put at the bullet positions
 *
 */
public class PptBulletSpan extends IndentSpan implements Sizable {

	/**
	 * Linear search for the line whose baseline equals the given y; returns -1 when no line
	 * matches.
	 */
	private int getLineIndexForPosition(TextLayout layout, int bottom) {
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineBase = layout.getLineBaseline(i);
			if (bottom == lineBase) {
				return i;
			}
		}
		return -1;
	}
	
	private int getLineIndexForBaseline(Layout layout, int bottom) {
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineBase = layout.getLineBaseline(i);
			if (bottom == lineBase) {
				return i;
			}
		}
		return -1;
	}
	
	private int _gapWidth;
	private int _bulletSize;
	private int _bulletColor;
	private int _fontSize;
	private int _bulletOffset; 
	
	@Override
	public void setFloatValue(float value) {
	}

	@Override
	public void setIntValue(int value) {
	}
	
	private String spanText = null;

	public PptBulletSpan() {
	}
	
	/**
	 * @param gapWidth Width of bullet margin
	 * @param bulletColor Bullet color
	 */
	public PptBulletSpan(int gapWidth, int bulletColor, String text, int bulletSize, int bulletOffset, final int pointSize) {
		_gapWidth = gapWidth;
		_bulletSize = bulletSize;
		_bulletColor = bulletColor;
		spanText = text;
		_bulletOffset = bulletOffset;
		_fontSize = pointSize;
	}
	
	@Override
	public int getLeadingMargin(boolean first) {
		// The same margin is reserved on every line, first or not: the gap width plus 6.
		return _gapWidth + 6;
	}

	@Override
	public Object clone() {
		return null;
	}

	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
			int top, int baseline, int bottom, CharSequence text, int start,
			int end, boolean first, Layout layout) {
		// Draws only once per paragraph, on its first non-empty line.
		if (start == end || !first) {
            return;
        }
        int entryColor = p.getColor();
        float entryTextSize = p.getTextSize();
        p.setColor(_bulletColor);
        int xShift = 0;
        // The paint's color and text size are restored afterwards to the values they had on entry.
        float oldTextSize = _fontSize;
        // The size scales as bullet size over 70, or over 110 when the bullet size is above 120:
        // font 20 with bullet size 100 gives about 28.6, and with 130 about 23.6.
        float newTextSise = (float)_bulletSize * oldTextSize / (_bulletSize > 120 ? 110 : 70);
        p.setTextSize(newTextSise);
        if (_bulletOffset > 0) {
        	// A positive offset moves the bullet right by the offset minus 5; zero or less leaves
        	// xShift at 0.
        	xShift = _bulletOffset - 5;
		}
        int lineIndex = getLineIndexForBaseline(layout, baseline);
        int alignShift = 0;
        if (layout.getParagraphAlignment(lineIndex) != Layout.Alignment.ALIGN_NORMAL) {
        	float leftX = layout.getLineLeft(lineIndex);
        	// For centred or opposite alignment, the bullet follows the line's left edge, pulled
        	// back by twice the gap.
        	alignShift = (int)leftX - _gapWidth * 2;
        }
        // Bullets larger than size 150 sit half the font size below the baseline; all others sit 2
        // below it.
        c.drawText(spanText, xShift + alignShift, (_bulletSize > 150 ? _fontSize/2 : 2) +  baseline, p);
        p.setTextSize(entryTextSize);
        p.setColor(entryColor);
	}


	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
			int top, int baseline, int bottom, CharSequence text, int start,
			int end, boolean first, TextLayout layout) {
        if (start == end || !first) {
            return;
        }

        p.setColor(_bulletColor);
        int xShift = 0;
        float oldTextSize = _fontSize;
        float newTextSise = (float)_bulletSize * oldTextSize / (_bulletSize > 120 ? 110 : 70);
        p.setTextSize(newTextSise);
        if (_bulletOffset > 0) {
        	xShift = _bulletOffset - 5;
		}
        int lineIndex = getLineIndexForPosition(layout, baseline);
        int alignShift = 0;
        if (layout.getLineParagraphDirection(lineIndex) != 0) {
        	float leftX = layout.getLineOffsetX(lineIndex);
        	alignShift = (int)leftX - _gapWidth * 2;
        }
        c.drawText(spanText, xShift + alignShift, (_bulletSize > 150 ? _fontSize/2 : 2) +  baseline, p);
        // The text size is set back to the stored font size, while the paint keeps the bullet
        // color.
        p.setTextSize(oldTextSize);	
	}
}
