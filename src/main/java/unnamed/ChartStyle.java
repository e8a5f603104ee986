package unnamed;

/**
 * A metafile drawing object (pen, brush, font, palette, region) that records select by index.
 */
public interface ChartStyle {
}
