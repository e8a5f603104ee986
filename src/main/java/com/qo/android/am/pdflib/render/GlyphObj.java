/*
 * Holds one rendered glyph's bitmap and metrics. The second constructor builds the glyph from a
 * font object by mapping the character to a glyph index and letting the font rasterize into this
 * object.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;

import com.qo.android.am.pdflib.pdf.GfxFont;

public class GlyphObj
{
    public Bitmap bitmap;
    public int width;
    public int height;
    public int baseline;
    public int xOffset;

    public GlyphObj(Bitmap bitmap, int width, int height, int baseline, int xOffset)
    {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.baseline = baseline;
        this.xOffset = xOffset;
    }

    /**
     * Only fonts with source code 2 and character codes below 256 are rasterized. For anything
     * else, or a glyph whose edge index range is empty, the fields keep Java defaults, with bitmap
     * null. Any exception, such as a negative charNum indexing the table, is swallowed. The size
     * passed on is at least 1.
     */
    public GlyphObj(FontObj fontObj, int charNum, int size, int matchFlag, RenderComps comps)
    {
        GfxFont gfxFont = fontObj.gfxFont;
        try
        {
            if (gfxFont.getFontSrc() == 2)
            {
                // get font and then the glyph
                RgxFont font = gfxFont.rgxFont;
                if (charNum < 256)
                {
                    int lastGlyph = gfxFont.charToGlyphTable[charNum];
                    if (font.edgeSet.indexes[lastGlyph + 1] - font.edgeSet.indexes[lastGlyph] == 0)
                    {
                        return;
                    }
                    font.fillGlyph(this, lastGlyph, Math.max(size, 1), fontObj.baseTransform, matchFlag);
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
