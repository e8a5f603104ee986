/*
 * Caches rendered glyphs for one combination of font, size, fill and stroke colors, stroke width
 * and transform. makeHashCode reduces those parameters to a CRC32 key; the constructor stores them
 * and folds the font traits and the fill and stroke mode into the style bit mask. makeType3Bitmaps
 * fills glyphObjs for Type 3 characters whose procedures yield images, using
 * renderComps.scratchpad as its pixel buffer, and clearGlyphCache recycles those bitmaps. The
 * transform field must be set before makeType3Bitmaps runs, since the constructor leaves it null.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;

import com.qo.android.am.pdflib.pdf.Gfx8BitFont;
import com.qo.android.am.pdflib.pdf.GfxFont;

import java.util.zip.CRC32;

public class FontObj
{
	public int				fontSize;
	public int				color;
	public int				strokeColor;
	public float			strokeWidth;
	public GfxFont			gfxFont;
	/**
	 * Key supplied by the caller; it is separate from Object.hashCode.
	 */
	public int				hashCode;
	public RenderObj[]		renderObjs;
	/**
	 * One CHARPROC_* value per character code; 0 means the procedure has not been classified yet.
	 */
	public int[]			charProcType;
	public int				fontPixHeight;
	public GlyphObj[]		glyphObjs;
	public static final int	FONTOBJ_BOLD = 1;
	public static final int	FONTOBJ_ITALIC = 2;
	public static final int	FONTOBJ_SERIF = 4;
	public static final int	FONTOBJ_FIXED = 8;
	public static final int	FONTOBJ_FILL = 16;
	public static final int	FONTOBJ_STROKE = 32;
	/**
	 * Equals FONTOBJ_FILL | FONTOBJ_STROKE (16 | 32).
	 */
	public static final int	FONTOBJ_FILL_STROKE = 48;
	public static final int	CHARPROC_UNKNOWN = 0;
	public static final int	CHARPROC_EMPTY = 1;
	public static final int	CHARPROC_IMAGE = 2;
	public static final int	CHARPROC_PATH = 3;
	public int				style;
	/**
	 * The constructor sets only entries 0..3; entries 4 and 5 stay 0.
	 */
	public int[]			baseTransform;
	public int[]			transform;
	public int				rotation;

	public FontObj(final int fontSize, final int color, final boolean fill, final boolean stroke, final int strokeColor, final float strokeWidth, final int m0, final int m1, final int m2, final int m3, final int rotation, final GfxFont font, final int hashCode)
	{
		// Glyph slots are indexed by character code, so codes must be below 256.
		this.glyphObjs = new GlyphObj[256];
		this.baseTransform = new int[6];
		this.fontSize = fontSize;
		this.color = color;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		this.baseTransform[0] = m0;
		this.baseTransform[1] = m1;
		this.baseTransform[2] = m2;
		this.baseTransform[3] = m3;
		this.rotation = rotation;
		this.gfxFont = font;
		this.hashCode = hashCode;
		// For example, a bold italic filled font gets style 1 | 2 | 16 = 19.
		if (this.gfxFont.isBold())
		{
			this.style |= FontObj.FONTOBJ_BOLD;
		}
		if (this.gfxFont.isItalic())
		{
			this.style |= FontObj.FONTOBJ_ITALIC;
		}
		if (this.gfxFont.isSerif())
		{
			this.style |= FontObj.FONTOBJ_SERIF;
		}
		if (this.gfxFont.isFixedWidth())
		{
			this.style |= FontObj.FONTOBJ_FIXED;
		}
		if (fill)
		{
			this.style |= FontObj.FONTOBJ_FILL;
		}
		if (stroke)
		{
			this.style |= FontObj.FONTOBJ_STROKE;
		}
	}

	/**
	 * Packs the inputs into 32 bytes (trait flags, the low 16 bits of fontSize and m0..m3, all 32
	 * bits of both colors and font.hashCode, fill and stroke flags, and the scaled stroke width)
	 * and returns their CRC32. Rotation is not written, so calls that differ only in rotation give
	 * the same key.
	 */
	public static int makeHashCode(final int fontSize, final int color, final boolean fill, final boolean stroke, final int strokeColor, final float strokeWidth, final int m0, final int m1, final int m2, final int m3, final int rotation, final GfxFont font)
	{
		final CRC32 hash = new CRC32();
		final byte[] data = new byte[32];
		if (font.isBold())
		{
			data[0] = 1;
		}
		if (font.isItalic())
		{
			data[1] = 1;
		}
		if (font.isSerif())
		{
			data[2] = 1;
		}
		if (font.isFixedWidth())
		{
			data[3] = 1;
		}
		// Only the low 16 bits enter the key: fontSize 300 (0x12C) stores 44 and 1, so values
		// 65536 apart collide.
		data[4] = (byte) fontSize;
		data[5] = (byte) (fontSize >> 8);
		data[6] = (byte) m0;
		data[7] = (byte) (m0 >> 8);
		data[8] = (byte) m1;
		data[9] = (byte) (m1 >> 8);
		data[10] = (byte) m2;
		data[11] = (byte) (m2 >> 8);
		data[12] = (byte) m3;
		data[13] = (byte) (m3 >> 8);
		data[14] = (byte) color;
		data[15] = (byte) (color >> 8);
		data[16] = (byte) (color >> 16);
		data[17] = (byte) (color >> 24);
		data[18] = (byte) font.hashCode();
		data[19] = (byte) (font.hashCode() >> 8);
		data[20] = (byte) (font.hashCode() >> 16);
		data[21] = (byte) (font.hashCode() >> 24);
		if (fill)
		{
			data[22] = 1;
		}
		if (stroke)
		{
			data[23] = 1;
		}
		data[24] = (byte) strokeColor;
		data[25] = (byte) (strokeColor >> 8);
		data[26] = (byte) (strokeColor >> 16);
		data[27] = (byte) (strokeColor >> 24);
		// The width is stored in hundredths, truncated: 1.5 becomes 150.
		final int value = (int) (100.0f * strokeWidth);
		data[28] = (byte) value;
		data[29] = (byte) (value >> 8);
		data[30] = (byte) (value >> 16);
		data[31] = (byte) (value >> 24);
		hash.update(data);
		// The 32-bit CRC is held in a long; the cast keeps its bits, so the key may be negative.
		return (int) hash.getValue();
	}

	/**
	 * renderObjs and charProcType are kept, so later rebuilds skip classifying the procedures
	 * again.
	 */
	public void clearGlyphCache()
	{
		for (int i = 0; i < 256; ++i)
		{
			if (this.glyphObjs[i] != null && this.glyphObjs[i].bitmap != null)
			{
				this.glyphObjs[i].bitmap.recycle();
				this.glyphObjs[i].bitmap = null;
			}
			this.glyphObjs[i] = null;
		}
	}

	public int getFontSize()
	{
		return this.fontSize;
	}

	/**
	 * For each of the first n codes without a cached glyph, the character procedure is classified
	 * once, and image glyphs are scaled, optionally flipped and tinted, then stored as GlyphObj.
	 * Path and empty procedures get no glyph here.
	 */
	public void makeType3Bitmaps(final char[] codes, final int n, final RenderComps renderComps, final int backgroundPix)
	{
		if (this.renderObjs == null)
		{
			this.renderObjs = new RenderObj[256];
		}
		if (this.charProcType == null)
		{
			this.charProcType = new int[256];
		}
		final int[] scratchpad = renderComps.scratchpad;
		final int[] bbox = this.gfxFont.getFontBBox();
		// Font size over the bbox height, times transform[3] in units of 1/10000: size 12, bbox
		// height 1000 and transform[3] 10000 give 0.012.
		final float fontMatrixDiff = Math.abs((float) this.fontSize / (bbox[3] - bbox[1]) * this.transform[3] / 10000.0f);
		int[] rowBuffer = new int[270];
		for (int i = 0; i < n; ++i)
		{
			final char code = codes[i];
			if (this.glyphObjs[code] == null)
			{
				// Code 0 means not yet classified; the procedure is rendered once and its result
				// type recorded.
				if (this.charProcType[code] == 0)
				{
					final Object charProc = ((Gfx8BitFont) this.gfxFont).getCharProc(code);
					this.renderObjs[code] = ((Gfx8BitFont) this.gfxFont).DrawType3Char(charProc);
					if (this.renderObjs[code] instanceof ImageObj)
					{
						this.charProcType[code] = 2;
					}
					else if (this.renderObjs[code] instanceof PathObj)
					{
						this.charProcType[code] = 3;
					}
					else
					{
						this.charProcType[code] = 1;
					}
				}
				if (this.charProcType[code] == 2)
				{
					final ImageObj imgObj = (ImageObj) this.renderObjs[code];
					final EncodedImage ei = imgObj.encImgObj.makeEncodedImage(null, imgObj.userBBox.width, imgObj.userBBox.height, 0, 0);
					if (ei != null)
					{
						imgObj.encImgObj.setEncodedImage(ei);
						final Bitmap bitmap = ei.getBitmap();
						if (bitmap != null)
						{
							final boolean flipImage;
							// The image is flipped when the base transform and the image transform
							// share a vertical sign.
							if (this.baseTransform[3] * imgObj.transform[3] > 0.0f)
							{
								flipImage = true;
							}
							else
							{
								flipImage = false;
							}
							// The scale maps the encoded height to the glyph height, and each side
							// is clamped to at least 1 pixel.
							final float scale = imgObj.encImgObj.height * fontMatrixDiff / imgObj.encImgObj.encHeight;
							int scaledWidth = (int) (ei.getWidth() * scale);
							if (scaledWidth < 1)
							{
								scaledWidth = 1;
							}
							int scaledHeight = (int) (ei.getHeight() * scale);
							if (scaledHeight < 1)
							{
								scaledHeight = 1;
							}
							// Bitmaps too large for the scratchpad are edited in place row by row;
							// smaller ones are edited wholly in the scratchpad below.
							if (scaledWidth * scaledHeight > scratchpad.length)
							{
								// too large for the scratchpad: work on the bitmap row by row
								final Bitmap alias = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
								final int width = alias.getWidth();
								final int height = alias.getHeight();
								if (rowBuffer.length < width)
								{
									rowBuffer = new int[width];
								}
								// The scratchpad serves as the row buffer whenever it holds at
								// least one row.
								final int[] rowPixels = width <= scratchpad.length ? scratchpad : new int[width];
								if (flipImage)
								{
									// Rows are swapped in pairs from the outside in; for an odd
									// height the middle row stays put.
									final int center = height / 2;
									for (int y = 0; y < center; ++y)
									{
										alias.getPixels(rowPixels, 0, width, 0, y, width, 1);
										alias.getPixels(rowBuffer, 0, width, 0, height - y - 1, width, 1);
										alias.setPixels(rowBuffer, 0, width, 0, y, width, 1);
										alias.setPixels(rowPixels, 0, width, 0, height - y - 1, width, 1);
									}
								}
								if (backgroundPix != 0)
								{
									for (int y = 0; y < height; ++y)
									{
										alias.getPixels(rowPixels, 0, width, 0, y, width, 1);
										for (int x = 0; x < width; ++x)
										{
											// Plain integer addition on the packed ARGB value, not
											// a blend.
											rowPixels[x] += backgroundPix;
										}
										alias.setPixels(rowPixels, 0, width, 0, y, width, 1);
									}
								}
								final int top;
								// The top offset depends on the sign of the image's vertical
								// transform and on whether it was flipped.
								if ((imgObj.transform[3] > 0.0f && !flipImage) || (imgObj.transform[3] < 0.0f && flipImage))
								{
									top = (int) (-imgObj.userBBox.y * fontMatrixDiff);
								}
								else if (imgObj.transform[3] > 0.0f && flipImage)
								{
									top = (int) ((imgObj.userBBox.height + imgObj.userBBox.y) * fontMatrixDiff);
								}
								else
								{
									top = (int) (imgObj.uly * fontMatrixDiff);
								}
								// The bbox x offset is scaled by the bitmap height over the bbox
								// height, with integer division.
								final int left = imgObj.userBBox.x * height / imgObj.userBBox.height;
								this.glyphObjs[code] = new GlyphObj(alias, width, height, top, left);
							}
							else
							{
								final Bitmap alias = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
								final int width = alias.getWidth();
								final int height = alias.getHeight();
								if (width > 0 && height > 0)
								{
									if (rowBuffer.length < width)
									{
										rowBuffer = new int[width];
									}
									alias.getPixels(scratchpad, 0, width, 0, 0, width, height);
									if (backgroundPix != 0)
									{
										int k = 0;
										for (int y = 0; y < height; ++y)
										{
											for (int x = 0; x < width; ++x)
											{
												scratchpad[k] += backgroundPix;
												++k;
											}
										}
									}
									if (flipImage)
									{
										// Rows are swapped through rowBuffer, from the top and
										// bottom edges toward the middle.
										int bottomRow = (height - 1) * width;
										int topRow = 0;
										for (int y = height / 2 - 1; y >= 0; --y)
										{
											System.arraycopy(scratchpad, bottomRow, rowBuffer, 0, width);
											System.arraycopy(scratchpad, topRow, scratchpad, bottomRow, width);
											System.arraycopy(rowBuffer, 0, scratchpad, topRow, width);
											topRow += width;
											bottomRow -= width;
										}
									}
									// Pixels are copied into a new ARGB_4444 bitmap; the
									// large-image path instead keeps the scaled bitmap itself.
									final Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
									bm.setPixels(scratchpad, 0, width, 0, 0, width, height);
									final int top;
									if ((imgObj.transform[3] > 0.0f && !flipImage) || (imgObj.transform[3] < 0.0f && flipImage))
									{
										top = (int) (-imgObj.userBBox.y * fontMatrixDiff);
									}
									else if (imgObj.transform[3] > 0.0f && flipImage)
									{
										top = (int) ((imgObj.userBBox.height + imgObj.userBBox.y) * fontMatrixDiff);
									}
									else
									{
										top = (int) (imgObj.uly * fontMatrixDiff);
									}
									final int left = imgObj.userBBox.x * bm.getHeight() / imgObj.userBBox.height;
									this.glyphObjs[code] = new GlyphObj(bm, width, height, top, left);
								}
							}
						}
					}
				}
			}
		}
	}
}
