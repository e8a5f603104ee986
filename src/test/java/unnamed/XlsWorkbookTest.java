package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading an .xls file into the sheet model, and writing it back. */
@RunWith(RobolectricTestRunner.class)
public class XlsWorkbookTest {

    static byte[] xls(HSSFWorkbook wb) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return out.toByteArray();
    }

    static Workbook read(byte[] data) throws Exception {
        Workbook book = new Workbook(ByteBuffer.wrap(data), null, null);
        book.saveTo(null);
        return book;
    }

    static String text(Workbook book, int sheet, int row, int col) {
        Cell cell = ((SheetImpl) book.getSheet(sheet)).getRow(row).getCellOrNull(col);
        return new CellFormatter().formatCell(cell);
    }

    @Test
    public void readsSheetsValuesFormatsAndMergedCells() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Data");
        HSSFRow r = s.createRow(0);
        r.createCell((short) 0).setCellValue(new HSSFRichTextString("Name"));
        r.createCell((short) 1).setCellValue(12.5);
        HSSFCellStyle pct = wb.createCellStyle();
        pct.setDataFormat(HSSFDataFormat.getBuiltinFormat("0.00%"));
        HSSFCell c = r.createCell((short) 2);
        c.setCellValue(0.25);
        c.setCellStyle(pct);
        HSSFCellStyle date = wb.createCellStyle();
        date.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy"));
        c = r.createCell((short) 3);
        c.setCellValue(39814);
        c.setCellStyle(date);
        s.createRow(1).createCell((short) 0).setCellFormula("B1*2");
        s.addMergedRegion(new Region(3, (short) 0, 3, (short) 2));
        wb.createSheet("Second").createRow(0).createCell((short) 0).setCellValue(new HSSFRichTextString("x"));

        Workbook book = read(xls(wb));

        assertEquals(2, book.getSheetCount());
        assertEquals("Second", book.getSheetName(1));
        assertEquals("Name|12.5|25.00%|1/1/09", text(book, 0, 0, 0) + "|" + text(book, 0, 0, 1) + "|"
                + text(book, 0, 0, 2) + "|" + text(book, 0, 0, 3));
        assertEquals("B1*2", ((SheetImpl) book.getSheet(0)).getRow(1).getCellOrNull(0).getFormula());
        assertEquals("[A4:C4]", book.getSheet(0).getMergedRegions().toString());
        assertEquals("x", text(book, 1, 0, 0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.writeTo(out);
        HSSFWorkbook back = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("B1*2", back.getSheetAt(0).getRow(1).getCell((short) 0).getCellFormula());
        assertEquals("Second", back.getSheetName(1));
    }

    @Test
    public void cellsPastRow32768SurviveTheSave() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Data");
        s.createRow(0).createCell((short) 0).setCellValue(1);
        s.createRow(40000).createCell((short) 0).setCellValue(2);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        read(xls(wb)).writeTo(out);
        HSSFSheet back = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
        assertEquals(1, back.getRow(0).getCell((short) 0).getNumericCellValue(), 0);
        assertEquals(2, back.getRow(40000).getCell((short) 0).getNumericCellValue(), 0);
    }

    @Test
    public void keepsTheStreamsOfAnEmbeddedObjectStorage() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet("Data");
        POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(xls(wb)));
        fs.getRoot().createDirectory("MBD0001").createDocument("Ole", new ByteArrayInputStream(new byte[] {1, 2, 3}));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        fs.writeFilesystem(data);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        read(data.toByteArray()).writeTo(out);
        DirectoryEntry embedded = (DirectoryEntry) new POIFSFileSystem(new ByteArrayInputStream(out.toByteArray())).getRoot().getEntry("MBD0001");
        assertEquals(3, ((DocumentEntry) embedded.getEntry("Ole")).getSize());
    }
}
