/*
 * Turns a paragraph's properties into one byte array of sprm fields, each a short code plus an
 * operand, by comparing them with base properties. Every field goes through
 * ChunkWriter.appendField, which adds it to a shared list and returns its byte length. The lengths
 * are summed, and joinBuffers combines the list into the result. A set index replaces every other
 * field, and when nothing differs the list stays empty and the total stays zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class ParagraphPropertyCompressor {

    private static final QoLogger LOG = QoLogger.getLogger(ParagraphPropertyCompressor.class);

    /**
     * Compresses the paragraph properties into sprms, writing only those
     * that differ from the base properties.
     * 
     * @param para the paragraph properties to write
     * @param baseProp the properties to compare against
     * @return the joined sprm bytes
     */
    public static byte[] compressParagraphProperties(CloneableRecord para,
            CloneableRecord baseProp) {
        // Raw list filled by appendField; it and the running total must stay in step, because both
        // are passed to joinBuffers.
        ArrayList array = new ArrayList();
        // Sum of the lengths returned by appendField, passed to joinBuffers as the total byte
        // count.
        int dataLengthIteratorAll = 0;

        // When index (the huge grpprl offset) is set, only the 0x6646 sprm is written, and every other property is skipped
        // even if it differs from baseProp.
        if (para.index != null) {
            LOG.debug("compressParagraphProperty() hugeSprmOperand: " + para.index);
            // The index is unboxed, so its int value becomes the operand, and nothing is compared
            // with baseProp on this path.
            dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6646, para.index
                    .intValue(), null, array);
        } else {
            // Most properties follow one pattern: compare with baseProp and append the code and
            // value only when they differ, so a paragraph identical to its base produces no bytes.
            if (para.getJustification() != baseProp.getJustification()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2403,
                        para.getJustification(), null, array);
            }
            if (para.getKeepTogether() != baseProp.getKeepTogether()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2405, para.getKeepTogether(),
                        null, array);
            }

            if (para.getKeepWithNext() != baseProp.getKeepWithNext()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2406,
                        para.getKeepWithNext(), null, array);
            }
            if (para.getPageBreakBefore() != baseProp.getPageBreakBefore()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2407,
                        para.getPageBreakBefore(), null, array);
            }
            if (para.getBorderLineStyle() != baseProp.getBorderLineStyle()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2408, para.getBorderLineStyle(),
                        null, array);
            }
            if (para.getBorderPosition() != baseProp.getBorderPosition()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2409, para.getBorderPosition(),
                        null, array);
            }
            if (para.getListLevel() != baseProp.getListLevel()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x260a, para.getListLevel(),
                        null, array);
            }
            // List level and list format override are compared separately, so changing only the
            // override writes only the 0x460b field.
            if (para.getListFormatOverride() != baseProp.getListFormatOverride()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x460b, para.getListFormatOverride(),
                        null, array);
            }
            if (para.getNoLineNumbers() != baseProp.getNoLineNumbers()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x240c,
                        para.getNoLineNumbers(), null, array);
            }
            if (para.getSideBySide() != baseProp.getSideBySide()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2404,
                        para.getSideBySide(), null, array);
            }

            if (para.getNoAutoHyphenation() != baseProp.getNoAutoHyphenation()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x242a,
                        para.getNoAutoHyphenation(), null, array);
            }
            if (para.getWidowControl() != baseProp.getWidowControl()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2431,
                        para.getWidowControl(), null, array);
            }

            if (para.getTabPositions().length == baseProp.getTabPositions().length
                    && Arrays.equals(para.getTabPositions(), baseProp.getTabPositions())
                    && !Arrays.equals(para.getTabDescriptors(), baseProp.getTabDescriptors())) {
                // custom tab stops are not written
            }
            // The six indent fields are boxed values that are not compared with baseProp: any
            // non-null one is written even if the base holds the same value, and null means not
            // set. Both the 80-suffixed and the plain forms can appear in one result.
            if (para.getLeftIndent80() != null) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x840F, para
                        .getLeftIndent80().intValue(), null, array);
            }
            if (para.getFirstLineIndent80() != null) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x8411, para
                        .getFirstLineIndent80().intValue(), null, array);
            }
            if (para.getRightIndent80() != null) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x840E, para
                        .getRightIndent80().intValue(), null, array);
            }
            if (para.getLeftIndent() != null) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x845E, para
                        .getLeftIndent().intValue(), null, array);
            }
            if (para.getFirstLineIndent() != null) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x8460, para
                        .getFirstLineIndent().intValue(), null, array);
            }
            if (para.getRightIndent() != null) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x845D, para
                        .getRightIndent().intValue(), null, array);
            }
            // Line spacing is an object that writes itself into a 4-byte array, and that array is
            // read back as one int so it fits appendField's int operand. getLineSpacing on para
            // must be non-null, because equals is called on it.
            if (!para.getLineSpacing().equals(baseProp.getLineSpacing())) {
                byte[] arr = new byte[4];
                para.getLineSpacing().writeAt(arr, 0);
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6412, ByteUtils
                        .readInt(arr), null, array);
            }
            // The negative constants have the same 16 bits as codes above 0x7FFF: (short) -0x5BED
            // is 0xA413 and -0x5bec is 0xA414. Likewise, (short) 0x840F and the other 0x84xx codes
            // wrap to negative shorts with their bits unchanged.
            if (para.getSpaceBefore() != baseProp.getSpaceBefore()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) -0x5BED,
                        para.getSpaceBefore(), null, array);
            }
            if (para.getSpaceAfter() != baseProp.getSpaceAfter()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) -0x5bec,
                        para.getSpaceAfter(), null, array);
            }
            if (para.getSideBySide() != baseProp.getSideBySide()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2404,
                        para.getSideBySide(), null, array);
            }
            if (para.getKinsoku() != baseProp.getKinsoku()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2433,
                        para.getKinsoku(), null, array);
            }
            if (para.getWordWrap() != baseProp.getWordWrap()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2434,
                        para.getWordWrap(), null, array);
            }
            if (para.getOverflowPunctuation() != baseProp.getOverflowPunctuation()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2435,
                        para.getOverflowPunctuation(), null, array);
            }
            if (para.getTopLinePunctuation() != baseProp.getTopLinePunctuation()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2436,
                        para.getTopLinePunctuation(), null, array);
            }
            if (para.getAutoSpaceEastAsianText() != baseProp.getAutoSpaceEastAsianText()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2437,
                        para.getAutoSpaceEastAsianText(), null, array);
            }
            if (para.getAutoSpaceEastAsianDigits() != baseProp.getAutoSpaceEastAsianDigits()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2438,
                        para.getAutoSpaceEastAsianDigits(), null, array);
            }
            if (para.getFontAlignment() != baseProp.getFontAlignment()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x4439,
                        para.getFontAlignment(), null, array);
            }
            if (para.isFlagTwo() != baseProp.isFlagTwo() || para.isFlagOne() != baseProp.isFlagOne()
                    || para.isFlagFour() != baseProp.isFlagFour()) {
                // The three flags travel as one field, which is written when any of them differs
                // and then carries all three. With flag one and flag four true and flag two false,
                // the value is 1 | 4 = 5.
                int tempPara = 0;
                if (para.isFlagTwo()) {
                    tempPara |= 2;
                }
                if (para.isFlagOne()) {
                    tempPara |= 1;
                }
                if (para.isFlagFour()) {
                    tempPara |= 4;
                }
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x443a, tempPara, null,
                        array);
            }
            // Byte-array operands go in the third argument with 0 as the int value, and
            // Arrays.equals treats two null arrays as equal, so then no field is written. (short)
            // -0x39c2, like -0x39c1 and -0x39bb below, stands for a code above 0x7FFF: 0xC63E,
            // 0xC63F and 0xC645.
            if (!Arrays.equals(para.getAutoNumberData(), baseProp.getAutoNumberData())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) -0x39c2, 0,
                        para.getAutoNumberData(), array);
            }
            // Table membership and row end are compared and written independently of each other.
            if (para.getInTable() != baseProp.getInTable()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2416,
                        para.getInTable(), null, array);
            }
            if (para.getTableRowEnd() != baseProp.getTableRowEnd()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2417,
                        para.getTableRowEnd(), null, array);
            }
            if (para.getWrapMode() != baseProp.getWrapMode()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2423, para.getWrapMode(),
                        null, array);
            }
            if (para.getLocked() != baseProp.getLocked()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2430,
                        para.getLocked(), null, array);
            }
            // Absolute position and frame width are compared as plain numbers, so any change, even
            // from 0, writes the field.
            if (para.getAbsoluteX() != baseProp.getAbsoluteX()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x8418,
                        para.getAbsoluteX(), null, array);
            }
            if (para.getAbsoluteY() != baseProp.getAbsoluteY()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x8419,
                        para.getAbsoluteY(), null, array);
            }
            if (para.getFrameWidth() != baseProp.getFrameWidth()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x841A,
                        para.getFrameWidth(), null, array);
            }
            // Each border object on para must be non-null because equals is called on it, and
            // getValue supplies the written operand.
            if (!para.getTopBorder().equals(baseProp.getTopBorder())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6424,
                        para.getTopBorder().getValue(), null, array);
            }
            if (!para.getLeftBorder().equals(baseProp.getLeftBorder())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6425,
                        para.getLeftBorder().getValue(), null, array);
            }
            if (!para.getBottomBorder().equals(baseProp.getBottomBorder())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6426,
                        para.getBottomBorder().getValue(), null, array);
            }
            if (!para.getRightBorder().equals(baseProp.getRightBorder())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6427,
                        para.getRightBorder().getValue(), null, array);
            }
            if (!para.getBetweenBorder().equals(baseProp.getBetweenBorder())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6428,
                        para.getBetweenBorder().getValue(), null, array);
            }
            if (para.getHorizontalDistanceFromText() != baseProp.getHorizontalDistanceFromText()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x842F,
                        para.getHorizontalDistanceFromText(), null, array);
            }
            if (para.getVerticalDistanceFromText() != baseProp.getVerticalDistanceFromText()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x842E,
                        para.getVerticalDistanceFromText(), null, array);
            }

            // Height and the min-height marker share one field: bit 15 is set when getMinHeight()
            // is positive, and the field is written when either value differs. Frame height 300
            // (0x12C) with min height 1 gives 0x812C, the int -32468.
            if (para.getFrameHeight() != baseProp.getFrameHeight()
                    || para.getMinHeight() != baseProp.getMinHeight()) {
                final short val = (short) para.getFrameHeight();
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x442b,
                        (para.getMinHeight() > 0) ? (val | Short.MIN_VALUE) : val, null, array);
            }
            // Shading and drop cap are written only when para's value is non-null, so a null on
            // para never produces a field, even when the base value is set.
            if (para.getShading() != null && !para.getShading().equals(baseProp.getShading())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x442d,
                        para.getShading().getInfo(), null, array);
            }
            if (para.getDropCap() != null && !para.getDropCap().equals(baseProp.getDropCap())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x442c,
                        para.getDropCap().getValue(), null, array);
            }
            if (para.getOutlineLevel() != baseProp.getOutlineLevel()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2640,
                        para.getOutlineLevel(), null, array);
            }
            // This single value and the numbering revision data array below are checked
            // separately, so either can be written without the other.
            if (para.getNumberingRevisionInserted() != baseProp.getNumberingRevisionInserted()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x2443,
                        para.getNumberingRevisionInserted(), null, array);
            }
            // Revision data is packed into 7 bytes: the flag in byte 0, the author as a short at
            // bytes 1-2, and the date written from byte 3 on. All three are written when any one
            // of them differs.
            if (para.getPropertyRevisionFlag() != baseProp.getPropertyRevisionFlag()
                    || para.getPropertyRevisionAuthor() != baseProp.getPropertyRevisionAuthor()
                    || !para.getPropertyRevisionDate().equals(baseProp.getPropertyRevisionDate())) {
                byte[] dataTemp = new byte[7];
                dataTemp[0] = (byte) para.getPropertyRevisionFlag();
                ByteUtils.writeShort(dataTemp, 1, para.getPropertyRevisionAuthor());
                para.getPropertyRevisionDate().writeTo(dataTemp, 3);
                dataLengthIteratorAll += ChunkWriter.appendField((short) -0x39c1, 0, dataTemp,
                        array);
            }
            // Written whenever the arrays differ by content, including when exactly one of them is
            // null.
            if (!Arrays.equals(para.getNumberingRevisionData(), baseProp.getNumberingRevisionData())) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) -0x39bb, 0,
                        para.getNumberingRevisionData(), array);
            }
            if (para.getTableDepth() != baseProp.getTableDepth()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x6649,
                        para.getTableDepth(), null, array);
            }
            if (para.getInnerTableCell() != baseProp.getInnerTableCell()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x244b,
                        para.getInnerTableCell(), null, array);
            }
            if (para.getInnerTableRowEnd() != baseProp.getInnerTableRowEnd()) {
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x244c,
                        para.getInnerTableRowEnd(), null, array);
            }
            if (para.getContextualSpacing() != baseProp.getContextualSpacing()) {
                // Contextual spacing is the last check, so when it differs its field is the last
                // one appended.
                dataLengthIteratorAll += ChunkWriter.appendField((short) 0x246d,
                        para.getContextualSpacing(), null, array);
            }
        }

        byte[] dataiterator = ChunkWriter.joinBuffers(array,
                dataLengthIteratorAll);

        return dataiterator;

    }

}
