package unnamed;

import java.util.ArrayList;

import org.apache.poi.util.LittleEndian;

/**
 * A document's fonts by index. A binary document's table is read from its SttbfFfn (a count, the
 * extra data size, then one FFN record per font); the workbook's shared table (getInstance) holds
 * the parsed font elements.
 */
public class FontTable {

    private static FontTable instance;

    private final ArrayList entries = new ArrayList();

    public static synchronized FontTable getInstance() {
        if (instance == null) {
            instance = new FontTable();
        }
        return instance;
    }

    public FontTable() {
    }

    /** Reads the FFN records of an SttbfFfn that starts at offset; the size is not needed. */
    public FontTable(byte[] data, int offset, int size) {
        int count = LittleEndian.getShort(data, offset);
        offset += 4;
        for (int i = 0; i < count; i++) {
            BinaryRecord ffn = new BinaryRecord(data, offset);
            entries.add(ffn);
            offset += ffn.getRecordSize();
        }
    }

    /** Adds a font record or font element at the next index. */
    public void add(Object font) {
        entries.add(font);
    }

    public void addFont(FontProperties font) {
        entries.add(font);
    }

    /** Empties the table, so that the next style sheet's fonts start at index 0. */
    public void clear() {
        entries.clear();
    }

    public int getCount() {
        return entries.size();
    }

    public int size() {
        return entries.size();
    }

    public FontProperties getFont(int index) {
        return (FontProperties) entries.get(index);
    }

    public BinaryRecord[] getEntries() {
        return (BinaryRecord[]) entries.toArray(new BinaryRecord[entries.size()]);
    }

    public BinaryRecord[] getFontEntries() {
        return getEntries();
    }

    /** The font's name, or null for an index outside the table. */
    public String getFontName(int index) {
        if (index < 0 || index >= entries.size()) {
            return null;
        }
        Object font = entries.get(index);
        return font instanceof BinaryRecord ? ((BinaryRecord) font).getText() : ((FontProperties) font).getFontName();
    }

    public String getName(int index) {
        return getFontName(index);
    }

    /** The record of the font with this name, or null. */
    public BinaryRecord find(String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof BinaryRecord && ((BinaryRecord) entries.get(i)).getText().equals(name)) {
                return (BinaryRecord) entries.get(i);
            }
        }
        return null;
    }
}
