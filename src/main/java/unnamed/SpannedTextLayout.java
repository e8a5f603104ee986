/*
 * Measures and draws a range of spanned text, passing a null canvas to mean measure-only. drawText
 * and measureSpanned both go through drawSpanRange, which cuts the range at span transitions and
 * sums the results of drawSpanRun for each run. drawSpanRun either hands a run to a
 * ReplacementSpan or applies character styles and any TextSpans overlays to a working paint. It
 * then draws or measures the text whole, or word by word with a fixed width per space for
 * justification. Each TextSpans keeps a current index: drawSpanRange sets it on entry and
 * drawSpanRun moves it forward as runs pass span ends.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;

public class SpannedTextLayout {

	private static float drawSpanRange(Canvas canvas, SpannableText text,
			int start, int end, int direction, boolean hasTabOrEmoji, float x, int top, int y, int bottom,
			Paint.FontMetricsInt fm, TextPaint paint, TextPaint workPaint,
			boolean needWidth, int contentStart, TextSpans[] textSpans,
			int justifyFlag, LineInfo lineInfo, boolean lastSpanRange) {
		// Without a canvas only widths matter, so runs split only where metric-affecting spans
		// change. With a canvas, a boundary of any character style starts a new run.
		Class<?> textSegmentClass = canvas == null ? MetricAffectingSpan.class : CharacterStyle.class;
		boolean inTable = false;
		boolean justify = false;
		float justifyWidth = -1.0f;
		float currentX = x;
		int ascent = 0, descent = 0, top2 = 0, bottom2 = 0;

		// Points each TextSpans at its first span overlapping [start, end), so the per-run code
		// starts from the right span. If none overlaps, the index is left as it was.
		if(textSpans!= null && textSpans.length != 0) {
			for (int i = 0; i < textSpans.length; i++) {
				for (int j = 0; j < textSpans[i].getSpanCount(); j++) {
					if (textSpans[i].overlapsAt(start, end, j)) {
						textSpans[i].setIndex(j);
						break;
					}
				}
			}
		}

		ArrayList<?> justifySpaceIndices = null;
		if (lineInfo != null) {
			justifyWidth = lineInfo.perSpace;
			justifySpaceIndices = lineInfo.spaces;
			// When the range holds a ReplacementSpan, inTable is set, and drawSpanRun then draws
			// text whole and never spreads words.
			inTable = hasReplacementSpan(text, start, end);
		}
		
		// When this flag is true, drawSpanRun draws or measures runs whole instead of spacing
		// words by justifyWidth. That applies to the last range, to a range reaching the end of
		// the text, and to any text that contains a newline.
		if (lastSpanRange) {
			justify = true;
		} else {
			justify = end >= text.length() - 1 || text.toString().contains("\n");
		}

		int spanStart = start;
		int spanEnd;
		while (spanStart < end) {
			spanEnd = text.nextSpanTransition(spanStart, end, textSegmentClass);

			float spanWidth = drawSpanRun(canvas, text, spanStart, spanEnd,
					direction, hasTabOrEmoji, currentX, top, y, bottom, fm, paint, workPaint,
					(needWidth || spanEnd != end), textSpans,
					justifyWidth, inTable, justifySpaceIndices, justify, justifyFlag);
			currentX += spanWidth;
			// The line metrics are the union of all runs: the most negative ascent and top and the
			// largest descent and bottom. Each starts at 0.
			if (fm != null) {
				if (fm.ascent < ascent)
					ascent = fm.ascent;
				if (fm.descent > descent)
					descent = fm.descent;

				if (fm.top < top2)
					top2 = fm.top;
				if (fm.bottom > bottom2)
					bottom2 = fm.bottom;
			}
			spanStart = spanEnd;
		}

		if (fm != null) {
			// An empty range draws no run, so the metrics come from the base paint.
			if (end == start) {
				paint.getFontMetricsInt(fm);
			} else {
				fm.ascent = ascent;
				fm.descent = descent;
				fm.top = top2;
				fm.bottom = bottom2;
			}
		}

		// Returns the net advance, which is negative when runs were laid out right to left.
		return currentX - x;
	}

	/**
	 * Measures the text with each space counted as charWidth instead of its font width. For "ab
	 * cd" the result is width("ab") + charWidth + width("cd"). A trailing space still adds
	 * charWidth.
	 */
	private static float measureWordSegments(TextPaint workPaint,
			float charWidth, CharSequence charSequence, int segmentStart,
			int segmentEnd) {
		float width = 0;

		String segment = charSequence.subSequence(segmentStart, segmentEnd)
				.toString();

		if (segment.contains(" ")) {
			int spacePos;
			while (true) {
				spacePos = segment.indexOf(" ");

				if (spacePos != -1) {
					float wordWidth = workPaint.measureText(segment, 0, spacePos);
					segment = segment.substring(spacePos + 1);
					width += charWidth + wordWidth;
				} else {
					if (segment.length() != 0)
						width += workPaint.measureText(segment, 0,
								segment.length());
					break;
				}
			}
		} else {
			width = workPaint.measureText(charSequence, segmentStart,
					segmentEnd);
		}

		return width;
	}

	/**
	 * Draws word by word, advancing x by each word plus spaceWidth. Each word's background also
	 * covers the space after it. Without a space, the whole charSequence range is drawn at once.
	 */
	private static float drawWordSegments(Canvas canvas, SpannableText spannedText,
			int segmentStart, int segmentEnd, float x, int top, int y,
			int bottom, TextPaint workPaint, float spaceWidth,
			CharSequence charSequence, int charSegmentStart, int charSegmentEnd) {
		float width = 0;
		String segment = spannedText.subSequence(segmentStart, segmentEnd)
				.toString();

		if (segment.contains(" ")) {
			int spacePos;
			while (true) {
				spacePos = segment.indexOf(" ");

				if (spacePos != -1) {
					float wordWidth = workPaint.measureText(segment, 0,
							spacePos);
					drawBackground(canvas, workPaint, x, wordWidth + spaceWidth,
							top, bottom);
					canvas.drawText(segment, 0, spacePos, x, y
							+ workPaint.baselineShift, workPaint);
					segment = segment.substring(spacePos + 1);
					width += wordWidth + spaceWidth;
					x += wordWidth + spaceWidth;
				} else {
					if (segment.length() != 0) {
						float wordWidth = workPaint.measureText(segment, 0,
								segment.length());
						drawBackground(canvas, workPaint, x, wordWidth, top,
								bottom);
						canvas.drawText(segment, 0, segment.length(), x, y
								+ workPaint.baselineShift, workPaint);

						width += wordWidth;
					}
					break;
				}
			}
		} else {
			float wordWidth = workPaint.measureText(charSequence,
					charSegmentStart, charSegmentEnd);
			drawBackground(canvas, workPaint, x, wordWidth, top, bottom);
			canvas.drawText(charSequence, charSegmentStart, charSegmentEnd, x, y
					+ workPaint.baselineShift, workPaint);
			width = wordWidth;
		}

		return width;
	}

	private static float drawSpanRun(Canvas canvas, SpannableText spannedText, int start,
			int end, int direction, boolean hasTabOrEmoji, float x, int top, int y, int bottom,
			Paint.FontMetricsInt fm, TextPaint paint, TextPaint workPaint,
			boolean needWidth, TextSpans[] textSpans,
			float justifyWidth, boolean inTable, ArrayList<?> justifySpaceIndices,
			boolean justify, int justifyFlag) {
		CharacterStyle[] characterStyle = canvas != null ? spannedText.getSpans(
				start, end, CharacterStyle.class) : spannedText.getSpans(start,
				end, MetricAffectingSpan.class);
		ReplacementSpan replacementSpan = null;
		// Background and baseline shift are cleared before copying, so values left by an earlier
		// run cannot leak into this one; spans then change only workPaint.
		paint.bgColor = 0;
		paint.baselineShift = 0;
		workPaint.set(paint);

		float w = 0;
		int color = 0;

		if (characterStyle.length > 0) {
			for (int i = 0; i < characterStyle.length; i++) {
				CharacterStyle cs = characterStyle[i];

				// If several ReplacementSpans overlap, the last one wins. The last HyperlinkSpan's
				// color likewise overrides later run colors.
				if (cs instanceof ReplacementSpan) {
					replacementSpan = (ReplacementSpan) cs;
				} else {
					cs.updateDrawState(workPaint);
				}
				color = (cs instanceof HyperlinkSpan ? ((HyperlinkSpan) cs).getLinkColor() : color);
			}
		} else {
			replacementSpan = null;
		}

		if (replacementSpan == null) {
			CharSequence text = spannedText;
			int textstart = start;
			int textend = end;

			// With tabs or emoji the run is replaced by a reversed copy indexed from 0 to
			// end-start.
			if (hasTabOrEmoji) {
				text = TextUtils.getReverse(spannedText, start, end);
				textstart = 0;
				textend = end - start;
			}

			if (fm != null) {
				workPaint.getFontMetricsInt(fm);
			}

			if (canvas != null) {
				// Right to left, x is the right edge, so the text is drawn ending at x.
				if (direction == -1) {
					w = workPaint.measureText(text, textstart, textend);
					canvas.drawText(text, textstart, textend, x - w, y
							+ workPaint.baselineShift, workPaint);
				} else {
					if(needWidth) {
						w = workPaint.measureText(text, textstart, textend);
					}
					
					// Draws the run in pieces so that each piece lies wholly inside or outside
					// every current TextSpans span.
					if (textSpans != null && textSpans.length > 0) {
						boolean trans = false;
						float orgX = x;
						int ts = start;
						int spansCount = textSpans.length;
						TextPaint tmpPaint = new TextPaint();

						while (!trans) {
							tmpPaint.set(workPaint);
							int minEnd = end;
							
							// Cut the segment at the next boundary of any overlapping span
							for (int i = 0; i < spansCount; i++) {
								if (textSpans[i].overlapsCurrent(ts, minEnd)) {
									int[] limits = textSpans[i]
											.getCurrentSpan();
									// Takes the nearest cut: a span's start if it begins after ts,
									// otherwise its end capped at minEnd. With ts=0, end=10 and a
									// span [3,6], the first piece is [0,3) and the next is [3,6).
									int limitEnd = limits[1] <= minEnd ? limits[1]
											: minEnd;
									minEnd = limits[0] > ts ? limits[0]
											: limitEnd;
								}
							}

							for (int i = 0; i < spansCount; i++) {
								if (textSpans[i].overlapsCurrent(ts, minEnd)) {
									textSpans[i].applySpan(tmpPaint, ts, minEnd);

									int[] limits = textSpans[i]
											.getCurrentSpan();

									// A span that ends exactly at the cut is finished, so the
									// index moves to its next span.
									if (limits[1] == minEnd) {
										textSpans[i].setIndex(textSpans[i]
												.getIndex() + 1);
									}
								}
							}

							trans = minEnd == end;
							// A hyperlink color overrides any color set by TextSpans.
							if (color != 0)
								tmpPaint.setColor(color);

							w = 0;

							// Words are spread by justifyWidth only when justifyFlag is 3, the run
							// is not in a table and justify is false.
							if (inTable || justify || (justifyFlag != 3)) {
								float width = tmpPaint.measureText(text, ts, minEnd);
								drawBackground(canvas, tmpPaint, orgX, width, top, bottom);
								canvas.drawText(text, ts, minEnd, orgX, y + tmpPaint.baselineShift, tmpPaint);
								w = width;
							} else {
								w += drawWordSegments(canvas, spannedText, ts,
										minEnd, orgX, top, y, bottom,
										tmpPaint, justifyWidth, text, ts,
										minEnd);
							}

							orgX += w;
							ts = minEnd;
						}

						// The run width is the total advance over all pieces.
						w = orgX - x;
					} else if (inTable || justify || (justifyFlag != 3)) {
						w = workPaint.measureText(text, textstart, textend);
						drawBackground(canvas, workPaint, x, w, top, bottom);
						canvas.drawText(text, textstart, textend, x, y
								+ workPaint.baselineShift, workPaint);
					} else {
						w = drawWordSegments(canvas, spannedText, textstart,
								textend, x, top, y, bottom, workPaint,
								justifyWidth, text, textstart, textend);
					}
				}
			} else if(needWidth) {
				if (inTable || justify || (justifyFlag != 3)) {
					w = workPaint.measureText(text, textstart, textend);
				} else {
					w = measureWordSegments(workPaint, justifyWidth, text,
							textstart, textend);
				}
			}
		} else {
			// The replacement span sizes itself and may fill fm.
			w = replacementSpan.getSize(workPaint, spannedText, start, end, fm);
			
			if(textSpans != null) {
				int spanCount = textSpans.length;
				for (int i = 0; i < spanCount; i++) {
					if(textSpans[i].getSpanCount() > 0) {
						int[] limits = textSpans[i].getSpan();
						
						// A TextSpans whose current span matches this run exactly is advanced past
						// it, since the replaced range draws no text of its own.
						if(limits[0] == start && limits[1] == end) {
							textSpans[i].setIndex(textSpans[i].getIndex() + 1);
						}
					}
				}
			}
			
			if (canvas != null) {
				if (direction == -1) {
					replacementSpan.draw(canvas, spannedText, start, end, x - w,
							top, y, bottom, workPaint);
				} else {
					replacementSpan.draw(canvas, spannedText, start, end, x,
							top, y, bottom, workPaint);
				}
			}
		}

		// The width is negated right to left, so callers can add it to x.
		return (direction == -1 ? -w : w);
	}

	private static void drawBackground(Canvas canvas, TextPaint paint,
			float startX, float width, float top, float bottom) {
		// The background is filled only for a nonzero bgColor, and color and style are restored
		// afterwards so the text keeps its own paint.
		if (paint.bgColor != 0) {
			int c = paint.getColor();
			Paint.Style s = paint.getStyle();
			paint.setColor(paint.bgColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(startX, top, startX + width, bottom, paint);
			paint.setStyle(s);
			paint.setColor(c);
		}
	}

	private static boolean hasReplacementSpan(SpannableText text, int start, int end) {
		boolean has = false;
		ReplacementSpan[] replacements;
		replacements = text.getSpans(start, end, ReplacementSpan.class);
		if (replacements != null && replacements.length > 0) {
			has = true;
		}
		return has;
	}

	/**
	 * @param direction
	 *            1 for left to right (LTR), -1 for right to left mode (RTL)
	 * @return Width of the range, negative for right to left
	 */
	public static float drawText(Canvas canvas, SpannableText text, int start, int end,
			int direction, boolean hasTabOrEmoji, float x, int top, int y, int bottom,
			TextPaint paint, TextPaint workPaint, boolean needWidth, int contentStart, TextSpans[] textSpans, int justifyFlag, LineInfo lineInfo) {
		float w;

		// These direction and tab-or-emoji combinations are laid out in the opposite direction
		// from a precomputed edge. Example: direction -1, width 50, x=100 gives w=-50, and drawing
		// runs left to right from 50. The result is -50.
		if ((direction == -1 && !hasTabOrEmoji)
				|| (hasTabOrEmoji && direction == 1)) {
			w = direction
					* drawSpanRange(null, text, start, end, 1, false, 0, 0, 0, 0,
							null, paint, workPaint, true, contentStart, textSpans, justifyFlag, lineInfo, false);

			drawSpanRange(canvas, text, start, end, -direction, hasTabOrEmoji,
					x + w, top, y, bottom, null, paint, workPaint, true,
					contentStart, textSpans, justifyFlag, lineInfo, false);
		} else {
			// Other cases draw in one pass and need no metrics.
			w = drawSpanRange(canvas, text, start, end, direction,
					hasTabOrEmoji, x, top, y, bottom, null, paint, workPaint, needWidth,
					contentStart, textSpans, justifyFlag, lineInfo, false);
		}

		return w;
	}

	public static float measureSpanned(TextPaint paint, TextPaint workPaint,
			SpannableText text, int start, int end, Paint.FontMetricsInt fm, int contentStart, TextSpans[] textSpans, int justifyFlag, LineInfo lineInfo) {
		// Measures only, left to right, and fills fm. The range is treated as not the last, so
		// justification spacing can apply.
		return drawSpanRange(null, text, start, end, 1, false, 0, 0, 0, 0,
				fm, paint, workPaint, true, contentStart, textSpans, justifyFlag, lineInfo, false);
	}
	
	public static float measureSpanned(TextPaint paint, TextPaint workPaint,
			SpannableText text, int start, int end, Paint.FontMetricsInt fm, int contentStart, TextSpans[] textSpans, int justifyFlag, LineInfo lineInfo, boolean lastSpanRange) {
		// Passing lastSpanRange=true measures runs whole, with no per-space justification width.
		return drawSpanRange(null, text, start, end, 1, false, 0, 0, 0, 0,
				fm, paint, workPaint, true, contentStart, textSpans, justifyFlag, lineInfo, lastSpanRange);
	}
}
