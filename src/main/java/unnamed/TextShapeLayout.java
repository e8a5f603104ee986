/*
 * Turns a shape's text body into a styled Android StaticLayout and paints it on a Canvas. The
 * constructor maps the shape's text rectangle to pixel bounds, loads the per-paragraph
 * autonumbering runs and records rotation, flip and text flow. buildLayout resets the per-build
 * bullet and numbering state and resolves placeholder "*" text from headers and footers. It then
 * walks the runs in text order: applyRunStyles adds character spans, applyBulletSpan and
 * autonumberText add bullets, and applyRangeSpan adds buffered paragraph spacing, before links are
 * added. draw builds and caches the layout, works out a vertical offset, rotates and translates
 * the canvas, then paints highlight rectangles and the layout.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherArrayProperty;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;

import com.qo.logger.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.hslf.record.DummyPositionSensitiveRecordWithChildren;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hslf.record.TextRulerAtom;

public class TextShapeLayout {
	
	/**
	 * Passed to String.split as a regular expression; a lone newline has no special meaning there,
	 * so it splits on literal line breaks.
	 */
	private final String lineBreak = "\n";
	/**
	 * Compared with a run's start in applyRunStyles; when they are equal, the bullet label is
	 * blanked.
	 */
	private int lastShapeId = -1;
	/**
	 * The paragraph range still waiting to become a ParagraphSpacingSpan, as {start, end, left
	 * indent, right indent, spacing}; null until the first applyRangeSpan call of a build.
	 */
	private int[] pendingRange = null;
	private Rect bounds = new Rect();
	/**
	 * Copied from the bounds in the constructor; draw swaps in the height for vertical text with
	 * no rotation.
	 */
	private float layoutWidth;
	private float layoutHeight;
	/**
	 * The shape rotation in degrees, plus 180 when the shape is flipped vertically.
	 */
	private float rotation;
	StaticLayout cachedLayout;
	/**
	 * Holds the vertical text offset that draw computes, not a scale; it is reused while
	 * cachedLayout stays cached.
	 */
	private float scale;
	protected AbstractShape shape;
	private boolean autoFit = true;
	private boolean verticalText = false;
	/**
	 * Autonumbering formats indexed by paragraph index; autonumberText sets this to null when an
	 * index falls past its end.
	 */
	private StyleTextProp9Atom.ParagraphFormatting2000Run[] paragraphRuns;
	/**
	 * Per-level bullet offsets from the ruler; applyRunStyles indexes them by run level.
	 */
	private int[] bulletOffsets;
	private int[] textOffsets;
	/**
	 * Text index where the last bulleted line ended; -1 means no bullet has been placed in the
	 * current build.
	 */
	private int lineIndex = -1;
	private int[] autonumberCounters = null;
	/**
	 * One row per outline level 0..4, holding {numbering start, counter, scheme}, so numbering can
	 * resume when a run returns to a level.
	 */
	private int[][] autonumberState = new int[5][3];
	private int lastLevel = 0;
	private int lastParagraphIndex = 0;
	/**
	 * Highlight rectangles painted beneath the text; they are only drawn once setShapes has set
	 * hasShapes.
	 */
	private List shapes;
	private boolean hasShapes = false;
	private boolean bulletFlag = false;
	private int unusedCount = 0;

	// Constructor
	public TextShapeLayout(AbstractShape shape) {
		this.shape = shape;
		// The text rectangle is given in units of 21600 across the shape and is scaled into the
		// shape's pixel rectangle below.
		Rect boundsRect = shape.getTextRect();
		loadParagraphFormats();
		if (shape.getResolvedTextBody() != null) {
			if (paragraphRuns == null) {
				StyleTextProp9Atom.ParagraphFormatting2000Run[] runs;
				runs = shape.getResolvedTextBody().getParagraphRuns();
				if (runs != null) {
					this.paragraphRuns = runs;
					ensureCounters();
				}
			}
		}
		if (boundsRect != null) {
			bounds.set(boundsRect);
			Rect paintRect = shape.getBounds();
			// Shapes rotated by exactly -90 degrees are measured against their rounded anchor
			// instead of their bounds.
			if (this.shape.getRotation() == -90f) {
				paintRect = this.shape.getRoundedAnchor(); 
			}
			int slideHeight = 21600;
			int slideWidth = 21600;
			if (slideWidth == 0 || slideHeight == 0) {
				return;
			}
			// Each edge is the paint rectangle's origin plus a proportional share, e.g. paint top
			// 100, height 200 and text top 10800 give 100 + 10800*200/21600 = 200.
			bounds.top = paintRect.top + ((bounds.top * paintRect.height()) / slideHeight);
			bounds.bottom = paintRect.top + ((paintRect.height() * bounds.bottom) / slideHeight);
			bounds.left = paintRect.left + ((bounds.left * paintRect.width()) / slideWidth);
			bounds.right = paintRect.left + ((paintRect.width() * bounds.right) / slideWidth);
		} else if (this.shape.getRotation() == -90f) {
			bounds = this.shape.getRoundedAnchor(); 
		} else {
			bounds = this.shape.getBounds();
		}
		EscherOptRecord opt = (EscherOptRecord) EscherShape.findChildRecord(this.shape.escherContainer, EscherOptRecord.RECORD_ID);
		// When property 343 is present, its first element holds four ints at byte offsets 0, 4, 8
		// and 12 that override the bounds.
		EscherArrayProperty textBox = (EscherArrayProperty) EscherShape.getOptProperty(opt, 343);
		if (textBox != null) {
			EscherSimpleProperty rect = (EscherSimpleProperty) EscherShape.getOptProperty(opt, EscherProperties.GEOMETRY__RIGHT);
			// Falls back to 21600 as the horizontal extent when the shape has no right geometry
			// property.
			int textRight = rect != null ? rect.getPropertyValue() : 21600;
			byte[] data = textBox.getElement(0); //left,top,right,bottom
			if (data != null) {
				// Both operands are ints, so the quotient is truncated before it is widened to
				// float.
				float scale = this.shape.getAnchorRect().width() / textRight;
				bounds.left += ByteUtils.readInt(data, 0) * scale + 30;
				bounds.top += ByteUtils.readInt(data, 4) * scale;
				bounds.right = (int) (ByteUtils.readInt(data, 8) * scale);
				// Centers the height taken from the data inside the old bottom, e.g. bottom 300
				// and a height of 100 give temp 100 and bottom 200.
				int temp = (int) (bounds.bottom - ByteUtils.readInt(data, 12) * scale) / 2;
				bounds.bottom = (int) (temp + ByteUtils.readInt(data, 12) * scale);
			}
		}
		// Returns to the plain shape bounds if the override left a negative width.
		if (bounds.width() < 0) {
			bounds = this.shape.getBounds();
		}
		layoutWidth = bounds.width();
		layoutHeight = bounds.height();
		rotation = this.shape.getRotation();
		if (this.shape.isFlipVertical()) {
			rotation += 180;
		}
		if (this.shape.getOptValue(EscherProperties.TEXT__TEXTFLOW) == 1) {
			verticalText = true;
		}
		// This document flag later blanks some placeholder text in buildLayout.
		autoFit = this.shape.getSheet().getSlideShow().getDocumentRecord().getDocumentAtom().getOmitTitlePlace();
		// The layout is built lazily by the first draw call.
		cachedLayout = null;
	}

	/**
	 * Applies the null bullet char to the specified text, if the
	 * text contains more than one line of text with the same style range.
	 * @param cs - the Spannable object to apply the null bullet
	 * @param bullet - the PptBulletSpan object to highlight
	 * @param run - the RichTextRun object containing the bullet span
	 * @param bulletChar - the full bullet character including trailing space
	 * @param start - the first index to apply the null bullet char.
	 * @param runEnd - the index at the end of the style range to apply the bullet
	 * @return the next start index where a bullet should appear
	 */
	private int applyBulletSpan(Spannable cs, PptBulletSpan bullet, RichTextRun run, String bulletChar, int start, int runEnd) {
		// Bullets exactly one line. If the run holds a newline, the bullet ends there; otherwise
		// the bullet reaches the next newline anywhere in the text, or the text's end. For
		// example, with "ab\ncd", start 0 and runEnd 5, the span covers 0..2, lineIndex becomes 2
		// and 3 is returned.
		CharSequence charSeq = cs.subSequence(start, runEnd);
		String checkLine = charSeq.toString();
		int linesInRun = checkLine.indexOf('\n');
		if (linesInRun == -1) {
			charSeq = cs.subSequence(start, cs.length());
			checkLine = charSeq.toString();
			int nextLine = checkLine.indexOf('\n');
			// The runEnd > lineIndex checks keep a line that is already bulleted from getting a
			// second bullet.
			if (nextLine != -1 && runEnd > lineIndex) {
				lineIndex = start + nextLine;
				cs.setSpan(bullet, start, start + nextLine, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} else if (runEnd > lineIndex) {
				if(start < cs.length()) {
					lineIndex = cs.length();
					cs.setSpan(bullet, start, cs.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
			lastLevel = run.getLevel();
		} else if (lineIndex < run.getEnd()) {
			cs.setSpan(bullet, start, start + linesInRun, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			lastLevel = run.getLevel();
			lineIndex = start + linesInRun;
		}
		// Callers resume at the character after the bulleted line; the value is clamped so
		// subSequence never goes past the text.
		start = lineIndex + 1;
		if (start > cs.length()) {
			start = cs.length();
		}
		return start;
	}

	/**
	 * Returns the numbered label for a paragraph, or bulletChar unchanged when the paragraph has
	 * no numbering scheme. The first call for a new paragraph restarts its scheme at 0, except on
	 * a return to the same or a shallower level whose saved scheme and start match; then the saved
	 * count resumes.
	 */
	private String autonumberText(int index, String bulletChar, int level){
		String bullet = bulletChar;
		// An index past the known runs clears paragraphRuns, which also turns off numbering in
		// later calls and in applyRunStyles.
		if(paragraphRuns != null && paragraphRuns.length <= index){
			paragraphRuns = null;
		}

		if (paragraphRuns != null){
			if(lastParagraphIndex != index) {
				StyleTextProp9Atom.ParagraphFormatting2000Run run = paragraphRuns[index];
				int schemeId = run.getAutonumberingScheme();
				// The counters array has 13 slots, so the scheme id must be 0..12, and level must
				// be 0..4 to index autonumberState.
				autonumberCounters[schemeId] = 0;
				if(lastLevel >= level){
					if(autonumberState[level][2] == schemeId &&
							autonumberState[level][0] == run.getAutonumberingStart()){
						autonumberCounters[schemeId] = autonumberState[level][1];
					}
				}
			}
		}
		if(paragraphRuns != null && index < paragraphRuns.length) {
			if(paragraphRuns[index].hasAutonumberingScheme()){
				StyleTextProp9Atom.ParagraphFormatting2000Run run = paragraphRuns[index];
				int scheme = run.getAutonumberingScheme();
				// The label number is the scheme's start plus the count so far, e.g. start 1 and
				// count 0 give "1." for scheme 3, after which the count becomes 1.
				bullet = bulletLabel(scheme, run.getAutonumberingStart() + autonumberCounters[scheme]);
				autonumberCounters[scheme]++;
				// Saves where this level stopped so a later return to it can continue the
				// sequence.
				autonumberState[level][0] = run.getAutonumberingStart();
				autonumberState[level][1] = autonumberCounters[scheme];
				autonumberState[level][2] = scheme;
				lastParagraphIndex = index;
			}
		}
		return bullet;
	}

	/**
	 * Unlisted schemes produce an empty label.
	 */
	private String bulletLabel(int scheme, int autonumberCounters){
		String label = "";
		switch(scheme){
		case 1: // A., B., C., etc.
		case 0: // a., b., c., etc.
		case 8: // (a), (b), (c), etc.
		case 9: // a), b), c), etc.
		case 11: // A), B), C), etc.
			int r = 1;
			// Only the low 8 bits are used. Above 26 the letter repeats: 27 gives r 2, c 1 ("aa"),
			// 28 gives "bb", and 52 gives c 0, which becomes r 2, c 26 ("zz").
			int c = autonumberCounters & 0xFF;
			if(c > 26){
				r = c / 26;
				r++;
				c %= 26;
				if(c == 0){
					r--;
					c = 26;
				}
			}
			boolean period = scheme == 1 || scheme == 0;
			boolean left = scheme == 8;
			// Schemes 8, 9 and 0 count from 'a' (0x61); the others count from 'A' (0x41).
			char v = (char)((c - 1) + (scheme == 8 || scheme == 9 || scheme == 0 ? 0x61 : 0x41));
			String bullet = left ? "(" : "";
			for(int i = 0; i < r; i++){
				bullet += v;
			}
			label = bullet + (period ? "." : ")");
			break;
		case 2: // 1), 2), 3), ...n).
			label = autonumberCounters + ")";
			break;
		case 12: // (1), (2), (3), ..., (n).
			label = "(" + autonumberCounters + ")";
			break;
		case 3: //1., 2., 3., ..., n.
			label = autonumberCounters + ".";
			break;
		case 7: // I., II., III., IV., etc.
			label = NumberingTables.toRoman(autonumberCounters) + ".";
			break;
		case 6: // i., ii., iii., iv., etc.
			label = NumberingTables.toRoman(autonumberCounters).toLowerCase() + ".";
			break;
		}
		return label;
	}

	/**
	 * used to convert specific characters from MS fonts to newer fonts
	 */
	private String bulletChar(RichTextRun run) {
		// A space is added after the run's bullet character; the listed code points are swapped
		// for a plain bullet, which has no trailing space.
		String bulletText = run.getBulletChar()+ " ";
		final int c = bulletText.codePointAt(0);
		switch (c) {
		case 152:
		case 118:
		case 162:
		case 167:
		case 8226:
		case 110:
		case 108:
		case 113:
		case 61565:
		case 61591:
		case 216:
		case 221:
		case 252:
		case 9658:
			bulletText = "\u2022";
			break;
		}
		return bulletText;
	}

	private void linkifyPhones(Spannable cs) {

		// Matches an optional "+", digits, a parenthesised group of up to five digits and then a
		// long digit or dash run or one of the dashed groups, with an optional "x" extension. The
		// lookbehind rejects matches that end in a five-then-four digit dashed form.
		final String phonePattern = "((\\+?)( )?(\\d+)?(//-)?( )?(\\([0-9]{1,5}\\))?( )?"
				+ "(([0-9\\-]{9,})|([0-9]){7,}|([0-9]{3}\\-[0-9]{4})|([0-9]{3}\\-[0-9]{2}\\-[0-9]{2}))((\\s?)x\\d+)?)"
				+ "(?<!([0-9]{5}\\-[0-9]{4}))";
		LinkifyUtils.addLinks(cs, Pattern.compile(phonePattern), "tel:");
	}

	/**
	 * Applies paragraph spacing to an indicated range of text.
	 * @param cs - the Spannable to apply the range span to
	 * @param start - the first index to apply the style range
	 * @param end - the last index to apply the style range
	 * @param indent - the indent for the left margin
	 * @param right - the indent for the right margin
	 * @param spacing - the line spacing to apply
	 */
	private void applyRangeSpan(Spannable cs, int start, int end, int indent, int right, int spacing, int layoutWidthJ, boolean cr, int textSize) {
		// Buffers one paragraph range. A later call extends it when both are inside one paragraph
		// with the same indents and spacing; otherwise the buffered range gets its span and the
		// new range is buffered. For example, buffered [0,5] followed by (5,9) with equal values,
		// cr false and no newline in 0..5 becomes [0,9].
		boolean block = false;
		// The first call of a build only stores the range; nothing is emitted until a later call
		// closes it.
		if (pendingRange == null) {
			pendingRange = new int[5];
			pendingRange[0] = start;
			pendingRange[1] = end;
			pendingRange[2] = indent;
			pendingRange[3] = right;
			pendingRange[4] = spacing;
		} else {
			if (pendingRange[1] > cs.length()) {
				pendingRange[1] = cs.length();
			}
			if (pendingRange[0] < 0) {
				pendingRange[0] = 0;
			}
			if (!cr) {
				// If the buffered text already contains a newline, the range is cut at that
				// newline and treated as a paragraph break.
				int endBreak = cs.subSequence(pendingRange[0],Math.min(pendingRange[1], cs.length())).toString().indexOf('\n');
				if (endBreak != -1) {
					pendingRange[1] = Math.min(endBreak + pendingRange[0], cs.length());
					cr = true;
				}
			}
			
			// An empty incoming range never merges, so it always flushes the buffer.
			block = start == end ? false : !cr;
			if (block && pendingRange[2] == indent && pendingRange[3] == right
				&& pendingRange[4] == spacing) {
				pendingRange[1] = end;
			} else {
				ParagraphSpacingSpan span = new ParagraphSpacingSpan(pendingRange[2], pendingRange[3], pendingRange[4], layoutWidthJ, 1.0f, textSize);
				if (pendingRange[0] < pendingRange[1]) {
					cs.setSpan(span, pendingRange[0], pendingRange[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				} else if (pendingRange[0] == pendingRange[1]) {
					// A zero-length range still gets a one-character span so that empty paragraph
					// keeps its spacing.
					cs.setSpan(span, pendingRange[0], Math.min(pendingRange[0] + 1, cs.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				pendingRange[0] = start;
				pendingRange[1] = end;
				pendingRange[2] = indent;
				pendingRange[3] = right;
				pendingRange[4] = spacing;
			}
		}
	}
	
	/**
	 * Applies the IndentSpan to the specified text
	 * @param cs - the Spannable to apply the indent
	 * @param indent - the IndentSpan to apply
	 * @param bullet - the PptBulletSpan to highlight
	 */
	private void applySpanAt(Spannable cs, IndentSpan indent, PptBulletSpan bullet) {
		// Gives the indent the same extent as the bullet; nothing happens if there is no indent or
		// the bullet is not attached to the text.
		if (bullet != null) {
			int start = cs.getSpanStart(bullet);
			int end = cs.getSpanEnd(bullet);
			if (indent != null && start != -1 && end != -1) {
				cs.setSpan(indent, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
	}

	/**
	 * Applies styles to a text run based on the settings within the run.
	 * @param cs - the Spannable to apply the style range to
	 * @param run - the RichTextRun object
	 * @param maxLen - the length of the whole text
	 * @param level - the text size of the run
	 */
	private void applyRunStyles(Spannable cs, RichTextRun run, int maxLen, int level) {
		int start = run.getStart(); // start of range
		int end = run.getEnd(); // end of range
		// Runs with an empty range or a non-positive end get no spans at all.
		boolean applySpans = end > 0 && start != end;
		if (applySpans) {
			// A maxLen of 1 stretches the run to the whole resolved text.
			if (maxLen == 1) {
				end = shape.getResolvedTextBody().getText().length();
			}
			if (end > cs.length()) {
				end = cs.length();
			}
			int bgr = run.getColor(); // text color
			// The run color is stored with red in the low byte, so channels are swapped into
			// opaque ARGB, e.g. 0x000000FF becomes opaque red.
			int argb = Color.argb(0xff, Color.blue(bgr), Color.green(bgr), Color.red(bgr));
			cs.setSpan(new ForegroundColorSpan(argb), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			boolean bold = run.isBold(); // bold
			boolean italic = run.isItalic(); // italic
			if (bold && italic) {
				cs.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} else if (bold) {
				cs.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} else if (italic) {
				cs.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			if (run.isStrikethrough()) {
				cs.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			if (run.isUnderlined()) {
				cs.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			String fontName = run.getTypeface();
			cs.setSpan(new TypefaceSpan(fontName), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			Paint tempPaint = new Paint();
			tempPaint.setTextSize(level);
			tempPaint.setFakeBoldText(bold);
			
			tempPaint.setStrokeWidth(layoutWidth);
			// Estimates the wrapped height as 2 x size x (text width / layout width), e.g. size
			// 20, width 1000 over 200 gives 200. If that exceeds layoutHeight, the size drops by 3
			// for bold text, or 1 otherwise.
			float textLen = 2 * level;
			textLen = textLen * tempPaint.measureText(run.getText()) / layoutWidth;
			if (textLen > layoutHeight) {
				level -= bold ? 3 : 1;
			}
			cs.setSpan(new AbsoluteSizeSpan(level), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			// Superscript and subscript text is drawn at 70% of the run size, e.g. 20 becomes 14.
			int sub = (int) (level * .70);
			AbsoluteSizeSpan subSuper = new AbsoluteSizeSpan(sub);
			int baseline = run.getBaselineShift();
			if (baseline > 0) {
				cs.setSpan(new SuperscriptTextSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				cs.setSpan(subSuper, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			if (baseline < 0) {
				cs.setSpan(new SubscriptTextSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				cs.setSpan(subSuper, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			// Run alignment 0, 1 and 2 maps to NORMAL, CENTER and OPPOSITE; word-wrap modes 3, 4
			// and 5 force CENTER over that.
			int textAlignment = Layout.Alignment.ALIGN_NORMAL.ordinal();
			int alignment = run.getAlignment();
			if (alignment == 0) {
				textAlignment = Layout.Alignment.ALIGN_NORMAL.ordinal();
			}
			if (alignment == 1) {
				textAlignment = Layout.Alignment.ALIGN_CENTER.ordinal();
			}
			if (alignment == 2) {
				textAlignment = Layout.Alignment.ALIGN_OPPOSITE.ordinal();
			}
			int wordWrap = shape.getWordWrap();
			if (wordWrap == 3 || wordWrap == 4 || wordWrap == 5){
				textAlignment = Layout.Alignment.ALIGN_CENTER.ordinal();
			}
			cs.setSpan(new AlignmentSpan(textAlignment), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// The StaticLayout built from this text reads the platform's alignment span.
			cs.setSpan(new android.text.style.AlignmentSpan.Standard(Layout.Alignment.values()[textAlignment]), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			int firstLevel = run.getLevel();
			if (run.isAutonumbered()) {
				String bullet = bulletChar(run);
				EscherShape parent = shape.getParent();
				int len = bullet.length();
				int fontSize = run.getBulletSize();
				int bulletColor = run.getBulletColor();
				int _left = 0;
				if (bulletOffsets != null) {
					// Ruler offsets are scaled by 72/576, so 576 becomes 72; without a ruler each
					// level indents 50.
					_left = bulletOffsets[firstLevel] * 72 / 576;
				} else {
					_left = firstLevel * 50;
				}
				IndentSpan iSpan;
				// Ordinal 1 is ALIGN_OPPOSITE in Layout.Alignment, so runs with alignment 2 get no
				// indent span and no bullet offset.
				if (textAlignment == 1) {
					iSpan = null;
					_left = 0;
				} else {
					iSpan = new IndentSpan(_left, _left, 1.0f);
				}
				int runLevel = run.getLevel();
				PptBulletSpan bulletSpan;
				// On a level change, the paragraph's scheme restarts at 0 unless the run moves to
				// a shallower level whose saved state matches; then the saved count resumes.
				if (lastLevel != runLevel) {
					if (paragraphRuns != null && run.getParagraphIndex() < paragraphRuns.length) {
						StyleTextProp9Atom.ParagraphFormatting2000Run apRun = paragraphRuns[run.getParagraphIndex()];
						int schemeId = apRun.getAutonumberingScheme();
						autonumberCounters[schemeId] = 0;
						if(lastLevel > runLevel){
							if(autonumberState[runLevel][2] == schemeId &&
									autonumberState[runLevel][0] == apRun.getAutonumberingStart()){
								autonumberCounters[schemeId] = autonumberState[runLevel][1];
							}
						}
					}
				}
				// continue after the last bulleted line when the run stays on the same level
				int bulletStart = start >= lineIndex + 1 || lastLevel != run.getLevel() ? start : Math.min(lineIndex + 1, cs.length());
				// Each pass bullets one line. The loop ends once lineIndex reaches end-1 or
				// bulletStart reaches end, so applyBulletSpan must move one of them forward every
				// time.
				while (lineIndex < end - 1 && bulletStart < end) {
					bullet = autonumberText(run.getParagraphIndex(), bullet, run.getLevel());
					int offset = 1;
					if(run.getParagraphIndex() == 0) offset = 4;
					// The bullet width is the measured label, plus for bullet sizes above 170 an
					// extra len*(fontSize-100)/(offset*20). For example, len 2 and size 200 add
					// 10, or 2 for paragraph 0, where the divisor is 4 times larger.
					len = (int) tempPaint.measureText(bullet) + (fontSize > 170 ? ((len * (fontSize - 100)) / (offset * 20)) : 0);
					// Inside a parent shape of type 0, the bullet width is fixed at 2.
					if (parent != null && parent.getShapeType() == 0) {
						len = 2;
					}
					if (lastShapeId == run.getStart()){
						bullet = "";
					}
					bulletSpan = new PptBulletSpan(len, bulletColor, bullet, fontSize, _left, level);
					bulletStart = applyBulletSpan(cs, bulletSpan, run, bullet, bulletStart, end);
					applySpanAt(cs, iSpan, bulletSpan);
				}
			}
			int left = run.getIndentLeft();
			int right = run.getIndentRight();
			int spacing = run.getSpacingPercent();
			// A spacing of 0 is read as 100.
			if (spacing == 0) {
				spacing = 100;
			}
			// Negative values (master units) are divided by 8, truncating toward zero, so -100 becomes -12.
			if (left < 0) {
				left = left / 8;
			}
			if (right < 0) {
				right = right / 8;
			}
			// split drops trailing empty strings, so "ab\n" gives one piece. For "ab\ncd" at start
			// 0, the ranges are (0,2) as not a break, then (3,5) as a break.
			String[] split = run.getText().split(lineBreak);
			if (split.length > 1) {
				end = start + split[0].length();
				applyRangeSpan(cs, start, end, left, right, spacing, 100, false, level);
			}
			if (split.length > 0) {
				for (int i = 0; i < split.length - 1; i++) {
					end = start + split[i].length();
					if (i != 0) {
						applyRangeSpan(cs, start, end, left, right, spacing, 100, true, level);
					}
					start += split[i].length() + 1;
				}
				end = start + split[split.length - 1].length();
				if (split.length > 1) {
					applyRangeSpan(cs, start, end, left, right, spacing, 100, true, level);
				} else {
					applyRangeSpan(cs, start, end, left, right, spacing, 100, false, level);
				}
			}
			// The run that ends the text sends one more break, which flushes the buffered range
			// into a span.
			if (run.getEnd() == maxLen) {
				applyRangeSpan(cs, start, end, left, right, spacing, 100, true, level);
			}
		}
	}

	/**
	 * Loads the paragraph autonumbering runs stored in the shape's
	 * ProgTags binary data.
	 */
	private void loadParagraphFormats() {
		// Follows ProgTags to the last ProgBinaryTag child, then to its last BinaryTagData child;
		// a later StyleTextProp9Atom overwrites an earlier one. Any exception, such as a failed
		// cast, is logged, and paragraphRuns is left as it was.
		try {
			// Get the "ProgTags" first
			DummyPositionSensitiveRecordWithChildren progTags = (DummyPositionSensitiveRecordWithChildren) shape.findRecord(RecordTypes.ProgTags.typeID);
			if (progTags != null) {
				// From there, go to the ProgBinaryTag
				DummyPositionSensitiveRecordWithChildren progBinaryTag = null;
				for (Record r : progTags.getChildRecords()) {
					if (r.getRecordType() == RecordTypes.ProgBinaryTag.typeID) {
						progBinaryTag = (DummyPositionSensitiveRecordWithChildren) r;
					}
				}
				if (progBinaryTag != null) {
					DummyPositionSensitiveRecordWithChildren binaryTagData = null;
					for (Record r : progBinaryTag.getChildRecords()) {
						if (r.getRecordType() == RecordTypes.BinaryTagData.typeID) {
							binaryTagData = (DummyPositionSensitiveRecordWithChildren) r;
						}
					}
					if (binaryTagData != null) {
						for (Record r : binaryTagData.getChildRecords()) {
							if (r.getRecordType() == StyleTextProp9Atom.TYPE) {
								this.paragraphRuns = ((StyleTextProp9Atom) r).getParagraphFormatting2000Runs();
								ensureCounters();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.error(ex);
		}
	}
	
	/**
	 * Sets the text scale to apply during canvas drawing operations.
	 * @param iscale - a float value to set
	 */
	private void setScale(float iscale) {
		this.scale = iscale;
	}
	
	/**
	 * Thirteen counters indexed by scheme id, so scheme ids must be 0..12. They are allocated once
	 * and zeroed at the start of each build.
	 */
	private void ensureCounters(){
		if(autonumberCounters == null){
			autonumberCounters = new int[13];
			for(int i = 0; i < autonumberCounters.length; i++){
				autonumberCounters[i] = 0;
			}
		}
	}
	
	/**
	 * Returns the text scale to apply during canvas drawing operations.
	 * @return float - the stored value
	 */
	private float getScale() {
		return scale;
	}
	
	public StaticLayout getLayout() {
		return cachedLayout;
	}

	/**
	 * Resets the bullet and numbering state on every call, because applyRunStyles and
	 * autonumberText carry it from one run to the next. The width argument sizes only the empty
	 * early-return layouts; the final layout uses layoutWidth.
	 */
	public StaticLayout buildLayout(float width) {
		final ShapeOptionSet localTextbody = shape.getResolvedTextBody();
		// Bullet tracking and autonumbering restart for every build.
		lineIndex = -1;
		if (autonumberCounters != null) {
			Arrays.fill(autonumberCounters, 0);
		}
		autonumberState = new int[5][3];
		lastLevel = 0;
		lastParagraphIndex = 0;
		if (localTextbody == null) return null;
		
		final TextRulerAtom ruler = localTextbody.getRulerAtom();
		if (ruler != null) {
			bulletOffsets = ruler.getBulletOffsets();
			textOffsets = ruler.getTextOffsets();
		}
		String ltext = localTextbody.getRawText();
		if (ltext == null) return null;

		TextPaint tempPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		String displayText;
		// placeholder text ("*") is replaced by date, footer or slide number
		if (AbstractShapeFactory.hasPlaceholder(shape) && shape.getOptValue(EscherProperties.SHAPE__MASTER) == 0) {
			NotesSlideBase sheet = shape.getSheet();
			int tempIndex = shape.getPlaceholderAtom().getPlaceholderId();
			HeadersFooters hf = null;
			// The first time the text has a "*", the sheet takes this placeholder's id as its
			// index.
			if (sheet.getIndex() == -1 && ltext.indexOf("*") != -1) {
				sheet.setIndex(tempIndex);
			}
			
			int index = sheet.getIndex();
			
			if (sheet instanceof SlideMaster) {
				hf = ((SlideMaster) sheet).getHeadersFooters();
			}
			HeadersFooters headersFooters = shape.getTextBody();
			if (headersFooters != null) {
				String dateTime = DateFormats.formatNow(headersFooters.getDateFormatIndex());
				String footer = headersFooters.getFooterText();
				String header = headersFooters.getHeaderText();
				// Starts as the z-order number, which replaces "*" in the footer case below.
				displayText = "" + shape.getZOrder();
				
				// Only placeholder ids equal to index, index+1 or index+2 are substituted.
				if (ltext.indexOf("*") != -1 && index != -1 && (tempIndex == index || tempIndex == index + 1 || tempIndex == index + 2)) {
					if (headersFooters.isDateVisible() && ltext.equals("*") && tempIndex == index) {
						if (footer == null) {
							if (headersFooters.isDateTextVisible()) {
								dateTime = ltext;
							}
						} else if (!footer.equals(DateFormats.formatNow(0)) && headersFooters.getDateFormatIndex() != 0) {
							dateTime = footer;
						} else {
							dateTime = ltext;
						}
						if (sheet instanceof SlideMaster && dateTime.equals("*")) {
							// On a master whose date is still "*", the sheet index moves back one
							// and is marked as indexed.
							index--;
							sheet.setIndex(index);
							sheet.setIndexed(true);
						}
					} else {
						dateTime = ltext;
					}
					if (headersFooters.isSlideNumberVisible() && tempIndex == index + 1 && header != null) {
						if (sheet instanceof SlideMaster && dateTime.equals("*")) {
							if (hf.getHeaderText() == null && !sheet.isIndexOverridden()) {
								dateTime = "";
							}
						}
						if (dateTime != null) {
							if (dateTime.indexOf("*") != -1) {
								dateTime = dateTime.replace("*", header);
							}
						}
					}
					if (tempIndex == index + 2) {
						if (headersFooters.isFooterVisible()) {
							if (dateTime.indexOf("*") != -1) {
								displayText = dateTime.replace("*", displayText);
							}
						} else {
							displayText = "";
						}
					} else {
						displayText = dateTime;
					}
					if (displayText == null || displayText.equals("*")
						|| (sheet instanceof SlideMaster && hf.getHeaderText() != null && autoFit)) {
						displayText = "";
					}
					if (autoFit && shape.getZOrder() == 1 && ltext.equals("*")) {
						displayText = "";
					}
					if (localTextbody.fieldRecord != null) {
						if (!headersFooters.isFooterVisible()) {
							displayText = "";
						}
					}
					// The shape briefly holds the substituted text so that getText and the runs
					// see it; the original is restored after styling.
					shape.setText(displayText);
				} else {
					// Placeholders that do not match yield an empty layout, unless the text type
					// is 4.
					if (localTextbody.getTextType() != 4) {
						SpannableText text = new SpannableText("");
						return new StaticLayout(text, tempPaint, (int) (width - (verticalText ? shape.getTopInset() : shape.getRightInset())), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
					}
					displayText = ltext;
				}
			} else {
				displayText = ltext;
			}
		} else {
			displayText = ltext;
		}
		RichTextRun[] run = localTextbody.getRuns();
		if (localTextbody.getBulletSet() != null) {
			for (int i = 0; i < run.length; i++) {
				String bullet = run[i].getText();
				// With a bullet set, "*" in any run is replaced by the current date in that set's
				// format, and the display text is read again.
				String bulletText = bullet.replace("*", DateFormats.formatNow(localTextbody.getBulletSet().getIndex()));
				if (!bulletText.equals(bullet)) {
					run[i].setText(bulletText);
					displayText = localTextbody.getText();
				}
			}
		}
		HeadersFooters hf = shape.getTextBody();
		if (localTextbody.getPlaceholder() != null){
			if(hf != null) {
				if(!hf.isFooterVisible()) {
					displayText = localTextbody.getText();
					// A placeholder with its footer hidden that still holds "*" draws nothing.
					if (displayText.indexOf("*") >= 0) {
						SpannableText text = new SpannableText("");
						return new StaticLayout(text, tempPaint, (int) (width - (verticalText ? shape.getTopInset() : shape.getRightInset())), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
					}
				}
			}
		}
		SpannableText text = new SpannableText(displayText);
		lineIndex = -1;
		for (int i = 0; i < run.length; i++) {
			bulletFlag = false;
			int level = run[i].getFontSize();
			// Passes the full text length as maxLen so the last run can flush the paragraph
			// buffer.
			applyRunStyles(text, run[i], localTextbody.getText().length(), level);
		}
		// Clears the paragraph buffer so the next build starts empty; a range still buffered here
		// gets no span.
		pendingRange = null;
		if (!ltext.equals(displayText)) {
			shape.setText(ltext);
		}
		// Links are added after styling so they sit over the finished spans.
		LinkifyUtils.linkify(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
		linkifyPhones(text);
		// The final width is the layout width less half the right inset, never below 0.
		width = Math.max(0, layoutWidth - this.shape.getRightInset() / 2.0f);
		return new StaticLayout(text, tempPaint, (int) width, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
	}
	
	/**
	 * Draws text to a Canvas object with a text box. This method lays out,
	 * positions and rotates the text.
	 * @param g - a Canvas object
	 */
	public void draw(Canvas g) {
		final ShapeOptionSet localTextbody = shape.getResolvedTextBody();
		if (localTextbody == null) {
			return;
		}
		if(layoutWidth < 0) {
			return;
		}
		String ltext = localTextbody.getText();
		if (ltext == null || ltext.equals("")) {
			return;
		}
		float y = getScale();
		// Placeholder shapes that do not come from the master are rebuilt on every draw, because
		// their substituted text, such as the date, can change.
		if (cachedLayout == null || AbstractShapeFactory.hasPlaceholder(shape) &&
			shape.getOptValue(EscherProperties.SHAPE__MASTER) == 0) {
			cachedLayout = buildLayout(layoutWidth);
			float layoutTextHeight = cachedLayout.getHeight();
			// Vertical text with no rotation is laid out against the height; layoutWidth keeps the
			// swapped value for later builds.
			if (verticalText && rotation == 0) {
				layoutWidth = layoutHeight;
				cachedLayout = buildLayout(layoutWidth);
				layoutTextHeight = cachedLayout.getHeight();
			}
			
			final int wrap = shape.getWordWrap();
			int mode = wrap;
			// These two text-flag values force centered placement.
			if (shape.getTextFlags() == 0x60006 || shape.getTextFlags() == 0xF0002) {
				mode = 1;
			}
			float top = bounds.top;
			float height = bounds.height() - layoutTextHeight;
			// Mode 2 aligns to the bottom and mode 0 or 6 to the top, with text that overflows
			// pushed up; other modes center. For example, a height of 200, text of 100 and insets
			// of 10 give top + 50.
			switch (mode) {
				case 2:
					y = height - shape.getBottomInset() + top;
					break;
				case 0:
				case 6:
					// For top alignment, an overflow is kept only when it exceeds the top inset,
					// e.g. a height of 100, text of 150 and inset 10 give top - 50.
					if (height + shape.getTopInset() > 0) {
						height = 0;
					}
					y = top + height;
					break;
				case 3:
				case 4:
				case 5:
				case 1:
				default:
					y = (height - shape.getTopInset() - shape.getBottomInset()) / 2 + shape.getTopInset() + top;
					break;
			}
			// The offset is stored so that cached draws reuse it without measuring again.
			setScale(y);
		}

		g.save();
		
		// Rotates about the center of the bounds, adding 90 degrees for vertical text; unrotated
		// vertical text turns about the top-right corner instead.
		if(rotation != 0) {
			float xRotationPoint = bounds.left + (bounds.width()/2);
			float yRotationPoint = bounds.top + (bounds.height()/2);
			float angle = verticalText ? 90 : 0;
			g.rotate(rotation + angle, xRotationPoint, yRotationPoint);
		} else if(verticalText) {
			g.rotate(90, bounds.left + bounds.width(), bounds.top);
			g.translate(bounds.width(), bounds.top - y);
		}
		
		int adjusted_left = bounds.left;
		int idx = shape.getFirstRunIndex();
		// The left inset is applied only when the first run index is 0 or -1.
		if (idx == 0 || idx == -1) {
			adjusted_left = (int) (adjusted_left + shape.getLeftInset());
		}
		g.translate(adjusted_left, y);
		// Highlights are painted first, in the same translated coordinates, so the text draws over
		// them.
		if (hasShapes) {
			if(shapes != null) {
				Iterator i = shapes.iterator();
				while(i.hasNext()) {
					HighlightPainter.drawHighlight((RectF)i.next(),g);
				}
			}
		}
		cachedLayout.draw(g);
		// Matches the save above so the rotations and translations do not reach later drawing.
		g.restore();
	}

	/**
	 * Keeps the caller's list as it is; once set, hasShapes stays true even if the list is later
	 * null.
	 */
	public void setShapes(List list) {
		this.shapes = list;
		hasShapes = true;
	}
}
