package com.qo.android.quickword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndian;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.ProgramStart;
import unnamed.ConversionContext;
import unnamed.CountingByteStream;
import unnamed.DataBlock;
import unnamed.DocumentStyles;
import unnamed.ListTable;
import unnamed.PropertyBlock;
import unnamed.PropertyRun;
import unnamed.SectionModel;

/** The .doc writer: a document saved from the blank template reopens with its text, runs, cells and lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocWriterTest
{
    private static Quickword open(File file)
    {
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(file)).follow(3000);
        assertEquals(Quickword.class, host.top().getClass());
        return (Quickword) host.top();
    }

    private static String paragraph(Quickword word, int index)
    {
        return word.getPageControl().getDrawArray().loadElement(index).getSubdocument().toString().trim();
    }

    @Test
    public void savedDocReopensWithItsText() throws Exception
    {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "source.doc");
        new DocFixture().add("First paragraph\r").add("Bold", 0x0835, 1).add(" and plain\r").cell("A", "1").cell("B")
                .rowEnd(0, 4320, 8640).write(source);

        File saved = open(source).resolveSaveFile(new File(dir, "saved.doc"));

        Quickword reopened = open(saved);
        assertEquals("First paragraph", paragraph(reopened, 0));
        assertEquals("Bold and plain", paragraph(reopened, 1));
        SectionModel text = new ConversionContext(new FileInputStream(saved)).getTextStream();
        // cells end with a cell mark, the row with a mark of its own
        assertTrue(text.getText().startsWith("First paragraph\rBold and plain\rA\r1\u0007B\u0007\u0007"));
        StringBuilder bold = new StringBuilder();
        for (int i = 0; i < text.getRunCount(); i++)
        {
            PropertyRun run = text.getRun(i);
            if (run.getParagraphProps().isBold())
                bold.append(run.getText());
        }
        assertEquals("Bold", bold.toString());
    }

    @Test
    public void savedSpaceBeforeLeavesSideBySideAlone() throws Exception
    {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "spaced.doc");
        // sprmPDyaBefore (0xA413), 12 points
        new DocFixture().add("Spaced\r").par(new byte[] { 0x13, (byte) 0xA4, (byte) 0xF0, 0 }).add("Plain\r").write(source);

        File saved = open(source).resolveSaveFile(new File(dir, "spaced-saved.doc"));

        SectionModel text = new ConversionContext(new FileInputStream(saved)).getTextStream();
        assertEquals(240, text.getParagraph(0).getRecord().getSpaceBefore());
        assertEquals(0, text.getParagraph(0).getRecord().getSideBySide());
    }

    private static byte[] stream(POIFSFileSystem fs, String name) throws Exception
    {
        DocumentInputStream in = fs.createDocumentInputStream(name);
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        return bytes;
    }

    @Test
    public void savedListKeepsItsLevels() throws Exception
    {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "list.doc");
        new DocFixture().bullet("\u2022", "Item").add("After\r").write(source);
        // The list's id (LSTF and LFO) becomes 77, so the writer must rebuild the list from the model.
        POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(source));
        byte[] main = stream(fs, "WordDocument");
        byte[] table = stream(fs, "1Table");
        LittleEndian.putInt(table, LittleEndian.getInt(main, 0x9A + 73 * 8) + 2, 77);
        LittleEndian.putInt(table, LittleEndian.getInt(main, 0x9A + 74 * 8) + 4, 77);
        fs = new POIFSFileSystem();
        fs.createDocument(new ByteArrayInputStream(main), "WordDocument");
        fs.createDocument(new ByteArrayInputStream(table), "1Table");
        try (FileOutputStream out = new FileOutputStream(source))
        {
            fs.writeFilesystem(out);
        }

        File saved = open(source).resolveSaveFile(new File(dir, "list-saved.doc"));

        ConversionContext back = new ConversionContext(new FileInputStream(saved));
        DocumentStyles item = back.getTextStream().getParagraph(0);
        ListTable lists = back.getListTable();
        assertEquals("\u2022", lists.getListLevel(lists.getOverride(item.getListFormatIndex()).getId(),
                item.getListLevel()).getNumberText());
        assertEquals(23, lists.getListLevel(lists.getOverride(item.getListFormatIndex()).getId(), 0).getNumberFormat());
        assertEquals(0, back.getTextStream().getParagraph(1).getListFormatIndex());
    }

    @Test
    public void savedDocxKeepsItsPageMargins() throws Exception
    {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "margins.docx");
        new DocxFixture().body("<w:p><w:r><w:t>Text</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/>"
                + "<w:pgMar w:top=\"1000\" w:right=\"1100\" w:bottom=\"1200\" w:left=\"1300\" w:header=\"700\""
                + " w:footer=\"600\" w:gutter=\"0\"/></w:sectPr>").write(source);

        File saved = open(source).resolveSaveFile(new File(dir, "margins-saved.docx"));

        String document;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(saved))
        {
            document = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
        }
        assertTrue(document, document.contains("<w:pgMar w:bottom=\"1200\" w:top=\"1000\" w:right=\"1100\" w:left=\"1300\""
                + " w:header=\"700\" w:footer=\"600\" w:gutter=\"0\"/>"));
    }

    @Test
    public void savedDocxWritesFontSizeInWholeHalfPoints() throws Exception
    {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "size.docx");
        new DocxFixture().body("<w:p><w:r><w:rPr><w:sz w:val=\"28\"/></w:rPr><w:t>Text</w:t></w:r></w:p>").write(source);

        File saved = open(source).resolveSaveFile(new File(dir, "size-saved.docx"));

        String document;
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(saved))
        {
            document = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
        }
        assertTrue(document, document.contains("<w:sz w:val=\"28\"/>"));
    }

    @Test
    public void writtenListOverridesReadBack() throws Exception
    {
        ListTable lists = new ListTable();
        DataBlock first = new DataBlock(5);
        lists.addList(new PropertyBlock(5, true, true), new DataBlock(4));
        first.getOrAddBlock(0, true).getExtension().setNumberText("\u2022");
        lists.addList(new PropertyBlock(5, true, true), first);
        lists.addList(new PropertyBlock(6, true, true), new DataBlock(6));
        CountingByteStream out = new CountingByteStream();
        lists.writeLists(out);
        int lfo = out.getCount();
        lists.writeOverrides(out);

        ListTable back = new ListTable(out.toByteArray(), 0, lfo);
        assertEquals("\u2022", back.getOverride(2).findBlock(0).getExtension().getNumberText());
        assertEquals(6, back.getOverride(3).getId());
    }
}
