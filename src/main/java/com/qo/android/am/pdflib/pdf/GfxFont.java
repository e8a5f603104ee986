/*
 * Holds the state shared by every PDF font kind and the steps that fill it. makeFont reads
 * /BaseFont and /Subtype from a font dictionary and picks an 8-bit or CID subclass. Subclasses
 * then use readFontDescriptor to set flags, metrics and the embedded font reference, which may
 * correct the type to match the embedded file, and readEmbFontFile or readExtFontFile to load the
 * font program bytes. readToUnicodeCMap builds or merges the text-extraction map, going through
 * the global cache for referenced CMaps. The public glyph fields (fontFile, glyphPaths,
 * charToGlyphTable, glyphBoxHeight) are filled by GfxFontDict, and subclasses supply widths and
 * character decoding.
 */
package com.qo.android.am.pdflib.pdf;

import android.graphics.Path;

import com.qo.android.am.pdflib.fofi.FoFiBase;
import com.qo.android.am.pdflib.render.RgxFont;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * This is a base class for fonts.
 */
abstract public class GfxFont implements Cloneable {

    // Font types
    public static final int fontUnknownType = 1;
    /**
     * Codes stored in type. readFontDescriptor may replace the code that makeFont chose; for
     * example, fontTrueType becomes fontTrueTypeOT when the embedded file is OpenType.
     */
    public static final int fontType1 = 2;
    public static final int fontType1C = 3;
    public static final int fontType1COT = 4;
    public static final int fontType3 = 5;
    public static final int fontTrueType = 6;
    public static final int fontTrueTypeOT = 7;
    public static final int fontCIDType0 = 8;
    public static final int fontCIDType0C = 9;
    public static final int fontCIDType0COT = 10;
    public static final int fontCIDType2 = 11;
    public static final int fontCIDType2OT = 12;

    // Source of font.
    public static final int FONTSRC_EMBEDDED = 1;
    /**
     * Values for fontSrc, which GfxFontDict sets once the font and its glyph data are loaded.
     */
    public static final int FONTSRC_RGL = 2;
    public static final int FONTSRC_TYPE3 = 3;
    public static final int FONTSRC_SYSTEM = 4;

    // Font flags
    protected static final int fontFixedWidth = 1;
    /**
     * Bit masks tested against flags, which readFontDescriptor takes from the descriptor's /Flags.
     * Several bits may be set at once.
     */
    protected static final int fontSerif = 2;
    protected static final int fontSymbolic = 4;
    protected static final int fontItalic = 0x40;
    protected static final int fontBold = 0x40000;

    // File extensions searched for external font files
    private static final String[] type1Exts = {".pfa", ".pfb", ".ps", ""};
    /**
     * Suffix lists handed to GlobalParams.obj.findFontFile by findExtFontFile: Type 1 names get
     * four candidates, TrueType names get one.
     */
    private static final String[] ttExts = {".ttf"};

    protected PDFRef id; // reference (used as unique ID)
    protected String name; // font name, without leading /
    protected String origName; // original font name before replacement
    protected int type; // type of font
    protected int fontSrc; // source of font
    public FoFiBase fontFile; // parsed font file (null if not available)
    public int[] charToGlyphTable; // maps font char code to index into glyphPaths[]
    protected int flags; // font flags
    protected String embFontName; // name of embedded font, without leading /
    /**
     * Set by readFontDescriptor from the first of /FontFile, /FontFile2 and /FontFile3 found.
     * readEmbFontFile resets it to null if the object is not a stream.
     */
    protected PDFRef embFontID; // ref to embedded font file stream (or null)
    protected String extFontFile; // external font file name (or null)
    protected CharCodeToUnicode ctu; // ToUnicode CMap
    protected float[] fontMat = new float[6]; // font matrix
    protected int[] fontBBox = new int[4]; // font bounding box
    /**
     * Metrics in font units from the descriptor. A zero /Ascent or /Descent is ignored, and
     * descent is kept at or below zero.
     */
    protected int missingWidth; // "default" width
    protected int ascent; // max height above baseline
    protected int descent; // max depth below baseline

    // Glyph path table
    public Path[] glyphPaths; // path outline of glyphs.
    public int glyphBoxHeight; // Height of glyph box.
    public boolean[] glyphPathLoaded; // Contains true if glyph path info is in glyphPaths

    // RGL font
    public RgxFont rgxFont;

    /**
     * Leaves every reference field null. fontMat and fontBBox are allocated again here, replacing
     * the arrays from the field initializers.
     */
    GfxFont() {
        this.fontMat = new float[6];
        this.fontBBox = new int[4];
    }

    /**
     * name is also copied into origName, so both getters return the /BaseFont name until name
     * itself is changed.
     */
    GfxFont(PDFRef idA, String nameA) {
        id = idA;
        name = nameA;
        origName = name;
        embFontName = null;
        embFontID = null;
        extFontFile = null;
        ctu = null;
    }

    // Get font descriptor flags.
    public boolean isFixedWidth() {
        // Each test masks one bit of flags. For /Flags 0x40042, isSerif, isItalic and isBold are
        // true, while isFixedWidth and isSymbolic are false.
        return (flags & fontFixedWidth) != 0;
    }

    public boolean isSerif() {
        return (flags & fontSerif) != 0;
    }

    public boolean isSymbolic() {
        return (flags & fontSymbolic) != 0;
    }

    public boolean isItalic() {
        return (flags & fontItalic) != 0;
    }

    public boolean isBold() {
        return (flags & fontBold) != 0;
    }

    /**
     * Create fonts font, these are seperated into two sections - 8 bit and 16
     * bit
     */
    static GfxFont makeFont(XRef xref, String tag, PDFRef id, PDFDict fontDict) {
        // Returns null when a Type0 font's CID constructor throws SyntaxException, and GfxFontDict
        // skips such entries. An unknown or missing /Subtype still yields an 8-bit font with
        // fontUnknownType.
        GfxFont font;
        String name;
        Object obj1;

        // get font name
        obj1 = fontDict.lookup("/BaseFont");
        // The font name is a PDF name object with a leading slash, which is removed. Any other
        // value leaves name null.
        if (obj1 instanceof String && ((String) obj1).startsWith("/")) {
            name = ((String) obj1).substring(1);
        } else {
            name = null;
        }
        // get font type
        obj1 = fontDict.lookup("/Subtype");
        // /MMType1 is handled as a plain Type 1 font.
        if (obj1 == "/Type1" || obj1 == "/MMType1")
        {
            font = new Gfx8BitFont(xref, id, name, fontType1, fontDict);
        } else if (obj1 == "/Type1C") {
            font = new Gfx8BitFont(xref, id, name, fontType1C, fontDict);
        } else if (obj1 == "/Type3") {
            font = new Gfx8BitFont(xref, id, name, fontType3, fontDict);
        } else if (obj1 == "/TrueType") {
            font = new Gfx8BitFont(xref, id, name, fontTrueType, fontDict);
        } else if (obj1 == "/Type0") {
            // Only Type0 goes to the CID subclass; every other subtype uses the 8-bit subclass.
            try {
                font = new GfxCIDFont(xref, id, name, fontDict);
            } catch (SyntaxException e) {
                PDFError.error(-1, e.getMessage());
                font = null; // Returning null will draw nothing
            }
        } else {
            PDFError.error(-1, "Unknown font type: '" + (obj1 instanceof String ? (String) obj1 : "???") + "'");
            font = new Gfx8BitFont(xref, id, name, fontUnknownType, fontDict);
        }
        return font;
    }

    public Object clone() {
        return null;
    }

    /**
     * Copies this font's identity, type, flags, names and metrics into gfxFont, creating new
     * PDFRef, String and array objects so the two fonts share none of them. fontSrc, ctu,
     * fontFile, the glyph tables and rgxFont of gfxFont are left untouched. id must be non-null.
     */
    protected void clone(GfxFont gfxFont) {

        gfxFont.id = new PDFRef(id.getNum(), id.getGen());

        if (name != null) {
            gfxFont.name = new String(name);
        }

        if (origName != null) {
            gfxFont.origName = new String(origName);
        }

        gfxFont.type = type;
        gfxFont.flags = flags;

        if (embFontName != null) {
            gfxFont.embFontName = new String(embFontName);
        }

        if (embFontID != null) {
            gfxFont.embFontID = new PDFRef(embFontID.getNum(), embFontID.getGen());
        }

        if (extFontFile != null) {
            gfxFont.extFontFile = new String(extFontFile);
        }

        gfxFont.fontMat = fontMat.clone();
        gfxFont.fontBBox = fontBBox.clone();
        gfxFont.missingWidth = missingWidth;
        gfxFont.ascent = ascent;
        gfxFont.descent = descent;
    }

    /**
     * Looks for a matching file only for named Type 1 and TrueType fonts. For other types,
     * extFontFile keeps its value.
     */
    protected void findExtFontFile() {
        if (name != null) {
            if (type == fontType1) {
                extFontFile = GlobalParams.obj.findFontFile(name, type1Exts);
            } else if (type == fontTrueType) {
                extFontFile = GlobalParams.obj.findFontFile(name, ttExts);
            }
        }
    }

    // Read an embedded font file into a buffer.
    byte[] readEmbFontFile(XRef xref, int fontType) {
        // Requires embFontID to be non-null. Returns null when the reference does not resolve to a
        // stream; otherwise returns an array trimmed to the bytes read. After an IOException, the
        // bytes read so far are returned.
        Object obj;
        byte[] buf = null;

        obj = xref.fetch(embFontID);

        if (!(obj instanceof PDFStream)) {
            PDFError.error(-1, "Embedded font file is not a stream");
            embFontID = null;
            return null;
        }

        PDFStream stream = (PDFStream) obj;
        int bufSize = 30000;

        // only used for TrueType/OpenType fonts
        if (fontType == fontTrueType) {
            // /Length1 gives the TrueType program length. The extra byte lets a stream of exactly
            // that length end with a short read, with no doubling: /Length1 40000 gives a
            // 40001-byte buffer.
            obj = stream.getDict().lookup("/Length1");
            if (obj instanceof Integer) {
                bufSize = Math.max(bufSize, ((Integer) obj).intValue() + 1);
            }
        }

        // Invariant: len + bufAdd equals readBuf.length, so each read asks for exactly the free
        // space left.
        int bufAdd = bufSize;

        byte[] readBuf = new byte[bufSize];
        int len = 0;
        try {
            stream.reset();

            while (true) {
                int lenAdd = stream.read(readBuf, len, bufAdd);
                if (lenAdd > 0) {
                    len += lenAdd;
                }
                // A read shorter than requested means the data has ended. A full read means more
                // may follow.
                if (lenAdd < bufAdd) {
                    break;
                }
                // Doubles the buffer, and the new free space equals the old size. Starting from
                // 30000: a full read gives 60000 bytes with 30000 free, and the next full read
                // gives 120000 bytes with 60000 free.
                buf = new byte[2 * bufSize];
                System.arraycopy(readBuf, 0, buf, 0, len);
                readBuf = buf;
                bufAdd = bufSize;
                bufSize <<= 1;
            }

            // Trims to the exact length so callers can rely on buf.length.
            buf = new byte[len];
            System.arraycopy(readBuf, 0, buf, 0, len);

            stream.close();
        } catch (IOException e) {
            // return the buffer as far as it was filled
            buf = new byte[len];
            System.arraycopy(readBuf, 0, buf, 0, len);
        }

        return buf;
    }

    // Read an external font file into a buffer.
    byte[] readExtFontFile() {
        // Reads the whole file named by extFontFile, which must already be set. Returns null if
        // the file cannot be opened or read. The length is cast to int, so the file must fit in
        // one array.
        RandomAccessFile f;
        byte[] buf = null;

        try {
            f = new RandomAccessFile(extFontFile, "r");
        } catch (FileNotFoundException e) {
            PDFError.error(-1, "External font file '" + extFontFile + "' vanished");
            return null;
        }

        // read file
        try {
            int len = (int) f.length();
            buf = new byte[len];
            f.readFully(buf);
            f.close();
        } catch (IOException e) {
            PDFError.error(-1, "Error reading external font file '" + extFontFile + "'");
            buf = null;
            try {
                f.close();
            } catch (IOException e2) {
                // ignore
            }
        }

        return buf;
    }

    /**
     * Must run after type is set, because the embedded-file checks compare against type and may
     * overwrite it. Without a /FontDescriptor dictionary, only missingWidth (to zero) and flags
     * (to serif) are reset.
     */
    protected void readFontDescriptor(XRef xref, PDFDict fontDict) {

        missingWidth = 0;
        flags = fontSerif; // assume it's serif

        // get font descriptor
        Object obj1 = fontDict.lookup("/FontDescriptor");
        if (obj1 instanceof PDFDict) {

            PDFDict fontDescriptor = (PDFDict) obj1;

            // get flags
            obj1 = fontDescriptor.lookup("/Flags");
            if (obj1 instanceof Integer) {
                flags = ((Integer) obj1).intValue();
            }

            // get name
            obj1 = fontDescriptor.lookup("/FontName");

            if (obj1 instanceof String && ((String) obj1).startsWith("/")) {
                embFontName = ((String) obj1).substring(1);
            }

            // look for embedded font file
            obj1 = fontDescriptor.lookupNF("/FontFile");
            // Keys are tried in the order /FontFile, /FontFile2, /FontFile3. A later key is
            // consulted only while embFontID is still null, so the first one found wins. lookupNF
            // keeps the reference rather than the resolved stream.
            if (obj1 instanceof PDFRef) {
                embFontID = (PDFRef) obj1;
                if (type != fontType1) {
                    PDFError.error(-1, "Mismatch between font type and embedded font file");
                    type = fontType1;
                }
            }

            if (embFontID == null) {
                obj1 = fontDescriptor.lookupNF("/FontFile2");
                if (obj1 instanceof PDFRef) {
                    embFontID = (PDFRef) obj1;
                    // A CIDType0 font with a TrueType file becomes CIDType2; any other mismatch
                    // becomes simple TrueType.
                    if (type != fontTrueType && type != fontCIDType2) {
                        PDFError.error(-1, "Mismatch between font type and embedded font file");
                        if (type == fontCIDType0) {
                            type = fontCIDType2;
                        } else {
                            type = fontTrueType;
                        }
                    }
                }
            }

            if (embFontID == null) {
                obj1 = fontDescriptor.lookupNF("/FontFile3");
                if (obj1 instanceof PDFRef) {

                    // Unlike the other keys, /FontFile3 must be fetched, because its stream's
                    // /Subtype decides the type. An unrecognised subtype leaves embFontID null.
                    Object obj2 = xref.fetch((PDFRef) obj1);

                    if (obj2 instanceof PDFStream) {
                        // find out the font file type
                        PDFStream contents = (PDFStream) obj2;
                        obj2 = contents.getDict().lookup("/Subtype");
                        if (obj2 == "/Type1") {
                            embFontID = (PDFRef) obj1;
                            if (type != fontType1) {
                                PDFError.error(-1, "Mismatch between font type and embedded font file");
                                type = fontType1;
                            }

                        } else if (obj2 == "/Type1C") {
                            embFontID = (PDFRef) obj1;
                            if (type != fontType1 && type != fontType1C) {
                                PDFError.error(-1, "Mismatch between font type and embedded font file");
                            }
                            // Type1C is set whatever the previous type was; CIDFontType0C likewise
                            // always ends as fontCIDType0C.
                            type = fontType1C;

                        } else if (obj2 == "/TrueType") {
                            embFontID = (PDFRef) obj1;
                            if (type != fontTrueType) {
                                PDFError.error(-1, "Mismatch between font type and embedded font file");
                                type = fontTrueType;
                            }

                        } else if (obj2 == "/CIDFontType0C") {
                            embFontID = (PDFRef) obj1;
                            if (type != fontCIDType0) {
                                PDFError.error(-1, "Mismatch between font type and embedded font file");
                            }
                            type = fontCIDType0C;

                        } else if (obj2 == "/OpenType") {
                            embFontID = (PDFRef) obj1;
                            // OpenType only refines the existing type. For any type not listed,
                            // the mismatch is reported and type stays as it was.
                            if (type == fontTrueType) {
                                type = fontTrueTypeOT;
                            } else if (type == fontType1) {
                                type = fontType1COT;
                            } else if (type == fontCIDType0) {
                                type = fontCIDType0COT;
                            } else if (type == fontCIDType2) {
                                type = fontCIDType2OT;
                            } else {
                                PDFError.error(-1, "Mismatch between font type and embedded font file");
                            }
                        } else {
                            PDFError.error(-1, "Unknown embedded font type '" + (obj2 instanceof String ? (String) obj2 : "???") + "'");
                        }
                    }
                }
            }

            obj1 = fontDescriptor.lookup("/MissingWidth");
            if (obj1 instanceof Number) {
                missingWidth = ((Number) obj1).intValue();
            }

            obj1 = fontDescriptor.lookup("/Ascent");
            if (obj1 instanceof Number) {
                int tmp = ((Number) obj1).intValue();
                // A zero value keeps the previous ascent or descent instead of overwriting it.
                if (tmp != 0) {
                    ascent = tmp;
                }
            }

            obj1 = fontDescriptor.lookup("/Descent");
            if (obj1 instanceof Number) {
                int tmp = ((Number) obj1).intValue();
                if (tmp != 0) {
                    descent = tmp;
                }
                // Descent is stored as a depth below the baseline, so a positive value such as 200
                // becomes -200.
                if (descent > 0) {
                    descent = -descent;
                }
            }

            obj1 = fontDescriptor.lookup("/FontBBox");
            if (obj1 instanceof PDFArray) {
                // Reads at most four entries. Missing or non-numeric entries keep their previous
                // value.
                for (int i = 0; i < 4 && i < ((PDFArray) obj1).getLength(); ++i) {
                    Object obj2 = ((PDFArray) obj1).get(i);
                    if (obj2 instanceof Number) {
                        fontBBox[i] = ((Number) obj2).intValue();
                    }
                }
            }
        }
    }

    // Read the ToUnicode CMap.
    protected CharCodeToUnicode readToUnicodeCMap(PDFDict fontDict, int nBits, CharCodeToUnicode toUnicode) {

        // When toUnicode is null, a referenced /ToUnicode is first looked up in the global cache
        // by its reference and returned on a hit. Otherwise the stream is read and either merged
        // into the given toUnicode or parsed into a new map that is added to the cache. Returns
        // null whenever /ToUnicode is not a stream, even if toUnicode was passed in.
        int len = 0;
        byte[] buf = null;
        PDFRef embCMapID = null;

        if (toUnicode == null) {
            Object obj1 = fontDict.lookupNF("/ToUnicode");
            if (obj1 instanceof PDFRef) {
                embCMapID = (PDFRef) obj1;
                toUnicode = GlobalParams.obj.getCIDToUnicode(null, embCMapID);
                if (toUnicode != null) {
                    return toUnicode;
                }
            }
        }

        Object obj1 = fontDict.lookup("/ToUnicode");

        if (!(obj1 instanceof PDFStream)) {
            return null;
        }
        PDFStream stream = (PDFStream) obj1;
        stream.reset();
        // Uses the same growing read as readEmbFontFile, starting at 2048 bytes (2048, 4096, 8192
        // and so on), with each read asking for the remaining free space.
        int bufSize = 2048;
        int bufAdd = bufSize;
        try {
            buf = new byte[2048];
            len = 0;

            while (true) {
                int lenAdd = stream.read(buf, len, bufAdd);
                if (lenAdd > 0) {
                    len += lenAdd;
                }
                if (lenAdd < bufAdd) {
                    break;
                }
                byte[] tmp = new byte[2 * bufSize];
                System.arraycopy(buf, 0, tmp, 0, len);
                buf = tmp;
                bufAdd = bufSize;
                bufSize <<= 1;
            }
        } catch (IOException e) {
            // use what was read so far
        }

        byte[] tmp = new byte[len];
        System.arraycopy(buf, 0, tmp, 0, len);
        buf = tmp;

        stream.close();

        if (toUnicode != null) {
            toUnicode.mergeCMap(buf, nBits);
        } else {
            // embCMapID stays null for a direct /ToUnicode stream, so the map is then parsed with
            // a null id.
            toUnicode = CharCodeToUnicode.parseCMap(embCMapID, buf, nBits);
            GlobalParams.obj.addToCache(toUnicode);
        }

        return toUnicode;
    }

    public int getType() {
        return type;
    }

    int getWMode() {
        return 0;
    }

    PDFRef getID() {
        return id;
    }

    String getName() {
        return name;
    }

    String getOrigName() {
        return origName;
    }

    String getEmbeddedFontName() {
        return embFontName;
    }

    PDFRef getEmbeddedFontID() {
        return embFontID;
    }

    String getExtFontFile() {
        return extFontFile;
    }

    int getAscent() {
        return ascent;
    }

    int getDescent() {
        return descent;
    }

    int getFlags() {
        return flags;
    }

    /**
     * Returns the live array, so changes made by a caller alter this font; the same holds for
     * getFontBBox.
     */
    public float[] getFontMatrix() {
        return fontMat;
    }

    public int[] getFontBBox() {
        return fontBBox;
    }

    public boolean isCIDFont() {
        return false;
    }

    public CharCodeToUnicode getToUnicode() {
        return ctu;
    }

    public int getFontSrc() {
        return fontSrc;
    }

    /**
     * Loads a glyph path from the current font
     * 
     * @param gid The glyph id
     */
    public void loadGlyphPath(int gid) {
        // Delegates to the parsed font file, so fontFile must be non-null.
        fontFile.loadGlyphPath(gid);
    }

    abstract public void getGlyphWidths(char[] cid, int cidOffset, int cidCount, int wMode, float[] outvec);

    abstract void getNextChar(GfxFontChar gfxFontChar, String szText, int pos, int nLen);
}
