package com.qo.android.am.pdflib.render;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.qo.android.am.pdflib.pdf.Gfx8BitFont;
import com.qo.android.am.pdflib.pdf.GfxFont;

import java.util.Hashtable;

/*
 * Class to store a glyph or characters in a physical location
 */
public class TextObj extends RenderObj {

	public int []			transform = new int[6];
	public char []			text = new char[16];			// array to hold the actual unicode string
	private char []			glyphBuf = new char[16];    	// array holding glyph indexes in the font
	private int []			xyUserPts = new int[32];		// x,y position of each glyph
	private int				textArraySize = 0;				// length of string in text[]
	private int				glyphArraySize = 0;				// length of string in glyphBuf
	private int				arrayCapacity = TextObj.TO_INITIALARRAYSIZE;
	public FontObj			fontObj;
	public int				direction;						// rotation in degrees (0, 90, 180, 270); other values are handled as mixed
	private static final int TO_INITIALARRAYSIZE = 16;

	private int []			xyDevPts;						// x,y physical screen position
	
	public TextObj(XYRect objRect, int fillColor, boolean fill, boolean stroke, int fillRule, float lineWidth,
			int strokeColorSpecType, int strokeColor1, int strokeColor2, int strokeColor3, int strokeColor4, 
			int strokeColor5, int direction, GfxFont gfxFont, Hashtable<Integer, Object> fontHashtable) {
		super(objRect, fillColor, null, null, null);
		this.direction = direction;
		int fontHashCode = FontObj.makeHashCode(strokeColorSpecType, fillColor, fill, stroke, fillRule, lineWidth, strokeColor1, 
				strokeColor2, strokeColor3, strokeColor4, strokeColor5, gfxFont);
		fontObj = (FontObj) fontHashtable.get(fontHashCode);
		if (fontObj == null) {
			fontObj = new FontObj(strokeColorSpecType, fillColor, fill, stroke, fillRule, lineWidth, strokeColor1, 
					strokeColor2, strokeColor3, strokeColor4, strokeColor5, gfxFont, fontHashCode);
			fontHashtable.put(fontHashCode, fontObj);
		}
	}
	
	public TextObj(XYRect objRect, FontObj f) {
		super(objRect, f.color, null, null, null);
		fontObj = f;
	}
	
	public void 	addChar(char charcode, char glyphindex, int xpos, int ypos) {
		int n = 2 * glyphArraySize;
		if (textArraySize == arrayCapacity || glyphArraySize == arrayCapacity) {
			arrayCapacity *= 2;
			char []temp = new char[arrayCapacity];
			System.arraycopy(text, 0, temp, 0, textArraySize);
			text = temp;
			
			temp = new char[arrayCapacity];
			System.arraycopy(glyphBuf, 0, temp, 0, glyphArraySize);
			glyphBuf = temp;
			
			int []temp2 = new int[arrayCapacity * 2];
			System.arraycopy(xyUserPts, 0, temp2, 0, n);
			xyUserPts = temp2;
		}
		text[textArraySize++] = charcode;
		glyphBuf[glyphArraySize] = glyphindex;
		xyUserPts[n] = xpos;
		xyUserPts[++n] = ypos;
		
		++glyphArraySize;
	}

	public void 	addStringFast(char []charBuffer, char []indexBuffer, int []ptsBuffer, int length) {
		int n = 2 * glyphArraySize;
		if (textArraySize + length > arrayCapacity  || glyphArraySize + length > arrayCapacity) {
			if (textArraySize >= glyphArraySize)			
				arrayCapacity = textArraySize + length;
			else 
				arrayCapacity = glyphArraySize + length;
			char []temp = new char[arrayCapacity];
			System.arraycopy(text, 0, temp, 0, textArraySize);
			text = temp;
			
			temp = new char[arrayCapacity];
			System.arraycopy(glyphBuf, 0, temp, 0, glyphArraySize);
			glyphBuf = temp;
			
			int []temp2 = new int[arrayCapacity * 2];
			System.arraycopy(xyUserPts, 0, temp2, 0, n);
			xyUserPts = temp2;
		}
		System.arraycopy(charBuffer, 0, text, textArraySize, length);
		textArraySize += length;
		System.arraycopy(indexBuffer, 0, glyphBuf, glyphArraySize, length);
		System.arraycopy(ptsBuffer, 0, xyUserPts, n, length * 2);
		glyphArraySize += length;
	}
	
	public void 	finish(int xPos, int yPos) {
		if (direction == 0) {		// horizontal left to right
			userBBox.width = xPos - userBBox.x + 1;
		} else if (direction == 90) { 	// text is rotated 90 degrees
			userBBox.height = yPos - userBBox.y + 1;
			if (userBBox.width == 0)
				userBBox.width = fontObj.fontSize;			// easy way to get the char height - will be approx. anyway
		} else if (direction == 180) { 	// text is rotated 180 degrees
			userBBox.width = (userBBox.x + userBBox.width) - xPos + 1;
			userBBox.x = xPos;
		} else if (direction == 270) { 	// text is rotated 270 degrees
			userBBox.height = (userBBox.y + userBBox.height) - yPos + 1;
			userBBox.y = yPos;
		} else {
			if (xPos > userBBox.x) {
				userBBox.width = xPos - userBBox.x + 10;
			} else {
				int temp = userBBox.x;
				userBBox.x = xPos - userBBox.width - 10;	// again, approx width
				userBBox.width = temp + userBBox.width - (xPos - userBBox.width) + 20;
			}
			if (yPos  > userBBox.y + userBBox.height) {
				userBBox.height = yPos - userBBox.y + 10;
			} else {
				int temp = userBBox.y;
				userBBox.y = yPos - userBBox.height - 10;	// again, approx height
				userBBox.height = temp + userBBox.height - (yPos - userBBox.height) + 20;
			}
		}
	}
	
	public int		getColor() { 
		return color;
	}

	public int		getFontSize() {
		return fontObj.fontSize;
	}
	
	public char []	getGlyphBuffer() {
		char[] chars = new char[glyphArraySize];
		System.arraycopy(glyphBuf, 0, chars, 0, glyphArraySize); 
		return chars;
	}
	
	@Override
	public int		getObjSize() {
		int size = super.getObjSize();
		size += 72;								// TextObj fields - including array headers
		size += ((text.length * 2) + 16);
		size += ((glyphBuf.length * 2) + 16);
		size += (((xyUserPts.length * 4) + 16) * 2);
		return size;
	}
	
	public char []	getStringBuffer() {
		char[] chars = new char[textArraySize];
		System.arraycopy(text, 0, chars, 0, textArraySize); 
		return chars;
	}
	
	public int []	getXYUserPts() {
		int[] xys = new int[glyphArraySize * 2];
		System.arraycopy(xyUserPts, 0, xys, 0, glyphArraySize * 2); 
		return xys;
	}	
	
	// Render the text object on the canvas
	@Override
	public void 	render(RenderComps rs, RenderComps rc) {
		synchronized (rc) {
				RectF clipRectf = rs.clipRect.getRectF();
				if (devInfo == null || devInfo.hash != rs.hash) {	// prep if these parms haven't been gotten before
					super.prepare(rs);
	
				}
				if (RectF.intersects(clipRectf, devInfo.devBBox)) {	// is there any part of this object onscreen?
					 // transform obj points to device space
					if ((devInfo.state & 1) == 0) {
						if (xyDevPts == null) {					    // first time
							xyDevPts = new int[glyphArraySize * 2]; // 2 values, x, y per text glyph
						}
						int index = 0;
						int destToDevScale = rs.scaleNumerator;
						int destToDevScaleDenom = rs.scaleDenominator;
						int transX = rs.translateX;
						int transY = rs.translateY;
						for (int i=0; i < glyphArraySize; i++) {
							xyDevPts[index] = (xyUserPts[index] * destToDevScale/destToDevScaleDenom) + transX;
							index++;
							xyDevPts[index] = (xyUserPts[index] * destToDevScale/destToDevScaleDenom) + transY;
							index++;
							
						}
						if (extraParms != null && extraParms.softMaskObj != null) {
							extraParms.softMaskObj.prepareImage(null);							
						}
						devInfo.state |= 1;					// transformed
					}
					transform[0] = transform[3] = Fixed32.tenThouToFP(rs.scaleNumerator * 10000 / rs.scaleDenominator);
					fontObj.transform = transform;
					int fontSrc = fontObj.gfxFont.getFontSrc();
					// stroked text of an RGL font is drawn through the system typeface path
					if ((fontObj.style & FontObj.FONTOBJ_STROKE) != 0 && fontSrc == GfxFont.FONTSRC_RGL)
						fontSrc = GfxFont.FONTSRC_SYSTEM;
					Canvas canvas = rs.canvas;
					Paint paint = rs.paint;
					paint.setAntiAlias(true);			// antialias the text - a setting
					paint.setXfermode(null);			// in case we've used it before on another object
					paint.setPathEffect(null);
					paint.setAlpha(0xff);				// in case the paint has this set somehow
					if (extraParms != null) {
						setPaintExtraParms(paint, rs);
						if (getFlag('\u0002'))
							return;							// nothing to draw when this flag is set
					}
					paint.setStyle(Paint.Style.FILL);
					canvas.save();
					Rect rect = new Rect();
					int fillColor = 0, strokeColor = 0;
					if (rs.colorMode.backColor == -1) {
						if (fontSrc == GfxFont.FONTSRC_TYPE3) {
							fillColor = strokeColor = fontObj.color;
						} else {
							fillColor = color;
							strokeColor = fontObj.strokeColor;
						}
					} else {
						fillColor = strokeColor = rs.colorMode.foreColor & 0xffffff;
					}
	//	控制渲染多个参数，比如strokecolor,fillcolor等
					boolean fill = ((fontObj.style & FontObj.FONTOBJ_FILL) != 0);
					boolean stroke = ((fontObj.style & FontObj.FONTOBJ_STROKE) != 0);
					float strokeWidth = fontObj.strokeWidth * ((float)rs.scaleNumerator /(float) rs.scaleDenominator);
					if (!fill && strokeWidth < 1.0)								// stroke-only text gets at least a 1-pixel stroke
						strokeWidth = 1.0f;
					if (userClipBox != null || userClipPath != null) {
						Matrix m = new Matrix();
						m.setScale((float)rs.scaleNumerator /(float) rs.scaleDenominator, (float)rs.scaleNumerator /(float) rs.scaleDenominator);
						m.postTranslate(rs.translateX, rs.translateY);
						
						if (userClipBox != null) {
							RectF rectf = userClipBox.getRectF();
							rectf.left *= (float)rs.scaleNumerator /(float) rs.scaleDenominator;
							rectf.left += rs.translateX;
							rectf.top *= (float)rs.scaleNumerator /(float) rs.scaleDenominator;
							rectf.top += rs.translateY;
							rectf.right *= (float)rs.scaleNumerator /(float) rs.scaleDenominator;
							rectf.right += rs.translateX;
							rectf.bottom *= (float)rs.scaleNumerator /(float) rs.scaleDenominator;
							rectf.bottom += rs.translateY;
							canvas.clipRect(rectf);
						}
						if (userClipPath != null) {
							Path p2 = new Path();
							userClipPath.path.transform(m, p2);
							canvas.clipPath(p2);
						}
					}
					if (fontSrc == GfxFont.FONTSRC_EMBEDDED || fontSrc == GfxFont.FONTSRC_RGL) {
						int fontSize;
						
						if (fontObj.transform[3] != 0)
							fontSize = (fontObj.fontSize * fontObj.transform[3] + 5000) / 10000;
						else 
							fontSize = (fontObj.fontSize * fontObj.transform[1] + 5000) / 10000;
						if (fontSize < 1)
							if (fontSize < 0)
								fontSize = -fontSize;
							else
								fontSize = 1;
						int clipLeftEdge = rs.clipRect.x;
						int clipRightEdge = clipLeftEdge + rs.clipRect.width;
						if (fontSrc == GfxFont.FONTSRC_EMBEDDED) {
							int index = 0;
							Matrix m = null;
							Path p2 = null;
							paint.setColor(0xff000000 | fillColor);
							GfxFont f = fontObj.gfxFont;
							Path []glyphPaths = f.glyphPaths;
							boolean []glyphPathLoaded = f.glyphPathLoaded;
							int []dispFontForChar = f.charToGlyphTable;
							for (int i=0; i < glyphArraySize; i++) {
								int textChar = (int)glyphBuf[i];
								int x = xyDevPts[index++];
								int y = xyDevPts[index++];
								if (x + fontSize > clipLeftEdge && x - fontSize < clipRightEdge) {
									int dispFontIndex = dispFontForChar[textChar];
									if (!glyphPathLoaded[dispFontIndex])
										f.loadGlyphPath(dispFontIndex);
									Path p1 = glyphPaths[dispFontIndex];
									if (p1 != null) { 			// is this character not blank?
										int []baseTransform = fontObj.baseTransform;
										if (m == null) {
											m = new Matrix();
											float []p = new float[9];
											float scaleFactor = (float)fontSize / (float)f.glyphBoxHeight;
											float baseTransformFPDenom = 100.0f;
											p[0] = (float)baseTransform[0] * scaleFactor / baseTransformFPDenom;
											p[3] = (float)baseTransform[1] * scaleFactor / baseTransformFPDenom;
											p[1] = -(float)baseTransform[2] * scaleFactor / baseTransformFPDenom;
											p[4] = -(float)baseTransform[3] * scaleFactor / baseTransformFPDenom;
											p[8] = 1.0f;	
											m.setValues(p);
										}
										if (p2 == null)
											p2 = new Path();
										p1.transform(m, p2);
										p2.offset(x, y);
										// if we're filling and stroking the same, use fill and stroke
										if (stroke && fill && fillColor == strokeColor) {
											paint.setStrokeWidth(strokeWidth);
											paint.setStyle(Paint.Style.FILL_AND_STROKE);
										    canvas.drawPath(p2, paint);
											paint.setStyle(Paint.Style.FILL);
										} else { 			// fill the char, then stroke it, as is appropriate
											if (fill) {
												canvas.drawPath(p2, paint);
											}
											if (stroke) {			
												paint.setStrokeWidth(strokeWidth);
												paint.setColor(0xff000000 | strokeColor);
												paint.setStyle(Paint.Style.STROKE);
												canvas.drawPath(p2, paint);
												paint.setStyle(Paint.Style.FILL);
												paint.setColor(0xff000000 | fillColor);
											}
										}

									}
								}
							}
						} else {			// FONTSRC_RGL
							if (fontObj.fontPixHeight != fontSize) {
								fontObj.clearGlyphCache();
								fontObj.fontPixHeight = fontSize;
							}
							int index = 0;
							for (int i=0; i < glyphArraySize; i++) {
								int textChar = (int)glyphBuf[i];
								int x = xyDevPts[index++];
								int y = xyDevPts[index++];
								if (x + fontSize > clipLeftEdge && x - fontSize < clipRightEdge) {
									GlyphObj g;
									if (textChar >= 256 || fontObj.glyphObjs[textChar] == null) {			// miss!!!
										if (fontSize < 75 && !stroke) {
											g = new GlyphObj(fontObj, (char)textChar, fontSize, fillColor, rc);
											if (textChar < 256)
												fontObj.glyphObjs[textChar] = g;
											if (g.bitmap != null) {
												rect.left = g.xOffset + x;
												rect.top = y - g.baseline;
												rect.right = rect.left + g.width;
												rect.bottom = rect.top + g.height;
												canvas.drawBitmap(g.bitmap, null, rect, paint);
											}
										} else {
											g = new GlyphObj(fontObj, (char)textChar, fontSize, fillColor, rc);
											if (g.bitmap != null) {
												rect.left = g.xOffset + x;
												rect.top = y - g.baseline;
												rect.right = rect.left + g.width;
												rect.bottom = rect.top + g.height;
												canvas.drawBitmap(g.bitmap, null, rect, paint);
											}
										}
									} else {												// hit!!!!
										g = fontObj.glyphObjs[textChar];
										if (g.bitmap != null) {
											rect.left = g.xOffset + x;
											rect.top = y - g.baseline;
											rect.right = rect.left + g.width;
											rect.bottom = rect.top + g.height;
											canvas.drawBitmap(g.bitmap, null, rect, paint);
										}
									}
								}
							}
						}
					} else if (fontSrc == GfxFont.FONTSRC_SYSTEM) {		// draw with the system typeface whose widths the font uses
						int rotation = fontObj.rotation;
						int fontSize;
						if (fontObj.transform[3] != 0)
							fontSize = (fontObj.fontSize * fontObj.transform[3] + 5000) / 10000;
						else 
							fontSize = (fontObj.fontSize * fontObj.transform[1] + 5000) / 10000;
						if (fontSize < 1)
							if (fontSize < 0)
								fontSize = -fontSize;
							else
								fontSize = 1;
						paint.setTypeface(fontObj.gfxFont instanceof Gfx8BitFont ? ((Gfx8BitFont) fontObj.gfxFont).getTypeface() : Typeface.DEFAULT);
						paint.setTextSize(fontSize);
						boolean italic = ((fontObj.style & FontObj.FONTOBJ_ITALIC) != 0) && !paint.getTypeface().isItalic();
						if (italic)
							paint.setTextSkewX(-0.25f);
						char minChar = '\uffff';
						char maxChar = '\0';
						for (int i=0; i < textArraySize; i++) {
							if (text[i] < minChar && text[i] > ' ')
								minChar = text[i];
							if (text[i] > maxChar)
								maxChar = text[i];
						}
						float []glyphWidths;
						float []paintWidths;
						if (minChar <= '\u00ff') {
							paintWidths = new float[textArraySize];
							glyphWidths = new float[textArraySize];
							paint.getTextWidths(text, 0, textArraySize, paintWidths);
							fontObj.gfxFont.getGlyphWidths(glyphBuf, 0, textArraySize, fontSize, glyphWidths);
						} else {
							glyphWidths = null;
							paintWidths = null;
						}
						Path textPath;
						if (rotation != 0)
							textPath = new Path();
						else
							textPath = null;
						if (fill) {
							paint.setColor(0xff000000 | fillColor);
							if (stroke && fillColor == strokeColor) {
								paint.setStrokeWidth(strokeWidth);
								paint.setStyle(Paint.Style.FILL_AND_STROKE);
							} else {
								paint.setStyle(Paint.Style.FILL);
							}
							int index = 0;
							for (int i=0; i < textArraySize; i++) {
								int x = xyDevPts[index++];
								int y = xyDevPts[index++];
								if (text[i] > ' ') {
									// squeeze the glyph if the typeface is wider, center it if narrower
									float scaleX = 1.0f;
									if (text[i] <= '\u00ff') {
										float widthDiff = glyphWidths[i] - paintWidths[i];
										if (widthDiff < -0.5) {
											scaleX = glyphWidths[i] / paintWidths[i];
										} else if (widthDiff >= 2.0f) {
											int shift = (int)(widthDiff / 2.0f);
											if (rotation == 0)
												x += shift;
											else if (rotation == 90)
												y += shift;
											else if (rotation == 180)
												x -= shift;
											else if (rotation == 270)
												y -= shift;
										}
									}
									paint.setTextScaleX(scaleX);
									if (rotation == 0) {
										canvas.drawText(text, i, 1, x, y, paint);
									} else {
										textPath.rewind();
										textPath.moveTo(x, y);
										if (rotation == 90)
											y = 100000;
										else if (rotation == 180)
											x = -100000;
										else if (rotation == 270)
											y = -100000;
										else
											x = 100000;
										textPath.lineTo(x, y);
										canvas.drawTextOnPath(text, i, 1, textPath, 0.0f, 0.0f, paint);
									}
								}
							}
						}
						if (stroke && (!fill || fillColor != strokeColor)) {
							paint.setStrokeWidth(strokeWidth);
							paint.setColor(strokeColor | 0xff000000);
							paint.setStyle(Paint.Style.STROKE);
							int index = 0;
							for (int i=0; i < textArraySize; i++) {
								int x = xyDevPts[index++];
								int y = xyDevPts[index++];
								float scaleX = 1.0f;
								if (text[i] <= '\u00ff' && text[i] > ' ') {
									float widthDiff = glyphWidths[i] - paintWidths[i];
									if (widthDiff < -0.5) {
										scaleX = glyphWidths[i] / paintWidths[i];
									} else if (widthDiff >= 2.0f) {
										int shift = (int)(widthDiff / 2.0f);
										if (rotation == 0)
											x += shift;
										else if (rotation == 90)
											y += shift;
										else if (rotation == 180)
											x -= shift;
										else if (rotation == 270)
											y -= shift;
									}
								}
								paint.setTextScaleX(scaleX);
								if (rotation == 0) {
									canvas.drawText(text, i, 1, x, y, paint);
								} else {
									textPath.rewind();
									textPath.moveTo(x, y);
									if (rotation == 90)
										y = 100000;
									else if (rotation == 180)
										x = -100000;
									else if (rotation == 270)
										y = -100000;
									else
										x = 100000;
									textPath.lineTo(x, y);
									canvas.drawTextOnPath(text, i, 1, textPath, 0.0f, 0.0f, paint);
								}
							}
						}
						paint.setStyle(Paint.Style.FILL);
						paint.setTextScaleX(1.0f);
						if (italic)
							paint.setTextSkewX(0.0f);
					} else if (fontSrc == GfxFont.FONTSRC_TYPE3) {		// type 3 font
						int fontSize;
						if (fontObj.transform[3] != 0)
							fontSize = (fontObj.fontSize * fontObj.transform[3] + 5000) / 10000;
						else 
							fontSize = (fontObj.fontSize * fontObj.transform[1] + 5000) / 10000;
						if (fontSize < 1)
							if (fontSize < 0)
								fontSize = -fontSize;
							else
								fontSize = 1;
						if (fontObj.fontPixHeight != fontSize) {
							fontObj.clearGlyphCache();
							fontObj.fontPixHeight = fontSize;
						}
						fontObj.makeType3Bitmaps(glyphBuf, glyphArraySize, rc, fillColor);
						paint.setAntiAlias(true);
						paint.setColor(0xff000000 | fillColor);
						paint.setStyle(Paint.Style.FILL);
					
						Matrix m = null;
						int index = 0;
						for (int i=0; i < glyphArraySize; i++) {
							int textChar = (int)glyphBuf[i];
							int x = xyDevPts[index++];
							int y = xyDevPts[index++];
							GlyphObj g = null;
							if (textChar < 256) {
								if (fontObj.charProcType[textChar] == 2) {			// bitmap glyph
									g = fontObj.glyphObjs[textChar];
									if (g != null && g.bitmap != null) {
										rect.left = g.xOffset + x;
										rect.top = y - g.baseline;
										rect.right = rect.left + g.width;
										rect.bottom = rect.top + g.height;
										canvas.drawBitmap(g.bitmap, null, rect, paint);
									}
								} else if (fontObj.charProcType[textChar] == 3) {	// path glyph

									PathObj pathObj = (PathObj)fontObj.renderObjs[textChar];
									if (pathObj != null && pathObj.userPath != null) {
										int[] baseTransform = fontObj.baseTransform;
										float []p;
										if (m == null) {
											m = new Matrix();
											p = new float[9];
											float scaleFactor = (float)fontSize / (float)fontObj.gfxFont.glyphBoxHeight;
											float baseTransformFPDenom = 100.0f;
											p[0] = (float)baseTransform[0] * scaleFactor / baseTransformFPDenom;
											p[3] = (float)baseTransform[1] * scaleFactor / baseTransformFPDenom;
											p[1] = -(float)baseTransform[2] * scaleFactor / baseTransformFPDenom;
											p[4] = -(float)baseTransform[3] * scaleFactor / baseTransformFPDenom;
											p[8] = 1.0f;
										    m.setValues(p);
										}
										Path p1 = new Path();
										pathObj.userPath.transform(m, p1);
										p1.offset(x, y);
										canvas.drawPath(p1, paint);
									}
								}
							}
						}
					}
					
					canvas.restore();
				}
	
	
		}
	}

	@Override
	public String	toString() {
		return new String(text, 0, textArraySize);
	}
}
