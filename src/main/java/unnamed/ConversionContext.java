package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.model.FileInformationBlock;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndian;

/**
 * A Word 97-2003 (.doc) file read over POIFS: its file information block, the text pieces, the
 * character and paragraph runs, the style sheet, fonts and lists, from the WordDocument stream,
 * the table stream the FIB names (0Table or 1Table) and the optional Data stream.
 *
 * UNFINISHED: the members that need types not written yet stay out: getSection,
 * getDocumentModel,
 * get/setSheetInfo, getFixup, prepare, addGrpprl,
 * getTextStream, getHeaderStream and write.
 */
public class ConversionContext {

    public static final QoLogger LOGGER = QoLogger.getLogger(ConversionContext.class);

    private POIFSFileSystem fileSystem;
    private Document document;
    private byte[] mainStream;
    private byte[] tableStream;
    private byte[] dataStream;
    private FileInformationBlock fib;
    private PieceTable2 pieces;
    private BinTable characterRuns;
    private FormulaTable paragraphRuns;
    private StyleSheet styleSheet;
    private FontTable fontTable;
    private ListTable listTable;
    private PieceTable sections;

    public ConversionContext(ByteBuffer buffer) throws IOException {
        this(new ByteArrayInputStream(toBytes(buffer)));
    }

    public ConversionContext(InputStream in) throws IOException {
        fileSystem = new POIFSFileSystem(in);
        read();
    }

    /** Reads the streams of a file already held as a Document (the template a new .doc starts from). */
    public ConversionContext(Document document) throws IOException {
        this.document = document;
        read();
    }

    private void read() throws IOException {
        mainStream = readStream("WordDocument");
        fib = new FileInformationBlock(mainStream);
        tableStream = readStream(fib.isFWhichTblStm() ? "1Table" : "0Table");
        fib.fillVariableFields(mainStream, tableStream);
        dataStream = readOptionalStream("Data");

        int fcMin = fib.getFcMin();
        int plcPcd = findPieceTable();
        pieces = new PieceTable2(mainStream, tableStream, plcPcd, pieceTableSize, fcMin);
        characterRuns = new BinTable(mainStream, tableStream, fib.getFcPlcfbteChpx(), fib.getLcbPlcfbteChpx(),
                fcMin, pieces);
        paragraphRuns = new FormulaTable(mainStream, tableStream,
                new DocumentStorage(dataStream != null ? dataStream : new byte[0]),
                fib.getFcPlcfbtePapx(), fib.getLcbPlcfbtePapx(), fcMin, pieces);
        sections = fib.getLcbPlcfsed() == 0 ? new PieceTable()
                : new PieceTable(mainStream, tableStream, fib.getFcPlcfsed(), fib.getLcbPlcfsed(), fcMin, pieces,
                        new TextLengths(mainStream));
        styleSheet = new StyleSheet(tableStream, fib.getFcStshf());
        fontTable = new FontTable(tableStream, fib.getFcSttbfffn(), fib.getLcbSttbfffn());
        if (fib.getFcPlcfLst() != 0 && fib.getLcbPlcfLst() != 0) {
            listTable = new ListTable(tableStream, fib.getFcPlcfLst(), fib.getFcPlfLfo());
        }
    }

    private static byte[] toBytes(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }

    /** The stream's bytes, or null when the file has no such stream. */
    private byte[] readOptionalStream(String name) throws IOException {
        try {
            return readStream(name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private byte[] readStream(String name) throws IOException {
        InputStream in;
        byte[] bytes;
        if (document != null) {
            DocumentStorage storage = document.getSheet(name);
            bytes = new byte[storage.available()];
            in = storage;
        } else {
            DocumentEntry entry = (DocumentEntry) fileSystem.getRoot().getEntry(name);
            bytes = new byte[entry.getSize()];
            in = fileSystem.createDocumentInputStream(name);
        }
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n <= 0) {
                    throw new IOException("Stream " + name + " ends early");
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }

    private int pieceTableSize;

    /**
     * The CLX at fcClx holds property groups (type 1, each a 2-byte size and its bytes) and then
     * the piece table (type 2, a 4-byte size and the PlcPcd). Returns the PlcPcd's offset.
     */
    private int findPieceTable() throws IOException {
        int offset = fib.getFcClx();
        while (tableStream[offset] == 1) {
            offset++;
            offset += 2 + LittleEndian.getShort(tableStream, offset);
        }
        if (tableStream[offset] != 2) {
            throw new IOException("The text piece table is corrupted");
        }
        pieceTableSize = LittleEndian.getInt(tableStream, offset + 1);
        return offset + 5;
    }

    /** The author and subject from the SummaryInformation stream, or null when it has none. */
    public PageInfo getPageInfo() {
        try {
            byte[] bytes = readOptionalStream("\u0005SummaryInformation");
            if (bytes == null) {
                return null;
            }
            return new SummaryProperties(new SummaryInformation(
                    PropertySetFactory.create(new ByteArrayInputStream(bytes))));
        } catch (Exception e) {
            LOGGER.error("No summary information", e);
            return null;
        }
    }

    public FileInformationBlock getFileInformation() {
        return fib;
    }

    /** The POIFS file read, or null for a context made from a Document. */
    public POIFSFileSystem getFileSystem() {
        return fileSystem;
    }

    /** The Data stream (pictures, large paragraph properties). */
    public DocumentStorage getDataStream() throws FileNotFoundException {
        if (dataStream == null) {
            throw new FileNotFoundException("Data");
        }
        return new DocumentStorage(dataStream);
    }

    public PieceTable2 getTextPieces() {
        return pieces;
    }

    public BinTable getCharacterRuns() {
        return characterRuns;
    }

    /** The paragraph runs (PAPX), in text order. */
    public FormulaTable getSectionTable() {
        return paragraphRuns;
    }

    /** The sections (SEPX), in text order. */
    public PieceTable getPieceTable() {
        return sections;
    }

    public void setPieceTable(PieceTable sections) {
        this.sections = sections;
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public StyleSheetTable getStyleSheetTable() {
        return new StyleSheetTable(styleSheet);
    }

    /** Uses the style sheet kept from an earlier file instead of this file's own. */
    public void setStyleSheetTable(StyleSheetTable table) {
        styleSheet = table.getStyleSheet();
    }

    public FontTable getFontTable() {
        return fontTable;
    }

    public void setFontTable(FontTable fontTable) {
        this.fontTable = fontTable;
    }

    public ListTable getListTable() {
        return listTable;
    }

    public void setListTable(ListTable listTable) {
        this.listTable = listTable;
    }

    /** The index of the named font in the font table, or -1. */
    public int getFontIndex(String name) {
        for (int i = 0; i < fontTable.getCount(); i++) {
            if (name.equals(fontTable.getFontName(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The character properties of each style, by istd; null for an empty slot. */
    public List<CharacterProperties> getDefaultStyles() {
        ArrayList<CharacterProperties> styles = new ArrayList<CharacterProperties>();
        for (int i = 0; i < styleSheet.size(); i++) {
            styles.add(styleSheet.getCharacterProperties(i));
        }
        return styles;
    }
}
