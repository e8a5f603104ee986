/*
 * Turns one PDF image's sample stream into an EncodedImage sized for the screen. The result is
 * either an Android Bitmap built row by row or PNG/JPEG bytes handed to
 * EncodedImage.createEncodedImage. makeEncodedImage is the entry point: it lowers the shared
 * maxScale field from the screen-to-image area ratio, then picks a decoder from the mask flags and
 * the stream's class, and some decoders hand off to others (1-bit data, CMYK Flate, the
 * masked-image retry). Bitmap decoders keep only every stride-th row and column, or sum 1-bit
 * samples into darkness levels, and most row loops report progress through updateProgress every 8
 * rows and return null when the observer cancels. Decoders catch their own I/O and memory failures
 * as null, and makeEncodedImage also turns any remaining Exception or Error into null.
 */
package com.qo.android.am.pdflib.pdf;

import android.graphics.Bitmap;

import com.qo.android.am.pdflib.render.EncodedImage;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.PNGWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Holds the image's source stream, geometry, colour map and mask settings, so an existing object
 * can be matched with equals and encoded again; setEncodedImage records the encoded result and its
 * size.
 */
public class EncImageObj {

	/**
	 * Image sample stream; its runtime class selects the decoder in makeEncodedImage, and decoders
	 * reset it before reading so each call starts at the first row.
	 */
	PDFStream str;

	public int width;

	public int height;

	/**
	 * Upper bound on the scale passed to EncodedImage.createEncodedImage and used when picking
	 * strides; starts at 1.0 and within this class is only lowered, by makeEncodedImage through
	 * Math.min, so repeated calls keep the smallest ratio seen.
	 */
	public double maxScale = 1.0;

	/**
	 * Width of the image stored by setEncodedImage; with encHeight it keeps its previous value
	 * when null is stored.
	 */
	public int encWidth;

	public int encHeight;

	public EncodedImage encImg;

	/**
	 * Cached byte estimate from calcEncImgSize; zero means not yet computed, and makeEncodedImage
	 * overwrites it with two bytes per pixel of the image it actually produced.
	 */
	private int encImgSizeEstimate;

	GfxImageColorMap colorMap;

	/**
	 * Colour-key data copied in the constructor: the Flate decoders read it as min/max pairs per
	 * component (C,M,Y,K or R,G,B), and the stencil-mask paths read its first three entries as the
	 * mask's R, G, B colour.
	 */
	int[] maskColors;

	/**
	 * When set, makeEncodedImage takes the stencil-mask path before any other check, and
	 * getImageSize doubles its estimate.
	 */
	private boolean bImageMask;

	/**
	 * Inversion flag used by the stencil-mask paths; the non-masked CCITT path derives its own
	 * value from the colour map instead.
	 */
	private boolean bInvert;

	/**
	 * Within this class it is only stored and compared by equals.
	 */
	public int rotationMirror;

	/**
	 * Explicit mask stream; makeEncodedMaskedImage sets it to null when it cannot use it, so the
	 * retry through makeEncodedImage draws the image without a mask.
	 */
	PDFStream maskStr;

	public int maskWidth;

	public int maskHeight;

	/**
	 * Multiplier in the ratio that picks the 1-bit downscale factor: image width times 300 divided
	 * by screen width.
	 */
	private static final int RESOLUTION = 300;

	/**
	 * Only the mask colour array is cloned; the streams and colour map are kept by reference.
	 */
	public EncImageObj(final PDFStream dataStr, final int width, final int height,
			final GfxImageColorMap colorMap, final int[] maskColors, final boolean bImageMask,
			final boolean bInvert, final int rotationMirror, final PDFStream maskStr,
			final int maskWidth, final int maskHeight) {
		str = dataStr;
		this.width = width;
		this.height = height;
		this.colorMap = colorMap;

		// A null maskColors stays null, which the Flate decoders treat as having no colour key.
		if (maskColors != null) {
			this.maskColors = maskColors.clone();
		}
		this.bImageMask = bImageMask;
		this.bInvert = bInvert;
		this.rotationMirror = rotationMirror;

		this.maskStr = maskStr;
		this.maskWidth = maskWidth;
		this.maskHeight = maskHeight;
	}

	/**
	 * Adds one packed 1-bit row into a line of per-pixel darkness counts, merging factor source
	 * pixels into each output byte from outImgIdx on. With bInvert set bits count, otherwise clear
	 * bits count. The weights are chosen so full coverage of a block over factor rows reaches 252
	 * to 254: factor 2 adds 64 and 63 per row (127), factor 3 adds 28 per pixel (84 for three),
	 * factor 4 adds 16, 16, 16 and 15 (63). Counts accumulate, so the line must start at zero for
	 * each output row; other factors leave it unchanged.
	 */
	public static void downsampleBinaryLineToGray(final byte[] bImgLine, final int width,
			final byte[] outImgLine, int outImgIdx, final int factor, final boolean bInvert) {

		// Bytes per packed row, rounded up; padding bits in the last byte are counted like pixels,
		// so outImgLine needs room for the output pixels they map to.
		final int byteWidth = (width + 7) / 8;

		if (factor == 2) {
			if (bInvert) {
				for (int srcIdx = 0; srcIdx < byteWidth; srcIdx++) {
					final byte b = bImgLine[srcIdx];
					// A byte with no counted bits adds nothing, so only the output index moves, by
					// four output pixels at factor 2.
					if (b != 0) {
						if ((b & 0x80) != 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x40) != 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
						if ((b & 0x20) != 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x10) != 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
						if ((b & 0x08) != 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x04) != 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
						if ((b & 0x02) != 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x01) != 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
					} else {
						outImgIdx += 4;
					}
				}
			} else {
				for (int srcIdx = 0; srcIdx < byteWidth; srcIdx++) {
					final byte b = bImgLine[srcIdx];
					if (b != -1) {
						if ((b & 0x80) == 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x40) == 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
						if ((b & 0x20) == 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x10) == 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
						if ((b & 0x08) == 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x04) == 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
						if ((b & 0x02) == 0) {
							outImgLine[outImgIdx] += 64;
						}
						if ((b & 0x01) == 0) {
							outImgLine[outImgIdx] += 63;
						}
						outImgIdx++;
					} else {
						outImgIdx += 4;
					}
				}
			}
		} else if (factor == 3) {
			// leftBits is the source byte's position within a 3-byte group, since 24 bits map to
			// exactly 8 output pixels. Position 0 splits its bits 3,3,2 and advances 2 outputs,
			// position 1 splits 1,3,3,1 and position 2 splits 2,3,3, each advancing 3. Example:
			// three 0xFF bytes with bInvert give 84 in each of the 8 outputs.
			int leftBits = 0;
			if (bInvert) {
				for (int srcIdx = 0; srcIdx < byteWidth; srcIdx++) {
					final byte b = bImgLine[srcIdx];
					if (b != 0) {
						if ((b & 0x80) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 1) {
							outImgIdx++;
						}
						if ((b & 0x40) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 2) {
							outImgIdx++;
						}
						if ((b & 0x20) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 0) {
							outImgIdx++;
						}
						if ((b & 0x10) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 1) {
							outImgIdx++;
						}
						if ((b & 0x08) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 2) {
							outImgIdx++;
						}
						if ((b & 0x04) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 0) {
							outImgIdx++;
						}
						if ((b & 0x02) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 1) {
							outImgIdx++;
						}
						if ((b & 0x01) != 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 2) {
							outImgIdx++;
						}
					} else {
						// Skipping a uniform byte must move the index exactly as the bit branch
						// would: 2 at position 0, 3 otherwise.
						if (leftBits == 0) {
							outImgIdx += 2;
						} else {
							outImgIdx += 3;
						}
					}
					leftBits++;
					if (leftBits == 3) {
						leftBits = 0;
					}
				}
			} else {
				for (int srcIdx = 0; srcIdx < byteWidth; srcIdx++) {
					final byte b = bImgLine[srcIdx];
					if (b != -1) {
						if ((b & 0x80) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 1) {
							outImgIdx++;
						}
						if ((b & 0x40) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 2) {
							outImgIdx++;
						}
						if ((b & 0x20) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 0) {
							outImgIdx++;
						}
						if ((b & 0x10) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 1) {
							outImgIdx++;
						}
						if ((b & 0x08) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 2) {
							outImgIdx++;
						}
						if ((b & 0x04) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 0) {
							outImgIdx++;
						}
						if ((b & 0x02) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 1) {
							outImgIdx++;
						}
						if ((b & 0x01) == 0) {
							outImgLine[outImgIdx] += 28;
						}
						if (leftBits == 2) {
							outImgIdx++;
						}
					} else {
						if (leftBits == 0) {
							outImgIdx += 2;
						} else {
							outImgIdx += 3;
						}
					}
					leftBits++;
					if (leftBits == 3) {
						leftBits = 0;
					}
				}
			}
		} else if (factor == 4) {
			// Two output pixels per byte, each from four bits weighted 16+16+16+15 = 63.
			if (bInvert) {
				for (int srcIdx = 0; srcIdx < byteWidth; srcIdx++) {
					final byte b = bImgLine[srcIdx];
					if (b != 0) {
						if ((b & 0x80) != 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x40) != 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x20) != 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x10) != 0) {
							outImgLine[outImgIdx] += 15;
						}
						outImgIdx++;
						if ((b & 0x08) != 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x04) != 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x02) != 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x01) != 0) {
							outImgLine[outImgIdx] += 15;
						}
						outImgIdx++;
					} else {
						outImgIdx += 2;
					}
				}
			} else {
				for (int srcIdx = 0; srcIdx < byteWidth; srcIdx++) {
					final byte b = bImgLine[srcIdx];
					if (b != -1) {
						if ((b & 0x80) == 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x40) == 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x20) == 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x10) == 0) {
							outImgLine[outImgIdx] += 15;
						}
						outImgIdx++;
						if ((b & 0x08) == 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x04) == 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x02) == 0) {
							outImgLine[outImgIdx] += 16;
						}
						if ((b & 0x01) == 0) {
							outImgLine[outImgIdx] += 15;
						}
						outImgIdx++;
					} else {
						outImgIdx += 2;
					}
				}
			}
		}
	}

	/**
	 * Returns the progress offset within pctFrom..pctTo for row y of height, and calls the
	 * observer only when that offset differs from prevPct, which limits callbacks. The result is
	 * relative to pctFrom and must be passed back as prevPct on the next call. Example: pctFrom
	 * 20, pctTo 60, y 50, height 200 gives 40*50/200 = 10 and reports 30. With no observer or
	 * pctTo <= 0 it returns prevPct unchanged.
	 */
	public static int updateProgress(final PDFObserver obs, final int y, final int height,
			final int prevPct, final int pctFrom, final int pctTo) {
		int newPct = prevPct;
		if (obs != null && pctTo > 0) {
			newPct = (pctTo - pctFrom) * y / height;
			if (newPct != prevPct) {
				obs.pdfUpdate(PDFObserver.PAGE_OPTIMIZING, pctFrom + newPct);
			}
		}
		return newPct;
	}

	/**
	 * Estimates the decoded size at two bytes per source pixel; the screen size arguments are not
	 * used.
	 */
	public int calcEncImgSize(final int scrWidth, final int scrHeight) {
		return (height * width * 2);
	}

	/**
	 * Matches on dimensions, mask colour contents, the two flags, rotationMirror and mask
	 * dimensions; the stream, colour map and mask stream arguments take no part. Arrays.equals
	 * treats two null mask colour arrays as equal.
	 */
	public boolean equals(final PDFStream dataStr, final int width,
			final int height, final GfxImageColorMap colorMap, final int[] maskColors,
			final boolean bImageMask, final boolean bInvert, final int rotationMirror,
			final PDFStream maskStr, final int maskWidth, final int maskHeight) {
		return this.width == width && this.height == height
				&& Arrays.equals(this.maskColors, maskColors) && this.bImageMask == bImageMask
				&& this.bInvert == bInvert && this.rotationMirror == rotationMirror
				&& this.maskWidth == maskWidth && this.maskHeight == maskHeight;
	}

	/**
	 * Computes the estimate on first use; a computed value of zero is recomputed on every call.
	 */
	public int getEncImgSizeEstimate(final int scrWidth, final int scrHeight) {
		if (encImgSizeEstimate == 0) {
			encImgSizeEstimate = calcEncImgSize(scrWidth, scrHeight);
		}
		return encImgSizeEstimate;
	}

	public int getImageSize() {
		final int imgSize = width * height * 2; // 2 because of RGB565
		// Stencil masks are counted at twice the pixel size.
		return bImageMask ? imgSize * 2 : imgSize;
	}

	/**
	 * Builds an opaque RGB_565 bitmap from 1-bit samples by summing darkness over blocks of 2, 3
	 * or 4 pixels and mapping each sum through a 256-entry colour ramp between the image's light
	 * and dark colours. Every source row is read, extra rows pad the last block, and one output
	 * row is written per vertical block. Returns null when cancelled or when an
	 * IllegalArgumentException, IOException or OutOfMemoryError is caught.
	 */
	public EncodedImage makeBinaryEncodedImageFromStream(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {
		final int IMG_ROW_BYTE_WIDTH = (width + 7) / 8;
		EncodedImage encImg = null;

		try {
			str.reset();

			// the image is downscaled by 2, 3 or 4 depending on how much larger it is than the screen
			final int intenseScale = width * RESOLUTION / scrWidth;
			// heightPct is the image height as a percentage of the screen height.
			final int heightPct = this.height * 100 / scrHeight;
			final int aspectRatio = heightPct > 0 ? width * 100 / scrWidth * 100 / heightPct : 100;
			int horScaleFactor;
			int vertScaleFactor;
			// Example: width 2400 on an 800-pixel screen gives 900, so factor 4; width 800 gives
			// 300, factor 3; width 500 gives 187, factor 2.
			if (intenseScale > 320) {
				horScaleFactor = 4;
				vertScaleFactor = 4;
			} else if (intenseScale > 210) {
				horScaleFactor = 3;
				vertScaleFactor = 3;
			} else {
				horScaleFactor = 2;
				vertScaleFactor = 2;
			}
			// aspectRatio compares the width's share of the screen with the height's share, times
			// 100; at factor 2 a value above 150 stops rows from being merged. Example: width 500
			// of 800 gives 62, height 200 of 1000 gives 20, and 62*100/20 = 310, so
			// vertScaleFactor becomes 1. A height under 1% of the screen gives 100.
			if (horScaleFactor == 2 && aspectRatio > 150) {
				vertScaleFactor = 1;
			}

			// Ceiling division: a 9-pixel row at factor 2 gives 5 output pixels.
			final int encImgWidth = (width + (horScaleFactor - 1)) / horScaleFactor;
			final int encImgHeight = (this.height + (vertScaleFactor - 1)) / vertScaleFactor;

			// accumulated darkness of each output pixel
			final int[] grayLine = new int[encImgWidth + 7];

			// fillMask keeps the real pixels of the last row byte: width 10 leaves 2 bits and
			// gives 0xC0, widths divisible by 8 give 0xFF. After each read, padding bits are
			// cleared when the real bits in that byte are all clear and set when they are all set,
			// so the padding, which the loops count like pixels, matches a uniform edge.
			final byte fillMask = (byte) (0xFF << ((width & 7) == 0 ? 0 : (8 - (width & 7))));
			// The bit loops index grayLine per whole byte, so padding bits can land past
			// encImgWidth; grayLine's 7 spare entries take them, while outputLine holds only real
			// pixels.
			final int[] outputLine = new int[encImgWidth];
			// RGB_565 has no alpha channel, so this path yields an opaque image.
			Bitmap imglet = Bitmap.createBitmap(encImgWidth, encImgHeight,
					Bitmap.Config.RGB_565);

			// countSetBits chooses whether 1 bits or 0 bits add darkness; a non-zero decodeLow[0]
			// makes set bits the dark ones.
			boolean countSetBits = colorMap.decodeLow[0] != 0.0;

			int r1 = 255;
			int g0;
			int b1;
			int g1;
			int r0;
			int b0;
			// For indexed images the two palette entries are read, and if entry 1 is darker than
			// entry 0 in any channel the bit sense flips again.
			if (colorMap.getColorSpace() instanceof GfxIndexedColorSpace) {
				final byte[] indexBuf = new byte[] { 0 };
				final GfxRGB rgbFirst = colorMap.getRGB(indexBuf);
				r0 = GfxColor.colToByte(rgbFirst.r) & 0xFF;
				g0 = GfxColor.colToByte(rgbFirst.g) & 0xFF;
				b0 = GfxColor.colToByte(rgbFirst.b) & 0xFF;
				indexBuf[0] = 1;
				final GfxRGB rgbSecond = colorMap.getRGB(indexBuf);
				r1 = GfxColor.colToByte(rgbSecond.r) & 0xFF;
				g1 = GfxColor.colToByte(rgbSecond.g) & 0xFF;
				b1 = GfxColor.colToByte(rgbSecond.b) & 0xFF;
				if (r1 < r0 || g1 < g0 || b1 < b0) {
					countSetBits = !countSetBits;
				}
			} else {
				// Other colour spaces use black for full darkness and white for none (r1 already
				// holds 255).
				b0 = 0;
				g0 = 0;
				r0 = 0;
				g1 = 255;
				b1 = 255;
			}

			// Swap so r0, g0, b0 hold the colour reached at full darkness and r1, g1, b1 the
			// colour at zero darkness.
			if (r1 < r0 || g1 < g0 || b1 < b0) {
				int tmp = b0;
				b0 = b1;
				b1 = tmp;
				tmp = r0;
				r0 = r1;
				r1 = tmp;
				tmp = g1;
				g1 = g0;
				g0 = tmp;
			}

			final int r = r1 - r0;
			final int g = g1 - g0;
			final int b = b1 - b0;

			// maps accumulated darkness to a colour between the light and the dark colour
			final int[] colors = new int[256];
			// With merged rows the ramp spans 0..251 and sums of 252 to 254 (factor 2: two rows of
			// 127; factor 3: nine pixels of 28; factor 4: four rows of 63) all map to the dark
			// colour. Adding -16777216 (0xFF000000) makes each entry opaque. Example: darkness 126
			// on black and white gives (255-126)*255/255 = 129 grey.
			if (vertScaleFactor != 1) {
				for (int counter = 0; counter < 252; counter++) {
					colors[counter] = ((((255 - counter) * r / 255 + r0) << 16) - 16777216)
							+ (((255 - counter) * g / 255 + g0) << 8)
							+ ((255 - counter) * b / 255 + b0);
				}
				final int darkest = b0 + ((g0 << 8) + ((r0 << 16) - 16777216));
				colors[255] = darkest;
				colors[254] = darkest;
				colors[253] = darkest;
				colors[252] = darkest;
			} else {
				// With vertScaleFactor 1 one row's pair sums to at most 127, so the ramp spans
				// 0..127 at double slope and entry 0 is set to the light colour exactly. Example:
				// 64 gives (127-64)*2 = 126 grey on black and white.
				colors[0] = b1 + ((g1 << 8) + ((r1 << 16) - 16777216));
				for (int counter = 1; counter < 128; counter++) {
					colors[counter] = ((((127 - counter) * 2 * r / 255 + r0) << 16) - 16777216)
							+ (((127 - counter) * 2 * g / 255 + g0) << 8)
							+ ((127 - counter) * 2 * b / 255 + b0);
				}
			}

			// Holds one packed row; it keeps its contents when the padding rows below skip the
			// read.
			final byte[] lineBuf = new byte[IMG_ROW_BYTE_WIDTH];
			// Height rounded up to a multiple of vertScaleFactor so the last output row gets
			// flushed; the extra rows reuse the last source row's bits. Example: height 10 at
			// factor 3 gives 12, with rows 10 and 11 repeating row 9.
			final int doubledLineHeight = this.height % vertScaleFactor != 0
					? this.height + (vertScaleFactor - this.height % vertScaleFactor) : this.height;

			int updPct = 0;
			int encOutImgIdx = 0;

			for (int y = 0; y < doubledLineHeight; y++) {

				if (y < this.height) {
					str.read(lineBuf, 0, IMG_ROW_BYTE_WIDTH);
					if (fillMask != 0) {
						if ((lineBuf[IMG_ROW_BYTE_WIDTH - 1] & fillMask) == 0) {
							lineBuf[IMG_ROW_BYTE_WIDTH - 1] &= fillMask;
						} else if ((lineBuf[IMG_ROW_BYTE_WIDTH - 1] & fillMask) == fillMask) {
							lineBuf[IMG_ROW_BYTE_WIDTH - 1] |= ~fillMask;
						}
					}
				}

				// Same bit-to-darkness accumulation as downsampleBinaryLineToGray, written inline
				// against grayLine.
				if (horScaleFactor == 2) {
					if (countSetBits) {
						int readX = 0;
						for (int counter = 0; counter < IMG_ROW_BYTE_WIDTH; counter++) {
							final byte bits = lineBuf[counter];
							if (bits != 0) {
								if ((bits & 0x80) != 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x40) != 0) {
									grayLine[readX] += 63;
								}
								readX++;
								if ((bits & 0x20) != 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x10) != 0) {
									grayLine[readX] += 63;
								}
								readX++;
								if ((bits & 0x08) != 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x04) != 0) {
									grayLine[readX] += 63;
								}
								readX++;
								if ((bits & 0x02) != 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x01) != 0) {
									grayLine[readX] += 63;
								}
								readX++;
							} else {
								readX += 4;
							}
						}
					} else {
						int readX = 0;
						for (int counter = 0; counter < IMG_ROW_BYTE_WIDTH; counter++) {
							final byte bits = lineBuf[counter];
							if (bits != -1) {
								if ((bits & 0x80) == 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x40) == 0) {
									grayLine[readX] += 63;
								}
								readX++;
								if ((bits & 0x20) == 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x10) == 0) {
									grayLine[readX] += 63;
								}
								readX++;
								if ((bits & 0x08) == 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x04) == 0) {
									grayLine[readX] += 63;
								}
								readX++;
								if ((bits & 0x02) == 0) {
									grayLine[readX] += 64;
								}
								if ((bits & 0x01) == 0) {
									grayLine[readX] += 63;
								}
								readX++;
							} else {
								readX += 4;
							}
						}
					}
				} else if (horScaleFactor == 3) {
					// Restarts at 0 for each row, giving the same 3-byte grouping as leftBits in
					// downsampleBinaryLineToGray.
					int currentSourceInnerBit = 0;
					if (countSetBits) {
						int readX = 0;
						for (int counter = 0; counter < IMG_ROW_BYTE_WIDTH; counter++) {
							final byte bits = lineBuf[counter];
							if (bits != 0) {
								if ((bits & 0x80) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 1) {
									readX++;
								}
								if ((bits & 0x40) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 2) {
									readX++;
								}
								if ((bits & 0x20) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 0) {
									readX++;
								}
								if ((bits & 0x10) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 1) {
									readX++;
								}
								if ((bits & 0x08) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 2) {
									readX++;
								}
								if ((bits & 0x04) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 0) {
									readX++;
								}
								if ((bits & 0x02) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 1) {
									readX++;
								}
								if ((bits & 0x01) != 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 2) {
									readX++;
								}
							} else {
								if (currentSourceInnerBit == 0) {
									readX += 2;
								} else {
									readX += 3;
								}
							}
							currentSourceInnerBit++;
							if (currentSourceInnerBit == 3) {
								currentSourceInnerBit = 0;
							}
						}
					} else {
						int readX = 0;
						for (int counter = 0; counter < IMG_ROW_BYTE_WIDTH; counter++) {
							final byte bits = lineBuf[counter];
							if (bits != -1) {
								if ((bits & 0x80) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 1) {
									readX++;
								}
								if ((bits & 0x40) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 2) {
									readX++;
								}
								if ((bits & 0x20) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 0) {
									readX++;
								}
								if ((bits & 0x10) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 1) {
									readX++;
								}
								if ((bits & 0x08) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 2) {
									readX++;
								}
								if ((bits & 0x04) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 0) {
									readX++;
								}
								if ((bits & 0x02) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 1) {
									readX++;
								}
								if ((bits & 0x01) == 0) {
									grayLine[readX] += 28;
								}
								if (currentSourceInnerBit == 2) {
									readX++;
								}
							} else {
								if (currentSourceInnerBit == 0) {
									readX += 2;
								} else {
									readX += 3;
								}
							}
							currentSourceInnerBit++;
							if (currentSourceInnerBit == 3) {
								currentSourceInnerBit = 0;
							}
						}
					}
				} else if (horScaleFactor == 4) {
					if (countSetBits) {
						int readX = 0;
						for (int counter = 0; counter < IMG_ROW_BYTE_WIDTH; counter++) {
							final byte bits = lineBuf[counter];
							if (bits != 0) {
								if ((bits & 0x80) != 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x40) != 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x20) != 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x10) != 0) {
									grayLine[readX] += 15;
								}
								readX++;
								if ((bits & 0x08) != 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x04) != 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x02) != 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x01) != 0) {
									grayLine[readX] += 15;
								}
								readX++;
							} else {
								readX += 2;
							}
						}
					} else {
						int readX = 0;
						for (int counter = 0; counter < IMG_ROW_BYTE_WIDTH; counter++) {
							final byte bits = lineBuf[counter];
							if (bits != -1) {
								if ((bits & 0x80) == 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x40) == 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x20) == 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x10) == 0) {
									grayLine[readX] += 15;
								}
								readX++;
								if ((bits & 0x08) == 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x04) == 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x02) == 0) {
									grayLine[readX] += 16;
								}
								if ((bits & 0x01) == 0) {
									grayLine[readX] += 15;
								}
								readX++;
							} else {
								readX += 2;
							}
						}
					}
				}

				// After the last source row of each vertical block, darkness sums become colours,
				// one output row is written and the sums are cleared for the next block.
				if (y % vertScaleFactor == vertScaleFactor - 1) {
					for (int readX = 0; readX < encImgWidth; readX++) {
						outputLine[readX] = colors[grayLine[readX]];
					}
					imglet.setPixels(outputLine, 0, encImgWidth, 0, encOutImgIdx, encImgWidth, 1);
					encOutImgIdx++;
					Arrays.fill(grayLine, 0);
				}

				// Checked every 8 source rows; cancelling recycles the bitmap so the method
				// returns null.
				if (y % 8 == 0) {
					updPct = updateProgress(obs, y, this.height, updPct, pctFrom, pctTo);
					if (obs != null && obs.pdfCancelled()) {
						imglet.recycle();
						imglet = null;
						break;
					}
				}
			}

			str.close();

			return imglet != null ? new EncodedImage(imglet, encImgWidth, encImgHeight) : null;

		} catch (final IllegalArgumentException exc) {
		} catch (final IOException exc) {
		} catch (final OutOfMemoryError exc) {
		}

		// Caught exceptions end here with the local encImg, which is still null.
		return encImg;
	}

	/**
	 * Chooses a decoder for the stream and records the resulting size estimate. The order of
	 * checks decides the path: stencil masks and explicit masks win over the stream type, and
	 * Flate data with a PNG predictor of 10 or more and at most three components takes the PNG
	 * re-wrapping path before the general FastFlateStream path. An EOFStream gives null, and any
	 * Exception or Error from a decoder gives null.
	 */
	public EncodedImage makeEncodedImage(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {

		// When the image is larger than the screen, maxScale drops to screen area over image area.
		// Example: 2000x1500 on 800x600 gives 480000/3000000 = 0.16.
		if (width > scrWidth || (height > scrHeight && width > 0 && height > 0)) {
			maxScale = Math.min(maxScale, ((float) (scrWidth * scrHeight)) / (width * height));
		}

		EncodedImage ei = null;
		try {
			if (bImageMask) {
				ei = makeEncodedImageMask(obs, scrWidth, scrHeight, pctFrom, pctTo);
			} else if (maskStr != null) {
				ei = makeEncodedMaskedImage(obs, scrWidth, scrHeight, pctFrom, pctTo);
			} else if (str instanceof CCITTFaxStream) {
				ei = makeEncodedImageFromCCITT(obs, scrWidth, scrHeight, false, pctFrom, pctTo);
			} else if (str instanceof DCTStream) {
				ei = makeEncodedImageFromDCT(obs, scrWidth, scrHeight, pctFrom, pctTo);
			} else if (str instanceof FlateStream
					&& ((FlateStream) str).pred != null
					&& ((FlateStream) str).pred.getPredictorValue() >= 10
					&& colorMap.getNumPixelComps() <= 3) {
				ei = makeEncodedImageFromFlateWithPred(obs, scrWidth, scrHeight, pctFrom, pctTo);
			} else if (str instanceof FastFlateStream) {
				ei = makeEncodedImageFromFlate(obs, scrWidth, scrHeight, pctFrom, pctTo);
			} else if (!(str instanceof EOFStream)) {
				ei = makeEncodedImageFromStream(obs, scrWidth, scrHeight, pctFrom, pctTo);
			} else {
				ei = null;
			}

		} catch (Exception exc) {
		} catch (Error err) {
		}

		// On success the estimate becomes two bytes per pixel of the produced image; on failure
		// the old estimate stays.
		if (ei != null) {
			encImgSizeEstimate = ei.getWidth() * ei.getHeight() * 2;
		}
		return ei;
	}

	/**
	 * Decodes CCITT fax data into an ARGB_4444 bitmap through CCITTGrayEncoder, one output row per
	 * getNextLine call. In masked mode each pixel takes the colour from maskColors[0..2] with
	 * darkness as its alpha; otherwise darkness becomes an opaque grey on white. Returns null when
	 * cancelled or when an IllegalArgumentException or OutOfMemoryError is caught.
	 */
	public EncodedImage makeEncodedImageFromCCITT(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final boolean maskedMode, final int pctFrom, final int pctTo) {

		boolean bInvert = this.bInvert;
		// Outside masked mode the inversion comes from the colour map: a non-zero first lookup
		// value for the first component inverts which runs are counted.
		if (!maskedMode) {
			if (colorMap != null) {
				bInvert = (colorMap.getLookup()[0][0] != 0);
			}
		}

		EncodedImage encImg = null;
		final CCITTFaxStream ccittFaxStr = (CCITTFaxStream) str;

		try {
			// Reset first so the encoder's first getNextLine starts at the image's top row.
			ccittFaxStr.reset();

			final CCITTGrayEncoder grayEncoder = new CCITTGrayEncoder(ccittFaxStr, width, height,
					scrWidth, scrHeight, bInvert);

			final int encImgWidth = grayEncoder.getGrayWidth();
			final int encImgHeight = grayEncoder.getGrayHeight();

			// Packs maskColors[0..2] as 0xRRGGBB, with alpha added per pixel; it is read only in
			// masked mode, so maskColors may be null otherwise.
			final int maskRgb = maskedMode ? (maskColors[0] << 16) + (maskColors[1] << 8)
					+ maskColors[2] : 0;
			final byte[] grayLine = new byte[encImgWidth];
			final int[] outputLine = new int[encImgWidth];
			final Bitmap imglet = Bitmap.createBitmap(encImgWidth, encImgHeight,
					Bitmap.Config.ARGB_4444);

			int updPct = 0;
			boolean cancelled = false;
			for (int y = 0; y < encImgHeight && !cancelled; y++) {
				// getNextLine adds into the line, so it must start at zero for each output row.
				Arrays.fill(grayLine, (byte) 0);
				grayEncoder.getNextLine(grayLine, 0);

				if (maskedMode) {
					Arrays.fill(outputLine, maskRgb);
					for (int x = 0; x < encImgWidth; x++) {
						if (grayLine[x] != 0) {
							// Shifting the byte by 24 puts its low 8 bits into alpha whatever its
							// sign: darkness 252, stored as -4, gives alpha 0xFC.
							outputLine[x] |= (grayLine[x] << 24);
						}
					}
				} else {
					Arrays.fill(outputLine, 0XFFFFFFFF);
					for (int x = 0; x < encImgWidth; x++) {
						if (grayLine[x] != 0) {
							// ~(d * 0x010101) gives opaque grey 255-d: darkness 252 becomes
							// 0xFF030303.
							outputLine[x] = ~((grayLine[x] & 0xFF) * 0x00010101);
						}
					}
				}

				imglet.setPixels(outputLine, 0, encImgWidth, 0, y, encImgWidth, 1);

				if (y % 8 == 0) {
					updPct = updateProgress(obs, y, encImgHeight, updPct, pctFrom, pctTo);
					if (obs != null && obs.pdfCancelled()) {
						cancelled = true;
					}
				}
			}

			if (!cancelled && imglet != null) {
				encImg = new EncodedImage(imglet, encImgWidth, encImgHeight);
			}

		} catch (final IllegalArgumentException exc) {
		} catch (final OutOfMemoryError exc) {
		}

		return encImg;
	}

	/**
	 * Converts 8-bit CMYK Flate samples to an RGB bitmap sampled every stride rows and columns,
	 * with R = 255-C-K, G = 255-M-K and B = 255-Y-K, each clamped at zero. Without maskColors the
	 * bitmap is opaque RGB_565; with them it is ARGB_4444, and pixels whose four components all
	 * fall in the key ranges get alpha 0. Each predictor style has its own decoding loop, and rows
	 * that are not sampled are still read so the stream stays on row boundaries.
	 */
	public EncodedImage makeEncodedImageFromCMYKFlate(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {

		final int bpc = colorMap.getBits();
		final int numComps = colorMap.getNumPixelComps();
		final FastFlateStream idatStream = (FastFlateStream) str;
		// Bit depth used to interpret PNG-predicted data; it stays 8 unless the predictor is 10 or
		// more.
		int predBits = 8;
		final int pixelLength = idatStream.columns;
		final int rowBufWidth = (bpc * (this.width * numComps) + 7) / 8;
		EncodedImage encImg = null;

		try {
			if (idatStream.predictor >= 10) {
				predBits = idatStream.bitsPerComponent;
			}
			// rb2 and rowLen size the pieces of predicted data used by the 4-bit and odd-width
			// 1-bit branches, both derived from the stream's column count. Example: 5 columns at 4
			// bits give rb2 = 10 and rowLen = 4.
			final int rb2 = (pixelLength * predBits + 1) / 2;
			final int rowLen = (pixelLength + 1) / 2 + 1;

			idatStream.reset();

			// stride is the smallest integer whose square is at least 1 over the smaller of
			// 2,400,000/pixels and maxScale. Example: 3000x2000 gives min(0.4, 1.0) = 0.4,
			// sqrt(2.5) = 1.58, so stride 2 and a 1500x1000 bitmap.
			final int stride = (int) Math.ceil(Math.sqrt(1.0 / Math.min(((double) 2400000)
					/ (this.width * this.height), maxScale)));
			final int encImgOutWidth = (this.width + (stride - 1)) / stride;
			final int encImgOutHeight = (this.height + (stride - 1)) / stride;

			final int[] outputLine = new int[encImgOutWidth];
			Bitmap imglet;

			// The key ranges stay 0 when there is no colour key; only the masked branches test
			// them.
			int cMin;
			int cMax;
			int mMin;
			int mMax;
			int yMin;
			int yMax;
			int kMin;
			int kMax;
			if (maskColors == null) {
				imglet = Bitmap.createBitmap(encImgOutWidth, encImgOutHeight,
						Bitmap.Config.RGB_565);
				cMin = 0;
				cMax = 0;
				mMin = 0;
				mMax = 0;
				yMin = 0;
				yMax = 0;
				kMin = 0;
				kMax = 0;
			} else {
				imglet = Bitmap.createBitmap(encImgOutWidth, encImgOutHeight,
						Bitmap.Config.ARGB_4444);
				cMin = maskColors[0];
				cMax = maskColors[1];
				mMin = maskColors[2];
				mMax = maskColors[3];
				yMin = maskColors[4];
				yMax = maskColors[5];
				kMin = maskColors[6];
				kMax = maskColors[7];
			}

			// Spare bytes beyond one packed row leave room for the filter bytes that the predicted
			// branches read.
			final byte[] rowBuf = new byte[rowBufWidth + 16];
			// Bytes of skipped pixels after each sampled one: 4 components at stride 2 give 4.
			final int noEjectAdder = numComps * (stride - 1);

			// decoder state carried across rows for odd-width 1-bit predicted data
			int cyan = 0;
			// rightBoundary starts at rowLen, so the odd-width branch's first pass sees pos ==
			// rowLen and reads the first piece.
			int rightBoundary = rowLen;
			int magenta = 0;
			int black = 0;
			int yellow = 0;
			int encOutImgIdx = 0;
			int updPct = 0;

			for (int y = 0; y < this.height; y++) {
				// Cleared each row, so any pixel not written is 0, which in the ARGB_4444 case is
				// transparent.
				Arrays.fill(outputLine, 0);
				if (maskColors == null) {
					if (idatStream.predictor < 2) {
						idatStream.read(rowBuf, 0, rowBufWidth);
						// Only every stride-th row is converted, but the read above consumes every
						// row.
						if (y % stride == 0) {
							int pos = 0;
							for (int x = 0; x < encImgOutWidth; x++) {
								final int c = rowBuf[pos++] & 0xFF;
								final int m = rowBuf[pos++] & 0xFF;
								final int yel = rowBuf[pos++] & 0xFF;
								final int k = rowBuf[pos++] & 0xFF;
								// Example: C 100, M 0, Y 0, K 50 gives red 105, green 205 and blue
								// 205. Starting from -16777216 (0xFF000000) makes the pixel opaque
								// even when every channel clamps to zero.
								final int red = 255 - c - k;
								int rgb;
								if (red > 0) {
									rgb = (red << 16) - 16777216;
								} else {
									rgb = -16777216;
								}
								final int green = 255 - m - k;
								if (green > 0) {
									rgb += green << 8;
								}
								final int blue = 255 - yel - k;
								if (blue > 0) {
									rgb += blue;
								}
								outputLine[x] = rgb;
								// Skip the unsampled pixels before the next sampled column.
								pos += noEjectAdder;
							}
						}
					} else if (idatStream.predictor == 2) {
						// With predictor 2 each byte is a difference from the same component of
						// the previous pixel, so the sums must run through skipped pixels too. The
						// while loop consumes pixels up to the next sampled one: at stride 2 the
						// first column takes pixel 0, the next takes pixels 1 and 2, and so on.
						idatStream.read(rowBuf, 0, rowBufWidth);
						if (y % stride == 0) {
							int cAcc = 0;
							int kAcc = 0;
							int yAcc = 0;
							int mAcc = 0;
							int end = 0;
							int pos = 0;
							for (int x = 0; x < encImgOutWidth; x++) {
								while (pos <= end) {
									cAcc += rowBuf[pos++];
									mAcc += rowBuf[pos++];
									yAcc += rowBuf[pos++];
									kAcc += rowBuf[pos++];
								}
								final int m = mAcc & 0xFF;
								final int yel = yAcc & 0xFF;
								final int k = kAcc & 0xFF;
								final int red = 255 - (cAcc & 0xFF) - k;
								int rgb;
								if (red > 0) {
									rgb = (red << 16) - 16777216;
								} else {
									rgb = -16777216;
								}
								final int green = 255 - m - k;
								if (green > 0) {
									rgb += green << 8;
								}
								final int blue = 255 - yel - k;
								if (blue > 0) {
									rgb += blue;
								}
								outputLine[x] = rgb;
								end = pos + noEjectAdder;
							}
						}
					} else {
						// PNG-predicted rows carry a filter-type byte that dataLen includes; 4-bit
						// rows read one more byte and 1-bit rows use their own length.
						int dataLen = rowBufWidth + 1;
						if (predBits == 4) {
							dataLen = rowBufWidth + 2;
						} else if (predBits == 1) {
							dataLen = ((pixelLength * 4 + 7) / 8 + 1) * 8;
						}
						// This branch reads rowLen-byte pieces that do not line up with image
						// rows, so component values, rightBoundary and the buffer carry over
						// between rows. Whenever a position reaches rowLen the next piece is read,
						// positions are rebased by rowLen - 1, and that component restarts from
						// the byte at index 1, after the piece's leading byte.
						if (predBits == 1 && pixelLength % 2 == 1) {
							// odd width: rows of predicted data are read piece by piece
							final boolean sampled = y % stride == 0;
							// pos resumes where the previous row stopped.
							int pos = rightBoundary;
							int x = 0;
							for (int n = 0; n < encImgOutWidth; n++) {
								while (pos <= rightBoundary) {
									int p1;
									if (pos == rowLen) {
										idatStream.read(rowBuf, 0, rowLen);
										rightBoundary -= rowLen - 1;
										cyan = rowBuf[1];
										p1 = 2;
									} else {
										// Each component is predicted from the one decoded just
										// before it, with black predicting the next pixel's cyan.
										cyan = rowBuf[pos] + black;
										p1 = pos + 1;
									}
									int p2;
									if (p1 == rowLen) {
										idatStream.read(rowBuf, 0, rowLen);
										rightBoundary -= rowLen - 1;
										magenta = rowBuf[1];
										p2 = 2;
									} else {
										magenta = rowBuf[p1] + cyan;
										p2 = p1 + 1;
									}
									int p3;
									if (p2 == rowLen) {
										idatStream.read(rowBuf, 0, rowLen);
										rightBoundary -= rowLen - 1;
										yellow = rowBuf[1];
										p3 = 2;
									} else {
										yellow = rowBuf[p2] + magenta;
										p3 = p2 + 1;
									}
									if (p3 == rowLen) {
										idatStream.read(rowBuf, 0, rowLen);
										rightBoundary -= rowLen - 1;
										black = rowBuf[1];
										pos = 2;
										continue;
									}
									black = rowBuf[p3] + yellow;
									pos = p3 + 1;
								}
								if (sampled) {
									final int m = magenta & 0xFF;
									final int yel = yellow & 0xFF;
									final int k = black & 0xFF;
									final int red = 255 - (cyan & 0xFF) - k;
									int rgb;
									if (red > 0) {
										rgb = (red << 16) - 16777216;
									} else {
										rgb = -16777216;
									}
									final int green = 255 - m - k;
									if (green > 0) {
										rgb += green << 8;
									}
									final int blue = 255 - yel - k;
									if (blue > 0) {
										rgb += blue;
									}
									outputLine[x++] = rgb;
								}
								// Marks the last position to consume for the next sampled pixel.
								rightBoundary = pos + noEjectAdder;
							}
							// Kept for the next row, so it continues from where this row stopped.
							rightBoundary = pos;
						} else {
							// Other predicted data: one row is read together with its filter byte
							// and decoded from offset 1.
							idatStream.read(rowBuf, 0, dataLen);
							if (y % stride == 0) {
								int end = 1;
								int mAcc = 0;
								int nextFilter = rb2 + 1;
								int kAcc = 0;
								int pos = end;
								int yAcc = 0;
								int cAcc = 0;
								int x = 0;
								for (int n = 0; n < encImgOutWidth; n++) {
									// 8-bit data is summed like the predictor-2 branch, starting
									// after the filter byte.
									if (predBits == 8) {
										while (pos <= end) {
											cAcc += rowBuf[pos++];
											mAcc += rowBuf[pos++];
											yAcc += rowBuf[pos++];
											kAcc += rowBuf[pos++];
										}
									} else if (predBits == 4) {
										// nextFilter is the offset of the next filter byte, every
										// rb2 bytes; reaching it skips that byte and restarts the
										// predictors from the following bytes.
										while (pos <= end) {
											if (pos == nextFilter) {
												pos++;
												nextFilter = pos + rb2;
												yAcc = 0;
												kAcc = 0;
											}
											int p1 = pos + 1;
											cAcc = yAcc + rowBuf[pos];
											int p2 = p1 + 1;
											mAcc = kAcc + rowBuf[p1];
											if (p2 == nextFilter) {
												p2++;
												final int p3 = p2 + 1;
												final byte nextY = rowBuf[p2];
												final byte nextK = rowBuf[p3];
												pos = p3 + 1;
												nextFilter = p2 + rb2;
												yAcc = nextY;
												kAcc = nextK;
												continue;
											}
											final int p3 = p2 + 1;
											yAcc = rowBuf[p2] + cAcc;
											kAcc = rowBuf[p3] + mAcc;
											pos = p3 + 1;
										}
									} else {
										// Same piecewise scheme for the remaining depths: a
										// component that lands on a filter byte restarts from the
										// byte after it.
										while (pos <= end) {
											int p1;
											if (pos == nextFilter) {
												final int q = pos + 1;
												cAcc = rowBuf[q];
												nextFilter = q + rb2;
												p1 = q + 1;
											} else {
												p1 = pos + 1;
												cAcc = kAcc + rowBuf[pos];
											}
											int p2;
											if (p1 == nextFilter) {
												p1++;
												mAcc = rowBuf[p1];
												nextFilter = p1 + rb2;
												p2 = p1 + 1;
											} else {
												mAcc = rowBuf[p1] + cAcc;
												p2 = p1 + 1;
											}
											int p3;
											if (p2 == nextFilter) {
												p2++;
												yAcc = rowBuf[p2];
												nextFilter = p2 + rb2;
												p3 = p2 + 1;
											} else {
												yAcc = rowBuf[p2] + mAcc;
												p3 = p2 + 1;
											}
											if (p3 == nextFilter) {
												p3++;
												kAcc = rowBuf[p3];
												nextFilter = p3 + rb2;
												pos = p3 + 1;
												continue;
											}
											kAcc = rowBuf[p3] + yAcc;
											pos = p3 + 1;
										}
									}
									final int m = mAcc & 0xFF;
									final int yel = yAcc & 0xFF;
									final int k = kAcc & 0xFF;
									final int red = 255 - (cAcc & 0xFF) - k;
									int rgb;
									if (red > 0) {
										rgb = (red << 16) - 16777216;
									} else {
										rgb = -16777216;
									}
									final int green = 255 - m - k;
									if (green > 0) {
										rgb += green << 8;
									}
									final int blue = 255 - yel - k;
									if (blue > 0) {
										rgb += blue;
									}
									outputLine[x++] = rgb;
									// As in the predictor-2 branch, end lies noEjectAdder bytes
									// past the last consumed pixel.
									end = pos + noEjectAdder;
								}
							}
						}
					}
				} else if (idatStream.predictor < 2) {
					// Colour-keyed branch: a pixel whose C, M, Y and K each lie within their [min,
					// max] pair keeps its RGB but gets alpha 0. Only predictors below 2 and
					// exactly 2 are decoded here.
					idatStream.read(rowBuf, 0, rowBufWidth);
					if (y % stride == 0) {
						int pos = 0;
						for (int x = 0; x < encImgOutWidth; x++) {
							final int c = rowBuf[pos++] & 0xFF;
							final int m = rowBuf[pos++] & 0xFF;
							final int yel = rowBuf[pos++] & 0xFF;
							final int k = rowBuf[pos++] & 0xFF;
							int rgb = -16777216;
							final int red = 255 - c - k;
							if (red > 0) {
								rgb = -16777216 + (red << 16);
							}
							final int green = 255 - m - k;
							if (green > 0) {
								rgb += green << 8;
							}
							final int blue = 255 - yel - k;
							if (blue > 0) {
								rgb += blue;
							}
							// mask out area within the range
							outputLine[x] = c >= cMin && c <= cMax && m >= mMin && m <= mMax
									&& yel >= yMin && yel <= yMax && k >= kMin && k <= kMax
									? 0xFFFFFF & rgb : rgb;
							// Skip the unsampled pixels before the next sampled column.
							pos += noEjectAdder;
						}
					}
				} else if (idatStream.predictor == 2) {
					idatStream.read(rowBuf, 0, rowBufWidth);
					if (y % stride == 0) {
						int cAcc = 0;
						int kAcc = 0;
						int yAcc = 0;
						int mAcc = 0;
						int end = 0;
						int pos = 0;
						for (int x = 0; x < encImgOutWidth; x++) {
							while (pos <= end) {
								cAcc += rowBuf[pos++];
								mAcc += rowBuf[pos++];
								yAcc += rowBuf[pos++];
								kAcc += rowBuf[pos++];
							}
							final int c = cAcc & 0xFF;
							final int m = mAcc & 0xFF;
							final int yel = yAcc & 0xFF;
							final int k = kAcc & 0xFF;
							int rgb = -16777216;
							final int red = 255 - c - k;
							if (red > 0) {
								rgb = -16777216 + (red << 16);
							}
							final int green = 255 - m - k;
							if (green > 0) {
								rgb += green << 8;
							}
							final int blue = 255 - yel - k;
							if (blue > 0) {
								rgb += blue;
							}
							// mask out area within the range
							outputLine[x] = c >= cMin && c <= cMax && m >= mMin && m <= mMax
									&& yel >= yMin && yel <= yMax && k >= kMin && k <= kMax
									? 0xFFFFFF & rgb : rgb;
							end = pos + noEjectAdder;
						}
					}
				}
				// Sampled rows advance the output row; encOutImgIdx ends at encImgOutHeight
				// because both use the same stride.
				if (y % stride == 0) {
					imglet.setPixels(outputLine, 0, encImgOutWidth, 0, encOutImgIdx, encImgOutWidth, 1);
					encOutImgIdx++;
				}

				if (y % 8 == 0) {
					updPct = updateProgress(obs, y, this.height, updPct, pctFrom, pctTo);
					if (obs != null && obs.pdfCancelled()) {
						imglet.recycle();
						imglet = null;
						break;
					}
				}
			}

			idatStream.close();
			return imglet != null ? new EncodedImage(imglet, encImgOutWidth, encImgOutHeight) : null;

		} catch (final IllegalArgumentException exc) {
		} catch (final OutOfMemoryError exc) {
		} catch (IOException e) {
		}
		return encImg;
	}

	/**
	 * Gets the raw JPEG bytes behind the DCT filter and either hands them straight to
	 * EncodedImage.createEncodedImage or decodes them here: CMYK into a downsampled RGB_565
	 * bitmap, gray or RGB into raw samples packed as PNG. Progress covers pctFrom..pctTo, with the
	 * first half spent on reading when the raw stream is a FilterStream. Returns null on
	 * cancellation, on component counts other than 1, 3 and 4 when decoding, or when an
	 * IOException or OutOfMemoryError is caught.
	 */
	public EncodedImage makeEncodedImageFromDCT(final PDFObserver obs, final int scrWidth,
			final int scrHeight, int pctFrom, final int pctTo) {
		final int bpc = colorMap.getBits();
		final int numComps = colorMap.getNumPixelComps();
		final int rawDataLen = (this.width * numComps * bpc + 7) / 8 * this.height;

		final double lowerLimit = colorMap.decodeRange[0];
		EncodedImage encImg = null;

		try {
			// A negative lower decode bound is taken as Adobe-style encoding and passed to the
			// line readers.
			final boolean encodedUsingAdobe = lowerLimit < 0.0;

			final PDFStream rawDataStream = str.getNextStream();
			boolean cancelled;
			byte[] data;
			int dataLen;
			int updPct;
			// FileStream and MemStream are read whole with no progress reports; stream kinds not
			// handled here leave data null.
			if (rawDataStream instanceof FileStream) {
				final FileStream fileStream = (FileStream) rawDataStream;
				fileStream.reset();
				data = fileStream.readFully();
				fileStream.close();
				dataLen = data.length;
				cancelled = false;
				updPct = 0;
			} else if (rawDataStream instanceof FilterStream) {
				// reading the raw data takes the first half of the progress range
				final int midPct = (pctFrom + pctTo) / 2;
				// Decoded bytes are copied one at a time so progress can be reported while
				// reading.
				final FilterStream filterStream = (FilterStream) rawDataStream;
				filterStream.reset();

				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
				// The base stream's length is the progress denominator, compared against the count
				// of decoded bytes read.
				final int meterStep = filterStream.getBaseStream().getLength();
				updPct = 0;
				int bytesRead = 0;
				int msgIdx = 0;
				cancelled = false;
				int n;
				while ((n = filterStream.getChar()) != -1) {
					byteArrayOutputStream.write((byte) n);
					bytesRead++;
					// Progress is reported once every 3001 bytes: msgIdx counts past 3000, then
					// resets to zero.
					if (++msgIdx <= 3000) {
						continue;
					}
					updPct = updateProgress(obs, bytesRead, meterStep, updPct, pctFrom, midPct);
					if (obs != null && obs.pdfCancelled()) {
						cancelled = true;
						break;
					}
					msgIdx = 0;
				}
				filterStream.close();

				if (!cancelled) {
					data = byteArrayOutputStream.toByteArray();
					dataLen = data.length;
				} else {
					data = null;
					dataLen = 0;
				}
				// Decoding then fills the second half of the progress range.
				pctFrom = midPct;
			} else if (rawDataStream instanceof MemStream) {
				data = ((MemStream) rawDataStream).readFully();
				dataLen = data.length;
				cancelled = false;
				updPct = 0;
			} else {
				cancelled = false;
				dataLen = 0;
				data = null;
				updPct = 0;
			}

			if (!cancelled) {
				// The decoder reads from its own in-memory copy of the bytes, separate from str.
				final DCTStream dctStream = new DCTStream(new MemStream(data, 0, data.length, null), -1);
				boolean obsoleteMode = false;
				// When readInfo returns at most 1 and there are at most three components, only
				// full progress is reported; encImg stays null so the block at the end passes the
				// raw JPEG bytes to createEncodedImage.
				if (dctStream.readInfo() <= 1 && numComps <= 3) {
					// the JPEG data is decoded directly
					if (obs != null && pctTo > 0) {
						obs.pdfUpdate(PDFObserver.PAGE_OPTIMIZING, pctTo);
					}
					encImg = null;
				} else {
					// Applies above one million pixels or when maxScale is 64 or more; it selects
					// the fixed 1/8 reduction for CMYK and a scale bound of 1.0 for the PNG
					// result.
					obsoleteMode = this.width * this.height > 1000000 || maxScale >= 64.0;

					if (numComps == 4) {
						if (obsoleteMode) {
							// readLineDown8 yields one row per 8 source rows at one pixel per 8
							// columns: 4000x3000 becomes 500x375.
							final int encImgWidth = (this.width + 7) / 8;
							final int encImgHeight = (this.height + 7) / 8;
							final int[] rgbLine = new int[encImgWidth];

							Bitmap imglet = Bitmap.createBitmap(encImgWidth, encImgHeight,
									Bitmap.Config.RGB_565);
							dctStream.reset();
							for (int readY = 0; readY < encImgHeight; readY++) {
								dctStream.readLineDown8(rgbLine, encodedUsingAdobe);
								imglet.setPixels(rgbLine, 0, encImgWidth, 0, readY, encImgWidth, 1);
								if (readY % 8 == 0) {
									updPct = updateProgress(obs, readY, encImgHeight, updPct, pctFrom, pctTo);
									if (obs != null && obs.pdfCancelled()) {
										imglet.recycle();
										imglet = null;
										data = null;
										break;
									}
								}
							}
							dctStream.close();

							encImg = imglet != null ? new EncodedImage(imglet, encImgWidth, encImgHeight) : null;
						} else {
							// The stride here comes from maxScale alone: 0.16 gives
							// ceil(sqrt(6.25)) = 3.
							final int stride = (int) Math.ceil(Math.sqrt(1.0 / maxScale));
							final int encImgWidth = (this.width + (stride - 1)) / stride;
							final int encImgHeight = (this.height + (stride - 1)) / stride;

							final int[] outputLine = new int[encImgWidth];
							Bitmap imglet = Bitmap.createBitmap(encImgWidth, encImgHeight,
									Bitmap.Config.RGB_565);
							dctStream.reset();

							final int[] rgbLine = new int[this.width];
							int encOutImgIdx = 0;
							// Every source row is decoded, and only every stride-th row and column
							// is kept.
							for (int readY = 0; readY < this.height; readY++) {
								dctStream.readLine(rgbLine, encodedUsingAdobe);
								if (readY % stride == 0) {
									int readX = 0;
									for (int x = 0; x < encImgWidth; x++) {
										outputLine[x] = rgbLine[readX];
										readX += stride;
									}
									imglet.setPixels(outputLine, 0, encImgWidth, 0, encOutImgIdx,
											encImgWidth, 1);
									encOutImgIdx++;
								}

								if (readY % 8 == 0) {
									updPct = updateProgress(obs, readY, this.height, updPct, pctFrom,
											pctTo);
									if (obs != null && obs.pdfCancelled()) {
										imglet.recycle();
										imglet = null;
										data = null;
										break;
									}
								}
							}
							dctStream.close();

							encImg = imglet != null ? new EncodedImage(imglet, encImgWidth, encImgHeight) : null;
						}

					} else {
						// Gray and RGB data are fully decoded into rawDataLen bytes, then written
						// as PNG for createEncodedImage.
						data = new byte[rawDataLen];
						dctStream.reset();
						int byteBufIdx = 0;

						final GfxColorSpace space = colorMap.getColorSpace();

						if (numComps == 3) {
							// Lab samples go through the lookup tables and the colour space to
							// 8-bit RGB; other 3-component spaces are copied as decoded.
							if (space instanceof GfxLabColorSpace) {
								final GfxColor toColour = new GfxColor();
								final int[][] decode = colorMap.getLookup();
								for (int row = 0; row < this.height; row++) {
									for (int n = 0; n < this.width; n++) {
										toColour.c[0] = decode[0][dctStream.getChar() & 0xFF];
										toColour.c[1] = decode[1][dctStream.getChar() & 0xFF];
										toColour.c[2] = decode[2][dctStream.getChar() & 0xFF];
										final GfxRGB colCached = space.getRGB(toColour);
										data[byteBufIdx++] = (byte) (GfxColor.colToByte(colCached.r) & 0xFF);
										data[byteBufIdx++] = (byte) (GfxColor.colToByte(colCached.g) & 0xFF);
										data[byteBufIdx++] = (byte) (GfxColor.colToByte(colCached.b) & 0xFF);
									}
									if (row % 8 == 0) {
										updPct = updateProgress(obs, row, this.height, updPct, pctFrom, pctTo);
										if (obs != null && obs.pdfCancelled()) {
											data = null;
											break;
										}
									}
								}
							} else {
								for (int row = 0; row < this.height; row++) {
									for (int n = 0; n < this.width; n++) {
										data[byteBufIdx++] = (byte) dctStream.getChar();
										data[byteBufIdx++] = (byte) dctStream.getChar();
										data[byteBufIdx++] = (byte) dctStream.getChar();
									}
									if (row % 8 == 0) {
										updPct = updateProgress(obs, row, this.height, updPct, pctFrom, pctTo);
										if (obs != null && obs.pdfCancelled()) {
											data = null;
											break;
										}
									}
								}
							}
						} else if (numComps == 1) {
							for (int row = 0; row < this.height; row++) {
								for (int n = 0; n < this.width; n++) {
									data[byteBufIdx++] = (byte) dctStream.getChar();
								}
								if (row % 8 == 0) {
									updPct = updateProgress(obs, row, this.height, updPct, pctFrom, pctTo);
									if (obs != null && obs.pdfCancelled()) {
										data = null;
										break;
									}
								}
							}
						} else {
							// Any other component count leaves data null, so the method returns
							// null.
							data = null;
						}

						if (data != null) {
							final PNGWriter pngWriter = new PNGWriter(width, height, bpc, numComps);
							final ByteArrayOutputStream pngStream = new ByteArrayOutputStream(10240);
							final DataOutputStream pngDos = new DataOutputStream(pngStream);
							pngWriter.writePNG(pngDos, data, rawDataLen, false, null, null, false, false);
							data = pngStream.toByteArray();
							dataLen = pngStream.size();
						} else {
							dataLen = rawDataLen;
						}
						dctStream.close();
						encImg = null;
					}
				}
				// Reached for the direct JPEG case and the PNG case; finished CMYK decoding has
				// already set encImg.
				if (encImg == null && data != null) {
					final double maxScaleFact;
					if (obsoleteMode) {
						maxScaleFact = 1.0;
					} else if (scrWidth <= this.width && scrHeight <= this.height) {
						maxScaleFact = Math.min(maxScale, (double) (dataLen * 4) / (this.width * this.height));
					} else {
						maxScaleFact = maxScale;
					}
					encImg = EncodedImage.createEncodedImage(data, 0, dataLen, maxScaleFact);
				}
			} else {
				encImg = null;
			}

		} catch (final IOException exc) {
		} catch (final OutOfMemoryError exc) {
		}
		return encImg;
	}

	/**
	 * Decodes FastFlateStream samples into a bitmap, handing 1-bit gray to
	 * makeBinaryEncodedImageFromStream and 4-component data to makeEncodedImageFromCMYKFlate.
	 * Single-component 2, 4 and 8-bit data go through a colour table built from the colour map;
	 * 8-bit three-component data is copied as RGB with an optional colour key. Any other format
	 * gives null, as do cancellation and caught IllegalArgumentException, OutOfMemoryError or
	 * IOException.
	 */
	public EncodedImage makeEncodedImageFromFlate(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {
		int updPct = 0;
		EncodedImage encImg;
		final int bpc = colorMap.getBits();
		final int numComps = colorMap.getNumPixelComps();
		if (bpc == 1 && numComps == 1) {
			encImg = makeBinaryEncodedImageFromStream(obs, scrWidth, scrHeight, pctFrom, pctTo);
		} else if (numComps == 4) {
			encImg = makeEncodedImageFromCMYKFlate(obs, scrWidth, scrHeight, pctFrom, pctTo);
		} else {
			final int bufLen = (this.width * numComps * bpc + 7) / 8;
			int encImgWidth = this.width;
			int encImgHeight = this.height;
			encImg = null;

			try {
				final FastFlateStream idatStream = (FastFlateStream) str;
				idatStream.reset();
				Bitmap imglet;
				if (numComps == 1) {
					// One table entry per possible sample value, or for indexed spaces one more
					// than the absolute value of decodeRange[0].
					int entries = 1 << bpc;
					if (colorMap.getColorSpace() instanceof GfxIndexedColorSpace) {
						entries = Math.abs((int) colorMap.decodeRange[0]) + 1;
					}

					final int[] colors = new int[entries];
					final byte[] index = new byte[1];
					for (int i = 0; i < entries; i++) {
						index[0] = (byte) i;
						final GfxRGB rgb = colorMap.getRGB(index);
						// Entries are 0x00RRGGBB; subtracting 0x1000000 below turns them into
						// opaque 0xFFRRGGBB in two's complement, e.g. 0x00123456 becomes
						// 0xFF123456.
						colors[i] = ((GfxColor.colToByte(rgb.r) & 0xFF) << 16)
								+ ((GfxColor.colToByte(rgb.g) & 0xFF) << 8)
								+ (GfxColor.colToByte(rgb.b) & 0xFF);
					}

					if (bpc == 8 || bpc == 4 || bpc == 2) {
						final int stride = (int) Math.ceil(Math.sqrt(1.0 / Math.min(
								((double) 2400000) / (this.width * this.height), maxScale)));
						encImgWidth = (this.width + (stride - 1)) / stride;
						encImgHeight = (this.height + (stride - 1)) / stride;

						final int[] outputLine = new int[encImgWidth];
						imglet = Bitmap.createBitmap(encImgWidth, encImgHeight, Bitmap.Config.RGB_565);
						// One spare byte beyond the packed row.
						final byte[] rowBuf = new byte[bufLen + 1];
						final int skip = stride - 1;
						int encOutImgLine = 0;

						for (int y = 0; y < this.height; y++) {
							idatStream.read(rowBuf, 0, bufLen);
							if (y % stride == 0) {
								if (bpc == 8) {
									// Without predictor 2 the byte at each sampled position
									// indexes the table directly.
									if (idatStream.predictor != 2) {
										int rowBufPos = 0;
										for (int x = 0; x < encImgWidth; x++) {
											outputLine[x] = colors[rowBuf[rowBufPos] & 0xFF] - 0x1000000;
											rowBufPos = rowBufPos + 1 + skip;
										}
									} else {
										// Predictor 2 keeps a running sum over every byte, so
										// skipped pixels still update value; end marks the next
										// sampled byte.
										final byte first = rowBuf[0];
										outputLine[0] = colors[first & 0xFF] - 0x1000000;
										int rowBufPos = 1;
										int value = first;
										int end = skip + 1;
										for (int x = 1; x < encImgWidth; x++) {
											for (; rowBufPos <= end; rowBufPos++) {
												value += rowBuf[rowBufPos];
											}
											outputLine[x] = colors[value & 0xFF] - 0x1000000;
											end = rowBufPos + skip;
										}
									}
								} else if (bpc == 4) {
									// isFirst means the next pixel is a high nibble. After each
									// output pixel, skip nibbles are stepped over, fetching a byte
									// whenever a high nibble is reached: at stride 3 the output
									// pixels come from nibbles 0, 3, 6 and so on.
									byte b = 0;
									int x1 = 0;
									boolean isFirst = true;
									int rowBufPos = 0;
									for (int x = 0; x < encImgWidth; x++) {
										if (isFirst) {
											b = rowBuf[rowBufPos];
											outputLine[x1] = colors[(b >>> 4) & 0xF] - 0x1000000;
											x1++;
											rowBufPos++;
											isFirst = false;
										} else {
											outputLine[x1] = colors[b & 0xF] - 0x1000000;
											x1++;
											isFirst = true;
										}
										for (int k = skip; k > 0; k--) {
											if (isFirst) {
												b = rowBuf[rowBufPos];
												rowBufPos++;
											}
											isFirst = !isFirst;
										}
									}
								} else if (bpc == 2) {
									// w is the 2-bit field within the current byte, 0 being the
									// top two bits; skipping works as for 4-bit data.
									byte b = 0;
									int x1 = 0;
									int w = 0;
									int rowBufPos = 0;
									for (int x = 0; x < encImgWidth; x++) {
										switch (w) {
										case 0:
											b = rowBuf[rowBufPos];
											outputLine[x1] = colors[(b >>> 6) & 3] - 0x1000000;
											w++;
											x1++;
											rowBufPos++;
											break;
										case 1:
											outputLine[x1] = colors[(b >>> 4) & 3] - 0x1000000;
											w++;
											x1++;
											break;
										case 2:
											outputLine[x1] = colors[(b >>> 2) & 3] - 0x1000000;
											w++;
											x1++;
											break;
										default:
											outputLine[x1] = colors[b & 3] - 0x1000000;
											x1++;
											w = 0;
											break;
										}
										for (int k = skip; k > 0; k--) {
											if (w == 0) {
												b = rowBuf[rowBufPos];
												rowBufPos++;
											}
											w++;
											w &= 3;
										}
									}
								}

								imglet.setPixels(outputLine, 0, encImgWidth, 0, encOutImgLine,
										encImgWidth, 1);
								encOutImgLine++;
							}

							if (y % 8 == 0) {
								updPct = updateProgress(obs, y, this.height, updPct, pctFrom, pctTo);
								if (obs != null && obs.pdfCancelled()) {
									imglet.recycle();
									imglet = null;
									break;
								}
							}
						}
					} else {
						// Depths other than 2, 4 and 8 give null.
						imglet = null;
					}

				} else if (numComps == 3 && bpc == 8) {
					// Same stride rule as the CMYK path, capping the output near 2,400,000 pixels
					// and at maxScale.
					final int stride = (int) Math.ceil(Math.sqrt(1.0 / Math.min(
							((double) 2400000) / (this.width * this.height), maxScale)));
					encImgWidth = (this.width + (stride - 1)) / stride;
					encImgHeight = (this.height + (stride - 1)) / stride;

					final int[] outputLine = new int[encImgWidth];
					int rMin;
					int rMax;
					int gMin;
					int gMax;
					int bMin;
					int bMax;
					// Without a colour key the bitmap is opaque; with one it needs an alpha
					// channel for keyed pixels.
					if (maskColors == null) {
						imglet = Bitmap.createBitmap(encImgWidth, encImgHeight,
								Bitmap.Config.RGB_565);
						rMin = 0;
						rMax = 0;
						gMin = 0;
						gMax = 0;
						bMin = 0;
						bMax = 0;
					} else {
						imglet = Bitmap.createBitmap(encImgWidth, encImgHeight,
								Bitmap.Config.ARGB_4444);
						rMin = maskColors[0];
						rMax = maskColors[1];
						gMin = maskColors[2];
						gMax = maskColors[3];
						bMin = maskColors[4];
						bMax = maskColors[5];
					}

					final byte[] rowBuf = new byte[bufLen];
					final int noEjectAdder = numComps * (stride - 1);
					int encOutImgIdx = 0;
					for (int y = 0; y < this.height; y++) {
						Arrays.fill(outputLine, 0);
						idatStream.read(rowBuf, 0, bufLen);
						if (y % stride == 0) {
							if (maskColors == null) {
								if (idatStream.predictor < 2) {
									int pos = 0;
									for (int x = 0; x < encImgWidth; x++) {
										// rowBuf bytes are signed, so each component is masked to
										// 8 bits before being placed, and alpha is forced to 0xFF.
										final int red = rowBuf[pos] << 16 & 0xFF0000 | 0xFF000000;
										outputLine[x] = red | rowBuf[pos + 1] << 8 & 0xFF00 | rowBuf[pos + 2] & 0xFF;
										pos = pos + 3 + noEjectAdder;
									}
								} else if (idatStream.predictor == 2) {
									// Predictor 2 keeps running sums r, g and b through skipped
									// pixels, as in the CMYK path.
									int b = 0;
									int r = 0;
									int pos = 0;
									int end = 0;
									int g = 0;
									for (int x = 0; x < encImgWidth; x++) {
										while (pos <= end) {
											r = rowBuf[pos] + r;
											g += rowBuf[pos + 1];
											b += rowBuf[pos + 2];
											pos += 3;
										}
										outputLine[x] = 0xFF000000 | r << 16 & 0xFF0000 | g << 8 & 0xFF00 | b & 0xFF;
										end = pos + noEjectAdder;
									}
								}
							} else if (idatStream.predictor < 2) {
								// A pixel within all three [min, max] key ranges keeps its colour
								// but gets alpha 0.
								int pos = 0;
								for (int x = 0; x < encImgWidth; x++) {
									final int r = rowBuf[pos++] & 0xFF;
									final int g = rowBuf[pos++] & 0xFF;
									final int b = rowBuf[pos++] & 0xFF;
									final int rgb0 = 0xFF000000 | r << 16 & 0xFF0000 | g << 8 & 0xFF00 | b & 0xFF;
									// mask out area within the range
									outputLine[x] = r >= rMin && r <= rMax && g >= gMin && g <= gMax && b >= bMin
											&& b <= bMax ? 0xFFFFFF & rgb0 : rgb0;
									pos += noEjectAdder;
								}
							} else if (idatStream.predictor == 2) {
								int b = 0;
								int r = 0;
								int pos = 0;
								int end = 0;
								int g = 0;
								for (int x = 0; x < encImgWidth; x++) {
									while (pos <= end) {
										r = rowBuf[pos] + r;
										g += rowBuf[pos + 1];
										b += rowBuf[pos + 2];
										pos += 3;
									}
									int rgb0 = 0xFF000000 | r << 16 & 0xFF0000 | g << 8 & 0xFF00 | b & 0xFF;
									if (r >= rMin && r <= rMax && g >= gMin && g <= gMax && b >= bMin && b <= bMax) {
										// mask out area within the range
										rgb0 &= 0xFFFFFF;
									}
									outputLine[x] = rgb0;
									end = pos + noEjectAdder;
								}
							}
						}
						// One output row per sampled source row.
						if (y % stride == 0) {
							imglet.setPixels(outputLine, 0, encImgWidth, 0, encOutImgIdx,
									encImgWidth, 1);
							encOutImgIdx++;
						}

						if (y % 8 == 0) {
							updPct = updateProgress(obs, y, this.height, updPct, pctFrom, pctTo);
							if (obs != null && obs.pdfCancelled()) {
								imglet.recycle();
								imglet = null;
								break;
							}
						}
					}

				} else {
					imglet = null;
				}
				idatStream.close();
				encImg = imglet != null ? new EncodedImage(imglet, encImgWidth, encImgHeight) : null;

			} catch (final IllegalArgumentException exc) {
			} catch (final OutOfMemoryError exc) {
			} catch (IOException e) {
			}
		}

		return encImg;
	}

	/**
	 * Skips pixel decoding: takes the bytes of the stream beneath str and hands them to PNGWriter
	 * with the fourth argument true, where the other writePNG calls here pass decoded samples with
	 * false, then builds the image from the resulting PNG at maxScale. Single-component images get
	 * an RGB palette from the colour map. No progress is reported and cancellation is not checked;
	 * a caught IOException or OutOfMemoryError gives null.
	 */
	public EncodedImage makeEncodedImageFromFlateWithPred(final PDFObserver obs,
			final int scrWidth, final int scrHeight, final int pctFrom, final int pctTo) {
		EncodedImage encImg = null;
		final int bpc = colorMap.getBits();
		final int numComps = colorMap.getNumPixelComps();
		final PDFStream rawDataStream = str.getNextStream();

		try {

			byte[] data;

			// FileStream and MemStream are read whole; any other stream is copied byte by byte
			// until getChar returns -1.
			if (rawDataStream instanceof FileStream) {
				((FileStream) rawDataStream).reset();
				data = ((FileStream) rawDataStream).readFully();
				((FileStream) rawDataStream).close();
			} else if (!(rawDataStream instanceof MemStream)) {
				final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				rawDataStream.reset();
				int n;
				while ((n = rawDataStream.getChar()) != -1) {
					byteArrayOutputStream.write((byte) n);
				}
				rawDataStream.close();

				data = byteArrayOutputStream.toByteArray();
			} else {
				data = ((MemStream) rawDataStream).readFully();
			}
			final byte[] colorTable;
			if (numComps == 1) {
				// Palette size by depth: 16 entries at 4 bits, 2 at 1 bit, 256 otherwise; indexed
				// spaces use one more than the absolute value of decodeRange[0].
				int maxPixels = 256;
				if (bpc == 4) {
					maxPixels = 16;
				} else if (bpc == 1) {
					maxPixels = 2;
				}

				if (colorMap.getColorSpace() instanceof GfxIndexedColorSpace) {
					maxPixels = Math.abs((int) colorMap.decodeRange[0]) + 1;
				}
				colorTable = new byte[maxPixels * 3];
				final byte[] index = new byte[1];

				// Each entry is stored as three bytes, R, G, B, which is the palette layout passed
				// to writePNG.
				for (int i = 0, freeIdx = 0; i < maxPixels; i++) {
					index[0] = (byte) i;
					final GfxRGB rgb = colorMap.getRGB(index);
					colorTable[freeIdx++] = (byte) (GfxColor.colToByte(rgb.r) & 0xFF);
					colorTable[freeIdx++] = (byte) (GfxColor.colToByte(rgb.g) & 0xFF);
					colorTable[freeIdx++] = (byte) (GfxColor.colToByte(rgb.b) & 0xFF);
				}

			} else {
				colorTable = null;
			}

			final PNGWriter pngWriter = new PNGWriter(width, height, bpc, numComps);
			final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length + 1024);
			final DataOutputStream pngDataStream = new DataOutputStream(outputStream);
			pngWriter.writePNG(pngDataStream, data, data.length, true, colorTable, null, false,
					false);
			final byte[] encodedData = outputStream.toByteArray();
			final int encDataLen = outputStream.size();

			if (encodedData != null) {
				encImg = EncodedImage.createEncodedImage(encodedData, 0, encDataLen, maxScale);
			}

		} catch (final IOException exc) {
		} catch (final OutOfMemoryError exc) {
		}

		return encImg;
	}

	/**
	 * General path for other streams: reads every sample byte through getChar, wraps the bytes in
	 * a PNG with a palette for single-component images, and lets EncodedImage build the image at
	 * maxScale. 1-bit gray goes to the binary bitmap path instead. Returns null when cancelled,
	 * when the data is too large, or when the caught reading, PNG or image-building errors occur.
	 */
	public EncodedImage makeEncodedImageFromStream(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {
		final int bpc = colorMap.getBits();
		final int numComps = colorMap.getNumPixelComps();
		EncodedImage encImg = null;
		if (bpc == 1 && numComps == 1) {
			encImg = makeBinaryEncodedImageFromStream(obs, scrWidth, scrHeight, pctFrom, pctTo);
		} else {
			byte[] data;
			// Computed in long so large dimensions cannot wrap; a size over 6 MiB (6,291,456
			// bytes) returns null before allocating. Example: 2000x1000 RGB at 8 bits is 6,000,000
			// bytes and passes, 2000x1100 is 6,600,000 and does not.
			final long rowBytesLong = ((long) width * numComps * bpc + 7) / 8;
			final long rawBufSize = height * rowBytesLong;

			if (rawBufSize < 0 || rawBufSize > 6 * 1024 * 1024) {
				return null;
			}
			final int rowBytes = (int) rowBytesLong;
			final int rawBufWidth = (int) rawBufSize;

			try {
				data = new byte[rawBufWidth];
				str.reset();
				int x = 0;
				int updPct = 0;
				for (int y = 0; y < height; y++) {
					int byteBufIdx = 0;
					while (byteBufIdx < rowBytes) {
						// x runs on across rows, so rows are stored back to back.
						data[x++] = (byte) str.getChar();
						++byteBufIdx;
					}
					if (y % 8 == 0) {
						updPct = updateProgress(obs, y, height, updPct, pctFrom, pctTo);
						if (obs != null && obs.pdfCancelled()) {
							// Cancelling drops the data, so no image is built.
							data = null;
							break;
						}
					}
				}

				str.close();
			} catch (final OutOfMemoryError exc) {
				data = null;
			} catch (final IllegalArgumentException exc) {
				data = null;
			}

			if (data != null) {
				byte[] pngData;
				int pngLen;
				try {
					final PNGWriter pngWriter = new PNGWriter(width, height, bpc, numComps);
					final ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
					final int[] colorTable;
					// Palette sizes follow the same rule as in makeEncodedImageFromFlateWithPred.
					if (numComps == 1) {
						int maxPixels = 256;
						if (bpc == 4) {
							maxPixels = 16;
						} else if (bpc == 1) {
							maxPixels = 2;
						}

						if (colorMap.getColorSpace() instanceof GfxIndexedColorSpace) {
							maxPixels = Math.abs((int) colorMap.decodeRange[0]) + 1;
						}
						colorTable = new int[maxPixels];
						final byte[] index = new byte[1];

						for (int i = 0; i < maxPixels; i++) {
							index[0] = (byte) i;
							final GfxRGB rgb = colorMap.getRGB(index);

							colorTable[i] = ((GfxColor.colToByte(rgb.r) & 0xFF) << 16)
									+ ((GfxColor.colToByte(rgb.g) & 0xFF) << 8)
									+ (GfxColor.colToByte(rgb.b) & 0xFF);
						}

					} else {
						colorTable = null;
					}

					byte[] bytePalette = null;

					// The packed 0xRRGGBB entries are split back into R, G, B bytes for writePNG.
					if (colorTable != null) {
						bytePalette = new byte[colorTable.length * 3];
						int k = 0;
						for (int c : colorTable) {
							bytePalette[k++] = (byte) ((c >> 16) & 0xFF);
							bytePalette[k++] = (byte) ((c >> 8) & 0xFF);
							bytePalette[k++] = (byte) ((c >> 0) & 0xFF);
						}
					}

					final DataOutputStream pngDataStream = new DataOutputStream(outStream);
					pngWriter.writePNG(pngDataStream, data, data.length, false, bytePalette, null,
							false, false);
					pngData = outStream.toByteArray();
					pngLen = outStream.size();
				} catch (final IOException exc) {
					pngData = null;
					pngLen = 0;
				} catch (final OutOfMemoryError exc) {
					pngData = null;
					pngLen = 0;
				}
				if (pngData != null) {
					try {
						encImg = EncodedImage.createEncodedImage(pngData, 0, pngLen, maxScale);
					} catch (final IllegalArgumentException exc) {
					}
				}
			}
		}

		return encImg;
	}

	/**
	 * Builds a stencil mask image. CCITT data goes through the masked CCITT bitmap path; other
	 * streams are read as packed 1-bit rows and written as a 1-bit PNG whose single palette colour
	 * is maskColors[0..2], with the seventh writePNG argument true and bInvert passed as the
	 * eighth. An EOFStream, a FileStream with fewer bytes than the mask needs, or a caught
	 * exception gives null.
	 */
	public EncodedImage makeEncodedImageMask(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {
		EncodedImage encImg = null;

		try {
			if (str instanceof CCITTFaxStream) {
				encImg = makeEncodedImageFromCCITT(obs, scrWidth, scrHeight, true, pctFrom, pctTo);
			} else {
				if (!(str instanceof EOFStream)) {
					final int rowBytes = (width + 7) / 8;
					final int rawBufWidth = rowBytes * height;
					final boolean flag = bInvert;
					byte[] encodedData = null;
					byte[] data;
					// A FlateStream is read in one call, a FileStream whole, and anything else
					// byte by byte.
					if (str instanceof FlateStream) {
						final FlateStream idatStream = (FlateStream) str;
						idatStream.reset();
						data = new byte[rawBufWidth];
						idatStream.read(data, 0, rawBufWidth);
						idatStream.close();
					} else if (str instanceof FileStream) {
						final FileStream idatStream = (FileStream) str;
						idatStream.reset();
						final byte[] fileData = idatStream.readFully();
						idatStream.close();
						// Short file data is rejected; longer data is kept, and only rawBufWidth
						// bytes are written to the PNG.
						data = fileData.length < rawBufWidth ? null : fileData;
					} else {
						str.reset();
						data = new byte[rawBufWidth];
						int pos = 0;
						for (int y = 0; y < height; y++) {
							for (int byteBufIdx = 0; byteBufIdx < rowBytes; byteBufIdx++) {
								data[pos++] = (byte) str.getChar();
							}
						}
						str.close();
					}

					int encodedLen;
					if (data != null) {
						final byte[] colorTable = new byte[3];
						colorTable[0] = (byte) maskColors[0];
						colorTable[1] = (byte) maskColors[1];
						colorTable[2] = (byte) maskColors[2];

						final PNGWriter pngWriter = new PNGWriter(width, height, 1, 1);
						final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
						final DataOutputStream pngDataStream = new DataOutputStream(outputStream);

						pngWriter.writePNG(pngDataStream, data, rawBufWidth, false, colorTable, null,
								true, flag);
						encodedData = outputStream.toByteArray();
						encodedLen = outputStream.size();
					} else {
						encodedLen = 0;
					}

					if (encodedData != null) {
						// Returned directly; the result of createEncodedImage is not stored in
						// encImg.
						return EncodedImage.createEncodedImage(encodedData, 0, encodedLen, maxScale);
					}
				}
				encImg = null;
			}
		} catch (final IllegalArgumentException exc) {
		} catch (final IOException exc) {
		} catch (final OutOfMemoryError exc) {
		}
		return encImg;
	}

	/**
	 * Applies an explicit 1-bit mask to 8-bit RGB Flate data of the same size by painting masked
	 * pixels with a key colour that the PNG marks transparent, then builds the image from that
	 * PNG. Any other combination, or a caught failure while building the PNG, clears maskStr and
	 * retries through makeEncodedImage, which then picks an unmasked decoder.
	 */
	public EncodedImage makeEncodedMaskedImage(final PDFObserver obs, final int scrWidth,
			final int scrHeight, final int pctFrom, final int pctTo) {
		final int bpc = colorMap.getBits();
		final int numComps = colorMap.getNumPixelComps();
		final int rowBytes = (width * numComps * bpc + 7) / 8;
		int encimgLen;
		byte[] encodedData;

		if (str instanceof FlateStream && maskWidth == width && maskHeight == height && bpc == 8
				&& numComps == 3) {
			encodedData = null;
			try {
				// Mask rows are padded to whole bytes, (maskWidth + 7) / 8 per row.
				final int maskLen = (maskWidth + 7) / 8 * height;
				final byte[] mask = new byte[maskLen];
				maskStr.reset();
				for (int byteBufIdx = 0; byteBufIdx < maskLen; byteBufIdx++) {
					mask[byteBufIdx] = (byte) maskStr.getChar();
				}
				maskStr.close();

				final FlateStream idatStream = (FlateStream) str;
				idatStream.reset();

				final byte[] data = new byte[height * rowBytes];
				// pixels hidden by the mask get this colour, which the PNG marks as transparent
				final byte[] bOpaqued = { 37, -13, 123 };
				// maskByteIdx runs on across rows through the padded mask bytes.
				int maskByteIdx = 0;
				int rowStart = 0;
				for (int y = 0; y < height; y++) {
					idatStream.read(data, rowStart, rowBytes);
					// maskBit walks down from 0x80; at every eighth pixel, including each row's
					// first, a fresh mask byte is taken, which keeps maskByteIdx aligned to the
					// padded mask rows.
					byte maskBit = -128;
					byte maskByte = 0;
					int pos = rowStart;
					for (int x = 0; x < width; x++) {
						if (x % 8 == 0) {
							maskByte = mask[maskByteIdx];
							maskByteIdx++;
							maskBit = -128;
						}
						// A set mask bit overwrites the pixel's three RGB bytes with the key
						// colour held in bOpaqued.
						if ((maskByte & maskBit) != 0) {
							data[pos] = 37;
							data[pos + 1] = -13;
							data[pos + 2] = 123;
						}
						pos += 3;
						// Unsigned shift of the masked value: -128 becomes 0x40, then 0x20, and so
						// on.
						maskBit = (byte) ((maskBit & 0xFF) >>> 1);
					}
					rowStart += rowBytes;
				}
				idatStream.close();

				final PNGWriter pngWriter = new PNGWriter(width, height, bpc, numComps);
				final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1024);
				final DataOutputStream pngDataStream = new DataOutputStream(byteStream);

				pngWriter.writePNG(pngDataStream, data, data.length, false, bOpaqued, null, true,
						false);
				encodedData = byteStream.toByteArray();
				encimgLen = byteStream.size();

			} catch (final IllegalArgumentException exc) {
				encimgLen = 0;
			} catch (final IOException exc) {
				encimgLen = 0;
			} catch (final OutOfMemoryError exc) {
				encimgLen = 0;
			}
		} else {
			encimgLen = 0;
			encodedData = null;
		}

		EncodedImage encImg;
		if (encodedData != null) {
			encImg = null;
			try {
				encImg = EncodedImage.createEncodedImage(encodedData, 0, encimgLen, maxScale);
			} catch (final IllegalArgumentException exc) {
			} catch (final OutOfMemoryError exc) {
			}
		} else {
			// Cleared before retrying so makeEncodedImage cannot dispatch back here; the change
			// stays on the object for later calls.
			maskStr = null;
			encImg = makeEncodedImage(obs, scrWidth, scrHeight, pctFrom, pctTo);
		}

		return encImg;
	}

	/**
	 * Decodes a whole CCITT image into darkness counts in output, one byte per output pixel with
	 * rows outWidth apart from outIndex on; each counted source pixel adds 63, 28 or 15 for scale
	 * factors 2, 3 and 4. Returns true if the observer cancelled. output must start zeroed and
	 * hold the padded height divided by vertScaleFactor rows.
	 */
	public boolean makeGrayImageFromCCITT(final CCITTFaxStream ccittStr, final int width,
			final int height, final int horScaleFactor, final int vertScaleFactor,
			final byte[] output, int outIndex, final boolean bInvert, final PDFObserver obs,
			final int pctFrom, final int pctTo) {
		int cnt = 0;
		ccittStr.reset();
		int startRun;
		// readRunLine fills runs with alternating run boundaries; startRun picks whether the pairs
		// starting at index 0 or 1 are counted, based on BlackIs1 and flipped by bInvert.
		if (ccittStr.getBlackIs1()) {
			startRun = 0;
		} else {
			startRun = 1;
		}
		if (bInvert) {
			startRun = startRun == 0 ? 1 : 0;
		}
		final short[] runs = new short[width + 2];
		final int outWidth = (horScaleFactor - 1 + width) / horScaleFactor;
		// Rounded up to whole vertical blocks; the extra rows reuse the last runs read. Example:
		// height 10 at factor 4 gives 12.
		final int paddedHeight = height % vertScaleFactor != 0
				? vertScaleFactor - height % vertScaleFactor + height : height;
		int updPct = 0;
		boolean cancelled = false;
		for (int y = 0; y < paddedHeight; y++) {
			if (y < height) {
				cnt = ccittStr.readRunLine(runs);
			}
			if (horScaleFactor == 2) {
				// Each pair runs[i]..runs[i+1] is a half-open span of counted pixels; at factor 2
				// the span 5..8 adds 63 to output 2 once and to output 3 twice.
				for (int readPos = startRun; readPos < cnt - 1; readPos += 2) {
					int pos = runs[readPos];
					final short end = runs[readPos + 1];
					for (; pos < end; pos++) {
						output[pos / 2 + outIndex] += 63;
					}
				}
			} else if (horScaleFactor == 3) {
				for (int readPos = startRun; readPos < cnt - 1; readPos += 2) {
					int pos = runs[readPos];
					final short end = runs[readPos + 1];
					for (; pos < end; pos++) {
						output[pos / 3 + outIndex] += 28;
					}
				}
			} else if (horScaleFactor == 4) {
				for (int readPos = startRun; readPos < cnt - 1; readPos += 2) {
					int pos = runs[readPos];
					final short end = runs[readPos + 1];
					for (; pos < end; pos++) {
						output[pos / 4 + outIndex] += 15;
					}
				}
			}
			// After the last row of a vertical block, move to the next output row.
			outIndex = y % vertScaleFactor == vertScaleFactor - 1 ? outIndex + outWidth : outIndex;
			if (y % 8 == 0) {
				updPct = updateProgress(obs, y, height, updPct, pctFrom, pctTo);
				if (obs != null && obs.pdfCancelled()) {
					cancelled = true;
					break;
				}
			}
		}
		str.close();
		return cancelled;
	}

	/**
	 * Pulls CCITT rows on demand and sums them into darkness counts per output pixel, one output
	 * row per getNextLine call, choosing its scale factors from the image-to-screen width ratio
	 * with thresholds 320 and 440. The stream must be reset before the first getNextLine, and each
	 * call's output must start zeroed because counts are added.
	 */
	static private final class CCITTGrayEncoder {

		CCITTFaxStream ccittStr;

		int width, height;

		int encImgWidth, encImgHeight;

		int verticalScaleFactor = 2;

		int horizontalScaleFactor = 2;

		/**
		 * Run boundaries from readRunLine, sized width + 2.
		 */
		short[] buf;

		int startRun;

		/**
		 * Source rows consumed so far; once it reaches height, no more rows are read.
		 */
		int currentLine = 0;

		public CCITTGrayEncoder(final CCITTFaxStream ccittStr, final int width, final int height,
				final int scrWidth, final int scrHeight, final boolean bInvert) {
			this.ccittStr = ccittStr;
			this.width = width;
			this.height = height;

			buf = new short[this.width + 2];

			startRun = this.ccittStr.getBlackIs1() ? 0 : 1;
			if (bInvert) {
				startRun = (startRun == 0 ? 1 : 0);
			}

			// Same ratio as in makeBinaryEncodedImageFromStream but with higher thresholds: on an
			// 800-pixel screen width 1200 gives 450 and factor 4, width 1000 gives 375 and factor
			// 3, width 800 gives 300 and keeps factor 2.
			final int intenseScale = this.width * RESOLUTION / scrWidth;
			final int heightPct = this.height * 100 / scrHeight;
			final int aspectRatio = heightPct > 0 ? this.width * 100 / scrWidth * 100 / heightPct : 100;

			if (intenseScale > 440) {
				horizontalScaleFactor = 4;
				verticalScaleFactor = 4;
			} else if (intenseScale > 320) {
				horizontalScaleFactor = 3;
				verticalScaleFactor = 3;
			}

			// Images much wider than they are tall, relative to the screen, keep every row at
			// factor 2.
			if (horizontalScaleFactor == 2 && (aspectRatio > 150)) {
				verticalScaleFactor = 1;
			}
			encImgWidth = (this.width + (horizontalScaleFactor - 1)) / horizontalScaleFactor;

			encImgHeight = (this.height + (verticalScaleFactor - 1)) / verticalScaleFactor;
		}

		/**
		 * Identity table: entry i is i for all 256 values, built in two ranges that give the same
		 * result.
		 */
		public byte[] getAlphaPalette() {
			final byte[] result = new byte[256];
			int n = 0;
			for (int byteBufIdx = 0; byteBufIdx < 240; byteBufIdx++, ++n) {
				result[n] = (byte) byteBufIdx;
			}
			for (int byteBufIdx = 240; byteBufIdx < 256; byteBufIdx++, ++n) {
				result[n] = (byte) byteBufIdx;
			}
			return result;
		}

		public int getGrayHeight() {
			return encImgHeight;
		}

		public int getGrayWidth() {
			return encImgWidth;
		}

		/**
		 * Consumes verticalScaleFactor source rows and adds their counted pixels into output from
		 * outIndex on. Weights: 127 per pixel at factor 2 with single rows (254 for a pair, stored
		 * in the byte as -2), 63 at 2x2, 28 at 3x3 and 15 at 4x4, so full coverage reaches 254,
		 * 252, 252 and 240. The caller in this class reads the bytes as unsigned.
		 */
		public void getNextLine(final byte[] output, final int outIndex) {
			int cnt = 0;
			int readPos = 0;

			for (int y = 0; y < verticalScaleFactor; y++) {
				// cnt restarts at 0 on each call, so past the last source row a call adds nothing
				// unless an earlier row in the same call was read, which is then repeated from
				// buf.
				if (currentLine < height) {
					cnt = ccittStr.readRunLine(buf);
				}
				readPos = startRun;
				if (horizontalScaleFactor == 2) {
					if (verticalScaleFactor == 1) {
						for (; readPos < cnt - 1; readPos += 2) {
							int pos = buf[readPos];
							final short end = buf[readPos + 1];
							while (pos < end)
								output[outIndex + pos++ / 2] += 127;
						}
					} else {
						for (; readPos < cnt - 1; readPos += 2) {
							int pos = buf[readPos];
							final short end = buf[readPos + 1];
							while (pos < end)
								output[outIndex + pos++ / 2] += 63;
						}
					}
				} else if (horizontalScaleFactor == 3) {
					for (; readPos < cnt - 1; readPos += 2) {
						int pos = buf[readPos];
						final short end = buf[readPos + 1];
						while (pos < end)
							output[outIndex + pos++ / 3] += 28;
					}
				} else if (horizontalScaleFactor == 4) {
					for (; readPos < cnt - 1; readPos += 2) {
						int pos = buf[readPos];
						final short end = buf[readPos + 1];
						while (pos < end)
							output[outIndex + pos++ / 4] += 15;
					}
				}
				currentLine++;
			}
		}

		/**
		 * 768-byte RGB palette: entries 0..239 fall from white to grey 16 as 255 - i, and entries
		 * 240..255 are black.
		 */
		public byte[] getPngPalette() {
			final byte[] result = new byte[768];
			int n = 0;
			for (int byteBufIdx = 0; byteBufIdx < 240; byteBufIdx++) {
				result[n++] = (byte) (255 - byteBufIdx);
				result[n++] = (byte) (255 - byteBufIdx);
				result[n++] = (byte) (255 - byteBufIdx);
			}
			for (int j = 240; j < 256; j++) {
				result[n++] = 0;
				result[n++] = 0;
				result[n++] = 0;
			}
			return result;
		}

	}

	/**
	 * Stores the image and copies its size; null clears the image but leaves encWidth and
	 * encHeight as they were.
	 */
	public void setEncodedImage(final EncodedImage encImg) {
		this.encImg = encImg;

		if (this.encImg != null) {
			encWidth = this.encImg.getWidth();
			encHeight = this.encImg.getHeight();
		}
	}
}
