package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The rules a .doc's style sheet is read by: STSH layout, base styles, sprms and toggles. */
public class BinaryStyleSheetTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void shorts(int... values) {
        for (int v : values) {
            out.write(v & 0xFF);
            out.write((v >> 8) & 0xFF);
        }
    }

    private void bytes(int... values) {
        for (int v : values) {
            out.write(v);
        }
    }

    /** One STD: base part, name, then UPXs given as (length, bytes...) with even padding. */
    private void style(int sgc, int base, String name, int[]... upxs) {
        ByteArrayOutputStream all = out;
        int start = all.size();
        shorts(0); // cbStd, patched below
        shorts(0, sgc | (base << 4), upxs.length, 0, 0);
        shorts(name.length());
        for (char c : name.toCharArray()) {
            shorts(c);
        }
        shorts(0);
        for (int[] upx : upxs) {
            shorts(upx.length);
            bytes(upx);
            if (upx.length % 2 != 0) {
                bytes(0);
            }
        }
        byte[] b = all.toByteArray();
        int cb = b.length - start - 2;
        out.reset();
        out.write(b, 0, start);
        shorts(cb);
        out.write(b, start + 2, cb);
    }

    @Test
    public void readsStylesWithTheirBaseStylesAndToggles() {
        bytes(0xAA); // the STSH starts at offset 1
        shorts(18, 3, 10, 1, 0, 0, 0, 7, 8, 9);
        // Normal: paragraph style, centred (sprmPJc), bold (sprmCFBold) at 12 pt (sprmCHps 24).
        style(1, 0xFFF, "Normal", new int[] {0, 0, 0x03, 0x24, 1}, new int[] {0x35, 0x08, 1, 0x43, 0x4A, 24, 0});
        // Strong: character style on Normal, italic.
        style(2, 0, "Strong", new int[] {0x36, 0x08, 1});
        // Plain: character style on Normal whose bold is 0x81, the inverse of the base's.
        style(2, 0, "Plain", new int[] {0x35, 0x08, 0x81});
        StyleSheet sheet = new StyleSheet(out.toByteArray(), 1);

        assertEquals(3, sheet.size());
        assertEquals(8, sheet.values[1]);
        assertEquals("Strong", sheet.get(1).getText());
        assertEquals(0, sheet.get(1).getStyleId());
        assertEquals(1, sheet.getParagraphProperties(0).getJustification());
        assertNull(sheet.getParagraphProperties(1));

        CharacterProperties strong = sheet.getCharacterProperties(1);
        assertTrue(strong.isBold());
        assertTrue(strong.isItalic());
        assertEquals(24, strong.getFontSize());
        assertEquals(1, strong.getStyleIndex());
        assertFalse(sheet.getCharacterProperties(2).isBold());
        assertFalse(sheet.getCharacterProperties(0).isItalic());
    }
}
