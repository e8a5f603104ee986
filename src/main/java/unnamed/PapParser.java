/*
 * Builds a paragraph property record from a byte list of property operations: the default record
 * is cloned, its indents are cleared, and each operation of operand type 1 is applied in order
 * through applySprm's switch on the operation index. Index 70 reads a longer operation list out of
 * a separate data stream and parses that instead, replacing the result built so far. Tab-stop
 * operations go through applyTabStops, which merges deletions and additions into sorted position
 * and descriptor arrays. All methods are static and share only the logger.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class PapParser 
{
    private static final QoLogger LOGGER = QoLogger.getLogger(PapParser.class);

    /**
     * With no data stream, any index-70 operation is logged and skipped.
     */
    public static CloneableRecord parseParagraphProps(CloneableRecord defaultLevelRecord, byte[] grpprl, int offset)
    {
    	return parseParagraphProps(defaultLevelRecord, grpprl, offset, null);
    }
    
    /**
     * Returns a new record, never the given default: the default is cloned, or a fresh record is
     * made when it is null. Operations are read from offset onward; index 107 is skipped, and a
     * successful index 70 ends the loop.
     */
    public static CloneableRecord parseParagraphProps(CloneableRecord defaultLevelRecord, byte[] grpprl, int offset, DocumentStorage dataStream)
    {
        CloneableRecord paragraphProperties = null;
        if(defaultLevelRecord != null)
        {
            try {
                paragraphProperties = (CloneableRecord)defaultLevelRecord.clone();
            } catch (CloneNotSupportedException ex) {
                throw new RuntimeException("There is no way this exception should happen!!");
            }
        }
        if (paragraphProperties == null)
            paragraphProperties = new CloneableRecord();
        // Clears the six indent fields, so the result keeps no indents from the default record;
        // only operations in this list set them again.
        resetProps(paragraphProperties);

        SprmIterator reader = new SprmIterator(grpprl, offset);
        while (reader.hasNext())
        {
            Sprm operation = reader.next();
            // only paragraph sprms are applied
            if (operation.getOperandType() != 1)
                continue;
            if (operation.getIndex() != 70) 
            {
                if (operation.getIndex() != 107)
                    applySprm(paragraphProperties, operation);
                continue;
            }
            if (dataStream == null) {
                LOGGER.warn("uncompressPAP() dataStream is unavailable. Can't parse hugeGrpprl");
                continue;
            }
            
            // The operand is a byte offset into the data stream, where a 2-byte length comes
            // before the operation bytes.
            int hugeGrlprlOffset = operation.readOperand();
            try 
            {
                // dlen, taken from available() after seeking to 0, serves as the stream length in
                // both range checks.
                dataStream.seek(0);
                int doffset = hugeGrlprlOffset;
                int dlen = dataStream.available();
                // Two bytes must fit from doffset: with dlen 100, doffset 98 passes and 99 is
                // skipped.
                if(doffset < 0 || doffset >= dlen - 1)
                {
                    //there are not enough bytes in the data stream to make the grpprlLen
                    continue;
                }
                short grpprlLen = ByteUtils.readShort(dataStream, doffset);
                // The whole body must fit after the length: with dlen 100 and doffset 10, lengths
                // up to 88 pass.
                if(grpprlLen < 0 || 2 + doffset + grpprlLen > dlen) 
                {
                    //there are not enough bytes in the data stream for the grpprl
                    continue;
                }
                byte[] hugeGrpprl = new byte[grpprlLen];
                dataStream.readAt(2 + doffset, hugeGrpprl, 0, grpprlLen);
                // The nested list is parsed from byte 2 on against the original default, so
                // everything applied before this operation is dropped; no data stream is passed,
                // so a nested index-70 operation is only logged. Its first two bytes then give the
                // style index.
                paragraphProperties = parseParagraphProps(defaultLevelRecord, hugeGrpprl, 2);
                paragraphProperties.setStyleIndex(ByteUtils.readShort(hugeGrpprl, 0));
            } 
            catch (IndexOutOfBoundsException ioe) 
            {
                // the data stream is too short for the grpprl, skip this operation
                continue;
            }
            // Reached only after a nested list was read, so the remaining operations in the outer
            // list are not applied.
            break;
    	}
        return paragraphProperties;
    }

    private static void resetProps(CloneableRecord properties)
    {
        if (properties != null) {
            properties.setLeftIndent80((Integer) null);
            properties.setFirstLineIndent80((Integer) null);
            properties.setRightIndent80((Integer) null);
            properties.setLeftIndent((Integer) null);
            properties.setFirstLineIndent((Integer) null);
            properties.setRightIndent((Integer) null);
        }
    }
    
    /**
     * Dispatches on the operation index and writes one or a few fields of r; indexes with no case,
     * such as 21 or 50, change nothing. Some fields have two indexes: 3 and 97 both set
     * justification, and 34 and 47 both set the horizontal distance from text.
     */
    static void applySprm(CloneableRecord r, Sprm operation)
    {
        switch (operation.getIndex())
        {
            case 0:
                r.setStyleIndex(operation.readOperand());
                break;
            // Applies only when the style index is already in 1..9. The signed delta moves both
            // the style index and the outline level, and its sign bit picks the clamp: style 3
            // with delta -5 gives -2, raised to 1; style 8 with delta 3 gives 11, lowered to 9.
            case 2:
            {
                if(r.getStyleIndex() > 9 || r.getStyleIndex() < 1)
                {
                    break;
                }
                byte oplvl = (byte)operation.readOperand();
                int iCurrentTLP = r.getStyleIndex() + oplvl;
                					r.setStyleIndex(iCurrentTLP);
                r.setOutlineLevel((byte)(r.getOutlineLevel() + oplvl));

                byte bAutoNum = (byte)((oplvl >> 7) & 0x01);
                // keep the style index within 1..9
                if(bAutoNum == 1) 
                    r.setStyleIndex(Math.max(r.getStyleIndex(), 1));
                else
                    r.setStyleIndex(Math.min(r.getStyleIndex(), 9));
                break;
            }
            case 3:
                r.setJustification((byte)operation.readOperand());
                break;
            case 4:
                r.setSideBySide((byte)operation.readOperand());
                break;
            case 5:
                r.setKeepTogether((byte)operation.readOperand());
                break;
            case 6:
                r.setKeepWithNext((byte)operation.readOperand());
                break;
            case 7:
                r.setPageBreakBefore((byte)operation.readOperand());
                break;
            case 8:
                r.setBorderLineStyle((byte)operation.readOperand());
                break;
            case 9:
                r.setBorderPosition((byte)operation.readOperand());
                break;
            case 10:
                r.setListLevel((byte)operation.readOperand());
                break;
            case 11:
                r.setListFormatOverride(operation.readOperand());
                break;
            case 12:
                r.setNoLineNumbers((byte)operation.readOperand());
                break;
            case 13:
                applyTabStops(r, operation);
                break;
            case 14:
                // Indexes 14, 15 and 17 fill the indent fields ending in 80, while 93, 94 and 96
                // fill the separate unsuffixed ones.
                r.setRightIndent80(Integer.valueOf(operation.readOperand()));
                break;
            case 15:
                r.setLeftIndent80(Integer.valueOf(operation.readOperand()));
                break;
            case 16:
                // Adds the operand to the current left indent, treating null as 0: 720 plus 360
                // gives 1080.
                r.setLeftIndent80(Integer.valueOf(operation.readOperand() + (r.getLeftIndent80() != null ? r.getLeftIndent80().intValue() : 0)));
                break;
            case 17:
                r.setFirstLineIndent80(Integer.valueOf(operation.readOperand()));
                break;
            case 18:
                r.setLineSpacing(new LineSpacingDescriptor(operation.getData(), operation.getOffset()));
                break;
            case 19:
                r.setSpaceBefore(operation.readOperand());
                break;
            case 20:
                r.setSpaceAfter(operation.readOperand());
                break;
            case 22:
                r.setInTable((byte)operation.readOperand());
                break;
            case 23:
                r.setTableRowEnd((byte)operation.readOperand());
                break;
            case 24:
                r.setAbsoluteX(operation.readOperand());
                break;
            case 25:
                r.setAbsoluteY(operation.readOperand());
                break;
            case 26:
                r.setFrameWidth(operation.readOperand());
                break;
            case 27:
            {
                byte fields = (byte)operation.readOperand();
                // Bits 2-3 give the vertical value and bits 0-1 the horizontal, and a value of 3
                // leaves its field as it is: for 0x0E the vertical part is 3 and is skipped, and
                // the horizontal becomes 2.
                byte ilvlBeforeDown = (byte)((fields & 0x0C) >> 2);
                byte ilvlAfterUp = (byte)(fields & 0x03);

                if (ilvlBeforeDown != 3)
                {
                    r.setVerticalAnchor(ilvlBeforeDown);
                }
                if (ilvlAfterUp != 3)
                {
                    r.setHorizontalAnchor(ilvlAfterUp);
                }
                break;
            }
            case 34:
                r.setHorizontalDistanceFromText(operation.readOperand());
                break;
            case 35:
                r.setWrapMode((byte)operation.readOperand());
                break;
            case 36:
                r.setTopBorder(new PackedInfo(operation.getData(), operation.getOffset()));
                break;
            case 37:
                r.setLeftBorder(new PackedInfo(operation.getData(), operation.getOffset()));
                break;
            case 38:
                r.setBottomBorder(new PackedInfo(operation.getData(), operation.getOffset()));
                break;
            case 39:
                r.setRightBorder(new PackedInfo(operation.getData(), operation.getOffset()));
                break;
            case 40:
                r.setBetweenBorder(new PackedInfo(operation.getData(), operation.getOffset()));
                break;
            case 41:
                r.setBarBorder(new PackedInfo(operation.getData(), operation.getOffset()));
                break;
            case 42:
                r.setNoAutoHyphenation((byte)operation.readOperand());
                break;
            case 43:
                r.setFrameHeight(operation.readOperand());
                break;
            case 44:
                r.setDropCap(new PackedShortField((short)operation.readOperand()));
                break;
            case 45:
                r.setShading(new ShadingPattern((short)operation.readOperand()));
                break;
            case 46:
                r.setVerticalDistanceFromText(operation.readOperand());
                break;
            case 47:
                r.setHorizontalDistanceFromText(operation.readOperand());
                break;
            case 48:
                r.setLocked((byte)operation.readOperand());
                break;
            case 49:
                r.setWidowControl((byte)operation.readOperand());
                break;
            case 51:
                r.setKinsoku((byte)operation.readOperand());
                break;
            case 52:
                r.setWordWrap((byte)operation.readOperand());
                break;
            case 53:
                r.setOverflowPunctuation((byte)operation.readOperand());
                break;
            case 54:
                r.setTopLinePunctuation((byte)operation.readOperand());
                break;
            case 55:
                r.setAutoSpaceEastAsianText((byte)operation.readOperand());
                break;
            case 56:
                r.setAutoSpaceEastAsianDigits((byte)operation.readOperand());
                break;
            case 57:
                r.setFontAlignment(operation.readOperand());
                break;
            case 58:
                r.setTextFlow((short)operation.readOperand());
                break;
            case 62:
            {
                // Copies operand size minus 3 bytes from the operand offset, skipping when that
                // range is negative or runs past the data; an operand size of 10 copies 7 bytes.
                int anlvLen = operation.getOperandSize() - 3;
                if (anlvLen < 0 || operation.getOffset() < 0 || operation.getOffset() + anlvLen > operation.getData().length)
                    break;
                byte[] anlv = new byte[anlvLen];
                System.arraycopy(operation.getData(), operation.getOffset(), anlv, 0, anlv.length);
                r.setAutoNumberData(anlv);
                break;
            }
            case 63:
            {
                // Reads a flag byte, a 2-byte author value at offset + 1 and a record at offset +
                // 3; any exception is printed, and fields already set keep their new values.
                try {
                    byte[] numrm = operation.getData();
                    int offset = operation.getOffset();
                    int revisionId = numrm[offset];
                    r.setPropertyRevisionFlag(revisionId);
                    r.setPropertyRevisionAuthor(ByteUtils.readShort(numrm, offset + 1));
                    r.setPropertyRevisionDate(new FlagPairRecord(numrm, offset+3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 64:
            {
                // Like index 2, this applies only while the style index is in 1..9.
                if(r.getStyleIndex()>= 1 && r.getStyleIndex() <= 9){
                    r.setListLevel((byte)operation.readOperand());
                }
                break;
            }
            case 67:
            	r.setNumberingRevisionInserted((byte)operation.readOperand());
            	break;
            case 69:
            {
                // Uses the same bounds rule as index 62.
                int revisionLen = operation.getOperandSize() - 3;
                if (revisionLen < 0 || operation.getOffset() < 0 || operation.getOffset() + revisionLen > operation.getData().length)
                    break;
                byte[] bordersAndShading = new byte[revisionLen];
                System.arraycopy(operation.getData(), operation.getOffset(), bordersAndShading, 0, bordersAndShading.length);
                r.setNumberingRevisionData(bordersAndShading);
                break;
            }
            case 71:
            {
                r.setUsePageGridSettings((byte)operation.readOperand());
                break;
            }
            case 72:
            {
            	r.setAdjustRight((byte)operation.readOperand());
                break;
            }
            case 73:
            {
            	r.setTableDepth((byte)operation.readOperand());
            	break;
            }
            case 75:
            {
            	r.setInnerTableCell((byte) operation.readOperand());
            	break;
            }
            case 76:
            {
            	r.setInnerTableRowEnd((byte)operation.readOperand());
            	break;
            }
            case 77:
            {
            	r.setFormat(new PatternColor(operation.getData(), operation.getOffset()));
                break;
            }
            case 93:
            {
            	r.setRightIndent(Integer.valueOf(operation.readOperand()));
            	break;
            }
            case 94:
            {
            	r.setLeftIndent(Integer.valueOf(operation.readOperand()));	
            	break;
            }
            case 96:
            {
            	r.setFirstLineIndent(Integer.valueOf(operation.readOperand()));
            	break;
            }
            case 97:
                r.setJustification((byte)operation.readOperand());
                break;
            case 109:
                r.setContextualSpacing((byte)operation.readOperand());
                break;
        }
    }

    /**
     * Operand layout: a delete count, that many 2-byte positions, an add count, that many 2-byte
     * positions, then one descriptor byte per added tab. Current tabs go into a map keyed by
     * position; deletes remove keys and adds overwrite, so each position appears once. Example:
     * tabs 720 and 1440 with descriptors 0 and 1, delete 720, add 2160 with descriptor 2, giving
     * positions [1440, 2160] and descriptors [1, 2].
     */
    private static void applyTabStops(CloneableRecord r, Sprm operation)
    {
        byte[] data = operation.getData();
        int offset = operation.getOffset();
        if (offset < 0 || offset >= data.length)
            return;
        byte itbdDelMax = data[offset++];
        // the deleted positions and the count of added tabs must fit in the operand
        if (offset + Math.max(itbdDelMax, 0) * 2 >= data.length)
            return;
        int[] currentTabs = r.getTabPositions();
        r.getTabJustifications();
        // deleted tab positions
        ArrayList<Integer> tabsListTemp=new ArrayList<Integer>();
        byte[] currentTlc =r.getTabDescriptors();

        HashMap<Integer, Byte> kvps = new HashMap<Integer, Byte>();
        // Only as many pairs as the shorter of the two arrays are kept.
        for (int U = 0; U < currentTabs.length && U < currentTlc.length; U++)
        {
            kvps.put(currentTabs[U], currentTlc[U]);
        }

        for (int i=0; i<itbdDelMax; i++) 
        {
            int index =ByteUtils.readShort(data,offset);
            tabsListTemp.add(index);
            kvps.remove(index);
            offset+=2;
        }
        byte itbdAddMax=(byte)(data[offset++] & 0xff);
        // Each added tab takes three bytes; the masked value is cast back to byte, so a count of
        // 0x80 or more is negative and adds nothing.
        if (offset + Math.max(itbdAddMax, 0) * 3 > data.length)
            return;
        // positions come first, followed by one descriptor byte per added tab
        int addStart = offset;
        for (int i=0; i<itbdAddMax; i++) 
        {
            int index = ByteUtils.readShort(data, offset);
            // Descriptors sit after all added positions: with addStart 10 and two adds, positions
            // are at 10 and 12 and descriptors at 14 and 15.
            byte jc = (byte)(data[addStart + itbdAddMax * 2 + i] & 0xff);
            kvps.put(new Integer(index), new Byte(jc));
            offset +=2;
        }

        int kvpsSize = kvps.size();
        int[] resultTabs = new int[kvpsSize];
        byte[] resultJCs = new byte[kvpsSize];
        ArrayList pKeys = new ArrayList();
        // The keys are copied out and sorted, so both result arrays run in ascending position
        // order.
        Iterator kvpsKeySetIter = kvps.keySet().iterator();
        while (kvpsKeySetIter.hasNext()) {
            pKeys.add(kvpsKeySetIter.next());
        }
        // sort the tab stop positions
        Collections.sort(pKeys);
        for (int C = 0; C < resultTabs.length; C++)
        {
            Integer pIndex = (Integer)pKeys.get(C);
            resultTabs[C] = pIndex.intValue();
            Byte jc = kvps.get(pIndex);
            resultJCs[C] = jc.byteValue();
        }

        // Deleted positions, duplicates included, are stored sorted and kept apart from the merged
        // tabs.
        Collections.sort(tabsListTemp);
        int[] newDeletedTabs = new int[tabsListTemp.size()];
        for(int i=0; i<tabsListTemp.size(); i++ )
        {
            newDeletedTabs[i] = tabsListTemp.get(i).intValue();
        }
            // Any early return writes nothing back, so r keeps its previous tabs.
            r.setDeletedTabPositions(newDeletedTabs);
            r.setTabPositions(resultTabs);
            r.setTabDescriptors(resultJCs);

    }
}
