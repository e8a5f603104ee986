package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hwpf.model.EscherRecordHolder;
import org.apache.poi.hwpf.model.FileInformationBlock;
import org.apache.poi.hwpf.model.io.HWPFOutputStream;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndian;

import com.qo.android.filesystem.StorageHelper;

/**
 * A Word 97-2003 (.doc) file read over POIFS: its file information block, the text pieces, the
 * character and paragraph runs, the style sheet, fonts and lists, from the WordDocument stream,
 * the table stream the FIB names (0Table or 1Table) and the optional Data stream.
 * For writing, the text is edited through getTextStream and the whole file written by write.
 */
public class ConversionContext {

    public static final QoLogger LOGGER = QoLogger.getLogger(ConversionContext.class);

    private POIFSFileSystem fileSystem;
    private Document document;
    private byte[] mainStream;
    private byte[] tableStream;
    private byte[] dataStream;
    private FileInformationBlock fib;
    private TextPieceTable pieces;
    private BinTable characterRuns;
    private FormulaTable paragraphRuns;
    private StyleSheet styleSheet;
    private FontTable fontTable;
    private ListTable listTable;
    private SectionTable sections;
    private boolean hasDataStream;
    private ShapePictureResolver pictures;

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
        hasDataStream = dataStream != null;

        int fcMin = fib.getFcMin();
        int plcPcd = findPieceTable();
        pieces = new TextPieceTable(mainStream, tableStream, plcPcd, pieceTableSize, fcMin);
        characterRuns = new BinTable(mainStream, tableStream, fib.getFcPlcfbteChpx(), fib.getLcbPlcfbteChpx(),
                fcMin, pieces);
        paragraphRuns = new FormulaTable(mainStream, tableStream,
                new DocumentStorage(dataStream != null ? dataStream : new byte[0]),
                fib.getFcPlcfbtePapx(), fib.getLcbPlcfbtePapx(), fcMin, pieces);
        sections = fib.getLcbPlcfsed() == 0 ? new SectionTable()
                : new SectionTable(mainStream, tableStream, fib.getFcPlcfsed(), fib.getLcbPlcfsed(), fcMin, pieces,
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
        SummaryInformation summary = getSummaryInformation();
        return summary != null ? new SummaryProperties(summary) : null;
    }

    private SummaryInformation getSummaryInformation() {
        try {
            byte[] bytes = readOptionalStream("\u0005SummaryInformation");
            if (bytes == null) {
                return null;
            }
            return new SummaryInformation(PropertySetFactory.create(new ByteArrayInputStream(bytes)));
        } catch (Exception e) {
            LOGGER.error("No summary information", e);
            return null;
        }
    }

    public FileInformationBlock getFileInformation() {
        return fib;
    }

    /** The Data stream (pictures, large paragraph properties). */
    public DocumentStorage getDataStream() throws FileNotFoundException {
        if (dataStream == null) {
            throw new FileNotFoundException("Data");
        }
        return new DocumentStorage(dataStream);
    }

    /**
     * The pictures stored in the Data stream; once prepare() has let the stream go, they are read
     * from the copy the word activity keeps in temporary storage.
     */
    public ShapePictureResolver getPictures() throws IOException {
        if (pictures == null) {
            byte[] data = dataStream;
            if (data == null && hasDataStream) {
                data = Files.readAllBytes(new File(StorageHelper.getTempStoragePath(), "Data").toPath());
            }
            pictures = new ShapePictureResolver(this, new DocumentStorage(data != null ? data : new byte[0]), null,
                    null, null, new EscherRecordHolder());
        }
        return pictures;
    }

    public TextPieceTable getTextPieces() {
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
    public SectionTable getPieceTable() {
        return sections;
    }

    public void setPieceTable(SectionTable sections) {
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

    private SectionModel textStream;
    private DocumentInfo documentModel;
    private SheetInfo sheetInfo;
    private ConversionListener listener;

    /** The main text, from its first character to the end of its last paragraph. */
    public SectionModel getTextStream() {
        if (textStream == null) {
            textStream = new SectionModel(0, fib.getCcpText(), this);
        }
        return textStream;
    }

    /** The header and footer text, which follows the main text and the footnotes. */
    public SectionModel getHeaderStream() {
        int start = getTextStream().getEndOffset() + fib.getCcpFtn();
        return new SectionModel(start, start + fib.getCcpHdd(), this);
    }

    /**
     * The story at the given index of the header text as the plcfhdd bounds it (six separator stories, then per
     * section the even and odd header, even and odd footer, first header and first footer), or
     * null when the file has no such story or it is empty.
     */
    public SectionModel getHeaderStory(int index) {
        if (index < 0 || 4 * (index + 1) >= fib.getPlcfHddSize()) {
            return null;
        }
        int offset = fib.getPlcfHddOffset() + 4 * index;
        int start = getHeaderStream().getStartOffset();
        int end = start + LittleEndian.getInt(tableStream, offset + 4);
        start += LittleEndian.getInt(tableStream, offset);
        return end > start ? new SectionModel(start, end, this) : null;
    }

    /** A fixup when the paragraph or character runs need one, else null. */
    public DocumentFixup getFixup() {
        List paragraphs = paragraphRuns.getFormulas();
        List runs = characterRuns.getItems();
        return DocumentFixup.isNeeded(paragraphs, runs, fib.getCcpText())
                ? new DocumentFixup(paragraphs, runs, fib.getCcpText()) : null;
    }

    /**
     * Reads the document properties and settings and sets up the main text for conversion; the
     * WordDocument and Data streams' bytes, all parsed by now, are let go.
     */
    public void prepare() {
        if (fib.getLcbDop() > 0) {
            byte[] dop = new byte[fib.getLcbDop()];
            System.arraycopy(tableStream, fib.getFcDop(), dop, 0, dop.length);
            sheetInfo = new SheetInfo(dop);
            documentModel = new DocumentInfo(tableStream, fib.getFcDop(), getSummaryInformation());
        }
        getTextStream();
        mainStream = null;
        dataStream = null;
    }

    public DocumentInfo getDocumentModel() {
        return documentModel;
    }

    public SheetInfo getSheetInfo() {
        return sheetInfo;
    }

    public void setSheetInfo(SheetInfo sheetInfo) {
        this.sheetInfo = sheetInfo;
    }

    /** Replaces the Data stream's contents (pictures) for writing. */
    public void setDataStream(byte[] data) {
        dataStream = data;
    }

    public void setListener(ConversionListener listener) {
        this.listener = listener;
    }

    /** The Normal style, which every Word style sheet holds at istd 0. */
    public int getDefaultStyleIndex() {
        return 0;
    }

    /** The 1-based list format override of the list with the given id, or 0 for none. */
    public int getListOverrideIndex(int listId) {
        if (listTable != null) {
            List overrides = listTable.getOverrides();
            for (int i = 0; i < overrides.size(); i++) {
                if (((DataBlock) overrides.get(i)).getId() == listId) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /** The sprms that turn the base character properties into props. */
    public PropertyModifier compressRun(CharacterProperties props, CharacterProperties base) {
        return new PropertyModifier(PropertyDiffer.diff(props, base != null ? base : new CharacterProperties()));
    }

    /**
     * Stores a paragraph's sprms too long for its PAPX in the Data stream; returns their offset
     * there, which the paragraph's huge-PAPX sprm names.
     */
    public int addGrpprl(byte[] grpprl) {
        byte[] old = dataStream != null ? dataStream : new byte[0];
        byte[] grown = new byte[old.length + grpprl.length];
        System.arraycopy(old, 0, grown, 0, old.length);
        System.arraycopy(grpprl, 0, grown, old.length, grpprl.length);
        dataStream = grown;
        return old.length;
    }

    /**
     * Writes the file: the text pieces, the character, paragraph and section tables into the
     * WordDocument and 1Table streams with the style sheet, lists, font table and settings, the
     * FIB last at the start of WordDocument, then all streams into a compound file.
     */
    public void write(OutputStream out) throws IOException {
        DocumentDirectory streams = new DocumentDirectory();
        CountingByteStream main = streams.getStream("WordDocument");
        CountingByteStream table = streams.getStream("1Table");
        fib.clearOffsetsSizes();
        int fibSize = fib.getSize();
        fibSize += 512 - fibSize % 512;
        main.write(new byte[fibSize]);
        int fcMin = main.getCount();

        byte[] stsh = styleSheet.toBytes();
        fib.setFcStshf(table.getCount());
        table.write(stsh, 0, stsh.length);
        fib.setLcbStshf(table.getCount() - fib.getFcStshf());

        int offset = table.getCount();
        byte[] plcPcd = pieces.writeTo(main);
        table.write(2);
        byte[] size = new byte[4];
        LittleEndian.putInt(size, 0, plcPcd.length);
        table.write(size, 0, 4);
        table.write(plcPcd, 0, plcPcd.length);
        fib.setFcClx(offset);
        fib.setLcbClx(table.getCount() - offset);
        int fcMac = main.getCount();

        offset = table.getCount();
        characterRuns.writeStreams(streams, fcMin);
        fib.setFcPlcfbteChpx(offset);
        fib.setLcbPlcfbteChpx(table.getCount() - offset);

        offset = table.getCount();
        paragraphRuns.writeTo(streams, fcMin);
        fib.setFcPlcfbtePapx(offset);
        fib.setLcbPlcfbtePapx(table.getCount() - offset);

        offset = table.getCount();
        sections.writeTable(streams, fcMin);
        fib.setFcPlcfsed(offset);
        fib.setLcbPlcfsed(table.getCount() - offset);

        if (listTable != null) {
            offset = table.getCount();
            listTable.writeLists(table);
            fib.setFcPlcfLst(offset);
            fib.setLcbPlcfLst(table.getCount() - offset);
            offset = table.getCount();
            listTable.writeOverrides(table);
            fib.setFcPlfLfo(offset);
            fib.setLcbPlfLfo(table.getCount() - offset);
        }

        offset = table.getCount();
        BinaryRecord[] fonts = fontTable.getEntries();
        byte[] header = new byte[4];
        LittleEndian.putShort(header, 0, (short) fonts.length);
        table.write(header, 0, 4);
        for (int i = 0; i < fonts.length; i++) {
            byte[] ffn = fonts[i].serialize();
            table.write(ffn, 0, ffn.length);
        }
        fib.setFcSttbfffn(offset);
        fib.setLcbSttbfffn(table.getCount() - offset);

        if (sheetInfo != null) {
            fib.setFcDop(table.getCount());
            table.write(sheetInfo.getBytes(), 0, sheetInfo.getBytes().length);
            fib.setLcbDop(sheetInfo.getBytes().length);
        }

        fib.setFWhichTblStm(true);
        fib.setFcMin(fcMin);
        fib.setFcMac(fcMac);
        fib.setCbMac(main.getCount());
        fib.setCcpText(getTextStream().getEndOffset());

        byte[] mainBytes = main.toByteArray();
        HWPFOutputStream tableOut = new HWPFOutputStream();
        byte[] tableBytes = table.toByteArray();
        tableOut.write(tableBytes, 0, tableBytes.length);
        fib.writeTo(mainBytes, tableOut);

        Document file = new Document();
        file.loadFromStream(new ByteArrayInputStream(mainBytes), "WordDocument");
        file.loadFromStream(new ByteArrayInputStream(tableOut.toByteArray()), "1Table");
        if (dataStream != null) {
            file.loadFromStream(new ByteArrayInputStream(dataStream), "Data");
        }
        file.write(out);
    }
}
