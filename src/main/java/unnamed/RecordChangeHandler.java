package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/**
 * Builds a numbering level from a binary list level (LVL): start, number format, level text
 * and its paragraph and character properties. createLevel makes the level that apply fills.
 */
public class RecordChangeHandler extends PropertyHolder {

    protected NumberingLevel target;

    public RecordChangeHandler(WordDocumentModel docModel, ConversionContext context) {
        super(docModel, context);
    }

    public NumberingLevel createLevel() {
        target = new NumberingLevel();
        return target;
    }

    /** A null level (an override without its own LVL) leaves the target as created. */
    public void apply(ListLevel lvl) {
        if (lvl == null) {
            return;
        }
        target.setStart(lvl.getStartAt());
        Object[][] formats = NumberingTables.getNumberFormatValues();
        for (int i = 0; i < formats.length; i++) {
            if (((Integer) formats[i][0]).intValue() == lvl.getNumberFormat()) {
                target.setFormat((String) formats[i][1]);
                break;
            }
        }
        // Level placeholders are stored as the characters 0-8; the level text writes them %1-%9.
        String text = lvl.getNumberText();
        StringBuffer lvlText = new StringBuffer();
        for (int i = 0; text != null && i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 9) {
                lvlText.append('%').append((char) ('1' + c));
            } else {
                lvlText.append(c);
            }
        }
        target.setLvlText(lvlText.toString());
        target.setRgbxchNums(lvl.getRgbxchNums());

        byte[] papx = lvl.getGrpprlPapx();
        if (papx != null && papx.length > 0) {
            XParagraphProperties pProps = new XParagraphProperties();
            new ParagraphConverter(documentModel, anchor)
                    .applyStyle(PapParser.parseParagraphProps(null, papx, 0), pProps);
            target.setParprops(pProps);
        }
        byte[] chpx = lvl.getGrpprlChpx();
        if (chpx != null && chpx.length > 0) {
            XCharacterProperties cProps = new XCharacterProperties();
            new RunPropertiesConverter(documentModel, anchor).convertRunProps(
                    SprmApplier.applySprms(null, chpx, 0, anchor.getStyleSheet()), cProps);
            target.setCharprops(cProps);
        }
    }

    @Override
    public void convert(Object source) {
        apply((ListLevel) source);
    }
}
