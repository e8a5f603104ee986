package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.StyleTextProp9Atom;
import org.apache.poi.hslf.record.StyleTextPropAtom;
import org.apache.poi.hslf.record.TextBytesAtom;
import org.apache.poi.hslf.record.TextCharsAtom;
import org.apache.poi.hslf.record.TextHeaderAtom;
import org.apache.poi.hslf.record.TextRulerAtom;
import org.apache.poi.util.StringUtil;

/**
 * The text body of a .ppt shape: its header, text and style atoms, split into runs of one style.
 */
public class ShapeOptionSet
{
    private static final int DATE_TIME_FIELD = 4087;
    private static final int GENERIC_DATE_FIELD = 4088;
    private static final int FOOTER_FIELD = 4090;

    private TextHeaderAtom header;
    private TextCharsAtom chars;
    private TextBytesAtom bytes;
    private StyleTextPropAtom style;
    private RichTextRun[] runs;
    private NotesSlideBase sheet;
    private Presentation slideShow;
    private int shapeId;
    private int index = -1;
    private StyleTextProp9Atom.ParagraphFormatting2000Run[] paragraphRuns;

    /** All records of this text, header first. */
    Record[] records;

    /** The footer field among the records, or null. */
    Record fieldRecord;

    public ShapeOptionSet(TextHeaderAtom header, TextCharsAtom chars, StyleTextPropAtom style)
    {
        this.header = header;
        this.chars = chars;
        this.style = style;
        buildRuns();
    }

    public ShapeOptionSet(TextHeaderAtom header, TextBytesAtom bytes, StyleTextPropAtom style)
    {
        this.header = header;
        this.bytes = bytes;
        this.style = style;
        buildRuns();
    }

    private void buildRuns()
    {
        String text = getRawText();
        int length = text.length();
        if (style == null)
        {
            runs = new RichTextRun[] { new RichTextRun(this, 0, length, null, null) };
            return;
        }
        style.setParentTextSize(length);
        LinkedList paragraphs = style.getParagraphStyles();
        LinkedList characters = style.getCharacterStyles();
        ArrayList list = new ArrayList();
        int pos = 0;
        int p = 0;
        int c = 0;
        int paragraphEnd = covered(paragraphs, 0);
        int characterEnd = covered(characters, 0);
        // A run ends wherever the paragraph or the character style changes.
        while (pos < length)
        {
            int end = Math.min(Math.min(paragraphEnd, characterEnd), length);
            if (end <= pos)
                end = length;
            list.add(new RichTextRun(this, pos, end - pos, style(paragraphs, p), style(characters, c)));
            pos = end;
            if (pos >= paragraphEnd && p + 1 < paragraphs.size())
                paragraphEnd += covered(paragraphs, ++p);
            if (pos >= characterEnd && c + 1 < characters.size())
                characterEnd += covered(characters, ++c);
        }
        if (list.isEmpty())
            list.add(new RichTextRun(this, 0, 0, style(paragraphs, 0), style(characters, 0)));
        runs = (RichTextRun[]) list.toArray(new RichTextRun[list.size()]);
    }

    private static int covered(LinkedList styles, int i)
    {
        return i < styles.size() ? ((TextPropCollection) styles.get(i)).getCharactersCovered() : Integer.MAX_VALUE;
    }

    private static TextPropCollection style(LinkedList styles, int i)
    {
        return i < styles.size() ? (TextPropCollection) styles.get(i) : null;
    }

    /** The text as stored, paragraph ends and line breaks ('\r', '\u000b') as '\n'. */
    public String getRawText()
    {
        String text = chars != null ? chars.getText() : bytes.getText();
        return text.replace('\r', '\n').replace('\u000b', '\n');
    }

    public String getText()
    {
        return getRawText();
    }

    /** Replaces the text with one run in the first run's styles. */
    public void setText(String text)
    {
        storeText(text);
        int length = text.length();
        TextPropCollection paragraph = null;
        TextPropCollection character = null;
        if (style != null)
        {
            LinkedList paragraphs = style.getParagraphStyles();
            LinkedList characters = style.getCharacterStyles();
            paragraph = style(paragraphs, 0);
            character = style(characters, 0);
            while (paragraphs.size() > 1)
                paragraphs.removeLast();
            while (characters.size() > 1)
                characters.removeLast();
            if (paragraph != null)
                paragraph.updateTextSize(length + 1);
            if (character != null)
                character.updateTextSize(length + 1);
        }
        runs = new RichTextRun[] { new RichTextRun(this, 0, length, paragraph, character) };
        if (sheet != null)
            runs[0].setSheet(sheet.getMasterSheet());
    }

    void replaceRunText(RichTextRun run, String text)
    {
        String old = chars != null ? chars.getText() : bytes.getText();
        int start = Math.min(run.getStart(), old.length());
        int end = Math.min(run.getEnd(), old.length());
        storeText(old.substring(0, start) + text + old.substring(end));
        int delta = text.length() - (end - start);
        for (int i = 0; i < runs.length; i++)
            if (runs[i].getStart() > start)
                runs[i].moveBy(delta);
    }

    private void storeText(String text)
    {
        String raw = text.replace('\n', '\r');
        if (chars != null)
        {
            chars.setText(raw);
            return;
        }
        byte[] data = new byte[raw.length()];
        StringUtil.putCompressedUnicode(raw, data, 0);
        bytes.setText(data);
    }

    public RichTextRun[] getRuns()
    {
        return runs;
    }

    public int getTextType()
    {
        return header.getTextType();
    }

    public void setTextType(int type)
    {
        header.setTextType(type);
    }

    public int getShapeId()
    {
        return shapeId;
    }

    public void setShapeId(int shapeId)
    {
        this.shapeId = shapeId;
    }

    /** Position of this text in its SlideListWithText or textbox. */
    public int getTextIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setSheet(NotesSlideBase sheet)
    {
        this.sheet = sheet;
    }

    public NotesSlideBase getSheet()
    {
        return sheet;
    }

    public void supplySlideShow(Presentation slideShow)
    {
        this.slideShow = slideShow;
    }

    public Presentation getSlideShow()
    {
        if (slideShow == null && sheet != null)
            return sheet.getSlideShow();
        return slideShow;
    }

    public StyleTextProp9Atom.ParagraphFormatting2000Run[] getParagraphRuns()
    {
        return paragraphRuns;
    }

    public void setParagraphRuns(StyleTextProp9Atom.ParagraphFormatting2000Run[] paragraphRuns)
    {
        this.paragraphRuns = paragraphRuns;
    }

    public TextRulerAtom getRulerAtom()
    {
        for (int i = 0; records != null && i < records.length; i++)
            if (records[i] instanceof TextRulerAtom)
                return (TextRulerAtom) records[i];
        return null;
    }

    /** The date-time field of this text, or null. */
    public DateField getBulletSet()
    {
        Record field = findRecord(DATE_TIME_FIELD);
        return field == null ? null : new DateField(field);
    }

    /** The generic date field of this text, or null. */
    public Record getPlaceholder()
    {
        return findRecord(GENERIC_DATE_FIELD);
    }

    private Record findRecord(long type)
    {
        for (int i = 0; records != null && i < records.length; i++)
            if (records[i].getRecordType() == type)
                return records[i];
        return null;
    }

    void setRecords(Record[] own)
    {
        records = own;
        fieldRecord = findRecord(FOOTER_FIELD);
    }

    /** A date-time field: position in the text and date format index. */
    public static class DateField
    {
        private int formatIndex;

        DateField(Record record)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try
            {
                record.writeOut(out);
            }
            catch (IOException e)
            {
                // an in-memory stream does not fail
            }
            byte[] data = out.toByteArray();
            formatIndex = data.length > 12 ? data[12] & 0xFF : 0;
        }

        public int getIndex()
        {
            return formatIndex;
        }
    }
}
