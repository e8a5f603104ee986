/*
 * Converts a numbering level into a ListLevel. setSource must be called first, because applyTo
 * reads level and listIndex without checking them. applyTo sets the number text, the start value
 * and the number format, then converts the level's paragraph and character properties and passes
 * them to the list table for listIndex as its secondary and primary formats. Lookups that find no
 * match in the numbering tables are logged, and the value is left unset.
 */
package unnamed;

import com.qo.logger.Log;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/**
 * Converts a POI numbering level to a ListLevel: set the source with setSource, then call
 * applyTo( ListLevel ).
 */
public class ListLevelConverter extends PropertyHolder
{

    /**
     * Parses the string as base 16, so "8F" gives 143; input that is not hexadecimal throws
     * NumberFormatException.
     */
    private static int parseHexByte(String hexString)
    {
        return Integer.parseInt(hexString, 16);
    }

    protected NumberingLevel level;

    protected DocumentModelHolder listTable;

    protected int listIndex;

    /**
     * create a new instance of the converter - must associate it with a level before use
     */
    public ListLevelConverter(WordDocumentModel doc, ConversionContext context,
            DocumentModelHolder lt)
    {
        super(doc, context);
        listTable = lt;
    }

    /**
     * Example: "%1.%2" becomes the character with code 0, then '.', then the character with code
     * 1. A '0' is kept as literal text because only '1' to '9' count as levels.
     */
    private String decodeBulletText(String lvlText)
    {
        // Level digits 1-9 become the level indices 0-8, '%' characters are dropped.
        String newString = "";

        while (lvlText.length() > 0)
        {
            // handle up to and including level 9
            if (lvlText.charAt(0) >= '1' && lvlText.charAt(0) <= '9')
            {
                // level is offset by 1
                newString += (char) (lvlText.charAt(0) - '1');
            }
            // skip level specifier
            else if (lvlText.charAt(0) != '%')
            {
                newString += lvlText.charAt(0);
            }
            lvlText = lvlText.substring(1, lvlText.length());
        }
        return newString;
    }

    protected CloneableRecord convertJustification(NumberingLevel lvl)
    {
        // Indentation is copied first, so it is kept even when the justification is unknown.
        CloneableRecord pf = new CloneableRecord();
        ParagraphFormatter.copyParagraphProperties(pf, lvl.getInd());
        boolean found = false;
        Object[][] justTable = NumberingTables.getAlignmentValues();
        for (int i = 0; i < justTable.length; i++)
        {
            // Each table row holds the stored code at index 0 and the value to match at index 1;
            // the first match wins.
            if (justTable[i][1].equals(lvl.getJustification()))
            {
                pf.setFlags(((Integer) justTable[i][0]).byteValue());
                found = true;
                break;
            }
        }
        if (!found)
        {
            Log.error("POIListLevelConverter: unknown justification " + lvl.getJustification());
        }
        return pf;
    }

    public void applyTo(ListLevel result)
    {
        boolean found = false;
        result.setNumberText(decodeBulletText(level.getLvlText()));
        result.setStartAt(level.getStart());
        Object[][] numberFormatTable = NumberingTables.getNumberFormatValues();
        for (int i = 0; i < numberFormatTable.length; i++)
        {
            // The row is matched against the value returned by level.initDefaults(), and that
            // value is also what gets logged on failure.
            if (numberFormatTable[i][1].equals(level.initDefaults()))
            {
                result.setNumberFormat(((Integer) numberFormatTable[i][0]).intValue());
                found = true;
                break;
            }
        }
        if (!found)
        {
            Log.error("POIListLevelConverter: unknown numberFormat " + level.initDefaults());
        }
        result.setRgbxchNums(level.getRgbxchNums());

        XParagraphProperties pprop = level.getParprops();
        ParagraphFormatter pf = new ParagraphFormatter(documentModel, anchor);
        pf.convert(pprop);
        CloneableRecord props = pf.getBuilder();
        // The list table is updated only when the paragraph formatter produced a builder, and the
        // same rule holds for the character properties below.
        if (props != null)
        {
            listTable.applySecondaryFormat(listIndex, props);
        }

        XCharacterProperties cprop = level.getCharprops();
        CharacterConverter cc = new CharacterConverter(documentModel, anchor);
        cc.applyProperties(cprop);
        CharacterProperties chp = cc.getCharacterProperties();

        if (chp != null)
        {
            listTable.applyPrimaryFormat(listIndex, chp);
        }
    }

    public void setSource(NumberingLevel level, int listIndex)
    {
        this.level = level;
        this.listIndex = listIndex;
    }

    protected CharacterProperties convertFontAndColor(NumberingLevel level2)
    {
        CharacterProperties cp = new CharacterProperties();
        cp.setFontSize(level2.getLevel());

        // A null, empty or "auto" colour gives colour index 0 instead of an explicit colour.
        String color = level2.getText();
        if (color == null || color.length() == 0 || "auto".equals(color))
        {
            cp.setColorIndex(0);
        }
        else
        {
            // hex string "rrggbb" is stored as 0x00bbggrr
            cp.setFontColor((parseHexByte(color.substring(4, 6)) << 16)
                    + (parseHexByte(color.substring(2, 4)) << 8)
                    + parseHexByte(color.substring(0, 2)));
        }

        BinaryRecord[] fontEntries = anchor.getFontTable().getFontEntries();

        for (int i = 0; i < fontEntries.length; i++)
        {
            // The first font entry whose text equals the level's ASCII font sets the index; if
            // none matches, the font index is not set.
            if (fontEntries[i].getText().equals(level2.getASCIIFont()))
            {
                cp.setFontIndex(i);
                break;
            }
        }

        return cp;
    }

    @Override
    public void convert(Object dest)
    {
        // Any destination other than a ListLevel throws ClassCastException.
        applyTo((ListLevel) dest);
    }

}
