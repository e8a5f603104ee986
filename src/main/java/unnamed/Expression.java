package unnamed;

import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.UnicodeString;

/**
 * Cell or text box text with its formatting runs: from each run's start on, the text takes the
 * run's font.
 */
public class Expression {

    private UnicodeString string;
    private DrawingManager book;
    private LabelSSTRecord record;

    public Expression(String string) {
        this.string = new UnicodeString(string == null ? "" : string);
    }

    /** The shared string that a text cell's record points to. */
    public Expression(DrawingManager book, LabelSSTRecord record) {
        setRecord(book, record);
        this.string = book.getSharedString(record.getSSTIndex());
    }

    void setRecord(DrawingManager book, LabelSSTRecord record) {
        this.book = book;
        this.record = record;
    }

    UnicodeString getUnicodeString() {
        return string;
    }

    void setUnicodeString(UnicodeString str) {
        this.string = str;
    }

    /** A shared string is copied before it changes, so other cells that share it keep theirs. */
    private UnicodeString cloneStringIfRequired() {
        if (book == null) {
            return string;
        }
        return (UnicodeString) string.clone();
    }

    private void addToSSTIfRequired() {
        if (book != null) {
            int index = book.addSharedString(string);
            record.setSSTIndex(index);
            string = book.getSharedString(index);
        }
    }

    /** Gives the whole text one font. */
    public void applyFont(short fontIndex) {
        UnicodeString s = cloneStringIfRequired();
        s.clearFormatting();
        s.addFormatRun(new UnicodeString.FormatRun((short) 0, fontIndex));
        string = s;
        addToSSTIfRequired();
    }

    public void applyFont(FontWrapper font) {
        applyFont(font.getFontIndex());
    }

    public void addTerminator(short fontIndex) {
        applyFont(fontIndex);
    }

    public String getString() {
        return string.getString();
    }

    public String getText() {
        return getString();
    }

    public int getLength() {
        return string.getCharCount();
    }

    public int numFormattingRuns() {
        return string.getFormatRunCount();
    }

    public int getRunCount() {
        return numFormattingRuns();
    }

    public int size() {
        return numFormattingRuns();
    }

    /** The first character of a run. */
    public int getRunStart(int index) {
        return string.getFormatRun(index).getCharacterPos();
    }

    /** The font index of a run. */
    public short getRunFont(int index) {
        return string.getFormatRun(index).getFontIndex();
    }

    public short getFlagAt(int index) {
        return getRunFont(index);
    }

    @Override
    public String toString() {
        return getString();
    }
}
