/*
 * Keeps the workbook-global records of an .xls file in one list and fills lookup fields while the
 * file is read: processRecord is called once per record with that record's position k, counting
 * fonts, cell formats, names and SUPBOOKs and passing k to the list's offset setters. Fonts and
 * cell formats are found later by counting back from offsets D and E, so each is treated as one
 * run of records that ends at that offset. Methods that add fonts, cell formats, number formats,
 * SUPBOOK, EXTERNSHEET or SST records insert into globalRecords and then update the counts and
 * offsets they rely on. The drawing group is looked up on first request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherDggRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hssf.model.DrawingManager2;
import org.apache.poi.hssf.record.BackupRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.CountryRecord;
import org.apache.poi.hssf.record.DateWindow1904Record;
import org.apache.poi.hssf.record.DrawingGroupRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.ExternSheetRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.record.NameRecord;
import org.apache.poi.hssf.record.PaletteRecord;
import org.apache.poi.hssf.record.ProtectRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.SupBookRecord;
import org.apache.poi.hssf.record.TabIdRecord;
import org.apache.poi.hssf.record.UnicodeString;
import org.apache.poi.hssf.record.WindowOneRecord;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;

/**
 * The workbook globals of an .xls file: its record list, shared strings, sheet names, fonts,
 * cell formats, number formats, palette, names and drawing group. Positions in globalRecords:
 * A protect, B bound sheet, C tab id, D font, E extended format, F backup, G name, H supbook,
 * lastRef extern sheet, I palette.
 */
public class DrawingManager {

    /**
     * Holds every globals record in file order together with the offsets that processRecord sets;
     * all positional lookups and inserts below go through it.
     */
    public WorkbookRecordList globalRecords = new WorkbookRecordList();
    /**
     * Set from the file's WINDOW1 record and null when there is none; createWindowOneRecord does
     * not assign it.
     */
    public WindowOneRecord windowOne;

    private SSTRecord sst;
    private final ArrayList boundSheets = new ArrayList();
    private final ArrayList formats = new ArrayList();
    private final ArrayList names = new ArrayList();
    private ExternSheetRecord externSheet;
    /**
     * Counts the SUPBOOK records; internalSupBook is the zero-based index among them of the one
     * for this workbook's own sheets, or -1 while there is none.
     */
    private int supBookCount;
    private int internalSupBook = -1;
    private int numXfs;
    private int numFonts;
    /**
     * Stays -1 until a FORMAT record is read; getFormatIndex uses it to choose the next custom
     * index code.
     */
    private int maxFormatId = -1;
    private boolean uses1904;
    private DrawingManager2 drawingGroupManager;
    private DrawingManager2 chartDrawingGroupManager;
    /**
     * Null until findDrawingGroup reads a drawing group record that has a container.
     */
    private List blips;

    /**
     * Files one globals record. Returns -1, which keeps the record in the list; every record is
     * kept so that the list writes back as it was read.
     */
    public static int processRecord(Record rec, DrawingManager wb, int k) {
        // k is passed to the offset setters, so it must be the record's index in globalRecords.
        WorkbookRecordList list = wb.globalRecords;
        switch (rec.getSid()) {
            case BoundSheetRecord.sid:
                wb.boundSheets.add(rec);
                list.setOffsetB(k);
                break;
            case SSTRecord.sid:
                wb.sst = (SSTRecord) rec;
                break;
            case FontRecord.sid:
                list.setOffsetD(k);
                wb.numFonts++;
                break;
            case ExtendedFormatRecord.sid:
                list.setOffsetE(k);
                wb.numXfs++;
                break;
            case TabIdRecord.sid:
                list.setOffsetC(k);
                break;
            case ProtectRecord.sid:
                list.setOffsetA(k);
                break;
            case BackupRecord.sid:
                list.setOffsetF(k);
                break;
            case NameRecord.sid:
                wb.names.add(rec);
                list.setOffsetG(k);
                break;
            case SupBookRecord.sid:
                if (((SupBookRecord) rec).isInternalReferences()) {
                    // The count before the increment is this record's index; for example, an
                    // internal SUPBOOK that is the third one gives internalSupBook = 2.
                    wb.internalSupBook = wb.supBookCount;
                }
                wb.supBookCount++;
                list.setOffsetH(k);
                break;
            case ExternSheetRecord.sid:
                wb.externSheet = (ExternSheetRecord) rec;
                list.setLastRef(k);
                break;
            case FormatRecord.sid:
                FormatRecord fr = (FormatRecord) rec;
                wb.formats.add(fr);
                // Keeps the highest index code seen among FORMAT records.
                wb.maxFormatId = Math.max(wb.maxFormatId, fr.getIndexCode());
                break;
            case DateWindow1904Record.sid:
                // A windowing value of 1 selects 1904 dates; any other value leaves the 1900
                // system.
                wb.uses1904 = ((DateWindow1904Record) rec).getWindowing() == 1;
                break;
            case PaletteRecord.sid:
                list.setOffsetI(k);
                break;
            case WindowOneRecord.sid:
                wb.windowOne = (WindowOneRecord) rec;
                break;
            default:
                break;
        }
        return -1;
    }

    public List getRecords() {
        return globalRecords.getRecords();
    }

    public Record createWindowOneRecord() {
        // The returned record holds fixed defaults and is neither added to globalRecords nor
        // stored in windowOne.
        WindowOneRecord retval = new WindowOneRecord();
        retval.setHorizontalHold((short) 0x168);
        retval.setVerticalHold((short) 0x10e);
        retval.setWidth((short) 0x3a5c);
        retval.setHeight((short) 0x23be);
        retval.setOptions((short) 0x38);
        retval.setActiveSheetIndex(0);
        retval.setFirstVisibleTab(0);
        retval.setNumSelectedTabs((short) 1);
        retval.setTabWidthRatio((short) 0x258);
        return retval;
    }

    public int getNumSheets() {
        return boundSheets.size();
    }

    public String getSheetName(int sheetIndex) {
        return ((BoundSheetRecord) boundSheets.get(sheetIndex)).getSheetname();
    }

    /** The name of the first sheet an EXTERNSHEET entry refers to. */
    public String getExternSheetName(int externSheetIndex) {
        // Without an EXTERNSHEET the index is used directly as a sheet index.
        if (externSheet == null) {
            return getSheetName(externSheetIndex);
        }
        int sheet = externSheet.getFirstSheetIndexFromRefIndex(externSheetIndex);
        // A first sheet outside 0..getNumSheets()-1 gives an empty name instead of an exception.
        return sheet >= 0 && sheet < getNumSheets() ? getSheetName(sheet) : "";
    }

    public int getSheetIndexFromExternSheetIndex(int externSheetIndex) {
        return externSheet == null ? externSheetIndex
                : externSheet.getFirstSheetIndexFromRefIndex(externSheetIndex);
    }

    /**
     * The EXTERNSHEET entry for one of this workbook's sheets; the entry, and the records that hold
     * it, are added when missing.
     */
    public int checkExternSheet(int sheetIndex) {
        // A new internal SUPBOOK is added when either the EXTERNSHEET or the internal SUPBOOK is
        // missing; when an EXTERNSHEET exists, inserting at its position lastRef puts the SUPBOOK
        // just before it.
        if (externSheet == null || internalSupBook < 0) {
            // After the last SUPBOOK's block (its EXTERNNAME, XCT and CRN records), just before EXTERNSHEET.
            int pos = externSheet != null ? globalRecords.getLastRef()
                    : (supBookCount > 0 ? globalRecords.getOffsetH() : globalRecords.getOffsetB()) + 1;
            List recs = getRecords();
            // COUNTRY records at the insert position are stepped over, so the new SUPBOOK goes
            // after them.
            while (pos < recs.size() && ((Record) recs.get(pos)).getSid() == CountryRecord.sid) {
                pos++;
            }
            globalRecords.insertRecord(pos, SupBookRecord.createInternalReferences((short) getNumSheets()));
            // The new SUPBOOK takes the next index; for example, with two external SUPBOOKs it
            // becomes index 2 and the count becomes 3.
            internalSupBook = supBookCount++;
            if (externSheet == null) {
                externSheet = new ExternSheetRecord();
                globalRecords.insertRecord(pos + 1, externSheet);
            }
        }
        // An existing reference for this sheet is reused; otherwise a new one is added whose first
        // and last sheet are both sheetIndex.
        int i = externSheet.getRefIxForSheet(internalSupBook, sheetIndex);
        if (i >= 0) {
            return i;
        }
        return externSheet.addRef(internalSupBook, sheetIndex, sheetIndex);
    }

    public int getNumNames() {
        return names.size();
    }

    public NameRecord getNameRecord(int index) {
        return (NameRecord) names.get(index);
    }

    public boolean uses1904Dates() {
        return uses1904;
    }

    // ---- fonts

    public int getNumberOfFontRecords() {
        return numFonts;
    }

    /** Font index 4 does not exist in the file, so indexes above it are one lower in the list. */
    public FontRecord getFontRecordAt(int idx) {
        int index = idx;
        // Example: idx 6 becomes list index 5. With numFonts = 5, idx 5 maps to 4 and passes the
        // check, while idx 6 maps to 5 and throws.
        if (index > 4) {
            index -= 1;
        }
        if (index > numFonts - 1) {
            throw new ArrayIndexOutOfBoundsException(
                    "There are only " + numFonts + " font records, you asked for " + idx);
        }
        // Example: offset D = 20 and numFonts = 5 put the fonts at positions 16..20, so index 0
        // reads record 16.
        return (FontRecord) globalRecords.getRecord(globalRecords.getOffsetD() - (numFonts - 1) + index);
    }

    public int getFontIndex(FontRecord font) {
        for (int i = 0; i < numFonts; i++) {
            FontRecord thisFont = (FontRecord) globalRecords.getRecord(globalRecords.getOffsetD() - (numFonts - 1) + i);
            // Matches by identity, not equality; list positions 4 and above are reported one
            // higher, so position 4 returns 5.
            if (thisFont == font) {
                return i > 3 ? i + 1 : i;
            }
        }
        throw new IllegalArgumentException("Could not find that font!");
    }

    public FontRecord createNewFont() {
        FontRecord rec = new FontRecord();
        rec.setFontHeight((short) 0xc8);
        rec.setColorPaletteIndex((short) 0x7fff);
        rec.setBoldWeight((short) 0x190);
        rec.setFontNameLength((byte) 5);
        rec.setFontName("Arial");
        // Inserted right after the current last font, and offset D then moves onto it, so counting
        // back from D with the larger numFonts still covers every font.
        globalRecords.insertRecord(globalRecords.getOffsetD() + 1, rec);
        globalRecords.setOffsetD(globalRecords.getOffsetD() + 1);
        numFonts++;
        return rec;
    }

    // ---- cell formats

    public int getNumExFormats() {
        return numXfs;
    }

    public ExtendedFormatRecord getExtendedFormat(int index) {
        // Counts back the same way as the font lookup, with no gap at index 4 and no bounds check.
        int xfptr = globalRecords.getOffsetE() - (numXfs - 1) + index;
        return (ExtendedFormatRecord) globalRecords.getRecord(xfptr);
    }

    /** Adds a cell format that copies the default one (index 0) and returns it. */
    public ExtendedFormatRecord createCellXF() {
        ExtendedFormatRecord xf = new ExtendedFormatRecord();
        // Starts from the style of cell format 0, then sets the indent options and parent index to
        // 0.
        xf.cloneStyleFrom(getExtendedFormat(0));
        xf.setIndentionOptions((short) 0);
        xf.setParentIndex((short) 0);
        // Inserted after the last cell format, and offset E and numXfs are updated together, as
        // with fonts.
        globalRecords.insertRecord(globalRecords.getOffsetE() + 1, xf);
        globalRecords.setOffsetE(globalRecords.getOffsetE() + 1);
        numXfs++;
        return xf;
    }

    // ---- number formats

    public String getFormatString(short index) {
        // Only FORMAT records from the file or added here are searched; any other index gives
        // null.
        for (Iterator i = formats.iterator(); i.hasNext();) {
            FormatRecord r = (FormatRecord) i.next();
            if (r.getIndexCode() == index) {
                return r.getFormatString();
            }
        }
        return null;
    }

    /** The index of a number format: a built-in one, one in the file, or a new one. */
    public int lookupFormatIndex(String format) {
        // "TEXT", in any letter case, is looked up as "@".
        String fmt = "TEXT".equalsIgnoreCase(format) ? "@" : format;
        short builtin = HSSFDataFormat.getBuiltinFormat(fmt);
        // getBuiltinFormat returns -1 when the string is not a built-in format.
        if (builtin != -1) {
            return builtin;
        }
        return getFormatIndex(fmt);
    }

    /** The index of a custom number format, added to the file when it is not there yet. */
    public int getFormatIndex(String format) {
        for (Iterator i = formats.iterator(); i.hasNext();) {
            FormatRecord r = (FormatRecord) i.next();
            if (r.getFormatString().equals(format)) {
                return r.getIndexCode();
            }
        }
        // Custom index codes start at 0xa4 and go up from the highest seen; for example, a highest
        // of 0xa7 gives 0xa8, while a highest of 0x20 gives 0xa4.
        maxFormatId = maxFormatId >= 0xa4 ? maxFormatId + 1 : 0xa4;
        FormatRecord rec = new FormatRecord();
        rec.setIndexCode((short) maxFormatId);
        rec.setFormatStringLength((byte) format.length());
        rec.setFormatString(format);
        int pos = 0;
        List recs = getRecords();
        // The new FORMAT record goes just before the first cell format record, or at the end of
        // the list when there is none.
        while (pos < recs.size() && ((Record) recs.get(pos)).getSid() != ExtendedFormatRecord.sid) {
            pos++;
        }
        globalRecords.insertRecord(pos, rec);
        formats.add(rec);
        return maxFormatId;
    }

    public PaletteRecord getPalette() {
        int pos = globalRecords.getOffsetI();
        if (pos > 0 && pos < globalRecords.size()) {
            Record r = globalRecords.getRecord(pos);
            if (r instanceof PaletteRecord) {
                return (PaletteRecord) r;
            }
        }
        return new PaletteRecord();
    }

    // ---- shared strings

    public int addSharedString(UnicodeString string) {
        if (sst == null) {
            sst = new SSTRecord();
            // The new SST goes before the last record in the list, or at position 0 when the list
            // is empty.
            int pos = globalRecords.size() - 1;
            globalRecords.insertRecord(pos < 0 ? 0 : pos, sst);
        }
        return sst.addString(string);
    }

    public UnicodeString getSharedString(int index) {
        // Needs an SST, either read from the file or created by addSharedString.
        return sst.getString(index);
    }

    // ---- drawings

    /** Finds the drawing group and its pictures; the group manager stays null when there is none. */
    public void findDrawingGroup() {
        // Once a manager exists, later calls return at once; when none was found, each call scans
        // the records again.
        if (drawingGroupManager != null) {
            return;
        }
        for (Iterator rit = getRecords().iterator(); rit.hasNext();) {
            Record r = (Record) rit.next();
            if (r instanceof DrawingGroupRecord) {
                DrawingGroupRecord dg = (DrawingGroupRecord) r;
                // The escher data is decoded here, before the container is requested.
                dg.processChildRecords();
                EscherContainerRecord cr = dg.getEscherContainer();
                // A group record without a container is skipped and the search goes on.
                if (cr == null) {
                    continue;
                }
                EscherDggRecord dgg = null;
                // A new list is started for each group record that has a container.
                blips = new ArrayList();
                for (Iterator it = cr.getChildRecords().iterator(); it.hasNext();) {
                    EscherRecord er = (EscherRecord) it.next();
                    if (er instanceof EscherDggRecord) {
                        dgg = (EscherDggRecord) er;
                    } else if (er.getRecordId() == EscherContainerRecord.BSTORE_CONTAINER) {
                        for (Iterator bi = er.getChildRecords().iterator(); bi.hasNext();) {
                            Object b = bi.next();
                            if (b instanceof EscherBSERecord) {
                                blips.add(new PictureBlip(((EscherBSERecord) b).getBlipRecord()));
                            }
                        }
                    }
                }
                if (dgg != null) {
                    drawingGroupManager = new DrawingManager2(dgg);
                }
                // The search ends at the first group record with a container, even when it has no
                // DGG record and the manager stays null.
                return;
            }
        }
    }

    /** Charts share the drawing group of the pictures. */
    public void findChartDrawingGroup() {
        findDrawingGroup();
        // Both getters then return the same manager object, which may be null.
        chartDrawingGroupManager = drawingGroupManager;
    }

    public DrawingManager2 getDrawingGroupManager() {
        return drawingGroupManager;
    }

    public DrawingManager2 getChartDrawingGroupManager() {
        return chartDrawingGroupManager;
    }

    /** The pictures of the drawing group, empty when there are none. */
    public List getBlips() {
        findDrawingGroup();
        // When there are no pictures, a new empty list is returned each time and is not stored.
        return blips == null ? new ArrayList() : blips;
    }
}
