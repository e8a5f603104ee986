/*
 * Turns one rendered page's text, line and image objects into reading-order blocks, then answers
 * layout, selection, search and link queries over them. During rendering, addTextObj, addPath and
 * addImage feed characters, path collections and image collections in, each stamped with a rising
 * layer number. makeBlocks then runs a fixed pipeline: merge line fragments, link lines into
 * paragraphs, carve out tables, build text blocks, pick backgrounds and underlines, add large
 * images, and sort. Later calls read the shared blocks Vector and the cached page string and
 * character Vector, whose positions match one for one. makeReflowBlocks assigns reflow
 * coordinates, and makeLinkSpans must run before makeLinkRects returns anything.
 */
package com.qo.android.am.pdflib.blocker;

import android.graphics.Path;
import android.graphics.Point;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.qo.android.am.pdflib.pdf.CpdfRender;
import com.qo.android.am.pdflib.pdf.Gfx8BitFont;
import com.qo.android.am.pdflib.pdf.GfxFont;
import com.qo.android.am.pdflib.render.FontObj;
import com.qo.android.am.pdflib.render.ImageObj;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.PathObj;
import com.qo.android.am.pdflib.render.TextObj;
import com.qo.android.am.pdflib.render.XYPoint;
import com.qo.android.am.pdflib.render.XYRect;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Blocker
{
    public static final int RESOLUTION = 300;

    /**
     * Tolerance in user units for joining collinear path segments, growing a table's box and
     * accepting text lines at a table's edge.
     */
    private static final int TABLEPAD = 10;
    /**
     * Slack used in two places: how far a following fragment may overlap the end of a line and
     * still merge, and how much room beyond a first word's width marks a deliberate line break.
     */
    private static final int SMALLSPACEPAD = 20;
    /**
     * Medium gap: the largest gap that merges lines without further checks, the indent that splits
     * a paragraph, and the height of the strip that sets a background's minimum area.
     */
    private static final int MEDSPACEPAD = 30;

    /**
     * Characters that IsBulleted accepts as a one-character bullet when they start a line's first
     * word.
     */
    private static final char BULLET_CHAR = '\u2022';
    /**
     * Inclusive range, CJK_MIN to CJK_MAX, tested for word breaks in addTextObj and for line
     * splitting in makeReflowBlocks.
     */
    private static final char CJK_MIN = '\u3040';
    private static final char CJK_MAX = '\uFA6A';
    private static final char ENDASH = '\u0096';
    private static final char EMDASH = '\u0097';

    private static final boolean PDF_LINKS_SUPPORTED = false;

    /**
     * Renderer consulted for focus-page checks while links are built and for the shared FontObj
     * table during reflow.
     */
    private CpdfRender pdfRender;

    /**
     * Incremented each time a text line, path collection or image collection is created, so a
     * larger layer means painted later; sorting and background choice depend on this order.
     */
    private int layerCount;
    /**
     * Page size in user units; it sizes lineArray and bounds which start coordinates addPath may
     * use as bucket indexes.
     */
    private int pageWidth;
    private int pageHeight;
    /**
     * Path collections bucketed by row (horLines) and by column (vertLines), so addPath can extend
     * a segment that continues the last one on the same row or column.
     */
    LineArray lineArray;
    /**
     * When set, makeReflowBlocks leaves image blocks out of the reflow layout.
     */
    private boolean bNoGraphics;
    /**
     * When set, reflow drops block backgrounds and recolors pure white text to black so it stays
     * visible.
     */
    private boolean bNoBackgrounds;
    /**
     * Kept across addTextObj calls so a switch into or out of CJK text starts a new word even when
     * it happens at the boundary between two text objects.
     */
    private boolean bLastCJKChar;

    /**
     * Blocks of type 1 (text lines), 2 (an image) or 3 (table paths and lines); after sortBlocks
     * this is reading order, and all character numbering walks it.
     */
    Vector blocks;
    /**
     * Doubly linked list of text lines in creation order; combineTextLines unlinks merged lines
     * from it.
     */
    TextLineObj firstTextLine;
    TextLineObj lastTextLine;
    /**
     * Line receiving characters; a character that does not sit on it opens a new line.
     */
    TextLineObj curTextLine;
    /**
     * Word receiving characters; null means the next non-space character starts a new word.
     */
    WordObj curWord;
    /**
     * Previous text object, kept only to drop an immediate repeat of the same run.
     */
    TextObj lastTextObj;
    Vector pathColls;
    Vector imageColls;
    Vector reflowBlocks;

    /**
     * Lazily built caches of page characters and page text; position k in one matches position k
     * in the other.
     */
    private Vector charObjArray;
    private String charValArray;
    /**
     * Link spans over the page text, set by makeLinkSpans and read by makeLinkRects.
     */
    private Spannable linkSpans;

    /**
     * Text line merge comparison information.
     */
    private static class LineMergeInfo
    {
        TextLineObj textLine;
        /**
         * Left offsets are this line's xBegin minus the neighbour's xBegin and right offsets are
         * the neighbour's xEnd minus this line's xEnd, so positive values mean this line is inset
         * from that neighbour.
         */
        int SpaceAtLeftFromAboveLine;
        int SpaceAtRightFromAboveLine;
        int SpaceAtLeftFromBelowLine;
        int SpaceAtRightFromBelowLine;
        /**
         * Offsets from the leftmost start and rightmost end found over the whole chain of linked
         * lines.
         */
        int SpaceAtLeftFromMaxLine;
        int SpaceAtRightFromMaxLine;
        /**
         * Width of the line's first word, compared against the room left at the end of the line
         * above to decide whether that word could have fit there.
         */
        int LeftWordWidth;
    }

    /**
     * Re-flow word information.
     */
    private static class ReflowWordInfo
    {
        /**
         * ReflowCharInfo entries in reading order; splitting a word truncates this Vector and
         * moves the tail into a new word.
         */
        Vector characters;
        /**
         * Sum of the characters' scaled widths, compared against the column width when laying out
         * a line.
         */
        int width;
        /**
         * Largest reflow font size in the word; it sets line height, baseline and the text object
         * box.
         */
        int maxFontSize;
        /**
         * Scaled gap added after the word when it is placed.
         */
        int spaceSize;
        int numCJKChars;

        ReflowWordInfo()
        {
            // Starts with room for ten characters and grows ten at a time.
            characters = new Vector(10, 10);
        }
    }

    /**
     * Re-flow character information.
     */
    private static class ReflowCharInfo
    {
        /**
         * Source character; its reflow coordinates are written back during layout.
         */
        CharObj character;
        /**
         * Shared reflow font chosen for this character, so runs of equal fonts share one TextObj.
         */
        FontObj fontObj;
        int fontSize;
        /**
         * Horizontal extent scaled to the reflow font size.
         */
        int width;
    }

    /**
     * Create a PDFBlocker object.
     */
    public Blocker(CpdfRender pdfObj, int pageWidth, int pageHeight)
    {
        // Only the collections are created here; text lines, paths and images arrive later through
        // addTextObj, addPath and addImage.
        pdfRender = pdfObj;
        bNoGraphics = false;
        bNoBackgrounds = false;
        bLastCJKChar = false;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;

        blocks = new Vector(50, 50);
        pathColls = new Vector(50, 50);
        imageColls = new Vector(5, 5);
        // Buckets are indexed by start coordinate, which is why addPath only files lines that
        // start inside the page.
        lineArray = new LineArray(this.pageWidth, this.pageHeight);
    }

    /**
     * Add block to collection.
     */
    private void addBlock(BlockObj block)
    {
        blocks.addElement(block);
    }

    /**
     * Add character to character array.
     */
    private void addChar(int xBegin, int yBegin, int charWidth, int charHeight,
            char unicodeVal, char glyphVal, TextObj textObj, boolean newWord)
    {
        // Characters come in reading order from addTextObj; each call either extends the current
        // word and line or starts new ones.
        int fontSize = textObj.getFontSize();
        // Spaces never become CharObj entries; they only end the current word so the next
        // character starts a fresh one.
        if (unicodeVal != ' ') {
            boolean newTextLine = false;
            if (curTextLine == null) {
                newTextLine = true;
            } else {
                // A character starts a new line unless it overlaps the current line by more than 2
                // units vertically; with the line at yBegin 100 and yEnd 140, a character starting
                // at 139 passes 139 > 138 and opens a new line.
                if (yBegin > curTextLine.yEnd - 2 || yBegin + charHeight < curTextLine.yBegin + 2) {
                    newTextLine = true;
                } else {
                    // A character that ends left of the line's end and also left of the start of
                    // the line's last character has jumped backwards, so it is treated as the
                    // start of another line.
                    if (xBegin + charWidth < curTextLine.xEnd) {
                        if (xBegin + charWidth < curTextLine.lastWord.lastChar.xBegin) {
                            /* Character ends before the last character of the current line,
                             * so it starts a new text line.
                             */
                            newTextLine = true;
                        }
                    }
                }
            }

            if (newTextLine) {
                int baseline;

                // The baseline is the y of the text object's first user point, shared by all
                // characters this object adds to the line.
                int[] userPtsArray = textObj.getXYUserPts();
                baseline = userPtsArray[1];
                // layerCount++ gives each new line a painting-order layer used later when merging
                // and sorting.
                curTextLine = new TextLineObj(xBegin, yBegin, xBegin + charWidth, yBegin
                                              + charHeight, baseline, layerCount++, fontSize, textObj.direction);
                addTextLine(curTextLine);
                // A new line never continues the previous line's word.
                curWord = null;
            }

            if (curWord == null || newWord) {
                // The word's height comes from this first character; AddWord links it after the
                // line's current last word.
                curWord = new WordObj(xBegin, yBegin, xBegin + charWidth, yBegin + charHeight,
                                      yBegin + charHeight, fontSize);
                curTextLine.AddWord(curWord);
            }

            CharObj charObj = new CharObj(xBegin, yBegin, xBegin + charWidth, yBegin + charHeight,
                                          yBegin + charHeight, unicodeVal, glyphVal, textObj);
            curWord.AddChar(charObj);

            // The line's right edge follows the current word, so characters are expected to
            // advance rightwards; vertical bounds only ever widen.
            curTextLine.xEnd = curWord.xEnd;
            curTextLine.yBegin = Math.min(curTextLine.yBegin, curWord.yBegin);
            curTextLine.yEnd = Math.max(curTextLine.yEnd, curWord.yEnd);
        } else {
            curWord = null;
        }
    }

    /**
     * Hook for links defined in the PDF; no links are added.
     */
    private void addLinksFromPDF(Spannable linkSpans, int pageNum, PDFObserver pdfObserver)
    {
    }

    /**
     * Add text line to collection.
     */
    private void addTextLine(TextLineObj textLine)
    {
        // Appends at the tail, so the list keeps the order in which lines were created.
        if (firstTextLine == null) {
            firstTextLine = textLine;
            lastTextLine = firstTextLine;
        } else {
            lastTextLine.nextTextLine = textLine;
            textLine.prevTextLine = lastTextLine;
            lastTextLine = textLine;
        }
    }

    /**
     * Combine two text lines into one by appending the second to the first.
     */
    private void combineTextLines(TextLineObj baseTextLine, TextLineObj textLine)
    {
        // The base line's box becomes the union of both boxes.
        baseTextLine.xBegin = Math.min(baseTextLine.xBegin, textLine.xBegin);
        baseTextLine.yBegin = Math.min(baseTextLine.yBegin, textLine.yBegin);
        baseTextLine.xEnd = Math.max(baseTextLine.xEnd, textLine.xEnd);
        baseTextLine.yEnd = Math.max(baseTextLine.yEnd, textLine.yEnd);

        // Splices the second line's word list after the base line's last word, so those words are
        // now walked as part of the base line.
        baseTextLine.lastWord.nextWord = textLine.firstWord;
        textLine.firstWord.prevWord = baseTextLine.lastWord;
        baseTextLine.lastWord = textLine.lastWord;

        // Unlinks the absorbed line from the line list; when it was the head, the head moves to
        // its successor.
        if (textLine.prevTextLine != null) {
            textLine.prevTextLine.nextTextLine = textLine.nextTextLine;
            if (textLine.nextTextLine != null) {
                textLine.nextTextLine.prevTextLine = textLine.prevTextLine;
            }
        } else {
            firstTextLine = textLine.nextTextLine;
            textLine.nextTextLine.prevTextLine = null;
        }

        // Zeroing the bounds keeps the absorbed line from matching any overlap test, since it can
        // still be reached through stale neighbour links.
        textLine.xBegin = 0;
        textLine.yBegin = 0;
        textLine.xEnd = 0;
        textLine.yEnd = 0;
    }

    /**
     * Use spans in first spannable object to filter spans out of second spannable object,
     * based on span position overlap.
     */
    private void filterSpans(Spannable firstSpannable, Spannable secondSpannable)
    {
        // Removes every span of the second Spannable that overlaps any span of the first, so links
        // from the first source take precedence.
        Object[] firstSpans = firstSpannable.getSpans(0, firstSpannable.length(), Object.class);
        Object[] secondSpans = secondSpannable.getSpans(0, secondSpannable.length(), Object.class);
        int firstSpansLen = firstSpans.length;
        int secondSpansLen = secondSpans.length;
        if (firstSpansLen == 0 || secondSpansLen == 0) {
            return;
        }

        for (int j = 0; j < firstSpansLen; j++) {
            int firstStart = firstSpannable.getSpanStart(firstSpans[j]);
            int firstEnd = firstSpannable.getSpanEnd(firstSpans[j]);

            for (int k = secondSpansLen - 1; k >= 0; k--) {
                int secondStart = secondSpannable.getSpanStart(secondSpans[k]);
                int secondEnd = secondSpannable.getSpanEnd(secondSpans[k]);
                // Half-open overlap test: ranges [5,10) and [9,12) overlap because 9 < 10 and 5 <
                // 12, while [10,12) does not.
                if (secondStart < firstEnd && firstStart < secondEnd) {
                    secondSpannable.removeSpan(secondSpans[k]);
                    secondSpansLen -= 1;
                }
            }
        }
    }

    /**
     * Find page block backgrounds.
     */
    private void findBlockBackgrounds()
    {
        // For each block, the background is the topmost (highest layer) filled path, or image,
        // that covers the block's centre and is larger than the block's width times MEDSPACEPAD.
        Enumeration e1 = blocks.elements();
        while (e1.hasMoreElements()) {
            BlockObj block = (BlockObj)e1.nextElement();

            int xMiddle = (block.xBegin + block.xEnd) / 2;
            int yMiddle = (block.yBegin + block.yEnd) / 2;
            // For a block 200 units wide the candidate must exceed 200 * 30 = 6000 square units,
            // which keeps thin rules and small shapes from being taken as backgrounds.
            int minArea = (block.xEnd - block.xBegin) * MEDSPACEPAD;

            PathColl maxArea = null;
            Enumeration e = pathColls.elements();
            while (e.hasMoreElements()) {
                PathColl path = (PathColl)e.nextElement();
                // Unfilled paths, paths not covering the centre, small paths and any path no
                // higher than the current pick are skipped, so the last survivor has the highest
                // layer.
                if (!path.bFilled || path.xBegin > xMiddle || path.xEnd < xMiddle ||
                    path.yBegin > yMiddle || path.yEnd < yMiddle || path.area <= minArea ||
                    (maxArea != null && path.layer <= maxArea.layer)) {
                    continue;
                }
                maxArea = path;
            }

            ImageColl imageMaxArea = null;
            e = imageColls.elements();
            while (e.hasMoreElements()) {
                ImageColl image = (ImageColl)e.nextElement();
                if (image.xBegin > xMiddle || image.xEnd < xMiddle || image.yBegin > yMiddle ||
                    image.yEnd < yMiddle || image.area <= minArea ||
                    (imageMaxArea != null && image.layer <= imageMaxArea.layer)) {
                    continue;
                }
                imageMaxArea = image;
            }

            if (maxArea != null) {
                // The block takes the color of the first PathObj in the chosen collection.
                PathObj pathObj = maxArea.pathObjs.elementAt(0);
                block.backgroundColor = pathObj.color;
            }

            // White text on a white background over an image gets a black background instead.
            if (imageMaxArea != null && block.type == 1) {
                // Only the first character of the block's first line is tested for white text.
                TextLineObj firstTextLineObj = (TextLineObj)block.objs.elementAt(0);
                // Masking with 0xFFFFFF ignores alpha, so any opaque or translucent white counts.
                boolean whiteColor = (((firstTextLineObj.firstWord.firstChar.textObj.color &
                                        0xFFFFFF) == 0xFFFFFF));
                if (whiteColor && ((block.backgroundColor & 0xFFFFFF) == 0xFFFFFF)) {
                    block.backgroundColor = 0xFF000000;
                }
            }
        }
    }

    /**
     * Find page block graphics.
     */
    private void findGraphics()
    {
        // Only images wider and taller than 150 units become image blocks; smaller ones can still
        // serve as backgrounds in findBlockBackgrounds.
        Enumeration e = imageColls.elements();
        while (e.hasMoreElements()) {
            ImageColl image = (ImageColl)e.nextElement();
            if (image.width <= 150 || image.height <= 150) {
                continue;
            }

            // The block takes the image's bounds and layer, with type 2 and direction 0.
            BlockObj imageBlock = new BlockObj(image.xBegin, image.yBegin, image.xEnd, image.yEnd,
                                               image.layer, -1, 2, 0);
            addBlock(imageBlock);
            imageBlock.AddObj(image);
        }
    }

    /**
     * Find paragraphs by checking neighboring text lines and associating lines where possible.
     */
    private void findParagraphs()
    {
        // Pass 1: for each line, find the nearest horizontally overlapping line above and below by
        // difference in yBegin, only within 100 units.
        for (TextLineObj textLine1 = firstTextLine; textLine1 != null; textLine1 =
                    textLine1.nextTextLine) {
            TextLineObj textLine2 = firstTextLine;
            TextLineObj aboveTextLine = null;
            TextLineObj belowTextLine = null;
            // The start value of 101 with a strict less-than test means a neighbour more than 100
            // units away is never linked.
            int aboveDistance = 100 + 1;
            int belowDistance = 100 + 1;

            while (textLine2 != null) {
                if (textLine1 == textLine2 || !(textLine2.xBegin < textLine1.xEnd &&
                                                textLine2.xEnd > textLine1.xBegin)) {
                    textLine2 = textLine2.nextTextLine;
                    continue;
                }

                // Lines with equal yBegin fall into the below branch.
                if (textLine2.yBegin < textLine1.yBegin) {
                    int distance = textLine1.yBegin - textLine2.yBegin;
                    if (distance < aboveDistance) {
                        aboveDistance = distance;
                        aboveTextLine = textLine2;
                    }
                } else {
                    int distance = textLine2.yBegin - textLine1.yBegin;
                    if (distance < belowDistance) {
                        belowDistance = distance;
                        belowTextLine = textLine2;
                    }
                }

                textLine2 = textLine2.nextTextLine;
            }

            textLine1.aboveTextLine = aboveTextLine;
            textLine1.belowTextLine = belowTextLine;
        }

        // Pass 2: keep a link only when it is mutual, so each pair has a consistent above/below
        // relation.
        for (TextLineObj textLine = firstTextLine; textLine != null; textLine =
                    textLine.nextTextLine) {
            TextLineObj aboveTextLine = textLine.aboveTextLine;
            if (aboveTextLine != null && aboveTextLine.belowTextLine != textLine) {
                textLine.aboveTextLine = null;
            }

            TextLineObj belowTextLine = textLine.belowTextLine;
            if (belowTextLine != null && belowTextLine.aboveTextLine != textLine) {
                textLine.belowTextLine = null;
            }
        }

        // Pass 3: break the link on the side with the clearly larger gap; with 40 above and 30
        // below, 40 > 30 + 7, so the above link is cut.
        for (TextLineObj textLine = firstTextLine; textLine != null; textLine =
                    textLine.nextTextLine) {
            TextLineObj aboveTextLine = textLine.aboveTextLine;
            TextLineObj belowTextLine = textLine.belowTextLine;
            if (aboveTextLine == null || belowTextLine == null) {
                continue;
            }

            int aboveSpace = textLine.yBegin - aboveTextLine.yBegin;
            int belowSpace = belowTextLine.yBegin - textLine.yBegin;

            if (aboveSpace > belowSpace + belowSpace / 4) {
                aboveTextLine.belowTextLine = null;
                textLine.aboveTextLine = null;
            }

            if (belowSpace > aboveSpace + aboveSpace / 4) {
                belowTextLine.aboveTextLine = null;
                textLine.belowTextLine = null;
            }
        }

        // Pass 4: a bulleted line always starts a new paragraph, so its link upwards is cut.
        for (TextLineObj textLine = firstTextLine; textLine != null; textLine =
                    textLine.nextTextLine) {
            TextLineObj aboveTextLine = textLine.aboveTextLine;
            if (aboveTextLine == null) {
                continue;
            }

            if (IsBulleted(textLine)) {
                aboveTextLine.belowTextLine = null;
                textLine.aboveTextLine = null;
            }
        }

        // Pass 5: for each chain head, measure indents down the chain and cut where layout
        // suggests a paragraph break; the loop repeats on the same head until a pass makes no cut.
        for (TextLineObj mainLine = firstTextLine; mainLine != null; mainLine =
                    mainLine.nextTextLine) {
            boolean unassignedBlocks = true;
            while (unassignedBlocks == true) {
                if (mainLine.aboveTextLine != null || mainLine.belowTextLine == null) {
                    unassignedBlocks = false;
                    continue;
                }

                // maxLineRightSide ends as the smallest xBegin in the chain and maxLineLeftSide as
                // the largest xEnd.
                int maxLineRightSide = pageWidth;
                int maxLineLeftSide = 0;
                Vector lineMergeInfoArray = new Vector(30, 20);
                int lineCount = 0;

                TextLineObj textLine = mainLine;
                while (textLine != null) {
                    LineMergeInfo lineMergeInfo = new LineMergeInfo();
                    lineMergeInfo.textLine = textLine;

                    if (textLine.xBegin < maxLineRightSide) {
                        maxLineRightSide = textLine.xBegin;
                    }
                    if (textLine.xEnd > maxLineLeftSide) {
                        maxLineLeftSide = textLine.xEnd;
                    }
                    lineMergeInfo.LeftWordWidth = textLine.firstWord.xEnd -
                                                  textLine.firstWord.xBegin;

                    // Get left and right indentations for above text line.
                    TextLineObj aboveTextLine = textLine.aboveTextLine;
                    if (aboveTextLine != null) {
                        lineMergeInfo.SpaceAtLeftFromAboveLine = textLine.xBegin -
                                aboveTextLine.xBegin;
                        lineMergeInfo.SpaceAtRightFromAboveLine = aboveTextLine.xEnd -
                                textLine.xEnd;
                    }

                    // Get left and right indentations for below text line.
                    TextLineObj belowTextLine = textLine.belowTextLine;
                    if (belowTextLine != null) {
                        lineMergeInfo.SpaceAtLeftFromBelowLine = textLine.xBegin -
                                belowTextLine.xBegin;
                        lineMergeInfo.SpaceAtRightFromBelowLine = belowTextLine.xEnd -
                                textLine.xEnd;
                    }

                    lineMergeInfoArray.addElement(lineMergeInfo);
                    lineCount += 1;

                    textLine = textLine.belowTextLine;
                }

                // Offsets from the chain's outer edges are stored for each line; the cut tests
                // below use the neighbour offsets.
                for (int s = 0; s < lineCount; s++) {
                    LineMergeInfo lineMergeInfo = (LineMergeInfo)lineMergeInfoArray.elementAt(s);
                    lineMergeInfo.SpaceAtLeftFromMaxLine =
                        lineMergeInfo.textLine.xBegin - maxLineRightSide;
                    lineMergeInfo.SpaceAtRightFromMaxLine =
                        maxLineLeftSide - lineMergeInfo.textLine.xEnd;
                }

                unassignedBlocks = false;
                // Each pair of consecutive lines (t-1, t) is tested, and any cut makes the outer
                // loop run again.
                for (int t = 1; t < lineCount; t++) {
                    LineMergeInfo startLineMergeInfo = (LineMergeInfo)lineMergeInfoArray.elementAt(t -
                                                       1);
                    LineMergeInfo endLineMergeInfo = (LineMergeInfo)lineMergeInfoArray.elementAt(t);
                    int minCompRtTopBot = Math.min(startLineMergeInfo.SpaceAtRightFromAboveLine,
                                                   startLineMergeInfo.SpaceAtRightFromBelowLine);
                    boolean indentCondition;

                    // For the first pair, if the upper line ends short of the lower line by more
                    // than the lower line's first word plus 20, that word would have fit above, so
                    // the break is deliberate; a gap of 120 against a word of 80 gives 120 > 100
                    // and cuts.
                    if (t == 1 && startLineMergeInfo.SpaceAtRightFromBelowLine > endLineMergeInfo.LeftWordWidth +
                            SMALLSPACEPAD) {
                        indentCondition = true;
                    } else if (t > 1 && minCompRtTopBot > endLineMergeInfo.LeftWordWidth +
                               SMALLSPACEPAD) {
                        indentCondition = true;
                    } else if (endLineMergeInfo.SpaceAtLeftFromAboveLine > MEDSPACEPAD &&
                               endLineMergeInfo.SpaceAtLeftFromBelowLine > MEDSPACEPAD) {
                        // If indentation exceeds medium space padding.
                        indentCondition = true;
                    } else {
                        indentCondition = false;
                    }

                    if (indentCondition) {
                        // Cutting both directions makes the lower line the head of its own chain.
                        endLineMergeInfo.textLine.aboveTextLine = null;
                        startLineMergeInfo.textLine.belowTextLine = null;
                        unassignedBlocks = true;
                    }
                }
            }
        }
    }

    /**
     * Find tables by grouping together horizontal/vertical path objects and text
     * lines that lie within their bounding box.
     */
    private void findTables()
    {
        // Each vertical line not yet in a block seeds a candidate table whose box grows over all
        // nearby horizontal and vertical lines.
        Enumeration pathColEnum = pathColls.elements();
        while (pathColEnum.hasMoreElements()) {
            PathColl startPath = (PathColl)pathColEnum.nextElement();
            if (!startPath.bVertLine || startPath.bInBlock) {
                continue;
            }

            int xBegin = startPath.xBegin;
            int yBegin = startPath.yBegin;
            int xEnd = startPath.xEnd;
            int yEnd = startPath.yEnd;

            int horLines = 0;
            int vertLines = 1;

            boolean bCheckDone = false;
            // The box is regrown until a full pass changes nothing, because widening it can bring
            // in lines that were just out of reach.
            while (!bCheckDone) {
                bCheckDone = true;
                // Counts are reset on every pass so they reflect only the final box; the seed
                // counts as one vertical line.
                vertLines = 1;
                horLines = 0;

                Enumeration pathColEnum1 = pathColls.elements();
                while (pathColEnum1.hasMoreElements()) {
                    PathColl path = (PathColl)pathColEnum1.nextElement();
                    if (path.bInBlock || !(path.bHorLine || path.bVertLine) || path == startPath) {
                        continue;
                    }

                    // A line joins if its box comes within TABLEPAD of the current box on every
                    // side.
                    if (path.xBegin <= xEnd + TABLEPAD && path.yBegin <= yEnd + TABLEPAD &&
                        path.xEnd >= xBegin - TABLEPAD && path.yEnd >= yBegin - TABLEPAD) {
                        if (path.xBegin < xBegin) {
                            bCheckDone = false;
                            xBegin = path.xBegin;
                        }

                        if (path.yBegin < yBegin) {
                            bCheckDone = false;
                            yBegin = path.yBegin;
                        }

                        if (path.xEnd > xEnd) {
                            bCheckDone = false;
                            xEnd = path.xEnd;
                        }

                        if (path.yEnd > yEnd) {
                            bCheckDone = false;
                            yEnd = path.yEnd;
                        }

                        if (path.bHorLine) {
                            horLines += 1;
                        } else {
                            vertLines += 1;
                        }
                    }
                }
            }

            // A table needs at least two lines each way and at least six in total; 2 horizontal
            // and 3 vertical is rejected, 3 and 3 is accepted.
            if (horLines < 2 || vertLines < 2 || horLines + vertLines <= 5) {
                continue;
            }

            // The table block uses the seed's layer so sortBlocks places it by the seed's painting
            // order.
            BlockObj tableBlock = new BlockObj(xBegin, yBegin, xEnd, yEnd, startPath.layer, -1,
                                               3, 0);
            addBlock(tableBlock);

            // Every path collection fully inside the box joins the table, including fills, and is
            // marked so later seeds skip it.
            Enumeration pathColEnum2 = pathColls.elements();
            while (pathColEnum2.hasMoreElements()) {
                PathColl path = (PathColl)pathColEnum2.nextElement();
                if (path.xBegin < xBegin || path.yBegin < yBegin || path.xEnd > xEnd ||
                    path.yEnd > yEnd || path.bInBlock) {
                    continue;
                }

                tableBlock.AddObj(path);
                path.bInBlock = true;
            }

            for (TextLineObj textLine = firstTextLine; textLine != null; textLine =
                        textLine.nextTextLine) {
                // Text lines join when their baseline lies within the box (up to TABLEPAD below
                // it) and their sides within the box widened by TABLEPAD.
                if (textLine.xBegin < xBegin - TABLEPAD || textLine.baseline < yBegin ||
                    textLine.xEnd > xEnd + TABLEPAD || textLine.baseline > yEnd + TABLEPAD ||
                    textLine.bInBlock) {
                    continue;
                }

                // Links to paragraph neighbours are cut both ways, and bInBlock keeps
                // makeTextBlockObjs from putting the line in a text block.
                if (textLine.aboveTextLine != null) {
                    textLine.aboveTextLine.belowTextLine = null;
                    textLine.aboveTextLine = null;
                }
                if (textLine.belowTextLine != null) {
                    textLine.belowTextLine.aboveTextLine = null;
                    textLine.belowTextLine = null;
                }

                tableBlock.AddObj(textLine);
                textLine.bInBlock = true;
            }
        }
    }

    /**
     * Find text position nearest to a point in real coordinates.
     */
    private ObjRange findTextPos(int xBeginCompRect, int yBeginCompRect)
    {
        // Collects the indexes of text blocks whose bottom lies below the point; only these can
        // hold text after it.
        Vector textBlocks = new Vector();

        int maxBlock = blocks.size();
        for (int i = 0; i < maxBlock; i++) {
            BlockObj block = (BlockObj)blocks.elementAt(i);
            if (block.type != 1) {
                continue;
            }

            if (yBeginCompRect < block.yEnd) {
                textBlocks.add(new Integer(i));
            }
        }

        int textBlockCount = textBlocks.size();
        CharObj topLeftCharObj = null;
        int minDiff = Integer.MAX_VALUE;

        for (int i = 0; i < textBlockCount; i++) {
            Integer integerObj = (Integer)textBlocks.elementAt(i);
            int blockIndex = integerObj.intValue();
            BlockObj block = (BlockObj)blocks.elementAt(blockIndex);

            Vector lines = block.objs;
            int lineCount = lines.size();
            for (int j = 0; j < lineCount; j++) {
                TextLineObj line = (TextLineObj)lines.elementAt(j);

                // Skips lines whose vertical middle is at or above the point; the first line lower
                // down is the candidate.
                if (yBeginCompRect >= ((line.yBegin + line.yEnd) / 2)) {
                    continue;
                }

                // Takes the first word whose right edge reaches the point's x.
                WordObj word = line.firstWord;
                while (word != null) {
                    if (xBeginCompRect <= word.xEnd) {
                        break;
                    }
                    word = word.nextWord;
                }
                if (word == null) {
                    continue;
                }

                // Takes the first character whose horizontal middle is at or right of x, falling
                // back to the next word's first character or this word's last.
                CharObj charObj = word.firstChar;
                while (charObj != null) {
                    int midX = (charObj.xBegin + charObj.xEnd) / 2;
                    if (xBeginCompRect <= midX) {
                        break;
                    }
                    charObj = charObj.nextChar;
                }
                if (charObj == null) {
                    if (word.nextWord != null) {
                        charObj = word.nextWord.firstChar;
                    } else {
                        charObj = word.lastChar;
                    }
                }

                // Score is the sum of horizontal and vertical distance from the point to the
                // character's bottom-right corner; the smallest score across blocks wins.
                int diff = (charObj.xEnd - xBeginCompRect) + (charObj.yEnd - yBeginCompRect);
                if (diff < minDiff) {
                    minDiff = diff;
                    topLeftCharObj = charObj;
                }

                // Only the first matching line of each block is compared.
                break;
            }
        }

        int topLeftTextFind = 100;

        if (topLeftCharObj != null) {
            // Relies on CharObj.index, which is assigned by makeCharObjArray or
            // getObjRangeFromPoints.
            topLeftTextFind = topLeftCharObj.index;
        }

        // A one-character range, end exclusive.
        return new ObjRange(topLeftTextFind, topLeftTextFind + 1);
    }

    /**
     * Find the text range covered by view rectangle coordinates.
     */
    private ObjRange findTextPos(int xBeginCompRect, int yBeginCompRect, int xEndCompRect, int yEndCompRect)
    {
        // Only a text block that strictly contains the rectangle's centre is searched.
        int midXCompRect = (xBeginCompRect + xEndCompRect) / 2;
        int midYCompRect = (yBeginCompRect + yEndCompRect) / 2;

        CharObj topLeftCharObj = null;
        CharObj bottomRightCharObj = null;

        int maxBlock = blocks.size();
        for (int i = 0; i < maxBlock; i++) {
            BlockObj block = (BlockObj)blocks.elementAt(i);
            if (block.type != 1) {
                continue;
            }

            if (midXCompRect > block.xBegin && midXCompRect < block.xEnd &&
                midYCompRect > block.yBegin && midYCompRect < block.yEnd) {
                Vector lines = block.objs;
                int lineCount = lines.size();
                for (int j = 0; j < lineCount; j++) {
                    TextLineObj line = (TextLineObj)lines.elementAt(j);

                    int midY = (line.yBegin + line.yEnd) / 2;

                    /* Skip lines whose vertical middle lies outside the rectangle or
                     * that don't overlap it horizontally.
                     */
                    if (midY <= yBeginCompRect || midY >= yEndCompRect || xBeginCompRect >= line.xEnd ||
                        xEndCompRect <= line.xBegin) {
                        continue;
                    }

                    // The range starts at the first character whose middle is at or right of the
                    // rectangle's left edge, with the same fallbacks as the point search.
                    WordObj word1 = line.firstWord;
                    while (word1 != null) {
                        if (xBeginCompRect <= word1.xEnd) {
                            break;
                        }
                        word1 = word1.nextWord;
                    }

                    if (word1 == null) {
                        continue;
                    }

                    topLeftCharObj = word1.firstChar;
                    while (topLeftCharObj != null) {
                        int midX = (topLeftCharObj.xBegin + topLeftCharObj.xEnd) / 2;
                        if (xBeginCompRect <= midX) {
                            break;
                        }
                        topLeftCharObj = topLeftCharObj.nextChar;
                    }
                    if (topLeftCharObj == null) {
                        if (word1.nextWord != null) {
                            topLeftCharObj = word1.nextWord.firstChar;
                        } else {
                            topLeftCharObj = word1.lastChar;
                        }
                    }

                    // Walks back from the line's last word to the first word starting at or before
                    // the right edge.
                    WordObj word2 = line.lastWord;
                    while (xEndCompRect < word2.xBegin) {
                        word2 = word2.prevWord;
                    }

                    // The range ends at the last character whose middle is at or left of the right
                    // edge, falling back to the previous word's last character or this word's
                    // first.
                    bottomRightCharObj = word2.lastChar;
                    while (bottomRightCharObj != null) {
                        int midX = (bottomRightCharObj.xBegin + bottomRightCharObj.xEnd) / 2;
                        if (midX <= xEndCompRect) {
                            break;
                        }
                        bottomRightCharObj = bottomRightCharObj.prevChar;
                    }
                    if (bottomRightCharObj == null) {
                        if (word2.prevWord != null) {
                            bottomRightCharObj = word2.prevWord.lastChar;
                        } else {
                            bottomRightCharObj = word2.firstChar;
                        }
                    }
                    // Only the first line that passes the tests in the block is used.
                    break;
                }

                if (bottomRightCharObj != null) {
                    break;
                }
            }
        }

        if (bottomRightCharObj != null) {
            // Adding one to the end index makes the returned range end exclusive.
            return new ObjRange(topLeftCharObj.index, bottomRightCharObj.index + 1);
        }

        return null;
    }

    /**
     * Find underlines by grouping together horizontal lines and text above lines
     * that lie within text above.
     */
    private void findUnderlines()
    {
        // Each horizontal line is tried as an underline, shrunk by 6 units at both ends so
        // slightly long rules still fit under the text.
        Enumeration pathColEnum = pathColls.elements();
        while (pathColEnum.hasMoreElements()) {
            PathColl pathColumn = (PathColl)pathColEnum.nextElement();
            if (!pathColumn.bHorLine) {
                continue;
            }

            int xBeginUnderline = pathColumn.xBegin + 6;    // Add a slight tolerance.
            int xEndUnderline = pathColumn.xEnd - 6;        // Add a slight tolerance.

            Enumeration blockEnum = blocks.elements();
            while (blockEnum.hasMoreElements()) {
                BlockObj block = (BlockObj)blockEnum.nextElement();
                // The line must lie fully inside a text block.
                if (block.type != 1 || xBeginUnderline < block.xBegin ||
                    xEndUnderline > block.xEnd || pathColumn.yBegin < block.yBegin ||
                    pathColumn.yEnd > block.yEnd) {
                    continue;
                }

                Enumeration lineEnum = block.objs.elements();
                while (lineEnum.hasMoreElements()) {
                    TextLineObj textLine = (TextLineObj)lineEnum.nextElement();

                    if (xBeginUnderline < textLine.xBegin || xEndUnderline > textLine.xEnd) {
                        continue;
                    }

                    // The rule must sit between 6 units above the line's baseline and 6 units
                    // below its bottom.
                    if (pathColumn.yBegin < textLine.baseline - 6 ||
                        pathColumn.yEnd > textLine.yEnd + 6) {
                        continue;
                    }

                    textLine.AddUnderline(pathColumn);
                }

                // Only the first text block containing the rule is examined, even if none of its
                // lines took the underline.
                break;
            }
        }
    }

    /**
     * Get Vector representation of character array, creating it if it
     * doesn't exist.
     */
    private Vector getCharObjArray()
    {
        // Built once and kept; only recycleObjs clears it, so it reflects the blocks as they were
        // when first requested.
        if (charObjArray == null) {
            charObjArray = makeCharObjArray();
        }
        return charObjArray;
    }

    /**
     * Get String representation of character array, creating it if it doesn't exist.
     */
    private String getCharValArray()
    {
        // Cached for the same reason; makeBlocks fills it at the end so link and search calls
        // reuse it.
        if (charValArray == null) {
            charValArray = makeCharValArray();
        }
        return charValArray;
    }

    /**
     * Merge spans from one spannable object into another based on span start
     * position.
     */
    private Spannable mergeSpans(Spannable spannableFrom, Spannable spannableTo)
    {
        // Combines two Spannables over the same page text into one, placing spans in order of
        // start position.
        Object[] spansFrom = spannableFrom.getSpans(0, spannableFrom.length(), Object.class);
        Object[] spansTo = spannableTo.getSpans(0, spannableTo.length(), Object.class);
        // When either side has no spans, the other Spannable is returned as is, with no copy made.
        if (spansFrom.length == 0) {
            return spannableTo;
        } else if (spansTo.length == 0) {
            return spannableFrom;
        }

        Spannable charSpannable = Spannable.Factory.getInstance().newSpannable(getCharValArray());

        int spanStartFrom = spannableFrom.getSpanStart(spansFrom[0]);
        int spanStartTo = spannableTo.getSpanStart(spansTo[0]);
        int spansFromLen = spansFrom.length;
        int spansToLen = spansTo.length;
        // A two-way merge by start offset: with start positions [2, 20] on one side and [8] on the
        // other, spans go in at 2, then 8, then 20.
        for (int i = 0, j = 0; i < spansFromLen || j < spansToLen;) {
            if (spanStartFrom <= spanStartTo) {
                Object spanObj = spansFrom[i];
                charSpannable.setSpan(spanObj, spanStartFrom, spannableFrom.getSpanEnd(spanObj), 0);
                if (++i < spansFromLen) {
                    spanStartFrom = spannableFrom.getSpanStart(spansFrom[i]);
                } else {
                    // Integer.MAX_VALUE marks an exhausted side so the remaining spans of the
                    // other side are taken.
                    spanStartFrom = Integer.MAX_VALUE;
                }
            } else {
                Object spanObj = spansTo[j];
                charSpannable.setSpan(spanObj, spanStartTo, spannableTo.getSpanEnd(spanObj), 0);
                if (++j < spansToLen) {
                    spanStartTo = spannableTo.getSpanStart(spansTo[j]);
                } else {
                    spanStartTo = Integer.MAX_VALUE;
                }
            }
        }

        return charSpannable;
    }

    /**
     * Merge text lines that overlap some and are in close proximity.
     */
    private void mergeTextLines(PDFObserver pdfObserver)
    {
        // Joins line fragments that sit side by side on the same row into one line; cancellation
        // is polled every 20 steps.
        int count = 0;

        /* This method could take a while, so periodically check for cancellation, and return
         * if found.
         */
        TextLineObj textLine = firstTextLine;
        while (textLine != null) {
            // The search starts one unit wider than the font size, so any accepted candidate's gap
            // replaces it.
            int minSpaceDiff = textLine.fontSize + 1;
            TextLineObj duplicateTextLine = null;

            TextLineObj textLineFind = firstTextLine;
            while (textLineFind != null) {
                boolean bDupe = false;

                // The do/while(false) block is a breakable sequence: each failed test breaks out
                // with bDupe still false.
                do {
                    if (textLineFind == textLine) {
                        break;
                    }

                    // A candidate must overlap this line vertically, start no more than 20 units
                    // before this line's end, and start no more than one font size after it.
                    if (!(textLineFind.yBegin <= textLine.yEnd && textLineFind.yEnd >=
                          textLine.yBegin)) {
                        break;
                    }

                    if (textLineFind.xBegin < (textLine.xEnd - SMALLSPACEPAD)) {
                        break;
                    }

                    if (textLineFind.xBegin - textLine.xEnd > textLine.fontSize) {
                        break;
                    }

                    bDupe = true;
                } while (false);

                if (bDupe) {
                    // The candidate with the smallest gap after this line's end wins.
                    if (duplicateTextLine == null ||
                        (textLineFind.xBegin - textLine.xEnd < minSpaceDiff)) {
                        minSpaceDiff = textLineFind.xBegin - textLine.xEnd;
                        duplicateTextLine = textLineFind;
                    }
                }
                textLineFind = textLineFind.nextTextLine;
            }

            boolean bMerge = true;

            // Merge when the gap is under 30, this is the last line, the candidate is the next
            // line, or the candidate is at least as close in layer as the next line.
            if (duplicateTextLine == null) {
                bMerge = false;
            } else if (minSpaceDiff < MEDSPACEPAD) {
                bMerge = true;
            } else if (textLine.nextTextLine == null) {
                bMerge = true;
            } else if (textLine.nextTextLine == duplicateTextLine) {
                bMerge = true;
            } else if (Math.abs(textLine.nextTextLine.layer - textLine.layer) >=
                       Math.abs(duplicateTextLine.layer - textLine.layer)) {
                bMerge = true;
            } else {
                bMerge = false;
            }

            // After a merge the same line is examined again, so it can absorb further fragments;
            // with xEnd 500, a fragment at 510 (gap 10) merges at once.
            if (bMerge) {
                combineTextLines(textLine, duplicateTextLine);
            } else {
                textLine = textLine.nextTextLine;
            }
            count += 1;

            if (count == 20) {
                if (pdfObserver != null && pdfObserver.pdfCancelled()) {
                    return;
                }
                count = 0;
            }
        }
    }

    /**
     * Sort a collection of page blocks.
     */
    private void sortBlocks(PDFObserver pdfObserver)
    {
        // Pass 1 is a bubble sort by layer, repeated until a pass makes no swap or 50 passes have
        // run.
        int loop = 0;
        boolean bSwitched = false;
        int maxBlock = blocks.size();

        // bSwitched is set true at the start of a pass and false on any swap, so the loop
        // continues only while swaps still happen.
        while (!bSwitched && loop < 50) {
            bSwitched = true;
            for (int i = 0; i < maxBlock - 1; i++) {
                BlockObj block1 = (BlockObj)blocks.elementAt(i);
                BlockObj block2 = (BlockObj)blocks.elementAt(i + 1);
                if (block2.layer < block1.layer) {
                    bSwitched = false;
                    blocks.setElementAt(block2, i);
                    blocks.setElementAt(block1, i + 1);
                }
            }

            if (pdfObserver != null && pdfObserver.pdfCancelled()) {
                return;
            }
            loop += 1;
        }

        // Pass 2 moves a block in front of any earlier block that overlaps it horizontally and
        // ends below it, so blocks in a column read from top to bottom.
        loop = 0;
        bSwitched = false;
        while (!bSwitched && loop < 50) {
            bSwitched = true;
            for (int i = 1; i < maxBlock; i++) {
                BlockObj block1 = (BlockObj)blocks.elementAt(i);

                for (int j = 0; j < i; j++) {
                    BlockObj block2 = (BlockObj)blocks.elementAt(j);

                    // With equal layers, a block ending at y 300 moves ahead of an overlapping
                    // block ending at y 500.
                    if (block1.yEnd < block2.yEnd && block1.xBegin < block2.xEnd &&
                        block1.xEnd > block2.xBegin) {
                        bSwitched = false;
                        blocks.removeElementAt(i);
                        blocks.insertElementAt(block1, j);
                        break;
                    }
                }
            }

            if (pdfObserver != null && pdfObserver.pdfCancelled()) {
                return;
            }
            loop += 1;
        }
    }

    /**
     * Validate a phone number span: it must lie in a single rectangle, contain 7 to 15 digits,
     * and have no gap between characters wider than twice the average character width.
     */
    private boolean validPhoneNumber(Vector charObjs, int xBeginRect, int xEndRect)
    {
        final int minNumberOfDigits = 7;
        final int maxNumberOfDigits = 15;

        // charObjs here is the list of rectangles calcSpanRects made for the span, so more than
        // one means the number wraps across lines.
        int rectCount = charObjs.size();
        if (rectCount > 1) {
            // A phone number must not span more than one rectangle.
            return false;
        }

        // xBeginRect and xEndRect are positions in the page text and character Vector, which line
        // up.
        String charValArray = this.getCharValArray();
        Vector charObjArray = this.getCharObjArray();

        int digitCounter = 0;
        int totalWidth = 0;
        // Counts digits and sums character widths; null entries are word separators and add no
        // width.
        for (int k = xBeginRect; k < xEndRect; k++) {
            char spanChar = charValArray.charAt(k);
            if (spanChar >= '0' && spanChar <= '9') {
                digitCounter += 1;
            }

            CharObj charObj = (CharObj)charObjArray.elementAt(k);
            if (charObj != null) {
                totalWidth += charObj.xEnd - charObj.xBegin;
            }
        }

        if (digitCounter < minNumberOfDigits || digitCounter > maxNumberOfDigits) {
            return false;
        }

        // The average divides by the number of positions plus one; 10 positions totalling 300
        // units give 300 / 11 = 27, so a gap over 54 rejects the span.
        int avgWidth = totalWidth / (xEndRect - xBeginRect + 1);
        int endGap = avgWidth * 2;
        CharObj prevCharObj = (CharObj)charObjArray.elementAt(xBeginRect);
        for (int k = xBeginRect + 1; k < xEndRect; k++) {
            CharObj charObj = (CharObj)charObjArray.elementAt(k);
            if (charObj == null) {
                continue;
            }

            if (charObj.xBegin - prevCharObj.xEnd > endGap) {
                // If the character spacing difference between two characters is too far apart,
                // fail validation of the span rectangle.
                return false;
            }

            prevCharObj = charObj;
        }

        return true;
    }

    /**
     * Determine if text line is bulleted (with bullet or number).
     */
    public boolean IsBulleted(TextLineObj textLine)
    {
        // Only the line's first word is examined.
        WordObj wordObj = textLine.firstWord;
        CharObj charObj = wordObj.firstChar;

        char c1 = charObj.unicodeValue;
        int index = 0;

        // Walks to the word's last character; index2 ends as the number of characters in the word.
        while (charObj.nextChar != null) {
            index += 1;
            charObj = charObj.nextChar;
        }

        char c2 = charObj.unicodeValue;
        int index2 = index + 1;

        // Records the first positions of ']' and ')' within the word, or -1.
        int closeParenIndex = -1;
        int closeBraceIndex = -1;
        charObj = wordObj.firstChar;
        int wordNumCh = 0;
        while (charObj != null) {
            char token = charObj.unicodeValue;

            if ((token == ']') && (closeBraceIndex == -1)) {
                closeBraceIndex = wordNumCh;
            } else if ((token == ')') && (closeParenIndex == -1)) {
                closeParenIndex = wordNumCh;
            }

            charObj = charObj.nextChar;
            wordNumCh += 1;
        }

        // Single-character bullets match outright, as does a word consisting of just 'o'.
        boolean bulletOK = (c1 == BULLET_CHAR) ||
                           (c1 == '-') ||
                           (c1 == '>') ||
                           (c1 == '*') ||
                           (c1 == ENDASH) ||
                           (c1 == EMDASH) ||
                           (index2 == 1 && c1 == 'o');

        if (!bulletOK) {
            boolean bStartParenState = false;
            boolean bRomanNumeralStartBracketState = false;

            // By default the marker text tested is the whole word.
            int startNumeric = 0;
            int endNumeric = index2 - 1;

            // For "[...]" or "(...)" with the closing mark at position 2 or later, only the text
            // inside the brackets is tested.
            if (index2 > 2 && c1 == '[' && closeBraceIndex >= 2) {
                bRomanNumeralStartBracketState = true;
                startNumeric = 1;
                endNumeric = closeBraceIndex - 1;
            } else if (index2 > 2 && c1 == '(' && closeParenIndex >= 2) {
                bStartParenState = true;
                startNumeric = 1;
                endNumeric = closeParenIndex - 1;
            }

            // A ')' without a leading '(' limits the test to the text before it, so "2)" tests
            // just "2".
            boolean bCommonClosing1 = false;
            if (index2 >= 2 && closeParenIndex != -1) {
                if (!bStartParenState) {
                    bCommonClosing1 = true;
                    endNumeric = closeParenIndex - 1;
                }
            }

            boolean bAlphaNumeric = false;
            boolean bLowerCaseRoman = false;
            boolean bUpperCaseRoman = false;
            boolean bToken = false;
            boolean bUpperToken = false;
            boolean bEndPeriod = false;

            wordObj = textLine.firstWord;
            charObj = wordObj.firstChar;
            wordNumCh = 0;

            // First pass: a class flag is set if any character in the range belongs to it;
            // bEndPeriod is set if the character at the range end is '.'.
            while (charObj != null) {
                if (wordNumCh >= startNumeric && wordNumCh <= endNumeric) {
                    char token = charObj.unicodeValue;
                    if (token >= '0' && token <= '9') {
                        bAlphaNumeric = true;
                    } else if (token >= 'a' && token <= 'z') {
                        bToken = true;
                        if ((token == 'i') || (token == 'v') || (token == 'x')) {
                            bLowerCaseRoman = true;
                        }
                    } else if (token >= 'A' && token <= 'Z') {
                        bUpperToken = true;
                        if ((token == 'I') || (token == 'V') || (token == 'X')) {
                            bUpperCaseRoman = true;
                        }
                    } else if (token == '.') {
                        if (wordNumCh == endNumeric) {
                            bEndPeriod = true;
                        }
                    }
                }

                charObj = charObj.nextChar;
                wordNumCh += 1;
            }

            // Second pass: any non-period character outside a class clears that class's flag, so a
            // flag survives only when every character belongs to the class.
            charObj = wordObj.firstChar;
            wordNumCh = 0;
            while (charObj != null) {
                if (wordNumCh >= startNumeric && wordNumCh <= endNumeric) {
                    char token = charObj.unicodeValue;

                    if (token != '.') {
                        // If a single character isn't a part of all the values, then it fails.
                        if (token < '0' || token > '9') {
                            bAlphaNumeric = false;
                        }
                        if (token < 'a' || token > 'z') {
                            bToken = false;
                        }
                        if (token < 'A' || token > 'Z') {
                            bUpperToken = false;
                        }
                        if ((token != 'i') && (token != 'v') && (token != 'x')) {
                            bLowerCaseRoman = false;
                        }
                        if ((token != 'I') && (token != 'V') && (token != 'X')) {
                            bUpperCaseRoman = false;
                        }
                    }
                }

                charObj = charObj.nextChar;
                wordNumCh += 1;
            }

            // Without brackets, digits need a trailing period and at most three positions ("12."
            // fits), a letter needs exactly one letter and a period ("a."), and roman numerals
            // need a period ("iv.").
            if (!bRomanNumeralStartBracketState && !bStartParenState && !bCommonClosing1) {
                if (bAlphaNumeric && bEndPeriod && (endNumeric <= startNumeric + 2)) {
                    bulletOK = true;
                } else if ((bToken || bUpperToken) && bEndPeriod &&
                           endNumeric == startNumeric + 1) {
                    bulletOK = true;
                } else if (bLowerCaseRoman || bUpperCaseRoman) {
                    if (bEndPeriod) {
                        bulletOK = true;
                    }
                }
            } else if (bAlphaNumeric || bLowerCaseRoman || bUpperCaseRoman) {
                bulletOK = true;
            } else if (bToken || bUpperToken) {
                if ((startNumeric == endNumeric) || (endNumeric == startNumeric + 1 &&
                                                     bEndPeriod)) {
                    bulletOK = true;
                }
            }
        }
        return bulletOK;
    }

    /**
     * Add image collection object to collection based on information contained in
     * ImageObj instance.
     */
    public void addImage(ImageObj imageObj)
    {
        // Each image gets its own collection and the next layer number.
        ImageColl imageColl = new ImageColl(imageObj, this.layerCount++);
        this.imageColls.addElement(imageColl);
    }

    /**
     * Add horizontal or vertical path collection object based on information in PathObj instance.
     */
    public void addPath(PathObj pathObj)
    {
        // Sorts a path by shape: thin wide boxes become horizontal lines, thin tall boxes vertical
        // lines, and anything else a standalone collection.
        int xBegin = pathObj.userBBox.x;
        int yBegin = pathObj.userBBox.y;

        int pathWidth = pathObj.userBBox.width;
        // Zero or negative sizes are clamped to 1 so the aspect-ratio divisions below cannot
        // divide by zero.
        if (pathWidth <= 0) {
            pathWidth = 1;
        }

        int pathHeight = pathObj.userBBox.height;
        if (pathHeight <= 0) {
            pathHeight = 1;
        }

        boolean bHorLine = false;
        // Horizontal when under 10 units tall, height at most 15% of width, and the start row
        // inside the page; 200 wide by 3 tall gives 300 / 200 = 1.
        if (pathHeight < 10 && ((pathHeight * 100) / pathWidth) <= 15 && yBegin >= 0 && yBegin <
            pageHeight) {
            bHorLine = true;
        }

        boolean bVertLine = false;
        if (pathWidth < 10 && ((pathWidth * 100) / pathHeight) <= 15 && xBegin >= 0 && xBegin <
            pageWidth) {
            bVertLine = true;
        }

        // A horizontal segment starting within TABLEPAD of the end of the last collection on the
        // same row extends that collection instead of creating one.
        if (bHorLine) {
            Vector[] horLines = this.lineArray.horLines;
            if (horLines[yBegin] != null) {
                PathColl lastPathColl = (PathColl)horLines[yBegin].lastElement();
                // Joins when lastEnd - 10 < xBegin <= lastEnd + 10; with lastEnd 300, a segment at
                // 305 joins and one at 315 starts a new collection.
                if (lastPathColl.xEnd + TABLEPAD >= xBegin && lastPathColl.xEnd - TABLEPAD < xBegin) {
                    lastPathColl.xEnd = xBegin + pathWidth;
                    lastPathColl.pathObjs.addElement(pathObj);
                } else {
                    PathColl pathColIn = new PathColl(pathObj, bHorLine, bVertLine, this.layerCount++);
                    this.pathColls.addElement(pathColIn);
                    horLines[yBegin].addElement(pathColIn);
                }
            } else {
                PathColl pathColIn = new PathColl(pathObj, bHorLine, bVertLine, this.layerCount++);
                this.pathColls.addElement(pathColIn);
                horLines[yBegin] = new Vector(5, 5);
                horLines[yBegin].addElement(pathColIn);
            }
        } else if (bVertLine) {
            // Vertical segments are chained the same way along their column, comparing y
            // positions.
            Vector[] vertLines = this.lineArray.vertLines;
            if (vertLines[xBegin] != null) {
                PathColl lastPathColl = (PathColl)vertLines[xBegin].lastElement();
                if (lastPathColl.yEnd + TABLEPAD >= yBegin && lastPathColl.yEnd -
                    TABLEPAD < yBegin) {
                    lastPathColl.yEnd = yBegin + pathHeight;
                    lastPathColl.pathObjs.addElement(pathObj);
                } else {
                    PathColl pathColIn = new PathColl(pathObj, bHorLine, bVertLine, this.layerCount++);
                    this.pathColls.addElement(pathColIn);
                    vertLines[xBegin].addElement(pathColIn);
                }
            } else {
                PathColl pathColIn = new PathColl(pathObj, bHorLine, bVertLine, this.layerCount++);
                this.pathColls.addElement(pathColIn);
                vertLines[xBegin] = new Vector(5, 5);
                vertLines[xBegin].addElement(pathColIn);
            }
        } else {
            // Fills and other shapes get their own collection; findBlockBackgrounds and findTables
            // use them.
            PathColl pathColIn = new PathColl(pathObj, bHorLine, bVertLine, this.layerCount++);
            this.pathColls.addElement(pathColIn);
        }
    }

    /**
     * Add text object information for a block.
     */
    public void addTextObj(TextObj textObj)
    {
        // Don't re-process same text object.
        if (this.lastTextObj != null && textObj.text[0] == this.lastTextObj.text[0] &&
            Math.abs(textObj.userBBox.y - this.lastTextObj.userBBox.y) <= 2 &&
            Math.abs(textObj.userBBox.x - this.lastTextObj.userBBox.x) <= 2 &&
            Math.abs(textObj.userBBox.width - this.lastTextObj.userBBox.width) <= 2 &&
            Math.abs(textObj.userBBox.height - this.lastTextObj.userBBox.height) <= 2) {
            return;
        }

        // Only the immediately preceding object is compared: the same first character and a box
        // within 2 units on each measure.
        this.lastTextObj = textObj;
        // Unicode values and glyph codes are paired by index; only the shorter buffer's length is
        // used. User points hold an x, y pair per character.
        char[] unicodeValArray = textObj.getStringBuffer();
        char[] glyphDataArray = textObj.getGlyphBuffer();
        int fontSize = textObj.getFontSize();
        int maxJ = Math.min(unicodeValArray.length, glyphDataArray.length);
        int[] xyUserPts = textObj.getXYUserPts();

        GfxFont gfxFont = textObj.fontObj.gfxFont;
        // CID fonts take character widths from positions; other fonts with a GfxFont use the 8-bit
        // width table.
        boolean charSpaceFlag = (gfxFont != null && gfxFont.isCIDFont());
        boolean monoSpaceFlag = (gfxFont != null && !charSpaceFlag);
        boolean bType3Font = (gfxFont != null && gfxFont.getType() == 5);

        double type3SpaceAdvance = 0;
        if (bType3Font) {
            float[] fontMatrix = gfxFont.getFontMatrix();
            int[] fontBBox = gfxFont.getFontBBox();

            // For type 5 fonts, widths are divided by the font matrix's x scale times the bounding
            // box height, floored at 1.
            float spaceAdvance = fontBBox[3] - fontBBox[1];
            type3SpaceAdvance = Math.max(Math.abs(fontMatrix[0] * spaceAdvance), 1.0F);
        }

        if (charSpaceFlag || monoSpaceFlag) {
            int[] fontWidthArray = null;
            if (monoSpaceFlag) {
                fontWidthArray = ((Gfx8BitFont)gfxFont).getWidthsArray();
            }

            boolean useUnicodeMap = false;
            if (gfxFont.getToUnicode() != null) {
                useUnicodeMap = true;
            }

            int[] charToGlyphTable = gfxFont.charToGlyphTable;
            Path[] glyphPaths = gfxFont.glyphPaths;
            boolean[] glyphPathLoaded = gfxFont.glyphPathLoaded;

            // Continuing from the current word's end lets the first gap in this object span the
            // boundary with the previous text object.
            int prevCharEndX;
            if (curWord != null) {
                prevCharEndX = curWord.xEnd;
            } else {
                prevCharEndX = xyUserPts[0];
            }

            // Find out if the glyph should be indicated as a new word.
            int[] charWidths = new int[maxJ];
            int[] charDistances = new int[maxJ];
            // Gap thresholds scale with font size; at size 40 a word break needs a gap of 8 and a
            // narrow gap is under 5.
            int spaceThreshold = fontSize / 5;
            int narrowThreshold = fontSize / 8;
            int hanCharCount = 0;
            int hyphenCount = 0;
            int maxCharDist = 0;
            int spaceCharCount = 0;

            for (int j = 0; j < maxJ; j++) {
                int indexI = j * 2;
                int charWidth = 0;

                char charVal = glyphDataArray[j];
                // Width-table values are thousandths of the font size rounded up; 500 at size 40
                // gives (20000 + 999) / 1000 = 20.
                if (monoSpaceFlag && charVal < 256) {
                    int glyphIndex = charVal;
                    if (bType3Font) {
                        double dblCharWidth = (fontWidthArray[glyphIndex] * fontSize);
                        dblCharWidth = dblCharWidth / (1000 * type3SpaceAdvance);
                        charWidth = (int)dblCharWidth;
                    } else {
                        charWidth = (fontWidthArray[glyphIndex] * fontSize + 999) / 1000;
                    }
                } else {
                    // Otherwise width is the distance to the next character's x, or to the text
                    // box's right edge for the last character.
                    if (j < maxJ - 1) {
                        charWidth = xyUserPts[indexI + 2] - xyUserPts[indexI];
                    } else {
                        charWidth = textObj.userBBox.x + textObj.userBBox.width -
                                    xyUserPts[indexI];
                    }
                }

                charWidths[j] = charWidth;
                int characterDist = xyUserPts[indexI] - prevCharEndX;
                charDistances[j] = characterDist;

                prevCharEndX = xyUserPts[indexI] + charWidth;
                // Spaces and CJK characters are counted only when the font has a ToUnicode map,
                // since only then are Unicode values reliable.
                if (useUnicodeMap) {
                    char unicodeValue = unicodeValArray[j];
                    // Count spaces and CJK characters.
                    if (unicodeValArray[j] == ' ') {
                        spaceCharCount += 1;
                    } else if (unicodeValue >= CJK_MIN && unicodeValue <= CJK_MAX) {
                        hanCharCount += 1;
                    }
                }

                if (characterDist > maxCharDist) {
                    maxCharDist = characterDist;
                }

                // Narrow gaps after the first character are counted; many of them suggest tightly
                // set text.
                if (characterDist < narrowThreshold && j > 0) {
                    hyphenCount += 1;
                }
            }

            // averageSpaceCnt is characters per space: 40 characters with 5 spaces gives 8; with
            // no spaces it is the full character count.
            int averageSpaceCnt = maxJ;
            if (spaceCharCount > 0) {
                averageSpaceCnt = averageSpaceCnt / spaceCharCount;
            }

            // Allow the space threshold to narrow based on the average space count and
            // number of narrow gaps.
            if (averageSpaceCnt >= 8 && (maxCharDist <= spaceThreshold + 1 || hyphenCount > (maxJ * 2) / 3)) {
                spaceThreshold = fontSize / 7;
            }

            /* Don't break words on spacing when the text already has many spaces per
             * character or is all CJK.
             */
            boolean addingSpaces = true;
            if (spaceCharCount != 0 && (averageSpaceCnt < 8)) {
                addingSpaces = false;
            } else if (hanCharCount >= maxJ) {
                addingSpaces = false;
            }

            boolean isNewWord = false;
            for (int k = 0; k < maxJ; k++) {
                int indexI = k * 2;

                if (useUnicodeMap) {
                    // A gap breaks a word only if it, together with the next character's gap,
                    // exceeds the threshold; at threshold 8, gaps of 9 and -2 sum to 7 and do not
                    // break.
                    if ((addingSpaces || k == 0) && charDistances[k] >= spaceThreshold) {
                        if (k == maxJ - 1) {
                            isNewWord = true;
                        } else if ((charDistances[k + 1] + charDistances[k]) > spaceThreshold) {
                            isNewWord = true;
                        }
                    }

                    // Entering CJK text always starts a word; leaving it starts one unless the
                    // character code is at or below 0x2e, which covers space and common
                    // punctuation such as ',' '-' '.'.
                    if (bLastCJKChar || hanCharCount > 0) {
                        int ch = unicodeValArray[k];
                        if (ch >= CJK_MIN && ch <= CJK_MAX) {
                            if (!bLastCJKChar) {
                                isNewWord = true;
                            }
                            bLastCJKChar = true;
                        } else {
                            // Start a new word when leaving CJK text.
                            if (bLastCJKChar && (ch > 0x2e)) {
                                isNewWord = true;
                            }
                            bLastCJKChar = false;
                        }
                    }

                    // The box top is the baseline minus the font size and its height is four
                    // thirds of it; at size 30 it spans from 30 above the baseline to 10 below.
                    addChar(xyUserPts[indexI], xyUserPts[indexI + 1] - fontSize, charWidths[k],
                            fontSize * 4 / 3, unicodeValArray[k], glyphDataArray[k], textObj,
                            isNewWord);
                    isNewWord = false;
                } else {
                    // Without a Unicode map, the glyph's outline is loaded on demand from the
                    // font's glyph table.
                    int glyphIndex = 0;
                    if (charToGlyphTable != null) {
                        glyphIndex = charToGlyphTable[glyphDataArray[k]];
                        if (!glyphPathLoaded[glyphIndex]) {
                            gfxFont.loadGlyphPath(glyphIndex);
                        }
                    }

                    // A glyph with no outline, such as a blank, adds no character and forces the
                    // next one to start a new word.
                    if (charToGlyphTable != null && glyphPaths[glyphIndex] == null) {
                        // A glyph without a path makes the next drawn glyph start a new word.
                        isNewWord = true;
                    } else {
                        boolean bNewWord = charDistances[k] >= spaceThreshold ? true : isNewWord;
                        addChar(xyUserPts[indexI], xyUserPts[indexI + 1] - fontSize, charWidths[k],
                                fontSize * 4 / 3, unicodeValArray[k], glyphDataArray[k], textObj,
                                bNewWord);
                        isNewWord = false;
                    }
                }
            }
        } else {
            // Without font metrics, size characters from their positions.
            if (maxJ > 1) {
                for (int j = 0; j < maxJ; j++) {
                    int indexI = j * 2;
                    if (j < maxJ - 1) {
                        // Boxes start two thirds of a font size above the point's y and are one
                        // font size tall; widths come from the next character's x.
                        addChar(xyUserPts[indexI], xyUserPts[indexI + 1] - fontSize * 2 / 3,
                                xyUserPts[indexI + 2] - xyUserPts[indexI], fontSize,
                                unicodeValArray[j], glyphDataArray[j], textObj, false);
                    } else {
                        int charWidth = textObj.userBBox.x + textObj.userBBox.width -
                                        xyUserPts[indexI];
                        addChar(xyUserPts[indexI], xyUserPts[indexI + 1] - fontSize * 2 / 3,
                                charWidth, fontSize, unicodeValArray[j], glyphDataArray[j],
                                textObj, false);
                    }
                }
            } else if (maxJ == 1) {
                // A lone character is given a width of two thirds of the font size.
                addChar(xyUserPts[0], xyUserPts[1] - fontSize * 2 / 3, fontSize * 2 / 3, fontSize,
                        unicodeValArray[0], glyphDataArray[0], textObj, false);
            }
        }
    }

    /**
     * Calculate span characters' rectangles (Real or reflow) based on character Vector
     * array information.
     */
    public Vector calcSpanRects(Vector charObjArray, int startCharIndex, int endCharIndex, boolean bReflow)
    {
        /* "startCharIndex" and "endCharIndex" are character indexes in the character Vector
         * array.
         * "bReflow" : False specifies real measurements, true specifies reflow.
         */
        Vector rects = new Vector();
        // Splits positions [start, end) into one rectangle per visual run of characters.
        int index = startCharIndex;

        while (index < endCharIndex) {
            CharObj charObj = (CharObj)charObjArray.elementAt(index);

            // Find first valid character.
            boolean bCharFound = false;
            // Skips null word-separator entries to find the run's first real character.
            while (!bCharFound && index < endCharIndex) {
                if (charObj == null) {
                    index += 1;
                    charObj = (CharObj)charObjArray.elementAt(index);
                    continue;
                }
                bCharFound = true;
            }

            CharObj charObjBegin = charObj;
            CharObj charObjEnd = charObj;
            boolean isGroupDone = false;

            while (!isGroupDone) {
                index += 1;
                if (index >= endCharIndex) {
                    isGroupDone = true;
                    continue;
                }

                charObj = (CharObj)charObjArray.elementAt(index);
                if (charObj == null) {
                    // Ignore blank spaces.
                    continue;
                }

                // In reflow, a run continues while reflowXBegin does not decrease; a drop means
                // the text wrapped to a new line.
                if (bReflow) {
                    if (charObj.reflowXBegin >= charObjEnd.reflowXBegin) {
                        // If character's x value is advancing to the right, keep checking.
                        charObjEnd = charObj;
                        continue;
                    }
                    isGroupDone = true;
                    continue;
                }

                // In page coordinates, a run ends at a character wholly above or below the run's
                // last character, or one that lies left of it with its middle lower.
                if (charObj.yEnd < charObjEnd.yBegin) {
                    isGroupDone = true;
                } else if (charObj.yBegin > charObjEnd.yEnd) {
                    isGroupDone = true;
                } else if (charObj.xEnd < charObjEnd.xBegin &&
                           ((charObj.yBegin + charObj.yEnd) / 2) > charObjEnd.yEnd) {
                    isGroupDone = true;
                }

                if (isGroupDone) {
                    continue;
                }

                charObjEnd = charObj;
            }

            // The rectangle runs from the first character's top-left to the last character's
            // bottom-right; chars at x 10 and 40 ending at 48 give width 38.
            if (charObjBegin != null && charObjEnd != null) {
                XYRect rect;
                if (bReflow) {
                    rect = new XYRect(charObjBegin.reflowXBegin, charObjBegin.reflowYBegin,
                                      charObjEnd.reflowXEnd - charObjBegin.reflowXBegin,
                                      charObjEnd.reflowYEnd - charObjBegin.reflowYBegin);
                } else {
                    rect = new XYRect(charObjBegin.xBegin, charObjBegin.yBegin,
                                      charObjEnd.xEnd - charObjBegin.xBegin,
                                      charObjEnd.yEnd - charObjBegin.yBegin);
                }
                rects.addElement(rect);
            }
        }

        return rects;
    }

    /**
     * Convert real coordinates to reflow coordinates.
     */
    public XYPoint findReflowPoint(int reflowX, int reflowY)
    {
        /* "reflowX" and "reflowY" : Real-world coordinates in the document to convert.
         */
        Vector charObjArray = getCharObjArray();
        // Maps a page point to the nearest character, then returns that character's top-left in
        // reflow coordinates; building the character Vector first assigns the indexes findTextPos
        // reads.
        ObjRange objRange = findTextPos(reflowX, reflowY);
        Vector rects = calcSpanRects(charObjArray, objRange.start, objRange.end, true);

        XYRect topLeftRect = (XYRect)rects.elementAt(0);
        return new XYPoint(topLeftRect.x, topLeftRect.y);
    }

    /**
     * Find scroll offset values based on document range and whether the zoom type is
     * reflow or not.
     */
    public XYPoint findScrollOffset(ObjRange docRange, boolean bReflow)
    {
        Vector charObjArray = getCharObjArray();
        // The offset is the top-left of the first rectangle covering the range, in whichever
        // coordinates bReflow selects.
        Vector rects = calcSpanRects(charObjArray, docRange.start, docRange.end, bReflow);

        XYRect topLeftRect = (XYRect)rects.elementAt(0);
        return new XYPoint(topLeftRect.x, topLeftRect.y);
    }

    /**
     * Get the page blocks.
     */
    public Vector getBlocks()
    {
        return this.blocks;
    }

    /**
     * Get the document image object block based on screen coordinate.
     */
    public BlockObj getImageBlockObjFromPoint(Point point, boolean bReflow)
    {
        // Returns the first image block that strictly contains the point, or null; points on the
        // block's edge do not match.
        BlockObj imageBlock = null;

        Enumeration blockEnum = blocks.elements();
        while (blockEnum.hasMoreElements()) {
            BlockObj block = (BlockObj)blockEnum.nextElement();
            if (block.type != 2) {
                continue;
            }

            if (bReflow) {
                if (point.x <= block.reflowXBegin || point.y <= block.reflowYBegin ||
                    point.x >= block.reflowXEnd || point.y >= block.reflowYEnd) {
                    continue;
                }
            } else if (point.x <= block.xBegin || point.y <= block.yBegin || point.x >=
                       block.xEnd || point.y >= block.yEnd) {
                continue;
            }

            imageBlock = block;
            break;
        }

        return imageBlock;
    }

    /**
     * "pageNum" : Page number to analyze for links.
     * "bReflow" : False specifies real measurements, true specifies reflow.
     */
    public Vector getLinkRects(int pageNum, boolean bReflow)
    {
        return makeLinkRects(pageNum, bReflow);
    }

    /**
     * "pageNum" : Page number to analyze for links.
     * "pdfObserver" : Helper class object to check cancellations.
     */
    public void getLinkSpans(int pageNum, PDFObserver pdfObserver)
    {
        makeLinkSpans(pageNum, pdfObserver);
    }

    /**
     * Return the document range "ObjRange" of text found in coordinate rectangle.
     *
     * @param beginPoint The top left point of the found object area in view pixel coordinates.
     * @param endPoint The bottom right point of the found object area in view pixel coordinates.
     * @param bReflow Return object range in real document coordinates if false; otherwise, reflow coordinates.
     * @param bWord Isolate object range by word.
     */
    public ObjRange getObjRangeFromPoints(Point beginPoint, Point endPoint, boolean bReflow, boolean bWord)
    {
        // Numbers characters exactly as makeCharObjArray does (one per character plus one per
        // word) and rewrites each CharObj.index along the way.
        Enumeration blockEnum = blocks.elements();
        int counter = 0;
        CharObj topLeftCharObj = null;
        CharObj bottomRightCharObj = null;
        double beginPointDist = Double.MAX_VALUE;
        double endPointDist = Double.MAX_VALUE;
        int topLeftXDiff = 0;
        int bottomRightXDiff = 0;

        while (blockEnum.hasMoreElements()) {
            final BlockObj block = (BlockObj)blockEnum.nextElement();

            Enumeration lineEnum = block.objs.elements();
            while (lineEnum.hasMoreElements()) {
                final Object object = lineEnum.nextElement();
                if (!(object instanceof TextLineObj)) {
                    continue;
                }
                final TextLineObj textLineObj = (TextLineObj)object;

                WordObj wordObj = textLineObj.firstWord;
                while (wordObj != null) {
                    CharObj charObj = wordObj.firstChar;
                    while (charObj != null) {
                        charObj.index = counter;

                        int xBegin = charObj.xBegin;
                        int yBegin = charObj.yBegin;
                        int xEnd = charObj.xEnd;
                        int yEnd = charObj.yEnd;
                        boolean bHyphen = false;

                        // In reflow, hyphens flagged 0x40 were left out of the layout, so they
                        // cannot be picked.
                        if (bReflow) {
                            bHyphen = ((charObj.flags & 0x40) != 0);
                            xBegin = charObj.reflowXBegin;
                            yBegin = charObj.reflowYBegin;
                            xEnd = charObj.reflowXEnd;
                            yEnd = charObj.reflowYEnd;
                        }

                        if (!bHyphen) {
                            // Check points for beginPoint value.
                            int xMiddle = (xEnd + xBegin) / 2;
                            int yMiddle = (yEnd + yBegin) / 2;
                            // The nearest character centre to each point is kept by Euclidean
                            // distance, with the point's x offset from that centre telling which
                            // side it lies on.
                            double distance = Math.sqrt(((xMiddle - beginPoint.x) * (xMiddle - beginPoint.x)) + ((yMiddle - beginPoint.y) * (yMiddle - beginPoint.y)));
                            if (distance < beginPointDist) {
                                topLeftCharObj = charObj;
                                beginPointDist = distance;
                                topLeftXDiff = beginPoint.x - xMiddle;
                            }

                            // Check points for endPoint value.
                            distance = Math.sqrt(((xMiddle - endPoint.x) * (xMiddle - endPoint.x)) + ((yMiddle - endPoint.y) * (yMiddle - endPoint.y)));
                            if (distance < endPointDist) {
                                bottomRightCharObj = charObj;
                                endPointDist = distance;
                                bottomRightXDiff = endPoint.x - xMiddle;
                            }
                        }

                        charObj = charObj.nextChar;
                        counter += 1;
                    }
                    wordObj = wordObj.nextWord;
                    counter += 1;
                }
            }
        }

        int xBeginRect = -1;
        int xEndRect = -1;

        if (topLeftCharObj != null && bottomRightCharObj != null) {
            // Expansion follows prevChar and nextChar links and stops at the first character that
            // is not a letter or digit.
            if (bWord) {
                // Expand the range to whole runs of letters and digits.
                CharObj charObj = topLeftCharObj;
                while (charObj.prevChar != null) {
                    char token = charObj.prevChar.unicodeValue;
                    if (!Character.isLetterOrDigit(token)) {
                        break;
                    }
                    charObj = charObj.prevChar;
                }
                topLeftCharObj = charObj;

                charObj = bottomRightCharObj;
                while (charObj.nextChar != null) {
                    char token = charObj.nextChar.unicodeValue;
                    if (!Character.isLetterOrDigit(token)) {
                        break;
                    }
                    charObj = charObj.nextChar;
                }
                bottomRightCharObj = charObj;

                xBeginRect = topLeftCharObj.index;
                xEndRect = bottomRightCharObj.index;
            } else if (topLeftCharObj == bottomRightCharObj) {
                // Calculate view rectangle based on converging and diverging x-axes.
                if ((topLeftXDiff < 0 && bottomRightXDiff > 0) || (topLeftXDiff > 0 && bottomRightXDiff < 0)) {
                    xBeginRect = topLeftCharObj.index;
                    xEndRect = bottomRightCharObj.index;
                }
            } else if (topLeftCharObj.index < bottomRightCharObj.index) {
                xBeginRect = topLeftCharObj.index;
                xEndRect = bottomRightCharObj.index;
                // Calculate view rectangle based on converging and diverging x-axes.
                if (topLeftXDiff > 0 && xBeginRect < xEndRect) {
                    xBeginRect += 1;
                }
                if (bottomRightXDiff < 0 && xEndRect > xBeginRect) {
                    xEndRect -= 1;
                }
            } else {
                xBeginRect = bottomRightCharObj.index;
                xEndRect = topLeftCharObj.index;
                // Calculate view rectangle based on converging and diverging x-axes.
                if (bottomRightXDiff > 0 && xBeginRect < xEndRect) {
                    xBeginRect += 1;
                }
                if (topLeftXDiff < 0 && xEndRect > xBeginRect) {
                    xEndRect -= 1;
                }
            }

            if (xBeginRect != -1 && xEndRect != -1 && xBeginRect <= xEndRect) {
                // The range end is the last selected character's index itself, not one past it.
                return new ObjRange(xBeginRect, xEndRect);
            }
        }

        return null;
    }

    /**
     * Get a page rectangle from a Vector array of image rectangles.
     */
    public PageRect getPageRectFromImageRects(Vector compRects, boolean bReflow)
    {
        int destWidth = 0;
        int destHeight = 0;

        // Only the first rectangle is used; the image block overlapping it the most is chosen.
        XYRect firstCompRect = (XYRect)compRects.firstElement();
        BlockObj picBlock = null;

        Enumeration e = blocks.elements();
        while (e.hasMoreElements()) {
            BlockObj blockFind = (BlockObj)e.nextElement();
            if (blockFind.type != 2) {
                continue;
            }

            XYRect intersectRect = new XYRect(blockFind.xBegin, blockFind.yBegin,
                                              blockFind.xEnd - blockFind.xBegin, blockFind.yEnd - blockFind.yBegin);
            intersectRect.intersect(firstCompRect);

            // A block replaces the current pick only when its overlap area is strictly larger.
            if (destWidth * destHeight >= intersectRect.width * intersectRect.height) {
                continue;
            }

            destWidth = intersectRect.width;
            destHeight = intersectRect.height;
            picBlock = blockFind;
        }

        PageRect result;

        if (picBlock != null) {
            Vector picVector = new Vector();
            if (bReflow) {
                picVector.add(new XYRect(picBlock.reflowXBegin, picBlock.reflowYBegin,
                                         picBlock.reflowXEnd - picBlock.reflowXBegin,
                                         picBlock.reflowYEnd - picBlock.reflowYBegin));
            } else {
                picVector.add(new XYRect(picBlock.xBegin, picBlock.yBegin,
                                         picBlock.xEnd - picBlock.xBegin, picBlock.yEnd - picBlock.yBegin));
            }
            // Returns the chosen block's bounds in reflow or page coordinates, or an empty result
            // when no image block overlaps.
            result = new PageRect(picVector, null, 1);
        } else {
            result = new PageRect(null, null, 0);
        }

        return result;
    }

    /**
     * Get a page rectangle from a range in the document.
     */
    public PageRect getPageRectFromObjRange(ObjRange objRange, boolean bReflow, boolean bWord)
    {
        // Walks characters with the same numbering as makeCharObjArray, collecting positions from
        // start through end inclusive.
        int lastXEnd = Integer.MIN_VALUE;
        int lastYEnd = Integer.MIN_VALUE;
        int counter = 0;
        StringBuffer pageStrBuf = new StringBuffer(100);
        Vector rectangles = new Vector();
        Vector baselines = new Vector();

        Enumeration blockEnum = blocks.elements();
        while (blockEnum.hasMoreElements() && counter <= objRange.end) {
            boolean addSpaceAfterWord = false;
            BlockObj block = (BlockObj)blockEnum.nextElement();

            // When bReflow is set, a newline separates the text of consecutive blocks.
            if (counter >= objRange.start && bReflow && pageStrBuf.length() > 0) {
                pageStrBuf.append('\n');
            }

            Enumeration lineEnum = block.objs.elements();
            XYRect compareRect = null;
            while (lineEnum.hasMoreElements() && counter <= objRange.end) {
                Object object = lineEnum.nextElement();
                if (!(object instanceof TextLineObj)) {
                    continue;
                }

                TextLineObj textLineObj = (TextLineObj)object;
                WordObj wordObj = textLineObj.firstWord;

                // Here bWord, not bReflow, selects reflow coordinates and hyphen skipping; without
                // it the rectangle restarts on every line.
                if (!bWord) {
                    // Reset comparison rectangle for each page rectangle.
                    compareRect = null;
                }

                while (wordObj != null && counter <= objRange.end) {
                    CharObj charObj = wordObj.firstChar;
                    while (charObj != null && counter <= objRange.end) {
                        if (counter >= objRange.start) {
                            int xBegin = charObj.xBegin;
                            int yBegin = charObj.yBegin;
                            int xEnd = charObj.xEnd;
                            int yEnd = charObj.yEnd;
                            boolean bHyphen = false;

                            if (bWord) {
                                bHyphen = ((charObj.flags & 0x40) != 0);
                                xBegin = charObj.reflowXBegin;
                                yBegin = charObj.reflowYBegin;
                                xEnd = charObj.reflowXEnd;
                                yEnd = charObj.reflowYEnd;
                            }

                            if (!bHyphen) {
                                // The current rectangle grows when coordinates are not reflowed,
                                // or when the character is at or right of, and at or below, the
                                // previous character's start.
                                if (compareRect != null && (!bWord || (xBegin >= lastXEnd && yBegin >= lastYEnd))) {
                                    int unionBeginY = Math.min(compareRect.y, yBegin);
                                    int unionEndY = Math.max(compareRect.y + compareRect.height, yEnd);
                                    compareRect.y = unionBeginY;
                                    compareRect.height = unionEndY - unionBeginY;
                                    compareRect.width = xEnd - compareRect.x;
                                } else {
                                    compareRect = new XYRect(xBegin, yBegin, xEnd - xBegin, yEnd - yBegin);
                                    rectangles.add(compareRect);
                                    if (bWord) {
                                        // With reflow coordinates the baseline is estimated three
                                        // quarters of the way down the rectangle; otherwise the
                                        // line's baseline is used.
                                        baselines.add(new Integer(compareRect.y + ((compareRect.height * 3) / 4)));
                                    } else {
                                        baselines.add(new Integer(textLineObj.baseline));
                                    }
                                }

                                // Text is captured only when bReflow is set, with one space before
                                // the first character of each later word in the block.
                                if (bReflow) {
                                    if (addSpaceAfterWord) {
                                        pageStrBuf.append(' ');
                                    }
                                    pageStrBuf.append(charObj.unicodeValue);
                                    addSpaceAfterWord = (charObj == wordObj.lastChar);
                                    lastXEnd = xBegin;
                                    lastYEnd = yBegin;
                                } else {
                                    lastXEnd = xBegin;
                                    lastYEnd = yBegin;
                                }
                            }
                        }
                        charObj = charObj.nextChar;
                        counter += 1;
                    }
                    wordObj = wordObj.nextWord;
                    counter += 1;
                }
            }
        }

        PageRect results;

        if (rectangles.size() > 0) {
            results = new PageRect(rectangles, baselines, pageStrBuf.toString(), 1);
        } else {
            results = new PageRect(null, null, 0);
        }

        return results;
    }

    /**
     * Get a page rectangle from a Vector array of text rectangles.
     */
    public PageRect getPageRectFromTextRects(Vector compRects, boolean bReflow)
    {
        // Selects every character whose centre, in page coordinates, falls in any given rectangle,
        // then builds highlight rectangles in the chosen coordinates.
        int maxResults = compRects.size();
        int lastXEnd = Integer.MIN_VALUE;
        int lastYEnd = Integer.MIN_VALUE;
        Vector rectangles = new Vector();
        Vector baselines = new Vector();

        // Test rectangle against each block in the document.
        Enumeration blockEnum = blocks.elements();
        while (blockEnum.hasMoreElements()) {
            BlockObj block = (BlockObj)blockEnum.nextElement();

            XYRect compareRect = null;
            Enumeration lineEnum = block.objs.elements();
            while (lineEnum.hasMoreElements()) {
                boolean checkChar = false;
                Object object = lineEnum.nextElement();

                if (!(object instanceof TextLineObj)) {
                    continue;
                }

                TextLineObj textLineObj = (TextLineObj)object;
                WordObj wordObj = textLineObj.firstWord;

                // Without reflow, rectangles restart at each line so each result line gets its own
                // rectangle.
                if (!bReflow) {
                    // Reset comparison rectangle for each page rectangle.
                    compareRect = null;
                }

                while (wordObj != null) {
                    CharObj charObj = wordObj.firstChar;
                    while (charObj != null) {
                        // Check if center pixel point of character is contained within
                        // the text rectangle area of search results.
                        checkChar = false;
                        int xMiddle = (charObj.xBegin + charObj.xEnd) / 2;
                        int yMiddle = (charObj.yBegin + charObj.yEnd) / 2;
                        for (int rectCounter = 0; rectCounter < maxResults; rectCounter++) {
                            XYRect rect = (XYRect)compRects.elementAt(rectCounter);
                            if (rect.contains(xMiddle, yMiddle)) {
                                checkChar = true;
                                break;
                            }
                        }

                        if (checkChar) {
                            int xBegin = charObj.xBegin;
                            int yBegin = charObj.yBegin;
                            int xEnd = charObj.xEnd;
                            int yEnd = charObj.yEnd;
                            boolean bHyphen = false;

                            if (bReflow) {
                                bHyphen = ((charObj.flags & 0x40) != 0);
                                xBegin = charObj.reflowXBegin;
                                yBegin = charObj.reflowYBegin;
                                xEnd = charObj.reflowXEnd;
                                yEnd = charObj.reflowYEnd;
                            }

                            if (!bHyphen) {
                                // In reflow, a character before or above the previous one
                                // starts a new rectangle.
                                if (compareRect != null && (!bReflow || (xBegin >= lastXEnd && yBegin >= lastYEnd))) {
                                    int unionBeginY = Math.min(compareRect.y, yBegin);
                                    int unionEndY = Math.max(compareRect.y + compareRect.height, yEnd);
                                    compareRect.y = unionBeginY;
                                    compareRect.height = unionEndY - unionBeginY;
                                    compareRect.width = xEnd - compareRect.x;
                                } else {
                                    compareRect = new XYRect(xBegin, yBegin, xEnd - xBegin, yEnd - yBegin);
                                    rectangles.add(compareRect);
                                    if (bReflow) {
                                        baselines.add(new Integer(compareRect.y + ((compareRect.height * 3) / 4)));
                                    } else {
                                        baselines.add(new Integer(textLineObj.baseline));
                                    }
                                }
                                lastXEnd = xBegin;
                                lastYEnd = yBegin;
                            }
                        } else {
                            // If the character isn't part of a found search result term, then the
                            // rectangle must be torn.
                            compareRect = null;
                        }

                        charObj = charObj.nextChar;
                    }
                    wordObj = wordObj.nextWord;
                }
            }
        }

        PageRect results;

        if (rectangles.size() > 0) {
            results = new PageRect(rectangles, baselines, 1);
        } else {
            results = new PageRect(null, null, 0);
        }

        return results;
    }

    /**
     * Get the reflow blocks.
     */
    public Vector getReflowBlocks()
    {
        return this.reflowBlocks;
    }

    /**
     * Find and return reflow coordinates based on real-world coordinates.
     */
    public XYPoint getReflowPoint(int reflowX, int reflowY)
    {
        return findReflowPoint(reflowX, reflowY);
    }

    /**
     * Gets the scroll offset coordinates for the document range start object.
     */
    public XYPoint getScrollOffset(ObjRange docRange, boolean bReflow)
    {
        return findScrollOffset(docRange, bReflow);
    }

    /**
     * Determine if pixel points of a view rectangle contain text.
     *
     * @param point View point representing pixel coordinates in pixels.
     * @param bReflow Specify reflow coordinates if true.
     * @return Return true if the point contains text areas.
     */
    public boolean isTextAtPoint(Point point, boolean bReflow)
    {
        // Returns true at the first character whose box contains the point, edges included.
        Enumeration blockEnum = blocks.elements();
        while (blockEnum.hasMoreElements()) {
            BlockObj block = (BlockObj)blockEnum.nextElement();
            Enumeration lineEnum = block.objs.elements();
            while (lineEnum.hasMoreElements()) {
                Object object = lineEnum.nextElement();
                if (!(object instanceof TextLineObj)) {
                    continue;
                }

                TextLineObj textLineObj = (TextLineObj)object;
                WordObj wordObj = textLineObj.firstWord;
                while (wordObj != null) {
                    CharObj charObj = wordObj.firstChar;
                    while (charObj != null) {
                        int xBegin = charObj.xBegin;
                        int yBegin = charObj.yBegin;
                        int xEnd = charObj.xEnd;
                        int yEnd = charObj.yEnd;
                        boolean bHyphen = false;

                        if (bReflow) {
                            bHyphen = ((charObj.flags & 0x40) != 0);
                            xBegin = charObj.reflowXBegin;
                            yBegin = charObj.reflowYBegin;
                            xEnd = charObj.reflowXEnd;
                            yEnd = charObj.reflowYEnd;
                        }

                        // Hyphens dropped by reflow are skipped.
                        if (!bHyphen) {
                            // Check points.
                            if (point.x >= xBegin && point.y >= yBegin && point.x <= xEnd && point.y <= yEnd) {
                                return true;
                            }
                        }

                        charObj = charObj.nextChar;
                    }
                    wordObj = wordObj.nextWord;
                }
            }
        }

        return false;
    }

    /**
     * Analyze page for text blocks.
     */
    public void makeBlocks(PDFObserver pdfObserver)
    {
        // The order matters: merging precedes paragraph links, tables cut links before text blocks
        // are built, and blocks must exist before backgrounds, underlines and sorting. A
        // cancellation returns early and leaves the work done so far.
        mergeTextLines(pdfObserver);

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        findParagraphs();

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        findTables();

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        makeTextBlockObjs();

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        findBlockBackgrounds();

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        findUnderlines();

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        findGraphics();

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        sortBlocks(pdfObserver);

        if (pdfObserver != null && pdfObserver.pdfCancelled()) {
            return;
        }
        // Builds the page text cache so link and search calls reuse it.
        this.charValArray = getCharValArray();
    }

    /**
     * Create array of CharObj objects.
     */
    public Vector makeCharObjArray()
    {
        // Holds one entry per character and a null after each word, with each character's index
        // equal to its position; words "ab" and "c" give [a, b, null, c, null].
        Vector charObjArray = new Vector(100, 100);
        int counter = 0;

        Enumeration blockEnum = blocks.elements();
        while (blockEnum.hasMoreElements()) {
            BlockObj block = (BlockObj)blockEnum.nextElement();

            Enumeration lineEnum = block.objs.elements();
            while (lineEnum.hasMoreElements()) {
                Object object = lineEnum.nextElement();

                if (object instanceof TextLineObj) {
                    TextLineObj textLineObj = (TextLineObj)object;

                    WordObj wordObj = textLineObj.firstWord;
                    while (wordObj != null) {
                        CharObj charObj = wordObj.firstChar;
                        while (charObj != null) {
                            charObj.index = counter++;
                            charObjArray.addElement(charObj);
                            charObj = charObj.nextChar;
                        }
                        wordObj = wordObj.nextWord;
                        charObjArray.addElement(null);
                        counter += 1;
                    }
                }
            }
        }

        return charObjArray;
    }

    /**
     * Create a string from the blocks and text in array.
     */
    public String makeCharValArray()
    {
        // Builds the page text with one separator after each word, matching makeCharObjArray; one
        // line with "ab" and "c" as its block's last line gives "ab c\n".
        StringBuffer stringBuffer = new StringBuffer(100);

        Enumeration blockEnum = this.blocks.elements();
        while (blockEnum.hasMoreElements()) {
            BlockObj blockObj = (BlockObj)blockEnum.nextElement();

            Vector lines = blockObj.objs;
            int lineCount = lines.size();
            for (int i = 0; i < lineCount; i++) {
                Object object = lines.elementAt(i);
                if (!(object instanceof TextLineObj)) {
                    continue;
                }

                TextLineObj textLineObj = (TextLineObj)object;
                WordObj wordObj = textLineObj.firstWord;
                while (wordObj != null) {
                    CharObj charObj = wordObj.firstChar;
                    while (charObj != null) {
                        stringBuffer.append(charObj.unicodeValue);
                        charObj = charObj.nextChar;
                    }
                    wordObj = wordObj.nextWord;
                    if (wordObj == null) {
                        // The separator after a line is a space unless it is the block's last
                        // entry, where a newline ends the block.
                        if (i < lineCount - 1) {
                            stringBuffer.append(' ');
                        } else {
                            stringBuffer.append('\n');
                        }
                    } else {
                        stringBuffer.append(' ');
                    }
                }
            }
        }

        return stringBuffer.toString();
    }

    /**
     * "pageNum" : Page number to analyze for links.
     * "bReflow" : False specifies real measurements, true specifies reflow.
     *
     * Returns rectangles of web links detected by Android and of links set in the PDF file,
     * or null if the page is no longer the focus page.
     */
    public Vector makeLinkRects(int pageNum, boolean bReflow)
    {
        Vector rects = new Vector();

        try {
            // Returns null until makeLinkSpans has stored spans.
            if (this.linkSpans == null) {
                return null;
            }

            // Check for hypertext links.
            URLSpan[] urlSpans = this.linkSpans.getSpans(0, this.linkSpans.length(),
                                 URLSpan.class);
            int spansLen = urlSpans.length;

            Vector charObjArray = null;
            if (spansLen > 0) {
                charObjArray = this.getCharObjArray();
            }
            for (int i = 0; i < spansLen; i++) {
                // Returns null as soon as the page is no longer the focus page, so stale results
                // are dropped.
                if (!pdfRender.isFocusPage(pageNum)) {
                    return null;
                }
                String tmpString = urlSpans[i].getURL();
                // Span offsets index the character Vector directly because the span text is the
                // page text.
                int xBeginRect = this.linkSpans.getSpanStart(urlSpans[i]);
                int xEndRect = this.linkSpans.getSpanEnd(urlSpans[i]);
                Vector spanRects = calcSpanRects(charObjArray, xBeginRect, xEndRect, bReflow);

                // Don't create a phone number link if it fails validation; but always
                // create a web link.
                if (tmpString.startsWith("tel") && !validPhoneNumber(spanRects, xBeginRect, xEndRect)) {
                    continue;
                }
                // URL links are tagged 4 and internal LinkSpan links 3 in the resulting PageRect.
                rects.add(new PageRect(spanRects, null, urlSpans[i].getURL(), 4));
            }

            // Check for internal links.
            LinkSpan[] linkSpans2 = this.linkSpans.getSpans(0, this.linkSpans.length(),
                                     LinkSpan.class);
            int spansLen2 = linkSpans2.length;

            if (spansLen2 > 0) {
                charObjArray = this.getCharObjArray();
            }
            for (int i = 0; i < spansLen2; i++) {
                if (!pdfRender.isFocusPage(pageNum)) {
                    return null;
                }
                LinkSpan linkSpan = linkSpans2[i];

                int xBeginRect = this.linkSpans.getSpanStart(linkSpan);
                int xEndRect = this.linkSpans.getSpanEnd(linkSpan);
                Vector spanRects = calcSpanRects(charObjArray, xBeginRect, xEndRect, bReflow);

                rects.add(new PageRect(spanRects, null, linkSpan.getGoToLink(), 3));
            }
        } catch (Exception e) {
            // Errors while finding links are ignored.
        }

        // A final focus check drops results if focus moved while the rectangles were built.
        if (!pdfRender.isFocusPage(pageNum)) {
            rects = null;
        }
        return rects;
    }

    /**
     * "pageNum" : Page number to analyze for links.
     * "pdfObserver" : Helper class object to check cancellations.
     */
    public void makeLinkSpans(int pageNum, PDFObserver pdfObserver)
    {
        // Unlike makeBlocks, this dereferences pdfObserver without a null check, so callers must
        // pass one.
        if (pdfObserver.pdfCancelled()) {
            return;
        }

        // First, add links defined in the PDF file itself.
        String charVal = getCharValArray();

        Spannable pdfLinkSpans;
        // Both Spannables wrap the same page text, so their offsets line up with the character
        // Vector.
        pdfLinkSpans = Spannable.Factory.getInstance().newSpannable(charVal);

        addLinksFromPDF(pdfLinkSpans, pageNum, pdfObserver);

        if (pdfObserver.pdfCancelled()) {
            return;
        }

        // Then, let Android detect links in the text.
        Spannable androidSpans = Spannable.Factory.getInstance().newSpannable(charVal);

        // Linkify marks web addresses, email addresses and phone numbers, among others, as
        // URLSpans.
        Linkify.addLinks(androidSpans, Linkify.ALL);

        if (pdfObserver.pdfCancelled()) {
            return;
        }

        // Remove Android-created link spans that overlap PDF-created link spans.
        filterSpans(pdfLinkSpans, androidSpans);

        // Merge both Spannable objects into member linkSpans object.
        this.linkSpans = mergeSpans(pdfLinkSpans, androidSpans);
    }

    /**
     * Generate reflow blocks based on document blocks. Returns the extent of the laid out
     * content: the right edge for column layout, otherwise the bottom edge.
     */
    public int makeReflowBlocks(int viewWidth, int viewHeight, int margin, int displayRes, int pageRes,
                                int zoomLevel, int reflowFlags)
    {
        int[] reflowState = new int[6];
        // horizontalDiff is the column width inside the margins; with viewWidth 1080 and margin 40
        // it is 1000.
        int horizontalDiff = viewWidth - (margin * 2);
        int maxYHeight = viewHeight - (margin * 2);
        // Start past the column end so the first word opens a new line.
        int xPos = margin + horizontalDiff + 1;
        // Paragraphs and images are separated by a tenth of the display resolution.
        int paragraphGap = displayRes / 10;
        this.reflowBlocks = new Vector(50, 25);

        // Bit 0x10000 lays overflow out in side-by-side columns; bit 2 stacks overflow as further
        // view-height pages.
        boolean bVertical = ((0x10000 & reflowFlags) == 0x10000);
        boolean bHorizontal = ((reflowFlags & 2) == 2);

        Hashtable fontTab = pdfRender.getFontObjHashtable();
        reflowState[3] = 1;
        reflowState[0] = 1;

        Enumeration e = blocks.elements();
        BlockObj prevBlock = null;
        int pageTop = margin;
        int columnLeft = margin;
        int yPos = margin;
        int baselineY = 0;
        boolean bSpaceReflow = true;

        while (e.hasMoreElements()) {
            BlockObj block = (BlockObj)e.nextElement();
            boolean bBlockCanReflow = true;

            // A block rotated more than 45 degrees either way cannot reflow; a rotated text block
            // then matches neither branch and is left out of the reflow layout.
            if (block.direction > 45 && block.direction < 315) {
                bBlockCanReflow = false;
            }

            if (block.type == 1 && bBlockCanReflow) {
                int scaledFontSize = 0;
                Vector reflowWords = new Vector(20);

                ReflowWordInfo oldReflowWordInfo = null;
                TextObj oldCharObj = null;
                int currFontSize = 0;
                int fontSpaceSize = 0;
                FontObj tmpFontObj = null;

                Enumeration e1 = block.objs.elements();
                while (e1.hasMoreElements()) {
                    TextLineObj textLineObj = (TextLineObj)e1.nextElement();
                    WordObj oldWordObj = textLineObj.firstWord;

                    boolean bWordFlagHyphen = false;
                    while (oldWordObj != null) {
                        // bWordFlagSpace is true only for a line's last word.
                        boolean bWordFlagSpace = true;
                        if (oldWordObj.nextWord != null) {
                            bWordFlagSpace = false;
                        }

                        // A new ReflowWordInfo starts unless a hyphenated word is carried over
                        // from the previous line.
                        if (oldReflowWordInfo == null) {
                            oldReflowWordInfo = new ReflowWordInfo();
                            reflowWords.addElement(oldReflowWordInfo);
                            oldReflowWordInfo.maxFontSize = currFontSize;
                            oldReflowWordInfo.spaceSize = 0;
                        }

                        // Find hyphen and handle it.
                        int charCount = 0;
                        int numCJKChars = 0;

                        CharObj charObj = oldWordObj.firstChar;
                        while (charObj != null) {
                            // A trailing '-' on the line's last word, when not the only character
                            // on the line, is flagged 0x40 and left out so the word joins the next
                            // line's first word.
                            if (charObj.nextChar == null && charObj.unicodeValue == '-' &&
                                bWordFlagSpace &&
                                (charObj.prevChar != null || oldWordObj.prevWord != null)) {
                                charObj.flags |= 0x40;
                                bWordFlagHyphen = true;
                            } else {
                                charCount += 1;
                                ReflowCharInfo charInfo = new ReflowCharInfo();
                                oldReflowWordInfo.characters.addElement(charInfo);
                                charInfo.character = charObj;

                                if (charObj.unicodeValue >= CJK_MIN && charObj.unicodeValue <=
                                    CJK_MAX) {
                                    numCJKChars += 1;
                                }

                                // Font settings are recomputed only when the font object changes
                                // from the previous character's.
                                if (oldCharObj == null || charObj.textObj.fontObj !=
                                    oldCharObj.fontObj) {
                                    oldCharObj = charObj.textObj;
                                    GfxFont gfxFont = oldCharObj.fontObj.gfxFont;
                                    boolean bType3Font = gfxFont.getType() == 5;

                                    // bSpaceReflow measures word gaps from page positions for
                                    // fonts with a glyph table or of type 5; otherwise the gap
                                    // stays a third of the font size.
                                    bSpaceReflow = false;
                                    if (gfxFont.charToGlyphTable != null || bType3Font) {
                                        bSpaceReflow = true;
                                    }

                                    int svFontSize = oldCharObj.fontObj.fontSize;
                                    // A size-40 font at page resolution 300 and display resolution
                                    // 160 scales to 40 * 160 / 300 = 21.
                                    scaledFontSize = Math.max(svFontSize * displayRes / pageRes, 1);

                                    if (!bType3Font) {
                                        // Above zoom 190, sizes over 52 become 36, 21 to 52 are
                                        // compressed halfway above 20 (30 becomes 25), and under 8
                                        // become 8; lower zooms use 36, 18 and 27 instead.
                                        if (zoomLevel > 190) {
                                            if (scaledFontSize > 52) {
                                                currFontSize = 36;
                                            } else if (scaledFontSize > 20) {
                                                currFontSize = (scaledFontSize - 20) / 2 + 20;
                                            } else if (scaledFontSize < 8) {
                                                currFontSize = 8;
                                            } else {
                                                currFontSize = scaledFontSize;
                                            }
                                        } else {
                                            if (scaledFontSize > 36) {
                                                currFontSize = 27;
                                            } else if (scaledFontSize > 18) {
                                                currFontSize = (scaledFontSize - 18) / 2 + 18;
                                            } else if (scaledFontSize < 8) {
                                                currFontSize = 8;
                                            } else {
                                                currFontSize = scaledFontSize;
                                            }
                                        }
                                    } else {
                                        currFontSize = Math.min(scaledFontSize, 50);
                                    }

                                    int fontColor = charObj.textObj.getColor();

                                    // Change white text to black when backgrounds are not drawn.
                                    if (bNoBackgrounds && fontColor == 0xFFFFFFFF) {
                                        fontColor = 0xFF000000;
                                    }

                                    // The font's base transform keeps its scale unless a scale is
                                    // non-positive or a skew term exceeds it, in which case a
                                    // plain 100 by 100 scale is used.
                                    int baseColumn1 = oldCharObj.fontObj.baseTransform[0];
                                    int baseColumn3 = oldCharObj.fontObj.baseTransform[3];

                                    if (bType3Font) {
                                        if (baseColumn3 < 0) {
                                            baseColumn3 = -baseColumn3;
                                        }
                                    }

                                    if (baseColumn1 <= 0 || baseColumn3 <= 0) {
                                        baseColumn1 = 100;
                                        baseColumn3 = 100;
                                    } else if (oldCharObj.fontObj.baseTransform[1] !=
                                        0 || oldCharObj.fontObj.baseTransform[2] != 0) {
                                        if (Math.abs(oldCharObj.fontObj.baseTransform[1]) >
                                            baseColumn3 || Math.abs(oldCharObj.fontObj.baseTransform[2]) >
                                            baseColumn1) {
                                            baseColumn1 = 100;
                                            baseColumn3 = 100;
                                        }
                                    }

                                    // Reflow fonts are shared through the renderer's FontObj
                                    // table, keyed by hash; one is created and stored only on a
                                    // miss.
                                    int hashCode = FontObj.makeHashCode(currFontSize, fontColor,
                                                                        true, false, 0, 0.0F, baseColumn1, 0, 0, baseColumn3, 0, gfxFont);

                                    tmpFontObj = (FontObj)fontTab.get(hashCode);
                                    if (tmpFontObj == null) {
                                        tmpFontObj = new FontObj(currFontSize, fontColor, true, false,
                                                                 0, 0.0F, baseColumn1, 0, 0, baseColumn3, 0, gfxFont, hashCode);
                                        fontTab.put(hashCode, tmpFontObj);
                                    }

                                    fontSpaceSize = currFontSize / 3;

                                    if (currFontSize > oldReflowWordInfo.maxFontSize) {
                                        oldReflowWordInfo.maxFontSize = currFontSize;
                                    }
                                }

                                charInfo.fontObj = tmpFontObj;
                                charInfo.fontSize = currFontSize;

                                if (bBlockCanReflow) {
                                    charInfo.width = charObj.xEnd - charObj.xBegin;
                                } else {
                                    if (block.direction >= 135 && block.direction <= 225) {
                                        charInfo.width = charObj.xEnd - charObj.xBegin;
                                    } else {
                                        charInfo.width = charObj.yEnd - charObj.yBegin;
                                    }
                                }

                                // Scale width to the reflow font size.
                                charInfo.width = charInfo.width * displayRes * currFontSize /
                                                 (pageRes * scaledFontSize);

                                oldReflowWordInfo.width += charInfo.width;
                            }
                            charObj = charObj.nextChar;
                        }

                        // The gap after a word is measured to the next word, or from the previous
                        // word for a line's last word, or half the font size for a lone word.
                        if (bSpaceReflow) {
                            int wordDist;
                            if (oldWordObj.nextWord != null) {
                                if (bBlockCanReflow) {
                                    wordDist = oldWordObj.nextWord.xBegin - oldWordObj.xEnd;
                                } else if (block.direction >= 135 && block.direction <= 225) {
                                    wordDist = oldWordObj.xBegin - oldWordObj.nextWord.xEnd;
                                } else if (oldWordObj.nextWord.yBegin >= oldWordObj.yEnd) {
                                    wordDist = oldWordObj.nextWord.yBegin - oldWordObj.yEnd;
                                } else {
                                    wordDist = oldWordObj.yBegin - oldWordObj.nextWord.yEnd;
                                }
                            } else if (oldWordObj.prevWord != null) {
                                if (bBlockCanReflow) {
                                    wordDist = oldWordObj.xBegin - oldWordObj.prevWord.xEnd;
                                } else if (block.direction >= 135 && block.direction <= 225) {
                                    wordDist = oldWordObj.prevWord.xBegin - oldWordObj.xEnd;
                                } else if (oldWordObj.yBegin >= oldWordObj.prevWord.yEnd) {
                                    wordDist = oldWordObj.yBegin - oldWordObj.prevWord.yEnd;
                                } else {
                                    wordDist = oldWordObj.prevWord.yBegin - oldWordObj.yEnd;
                                }
                            } else {
                                // If there aren't other words in the line, then
                                // use half of the font size.
                                wordDist = currFontSize / 2;
                            }
                            fontSpaceSize = wordDist * displayRes * currFontSize /
                                            (pageRes * scaledFontSize);

                            // The scaled gap is capped at the font size, and a negative gap falls
                            // back to a third of it.
                            if (fontSpaceSize > currFontSize) {
                                fontSpaceSize = currFontSize;
                            } else if (fontSpaceSize < 0) {
                                fontSpaceSize = currFontSize / 3;
                            }
                        }

                        oldReflowWordInfo.spaceSize = fontSpaceSize;
                        oldReflowWordInfo.numCJKChars = numCJKChars;

                        oldWordObj = oldWordObj.nextWord;

                        // A word hyphenated at the end of the line continues with the
                        // current ReflowWordInfo object.
                        if (oldWordObj != null || !bWordFlagHyphen) {
                            oldReflowWordInfo = null;
                        }
                    }
                }

                // -1 is stored when backgrounds are disabled.
                int backgroundColor = bNoBackgrounds ? -1 : block.backgroundColor;
                ReflowBlockObj reflowBlock = new ReflowBlockObj(backgroundColor, block.type);

                boolean bUnderline = false;
                int wordCount = reflowWords.size();
                TextObj reflowTextObj = null;
                FontObj prevFontObj = null;
                ReflowWordInfo prevReflowWordInfo = null;
                boolean bFirstLine = true;
                ReflowTextLineObj reflowTextLine = null;
                int underlineXBegin = 0;

                int reflowWordIndex = 0;
                // Words are placed in order, but a remainder left by splitting a word is placed
                // before the next word.
                while (reflowWordIndex < wordCount || prevReflowWordInfo != null) {
                    ReflowWordInfo reflowWordInfo;
                    if (prevReflowWordInfo != null) {
                        reflowWordInfo = prevReflowWordInfo;
                        prevReflowWordInfo = null;
                    } else {
                        reflowWordInfo = (ReflowWordInfo)reflowWords.elementAt(reflowWordIndex);
                        reflowWordIndex += 1;
                    }
                    int maxFontSize = reflowWordInfo.maxFontSize;
                    int spaceSize = reflowWordInfo.spaceSize;

                    boolean bNewLine = bFirstLine;

                    // Words that don't fit in the rest of the line go to a new line, or get split.
                    if ((bFirstLine && reflowWordInfo.width > horizontalDiff) ||
                        reflowWordInfo.width > horizontalDiff - (xPos - columnLeft)) {
                        bNewLine = true;
                        // A word is split only when it is wider than a whole column; otherwise it
                        // just moves to a new line.
                        boolean bSplitWord = reflowWordInfo.width > horizontalDiff;
                        if (!bFirstLine && reflowWordInfo.numCJKChars > 0 &&
                            ((ReflowCharInfo)reflowWordInfo.characters.elementAt(0)).width <
                            horizontalDiff - (xPos - columnLeft)) {
                            // CJK text may be split on the current line.
                            bSplitWord = true;
                            bNewLine = false;
                        }

                        if (bSplitWord) {
                            if (bNewLine) {
                                xPos = columnLeft;
                            }

                            // Takes characters until the next one would overflow the column,
                            // always taking at least one.
                            int charCount = reflowWordInfo.characters.size();
                            int lastCJKIndex = -1;
                            int splitIndex = 0;
                            int lineWidth = xPos - columnLeft;
                            int cjkCount = 0;
                            for (; splitIndex < charCount; splitIndex++) {
                                ReflowCharInfo charInfo = (ReflowCharInfo)reflowWordInfo.characters.elementAt(splitIndex);
                                if (charInfo.width + lineWidth > horizontalDiff && splitIndex > 0) {
                                    break;
                                }

                                if (charInfo.character.unicodeValue >= CJK_MIN &&
                                    charInfo.character.unicodeValue <= CJK_MAX) {
                                    cjkCount += 1;
                                    lastCJKIndex = splitIndex;
                                }

                                lineWidth += charInfo.width;
                            }

                            // Prefer to split after the last CJK character that fits.
                            if (lastCJKIndex < splitIndex - 1 && splitIndex < charCount && lastCJKIndex > 0) {
                                // A '.' right after the last CJK character stays on the current
                                // line with it.
                                splitIndex = lastCJKIndex + 1;
                                if (((ReflowCharInfo)reflowWordInfo.characters.elementAt(lastCJKIndex + 1)).character.unicodeValue == '.') {
                                    splitIndex++;
                                }
                            }

                            // The remainder becomes a pending word with the same font and spacing,
                            // placed at the start of the next line.
                            prevReflowWordInfo = new ReflowWordInfo();
                            prevReflowWordInfo.characters = new Vector(charCount - splitIndex);
                            prevReflowWordInfo.maxFontSize = reflowWordInfo.maxFontSize;
                            prevReflowWordInfo.spaceSize = reflowWordInfo.spaceSize;
                            prevReflowWordInfo.width = 0;
                            prevReflowWordInfo.numCJKChars = reflowWordInfo.numCJKChars - cjkCount;

                            for (int kp = splitIndex; kp < charCount; kp++) {
                                ReflowCharInfo charInfo = (ReflowCharInfo)reflowWordInfo.characters.elementAt(kp);
                                prevReflowWordInfo.characters.addElement(charInfo);
                                prevReflowWordInfo.width += charInfo.width;
                            }
                            reflowWordInfo.characters.setSize(splitIndex);
                        }
                    }

                    // Starting a line flushes the open text object into the line and the line into
                    // the block; an open underline is closed at the old line's end and resumed at
                    // the column's left.
                    if (bNewLine) {
                        if (reflowTextObj != null) {
                            reflowTextObj.finish(xPos, yPos);
                            if (reflowTextLine == null) {
                                reflowTextLine = new ReflowTextLineObj();
                            }
                            reflowTextLine.AddTextObj(reflowTextObj);
                            if (bUnderline) {
                                reflowTextLine.AddUnderline(underlineXBegin, xPos, baselineY);
                                underlineXBegin = columnLeft;
                            }
                            reflowBlock.AddReflowTextLine(reflowTextLine);
                            reflowTextObj = null;
                            reflowTextLine = null;
                        }

                        if (bFirstLine) {
                            // Leave a gap before a paragraph unless at the page top.
                            yPos = (yPos != pageTop) ? yPos + paragraphGap : yPos;
                            bFirstLine = false;
                        }

                        // Line height is 135% of the word's largest font size; 20 gives 27.
                        int lineHeight = maxFontSize * 135 / 100;
                        yPos += lineHeight;

                        // On overflow, vertical mode moves to the next column and horizontal mode
                        // to the next page; otherwise the layout keeps growing down.
                        if (yPos > maxYHeight + pageTop) {
                            if (bVertical) {
                                yPos = pageTop + lineHeight;
                                columnLeft += viewWidth;
                            } else if (bHorizontal) {
                                pageTop += viewHeight;
                                yPos = pageTop + lineHeight;
                            }
                        }

                        // The baseline sits a third of the font size above the line's bottom.
                        baselineY = yPos - maxFontSize / 3;
                        xPos = columnLeft;
                    }

                    int charCount = reflowWordInfo.characters.size();
                    for (int jp = 0; jp < charCount; jp++) {
                        ReflowCharInfo charInfo = (ReflowCharInfo)reflowWordInfo.characters.elementAt(jp);
                        CharObj charObj = charInfo.character;

                        // Each run of characters with the same reflow font on a line shares one
                        // TextObj; finish sizes it when the run ends.
                        if (reflowTextObj == null || charInfo.fontObj != prevFontObj) {
                            // New font, so start a new TextObj.
                            if (reflowTextObj != null) {
                                reflowTextObj.finish(xPos, yPos);
                                if (reflowTextLine == null) {
                                    reflowTextLine = new ReflowTextLineObj();
                                }
                                reflowTextLine.AddTextObj(reflowTextObj);
                            }

                            prevFontObj = charInfo.fontObj;
                            XYRect textObjRect = new XYRect(xPos, yPos - (maxFontSize + 2), maxFontSize,
                                                            maxFontSize + 4);
                            reflowTextObj = new TextObj(textObjRect, prevFontObj);
                        }

                        // Flag 1 opens an underline at the current x; flag 0x20 closes it at this
                        // character's end on the baseline.
                        if (!bUnderline && (charObj.flags & 1) != 0) {
                            underlineXBegin = xPos;
                            bUnderline = true;
                        }

                        // Reflow boxes run from three quarters of the font size above the baseline
                        // to a quarter below it.
                        charObj.reflowYBegin = baselineY - maxFontSize * 3 / 4;
                        charObj.reflowYEnd = maxFontSize / 4 + baselineY;

                        // Combining marks placed before the following character keep their offset.
                        boolean bShifted = false;
                        // A mark in 0x2b0 to 0x362, or 0x00B4, drawn right of the following
                        // character keeps that offset without advancing x: mark at 105, next char
                        // at 100, xPos 300 places the mark at 305.
                        if (((charObj.unicodeValue >= 0x2b0 && charObj.unicodeValue <= 0x362) ||
                             charObj.unicodeValue == 0x00B4) && jp < charCount - 1) {
                            CharObj charObjTmp = ((ReflowCharInfo)reflowWordInfo.characters.elementAt(jp +
                                                  1)).character;
                            if (charObjTmp.xBegin < charObj.xBegin) {
                                int shiftX = charObj.xBegin + xPos - charObjTmp.xBegin;
                                charObj.reflowXBegin = shiftX;
                                charObj.reflowXEnd = charInfo.width + shiftX;
                                reflowTextObj.addChar(charObj.unicodeValue, charObj.glyphValue,
                                                      shiftX, baselineY);
                                bShifted = true;
                            }
                        }

                        if (!bShifted) {
                            charObj.reflowXBegin = xPos;
                            charObj.reflowXEnd = charInfo.width + xPos;
                            reflowTextObj.addChar(charObj.unicodeValue, charObj.glyphValue, xPos,
                                                  baselineY);
                            xPos += charInfo.width;
                        }

                        if ((charObj.flags & 0x20) != 0) {
                            if (reflowTextLine == null) {
                                reflowTextLine = new ReflowTextLineObj();
                            }
                            reflowTextLine.AddUnderline(underlineXBegin, xPos, baselineY);
                            bUnderline = false;
                        }
                    }

                    // Adjust for space between words.
                    xPos += spaceSize;
                }

                // The last open text object and line of the block are flushed.
                if (reflowTextObj != null) {
                    reflowTextObj.finish(xPos, yPos);

                    if (reflowTextLine == null) {
                        reflowTextLine = new ReflowTextLineObj();
                    }
                    reflowTextLine.AddTextObj(reflowTextObj);
                    reflowBlock.AddReflowTextLine(reflowTextLine);
                }

                // The block's reflow bounds are stored for hit tests in reflow coordinates.
                block.reflowXBegin = reflowBlock.xBegin;
                block.reflowYBegin = reflowBlock.yBegin;
                block.reflowXEnd = reflowBlock.xEnd;
                block.reflowYEnd = reflowBlock.yEnd;
                reflowBlocks.addElement(reflowBlock);
                xPos = columnLeft;
            } else if ((block.type == 2 && !bNoGraphics) || block.type == 3) {
                // Images stacked directly on the previous image stay attached to it.
                boolean bNewCol = true;
                // bNewCol only decides whether a gap goes before the block.
                if (prevBlock != null && prevBlock.type == 2 && prevBlock.xBegin == block.xBegin &&
                    prevBlock.xEnd == block.xEnd && block.yBegin <= prevBlock.yEnd &&
                    block.yBegin >= prevBlock.yEnd - 1) {
                    bNewCol = false;
                }

                int width = block.xEnd - block.xBegin;
                int height = block.yEnd - block.yBegin;

                int drawWidth;
                int drawHeight;
                // Oversized blocks shrink to fit the column and page height while keeping their
                // aspect ratio; 2000 by 500 in a 1000 by 1600 area becomes 1000 by 250.
                if (width <= horizontalDiff && height <= maxYHeight) {
                    drawHeight = height;
                    drawWidth = width;
                } else if (((float)width / horizontalDiff) > ((float)height / maxYHeight)) {
                    drawHeight = height * horizontalDiff / width;
                    drawWidth = horizontalDiff;
                } else {
                    drawWidth = width * maxYHeight / height;
                    drawHeight = maxYHeight;
                }

                if (bNewCol && yPos != pageTop) {
                    yPos += paragraphGap;
                }

                int newPageTop;
                int blockTop;
                // On overflow, vertical mode starts a column at the page top and horizontal mode
                // starts the next page; otherwise the block keeps its place.
                if (yPos + drawHeight > maxYHeight + pageTop) {
                    if (bVertical) {
                        newPageTop = pageTop;
                        columnLeft += viewWidth;
                        blockTop = pageTop;
                    } else if (bHorizontal) {
                        blockTop = newPageTop = pageTop + viewHeight;
                    } else {
                        newPageTop = pageTop;
                        blockTop = yPos;
                    }
                } else {
                    newPageTop = pageTop;
                    blockTop = yPos;
                }

                ReflowBlockObj reflowBlockObj = new ReflowBlockObj(block.backgroundColor, block.type);

                // Center image in block.
                int xOffset = (horizontalDiff - drawWidth) / 2;
                reflowBlockObj.xBegin = columnLeft;
                reflowBlockObj.yBegin = blockTop;
                reflowBlockObj.xEnd = columnLeft + horizontalDiff;
                reflowBlockObj.yEnd = reflowBlockObj.yBegin + drawHeight;
                // Drawing maps page x to x * drawWidth / width + translateX; a block at x 100, 200
                // wide drawn 100 wide in a column at 40 with no offset gives 40 - 50 = -10, so x
                // 100 lands at 40.
                reflowBlockObj.scaleNumerator = drawWidth;
                reflowBlockObj.scaleDenominator = width;
                int adjustedX = -(drawWidth * block.xBegin / width);
                reflowBlockObj.translateX = xOffset + reflowBlockObj.xBegin + adjustedX;
                reflowBlockObj.translateY = -(block.yBegin * drawHeight / height) +
                                            reflowBlockObj.yBegin;

                block.reflowXBegin = reflowBlockObj.xBegin;
                block.reflowYBegin = reflowBlockObj.yBegin;
                block.reflowXEnd = reflowBlockObj.xEnd;
                block.reflowYEnd = reflowBlockObj.yEnd;
                reflowBlocks.addElement(reflowBlockObj);

                // Copy all image, text, or path objects to ReflowBlockObj collection.
                Enumeration e1 = block.objs.elements();
                while (e1.hasMoreElements()) {
                    Object object = e1.nextElement();
                    if (object instanceof TextLineObj) {
                        TextLineObj textLine = (TextLineObj)object;
                        reflowBlockObj.AddTextLine(textLine);
                    } else if (object instanceof PathColl) {
                        PathColl pathColl = (PathColl)object;
                        reflowBlockObj.AddPathColl(pathColl);
                    } else if (object instanceof ImageColl) {
                        ImageColl imageColl = (ImageColl)object;
                        reflowBlockObj.AddImageColl(imageColl);
                    }
                }

                // The layout continues below the block, and a page move made for it takes effect
                // here.
                yPos = blockTop + drawHeight;
                pageTop = newPageTop;
            }
            prevBlock = block;
        }

        // Returns the right edge of the last column in vertical mode, otherwise the bottom of the
        // content plus the margin.
        return bVertical ? columnLeft + horizontalDiff + margin : yPos + margin;
    }

    /**
     * Create Vector array of PageRect objects from search string and document.
     */
    public Vector makeSearchRects(String searchString, boolean bMatchCase, boolean bRegEx, boolean bReflow)
    {
        Vector rects = new Vector();

        // Do a case insensitive literal match and loop through all the found ranges.
        Pattern pattern = Pattern.compile(searchString, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        // Matches run over the page text, so match offsets go straight to calcSpanRects; a match
        // that wraps gives several rectangles.
        Matcher matcher = pattern.matcher(getCharValArray());
        while (matcher.find()) {
            Vector searchRects = calcSpanRects(getCharObjArray(), matcher.start(), matcher.end(), bReflow);
            // Each match yields one PageRect tagged 2.
            rects.add(new PageRect(searchRects, null, 2));
        }
        return rects;
    }

    /**
     * Group together related text lines and create an object block.
     */
    public void makeTextBlockObjs()
    {
        // Each line with no line above that is not in a table heads a new text block, which takes
        // every line down its belowTextLine chain.
        TextLineObj textLine = firstTextLine;
        while (textLine != null) {
            TextLineObj aboveTextLine = textLine.aboveTextLine;
            if (aboveTextLine == null && !textLine.bInBlock) {
                // The block starts with the head line's bounds, layer and direction, with type 1.
                BlockObj newBlock = new BlockObj(textLine.xBegin, textLine.yBegin, textLine.xEnd,
                                                 textLine.yEnd, textLine.layer, -1, 1, textLine.direction);
                addBlock(newBlock);

                TextLineObj nextLine = textLine;
                while (nextLine != null) {
                    newBlock.AddTextLine(nextLine);
                    nextLine = nextLine.belowTextLine;
                }
            }
            textLine = textLine.nextTextLine;
        }
    }

    /**
     * Remove all members by clearing Vectors and releasing resources.
     */
    public void recycleObjs()
    {
        // Afterwards the collections are null, so no other method of this object may be called.
        blocks.clear();
        blocks = null;

        pathColls.clear();
        pathColls = null;

        imageColls.clear();
        imageColls = null;

        charValArray = null;

        if (charObjArray != null) {
            charObjArray.clear();
            charObjArray = null;
        }

        if (linkSpans != null) {
            // Remove span objects.
            Object[] spans = linkSpans.getSpans(0, linkSpans.length(), Object.class);
            for (int i = 0; i < spans.length; i++) {
                linkSpans.removeSpan(spans[i]);
                spans[i] = null;
            }

            linkSpans = null;
        }
    }
}
