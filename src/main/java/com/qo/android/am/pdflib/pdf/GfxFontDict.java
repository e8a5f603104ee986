/*
 * Builds a tag-to-font table for one font resource dictionary and answers lookups by tag. For each
 * entry it either reuses a font already parsed under the same key in xref.objCache, or builds one
 * with GfxFont.makeFont. For a new font it then decides where the glyphs come from (embedded
 * program, RGL font, Type 3 or system font) and wires the glyph paths and character-to-glyph table
 * from the parsed font file. Parsed font files and fonts both go into xref.objCache, keyed by
 * object number, so later dictionaries share them. Progress is reported to outputDev after each
 * entry, and cancelling stops the scan, keeping only the fonts read so far.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.fofi.FoFiBase;
import com.qo.android.am.pdflib.fofi.FoFiTrueType;
import com.qo.android.am.pdflib.fofi.FoFiType1C;
import com.qo.android.am.pdflib.render.PDFObserver;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class holds the fonts of a font resource dictionary, indexed by tag.
 * Parsed fonts are shared through the xref object cache.
 */
class GfxFontDict {
    private Hashtable tags; // contains the fonts, indexed by tag

    // Take fonts out of the references (PDFRef) and set them
    GfxFontDict(XRef xref, PDFRef fontDictRefA, PDFDict fontDict, OutputDev outputDev, int nProgress, int nProgressEnd) {

        // nProgress to nProgressEnd is the range of progress values that this scan spreads over
        // its entries.
        Object obj;
        PDFRef obj2;
        int num;
        int nCount = fontDict.size(), nCur = 0;
        int nProgressDlta = nProgressEnd - nProgress;
        int nLastProgress = nProgress;

        this.tags = new Hashtable(20);

        // Cycle through the fonts dictionary
        Object ref;
        GfxFont font = null;
        String keys;
        for (Enumeration j = fontDict.keys(); j.hasMoreElements();) {
            keys = (String) j.nextElement();
            // Lookup the entry in the dictionary
            ref = fontDict.lookupNF(keys);
            // Check the object cache to see if the font has been parsed
            // before
            if (ref instanceof PDFRef) {
                // Fonts given by reference are cached under their object number. On a hit, obj
                // stays null so nothing below parses the font again.
                obj2 = (PDFRef) ref;
                font = (GfxFont) xref.objCache.get(obj2.getNum());
                if (font == null) {
                    obj = xref.fetch(obj2);
                } else {
                    obj = null;
                }
            } else {
                // direct font dictionary: build a cache key from its position
                // and the font dictionary's ref (without one, the position alone
                // tells no fonts apart, so the font is parsed anew)
                num = (fontDictRefA != null) ? fontDictRefA.getNum() + 1 : 0;
                // The pairing formula gives each (num, nCur) pair its own value before the modulo,
                // and the result is turned into a negative number, unlike the positive numbers of
                // indirect objects. Example: dictionary ref 5 gives num 6, and entry nCur 2 gives
                // 8*9/2+2 = 38, so the key is -39 with generation 6.
                long pair = ((long) num + nCur) * ((long) num + nCur + 1) / 2 + nCur;
                obj2 = new PDFRef(-1 - (int) (pair % Integer.MAX_VALUE), num);
                // The cache is keyed by object number alone; the generation is not part of the
                // lookup.
                font = (fontDictRefA != null) ? (GfxFont) xref.objCache.get(obj2.getNum()) : null;
                obj = ref;
                if (font != null) {
                    obj = null;
                }
            }
            // Fonts should be a PDFDict as they are small
            if (font == null) {
                if (obj instanceof PDFDict) {
                    // Send down our IDRef for the font, get the font back
                    font = GfxFont.makeFont(xref, keys, obj2, (PDFDict) obj);
                    // Was the font found?
                    if (font != null)// ifnot, just skip this entry
                    {
                        // System font is the default source, replaced below when embedded or RGL
                        // glyphs can be used.
                        font.fontSrc = GfxFont.FONTSRC_SYSTEM;

                        // These font types require different handling
                        if (font.embFontID != null) { // embedded font
                            font.fontSrc = GfxFont.FONTSRC_EMBEDDED;

                            if (font.type == GfxFont.fontTrueType) {
                                byte[] fbuf = font.readEmbFontFile(xref, GfxFont.fontTrueType);
                                FoFiBase ffb = FoFiTrueType.make(fbuf, fbuf.length);

                                if (ffb.creationDate == -1486333696) {
                                    font.fontSrc = GfxFont.FONTSRC_SYSTEM;

                                }
                                font.fontFile = ffb;
                                font.glyphPaths = ffb.glyphPaths;
                                font.glyphPathLoaded = ffb.glyphPathLoaded;
                                font.charToGlyphTable = ((Gfx8BitFont) font).getCodeToGIDMap((FoFiTrueType) ffb);
                                font.glyphBoxHeight = ffb.glyphBoxHeight;
                            } else if (font.type == GfxFont.fontType1C) {
                                // Type 1C and Type 1 reuse the fontFile already on the font and
                                // map by glyph name. Every code whose encoding name equals glyph
                                // nChar's name maps to nChar, and a later glyph with the same name
                                // overwrites an earlier one. charToGlyphTable must already hold at
                                // least 256 entries.
                                FoFiBase ffb = font.fontFile;
                                font.glyphPaths = ffb.glyphPaths;
                                font.glyphPathLoaded = ffb.glyphPathLoaded;
                                int nGlyphs = font.glyphPaths.length;
                                String[] encoding = ((Gfx8BitFont) font).getEncoding();
                                for (int nChar = 0; nChar < nGlyphs; ++nChar) {
                                    String szCharName = ffb.glyphNameTable[nChar];
                                    if (szCharName != null) {
                                        for (int idx = 0; idx < 256; ++idx) {
                                            if (encoding[idx] != null && encoding[idx].equals(szCharName)) {
                                                font.charToGlyphTable[idx] = nChar;
                                            }
                                        }
                                    }
                                }
                            } else if (font.type == GfxFont.fontType1) {
                                // Uses the same name matching as the Type 1C case, and also takes
                                // the glyph box height.
                                FoFiBase ffb = font.fontFile;
                                font.glyphPaths = ffb.glyphPaths;
                                font.glyphPathLoaded = ffb.glyphPathLoaded;
                                int nGlyphs = font.glyphPaths.length;
                                String[] encoding = ((Gfx8BitFont) font).getEncoding();

                                for (int nChar = 0; nChar < nGlyphs; ++nChar) {
                                    String szCharName = ffb.glyphNameTable[nChar];
                                    if (szCharName != null) {
                                        for (int idx = 0; idx < 256; ++idx) {
                                            if (encoding[idx] != null && encoding[idx].equals(szCharName)) {
                                                font.charToGlyphTable[idx] = nChar;
                                            }
                                        }
                                    }
                                }
                                font.glyphBoxHeight = ffb.glyphBoxHeight;
                            } else if (font.type == GfxFont.fontCIDType2) {
                                byte[] fbuf = font.readEmbFontFile(xref, GfxFont.fontTrueType);
                                FoFiBase ffb = FoFiTrueType.make(fbuf, fbuf.length);

                                if (ffb.creationDate == -1486333696) {
                                    font.fontSrc = GfxFont.FONTSRC_SYSTEM;

                                }
                                font.glyphPaths = ffb.glyphPaths;
                                font.glyphPathLoaded = ffb.glyphPathLoaded;
                                int nGlyphs = font.glyphPaths.length;
                                int[] cidmap = ((GfxCIDFont) font).getCIDToGID();
                                int cidmapLen = ((GfxCIDFont) font).getCIDToGIDLen();
                                // Sized to cover codes 0-255, every glyph and every CIDToGID
                                // entry. Example: 300 glyphs and no map give 300 entries mapping
                                // 0→0 through 299→299.
                                font.charToGlyphTable = new int[Math.max(256, Math.max(nGlyphs, cidmapLen))];
                                // A CIDToGID map takes priority; without one, each CID is its own
                                // glyph index.
                                if (cidmapLen > 0) {
                                    for (int nChar = 0; nChar < cidmapLen; ++nChar) {
                                        font.charToGlyphTable[nChar] = cidmap[nChar];
                                    }
                                } else {
                                    for (int nChar = 0; nChar < nGlyphs; ++nChar) {
                                        font.charToGlyphTable[nChar] = nChar;
                                    }
                                }

                                font.fontFile = ffb;
                                font.glyphBoxHeight = ffb.glyphBoxHeight;
                            } else if (font.type == GfxFont.fontCIDType0C) {
                                // The parsed CFF file is shared through the cache under the
                                // embedded stream's object number, so CID fonts that use the same
                                // file parse it once.
                                FoFiBase ffb = (FoFiBase) xref.objCache.get(font.embFontID.getNum());
                                if (ffb == null) {
                                    byte[] fbuf2 = font.readEmbFontFile(xref, GfxFont.fontType1C);
                                    ffb = FoFiType1C.make(fbuf2, fbuf2.length);
                                }

                                font.fontFile = ffb;
                                font.glyphPaths = ffb.glyphPaths;
                                font.glyphPathLoaded = ffb.glyphPathLoaded;
                                // The table is copied, so this font does not share that array with
                                // the cached file.
                                font.charToGlyphTable = new int[ffb.charToGlyphTable.length];
                                System.arraycopy(ffb.charToGlyphTable, 0, font.charToGlyphTable, 0, ffb.charToGlyphTable.length);
                                font.glyphBoxHeight = ffb.glyphBoxHeight;
                            } else {
                                // Other embedded types are not handled here;
                                // the system font will be used.
                                font.fontSrc = GfxFont.FONTSRC_SYSTEM;
                            }
                            // Keep the parsed font file in the cache so that
                            // it can be shared.
                            if (font.fontFile != null) {
                                // Font files and fonts live in the same objCache, under different
                                // numbers: the stream's number here and the font's number at the
                                // end.
                                xref.objCache.put(font.embFontID.getNum(), font.fontFile);
                            }
                        } else if (font.rgxFont != null) {
                            // For an RGL font, each code's encoding name is looked up in a
                            // standard table (PDFDocEncoding, or the Symbol or ZapfDingbats table
                            // chosen by font name) and mapped to the first index holding that
                            // name. Codes with no name stay mapped to 0.
                            font.charToGlyphTable = new int[256];
                            String[] fromEncoding = FontEncodingTables.PDFDocEncoding;

                            // font.name must be non-null at this point.
                            if (font.name.equals("Symbol")) {
                                fromEncoding = FontEncodingTables.symbolEncoding;
                            } else {
                                if (font.name.equals("ZapfDingbats")) {
                                    fromEncoding = FontEncodingTables.zapfDingbatsEncoding;
                                }
                            }
                            String[] encoding = ((Gfx8BitFont) font).getEncoding();
                            boolean hasDifferences = ((Gfx8BitFont) font).getHasDifferences();
                            String newCharName;
                            String newChar;
                            boolean currCharFound = false;
                            boolean mustMapAllGlyphs = true;
                            int i = 0;
                            while ((i < 256) && (mustMapAllGlyphs == true)) {
                                // For each character in the font, see if it
                                // appears in the
                                // original encoding.
                                newChar = encoding[i];
                                if (newChar != null) {
                                    currCharFound = false;
                                    int k = 0;
                                    while ((k < 256) && (currCharFound == false)) {
                                        newCharName = fromEncoding[k];
                                        if (newCharName != null) {
                                            if (newChar.equals(newCharName)) {
                                                font.charToGlyphTable[i] = k; // maps
                                                                              // char
                                                                              // order
                                                                              // to
                                                                              // glyph
                                                                              // order
                                                currCharFound = true;
                                            }
                                        }
                                        k++;
                                    }

                                    // Without differences an unmapped char is
                                    // accepted
                                    if (currCharFound == false) {
                                        // A name missing from the table is accepted only when the
                                        // font has no /Differences; otherwise the scan stops and
                                        // the RGL font is dropped. Example: if encoding[65] equals
                                        // fromEncoding[65], code 65 maps to 65, but a name found
                                        // nowhere under Differences ends the mapping.
                                        if (hasDifferences == false) {
                                            currCharFound = true; // take as
                                                                  // best we
                                                                  // can
                                        }
                                    }
                                    if (currCharFound == false) {
                                        mustMapAllGlyphs = false;
                                    }
                                }
                                i++;
                            }
                            // The RGL font is dropped entirely rather than drawn with a partial
                            // map, and fontSrc stays system.
                            if (mustMapAllGlyphs == true) {
                                font.fontSrc = GfxFont.FONTSRC_RGL;
                            } else {
                                // We could not map all the glyphs correctly
                                font.charToGlyphTable = null;
                                font.rgxFont = null;
                            }
                        }

                        // Checked after the embedded and RGL cases, so a Type 3 font always ends
                        // with FONTSRC_TYPE3.
                        if (font.type == GfxFont.fontType3) {
                            // fontMat converts from 1x1 raster space to EMs,
                            // the following is a
                            // hack to approximate EM height:
                            font.fontSrc = GfxFont.FONTSRC_TYPE3;

                            // Example: fontMat[3] = 0.001 gives a box height of 1000. A zero or
                            // negative value falls back to the bounding-box height fontBBox[3] -
                            // fontBBox[1].
                            if (font.fontMat[3] > 0) {
                                font.glyphBoxHeight = (int) (1 / font.fontMat[3]);
                            } else {
                                font.glyphBoxHeight = font.fontBBox[3] - font.fontBBox[1];
                            }
                        }
                        // Cached under obj2's number, which is either the real object number or
                        // the derived negative key for a direct dictionary.
                        xref.objCache.put(obj2.getNum(), font);
                    }
                } else {
                    PDFError.error(-1, "font resource is not a dictionary");
                }
            }
            // Entries whose font could not be built are left out, so lookup returns null for their
            // tags.
            if (font != null) {
                tags.put(keys, font);
            }
            ++nCur;

            if (outputDev != null) {
                // Cancelling stops the scan, and entries not yet reached are missing from tags.
                if (outputDev.cancelled()) {
                    break;
                }
                // report progress only when it changes
                int nNewProgress = nProgress + (nCur * nProgressDlta) / nCount;
                if (nNewProgress != nLastProgress) {
                    outputDev.updateProgress(PDFObserver.PAGE_LOADING, nNewProgress);
                    nLastProgress = nNewProgress;
                }
            }
        }
    }

    // Get a font by tag value.
    GfxFont lookup(String tag) {
        // Returns null for an unknown tag or for a font that failed to build.
        return (GfxFont) tags.get(tag);
    }
}
