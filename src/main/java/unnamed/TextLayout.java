/*
 * Lays out spanned text into lines of a fixed width and answers queries on that layout: caret x
 * positions, hit testing, line bounds, cursor shapes and drawing. The constructor reads the
 * alignment from the first AlignmentSpan and runs generateLayout. That method splits the text at
 * newlines, breaks each paragraph greedily, resolves per-character directions when a paragraph has
 * chars at or above 1424, and stores each line through addLineRecord into the packed lineData
 * array and the run table lineRuns. The query methods decode those records, and measureRunsWidth,
 * drawRuns and getOffsetForHorizontal walk each line's runs. When the alignment value is 3,
 * justifyLines fills justifications after layout, and measuring and drawing look up each line's
 * LineInfo there.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.AndroidCharacter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.text.style.LineHeightSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;
import android.text.style.TabStopSpan;

import java.util.ArrayList;

/**
 * Line records live in lineData and lineRuns. workPaint and clipBounds are scratch objects that
 * measuring and drawing calls overwrite.
 */
public class TextLayout {
	/**
	 * Shared run table for a line with one run in the paragraph direction; 32767 is the largest
	 * short, and every reader clamps a run end to the line length.
	 */
	static final ShortArrayHolder FULL_RUN = new ShortArrayHolder(new short[] { 32767 });
	/**
	 * Shared run table for a line that starts with an empty even run followed by one odd run
	 * covering the rest, which addLineRecord produces when the whole line resolves to non-zero
	 * directions.
	 */
	static final ShortArrayHolder LEADING_EMPTY_RUN = new ShortArrayHolder(new short[] { 0, 32767 });
	
	// Each line takes three ints in lineData: start offset (with direction and tab flags), top and descent.
	private static final int START = 0;
	private static final int TOP = 1;
	private static final int DESCENT = 2;
	
	/**
	 * One LineInfo per entry, read by line index; it stays null unless justifyLines ran, so the
	 * measurements used while breaking lines carry no justification info.
	 */
	protected ArrayList justifications;
	/**
	 * Number of records written so far; addLineRecord increments it after each line, and the
	 * record at index lineCount holds only the next start and top.
	 */
	protected int lineCount;
	/**
	 * Scratch paint that measureCharWidths and the SpannedTextLayout calls reset and mutate,
	 * including baselineShift, which callers read back right after a measurement.
	 */
	private TextPaint workPaint = new TextPaint();
	/**
	 * Reused for each drawLines call; access is synchronized on it because the field is shared.
	 */
	private Rect clipBounds = new Rect();
	
	private TextPaint paint;
	private int width;
	private float spacingMultiplier;
	private float spacingAddition;
	private boolean spannedText;
	/**
	 * Alignment code from the first AlignmentSpan, or 0 when there is none. Values 0 and 3 align
	 * to the line's start side, 3 also triggers justification, 1 aligns to the opposite side, and
	 * other values center.
	 */
	private int paragraphDirection;
	/**
	 * Filled by loadImageSpans at the end of generateLayout and passed to every SpannedTextLayout
	 * call.
	 */
	protected TextSpans[] imageSpans;
	private SpannableText text;
	
	/**
	 * Three ints per line: start offset with flag bits, top, and descent. addLineRecord also
	 * writes the following line's start and top, so line i ends at the start of record i+1 and its
	 * bottom is that record's top.
	 */
	protected int[] lineData;
	/**
	 * Direction runs per line, indexed by line. Even-indexed entries are lengths in the
	 * paragraph-start direction and odd entries are lengths in the other direction, and the
	 * entries alternate.
	 */
	protected ShortArrayHolder[] lineRuns;
	
	
	/**
	 * Lays out the text immediately, so every query afterwards reads the finished records. A
	 * negative width fails before any span is read.
	 */
	public TextLayout(SpannableText text, TextPaint paint, int width, float spacingMultiplier, float spacingAddition) {
		super();
		imageSpans = null;
		if (width < 0) {
			throw (new IllegalArgumentException((new StringBuilder()).append("Layout: ").append(width).append(" < 0").toString()));
		} else {
			// Only the first AlignmentSpan counts; any others in the text are ignored.
			AlignmentSpan align[] = text.getSpans(0, text.length(), AlignmentSpan.class);
			
			if (align == null || align.length == 0) paragraphDirection = 0;
			else paragraphDirection = align[0].getAlignment();
			
			this.text = text;
			this.paint = paint;
			this.width = width;
			this.spacingMultiplier = spacingMultiplier;
			this.spacingAddition = spacingAddition;
			spannedText = true;
			
			int columnCount = 3;
			// Starts with room for at least two three-int records; addLineRecord grows both arrays
			// together as lines are added.
			lineData = new int[ArrayUtils.idealIntArraySize(2 * columnCount)];
			lineRuns = new ShortArrayHolder[ArrayUtils.idealIntArraySize(2 * columnCount)];
			
			// The whole text is laid out as one range from 0 to its length.
			generateLayout(text, 0, text.length(), spacingMultiplier, spacingAddition);

			return;
		}
	}
	
	
	/**
	 * Finds the line that holds the offset and returns the offset's x within that line.
	 */
	private float getHorizontalPosition(int offset, boolean primary, boolean clamped) {
		int line = getLineForOffset(offset);
		return getLineHorizontal(offset, primary, clamped, line);
	}
	
	/**
	 * Measures from the line start to the offset through the line's runs, then shifts by the
	 * alignment. For centered lines the line width is rounded down to an even number: with cwid
	 * 300, margin 20 and width 101, a left-to-right line adds 20 + (300 - 20 - 100) / 2 = 110.
	 */
	private float getLineHorizontal(int offset, boolean primary, boolean clamped, int line) {
		int start = getLineStart(line);
		int end = getLineVisibleEnd(line);
		
		int dir = getLineDirection(line);
		boolean hasTabs = hasTabStops(line);
		ShortArrayHolder runs = getLineRuns(line);
		TabStopSpan tabs[];
		
		if (hasTabs)
			tabs = text.getSpans(start, end, TabStopSpan.class);
		else
			tabs = null;
		
		// The last line is flagged so the span measurement can treat its end differently.
		float wid = measureRunsWidth(paint, workPaint, text, start, offset, end, dir, runs, primary, clamped, hasTabs, tabs, line == getLineCount() - 1);
		
		// An offset past the visible end sits inside trailing whitespace, so that whitespace is
		// measured separately and added in the line's direction.
		if (offset > end)
			if (dir == -1)
				wid -= measureLineWidth(paint, workPaint, text, end, offset, null, hasTabs, tabs);
			else
				wid += measureLineWidth(paint, workPaint, text, end, offset, null, hasTabs, tabs);
		
		int align = paragraphDirection;
		int left = getLineLeadingMargin(line);
		int cwid = getLineContentWidth(line);
		
		// Start alignment: right-to-left lines are measured from the content width, which is the
		// right edge after indents, and left-to-right lines from the leading margin.
		if (align == 0) {
			if (dir == -1)
				wid += cwid;
			else
				wid += left;
		} else if (align == 3) {
			if (dir == -1)
				wid += cwid;
			else
				wid += left;
		} else {
			// Opposite alignment: left-to-right text starts at content width minus line width, and
			// right-to-left text ends at margin plus line width.
			float lineWidth = getLineWidth(line);
			if (align == 1) {
				if (dir == -1)
					wid += left + lineWidth;
				else
					wid += cwid - lineWidth;
			} else {
				int right = (int) lineWidth & -2;
				if (dir == -1)
					wid += cwid - (((cwid - left) - right) / 2);
				else
					wid += left + (((cwid - left) - right) / 2);
			}
		}
		
		return wid;
	}
	
	/**
	 * Returns the measured width of a line; wrap selects the full end (including trailing
	 * whitespace and newline) over the visible end. Passed tabs are reused, otherwise they are
	 * fetched only when the line's tab flag is set.
	 */
	private float getLineOffset(int line, Object tabs[], boolean wrap) {
		int start = getLineStart(line);
		int end;
		if (wrap)
			end = getLineEnd(line);
		else
			end = getLineVisibleEnd(line);
			
		boolean hasTabs = hasTabStops(line);
		
		if (tabs == null && hasTabs)
			tabs = text.getSpans(start, end, TabStopSpan.class);
		
		return measureLineWidth(paint, workPaint, text, start, end, null, hasTabs, tabs);
	}
	
	/**
	 * Returns the first tab stop strictly greater than h. When no span stop lies past h, it falls
	 * back to multiples of 20: h = 35 gives (int)(55 / 20) * 20 = 40, and h = 40 gives 60.
	 */
	protected static float nextTabStop(Spanned text, int start, int end, float h, Object tabs[])
	{
		boolean first = false;
		// Arrays fetched here hold only TabStopSpans. A caller's array may hold other span types,
		// as drawLines passes its IndentSpan array, so those entries are skipped by type.
		if (tabs == null) {
			tabs = text.getSpans(start, end, TabStopSpan.class);
			first = true;
		}
		
		float nh = Float.MAX_VALUE;
		
		for (int i = 0; i < tabs.length; i++) {
			if (!first && !(tabs[i] instanceof TabStopSpan))
				continue;
			int where =  ((TabStopSpan)tabs[i]).getTabStop();
			
			if ((where < nh) && (where > h))
				nh = where;
		}
		
		if (nh == Float.MAX_VALUE)
			nh = (((int) ((h + 20) / 20)) * 20);
		
		return nh;
	}
	
	/**
	 * Returns the x of offset relative to the line start by walking the runs and, when tabs exist,
	 * the tab-separated segments inside each run. Widths build up in totalWidth, signed by dir, so
	 * right-to-left lines go negative. Even runs of left-to-right lines and odd runs of
	 * right-to-left lines are measured from the segment start. Other runs are laid out reversed,
	 * so the offset's x is the full segment width minus the part before the offset.
	 */
	private float measureRunsWidth(TextPaint paint, TextPaint workPaint, SpannableText text, int start, int offset, int end, int dir, ShortArrayHolder runs, boolean trailing, boolean alt, boolean hasTabs, Object tabs[], boolean canUseToSpace) {
		LineInfo info = null;
		// The justification entry is chosen by the line of start, and only when the list is long
		// enough to have one.
		if (justifications != null && justifications.size() != 0 && getLineForOffset(start) < justifications.size())
			info = (LineInfo) justifications.get(getLineForOffset(start));
		
		char buf[] = null;
		if (hasTabs) {
			buf = CharArrayPool.obtain(end - start);
			TextUtils.getChars(text, start, end, buf, 0);
		}
		// trailing picks the edge at a run boundary; with alt set the choice flips on each run and
		// starts flipped for right-to-left lines.
		boolean left = trailing;
		if (alt && dir == -1)
			left = !trailing;
		float totalWidth = 0.0F;
		int j = 0;
		for (int k = 0; k < runs.values.length; k++) {
			if (alt)
				left = !left;
			int i = runs.values[k] + j;
			if (i > end - start)
				i = end - start;
			// Without tabs only the run end is visited; with tabs every tab char also closes a
			// segment.
			for (int pos = hasTabs ? j : i; pos <= i; pos++)
				if (pos == i || buf[pos] == '\t') {
					// An offset on a boundary belongs to this segment only when the left edge is
					// wanted; otherwise it must be strictly before the boundary.
					if (offset < start + pos || left && offset <= start + pos)
					{
						if (dir == 1 && (k & 1) == 0)
							return SpannedTextLayout.measureSpanned(paint, workPaint, text, start + j, offset, null, width, imageSpans, paragraphDirection, info, canUseToSpace) + totalWidth;
						if (dir == -1 && (k & 1) != 0)
							return totalWidth - SpannedTextLayout.measureSpanned(paint, workPaint, text, start + j, offset, null, width, imageSpans, paragraphDirection, info, canUseToSpace);
					}
					float segmentWidth = SpannedTextLayout.measureSpanned(paint, workPaint, text, start + j, start + pos, null, width, imageSpans, paragraphDirection, info, canUseToSpace);
					if (offset < start + pos || left && offset <= start + pos) {
						if (dir == 1)
							return segmentWidth - SpannedTextLayout.measureSpanned(paint, workPaint, text, start + j, offset, null, width, imageSpans, paragraphDirection, info, canUseToSpace) + totalWidth;
						if (dir == -1)
						{
							return totalWidth - (segmentWidth - SpannedTextLayout.measureSpanned(paint, workPaint, text, start + j, offset, null, width, imageSpans, paragraphDirection, info, canUseToSpace));
						}
					}
					if (dir == -1)
						totalWidth -= segmentWidth;
					else
						totalWidth += segmentWidth;
					// An offset exactly on a tab returns the x before the jump. Otherwise the tab
					// moves to the next stop, computed on the positive distance and then signed
					// again: with dir -1 and totalWidth -35 the lookup uses 35 and lands on -40.
					if (pos != i && buf[pos] == '\t')
					{
						if (offset == start + pos)
							return totalWidth;
						totalWidth = nextTabStop(text, start, end, totalWidth * dir, tabs) * dir;
					}
					j = pos + 1;
				}
			
			// The inner loop leaves j one past the run end, so j is reset to the run end where the
			// next run begins.
			j = i;
		}
		
		if (hasTabs)
			CharArrayPool.recycle(buf);
		return totalWidth;
	}
	
	/**
	 * Gives the visible end of a line. The last line is returned unchanged. Otherwise trailing
	 * spaces and tabs are dropped, and a newline met while scanning back ends the scan at its own
	 * index: "ab  " trims to 2, and in "ab \n" the space before the newline stays visible.
	 */
	private int getLineBreakOffset(int line, int start, int end) {
		SpannableText text = this.text;
		if (line == getLineCount() - 1)
			return end;
		
		for (; end > start; end--) {
			char ch = text.charAt(end - 1);
			if (ch == '\n')
				return end - 1;
			if (ch != ' ' && ch != '\t')
				break;
		}
		return end;
	}
	
	/**
	 * Appends one line record and returns the new bottom. fm holds the line's metrics;
	 * tempFontMetrics is scratch that LineHeightSpans adjust. Line spacing extra is rounded to the
	 * nearest int: ascent -16, descent 4, multiplier 1.5 and addition 2 give 20 * 0.5 + 2 + 0.5 =
	 * 12.5, so extra is 12 and bottom = previous bottom + 32.
	 */
	private int addLineRecord(CharSequence text, int start, int end, Paint.FontMetricsInt fm, int previousLineBottom, float spacingMultiplier, float spacingAddition, SpanRange spanSpans[], int spanHeights[], Paint.FontMetricsInt tempFontMetrics, boolean hasTab, boolean needMultiply, int chdirStart, byte chdirs[], int dir, boolean easy) {
		int line = lineCount;
		int off = line * 3;
		// Room is needed for this record plus the next line's start and top, which are written
		// ahead.
		int want = off + 3 + 1;
		int data[] = lineData;
		
		// lineRuns is regrown to the same length as lineData, and the old contents of both are
		// copied over.
		if (want >= data.length) {
			want++;
			data = new int[ArrayUtils.idealIntArraySize(want)];
			System.arraycopy(lineData, 0, data, 0, lineData.length);
			lineData = data;
			
			ShortArrayHolder aholder[] = new ShortArrayHolder[data.length];
			System.arraycopy(lineRuns, 0, aholder, 0, lineRuns.length);
			lineRuns = aholder;
		}
		
		// Each LineHeightSpan may change the metrics in turn; the results are then copied back
		// into fm.
		if (spanSpans != null) {
			tempFontMetrics.ascent = fm.ascent;
			tempFontMetrics.descent = fm.descent;
			tempFontMetrics.top = fm.top;
			tempFontMetrics.bottom = fm.bottom;
			
			for (int j = 0; j < spanSpans.length; j++)
			{
				LineHeightSpan h = (LineHeightSpan)spanSpans[j].getSpan();
				h.chooseHeight(text, start, end, spanHeights[j], previousLineBottom, tempFontMetrics);
			}
			
			fm.ascent = tempFontMetrics.ascent;
			fm.descent = tempFontMetrics.descent;
			fm.top = tempFontMetrics.top;
			fm.bottom = tempFontMetrics.bottom;
		}
		
		int extra;
		if (needMultiply)
			extra = (int) ((fm.descent - fm.ascent) * (spacingMultiplier - 1) + spacingAddition + 0.5);
		else
			extra = 0;
			
		// The descent includes the extra spacing, so the baseline, which is bottom minus descent,
		// stays above the added space.
		data[off + 0] = start;
		data[off + 1] = previousLineBottom;
		data[off + 2] = fm.descent + extra;
		int bottom = previousLineBottom + (fm.descent - fm.ascent) + extra;
		
		// The next record's start and top are set now so that getLineEnd and getLineBottom work
		// for this line; the next addLineRecord overwrites them.
		data[off + 3 + 0] = end;
		data[off + 3 + 1] = bottom;
		// Direction goes into bits 30 and 31 through the shift, so start offsets must fit in the
		// low 29 bits that getLineStart masks.
		data[off + 0] |= dir << 30;
		
		// Bit 29 marks lines containing a tab, read back by hasTabStops.
		if (hasTab)
			data[off + 0] |= 536870912;
			
		int rundirLen;
		// Counts direction changes across the line, starting from 0; chdirs is indexed relative to
		// the paragraph start.
		if (easy)
			rundirLen = 0;
		else {
			rundirLen = 0;
			byte lastRunDir = 0;
			for (int j = start; j < end; j++)
				if (chdirs[j - chdirStart] != lastRunDir) {
					rundirLen++;
					lastRunDir = chdirs[j - chdirStart];
				}
			
		}
		
		ShortArrayHolder runs;
		// Runs are lengths between changes. Values 0,0,1,1,0 give changes at 2 and 4, so the
		// lengths are {2, 2, 1}. A line starting with a non-zero value gets an empty first run.
		if (rundirLen == 0)
			runs = FULL_RUN;
		else {
			rundirLen++;
			short ld[] = new short[rundirLen];
			int lnum = 0;
			byte lastRunDir = 0;
			int lastRunStart = start;
			
			for (; start < end; start++)
				if (chdirs[start - chdirStart] != lastRunDir) {
					ld[lnum] = (short) (start - lastRunStart);
					lastRunDir = chdirs[start - chdirStart];
					lnum++;
					lastRunStart = start;
				}
			ld[lnum] = (short) (end - lastRunStart);
			// An all-non-zero line gives {0, length}, which is replaced by the shared
			// LEADING_EMPTY_RUN table.
			if (lnum == 1 && ld[0] == 0)
				runs = LEADING_EMPTY_RUN;
			else
				runs = new ShortArrayHolder(ld);
		}
		lineRuns[line] = runs;
		lineCount++;
		return bottom;
	}
	
	/**
	 * Returns the last index whose boundary is at or before offset: boundaries {0, 5, 9} with
	 * offset 5 give 1. Returns -1 when none qualifies.
	 */
	private int findSpanIndex(Integer spans[], int offset)
	{
		for (int i = spans.length - 1; i >= 0; i--)
			if (spans[i].intValue() - 1 < offset)
				return i;
			
		return -1;
	}
	
	/**
	 * Fresh copy so later merges and span adjustments do not change metrics already saved for a
	 * line.
	 */
	private static Paint.FontMetricsInt copyMetrics(Paint.FontMetricsInt metrics) {
		Paint.FontMetricsInt copy = new Paint.FontMetricsInt();
		copy.ascent = metrics.ascent;
		copy.bottom = metrics.bottom;
		copy.descent = metrics.descent;
		copy.leading = metrics.leading;
		copy.top = metrics.top;
		return copy;
	}
	
	/**
	 * Measures the characters between boundary spanNum and the next one, and writes their widths
	 * into caches at that boundary's offset. It returns a copy of the metrics for that stretch.
	 */
	private Paint.FontMetricsInt measureSpanMetrics(SpannableText text, Integer spans[], float caches[], int spanNum) {
		Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
		workPaint.baselineShift = 0;
		float widths[] = measureCharWidths(paint, workPaint, text, spans[spanNum].intValue(), spans[spanNum + 1].intValue(), metrics);
		System.arraycopy(widths, 0, caches, spans[spanNum].intValue(), widths.length);
		
		// A negative shift raises the text and so extends ascent and top; a zero or positive shift
		// extends descent and bottom.
		if (workPaint.baselineShift < 0) {
			metrics.ascent += workPaint.baselineShift;
			metrics.top += workPaint.baselineShift;
		} else {
			metrics.descent += workPaint.baselineShift;
			metrics.bottom += workPaint.baselineShift;
		}
		
		return copyMetrics(metrics);
	}
	
	/**
	 * Draws one line's visible text starting at x = h. Run and tab handling matches
	 * measureRunsWidth: each draw returns the new advance, odd runs are drawn flagged as reversed,
	 * and a tab jumps forward to the next stop.
	 */
	private void drawRuns(Canvas canvas, SpannableText text, int start, int end, int dir, ShortArrayHolder runs, float h, int verstart, int baseline, int vertend, TextPaint paint, TextPaint workPaint, boolean hasTabStops, Object tabs[]) {
		LineInfo info = null;
		if (justifications != null && justifications.size() != 0 && getLineForOffset(start) < justifications.size())
			info = (LineInfo) justifications.get(getLineForOffset(start));
		char buf[] = null;
		if (!hasTabStops) {
			// A line with no tabs and a single run is drawn in one call.
			if (runs == FULL_RUN) {
				SpannedTextLayout.drawText(canvas, text, start, end, dir, false, h, verstart, baseline, vertend, paint, workPaint, false, width, imageSpans, paragraphDirection, info);
				return;
			}
		} else {
			buf = CharArrayPool.obtain(end - start);
			TextUtils.getChars(text, start, end, buf, 0);
		}
		int j = 0;
		float forward = 0.0F;
		
		for (int k = 0; k < runs.values.length; k++) {
			int i = runs.values[k] + j;
			if (i > end - start)
				i = end - start;
			
			for (int pos = hasTabStops ? j : i; pos <= i; pos++)
				if (pos == i || buf[pos] == '\t') {
					// The flag passed after workPaint is true for each segment except one that
					// reaches the end of the drawn range.
					float wid = forward + SpannedTextLayout.drawText(canvas, text, start + j, start + pos, dir, (k & 1) != 0, h + forward, verstart, baseline, vertend, paint, workPaint, (start + pos) != end, width, imageSpans, paragraphDirection, info);
					forward = wid;
					if (pos != i && buf[pos] == '\t')
						forward = (nextTabStop(text, start, end, forward * dir, tabs) * dir);
					j = pos + 1;
				}
			
			j = i;
		}
		
		if (hasTabStops)
			CharArrayPool.recycle(buf);
	}
	
	/**
	 * Widens primary so it covers both metric sets; ascent and top are negative upward, so the
	 * smaller value wins.
	 */
	private void mergeMetrics(Paint.FontMetricsInt primary, Paint.FontMetricsInt secondary) {
		if (primary.top > secondary.top)
			primary.top = secondary.top;
		if (primary.ascent > secondary.ascent)
			primary.ascent = secondary.ascent;
		if (primary.descent < secondary.descent)
			primary.descent = secondary.descent;
		if (primary.bottom < secondary.bottom)
			primary.bottom = secondary.bottom;
	}
	
	/**
	 * Breaks the range into lines. Each newline-terminated paragraph is scanned char by char; fits
	 * adds up width, haveWidth marks the end of what fits, and altPos marks the position after the
	 * last space or tab that fit. On overflow the line breaks at altPos, else at haveWidth, else
	 * after a single char, and scanning resumes from the break.
	 */
	private void generateLayout(SpannableText source, int bufstart, int bufend, float spacingmult, float spacingadd) {
		if (source == null) {
			throw (new IllegalArgumentException("source cannot be null"));
		} else {
			int paraEnd = TextUtils.indexOf(source, '\n', bufstart, bufend);
			// Extra line spacing is computed only when the multiplier or addition differs from the
			// identity values.
			boolean needMultiply = spacingmult != 1.0F || spacingadd != 0.0F;
			
			Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
			
			// Sorted offsets where MetricAffectingSpans change. The widths array over the whole
			// source is filled one span stretch at a time, when the scan reaches each boundary.
			Integer spans[] = SpanStyles.getBoundaries(source, MetricAffectingSpan.class);
			float widths[] = new float[source.length()];
			int fit = 0;
			int end = 0;
			boolean first = true;
			int restart[] = null;
			
			// Each paragraph includes its newline; the loop ends once a paragraph reaches bufend.
			for (int paraStart = bufstart; paraStart <= bufend; paraStart = paraEnd) {
				if (first)
					first = false;
				else
					paraEnd = TextUtils.indexOf(source, '\n', paraStart, bufend);
				if (paraEnd < 0)
					paraEnd = bufend;
				else
					paraEnd++;
					
				// The first line of a paragraph is narrowed by the first-line indent margins, and
				// later lines by the other margins.
				int firstWidth = width - 0;
				int w = width - 0;
				
				IndentSpan span[] = source.getSpans(paraStart, paraEnd, IndentSpan.class);
				
				for (int j = 0; j < span.length; j++) {
					firstWidth -= span[j].getLeadingMargin(true);
					w -= span[j].getLeadingMargin(false);
				}
				SpanRange spanSpans[] = source.getSpanRanges(paraStart, paraEnd, LineHeightSpan.class);
				// Finds each LineHeightSpan's starting height, as chooseHeight needs it for every
				// line.
				restart = computeHeights(spanSpans, restart, paraStart, end);
				byte chdirs[] = new byte[paraEnd - paraStart];
				
				char chs[] = new char[paraEnd - paraStart];
				TextUtils.getChars(source, paraStart, paraEnd, chs, 0);
				
				// Paragraphs with no char at or above 1424 skip direction resolution and are
				// treated as one left-to-right run.
				boolean easy2 = isLtrOnly(chs);
				int dir;
				Spanned text;
				if (easy2) {
					dir = 1;
					text = source;
				} else {
					int newDir[] = resolveBidi(chs, chdirs, paraStart, paraEnd, source);
					dir = newDir[0];
					// When mirroring changed chs, the text read during the scan is an overlay
					// carrying the mirrored chars.
					if (newDir[1] > 0)
						text = new OverlaySpannedText(source, chs, paraStart, paraEnd);
					else
						text = source;
				}
				
				// pre collects the metrics of text that fits on the current line, post holds the
				// metrics of the span being scanned, and output snapshots pre at the last space
				// break.
				Paint.FontMetricsInt pre = new Paint.FontMetricsInt();
				Paint.FontMetricsInt post = copyMetrics(fm);
				Paint.FontMetricsInt output = copyMetrics(fm);
				boolean hasTab = false;
				int fit2 = paraStart;
				float fits = 0.0F;
				int haveWidth = paraStart;
				int altPos = paraStart;
				int pos;
				
				for (pos = paraStart; pos < paraEnd; pos++)
				{
					// On reaching the next span boundary, that stretch is measured, which also
					// fills widths for it.
					if (fit < spans.length && pos == spans[fit].intValue()) {
						post = measureSpanMetrics(source, spans, widths, fit);
						fit++;
					}
					char ch = text.charAt(pos);
					switch (ch) {
					case 9: // '\t'
						fits = nextTabStop(text, paraStart, paraEnd, fits, null);
						hasTab = true;
						break;
					
					case 10: // '\n'
						break;
					
					default:
						fits += widths[pos];
						break;
					}
					
					// Width still fits: extend the line. At a space or tab the metrics are
					// snapshotted before the merge, so the space's span does not count toward the
					// line it ends.
					if (fits <= firstWidth) {
						haveWidth = pos + 1;
						if (ch == ' ' || ch == '\t') {
							altPos = pos + 1;
							output = copyMetrics(pre);
						}
						mergeMetrics(pre, post);
					} else {
						// Break after the last space that fit, using the metrics snapshotted
						// there.
						if (altPos != fit2) {
							end = addLineRecord(source, fit2, altPos, copyMetrics(output), end, spacingmult, spacingadd, spanSpans, restart, fm, hasTab, needMultiply, paraStart, chdirs, dir, easy2);
						} else if (haveWidth != fit2)
						{
							end = addLineRecord(source, fit2, haveWidth, copyMetrics(pre), end, spacingmult, spacingadd, spanSpans, restart,  fm, hasTab, needMultiply, paraStart, chdirs, dir, easy2);
							
							altPos = haveWidth;
						} else
						{
							// Not even one char fit; that char is measured alone to get its
							// metrics and forced onto its own line.
							measureLineWidth(paint, workPaint, source, fit2, fit2 + 1, fm, hasTab,  null);
							end = addLineRecord(source, fit2, fit2 + 1, copyMetrics(fm), end, spacingmult, spacingadd, spanSpans, restart, fm, hasTab, needMultiply, paraStart, chdirs, dir, easy2);
							
							altPos = fit2 + 1;
						}
						
						// The scan index goes back near the break, and the span covering it is
						// re-measured so post and widths match the next line's first chars.
						if (altPos < spans[fit - 1].intValue())
							pos = altPos;
						else
							pos = altPos - 1;
						int spanPos = findSpanIndex(spans, pos);
						
						post = measureSpanMetrics(source, spans, widths, spanPos);
						
						pre = new Paint.FontMetricsInt();
						// Rewinding into an earlier span moves fit back, so later boundaries are
						// measured again when reached. Both branches start the new line at altPos
						// with the narrower later-line width.
						if (fit != spanPos) {
							spanPos++;
							fits = 0.0F;
							firstWidth = w;
							fit = spanPos;
							haveWidth = altPos;
							fit2 = altPos;
						} else {
							haveWidth = altPos;
							firstWidth = w;
							fits = 0.0F;
							fit2 = altPos;
						}
					}
				}
				
				// Whatever remains in the paragraph after the last break becomes its final line.
				if (paraEnd != fit2) {
					// All four fields zero means nothing was merged, so the paint's own font
					// metrics are used.
					if ((pre.top | pre.bottom | pre.descent | pre.ascent) == 0)
					{
						paint.getFontMetricsInt(fm);
						pre = copyMetrics(fm);
					}
					
					end = addLineRecord(source, fit2, paraEnd, pre, end, spacingmult, spacingadd, spanSpans, restart, fm,  hasTab, needMultiply, paraStart, chdirs, dir, easy2);
				}
				
				if (paraEnd == bufend)
					break;
			}
			
			// Empty text or text ending in a newline gets a trailing empty line.
			if (bufend == bufstart || source.charAt(bufend - 1) == '\n')
			{
				// The empty range gives the metrics of the spans at offset 0; the line is recorded
				// as left-to-right with no runs, so chdirs may be null.
				measureCharWidths(paint, workPaint, source, 0, 0, fm);
				SpanRange spanSpans[] = source.getSpanRanges(0, 0, LineHeightSpan.class);
				restart = computeHeights(spanSpans, restart, 0, end);
				addLineRecord(source, bufend, bufend, fm, end, spacingmult, spacingadd, spanSpans, restart, fm, false, needMultiply, bufend, null, 1, true);
			}
			
			// Justification runs after all records exist, because it reads line starts and
			// margins.
			if (getParagraphDirection() == 3)
				justifyLines(source);
			loadImageSpans(source);
			
			return;
		}
	}
	
	/**
	 * Returns true when every char is below 1424; an empty array also returns true.
	 */
	private boolean isLtrOnly(char chs[]) {
		boolean easy2 = true;
		for (int i = 0; i < chs.length; i++)
			if (chs[i] >= 1424) {
				easy2 = false;
				break;
			}
		
		return easy2;
	}
	
	/**
	 * Per-char widths for start..end under the spans covering that range, with their font metrics
	 * written to fmout. When a ReplacementSpan is present (the last one found wins) its whole size
	 * goes to the first char and the rest get 0: a size of 24 over three chars gives {24, 0, 0}.
	 */
	private static float[] measureCharWidths(TextPaint paint, TextPaint workPaint, SpannableText text, int start, int end, Paint.FontMetricsInt fmout) {
		MetricAffectingSpan spans[] = text.getSpans(start, end, MetricAffectingSpan.class);
		float widths[] = new float[end - start];
		ReplacementSpan replace = null;
		
		workPaint.set(paint);
		for (int j = 0; j < spans.length; j++) {
			MetricAffectingSpan span = spans[j];
			if (span instanceof ReplacementSpan)
				replace = (ReplacementSpan) span;
			else
				span.updateMeasureState(workPaint);
		}
		
		
		// workPaint was reset from paint above, so only the spans in this range affect these
		// widths.
		if (replace == null) {
			workPaint.getFontMetricsInt(fmout);
			workPaint.getTextWidths(text, start, end, widths);
		} else {
			int wid = replace.getSize(workPaint, text, start, end, fmout);
			if (start < end) {
				widths[0] = wid;
				for (int j = start + 1; j < end; j++)
					widths[j - start] = 0.0F;
				
			}
		}
		return widths;
	}
	
	/**
	 * Fills chdirs with the resolved direction value for each char of the paragraph and returns
	 * {dir, 1 if chs was mirrored else 0}. The first char that is category 0 or 1 sets dir to 1 or
	 * -1, and category 1 sets level 1; with neither, dir is 1 and level 0. The passes below then
	 * rewrite categories until strong values decide the runs.
	 */
	private int[] resolveBidi(char chs[], byte chdirs[], int paraStart, int paraEnd, SpannableText text) {
		AndroidCharacter.getDirectionalities(chs, chdirs, paraEnd - paraStart);
		int dir = 1;byte level = 0;int nforward = paraEnd - paraStart;
		for (int i = paraStart; i < paraEnd; i++) {
			byte cat = chdirs[i - paraStart];
			if (cat == 0) {
				dir = 1;
				break;
			}
			if (cat == 1) {
				dir = -1;
				level = 1;
				break;
			}
		}
		
		// Category 6 takes the value of the char before it; at index 0 it takes the level.
		for (int i =0; i < nforward; i++)
		{
			if (chdirs[i] == 6)
				if (i == 0)
					chdirs[i] = level;
				else
					chdirs[i] = chdirs[i - 1];
		}
		
		 // Category 3 after a last strong category 2 becomes 6, before every 2 is turned into 1.
		 byte lastStrong = level;
		 for (int i =0; i < nforward; i++)
			{
				byte cat = chdirs[i];
				if (cat == 0 || cat == 1 || cat == 2)
					lastStrong = cat;
				else if (cat == 3 && lastStrong == 2)
					chdirs[i] = 6;
		 	}
		 
		 for (int i =0; i < nforward; i++)
			{
				if (chdirs[i] == 2)
					chdirs[i] = 1;
			}
		 
		 // A single separator between two equal number categories joins them: 4 only between 3s,
		 // and 7 between 3s or between 6s.
		 for (int i = 1; i < nforward - 1; i++)
			{
				byte prev = chdirs[i - 1];
				byte cat = chdirs[i];
				byte next = chdirs[i + 1];
				if (cat == 4) {
					if (prev == 3 && next == 3)
						chdirs[i] = 3;
				} else if (cat == 7)
				{
					if (prev == 3 && next == 3)
						chdirs[i] = 3;
					if (prev == 6 && next == 6)
						chdirs[i] = 6;
				}
		 		}
		 
		 boolean unknowns = false;
		 
		 // Forward pass: category 5 right after a category-3 run becomes 3.
		 for (int i = 0; i < nforward; i++) {
			byte cat = chdirs[i]; 
			if (cat == 3)
				unknowns = true;
			else if (cat == 5) {
				if (unknowns)
					chdirs[i] = 3;
			} else
				unknowns = false;
		 }
		 
		 unknowns = false;
		 
		 // Backward pass: category 5 right before a 3 becomes 3, other 5s become 13, and 4, 7, 10
		 // and 11 become 13.
		 for (int i = nforward -1; i >= 0; i--)
			{
				byte cat = chdirs[i];
				if (cat == 3)
					unknowns = true;
				else if (cat == 5) {
					if (unknowns)
						chdirs[i] = 3;
					else
						chdirs[i] = 13;
				}
				else {
					unknowns = false;
					if (cat == 4 || cat == 7 || cat == 10 || cat == 11)
						chdirs[i] = 13;
				}
			}
		 
		 // Each remaining 3 takes the last strong value seen, starting from level.
		 lastStrong = level;
		 for (int i =0; i < nforward; i++)
			{
				byte cat = chdirs[i];
				if (cat == level || cat == 0 || cat == 1)
				lastStrong = cat;
				if (cat == 3)
					chdirs[i] = lastStrong;
			}
		 
		 lastStrong = level;
		 
		 // A run of other values takes the strong value shared on both sides, or the level when
		 // the sides differ. The look-ahead treats 3 and 6 as 1, and i jumps past the run. Example
		 // in a level-0 line: 0, 12, 0 gives the space 0.
		 for (int i = 0; i < nforward; i++) {
			 byte cat = chdirs[i];
			 if (cat == 0 || cat == 1)
				 lastStrong = cat;
			 else if (cat != 3 && cat != 6) {
				 byte otherDir = level;
				 int j;
				 for (j = i + 1; j < nforward; j++) {
					 otherDir = chdirs[j];
					 if (otherDir == 0 || otherDir == 1)
						 break;
					 if (otherDir == 3 || otherDir == 6) {
						 otherDir = 1;
						 break;
					 }
				 }
				 
				 for (int k = i; k < j; k++)
					 if (otherDir == lastStrong)
						 chdirs[k] = lastStrong;
					 else
						 chdirs[k] = level;
				 i = j - 1; } 
			 else
				 lastStrong = 1;
		 }
		 
		 // Tabs take the paragraph level so they never split a run.
		 for (int i = 0; i < nforward; i++) {
			 if (chs[i] == '\t')
				 chdirs[i] = level;
		 }
		 
		 // Chars under a ReplacementSpan take the level and become U+FFFC in chs, so the span is
		 // handled as one object.
		 ReplacementSpan replacements[] = text.getSpans(paraStart, paraEnd, ReplacementSpan.class);
		 
		 for (int i = 0; i < replacements.length; i++) {
			 int start = text.getSpanStart(replacements[i]);
			 int end = text.getSpanEnd(replacements[i]);
			 for (int j = start; j < end; j++) {
				 chdirs[j - paraStart] = level;
				 chs[j - paraStart] = '\uFFFC';
			 }
		 }
		 
		 boolean mirrored = false;
		 // Each run of 1s is mirrored in chs in place, and any change is reported back to the
		 // caller.
		 for (int i = 0; i < nforward; i++)
			 if (chdirs[i] == 1) {
				 int j;
				 for (j = i; j < nforward && chdirs[j] == 1; j++);
				 if (AndroidCharacter.mirror(chs, i, j - i))
					 mirrored = true;
				 i = j - 1;
			 }
		
		int newDir[] = { dir, mirrored ? 1 : 0 };
		
		return newDir;
	}
	
	/**
	 * For each LineHeightSpan, the top of the line holding its start when it began in an earlier
	 * paragraph, otherwise startHeight. The heights array is reused when it is big enough.
	 */
	private int[] computeHeights(SpanRange spans[], int heights[], int paraStart, int startHeight) {
		int result[] = heights;
		
		if (spans.length != 0) {
			if (result == null || result.length < spans.length)
				result = new int[ArrayUtils.idealIntArraySize(spans.length)];
			for (int i =0; i < spans.length; i++)
			{
				int start = spans[i].getStart();
				if (paraStart > start)
					result[i] = getLineTop(getLineForOffset(start));
				else
					result[i] = startHeight;
			}
			
		}
		
		return result;
	}
	
	/**
	 * Moves an offset back to the start of its cluster: off a low surrogate onto its high
	 * surrogate, then to the start of any ReplacementSpan that strictly contains it.
	 */
	private int snapToCluster(int i) {
		SpannableText text = this.text;
		if (i == 0)
			return 0;
		char c = text.charAt(i);
		
		if (c >= '\uDC00' && c <= '\uDFFF') {
			char c1 = text.charAt(i - 1);
			if (c1 >= '\uD800' && c1 <= '\uDBFF')
				i--;
		}
		if (spannedText) {
			ReplacementSpan spans[] = text.getSpans(i, i, ReplacementSpan.class);
			for (int j = 0; j < spans.length; j++) {
				int start = text.getSpanStart(spans[j]);
				int end = text.getSpanEnd(spans[j]);
				
				if (start < i && end > i)
					i = start;
			}
			
		}
		return i;
	}
	
	/**
	 * Caret x using the non-trailing edge at direction boundaries.
	 */
	public float getPrimaryHorizontal(int offset) {
		return getHorizontalPosition(offset, false, true);
	}
	
	/**
	 * Width of start..end split at tabs, with each tab jumping to the next stop. When fmout is
	 * given it ends up with the extremes over all segments, with each segment's baseline shift
	 * added.
	 */
	protected float measureLineWidth(TextPaint paint, TextPaint workPaint, SpannableText text, int start, int end, Paint.FontMetricsInt fmout, boolean hasTab, Object tabs[]) {
		LineInfo justifyInfo = null;
		if (justifications != null && justifications.size() != 0 && getLineForOffset(start) < justifications.size())
			justifyInfo = (LineInfo) justifications.get(getLineForOffset(start));
			
		char buf[] = null;
		if (hasTab) {
			buf = CharArrayPool.obtain(end - start);
			TextUtils.getChars(text, start, end, buf, 0);
		}
		
		int j = 0;
		
		int asc = 0;
		int dsc = 0;
		int top = 0;
		int bottom = 0;
		
		// Only ascent and descent are cleared here; top and bottom keep what the caller passed in.
		if (fmout != null) {
			fmout.ascent = 0;
			fmout.descent = 0;
		}
		
		int len = end - start;
		
		float totalWidth = 0.0F;
		// Without tabs the loop runs once, for the whole range.
		for (int i = hasTab ? 0 : len; i <= len; i++)
			if (i == len || buf[i] == '\t') {
				workPaint.baselineShift = 0;
				totalWidth += SpannedTextLayout.measureSpanned(paint, workPaint, text, start + j, start + i, fmout, width, imageSpans, paragraphDirection, justifyInfo);
				
				if (fmout != null) {
					if (workPaint.baselineShift < 0) {
						fmout.ascent += workPaint.baselineShift;
						fmout.top += workPaint.baselineShift;
					} else {
						fmout.descent += workPaint.baselineShift;
						fmout.bottom += workPaint.baselineShift;
					}
				}
				
				if (i != len) {
					totalWidth = nextTabStop(text, start, end, totalWidth, tabs);
				}
				
				if (fmout != null) {
					if (fmout.ascent < asc)
						asc = fmout.ascent;
					if (fmout.descent > dsc)
						dsc = fmout.descent;
					
					if (fmout.top < top)
						top = fmout.top;
					if (fmout.bottom > bottom)
						bottom = fmout.bottom;
				}
				
				j = i + 1;
			}
		
		if (fmout != null) {
			fmout.ascent = asc;
			fmout.descent = dsc;
			fmout.top = top;
			fmout.bottom = bottom;
		}
		
		if (hasTab)
			CharArrayPool.recycle(buf);
		
		return totalWidth;
	}
	
	public final int getWidth() {
		return width;
	}
	
	/**
	 * Returns the offset on the line whose caret x is closest to x. Each run is binary searched;
	 * swap flips the comparison for odd runs, where x falls as offsets rise. The search's
	 * neighbour offset, each run start and the line's last offset are also compared.
	 */
	public int getOffsetForHorizontal(int line, float x) {
		int max = getLineEnd(line) - 1;
		int min = getLineStart(line);
		ShortArrayHolder runs = getLineRuns(line);
		
		// Only the last line may return its end offset; other lines stop one before it.
		if (line == getLineCount() - 1)
			max++;
		
		int best = min;
		float bestdist = Math.abs(getPrimaryHorizontal(best) - x);
		int here = min;
		for (int i = 0; i < runs.values.length; i++) {
			int runLen = runs.values[i];
			int there = here + runLen;
			boolean trailing = (i & 1) == 0;
			int swap = trailing ? 1 : -1;
			if (there > max)
				there = max;
			
			int high = there - 1 + 1;
			int low = here + 1 - 1;
			
			// Binary search for the offset closest to x within this run.
			while (high - low > 1) {
				int guess = (high + low) / 2;
				int adguess = snapToCluster(guess);
				
				if (getPrimaryHorizontal(adguess) * swap >= swap * x)
					high = guess;
				else
					low = guess;
			}
			
			// The found point is kept at least one past the run start, since the run start is
			// compared on its own below.
			if (low < here + 1)
				low = here + 1;
			
			if (low < there) {
				low = snapToCluster(low);
				float dist = Math.abs(getPrimaryHorizontal(low) - x);
				
				// The next offset is also checked because the search can stop one short of the
				// closest caret.
				int aft = TextUtils.getOffsetAfter(text, low);
				if (aft < there) {
					float other = Math.abs(getPrimaryHorizontal(aft) - x);
					
					if (other < dist) {
						dist = other;
						low = aft;
					}
				}
				
				if (dist < bestdist) {
					bestdist = dist;
					best = low;
				}
			}
			
			float dist = Math.abs(getPrimaryHorizontal(here) - x);
			if (dist < bestdist) {
				bestdist = dist;
				best = here;
			}
			
			here = there;
		}
		
		float dist = Math.abs(getPrimaryHorizontal(max) - x);
		if (dist < bestdist)
			return max;
		else
			return best;
	}
	
	/**
	 * Bounds span the full layout width; the return value is the baseline.
	 */
	public int getLineBounds(int line, Rect bounds) {
		if (bounds != null) {
			bounds.left = 0;
			bounds.top = getLineTop(line);
			bounds.right = width;
			bounds.bottom = getLineBottom(line);
		}
		return getLineBaseline(line);
	}
	
	/**
	 * Builds the caret path for point. When the primary and secondary x differ, the top half is
	 * drawn at one and the bottom half at the other. Shift and alt states shorten the caret by a
	 * quarter of the line height and add marks: a line height of 20 gives dist 5.
	 */
	public void getCursorPath(int point, Path dest, CharSequence editingBuffer) {
		dest.reset();
		int line = getLineForOffset(point);
		int top = getLineTop(line);
		int bottom = getLineTop(line + 1);
		float h1 = getPrimaryHorizontal(point) - 0.5F;
		float h2 = getSecondaryHorizontal(point) - 0.5F;
		
		// getMetaState returns 0 when off, 1 when active and 2 when locked, for shift (1) and alt
		// (2).
		int caps = TextKeyListener.getMetaState(editingBuffer, 1);
		int fn = TextKeyListener.getMetaState(editingBuffer, 2);
		
		int dist = 0;
		
		if (caps != 0 || fn != 0) {
			dist = (bottom - top) >> 2;
			
			if (fn != 0)
				top += dist;
			if (caps != 0)
				bottom -= dist;
		}
		
		// x values are moved half a pixel left to center on a pixel column and clamped so the
		// caret stays visible at the left edge.
		if (h1 < 0.5F)
			h1 = 0.5F;
		if (h2 < 0.5F)
			h2 = 0.5F;
			
		if (h1 == h2) {
			dest.moveTo(h1, top);
			dest.lineTo(h1, bottom);
		} else {
			dest.moveTo(h1, top);
			dest.lineTo(h1, (top + bottom) >> 1);
			
			dest.moveTo(h2, (top + bottom) >> 1);
			dest.lineTo(h2, bottom);
		}
		
		// Locked state draws a caret-shaped mark of two strokes; active state draws three strokes
		// forming a triangle.
		if (caps == 2) {
			dest.moveTo(h2, bottom);
			dest.lineTo(h2 - dist, bottom + dist);
			dest.lineTo(h2, bottom);
			dest.lineTo(h2 + dist, bottom + dist);
		} else if (caps == 1) {
			dest.moveTo(h2, bottom);
			dest.lineTo(h2 - dist, bottom + dist);
			
			dest.moveTo(h2 - dist, bottom + dist - 0.5F);
			dest.lineTo(h2 + dist, bottom + dist - 0.5F);
			
			dest.moveTo(h2 + dist, bottom + dist);
			dest.lineTo(h2, bottom);
		}
		
		if (fn == 2) {
			dest.moveTo(h1, top);
			dest.lineTo(h1 - dist, top - dist);
			dest.lineTo(h1, top);
			dest.lineTo(h1 + dist, top - dist);
		} else if (fn == 1) {
			dest.moveTo(h1, top);
			dest.lineTo(h1 - dist, top - dist);
			
			dest.moveTo(h1 - dist, top - dist + 0.5F);
			dest.lineTo(h1 + dist, top - dist + 0.5F);
			
			dest.moveTo(h1 + dist, top - dist);
			dest.lineTo(h1, top);
		}
	}
	
	public void draw(Canvas canvas) {
		drawLines(canvas, null, null, 0);
	}
	
	/**
	 * Draws the lines that fall inside the canvas clip: indent margins first, then the aligned
	 * text of each line. The path, paint and scroll offset arguments are not read here.
	 */
	public void drawLines(Canvas canvas, Path path, Paint paint, int scrollOffset) {
		int top = 0;
		int bottom = 0;
		
		synchronized (clipBounds) {
			if (!canvas.getClipBounds(clipBounds))
				return;
			top = clipBounds.top;
			bottom = clipBounds.bottom;
		}
		
		// Clamped to the total height so the last visible line is never past the final record.
		int toppos = getLineTop(getLineCount());
		if (bottom > toppos)
			bottom = toppos;
		
		int first = getLineForVertical(top > 0 ? top : 0);
		int last = getLineForVertical(bottom);
		
		int previousLineBottom = getLineTop(first);
		int previousLineEnd = getLineStart(first);
		IndentSpan indents[] = null;
		int spanEnd = 0;
		int textLength;
		
		if (spannedText) {
			textLength = text.length();
			for (int i = first; i <= last; i++) {
				getLineStart(i + 1);
				getLineTop(i + 1);
			}
			previousLineBottom = getLineTop(first);
			previousLineEnd = getLineStart(first);
		} else
			textLength = 0;
		
		// Line bounds are carried from one line to the next so each top equals the previous
		// bottom.
		for (int i = first; i <= last; i++) {
			int start = previousLineEnd;
			int end = getLineStart(i + 1);
			previousLineEnd = end;
			int visibleEnd = getLineBreakOffset(i, start, end);
			int ltop = previousLineBottom;
			int lbottom = getLineTop(i + 1);
			previousLineBottom = lbottom;
			int lbaseline = lbottom - getLineDescent(i);
			
			boolean paragraphStart = start == 0 || text.charAt(start - 1) == '\n';
			
			// IndentSpans are looked up again only when the line passes the end of the last span
			// transition.
			if (start >= spanEnd) {
				spanEnd = text.nextSpanTransition(start, textLength, IndentSpan.class);
				
				indents = text.getSpans(start, spanEnd, IndentSpan.class);
			}
			
			int dir = getLineDirection(i);
			int left = 0;
			int right = width;
			
			if (indents != null) {
				IndentSpan indent[] = indents;
				int length = indent.length;
				for (int n = 0; n < length; n++) {
					IndentSpan span = indent[n];
					// Right-to-left lines draw margins at the right edge and shrink right; other
					// lines draw them at the left and grow left.
					if (dir == -1) {
						span.drawLeadingMargin(canvas, this.paint, right, dir, ltop, lbaseline, lbottom, text, start, visibleEnd, paragraphStart, this);
						right -= span.getLeadingMargin(paragraphStart);
					} else {
						span.drawLeadingMargin(canvas, this.paint, left, dir, ltop, lbaseline, lbottom, text, start, visibleEnd, paragraphStart, this);
						left += span.getLeadingMargin(paragraphStart);
					}
				}
				
			}
			
			int x;
			// For opposite alignment the text is pushed to the far edge by its measured width. For
			// center alignment the width is rounded down to even: left 0, right 300 and width 101
			// give offset 100.
			if (paragraphDirection != 0 && paragraphDirection != 3) {
				int max = (int) getLineOffset(i, indents, false);
				
				if (paragraphDirection == 1)
				{
					if (dir == -1)
						x = left + max;
					else
						x = right - max;
				}
				else {
					int remainder = right - left - (max & -2);
					int offset = remainder >> 1;
					
					if (dir == -1)
						x = right - offset;
					else
						x = left + offset;
				}
			}
			else if (dir == 1)
				x = left;
			else
				x = right;
			
			ShortArrayHolder runs = getLineRuns(i);
			boolean hasTab = hasTabStops(i);
			
			// The indents array is passed as tabs; nextTabStop skips entries that are not
			// TabStopSpans.
			drawRuns(canvas, text, start, visibleEnd, dir, runs, x, ltop, lbaseline, lbottom, this.paint, workPaint, hasTab, indents);
		}
		
	}
	
	/**
	 * Caches every TextSpans in the text for the span drawing and measuring calls.
	 */
	protected final void loadImageSpans(SpannableText buf) {
		imageSpans = buf.getSpans(0, buf.length(), TextSpans.class);
	}
	
	/**
	 * Appends one LineInfo with the space positions relative to start, the total space width, and
	 * perSpace, which is the leftover width shared across the spaces. Widths are measured per
	 * MetricAffectingSpan stretch with spaces removed: width 300, 240 of text, margin 0 and 4
	 * spaces give 15 per space.
	 */
	protected void computeJustification(SpannableText text, int start, int end, float leadingMargin) {
		String s;
		
		LineInfo justifyInfo = new LineInfo();
		s = text.subSequence(start,end).toString();
		float MeasureWidth = 0.0F;
		int next = 0;
		ArrayList space = new ArrayList();
		float spaceWidth = 0.0F;
		
		int futureSpan = s.indexOf(" ", next);
		while (futureSpan != -1) {
			space.add(Integer.valueOf(futureSpan));
			futureSpan = s.indexOf(" ", futureSpan + 1);
		}
		
		// Each stretch uses a fresh paint with that stretch's draw state applied.
		while (start < end) {
			next = text.nextSpanTransition(start, end, MetricAffectingSpan.class);
			MetricAffectingSpan spans[] = text.getSpans(start, next, MetricAffectingSpan.class);
			TextPaint ptext = new TextPaint();
			ptext.set(paint);
			if (spans != null && spans.length > 0) {
				for (int i = 0; i < spans.length; i++)
					spans[i].updateDrawState(ptext);
			}
			String subS = text.subSequence(start,next).toString();
			float wid = ptext.measureText(subS);
			
			if (subS.contains(" ")) {
				
				int spaceCount = 0;
				int startIndex;
				while (true)
				{
					startIndex = subS.indexOf(" ");
					if (startIndex != -1)
					{
						subS = subS.substring(startIndex + 1);
						spaceCount++;
					}
					else
						break;
				}
				
				wid -= spaceCount * ptext.measureText(" ");
				spaceWidth += spaceCount * ptext.measureText(" ");
			}
			
			MeasureWidth += wid;
			start = next;
		}
		
		float perSpace = ((width - MeasureWidth - leadingMargin) / space.size());
			
		justifyInfo.spaces = space;
		justifyInfo.perSpace = perSpace;
		justifyInfo.spaceWidth = spaceWidth;
		
		justifications.add(justifyInfo);
		
	}

	public float getSecondaryHorizontal(int offset) {
		return getHorizontalPosition(offset, true, true);
	}
	
	public int getHeight() {
		return getLineTop(getLineCount());
	}
	
	/**
	 * Rebuilds justifications. Empty text leaves the list empty, and lines with start equal to end
	 * are skipped.
	 */
	public void justifyLines(SpannableText text) {
		justifications = new ArrayList();
		
		if (text.length() == 0)
			return;
		
		for (int i = 0; i < lineCount; i++)
		{
			int start = getLineStart(i);
			int end = getLineEnd(i);
			
			// The last char of the line is excluded from the measured range.
			if (start < end)
				computeJustification(text, start, end - 1, getLineLeadingMargin(i));
		}
	}
	
	/**
	 * Left x of a line's text. For start alignment only right-to-left lines shift; opposite
	 * alignment places the line against the full layout width, and centering uses the line's
	 * margin and content width.
	 */
	public float getLineOffsetX(int line) {
		int dir = getLineDirection(line);
		float x = 0;
		
		int align = getParagraphDirection();
		if (align == 0 || align == 3) {
			if (dir == -1)
				x = getLineContentWidth(line) - getLineWidth(line);
		} else if (align == 1) {
			if (dir == -1)
				x = 0;
			else
				x = this.getWidth() - getLineWidth(line);
		} else {
			int left = getLineLeadingMargin(line);
			int right = getLineContentWidth(line);
			int llwidth = left;
			x = llwidth + ((right - llwidth - ((int) getLineWidth(line) & -2)) / 2);
		}
		
		return x;
	}
	
	public final int getParagraphDirection() {
		return paragraphDirection;
	}
	
	public float getLineWidth(int line) {
		return getLineOffset(line, null, false);
	}

	public int getLineCount() {
		return lineCount;
	}

	/**
	 * Binary search over line tops for the last line whose top is at or above vertical, with 0
	 * when vertical is above the first line: tops {0, 20, 40} and vertical 25 give 1.
	 */
	public int getLineForVertical(int vertical) {
		int high = lineCount;
		int low = -1;
		int guess;
		int arr[] = lineData;
		
		while (high - low > 1) {
			guess = (high + low) >> 1;
			
			if (arr[guess * 3 + TOP] > vertical)
				high = guess;
			else
				low = guess;
		}
		
		if (low < 0)
			return 0;
		else
			return low;
	}
	
	/**
	 * Same search over line starts: the last line starting at or before offset, or 0.
	 */
	public int getLineForOffset(int offset) {
		int high = getLineCount();
		int low = -1;
		
		while (high - low > 1) {
			int guess = (high + low) / 2;
			
			if (getLineStart(guess) > offset)
				high = guess;
			else
				low = guess;
		}
		
		if (low < 0)
			return 0;
		else
			return low;
	}
	
	public final int getLineEnd(int line){
		return getLineStart(line + 1);
	}
	
	/**
	 * Visible end drops trailing whitespace and the newline, except on the last line.
	 */
	public int getLineVisibleEnd(int line) {
		return getLineBreakOffset(line, getLineStart(line), getLineStart(line + 1));
	}
	
	public final int getLineBottom(int line) {
		return getLineTop(line + 1);
	}
	
	/**
	 * Baseline sits the stored descent, which includes the spacing extra, above the bottom.
	 */
	public final int getLineBaseline(int line) {
		return getLineTop(line + 1) - getLineDescent(line);
	}
	
	public final int getLineParagraphDirection(int line) {
		return paragraphDirection;
	}
	
	/**
	 * Only left-to-right lines have a leading margin here, made up of the IndentSpan margins over
	 * the line.
	 */
	public final int getLineLeadingMargin(int line) {
		int dir = getLineDirection(line);
		int margin = 0;
		int lineStart = getLineStart(line);
		boolean paragraphStart = lineStart == 0 || text.charAt(lineStart - 1) == '\n';
		
		if (dir == 1 && spannedText) {
			int spanStart = getLineStart(line);
			IndentSpan[] spans = text.getSpans(spanStart, getLineEnd(line), IndentSpan.class);
			
			for (int i =0; i < spans.length; i++)
				margin += spans[i].getLeadingMargin(paragraphStart);
			
		}
		
		return margin;
	}
	
	/**
	 * Right-to-left lines subtract their indent margins from the width; other lines get the full
	 * width.
	 */
	public final int getLineContentWidth(int line) {
		int dir = getLineDirection(line);
		int width = this.width;
		int lineStart = getLineStart(line);
		boolean paragraphStart = lineStart == 0 || text.charAt(lineStart - 1) == '\n';
		
		if (dir == -1 && spannedText) {
			int spanStart = getLineStart(line);
			IndentSpan[] spans = text.getSpans(spanStart, getLineEnd(line), IndentSpan.class);
			
			for ( int i=0; i < spans.length; i++)
				width -= spans[i].getLeadingMargin(paragraphStart);
			
		}
		
		return width;
	}
	
	public int getLineTop(int line) {
		return lineData[line * 3 + TOP];
	}
	
	public int getLineDescent(int line) {
		return lineData[line * 3 + DESCENT];
	}
	
	/**
	 * The low 29 bits hold the offset; the mask strips the tab and direction flags.
	 */
	public int getLineStart(int line) {
		return lineData[line * 3 + START] & 536870911;
	}
	
	/**
	 * An arithmetic shift restores the sign: 1 << 30 reads back as 1, and -1 << 30 sets bits 30
	 * and 31 and reads back as -1.
	 */
	public int getLineDirection(int line) {
		return lineData[line * 3 + START] >> 30;
	}
	
	public boolean hasTabStops(int line) {
		return (lineData[line * 3 + START] & 536870912) != 0;
	}
	
	public ShortArrayHolder getLineRuns(int line) {
		return lineRuns[line];
	}
}
