package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a colour of the office XML files resolves to the RGB that cells and runs are drawn in. */
@RunWith(RobolectricTestRunner.class)
public class ColorValueTest {

    private static ColorValue element(String... attributes) {
        XmlNode node = new XmlNode();
        for (int i = 0; i < attributes.length; i += 2) {
            node.setAttribute(attributes[i], attributes[i + 1]);
        }
        return new ColorValue(node);
    }

    @Test
    public void directValuesKeepTheirChannelsAndHex() {
        ColorValue argb = new ColorValue("80FF8000");
        assertArrayEquals(new short[] {255, 128, 0}, argb.getRgbValues());
        assertEquals("FFFF8000", argb.getArgbHex()); // the alpha byte is not applied
        assertEquals("FF102030", new ColorValue("102030").getRgb());
        assertEquals("FF000000", new ColorValue("not hex").getArgbHex());
    }

    @Test
    public void paletteIndexResolvesThroughThePalette() {
        ColorPalette.initDefaults();
        ColorValue red = element("indexed", "2");
        assertTrue(red.isIndexed());
        assertEquals(2, red.getIndex());
        assertArrayEquals(new short[] {255, 0, 0}, red.getIndices());
        assertArrayEquals(new short[] {0, 0, 0}, element("indexed", "999").getRgbValues());
    }

    @Test
    public void directColoursTakeTheNearestPaletteIndex() {
        ColorPalette.initDefaults();
        assertEquals(2, new ColorValue("FFFF0000").getIndex());
        assertEquals(2, new ColorValue("F0F00A05").getIndex());
        assertEquals(ColorValue.AUTO_INDEX, element("auto", "1", "rgb", "FFFF0000").getIndex());
        assertEquals(ColorValue.AUTO_INDEX, element("theme", "1").getIndex());
    }

    @Test
    public void tintLightensOrDarkens() {
        assertArrayEquals(new short[] {128, 178, 255}, element("rgb", "FF0064FF", "tint", "0.5").getRgbValues());
        assertArrayEquals(new short[] {128, 0, 50}, element("rgb", "FFFF0064", "tint", "-0.5").getRgbValues());
    }

    @Test
    public void autoAndThemeAreReportedForWriting() {
        ColorValue auto = element("auto", "1");
        assertTrue(auto.isAuto() && auto.isAutomatic());
        ColorValue theme = element("theme", "4", "tint", "-0.25");
        assertTrue(theme.isTheme());
        assertEquals(4, theme.getTheme());
        assertEquals(-0.25, theme.getTint(), 0);
    }
}
