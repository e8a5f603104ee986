package unnamed;

import org.apache.poi.util.LittleEndian;

/**
 * The character counts of a binary document's sub-documents, read from the file information block
 * at the start of its WordDocument stream; the main text comes first in the character positions.
 */
public class TextLengths
{
    /** Offset of ccpText, the first count after the FIB's fixed part and its first longs. */
    private static final int CCP_TEXT = 0x4C;

    private final int mainText;

    public TextLengths(byte[] wordDocument)
    {
        mainText = LittleEndian.getInt(wordDocument, CCP_TEXT);
    }

    public int getMainTextLength()
    {
        return mainText;
    }
}
