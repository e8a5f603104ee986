/*
 * Builds the binary parts of a Word document by hand in the out buffer and checks how they are
 * read. The first test writes a style sheet and reads it with StyleSheet, checking inheritance
 * from base styles and toggled bold. The second writes a table stream and a WordDocument stream,
 * packs them with POIFS and reads the result through ConversionContext. shorts, bytes and style
 * all append to out, so the order of calls sets the layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndian;
import org.junit.Test;

/**
 * The rules a .doc is read by: the style sheet (STSH layout, base styles, sprms, toggles) and the
 * file read over POIFS (FIB, fonts, text pieces, character and paragraph runs).
 */
public class BinaryStyleSheetTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Each value goes out low byte first, and bits above 16 are dropped; 0x1234 becomes 0x34,
     * 0x12.
     */
    private void shorts(int... values) {
        for (int v : values) {
            out.write(v & 0xFF);
            out.write((v >> 8) & 0xFF);
        }
    }

    private void bytes(int... values) {
        for (int v : values) {
            // ByteArrayOutputStream.write keeps only the low 8 bits of each value.
            out.write(v);
        }
    }

    /** One STD: base part, name, then UPXs given as (length, bytes...) with even padding. */
    private void style(int sgc, int base, String name, int[]... upxs) {
        ByteArrayOutputStream all = out;
        int start = all.size();
        shorts(0); // cbStd, patched below
        // The second short packs sgc into the low four bits and base above them. For Normal that
        // is 1 | 0xFFF << 4 = 0xFFF1, and for a style on base 0 it is just sgc. The third short is
        // the UPX count.
        shorts(0, sgc | (base << 4), upxs.length, 0, 0);
        shorts(name.length());
        for (char c : name.toCharArray()) {
            shorts(c);
        }
        shorts(0);
        for (int[] upx : upxs) {
            shorts(upx.length);
            bytes(upx);
            // An odd-length UPX gets one pad byte, so the next UPX starts at an even offset.
            if (upx.length % 2 != 0) {
                bytes(0);
            }
        }
        byte[] b = all.toByteArray();
        // cb counts everything after the placeholder. For "Strong" with one 3-byte UPX it is 10 +
        // 2 + 12 + 2 + (2 + 3 + 1) = 32.
        int cb = b.length - start - 2;
        // all and out are the same stream, so b holds the only copy. The stream is rebuilt as the
        // bytes before this STD, then cb, then the rest without the placeholder.
        out.reset();
        out.write(b, 0, start);
        shorts(cb);
        out.write(b, start + 2, cb);
    }

    @Test
    public void readsStylesWithTheirBaseStylesAndToggles() {
        bytes(0xAA); // the STSH starts at offset 1
        // 18 equals the byte length of the nine shorts after it, and 3 matches the number of
        // styles written below.
        shorts(18, 3, 10, 1, 0, 0, 0, 7, 8, 9);
        // Normal: paragraph style, centred (sprmPJc), bold (sprmCFBold) at 12 pt (sprmCHps 24).
        style(1, 0xFFF, "Normal", new int[] {0, 0, 0x03, 0x24, 1}, new int[] {0x35, 0x08, 1, 0x43, 0x4A, 24, 0});
        // Strong: character style on Normal, italic.
        style(2, 0, "Strong", new int[] {0x36, 0x08, 1});
        // Plain: character style on Normal whose bold is 0x81, the inverse of the base's.
        style(2, 0, "Plain", new int[] {0x35, 0x08, 0x81});
        StyleSheet sheet = new StyleSheet(out.toByteArray(), 1);

        assertEquals(3, sheet.size());
        // values[1] is expected to be 8, the middle one of the trailing 7, 8, 9.
        assertEquals(8, sheet.values[1]);
        assertEquals("Strong", sheet.get(1).getText());
        assertEquals(0, sheet.get(1).getStyleId());
        assertEquals(1, sheet.getParagraphProperties(0).getJustification());
        assertNull(sheet.getParagraphProperties(1));

        CharacterProperties strong = sheet.getCharacterProperties(1);
        // Bold and the size 24 come from Normal through base 0; italic comes from Strong's own
        // UPX.
        assertTrue(strong.isBold());
        assertTrue(strong.isItalic());
        assertEquals(24, strong.getFontSize());
        assertEquals(1, strong.getStyleIndex());
        // Plain's 0x81 inverts the bold it inherits, so Plain ends up not bold.
        assertFalse(sheet.getCharacterProperties(2).isBold());
        assertFalse(sheet.getCharacterProperties(0).isItalic());
    }

    @Test
    public void readsTheFileOverPoifs() throws Exception {
        shorts(18, 1, 10, 1, 0, 0, 0, 0, 0, 0);
        style(1, 0xFFF, "Normal", new int[] {0, 0}, new int[] {0x43, 0x4A, 24, 0});
        // Each fc variable marks where its part starts in the table stream, for the fcLcb rows
        // below.
        int fcFonts = out.size();
        shorts(1, 0);
        bytes(51, 0);
        out.write(new byte[38], 0, 38);
        for (char c : "Arial\0".toCharArray()) {
            shorts(c);
        }
        int fcClx = out.size();
        bytes(2);
        byte[] clx = new byte[20];
        LittleEndian.putInt(clx, 0, 16);
        LittleEndian.putInt(clx, 8, 3);
        LittleEndian.putInt(clx, 14, 1024 * 2 | 0x40000000);
        out.write(clx, 0, 20);
        int fcChpx = out.size();
        byte[] bte = new byte[12];
        // Each 12-byte bin table holds one run, 1024 to 1027, and a page number: 3 for character
        // runs and, after the rewrite below, 4 for paragraph runs. Pages are 512 bytes, so 3 × 512
        // = 1536 and 4 × 512 = 2048.
        LittleEndian.putInt(bte, 0, 1024);
        LittleEndian.putInt(bte, 4, 1027);
        LittleEndian.putInt(bte, 8, 3);
        out.write(bte, 0, 12);
        int fcPapx = out.size();
        LittleEndian.putInt(bte, 8, 4);
        out.write(bte, 0, 12);
        int fcSed = out.size();
        byte[] sed = new byte[20];
        LittleEndian.putInt(sed, 4, 3);
        LittleEndian.putInt(sed, 10, -1); // a section without properties
        out.write(sed, 0, 20);
        byte[] table = out.toByteArray();

        // 2560 bytes is five 512-byte pages, the last of which, page 4, starts at 2048.
        byte[] main = new byte[2560];
        LittleEndian.putShort(main, 0, (short) 0xA5EC);
        LittleEndian.putShort(main, 2, (short) 0xC1);
        LittleEndian.putShort(main, 6, (short) 0x0407);
        LittleEndian.putShort(main, 10, (short) 0x0200); // the table stream is 1Table
        // 1024 and 1027 bound the three text bytes "Hi\r" placed at 1024 to 1026.
        LittleEndian.putInt(main, 24, 1024);
        LittleEndian.putInt(main, 28, 1027);
        LittleEndian.putShort(main, 32, (short) 14);
        LittleEndian.putShort(main, 62, (short) 22);
        LittleEndian.putInt(main, 76, 3); // ccpText
        LittleEndian.putShort(main, 152, (short) 93);
        // Each row is (index, offset, length). The offset goes at 154 + 8 × index and the length
        // four bytes later, so index 12 writes fcChpx at 250 and 12 at 254. Row 33's length, 21,
        // covers the byte from bytes(2) plus the 20 clx bytes.
        int[][] fcLcb = {{1, 0, fcFonts}, {12, fcChpx, 12}, {13, fcPapx, 12}, {15, fcFonts, fcClx - fcFonts},
            {33, fcClx, 21}, {6, fcSed, 20}};
        for (int[] f : fcLcb) {
            LittleEndian.putInt(main, 154 + 8 * f[0], f[1]);
            LittleEndian.putInt(main, 158 + 8 * f[0], f[2]);
        }
        main[1024] = 'H';
        main[1025] = 'i';
        main[1026] = '\r';
        // Character run page 3: one run, bold (sprmCFBold), its CHPX at word 250.
        LittleEndian.putInt(main, 1536, 1024);
        LittleEndian.putInt(main, 1540, 1027);
        // The word offset is doubled to a byte offset: 250 × 2 = 500. The CHPX's length, 3, and
        // the bold sprm with operand 1 follow there.
        main[1544] = (byte) 250;
        main[1536 + 500] = 3;
        main[1536 + 501] = 0x35;
        main[1536 + 502] = 0x08;
        main[1536 + 503] = 1;
        // The page's last byte, 1, matches its single run.
        main[1536 + 511] = 1;
        // Paragraph run page 4: one run of style 0, centred (sprmPJc), its PAPX at word 240.
        LittleEndian.putInt(main, 2048, 1024);
        LittleEndian.putInt(main, 2052, 1027);
        // 240 × 2 = 480 puts the PAPX length at 480 and the sprm bytes at 483 to 485; bytes 481
        // and 482 stay zero.
        main[2056] = (byte) 240;
        main[2048 + 480] = 3;
        main[2048 + 483] = 0x03;
        main[2048 + 484] = 0x24;
        main[2048 + 485] = 1;
        main[2048 + 511] = 1;

        POIFSFileSystem fs = new POIFSFileSystem();
        fs.createDocument(new ByteArrayInputStream(main), "WordDocument");
        fs.createDocument(new ByteArrayInputStream(table), "1Table");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        fs.writeFilesystem(file);
        // ConversionContext reads the whole compound file from a stream, so the filesystem is
        // serialized first.
        ConversionContext doc = new ConversionContext(new ByteArrayInputStream(file.toByteArray()));

        assertEquals(0x0407, doc.getFileInformation().getLid());
        assertEquals(0, doc.getFontIndex("Arial"));
        assertEquals(-1, doc.getFontIndex("Courier"));
        assertEquals("Hi\r", ((Piece) doc.getTextPieces().getPieces().get(0)).getText());
        CharacterPropertyEntry run = (CharacterPropertyEntry) doc.getCharacterRuns().getItems().get(0);
        assertEquals(3, run.getEnd());
        // Bold comes from the run's CHPX, and the size 24 from style 0, Normal.
        CharacterProperties chp = run.getCharacterProperties(doc.getStyleSheet(), (short) 0);
        assertTrue(chp.isBold());
        assertEquals(24, chp.getFontSize());
        // Paragraph runs are reached through getSectionTable().getFormulas(), and sections through
        // getPieceTable().getEntries().
        ParagraphPropertyEntry paragraph = (ParagraphPropertyEntry) doc.getSectionTable().getFormulas().get(0);
        assertEquals(1, paragraph.buildRecord(doc.getStyleSheet(), false).getJustification());
        EmbeddedObject section = (EmbeddedObject) doc.getPieceTable().getEntries().get(0);
        assertEquals(3, section.getEnd());
        // -1 is the value written at byte 10 of the section entry.
        assertEquals(-1, section.getOwner().getOffset());
        // A font index set on the first default style is expected to show in the style sheet's
        // character properties for style 0.
        doc.getDefaultStyles().get(0).setFontIndex(0);
        assertEquals(0, doc.getStyleSheet().getCharacterProperties(0).getAsciiFontIndex());
    }
}
