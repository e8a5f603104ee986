/*
 * Static helpers that edit the paragraph list of the open document while keeping two structures in
 * step. One is the draw array of rendered HighlightedParagraph items, addressed by item position.
 * The other is the document listener's blocks, addressed by a shared id that getSharedId looks up
 * from an item. Replace, insert and remove build or drop a WordParagraph from copied properties
 * and span text, update the listener's block and layout section, then update the draw array. The
 * span helpers trim, keep, remove, copy, split and merge Duplicable spans so formatting carries
 * across these edits.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;

import com.qo.android.quickword.Quickword;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public abstract class ParagraphHelper {
    private static final QoLogger logger = QoLogger.getLogger(ParagraphHelper.class);

    protected static final Object lock = new Object();

    private static final ValueResolver objectSpanFilter = new FirstMatchRule();

    public static final ValueResolver cellSpanFilter = new SecondMatchRule();

    public static final ValueResolver runSpanFilter = new NegatedMatchRule();

    public static final ValueResolver paragraphSpanFilter = new FlagMatchRule();

    static final ValueResolver hyperlinkSpanFilter = new CloneValueHandler();

    public static HighlightedParagraph replaceParagraph(int itemIdx, SpannableText itemSb) {
        // The item at itemIdx must be a HighlightedParagraph, or the cast throws
        // ClassCastException.
        HighlightedParagraph aip =
                (HighlightedParagraph) Quickword.getInstance()
                        .getPageControl()
                        .getDrawArray()
                        .loadElement(itemIdx);
        // Properties and numbering are cloned so the new record shares no mutable objects with the
        // old one. Either may be null when the old record has none.
        XParagraphProperties pPros = ParagraphHelper.copyParagraphProperties(aip);
        ListProperties listImpl = ParagraphHelper.copyNumbering(aip);

        WordParagraph wp = ParagraphHelper.buildParagraph(pPros, listImpl, itemSb);
        wp.setStyleIndex(aip.getStyleIndex());

        // The old id is read first. updateBlock then returns the id the new block ends up with,
        // and that id is stored on the new draw item.
        int sharedId = getSharedId(aip);
        sharedId =
                Quickword.getInstance().getDocumentManager().getListener().updateBlock(sharedId, wp);
        logger.debug("replaceParagraph() replacement paragraph sharedId: " + sharedId);
        // Null properties mean no paragraph background color.
        String pBgColor = (null == pPros) ? null : pPros.getBackColor();
        HighlightedParagraph r =
                new HighlightedParagraph(
                        itemSb,
                        Quickword.getInstance(),
                        aip.getLeftIndent(),
                        aip.getRightIndent(),
                        pBgColor);
        r.setLevel(aip.getLevel());
        r.setStyleIndex(aip.getStyleIndex());
        r.setSharedId(sharedId);
        Quickword.getInstance().getPageControl().getDrawArray().replaceAt(r, itemIdx);

        // The old item's tiles are released once it has left the list.
        aip.layoutAt(0, 0, false);
        return r;
    }

    public static HighlightedParagraph insertParagraph(
            int itemIdx,
            SpannableText itemSb,
            HighlightedParagraph curSiblingIp) {

        // Properties, numbering, indents and level come from the sibling, not from the item that
        // currently sits at itemIdx.
        XParagraphProperties pPros = ParagraphHelper.copyParagraphProperties(curSiblingIp);
        ListProperties listImpl = ParagraphHelper.copyNumbering(curSiblingIp);

        WordParagraph wp = ParagraphHelper.buildParagraph(pPros, listImpl, itemSb);
        int sharedId;

        String pBgColor = (null == pPros) ? null : pPros.getBackColor();
        HighlightedParagraph r =
                new HighlightedParagraph(
                        itemSb,
                        Quickword.getInstance(),
                        curSiblingIp.getLeftIndent(),
                        curSiblingIp.getRightIndent(),
                        pBgColor);
        r.setLevel(curSiblingIp.getLevel());

        // The item now at itemIdx decides where the new block goes. Within the key count, the new
        // block takes that item's id, placing it before that item's block. Past the count, it is
        // appended at the listener's current block count. Any non-paragraph item is rejected.
        Object item =
                Quickword.getInstance().getPageControl().getDrawArray().loadElement(itemIdx);
        if (item instanceof HighlightedParagraph) {
            HighlightedParagraph aip = (HighlightedParagraph) item;
            if (itemIdx < Quickword.getInstance().getPageControl().getDrawArray().getKeyCount()) {
                sharedId = getSharedId(aip);
            } else {
                sharedId =
                        Quickword.getInstance()
                                .getDocumentManager()
                                .getListener()
                                .getCount();
            }

            r.setSharedId(
                    Quickword.getInstance()
                            .getDocumentManager()
                            .getListener()
                            .insertBlock(sharedId, wp));
            // The layout gains one section for the new block at position itemIdx before the draw
            // array is touched.
            Quickword.getInstance()
                    .getDocumentManager()
                    .getListener()
                    .getLayout()
                    .insertSection(sharedId, itemIdx, 1);
        } else {
            throw new IllegalArgumentException(
                    "itemIdx ins't related with itemSb. itemIdx: " + itemIdx);
        }

        Quickword.getInstance().getPageControl().getDrawArray().insert(r, itemIdx);
        return r;
    }

    private static WordParagraph buildParagraph(
            XParagraphProperties pPros, ListProperties listImpl, SpannableText sb) {
        // The record is built against the document listener's shape data, and runs are exported
        // from the span text into it.
        DocumentBlock skelton =
                Quickword.getInstance().getDocumentManager().getListener();
        PropertyBag dataBlock = skelton.getShapes();
        WordParagraph wp = new WordParagraph(dataBlock, skelton);

        wp.setProps(pPros);
        wp.setListProps(listImpl);

        SpanStyles.exportRuns(wp, sb, skelton);
        return wp;
    }

    protected static XParagraphProperties copyParagraphProperties(HighlightedParagraph aip) {
        WordParagraph paraRecord = getParagraphRecord(aip);
        // The rendering properties are cloned only when present; null passes through unchanged.
        XParagraphProperties pPros = paraRecord.createRendering();
        if (pPros != null) {
            pPros = (XParagraphProperties) pPros.clone();
        }
        return pPros;
    }

    public static void removeParagraph(int itemIdx) {
        HighlightedParagraph aip =
                (HighlightedParagraph) Quickword.getInstance()
                        .getPageControl()
                        .getDrawArray()
                        .loadElement(itemIdx);

        // The id is resolved before removeBlock, while the listener can still find the block for
        // this item.
        int sharedId = getSharedId(aip);

        Quickword.getInstance()
                .getDocumentManager()
                .getListener()
                .removeBlock(sharedId);
        Quickword.getInstance()
                .getDocumentManager()
                .getListener()
                .getLayout()
                .replaceSection(sharedId, itemIdx, 1, 1);

        Quickword.getInstance().getPageControl().getDrawArray().removeAt(itemIdx);
        // The removed item's tiles are released after it has left the draw array, mirroring
        // replaceParagraph.
        aip.layoutAt(0, 0, false);
    }

    /**
     * Keeps only supported spans that reach the end of the text and marks them inclusive at both
     * ends so text typed at the end picks them up. All other Duplicable spans are removed. For
     * example, in a 5-character text a supported span over 2..5 stays, while one over 0..3 is
     * removed.
     */
    public static void trimSpans(Spannable sb) {
        Duplicable[] spans = sb.getSpans(0, sb.length(), Duplicable.class);
        for (int i = 0, size = spans.length; i < size; i++) {
            int spanEnd = sb.getSpanEnd(spans[i]);
            int spanStart = sb.getSpanStart(spans[i]);
            if (spanEnd >= sb.length() && isSupportedSpan(spans[i])) {
                sb.setSpan(spans[i], spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                sb.removeSpan(spans[i]);
            }
        }
    }

    /**
     * Only spans starting exactly at position at become inclusive-inclusive; spans that merely
     * cover at keep their flags.
     */
    public static void keepSpanAt(Spannable src, int at) {
        Duplicable[] spans = src.getSpans(at, at + 1, Duplicable.class);
        for (int i = 0, size = spans.length; i < size; i++) {
            int spanStart = src.getSpanStart(spans[i]);
            int spanEnd = src.getSpanEnd(spans[i]);
            if (spanStart == at && isSupportedSpan(spans[i])) {
                src.setSpan(spans[i], spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Removes only spans lying wholly inside start..end. For example, with a range of 2..6 a span
     * over 3..5 is removed, while one over 1..4 crosses the edge and stays.
     */
    public static void removeSpansInRange(Spannable spannable, int start, int end) {
        Duplicable[] spans = spannable.getSpans(start, end, Duplicable.class);
        for (int k = 0, spanC = spans.length; k < spanC; ++k) {
            int st = spannable.getSpanStart(spans[k]);
            int en = spannable.getSpanEnd(spans[k]);
            if (st < start || en > end) continue;
            spannable.removeSpan(spans[k]);
        }
    }

    /**
     * When left is true this reads spans on the last character of other; otherwise it reads the
     * first character. Each matching span is cloned and stretched over the whole of target, so
     * target takes the formatting found at the joining edge.
     */
    static void copySpans(SpannableText target, SpannableText other, boolean left) {
        SpanRange[] srs =
                other.findSpans(
                        (left) ? other.length() - 1 : 0,
                        (left) ? other.length() : 1,
                        Object.class,
                        objectSpanFilter);
        for (int i = 0, size = srs.length; i < size; i++) {
            target.setSpan(
                    ((Duplicable) srs[i].getSpan()).clone(),
                    0,
                    target.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Accepts the character-formatting span types handled here plus the paragraph layout spans
     * from isLayoutSpan.
     */
    public static boolean isSupportedSpan(Object span) {
        return (span instanceof ColorSpan)
                || (span instanceof StrikeSpan)
                || (span instanceof TypedUnderlineSpan)
                || (span instanceof FontSpan)
                || (span instanceof ScaledTextSpan)
                || (span instanceof TypefaceStyleSpan)
                || (span instanceof SuperscriptTextSpan)
                || (span instanceof SubscriptTextSpan)
                || isLayoutSpan(span);
    }

    /**
     * Splits at cursor into two texts. Each half is reprocessed with a fresh cell handler and gets
     * its table-of-contents links reapplied, because splitting can cut those structures.
     */
    public static SpannableText[] splitParagraph(SpannableText sb, int cursor) {
        SpannableText[] split = sb.split(cursor);
        DefaultCellHandler handler = new DefaultCellHandler();
        split[0].apply(null, handler);
        split[1].apply(null, handler);
        ParagraphRenderer.applyTocLinks(split[0], Quickword.getInstance());
        ParagraphRenderer.applyTocLinks(split[1], Quickword.getInstance());
        return split;
    }

    protected static ListProperties copyNumbering(HighlightedParagraph aip) {
        WordParagraph paraRecord = getParagraphRecord(aip);
        ListProperties listImpl =
                (ListProperties) paraRecord.getListProps();
        if (listImpl != null) {
            listImpl = (ListProperties) listImpl.clone();
        }
        return listImpl;
    }

    /**
     * isLeftSrc tells whether src goes first. The second text is rebuilt from its own spans, as
     * filtered by FirstRowCellHandler, while the first keeps its spans as they are. The joined
     * text is then run through RunProcessor and its table-of-contents links are refreshed.
     */
    public static SpannableText mergeParagraphs(
            SpannableText src, SpannableText other, boolean isLeftSrc) {

        SpanRange[] runSrs =
                isLeftSrc ? other.findAllSpans(Object.class, new FirstRowCellHandler())
                        : src.findAllSpans(Object.class, new FirstRowCellHandler());
        SpannableText src2 =
                SpannableText.concat(
                        (isLeftSrc) ? src : new SpannableText(src, 0, src.length(), runSrs),
                        (isLeftSrc) ? new SpannableText(other, 0, other.length(), runSrs) : other);

        src2.apply(null, new RunProcessor());
        ParagraphRenderer.applyTocLinks(src2, Quickword.getInstance());
        return src2;
    }

    public static boolean isLayoutSpan(Object span) {
        return span instanceof ParagraphSpacingSpan
                || span instanceof AlignmentSpan
                || span instanceof WordBulletSpan
                || span instanceof IndentSpan;
    }

    /**
     * The cast assumes the block at this item's shared id is a WordParagraph.
     */
    protected static WordParagraph getParagraphRecord(HighlightedParagraph aip) {
        int sharedId = getSharedId(aip);
        return (WordParagraph)
                Quickword.getInstance()
                        .getDocumentManager()
                        .getListener()
                        .getObject(sharedId);
    }

    /**
     * The shared id is the listener's index of the object returned by aip.resetState().
     */
    private static int getSharedId(HighlightedParagraph aip) {
        return Quickword.getInstance()
                .getDocumentManager()
                .getListener()
                .indexOfBlock(aip.resetState());
    }
}
