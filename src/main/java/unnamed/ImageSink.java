/*
 * Declares the callbacks a metafile reader drives, mirroring GDI's drawing, state and object
 * functions. The create calls hand back ChartStyle objects, or ParagraphStyleable ones for fonts.
 * Later calls such as selectObject, deleteObject and the region fills take those objects back as
 * arguments.
 */
package unnamed;

/**
 * What a metafile reader replays its records on, one call per record, in the record's
 * own terms (GDI's): objects are made by the create calls and used through the table's entries.
 */
public interface ImageSink {

    /**
     * inch gives logical units per inch, as in a placeable metafile's header, and the four ints
     * are its bounding box.
     */
    void placeableHeader(int left, int top, int right, int bottom, int inch);

    void setPlaceableHeader(int left, int top, int right, int bottom, int inch);

    void header();

    void footer();

    void begin();

    void end();

    ChartStyle createBrush(int style, int color, int hatch);

    ChartStyle createBrushIndirect(int style, int color, int hatch);

    ChartStyle createDibPatternBrush(byte[] image, int usage);

    ChartStyle createPatternBrush();

    ChartStyle createPen(int style, int width, int color);

    ChartStyle createPenIndirect(int style, int width, int color);

    /**
     * The font calls take GDI's LOGFONT fields in their order, with the face name still as raw
     * bytes.
     */
    ParagraphStyleable createFont(int height, int width, int escapement, int orientation, int weight, boolean italic,
            boolean underline, boolean strikeout, int charset, int outPrecision, int clipPrecision, int quality,
            int pitchAndFamily, byte[] faceName);

    ParagraphStyleable createFontIndirect(int height, int width, int escapement, int orientation, int weight, boolean italic,
            boolean underline, boolean strikeout, int charset, int outPrecision, int clipPrecision, int quality,
            int pitchAndFamily, byte[] faceName);

    ChartStyle createPalette();

    ChartStyle createRectRegion(int left, int top, int right, int bottom);

    void selectObject(ChartStyle object);

    void deleteObject(ChartStyle object);

    /**
     * background follows GDI's force-background flag.
     */
    void selectPalette(ChartStyle palette, boolean background);

    void realizePalette();

    void animatePalette();

    void setPaletteEntries();

    void resizePalette(ChartStyle palette);

    void selectClipRegion(ChartStyle region);

    void fillRegion(ChartStyle region, ChartStyle brush);

    /**
     * width and height are the brush stroke sizes for the vertical and horizontal sides, as in
     * GDI's FrameRgn.
     */
    void frameRegion(ChartStyle region, ChartStyle brush, int width, int height);

    void invertRegion(ChartStyle region);

    void paintRegion(ChartStyle region);

    void offsetClipRegion(int x, int y);

    void excludeClipRect(int left, int top, int right, int bottom);

    void intersectClipRect(int left, int top, int right, int bottom);

    void saveDC();

    void restoreDC();

    void setBkColor(int color);

    void setBkMode(int mode);

    void setMapMode(int mode);

    void setMapperFlags(long flags);

    void setPolyFillMode(int mode);

    void setROP2(int mode);

    void setRelAbs(int mode);

    void setStretchBltMode(int mode);

    void setTextAlign(int align);

    void setTextCharacterExtra(int extra);

    void setTextColor(int color);

    void setTextJustification(int breakExtra, int breakCount);

    /**
     * old is where the previous origin or extent goes, as in GDI's Ex variants.
     */
    void setWindowOrg(int x, int y, IntPair old);

    void setWindowOrgEx(int x, int y, IntPair old);

    void setWindowExt(int width, int height, ImagePen old);

    void setWindowExtEx(int width, int height, ImagePen old);

    void setViewportOrg(int x, int y, IntPair old);

    void setViewportExt(int width, int height, ImagePen old);

    void offsetWindowOrg(int x, int y, IntPair old);

    void offsetViewportOrg(int x, int y, IntPair old);

    void scaleWindowExt(int xNum, int xDenom, int yNum, int yDenom, IntPair old);

    void scaleViewportExt(int xNum, int xDenom, int yNum, int yDenom, IntPair old);

    void moveTo(int x, int y, IntPair old);

    void moveToEx(int x, int y, IntPair old);

    void lineTo(int x, int y);

    /**
     * For arc, chord and pie, the start and end points mark where the curve begins and ends on the
     * ellipse inside the rectangle.
     */
    void arc(int left, int top, int right, int bottom, int xStart, int yStart, int xEnd, int yEnd);

    void chord(int left, int top, int right, int bottom, int xStart, int yStart, int xEnd, int yEnd);

    void pie(int left, int top, int right, int bottom, int xStart, int yStart, int xEnd, int yEnd);

    void ellipse(int left, int top, int right, int bottom);

    void rectangle(int left, int top, int right, int bottom);

    /**
     * width and height size the ellipse that rounds each corner.
     */
    void roundRect(int left, int top, int right, int bottom, int width, int height);

    void polygon(IntPair[] points);

    void polyline(IntPair[] points);

    /**
     * Each inner array is one closed polygon.
     */
    void polyPolygon(IntPair[][] polygons);

    void setPixel(int x, int y, int color);

    /**
     * In GDI, floodFill's color is the boundary colour, and extFloodFill's type picks boundary or
     * surface filling.
     */
    void floodFill(int x, int y, int color);

    void extFloodFill(int x, int y, int color, int type);

    /**
     * rop is a ternary raster operation, held in a long so that the unsigned 32-bit code fits.
     */
    void patBlt(int x, int y, int width, int height, long rop);

    void bitBlt(byte[] image, int sx, int sy, int width, int height, int dx, int dy, long rop);

    void dibBitBlt(byte[] image, int sx, int sy, int width, int height, int dx, int dy, long rop);

    /**
     * stretchBlt lists the source rectangle before the destination, while stretchDIBits and
     * setDibitsToDevice list the destination first, so arguments must not be matched by position
     * across them.
     */
    void stretchBlt(byte[] image, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh, long rop);

    void dibStretchBlt(byte[] image, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh, long rop);

    /**
     * usage says whether the bitmap's colour table holds RGB values or palette indices.
     */
    void stretchDIBits(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, byte[] image, int usage, long rop);

    void setDibitsToDevice(int dx, int dy, int width, int height, int sx, int sy, int startScan, int scanLines,
            byte[] image, int usage);

    void textOut(int x, int y, byte[] text);

    /**
     * rect is the clip or opaque rectangle that options selects, and dx holds per-character
     * advances, as in GDI's ExtTextOut.
     */
    void extTextOut(int x, int y, int options, int[] rect, byte[] text, int[] dx);

    void extTextOutA(int x, int y, int options, int[] rect, byte[] text, int[] dx);

    void extTextOutW(int x, int y, int options, int[] rect, byte[] text, int[] dx);

    /**
     * The escape record's data arrives as raw bytes.
     */
    void escape(byte[] data);
}
