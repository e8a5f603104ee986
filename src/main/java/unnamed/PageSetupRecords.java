/*
 * Holds a worksheet's page-setup records: page breaks, header, footer, centering flags, margins,
 * print setup, and the records under sids 77 and 233. The no-argument constructor fills in
 * defaults for breaks, header, footer, centering and print setup. The reader constructor instead
 * takes consecutive page-setup records from a RecordReader until it meets another sid.
 * serializeFields writes every field that is not null in a fixed order that does not depend on the
 * order the records were read in. isPageSetupRecordType accepts the same sids that readRecord
 * consumes.
 */
package unnamed;

import org.apache.poi.hssf.record.BottomMarginRecord;
import org.apache.poi.hssf.record.FooterRecord;
import org.apache.poi.hssf.record.HCenterRecord;
import org.apache.poi.hssf.record.HeaderRecord;
import org.apache.poi.hssf.record.HorizontalPageBreakRecord;
import org.apache.poi.hssf.record.LeftMarginRecord;
import org.apache.poi.hssf.record.PageBreakRecord;
import org.apache.poi.hssf.record.PrintSetupRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RightMarginRecord;
import org.apache.poi.hssf.record.TopMarginRecord;
import org.apache.poi.hssf.record.VCenterRecord;
import org.apache.poi.hssf.record.VerticalPageBreakRecord;

public final class PageSetupRecords extends SerializableRecord {

    /**
     * Row breaks come from horizontal page-break records and column breaks from vertical ones.
     */
    private PageBreakRecord rowBreaks;
    private PageBreakRecord colBreaks;
    private HeaderRecord header;
    private FooterRecord footer;
    private HCenterRecord hCenter;
    private VCenterRecord vCenter;
    /**
     * Set only from a record with sid 233; stays null otherwise and is then not written.
     */
    private Record extraRecord;
    /**
     * Set only from a record with sid 77; stays null otherwise.
     */
    private Record printerSettingsRecord;
    private LeftMarginRecord leftMargin;
    private RightMarginRecord rightMargin;
    private TopMarginRecord topMargin;
    private BottomMarginRecord bottomMargin;
    private PrintSetupRecord printSetup;

    /**
     * Margins and the records under sids 77 and 233 stay null here, so serializeFields leaves them
     * out.
     */
    public PageSetupRecords() {
        this.rowBreaks = new HorizontalPageBreakRecord();
        this.colBreaks = new VerticalPageBreakRecord();
        this.header = createDefaultHeader();
        this.footer = createDefaultFooter();
        this.hCenter = createDefaultHCenter();
        this.vCenter = createDefaultVCenter();
        this.printSetup = createDefaultPrintSetup();
    }

    /**
     * Each loop pass consumes one record, and the body is empty. The loop stops at the first sid
     * that readRecord does not handle, without calling getNext for it. Fields with no matching
     * record stay null. If the same sid appears twice, the later record replaces the earlier one.
     */
    public PageSetupRecords(final RecordReader reader) {
        while (readRecord(reader))
            ;
    }

    private static HeaderRecord createDefaultHeader() {
        HeaderRecord record = new HeaderRecord();
        // A zero length paired with null text gives an empty header.
        record.setHeaderLength((byte) 0);
        record.setHeader(null);
        return record;
    }

    private static void writeRecord(final Record record, final RecordHandler handler) {
        // Skipping nulls is what makes the optional records appear only when they were read or
        // set.
        if (record != null) {
            handler.handleRecord(record);
        }
    }

    /**
     * @param sid record type
     * @return true if this type of record is part of the page settings
     */
    public static boolean isPageSetupRecordType(final int sid) {
        // This list must stay in step with the cases in readRecord. Otherwise a record could be
        // counted as page setup here but not consumed there.
        switch (sid) {
            case HeaderRecord.sid:
            case FooterRecord.sid:
            case VerticalPageBreakRecord.sid:
            case HorizontalPageBreakRecord.sid:
            case LeftMarginRecord.sid:
            case RightMarginRecord.sid:
            case TopMarginRecord.sid:
            case BottomMarginRecord.sid:
            case 77:
            case HCenterRecord.sid:
            case VCenterRecord.sid:
            case PrintSetupRecord.sid:
            case 233:
                return true;
        }
        return false;
    }

    /**
     * Each cast assumes getNext returns the record class matching the peeked sid. A mismatch
     * throws ClassCastException.
     */
    private boolean readRecord(final RecordReader reader) {
        switch (reader.peekNextSid()) {
            case FooterRecord.sid:
                this.footer = (FooterRecord) reader.getNext();
                break;
            case HeaderRecord.sid:
                this.header = (HeaderRecord) reader.getNext();
                break;
            case 77:
                this.printerSettingsRecord = reader.getNext();
                break;
            case HorizontalPageBreakRecord.sid:
                this.rowBreaks = (PageBreakRecord) reader.getNext();
                break;
            case VerticalPageBreakRecord.sid:
                this.colBreaks = (PageBreakRecord) reader.getNext();
                break;
            case HCenterRecord.sid:
                this.hCenter = (HCenterRecord) reader.getNext();
                break;
            case VCenterRecord.sid:
                this.vCenter = (VCenterRecord) reader.getNext();
                break;
            case LeftMarginRecord.sid:
                this.leftMargin = (LeftMarginRecord) reader.getNext();
                break;
            case RightMarginRecord.sid:
                this.rightMargin = (RightMarginRecord) reader.getNext();
                break;
            case TopMarginRecord.sid:
                this.topMargin = (TopMarginRecord) reader.getNext();
                break;
            case BottomMarginRecord.sid:
                this.bottomMargin = (BottomMarginRecord) reader.getNext();
                break;
            case PrintSetupRecord.sid:
                this.printSetup = (PrintSetupRecord) reader.getNext();
                break;
            case 233:
                this.extraRecord = reader.getNext();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * @return created defaults footer record with no footer
     */
    private static FooterRecord createDefaultFooter() {
        FooterRecord footerRecord = new FooterRecord();
        footerRecord.setFooterLength((byte) 0);
        footerRecord.setFooter(null);
        return footerRecord;
    }

    /**
     * @return created default hcenter record set to <code>false</code>
     */
    private static HCenterRecord createDefaultHCenter() {
        HCenterRecord hcenter = new HCenterRecord();
        hcenter.setHCenter(false);
        return hcenter;
    }

    /**
     * @return created default vcenter record set to <code>false</code>
     */
    private static VCenterRecord createDefaultVCenter() {
        VCenterRecord vcenter = new VCenterRecord();
        vcenter.setVCenter(false);
        return vcenter;
    }

    /**
     * Paper size 1, scale 100, page start 1, fit to 1 by 1, options 2, 300 by 300 resolution,
     * half-unit header and footer margins, and 0 copies.
     */
    private static PrintSetupRecord createDefaultPrintSetup() {
        PrintSetupRecord printSetup = new PrintSetupRecord();
        printSetup.setPaperSize((short) 1);
        printSetup.setScale((short) 100);
        printSetup.setPageStart((short) 1);
        printSetup.setFitWidth((short) 1);
        printSetup.setFitHeight((short) 1);
        printSetup.setOptions((short) 2);
        printSetup.setHResolution((short) 300);
        printSetup.setVResolution((short) 300);
        printSetup.setHeaderMargin(.5D);
        printSetup.setFooterMargin(.5D);
        printSetup.setCopies((short) 0);
        return printSetup;
    }

    @Override
    public void serializeFields(final RecordHandler handler) {
        // Order: row and column breaks, header, footer, centering, the four margins, the sid 77
        // record, print setup, and then the sid 233 record.
        writeRecord(this.rowBreaks, handler);
        writeRecord(this.colBreaks, handler);
        writeRecord(this.header, handler);
        writeRecord(this.footer, handler);
        writeRecord(this.hCenter, handler);
        writeRecord(this.vCenter, handler);
        writeRecord(this.leftMargin, handler);
        writeRecord(this.rightMargin, handler);
        writeRecord(this.topMargin, handler);
        writeRecord(this.bottomMargin, handler);
        writeRecord(this.printerSettingsRecord, handler);
        writeRecord(this.printSetup, handler);
        writeRecord(this.extraRecord, handler);
    }
}
