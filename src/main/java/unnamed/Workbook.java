/*
 * Loads an .xls workbook from the bytes held in a ByteBuffer and writes it back. saveTo opens the
 * POIFS container and takes the workbook stream under the first name in STREAM_NAMES that opens.
 * It has RecordFactory parse the records and swaps unknown chart records for typed ones. It then
 * feeds records to a GlobalsRecordCollector until that is done, and after that to one
 * WorksheetBuilder per sheet, checking progress and cancellation every 200 records. writeTo
 * serializes the globals and sheets, patching sheet offsets and the ExtSST record, into a new
 * container that keeps the loaded file's other entries.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.record.AreaFormatRecord;
import org.apache.poi.hssf.record.AreaRecord;
import org.apache.poi.hssf.record.AxisLineFormatRecord;
import org.apache.poi.hssf.record.AxisParentRecord;
import org.apache.poi.hssf.record.AxisRecord;
import org.apache.poi.hssf.record.BarRecord;
import org.apache.poi.hssf.record.BeginRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.DataFormatRecord;
import org.apache.poi.hssf.record.EndRecord;
import org.apache.poi.hssf.record.LineFormatRecord;
import org.apache.poi.hssf.record.LinkedDataRecord;
import org.apache.poi.hssf.record.ObjectLinkRecord;
import org.apache.poi.hssf.record.PlotAreaRecord;
import org.apache.poi.hssf.record.RecordFormatException;
import org.apache.poi.hssf.record.TickRecord;
import org.apache.poi.hssf.record.ValueRangeRecord;
import org.apache.poi.hssf.record.CrtLayout12ARecord;
import org.apache.poi.hssf.record.LineRecord;
import org.apache.poi.hssf.record.MarkerFormatRecord;
import org.apache.poi.hssf.record.PieFormatRecord;
import org.apache.poi.hssf.record.PieRecord;
import org.apache.poi.hssf.record.PosRecord;
import org.apache.poi.hssf.record.RadarAreaRecord;
import org.apache.poi.hssf.record.RadarRecord;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.ScatterRecord;
import org.apache.poi.hssf.record.SerFmtRecord;
import org.apache.poi.hssf.record.UnknownRecord;
import org.apache.poi.hssf.record.ExtSSTRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordFactory;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * An .xls workbook: the globals (DrawingManager) and its sheets. The constructor only keeps the
 * file's bytes; saveTo reads them.
 */
public class Workbook implements WorkbookModel {

    /**
     * Tried in this order by saveTo, which reads the first that opens; copyOtherEntries also skips
     * all three names at the root.
     */
    private static final String[] STREAM_NAMES = {"Workbook", "WORKBOOK", "Book"};
    /** Records read between two progress reports. */
    private static final int PROGRESS_STEP = 200;

    /**
     * Read only through openStream, which works on a duplicate, so this buffer's position is never
     * moved.
     */
    private ByteBuffer buffer;
    private SelectionCallback callback;
    /**
     * Null for an empty workbook, in which case checkProgress skips the memory check.
     */
    private final LoadOptions guard;
    /**
     * Starts as an empty DrawingManager so a workbook built with createSheet has globals; saveTo
     * replaces it with the collected globals.
     */
    private DrawingManager workbook = new DrawingManager();
    private final ArrayList sheets = new ArrayList();
    private int activeSheet;
    private String documentPath;
    private ItemCollection documentInfo = new ContentStateTracker();
    /**
     * Set by saveTo and read by writeTo to copy the other entries; it stays null for a new
     * workbook, so nothing is copied.
     */
    private POIFSFileSystem fileSystem;

    /** An empty workbook, to which sheets are added with createSheet. */
    public Workbook() {
        this.guard = null;
    }

    public Workbook(ByteBuffer buffer, SelectionCallback callback, LoadOptions guard) {
        this.buffer = buffer;
        this.callback = callback;
        this.guard = guard;
    }

    /** Reads the bytes as an InputStream, from the start. */
    private static InputStream openStream(final ByteBuffer data) {
        // The duplicate has its own position, and rewind sets it to 0, so every stream starts at
        // the first byte and leaves the caller's buffer alone.
        final ByteBuffer b = data.duplicate();
        b.rewind();
        return new InputStream() {
            @Override
            public int read() {
                // Masking with 0xff maps the signed byte to 0..255, so a 0xFF byte reads as 255
                // and -1 only ever means end of data.
                return b.hasRemaining() ? b.get() & 0xff : -1;
            }

            @Override
            public int read(byte[] dst, int off, int len) {
                if (!b.hasRemaining()) {
                    return -1;
                }
                // Near the end fewer bytes than asked come back; -1 is returned only once nothing
                // remains.
                int n = Math.min(len, b.remaining());
                b.get(dst, off, n);
                return n;
            }
        };
    }

    /**
     * Reads the workbook stream: first the globals, then each sheet. The callback hears of the
     * progress and can stop the load, which then ends with an EditorException.
     */
    @Override
    public void saveTo(SelectionCallback l) throws IOException {
        if (l != null) {
            callback = l;
        }
        // Kept in a field so that writeTo can copy the container's other entries.
        fileSystem = new POIFSFileSystem(openStream(buffer));
        InputStream stream = null;
        // The loop stops at the first name that opens; an IOException for one name only moves on
        // to the next.
        for (int i = 0; i < STREAM_NAMES.length && stream == null; i++) {
            try {
                stream = fileSystem.createDocumentInputStream(STREAM_NAMES[i]);
            } catch (IOException e) {
                // try the next name
            }
        }
        if (stream == null) {
            throw new IOException("No workbook stream in the file");
        }
        // readChartRecords replaces list entries in place, before any collector or builder sees
        // them.
        List records = RecordFactory.createRecords(stream);
        readChartRecords(records);
        if (callback != null) {
            // The total counts progress steps, not records: for example 1000 records give 1000 /
            // 200 + 1 = 6.
            callback.setSelection(records.size() / PROGRESS_STEP + 1);
        }

        GlobalsRecordCollector globals = new GlobalsRecordCollector(records.size());
        int pos = 0;
        // When the collector reports done, pos already points at the first sheet record.
        while (pos < records.size() && !globals.isDone()) {
            globals.accept((Record) records.get(pos++));
            checkProgress(pos);
        }
        workbook = globals.getGlobals();

        // Each pass builds one sheet from the records that follow the previous one.
        while (pos < records.size()) {
            WorksheetBuilder builder = new WorksheetBuilder(records.size() - pos);
            while (pos < records.size() && !builder.isDone()) {
                builder.accept((Record) records.get(pos++));
                checkProgress(pos);
            }
            // A builder that runs out of records before it is done still yields a sheet while
            // fewer sheets exist than the globals declare; otherwise those trailing records are
            // dropped.
            if (builder.isDone() || sheets.size() < workbook.getNumSheets()) {
                sheets.add(new SheetImpl(this, builder.buildSheet()));
            }
        }
        if (workbook.windowOne != null) {
            activeSheet = workbook.windowOne.getActiveSheetIndex();
            // A stored index past the loaded sheets falls back to the first sheet.
            if (activeSheet >= sheets.size()) {
                activeSheet = 0;
            }
        }
    }

    /**
     * The chart records that the library's RecordFactory reads as unknown ones: its own chart
     * record classes, which it doesn't register, and the project's.
     */
    private static final Class[] CHART_RECORDS = {LineRecord.class, PieRecord.class, ScatterRecord.class,
            RadarRecord.class, RadarAreaRecord.class, PieFormatRecord.class, SerFmtRecord.class,
            MarkerFormatRecord.class, PosRecord.class, CrtLayout12ARecord.class, BarRecord.class, AreaRecord.class,
            LinkedDataRecord.class, AxisRecord.class, AxisParentRecord.class, AxisLineFormatRecord.class,
            TickRecord.class, ValueRangeRecord.class, DataFormatRecord.class, PlotAreaRecord.class,
            AreaFormatRecord.class, LineFormatRecord.class, ObjectLinkRecord.class, BeginRecord.class,
            EndRecord.class};

    /** Turns those unknown records into the record classes, which XlsChartModel reads. */
    private static void readChartRecords(List records) {
        for (int i = 0; i < records.size(); i++) {
            Object r = records.get(i);
            if (!(r instanceof UnknownRecord)) {
                continue;
            }
            // The record's sid is compared with the static sid field of each class in turn, and
            // the first class that matches is used.
            short sid = ((UnknownRecord) r).getSid();
            for (int k = 0; k < CHART_RECORDS.length; k++) {
                try {
                    // getShort(null) reads a static field; a class without a public sid field ends
                    // the load with IllegalStateException.
                    if (CHART_RECORDS[k].getField("sid").getShort(null) != sid) {
                        continue;
                    }
                    // serialize yields the header plus the body, and nextRecord must read that
                    // header before the record's constructor can read the body.
                    RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(((UnknownRecord) r).serialize()));
                    in.nextRecord();
                    records.set(i, CHART_RECORDS[k].getConstructor(RecordInputStream.class).newInstance(in));
                } catch (InvocationTargetException e) {
                    // A failure inside a record constructor surfaces as a RecordFormatException
                    // carrying the cause's text.
                    throw new RecordFormatException(e.getCause().toString());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // Each unknown record is converted at most once, by the first matching class.
                break;
            }
        }
    }

    private void checkProgress(int recordsRead) {
        // Checks run only when the count is a multiple of 200, for example after 200 and 400
        // records; a 150-record file is never checked.
        if (recordsRead % PROGRESS_STEP != 0) {
            return;
        }
        if (guard != null && guard.isExhausted()) {
            // Either exception ends saveTo at once; sheets built before that point stay in the
            // list.
            throw new OutOfMemoryError();
        }
        if (callback != null && callback.isSelected()) {
            throw new EditorException();
        }
    }

    // ---- the parts

    public DrawingManager getDrawingManager() {
        // This and the next four accessors all return the same DrawingManager object, which saveTo
        // replaces on load.
        return workbook;
    }

    public DrawingManager getWorkbookModel() {
        return workbook;
    }

    public DrawingManager getInternalWorkbook() {
        return workbook;
    }

    /** Resolves the sheet names of 3D references. */
    public DrawingManager getLinkTable() {
        return workbook;
    }

    public DrawingManager getExternSheet() {
        return workbook;
    }

    // ---- sheets

    public SheetImpl createSheet() {
        // The new sheet is appended, so its index equals the sheet count before the call.
        SheetImpl sheet = new SheetImpl(this);
        sheets.add(sheet);
        return sheet;
    }

    @Override
    public TableData getSheet(int idx) {
        return (TableData) sheets.get(idx);
    }

    public SheetImpl getSheetAt(int idx) {
        return (SheetImpl) sheets.get(idx);
    }

    /** The number of sheets. */
    @Override
    public int getSheetCount() {
        return sheets.size();
    }

    /** Selects the active sheet. */
    @Override
    public void setActiveSheetIndex(int tab) {
        // The index is not checked against the sheet count; getSheet throws for an index past the
        // end.
        activeSheet = tab;
    }

    /** The active sheet's index. */
    @Override
    public int getActiveSheetIndex() {
        return activeSheet;
    }

    @Override
    public String getSheetName(int i) {
        // Names come from the globals by index, not from the SheetImpl objects.
        return workbook.getSheetName(i);
    }

    public String getSheetNameAt(int i) {
        return getSheetName(i);
    }

    @Override
    public int indexOfSheet(String value) {
        // The match ignores case and the first hit wins, with -1 when none matches; only indexes
        // below the loaded sheet count are searched.
        for (int i = 0; i < getSheetCount(); i++) {
            if (getSheetName(i).equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }

    public int getSheetIndex(String name) {
        return indexOfSheet(name);
    }

    public int getSheetIndex(SheetImpl sheet) {
        // Found through the list's indexOf, which gives -1 for a sheet that is not in this
        // workbook.
        return sheets.indexOf(sheet);
    }

    // ---- fonts, styles, colours

    @Override
    public CellFontProvider getFontAt(short i) {
        return new FontWrapper(i, workbook.getFontRecordAt(i));
    }

    /** The font names, in the order of the font table. */
    @Override
    public ArrayList getSheetsList() {
        ArrayList names = new ArrayList();
        // Indexes above 3 are read one further on: i = 3 reads font 3, i = 4 reads font 5, so font
        // 4 is never listed.
        for (int i = 0; i < workbook.getNumberOfFontRecords(); i++) {
            names.add(workbook.getFontRecordAt(i > 3 ? i + 1 : i).getFontName());
        }
        return names;
    }

    public FontWrapper createFont() {
        FontRecord font = workbook.createNewFont();
        // The index is taken from the globals' font table after the font has been added.
        return new FontWrapper((short) workbook.getFontIndex(font), font);
    }

    public CellStyleWrapper createCellStyle() {
        ExtendedFormatRecord xf = workbook.createCellXF();
        // The new format is taken to be the last one, so with 21 formats the index is 20.
        short index = (short) (workbook.getNumExFormats() - 1);
        return new CellStyleWrapper(index, xf, this);
    }

    /** The colour palette. */
    @Override
    public ShortKeyedFactory getDefinedNames() {
        // A new map over the globals' palette is built on each call.
        return new PaletteColorMap(workbook.getPalette());
    }

    // ---- the rest of the model

    @Override
    public DependencyTracker getStringTable() {
        return CellReferenceTracker.getInstance();
    }

    @Override
    public void setActiveSheetName(String name) {
        // Stored in documentPath, which nothing else in this class reads.
        documentPath = name;
    }

    @Override
    public ItemCollection getDocumentInfo() {
        return documentInfo;
    }

    @Override
    public void setDocumentProperties(ItemCollection properties) {
        documentInfo = properties;
    }

    // ---- writing

    /** Serializes records into a byte stream. */
    private static final class RecordBytes implements RecordHandler {
        /**
         * Collects the bytes of every record handed to it, in order; writeTo uses one instance per
         * sheet.
         */
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        @Override
        public void handleRecord(Record record) {
            byte[] data = record.serialize();
            out.write(data, 0, data.length);
        }
    }

    /**
     * Called twice by writeTo, once with null to measure the length and once with the real
     * offsets; the sheet offsets are only right if both passes give the same byte length.
     */
    private byte[] globalsBytes(int[] sheetOffsets) {
        RecordBytes bytes = new RecordBytes();
        int sheet = 0;
        int sstPos = -1;
        SSTRecord sst = null;
        for (Iterator it = workbook.getRecords().iterator(); it.hasNext();) {
            Record r = (Record) it.next();
            // BoundSheet records get the offsets in the order they appear, so the third gets
            // sheetOffsets[2]; any beyond the array keep their old value.
            if (r instanceof BoundSheetRecord && sheetOffsets != null && sheet < sheetOffsets.length) {
                ((BoundSheetRecord) r).setPositionOfBof(sheetOffsets[sheet++]);
            }
            if (r instanceof SSTRecord) {
                sst = (SSTRecord) r;
                // The byte offset of the SST within the globals is taken before the SST itself is
                // written.
                sstPos = bytes.out.size();
            }
            if (r instanceof ExtSSTRecord && sst != null) {
                // The ExtSST is rebuilt from the preceding SST and its offset rather than written
                // as read; without an earlier SST it is written as it is.
                r = sst.createExtSSTRecord(sstPos);
            }
            bytes.handleRecord(r);
        }
        return bytes.out.toByteArray();
    }

    /** Writes the workbook as an .xls file, keeping the file's other streams. */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Each sheet is serialized into memory first, so its length is known before the offsets
        // are worked out.
        byte[][] sheetBytes = new byte[sheets.size()][];
        for (int i = 0; i < sheets.size(); i++) {
            RecordBytes bytes = new RecordBytes();
            ((SheetImpl) sheets.get(i)).getSheetModel().visitRecords(bytes);
            sheetBytes[i] = bytes.out.toByteArray();
        }
        int[] offsets = new int[sheets.size()];
        // With globals of 1000 bytes and sheets of 300 and 500 bytes, the offsets become 1000 and
        // 1300 and pos ends at 1800.
        int globalsSize = globalsBytes(null).length;
        int pos = globalsSize;
        for (int i = 0; i < sheetBytes.length; i++) {
            offsets[i] = pos;
            pos += sheetBytes[i].length;
        }
        // pos now holds the whole stream's length, used as the initial capacity.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(pos);
        byte[] globals = globalsBytes(offsets);
        stream.write(globals, 0, globals.length);
        for (int i = 0; i < sheetBytes.length; i++) {
            stream.write(sheetBytes[i], 0, sheetBytes[i].length);
        }

        POIFSFileSystem fs = new POIFSFileSystem();
        // The stream is always named "Workbook", whatever name it was read under; copyOtherEntries
        // skips all three root names, so the old stream is not copied alongside it.
        fs.createDocument(new ByteArrayInputStream(stream.toByteArray()), "Workbook");
        if (fileSystem != null) {
            copyOtherEntries(fileSystem.getRoot(), fs.getRoot(), true);
        }
        fs.writeFilesystem(out);
    }

    /** Below the root, where the workbook's own streams stand, every entry is copied. */
    private static void copyOtherEntries(DirectoryEntry from, DirectoryEntry to, boolean root) throws IOException {
        for (Iterator it = from.getEntries(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            String name = entry.getName();
            boolean workbookStream = false;
            for (int i = 0; i < STREAM_NAMES.length; i++) {
                // Only entries at the root are matched; streams with these names in subdirectories
                // are copied.
                workbookStream |= root && STREAM_NAMES[i].equals(name);
            }
            if (entry instanceof DocumentEntry && !workbookStream) {
                // Documents are copied as streams, directories are recreated recursively, and
                // entries of any other kind are not copied.
                InputStream in = new org.apache.poi.poifs.filesystem.DocumentInputStream((DocumentEntry) entry);
                to.createDocument(name, in);
                in.close();
            } else if (entry instanceof DirectoryEntry) {
                copyOtherEntries((DirectoryEntry) entry, to.createDirectory(name), false);
            }
        }
    }
}
