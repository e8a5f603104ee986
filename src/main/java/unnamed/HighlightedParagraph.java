/*
 * Holds a styled text paragraph, lays it out as a TextLayout, renders it through a tiled bitmap
 * renderer and can tint search matches in it. A list calls accept to attach the renderer;
 * layoutWidth measures height, and applyStyle rebuilds the layout when it is missing or the width
 * changed, optionally on a copy of the text carrying highlight spans, then generates the tiles.
 * findMatches fills parallel start and end offset lists that applyStyle turns into highlights,
 * while layoutAt, setZoom and clearSearch drop the layout and tiles so the next applyStyle
 * rebuilds them. readExternal and writeExternal persist only the non-default fields, led by a
 * bitmask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickword.Quickword;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HighlightedParagraph extends AbstractLayoutElement
{
    /**
     * Created once by accept and never serialized, so after readExternal it stays null until
     * accept runs again.
     */
    public transient TiledBitmapRenderer renderer;

    private static final long serialVersionUID = 121529345L;
    private static final QoLogger logger = QoLogger.getLogger(HighlightedParagraph.class);

    /**
     * Highlight colors and their inverted border colors are shared by every paragraph; -1 means
     * "not yet loaded" and initHighlightColors fills them on first construction.
     */
    private static int highlightAllColor = -1;
    private static int highlightCurrentColor = -1;
    private static int highlightAllBorder = -1;
    private static int highlightCurrentBorder = -1;

    private SpannableText text;

    /**
     * Null means the layout must be rebuilt; layoutAt with layoutChanged and findMatches with a
     * hit both clear it.
     */
    private transient TextLayout layout;

    /**
     * Parallel lists of Integer offsets: entry i of each describes match i, with the end exclusive
     * as Matcher.end reports it.
     */
    private ArrayList startSelectionSearch;
    private ArrayList endSelectionSearch;
    private boolean isSelectedSearch;
    private int paragraphSharedId;
    /**
     * applyStyle reruns the search only when the current pattern's string differs from this one,
     * and layoutAt clears it to force a rerun.
     */
    private Pattern savedSearchPattern;
    /**
     * Width used at the last layout rebuild in applyStyle; a different cxToFit forces another
     * rebuild.
     */
    int cxToFitPrev;

    public HighlightedParagraph()
    {
        this.resetParagraphSharedId();
    }

    public HighlightedParagraph(SpannableText spanText, DocumentHost layout, int indentLeft, int indentRight,
            String paragraphSharedIdStr)
    {
        super(layout);
        this.resetParagraphSharedId();
        // Negative indents are clamped, so -5 becomes 0.
        this.leftIndent = (indentLeft < 0) ? 0 : indentLeft;
        this.rightIndent = (indentRight < 0) ? 0 : indentRight;
        this.text = SpanConverter.rebuildSpans(spanText);
        this.parseAndApplyId(paragraphSharedIdStr);
        initHighlightColors(layout);
    }

    private void parseAndApplyId(String paragraphSharedIdStr)
    {
        // The id string is read as a color and applied as shading, not stored as
        // paragraphSharedId; null or empty strings change nothing.
        if (paragraphSharedIdStr != null && !"".equals(paragraphSharedIdStr))
        {
            int idValue = -1;
            try
            {
                idValue = ColorUtil.parseColor(paragraphSharedIdStr);
            }
            catch (IllegalArgumentException e)
            {
                idValue = -1;
            }

            // A parse failure and a parsed value of -1 are treated alike: no shading is set.
            if (idValue != -1)
            {
                this.setShadingColor(idValue);
            }
        }
    }

    private static void initHighlightColors(DocumentHost layout)
    {
        // Each color is loaded separately, and its border is the inverted color from
        // SpanStyles.invertColor.
        if (highlightAllColor == -1)
        {
            highlightAllColor = layout.getContext().getResources()
                    .getColor(ResourceHelper.getColorId("QW_highlightAll"));
            highlightAllBorder = SpanStyles.invertColor(highlightAllColor);
        }
        if (highlightCurrentColor == -1)
        {
            highlightCurrentColor = layout.getContext().getResources()
                    .getColor(ResourceHelper.getColorId("QW_highlightCurrent"));
            highlightCurrentBorder = SpanStyles.invertColor(highlightCurrentColor);
        }
    }

    private void resetParagraphSharedId()
    {
        this.paragraphSharedId = -1;
    }

    public void setSharedId(int id)
    {
        this.paragraphSharedId = id;
    }

    /**
     * Returns the current shared id and changes no state.
     */
    public int resetState()
    {
        return this.paragraphSharedId;
    }

    public int findPositionAt(int x, int y)
    {
        // Builds the layout lazily at the parent's visible width and scale so a position can be
        // found before applyStyle has run.
        if (this.layout == null)
        {
            this.layout = this.getLayoutForZoom(this.parentLayout.getVisibleWidth(), this.parentLayout.getScale());
        }

        // The x coordinate is shifted left by the indent so the lookup is relative to the text's
        // origin.
        int pos = SpanStyles.paletteColor(this.layout, x - this.leftIndent, y);
        return pos;
    }

    @Override
    public int draw(int x, int y, Canvas canvas, Paint paint)
    {
        // Without a renderer nothing is drawn and 0 is returned.
        return (this.renderer != null) ? this.renderer.drawTiles(x, y, canvas, paint) : 0;
    }

    @Override
    public int layoutWidth(int widthToFit, boolean inCell)
    {
        // Same width as last time: the cached renderer or layout height is returned; if neither
        // applies, the layout is rebuilt below.
        if (this.m_widthToFit == widthToFit)
        {
            if (renderer.hasContent())
            {
                return renderer.getHeight();
            }
            else if (layout != null)
            {
                return layout.getHeight();
            }
        }

        int nWidth = widthToFit - this.rightIndent - this.leftIndent;
        // The text width is floored at this margin; if percentOf yields 300 for 400, the margin is
        // 100, so indents leaving only 50 are raised to 100.
        int margin = widthToFit - SpanStyles.percentOf(widthToFit, 75);

        if (nWidth < margin)
        {
            nWidth = margin;
        }

        this.layout = new TextLayout(text, getTextPaint(), nWidth, 1.0f, 1.0f);

        this.m_widthToFit = widthToFit;
        this.m_height = layout.getHeight();
        return this.m_height;
    }

    public TextLayout getLayoutForZoom(int widthToFit, float f)
    {
        if (this.layout == null)
        {
            // Indents are scaled by the zoom before subtracting: width 500, indents 10 and 20, f
            // 1.5 gives 500 - 45 = 455; an existing layout is returned whatever the width.
            int nWidth = widthToFit
                    - (int) ((getRightIndent() + getLeftIndent()) * f);
            this.layout = new TextLayout(this.text, getTextPaint(), nWidth, 1.0f, 1.0f);
        }
        return this.layout;
    }

    @Override
    public void setZoom(float f)
    {
        // Changes below 0.001 are ignored, so repeated calls with the same zoom do not trigger a
        // full relayout.
        if (Math.abs(this.m_currentZoomValue - f) > 0.001f)
        {
            super.setZoom(f);
            if (this.text != null)
            {
                SpanStyles.scaleSpans(this.text, f, this.parentLayout);
            }

            // Rescaled spans change the geometry, so this drops the layout and clears all tiles.
            layoutAt(0, 0, true);
        }
    }

    public void setParagraphSharedId(int idValue)
    {
        this.paragraphSharedId = idValue;
    }

    @Override
    public synchronized void layoutAt(int height, int clipHeight, boolean layoutChanged)
    {
        if (this.renderer != null)
        {
            if (layoutChanged)
            {
                // A changed layout invalidates every tile; otherwise only tiles outside the height
                // and clipHeight window are released.
                renderer.clearTiles(true);
            }
            else
            {
                renderer.releaseOutside(height, clipHeight);
            }
        }

        if (layoutChanged)
        {
            layout = null;
            SpanStyles.refreshPictures(text);
        }

        // Clearing the pattern makes the next applyStyle with initSearch run findMatches again.
        savedSearchPattern = null;
    }

    @Override
    public synchronized void applyStyle(int cxToFit, boolean isFirstRend, boolean inCell, int topVis, int botVis,
            boolean fullData, boolean initSearch)
    {
        // The search reruns only when a search recently finished, has a pattern that differs from
        // the saved one, and the caller passed initSearch.
        if (Quickword.getInstance().isRecentlyFinished()
                && (Quickword.getInstance().scheduleFinish().getPattern() != null)
                && (savedSearchPattern == null || !Quickword.getInstance().scheduleFinish().getPattern()
                        .toString().equals(savedSearchPattern.toString()))
                && initSearch)
        {

            renderer.clearTiles(true);
            findMatches(parentLayout.scheduleFinish().getPattern());
        }

        // Work is skipped when a layout exists, no tiles are missing and the renderer already has
        // this width; the width and height fields are still updated at the end.
        if (layout == null || renderer.hasMissingTiles() || renderer.getWidth() != cxToFit)
        {

            SpanStyles.setSpanScale(this.text, cxToFit);

            // A pending search result alone forces a rebuild even when the width is unchanged.
            if (layout == null || layout.getWidth() != cxToFit || isSelectedSearch || cxToFitPrev != cxToFit)
            {
                cxToFitPrev = cxToFit;

                if (Quickword.getInstance().isRecentlyFinished() && startSelectionSearch != null && initSearch)
                {
                    // Highlights go on a copy, so the stored text keeps no search spans and
                    // clearSearch only needs a relayout.
                    SpannableText highlightedText = new SpannableText(text);
                    BackgroundRangeSpan hlBgSpan = new BackgroundRangeSpan();
                    ColoredRangeSpan hlBdSpan = new ColoredRangeSpan();

                    for (int i = 0, size = startSelectionSearch.size(); i < size; i++)
                    {
                        // Without fullData every match, including the current index, gets the
                        // highlight-all colors; with it, only the match whose index equals
                        // getMatchIndex gets the current colors.
                        if (!(fullData && Quickword.getInstance().scheduleFinish().getMatchIndex() == i))
                        {
                            // highlight all other matches
                            hlBgSpan.addBackgroundRange(((Integer) startSelectionSearch.get(i)).intValue(),
                                    ((Integer) endSelectionSearch.get(i)).intValue(), highlightAllColor);
                            hlBdSpan.addColorRange(((Integer) startSelectionSearch.get(i)).intValue(),
                                    ((Integer) endSelectionSearch.get(i)).intValue(), highlightAllBorder);
                        }
                        else if (fullData
                                && (Quickword.getInstance().scheduleFinish().getMatchIndex() == i))
                        {
                            // the current match gets its own colors
                            hlBgSpan.addBackgroundRange(((Integer) startSelectionSearch.get(i)).intValue(),
                                    ((Integer) endSelectionSearch.get(i)).intValue(), highlightCurrentColor);
                            hlBdSpan.addColorRange(((Integer) startSelectionSearch.get(i)).intValue(),
                                    ((Integer) endSelectionSearch.get(i)).intValue(), highlightCurrentBorder);
                        }
                    }
                    // Both spans start drawing at their first range.
                    hlBgSpan.setIndex(0);
                    hlBdSpan.setIndex(0);
                    // Both spans cover the whole copy; the ranges added above decide which
                    // characters are tinted.
                    highlightedText.setSpan(hlBgSpan, 0, highlightedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlightedText.setSpan(hlBdSpan, 0, highlightedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int nWidth = cxToFit;
                    // In a cell the scaled indent is subtracted only when cxToFit exceeds it:
                    // indent 20 at scale 1.5 gives 30, so 200 becomes 170 while 25 stays 25.
                    if (inCell)
                    {
                        float requiredWidth = this.text.getIndentWidth() * this.parentLayout.getScale();
                        if (cxToFit > requiredWidth)
                        {
                            nWidth = (int) (cxToFit - requiredWidth);
                        }
                    }

                    this.layout = new TextLayout(highlightedText, getTextPaint(), nWidth, 1.0f, 1.0f);
                }
                else
                {
                    int nWidth = cxToFit;
                    if (inCell)
                    {
                        float requiredWidth = this.text.getIndentWidth() * this.parentLayout.getScale();
                        if (cxToFit > requiredWidth)
                        {
                            nWidth = (int) (cxToFit - requiredWidth);
                        }
                    }

                    this.layout = new TextLayout(this.text, getTextPaint(), nWidth, 1.0f, 1.0f);
                }
            }

            if (layout == null)
            {
                return;
            }

            // work around for empty paragraph with zoom support
            int nHeight = layout.getHeight();

            if (inCell)
            {
                // This scaling applies only inside a cell and only when the text is exactly one
                // space.
                if (text.toString().equals(" "))
                {
                    nHeight = (int) (nHeight * parentLayout.getScale());
                }
            }

            try
            {
                // ARGB_4444 takes 2 bytes per pixel; paragraphs with a PictureSpan use ARGB_8888
                // at 4 bytes per pixel for full 8-bit channels.
                Bitmap.Config bitmapPixelFormat = Bitmap.Config.ARGB_4444;
                if (isWrapped())
                {
                    bitmapPixelFormat = Bitmap.Config.ARGB_8888;
                }
                int cellShadingColor = shadingColor;

                this.renderer.generateAt(layout, cellShadingColor, bitmapPixelFormat, cxToFit, nHeight, topVis, botVis);
            }
            catch (OutOfMemoryError e)
            {
                // On out-of-memory the tiles are dropped and a placeholder image is attached
                // instead, so drawing and the height read below still go through the renderer.
                renderer.clearTiles(true);
                this.renderer.markExternalBitmap(ParagraphRenderer.getBadImage(this.parentLayout));
            }
        }

        this.m_widthToFit = cxToFit;
        this.m_height = this.renderer.getHeight();
    }

    @Override
    public void accept(ElementList list)
    {
        // Repeat calls keep the existing renderer and its tiles.
        if (renderer == null)
        {
            this.renderer = new TiledBitmapRenderer(list);
        }
    }

    public boolean findMatches(Pattern pattern)
    {
        // Each call starts fresh lists, so earlier matches are dropped; "ab" over "abxab" gives
        // starts [0, 3] and ends [2, 5], as find returns non-overlapping matches.
        Matcher stringMatcher = pattern.matcher(this.text);
        this.savedSearchPattern = pattern;
        this.startSelectionSearch = new ArrayList();
        this.endSelectionSearch = new ArrayList();

        while (stringMatcher.find())
        {
            startSelectionSearch.add(Integer.valueOf(stringMatcher.start()));
            endSelectionSearch.add(Integer.valueOf(stringMatcher.end()));
        }

        if (startSelectionSearch.size() > 0)
        {
            // With any hit the tiles and layout are discarded so applyStyle rebuilds them with
            // highlights and returns true.
            this.isSelectedSearch = true;
            // clear the tiles and regenerate
            if (renderer != null)
            {
                renderer.clearTiles(false);
            }
            layout = null;
            return true;
        }
        else
        {
            // With no hit the lists stay empty but non-null and the current layout and tiles are
            // kept.
            this.isSelectedSearch = false;
            return false;
        }
    }

    @Override
    public void layout()
    {
        this.layoutAt(0, 0, true);
    }

    public void setXFrom(int xfrom)
    {
        this.xFrom = xfrom;
    }

    /** The list level and style index an edit carries over to the paragraph that replaces this one. */
    private int level;
    private int styleIndex;

    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getStyleIndex() { return styleIndex; }
    public void setStyleIndex(int styleIndex) { this.styleIndex = styleIndex; }

    @Override
    public void setPattern(Pattern pattern)
    {
        // Storing the active pattern here makes applyStyle treat the search as already done, since
        // it compares pattern strings.
        this.savedSearchPattern = pattern;
    }

    @Override
    public SpannableText getSubdocument()
    {
        return text;
    }

    @Override
    public boolean isSplittable()
    {
        return renderer.hasTiles();
    }

    @Override
    public void clearSearch()
    {
        // Null lists make applyStyle take the plain-text path; the full relayout then discards the
        // highlighted tiles.
        startSelectionSearch = null;
        endSelectionSearch = null;
        isSelectedSearch = false;

        this.layoutAt(0, 0, true);        
    }

    @Override
    public boolean isWrapped()
    {
        // True when the text has a PictureSpan; applyStyle uses this to pick the bitmap format.
        return text.findSpan(PictureSpan.class) != null;
    }

    @Override
    public boolean isFixed()
    {
        // True only when a renderer exists and already holds content.
        return renderer != null && renderer.hasContent();
    }
    
    @Override
    public int getCellWidth()
    {
        return renderer != null ? renderer.getWidth() : -1;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException
    {
        super.readExternal(in);
        // Must stay in step with the serialVersionUID that writeExternal writes after the
        // superclass data and before the mask.
        ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
        
        // Bit n says whether field n follows, in writeExternal's order; a mask of 17 reads only
        // the text and paragraphSharedId, and fields whose bit is clear keep their constructed
        // values.
        final int valueBits = in.readInt();
        if (valueBits != 0)
        {
            if ((valueBits & 1) != 0)
            {
                this.text = new SpannableText(false);
                this.text.readExternal(in);
            }
            if ((valueBits & 2) != 0)
            {
                this.startSelectionSearch = ObjectStreamUtil.readList(in);
            }
            if ((valueBits & 4) != 0)
            {
                this.endSelectionSearch = ObjectStreamUtil.readList(in);
            }
            if ((valueBits & 8) != 0)
            {
                this.isSelectedSearch = in.readBoolean();
            }
            if ((valueBits & 16) != 0)
            {
                this.paragraphSharedId = in.readInt();
            }
            if ((valueBits & 32) != 0)
            {
                this.savedSearchPattern = (Pattern) ObjectStreamUtil.readObject(in);
            }
            if ((valueBits & 64) != 0)
            {
                this.cxToFitPrev = in.readInt();
            }            
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Superclass data comes first, then the version, the mask and the flagged fields;
        // readExternal expects exactly this order.
        super.writeExternal(out);

        /** <pre>
         * [0] text
         * [1] startSelectionSearch
         * [2] endSelectionSearch
         * [3] isSelectedSearch
         * [4] paragraphSharedId
         * [5] savedSearchPattern
         * [6] cxToFitPrev
         * </pre>
         */
        int valueBits = 0;

        // Only non-default fields get a bit: with text present, no search, id -1, no pattern and
        // cxToFitPrev 0, the mask is 1 and only the text is written.
        if (this.text != null)
        {
            valueBits |= (1 << 0);
        }
        if (this.startSelectionSearch != null)
        {
            valueBits |= (1 << 1);
        }
        if (this.endSelectionSearch != null)
        {
            valueBits |= (1 << 2);
        }
        if (this.isSelectedSearch)
        {
            valueBits |= (1 << 3);
        }
        if (this.paragraphSharedId != -1)
        {
            valueBits |= (1 << 4);
        }
        if (this.savedSearchPattern != null)
        {
            valueBits |= (1 << 5);
        }
        if (this.cxToFitPrev != 0)
        {
            valueBits |= (1 << 6);
        }

        out.writeLong(serialVersionUID);
        out.writeInt(valueBits);

        if (valueBits != 0)
        {
            if ((valueBits & (1 << 0)) != 0)
            {
                this.text.writeExternal(out);
            }
            if ((valueBits & (1 << 1)) != 0)
            {
                ObjectStreamUtil.writeList(this.startSelectionSearch, out);
            }
            if ((valueBits & (1 << 2)) != 0)
            {
                ObjectStreamUtil.writeList(this.endSelectionSearch, out);
            }
            if ((valueBits & (1 << 3)) != 0)
            {
                out.writeBoolean(this.isSelectedSearch);
            }
            if ((valueBits & (1 << 4)) != 0)
            {
                out.writeInt(this.paragraphSharedId);
            }
            if ((valueBits & (1 << 5)) != 0)
            {
                // Written through the stream's writeObject and read back with
                // ObjectStreamUtil.readObject, then cast to Pattern.
                out.writeObject(this.savedSearchPattern);
            }
            if ((valueBits & (1 << 6)) != 0)
            {
                out.writeInt(cxToFitPrev);
            }            
        }
    }

}
