package com.qo.android.am.pdflib.pdf;

import android.graphics.Matrix;

import com.qo.android.am.pdflib.render.EncodedImage;
import com.qo.android.am.pdflib.render.GeneralPath;
import com.qo.android.am.pdflib.render.ImageObj;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.PathObj;
import com.qo.android.am.pdflib.render.RenderObj;
import com.qo.android.am.pdflib.render.TextObj;
import com.qo.android.am.pdflib.render.XYDimension;
import com.qo.android.am.pdflib.render.XYRect;

import java.util.Enumeration;
import java.util.Vector;

public class RenderOutputDev extends OutputDev {

    private static class ImageInfo {

        public XYRect bbox;
        public int ulx;
        public int uly;
        public int rotationMirror;

        ImageInfo(int x, int y, int width, int height, int x2, int y2, int rotMirror) {
            bbox = new XYRect(x, y, width, height);
            ulx = x2;
            uly = y2;
            rotationMirror = rotMirror;
        }
    }

	private Vector objs;
	private TextObj curTextObj;
    private TextObj lastTextObj;
	private PDFRef lastFontID;
	private int lastTextPosition;
	private int lastTextBaseline;
	private RenderOutputState renderOutputState;
    private int maxTextPositionX;
    private int maxTextPositionY;
	private RenderTransparencyGroup transparencyGroupStack;
    private Vector loadingObjs;
    private int numberObjsRendered;
    private int pageWidth;
    private int pageHeight;
    /** how much of @objs have been taken into account by calcObjsSize. see getObjsSize */
    private int numberObjsSized;
    private int objsSize;
	
	private static final int FASTTEXT_TRUE 			  =   0;
	private static final int FASTTEXT_CTM_FLAG        =   1;
	private static final int FASTTEXT_FONT_FLAG       =   2;
	private static final int FASTTEXT_CHARSPACE_FLAG  =   4;
	private static final int FASTTEXT_TEXTMAT_FLAG    =   8;
	private static final int FASTTEXT_RENDER_FLAG     =  16;
	private static final int FASTTEXT_RISE_FLAG       =  32;
	private static final int FASTTEXT_WORDSPACE_FLAG  =  64;
	private static final int FASTTEXT_HORIZSCALING_FLAG  =  128;

	RenderOutputDev(CpdfRender pdfRender) {
        this.pdfRender = pdfRender;
	}

    /**
     * A text object is held back in lastTextObj so that following characters can be appended to it.
     * Any pending text object is added to the loading objects first; other objects are added directly.
     * @param vecObj
     */
	private void addLoadingObj(RenderObj vecObj) {
	    if (lastTextObj != null) {
	        loadingObjs.addElement(lastTextObj);
	    }
	    
	    if (vecObj instanceof TextObj) {
	        lastTextObj = (TextObj) vecObj;
	    } else {
	        lastTextObj = null;
	        loadingObjs.addElement(vecObj);
	    }
	}

    private ImageInfo getImageInfo(int[] ctm) {
        ImageInfo result;
        
        if (Math.abs(ctm[0] * ctm[3] - ctm[1] * ctm[2]) == 0) {
            PDFError.error(-1, "Singular CTM in drawImage");
            result =  null;
        } else {
            boolean rotated = false;
            if (Math.abs(ctm[1]) > Math.abs(ctm[0])) {
                rotated = true;
            }

            // Extent of the image along its own axes and the shear factors (in percent)
            int scaledWidth, scaledHeight, shearX, shearY;
            if (rotated) {
                scaledWidth = -ctm[1];
                scaledHeight = -ctm[2] + (int) ((long) ctm[0] * ctm[3] / ctm[1]);
                shearX = ctm[3] * 100 / scaledHeight;
                shearY = -ctm[0] * 100 / ctm[1];
            } else {
                scaledWidth = ctm[0];
                scaledHeight = -ctm[3] + (int) ((long) ctm[1] * ctm[2] / ctm[0]);
                shearX = -ctm[2] * 100 / scaledHeight;
                shearY = ctm[1] * 100 / ctm[0];
            }

            int xc = (ctm[2] + ctm[4]) / 100;
            int yc = (ctm[3] + ctm[5]) / 100;

            if (scaledWidth < 0) {
                xc--;
            }
            if (scaledHeight < 0) {
                yc--;
            }
            int wi = (Math.abs(scaledWidth) + 100 - 1) / 100;
            int xSign = 1;
            if (scaledWidth < 0) {
                xSign = -1;
            }
            int hi = (Math.abs(scaledHeight) + 100 - 1) / 100;
            int ySign = 1;
            if (scaledHeight < 0) {
                ySign = -1;
            }

            // Offsets of the image corners relative to (xc, yc)
            int dxWidth = (wi - 1) * xSign;
            int dyWidth = shearY * dxWidth / 100;
            int dxHeight = shearX * ySign * (hi - 1) / 100;
            int dyHeight = (hi - 1) * ySign + shearY * dxHeight / 100;
            int dxCorner = shearX * ySign * (hi - 1) / 100 + xSign * (wi - 1);
            int dyCorner = shearY * dxCorner / 100 + ySign * (hi - 1);

            int x0, y0, x1, y1, x2, y2, x3, y3;
            if (rotated) {
                x0 = xc;
                y0 = yc;
                x1 = xc + dyWidth;
                y1 = yc - dxWidth;
                x2 = xc + dyHeight;
                y2 = yc - dxHeight;
                x3 = xc + dyCorner;
                y3 = yc - dxCorner;
            } else {
                x0 = xc;
                y0 = yc;
                x1 = xc + dxWidth;
                y1 = yc + dyWidth;
                x2 = xc + dxHeight;
                y2 = yc + dyHeight;
                x3 = xc + dxCorner;
                y3 = yc + dyCorner;
            }

            int x = x0;
            if (x > x1) {
                x = x1;
            }
            if (x > x2) {
                x = x2;
            }
            if (x > x3) {
                x = x3;
            }

            int maxX = x0;
            if (maxX < x1) {
                maxX = x1;
            }
            if (maxX < x2) {
                maxX = x2;
            }
            if (maxX < x3) {
                maxX = x3;
            }

            int y = y0;
            if (y > y1) {
                y = y1;
            }
            if (y > y2) {
                y = y2;
            }
            if (y > y3) {
                y = y3;
            }

            int maxY = y0;
            if (maxY < y1) {
                maxY = y1;
            }
            if (maxY < y2) {
                maxY = y2;
            }
            if (maxY < y3) {
                maxY = y3;
            }

            int width = maxX - x + 1;
            int height = maxY - y + 1;

            if ((wi <= 0) || (hi <= 0)) {
                result =  null;
            } else {
                // 5: rotation/mirroring not detected
                int rot = 5;
                if (ctm[0] == 0 && ctm[3] == 0) {
                    if ((ctm[1] > 0) && (ctm[2] > 0)) {
                        rot = 1;
                    } else if ((ctm[1] < 0) && (ctm[2] < 0)) {
                        rot = 2;
                    }
                } else if (ctm[1] == 0 && ctm[2] == 0) {
                    if ((ctm[0] > 0) && (ctm[3] > 0)) {
                        rot = 3;
                    } else if ((ctm[0] < 0) && (ctm[3] < 0)) {
                        rot = 4;
                    }
                }

                result = new ImageInfo(x, y, width, height, xc, yc, rot);
            }
        }
        
        return result;
    }

    private TextObj getLastTextObj() {
        return lastTextObj;
    }

    private Vector getLoadingObjs() {
        return loadingObjs;
    }

    private void removeLastTextObj() {
        lastTextObj = null;
    }

    private void setLoadingObjs(Vector objs2) {
        lastTextObj = null;
        loadingObjs = objs2;
    }

    @Override
    void beginString(GfxState state, String s) {
        curTextObj = null;
    }

    @Override
    void beginTransparencyGroup(GfxState state, int[] bbox, GfxColorSpace blendingColorSpace, boolean isolated, boolean knockout, boolean alpha) {
        RenderTransparencyGroup newTransparencyGroupStack = new RenderTransparencyGroup();
        newTransparencyGroupStack.originalObjs = getLoadingObjs();
        newTransparencyGroupStack.objs = new Vector(5);
        setLoadingObjs(newTransparencyGroupStack.objs);
        newTransparencyGroupStack.next = transparencyGroupStack;
        transparencyGroupStack = newTransparencyGroupStack;
    }
    
    public int calcObjsSize(int first, int last) {
        int size = 0;
        for (int i = first; i <= last; i++) {
            size += ((RenderObj) objs.elementAt(i)).getObjSize();
        }
        
        return size;
    }

    public void clearBitmaps(Vector myObjs) {
        if (myObjs != null) {
            for (Enumeration e = myObjs.elements(); e.hasMoreElements();) {
                ((RenderObj) e.nextElement()).clearBitmaps();
            }
        }
    }

    public void clearObjs() {
        recycleObjs(objs);
        objs = null;
        
        if (pdfRender != null) {
            pdfRender.cleanImageCache(pdfRender.getLoadingPageNum());
        }
    }

    @Override
    void clearSoftMask(GfxState state) {
        renderOutputState.softMaskObjs = null;
    }

    @Override
    void clip(GfxState state) {
        GeneralPath clipPath = getPath(state.getPath(), state, 1);

        if (clipPath.isRect()) {
            renderOutputState.clipBox.intersect(clipPath.getBBox());
        } else if (clipPath.isClosed()) {
            renderOutputState.clipPath = clipPath;
        }
    }

    @Override
    void clipToStrokePath(GfxState state) {
    }

    public void close() {
    }

    @Override
    void drawChar(GfxState state, float x, float y, float dx, float dy, float originX, float originY, char c, int nBits, char unicode) {

        int render;

        render = state.getRender();

        // ignore invisible text
        if (render == 3) {
            return;
        }

        float xTr = x - originX;
        float yTr = y - originY;

        float[] mat = state.getfloatCTM();
        int posXTD = (int) (mat[0] * xTr + mat[2] * yTr + mat[4]);
        int posYTD = (int) (mat[1] * xTr + mat[3] * yTr + mat[5]);

        // Check if character could be visible.
        if ((posXTD < 0) || (posXTD > maxTextPositionX) || (posYTD < 0) || (posYTD > maxTextPositionY)) {
            return;
        }

        // Advance of the character in device space, used to find the writing direction.
        int dxTD = (int) (mat[0] * dx + mat[2] * dy);
        int dyTD = (int) (mat[1] * dx + mat[3] * dy);

        if (curTextObj == null) {
            int col;
            col = makeColor(state.getFillRGB());
            GfxFont gfxFont = state.getFont();
            float fontSize = state.getFontSize();

            int fontSizeRot0 = state.getTransformedFontSize();
            if (fontSizeRot0 < 1) {
                fontSizeRot0 = 1; // Make sure we don't go to zero.
            }

            int[] fontTransMat = state.getFontTransMat();
            int xTdTrMat00 = fontTransMat[0] * 100 / fontSizeRot0;
            int xTdTrMat01 = fontTransMat[1] * 100 / fontSizeRot0;
            int xTdTrMat10 = -fontTransMat[2] * 100 / fontSizeRot0;
            int xTdTrMat11 = -fontTransMat[3] * 100 / fontSizeRot0;

            // Extract the rotation of the text matrix (0, 90, 180 or 270).
            int rotation = getRotation(xTdTrMat00, xTdTrMat01, xTdTrMat10, xTdTrMat11);

            int direction = 0;
            if (dxTD > 0) {
                if (dyTD == 0) {
                    direction = 0;
                } else if (dyTD > 0) {
                    direction = 315;
                } else { // dyTD < 0
                    direction = 45;
                }
            } else { // dxTD <= 0
                if (dxTD == 0) {
                    if (dyTD > 0) {
                        direction = 90;
                    } else if (dyTD < 0) {
                        direction = 270;
                    }
                } else { // dxTD < 0
                    if (dyTD == 0) {
                        direction = 180;
                    } else if (dyTD > 0) {
                        direction = 225;
                    } else { // dyTD < 0
                        direction = 135;
                    }
                }
            }

            TextObj lastTextObj = getLastTextObj();
            if ((lastTextObj != null) && gfxFont.getID().equals(lastFontID) && (fontSizeRot0 == lastTextObj.getFontSize()) && (rotation == lastTextObj.fontObj.rotation) && (direction == lastTextObj.direction) && (col == lastTextObj.getColor()) && (lastTextObj.getUserClipBox() == null)) {
                // Append to the previous text object when the character continues its line.
                switch (direction) {
                case 90:
                    if ((posYTD > lastTextPosition) && (posXTD == lastTextBaseline) && ((renderOutputState.clipBox == null) || renderOutputState.clipBox.contains(lastTextObj.userBBox))) {
                        curTextObj = lastTextObj;
                        lastTextPosition = posYTD;
                    }
                    break;
                case 270:
                    if ((posYTD < lastTextPosition) && (posXTD == lastTextBaseline) && ((renderOutputState.clipBox == null) || renderOutputState.clipBox.contains(lastTextObj.userBBox))) {
                        curTextObj = lastTextObj;
                        lastTextPosition = posYTD;
                    }
                    break;
                case 135:
                case 180:
                case 225:
                    if ((posXTD < lastTextPosition) && (posYTD == lastTextBaseline) && ((renderOutputState.clipBox == null) || renderOutputState.clipBox.contains(lastTextObj.userBBox))) {
                        curTextObj = lastTextObj;
                        lastTextPosition = posXTD;
                    }
                    break;
                case 0:
                default:
                    if ((posXTD > lastTextPosition) && (posYTD == lastTextBaseline) && ((renderOutputState.clipBox == null) || renderOutputState.clipBox.contains(lastTextObj.userBBox))) {
                        curTextObj = lastTextObj;
                        lastTextPosition = posXTD;
                    }
                    break;
                }
            }

            if (curTextObj == null) {

                // Determine the BBox from the font ascent and descent.

                // Adjust for certain fonts that have a glyphbox ascent != 1000.
                int ascent = gfxFont.getAscent();
                int descent = gfxFont.getDescent();
                if ((ascent < 500) && (gfxFont.glyphBoxHeight < 500) && (gfxFont.glyphBoxHeight > 100)) {
                    ascent = (ascent * 1000) / gfxFont.glyphBoxHeight;
                    descent = (descent * 1000) / gfxFont.glyphBoxHeight;
                }

                float[] textMat = state.getTextMat();

                float size = ascent * fontSize / 1000;
                float sizeRotX = textMat[2] * size;
                float sizeRotY = textMat[3] * size;
                size = descent * fontSize / 1000;
                float sizeDRotX = textMat[2] * size;
                float sizeDRotY = textMat[3] * size;

                size = xTr + sizeRotX;
                float sizeY = yTr + sizeRotY;
                int posRotXPPS = (int) (mat[0] * size + mat[2] * sizeY + mat[4]);
                int posRotYPPS = (int) (mat[1] * size + mat[3] * sizeY + mat[5]);

                size = xTr + sizeDRotX;
                sizeY = yTr + sizeDRotY;
                int posDRotXPPS = (int) (mat[0] * size + mat[2] * sizeY + mat[4]);
                int posDRotYPPS = (int) (mat[1] * size + mat[3] * sizeY + mat[5]);
                XYRect bbox = new XYRect(Math.min(posRotXPPS, posDRotXPPS), Math.min(posRotYPPS, posDRotYPPS), Math.abs(posRotXPPS - posDRotXPPS), Math.abs(posRotYPPS - posDRotYPPS));
                if (render == 0) {
                    curTextObj = new TextObj(bbox, col, true, false, 0, 0, fontSizeRot0, xTdTrMat00, xTdTrMat01, xTdTrMat10, xTdTrMat11, rotation, direction, gfxFont, pdfRender.getFontObjHashtable());
                } else {
                    int fillStrokeMode = render & 3;
                    boolean doFill = (fillStrokeMode == 0) || (fillStrokeMode == 2);
                    boolean doStroke = (fillStrokeMode == 1) || (fillStrokeMode == 2);
                    int strokeCol = makeColor(state.getStrokeRGB());
                    // Clipping render modes are drawn as gray filled text
                    if ((render & 4) != 0) {
                        col = 8355711;
                        strokeCol = 8355711;
                        doFill = true;
                    }
                    curTextObj = new TextObj(bbox, col, doFill, doStroke, strokeCol, state.getTransformedLineWidth(), fontSizeRot0, xTdTrMat00, xTdTrMat01, xTdTrMat10, xTdTrMat11, rotation, direction, gfxFont, pdfRender.getFontObjHashtable());
                    if ((render & 4) != 0) {
                        curTextObj.setFlag('\u0002');
                    }
                }
                
                addLoadingObj(curTextObj);

                lastFontID = gfxFont.getID();
                
                if ((rotation == 0) || (rotation == 180)) {
                    lastTextBaseline = posYTD;
                    lastTextPosition = posXTD;
                } else {
                    lastTextBaseline = posXTD;
                    lastTextPosition = posYTD;
                }
            }
        }

        curTextObj.addChar(unicode, c, posXTD, posYTD);
    }

    @Override
    void drawCharFast(GfxState state, float x, float y, float width, char code, char unicode) {
        drawChar(state, x, y, width, 0, 0, 0, unicode, 1, code);
    }

    @Override
    void drawCharType3(GfxState state, float x, float y, float dx, float dy, float originX, float originY, char c, int nBits, char unicode, float[] lineArray) {

        int render;

        render = state.getRender();

        // ignore invisible text
        if (render == 3) {
            return;
        }

        IPoint pt = state.transform(x, y);
        IPoint len = state.transformDelta(dx, dy);

        if (curTextObj == null) {
            int col;

            if ((state.getRender() & 3) == 1) {
                col = makeColor(state.getStrokeRGB());
            } else {
                col = makeColor(state.getFillRGB());
            }
            GfxFont gfxFont = state.getFont();
            int fontHeight = gfxFont.fontBBox[3] - gfxFont.fontBBox[1];
            if ((fontHeight == 0) && (gfxFont.fontMat[3] > 0)) {
                fontHeight = (int) (1.0f / gfxFont.fontMat[3]);
            }
            fontHeight = (int) Math.abs(fontHeight * lineArray[3]);
            int trm00 = 100;
            int trm11 = (lineArray[3] < 0) ? 100 : -100;
            int trm10 = 0;
            int trm01 = 0;
            int rotation = 0;

            TextObj lastTextObj = getLastTextObj();
            if ((lastTextObj != null) && gfxFont.getID().equals(lastFontID) && (fontHeight == lastTextObj.getFontSize()) && (col == lastTextObj.getColor()) && (pt.x > lastTextPosition) && (pt.y == lastTextBaseline)) {
                curTextObj = lastTextObj;
                lastTextPosition = pt.x;
            }

            if (curTextObj == null) {
                XYRect bbox = new XYRect(pt.x, pt.y - fontHeight, len.x, fontHeight * 2);
                curTextObj = new TextObj(bbox, col, true, false, 0, 0, fontHeight, trm00, trm01, trm10, trm11, rotation, 0, gfxFont, pdfRender.getFontObjHashtable());
                addLoadingObj(curTextObj);
                lastFontID = gfxFont.getID();
                lastTextBaseline = pt.y;
                lastTextPosition = pt.x;
            }
        }
        curTextObj.addChar(unicode, c, pt.x, pt.y);
    }

    @Override
    ImageObj drawImage(GfxState state, Object ref, PDFStream str, int width, int height, GfxImageColorMap colorMap, int[] maskColors, boolean inlineImg, boolean renderObj) {
        ImageObj theImage;
        int[] ctm;

        theImage = null;

        ctm = state.getCTM();
        ImageInfo imageInfo = getImageInfo(ctm);

        if (imageInfo == null) {
            // Unsupported transform: fall back to the generic image handling.
            super.drawImage(state, ref, str, width, height, colorMap, maskColors, inlineImg, renderObj);
            return null;
        }

        XYRect clipBBox = getClipBox(imageInfo.bbox);
        if ((clipBBox != null) && ((clipBBox.width <= 0) || (clipBBox.height <= 0))) {
			return null; // return invisible image
		}

        EncImageObj encImgObj = new EncImageObj(str, width, height, colorMap, maskColors, false, false, imageInfo.rotationMirror, null, 0, 0);
        theImage = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImgObj, ctm, clipBBox, renderOutputState.clipPath, null);

        if ((pdfRender != null) && renderObj) {
            pdfRender.addToCache(theImage, pdfObserver);
        }

        theImage.setFillOpacity(state.getFillOpacity());
        theImage.setBlendMode(state.getBlendMode());
        
        if (renderObj) {
            addLoadingObj(theImage);
        }

        return theImage;
    }

    @Override
    ImageObj drawImageMask(GfxState state, Object ref, PDFStream str, int width, int height, boolean invert, boolean inlineImg, boolean renderObj) {
        ImageObj theImage;
        int[] ctm;

        ctm = state.getCTM();
        ImageInfo imageInfo = getImageInfo(ctm);

        if (imageInfo == null) {
            // Unsupported transform: fall back to the generic image handling.
            super.drawImageMask(state, ref, str, width, height, invert, inlineImg, renderObj);
            return null;
        }

        XYRect clipBBox = getClipBox(imageInfo.bbox);

        EncImageObj encImgObj = null;
        GfxRGB rgbCol = state.getFillRGB();
        byte[] somehexValues = new byte[3];
        somehexValues[0] = (byte) (GfxColor.colToByte(rgbCol.r) & 0xff);
        somehexValues[1] = (byte) (GfxColor.colToByte(rgbCol.g) & 0xff);
        somehexValues[2] = (byte) (GfxColor.colToByte(rgbCol.b) & 0xff);

        int[] fillColor = new int[3];
        fillColor[0] = (somehexValues[0] & 0xff);
        fillColor[1] = (somehexValues[1] & 0xff);
        fillColor[2] = (somehexValues[2] & 0xff);

        boolean addImage = true; // add the image to the list of images.

        // Merge adjoining identical image masks into the previous image object as tiles.
        if (isSmallTransform(state) && (loadingObjs != null) && (loadingObjs.size() > 0)) {
            RenderObj currentObj = (RenderObj) loadingObjs.lastElement();

            if (currentObj instanceof ImageObj) {
                ImageObj currentImgObj = (ImageObj) currentObj;
                XYDimension tileSize = currentImgObj.getTileSize();
                if ((currentImgObj.encImgObj != null) && (currentImgObj.getUserClipPath() == null) && ((((tileSize == null) && (currentImgObj.userBBox.width == width) && (currentImgObj.userBBox.height == height)) || ((tileSize != null) && tileSize.equals(width, height)))) && currentImgObj.userBBox.adjoins(imageInfo.bbox) && currentImgObj.encImgObj.equals(str, width, height, null, fillColor, true, invert, imageInfo.rotationMirror, null, 0, 0)) {
                    // The image mask adjoins the previous image mask with the same characteristics,
                    // so it is added to the previous object instead of creating a new object.

                    if (clipBBox != null) {
                        XYRect userClip = currentImgObj.getUserClipBox();
                        if (userClip != null) {
                            userClip.union(clipBBox);
                        }
                    }
                    currentImgObj.userBBox.union(imageInfo.bbox);
                    currentImgObj.flags |= ImageObj.IF_TILED | ImageObj.IF_UPDATED;
                    if (tileSize == null) {
                        // Initialize with dimensions of the first imageObject.
                        currentImgObj.setTileSize(width, height);

                        // Force creating of the tileData.
                        if (currentImgObj.encImgObj.encImg == null) {
                            try {
                                EncodedImage encImg = currentImgObj.encImgObj.makeEncodedImage(pdfObserver, width, height, 0, 0);
                                currentImgObj.encImgObj.setEncodedImage(encImg);

                                if (encImg == null) {
                                    currentImgObj.flags |= ImageObj.IF_FAILEDLOAD;
                                }
                            } catch (Exception exc) {
                                currentImgObj.flags |= ImageObj.IF_FAILEDLOAD;
                            }
                        }
                    }

                    addImage = false; // do not add
                }
            }

            if (!addImage) {
                return null; // return unadded image
            }
        }

        encImgObj = new EncImageObj(str, width, height, null, fillColor, true, invert, imageInfo.rotationMirror, null, 0, 0);

        theImage = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, encImgObj, ctm, clipBBox, renderOutputState.clipPath, null);

        if ((pdfRender != null) && renderObj) {
            pdfRender.addToCache(theImage, pdfObserver);
        }

        theImage.setFillOpacity(state.getFillOpacity());
        theImage.setBlendMode(state.getBlendMode());

        if (renderObj) {
            addLoadingObj(theImage);
        }

        return theImage;
    }

    @Override
    ImageObj drawMaskedImage(GfxState state, Object ref, PDFStream str, int width, int height, GfxImageColorMap colorMap, PDFStream maskStr, int maskWidth, int maskHeight, boolean maskInvert, boolean inlineImg) {

        ImageObj theImage;
        int[] ctm;

        theImage = null;

        ctm = state.getCTM();
        ImageInfo imageInfo = getImageInfo(ctm);

        if (imageInfo == null) {
            return null;
        }

        XYRect clipBBox = getClipBox(imageInfo.bbox);

        EncImageObj img = new EncImageObj(str, width, height, colorMap, null, false, maskInvert, imageInfo.rotationMirror, maskStr, maskWidth, maskHeight);
        theImage = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, img, ctm, clipBBox, renderOutputState.clipPath, null);

        if ((pdfRender != null) && inlineImg) {
            pdfRender.addToCache(theImage, pdfObserver);
        }

        theImage.setFillOpacity(state.getFillOpacity());
        theImage.setBlendMode(state.getBlendMode());

        if (inlineImg) {
            addLoadingObj(theImage);
        }

        return theImage;
    }

    @Override
    ImageObj drawSoftMaskedImage(PDFObserver observer, GfxState state, Object ref, PDFStream str, int width, int height, GfxImageColorMap colorMap, PDFStream maskStr, int maskWidth, int maskHeight, GfxImageColorMap maskColorMap, boolean inlineImg) {
        ImageObj theImage;
        int[] ctm;

        ctm = state.getCTM();
        ImageInfo imageInfo = getImageInfo(ctm);

        if (imageInfo == null) { 
            // Unsupported transform: fall back to the generic image handling.
            super.drawImage(state, ref, str, width, height, colorMap, null, false, inlineImg);
            return null;
        }

        XYRect clipBBox = getClipBox(imageInfo.bbox);

        EncImageObj img = new EncImageObj(str, width, height, colorMap, null, false, false, imageInfo.rotationMirror, null, 0, 0);
        EncImageObj mask = new EncImageObj(maskStr, maskWidth, maskHeight, maskColorMap, null, false, false, imageInfo.rotationMirror, null, 0, 0);

        if ((img == null) || (mask == null)) {
            theImage = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, null, null, null, null, null);

            if ((pdfRender != null) && inlineImg) {
                pdfRender.addToCache(theImage, observer);
            }

            super.drawImage(state, ref, str, width, height, colorMap, null, false, inlineImg);
        } else {
            ImageObj theSoftMask = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, mask, ctm, null, null, null);
            if ((pdfRender != null) && inlineImg) {
                pdfRender.addToCache(theSoftMask, observer);
            }
            theImage = new ImageObj(imageInfo.bbox, imageInfo.ulx, imageInfo.uly, img, ctm, clipBBox, renderOutputState.clipPath, theSoftMask);
            if ((pdfRender != null) && inlineImg) {
                pdfRender.addToCache(theImage, observer);
            }
        }

        theImage.setFillOpacity(state.getFillOpacity());
        theImage.setBlendMode(state.getBlendMode());
        
        if (inlineImg) {
            addLoadingObj(theImage);
        }

        return theImage;
    }

    @Override
    void drawStringFast(GfxState state, char[] ids, char[] cmaps, float[] dx, float y, int len) {
        int render;

        IPoint pt = state.transform(dx[0], y);

        render = state.getRender();
        int col;
        if ((render & 3) == 1) {
            col = makeColor(state.getStrokeRGB());
        } else {
            col = makeColor(state.getFillRGB());
        }

        GfxFont gfxFont = state.getFont();
        float fontSize = state.getFontSize();

        int fontSizeRot0 = state.getTransformedFontSize();
        if (fontSizeRot0 < 1) {
            fontSizeRot0 = 1; // make sure we don't go to zero.
        }

        // Extract the rotation of the text matrix (0, 90, 180 or 270).
        int[] fontTransMat = state.getFontTransMat();
        int xTdTrMat00 = fontTransMat[0] * 100 / fontSizeRot0;
        int xTdTrMat01 = fontTransMat[1] * 100 / fontSizeRot0;
        int xTdTrMat10 = -fontTransMat[2] * 100 / fontSizeRot0;
        int xTdTrMat11 = -fontTransMat[3] * 100 / fontSizeRot0;
        int rotation = getRotation(xTdTrMat00, xTdTrMat01, xTdTrMat10, xTdTrMat11);

        int direction = 0; // no direction when drawing a string.

        // Adjust for certain fonts which have a glyphbox ascent != 1000.
        float ascent = gfxFont.getAscent();
        float descent = gfxFont.getDescent();
        if ((ascent < 500) && (gfxFont.glyphBoxHeight < 500) && (gfxFont.glyphBoxHeight > 100)) {
            ascent = (ascent * 1000) / gfxFont.glyphBoxHeight;
            descent = (descent * 1000) / gfxFont.glyphBoxHeight;
        }

        float posRotXYOff0 = state.textTransformDeltaY(ascent * fontSize / 1000);
        float yTdTmpRot0 = state.textTransformDeltaY(descent * fontSize / 1000);

        IPoint ptBboxHigh, ptBboxDLow;
        if (rotation == 0) {
            ptBboxHigh = state.transform(dx[0], y + posRotXYOff0);
            ptBboxDLow = state.transform(dx[len], y + yTdTmpRot0);
        } else {
            ptBboxHigh = state.transform(dx[len], y + yTdTmpRot0);
            ptBboxDLow = state.transform(dx[0], y + posRotXYOff0);
        }

        XYRect bbox = new XYRect(ptBboxHigh.x, ptBboxHigh.y, ptBboxDLow.x - ptBboxHigh.x + 1, ptBboxDLow.y - ptBboxHigh.y + 1);

        curTextObj = new TextObj(bbox, col, true, false, 0, 0, fontSizeRot0, xTdTrMat00, xTdTrMat01, xTdTrMat10, xTdTrMat11, rotation, direction, gfxFont, pdfRender.getFontObjHashtable());
        
        addLoadingObj(curTextObj);

        int[] positions = new int[len * 2];
        int posXRot0 = 0, posYRot0 = 0;
        int i = 0;

        posYRot0 = state.transformYLocRot0(y);
        for (int j = 0; j < len; j++) {
            posXRot0 = state.transformXLocRot0(dx[j]);
            positions[i++] = posXRot0;
            positions[i++] = posYRot0;
        }

        curTextObj.addStringFast(ids, cmaps, positions, len);

        lastFontID = gfxFont.getID();
        lastTextBaseline = pt.y;
        lastTextPosition = ptBboxDLow.x;
    }

    @Override
    void dump() {
        // Renders the loaded objects of the focused loading page to its bitmap.

        if (pdfRender != null) {
            int iLoadingPage = pdfRender.getLoadingPageNum();

            if (pdfRender.isFocusPage(iLoadingPage)) {
                boolean bitmapBasedRendering = pdfRender.getDrawWithBitmap(iLoadingPage);

                if (bitmapBasedRendering || ((!pdfRender.isLoadingTextOnly()) && pdfRender.getUseBitmapForProgress())) {
                    if (bitmapBasedRendering) {
                        numberObjsRendered = 0;
                    }

                    int size = objs.size();

                    pdfRender.getPageBitmapObj();
                    pdfRender.getPageBitmapObj().render(objs, numberObjsRendered, size - 1, bitmapBasedRendering, pdfObserver);
                    numberObjsRendered = size;
                    
                    if (bitmapBasedRendering) {
                        // free space
                        recycleObjs(objs);
                        pdfRender.cleanObjCache();

                        // clean obsolete parts of image cache
                        pdfRender.cleanImageCache(pdfRender.getLoadingPageNum());
                    }
                }
            }
        }
    }

    @Override
    void endPage() {
        finalizeLoadingObjs();

    }

    @Override
    void endString(GfxState state) {
        if (curTextObj != null) {
            float[] mat = state.getfloatCTM();
            float sizeX = state.getCurX();
            float sizeY = state.getCurY();

            int posXRot0 = (int) (mat[0] * sizeX + mat[2] * sizeY + mat[4]);
            int posYRot0 = (int) (mat[1] * sizeX + mat[3] * sizeY + mat[5]);

            curTextObj.finish(posXRot0, posYRot0);

			// Verify intersection with the current clip box
            XYRect userClip = this.getClipBox(curTextObj.userBBox);
            if (userClip != null) {
                if ((userClip.width == 0) || (userClip.height == 0)) {
                    // Text is clipped: drop the pending text object
                    removeLastTextObj();
                } else {
                    curTextObj.setUserClipBox(userClip);
                }
            }
                
            curTextObj = null;
        }
    }

    @Override
    void endSubPage() {

    }

    @Override
    void endTransparencyGroup(GfxState state) {
        finalizeLoadingObjs();

        setLoadingObjs(transparencyGroupStack.originalObjs);
    }

    @Override
    void eoClip(GfxState state) {
        GeneralPath clipPath = getPath(state.getPath(), state, 0);

        if (clipPath.isRect()) {
            renderOutputState.clipBox.intersect(clipPath.getBBox());
        } else {
            renderOutputState.clipPath = clipPath;
        }
    }

    @Override
    void eoFill(GfxState state, boolean wordContent) {
        GeneralPath path = getPath(state.getPath(), state, 0);

        if (path != null) {
            XYRect clipBox = getClipBox(path.getBBox());
            if ((clipBox != null) && ((clipBox.width <= 0) || (clipBox.height <= 0))) {
                return; // skip invisible path
            }

            PathObj gimpObj = new PathObj(path.getBBox(), makeColor(state.getFillRGB()), 100.0f, path.path, path.getType(), path.getNumSegments(), clipBox, renderOutputState.clipPath, null);
            gimpObj.setFillOpacity(state.getFillOpacity());
            gimpObj.setBlendMode(state.getBlendMode());
            if (!wordContent) {
                gimpObj.setNoAntialiasMode(true);
            }
            addLoadingObj(gimpObj);
        }
    }

    @Override
    boolean fastText() {
        return renderOutputState.fastTextFlags == FASTTEXT_TRUE;
    }

    @Override
    void fill(GfxState state, boolean wordContent) {
        GeneralPath path = getPath(state.getPath(), state, 1);

        if (path != null) {
            XYRect clipBox = getClipBox(path.getBBox());
            if ((clipBox != null) && ((clipBox.width <= 0) || (clipBox.height <= 0))) {
                return; // skip invisible path
            }

            PathObj gimpObj = new PathObj(path.getBBox(), makeColor(state.getFillRGB()), 100.0f, path.path, path.getType(), path.getNumSegments(), clipBox, renderOutputState.clipPath, null);
            gimpObj.setFillOpacity(state.getFillOpacity());
            gimpObj.setBlendMode(state.getBlendMode());
            if (!wordContent) {
                gimpObj.setNoAntialiasMode(true);
            }
            addLoadingObj(gimpObj);
        }
    }

    void finalizeLoadingObjs() {
	    // A last chance to add the lastTextObj in the loadingObjs.
        if (lastTextObj != null) {
            loadingObjs.addElement(lastTextObj);
        }
        lastTextObj = null;
    }

    XYRect getClipBox(XYRect wiHei) {
		if ((renderOutputState.clipBox == null) || renderOutputState.clipBox.contains(wiHei)) {
            return null;
		}

		XYRect retWiHe = new XYRect(wiHei);
		retWiHe.intersect(renderOutputState.clipBox);

		return retWiHe;
	}

    public int getLoadingPageNum() {
        return (pdfRender != null) ? pdfRender.getLoadingPageNum() : 0;
    }

    public int getNumObjsRendered() {
        return numberObjsRendered;
    }

    public Vector getObjs() {
        return objs;
    }

    /**
     * The size is updated incrementally for objects added since the last call.
     * @return The accumulated size of objs.
     */
    public int getObjsSize() {
        if (objs == null) {
            objsSize = 0;
        } else {
            if (numberObjsSized != objs.size()) {
                objsSize += calcObjsSize(numberObjsSized, objs.size() - 1);
                numberObjsSized = objs.size();
            }
        }
        
        return objsSize;
    }

    int getPageHeight() {
        return pageHeight;
    }

    int getPageWidth() {
        return pageWidth;
    }

    GeneralPath getPath(GfxPath thePath, GfxState state, int type) {
        GeneralPath pathPol;

        if (thePath == null) {
            return null;
        }

        // pass the lineWidth
        float lineWidth;
        lineWidth = state.getTransformedLineWidth();

        // Transforms the GfxPath to GeneralPath-based ...
        pathPol = new GeneralPath();
        pathPol.setType(type);

        int[] theCmds = thePath.getPathCmds();
        int numCmds = thePath.getPathCmdsSize();
        float[] thePts = thePath.getPathPts();
        int numPts = thePath.getPathPtsSize();
        float[] transPts = new float[numPts];

        System.arraycopy(thePts, 0, transPts, 0, numPts);

        // Transform the points according to the ctm matrix held within the state
        int[] ctmMatrix = state.getCTM();
        float[] float3x3matr = new float[9];

        float3x3matr[0] = (float) ctmMatrix[0] / 10000.0f;
        float3x3matr[3] = (float) ctmMatrix[1] / 10000.0f;
        float3x3matr[1] = (float) ctmMatrix[2] / 10000.0f;
        float3x3matr[4] = (float) ctmMatrix[3] / 10000.0f;
        float3x3matr[2] = (float) ctmMatrix[4] / 100.0f;
        float3x3matr[5] = (float) ctmMatrix[5] / 100.0f;

        // 3x3 matrix in homogeneous coordinates
        float3x3matr[8] = 1.0f;

        Matrix matr = new Matrix();
        matr.setValues(float3x3matr);
        matr.mapPoints(transPts);

        int i, j;

        for (i = 0, j = 0; i < numCmds; i++) {
            switch (theCmds[i]) {
            case 1:
                pathPol.moveTo(transPts[j++], transPts[j++]);
                break;
            case 2:
                pathPol.lineTo(transPts[j++], transPts[j++]);
                break;
            case 3:
                pathPol.curveTo(transPts[j++], transPts[j++], transPts[j++], transPts[j++], transPts[j++], transPts[j++]);
                break;
            case 4:
                pathPol.closePath();
                break;
            }
        }
        pathPol.finalize(lineWidth);

        return pathPol;
    }

    int getRotation(int xTdTrMatrixn00, int xTdTrMatrixn01, int xTdTrMatrixn10, int xTdTrMatrixn11) {

        int rotation = -1;

        // For which values of xTdTrMatrix.n00..11 has the TRM matrix one of the 4 possible representations :
        //
        //     1 0        0 1        0 -1        -1 0
        // +/- 0 1 and +/- 1 0 or +/- 1 0 or +/- 0 -1 ?

        if ((xTdTrMatrixn01 == 0) && (xTdTrMatrixn10 == 0))
        {
            if ((xTdTrMatrixn00 > 0) && (xTdTrMatrixn11 > 0)) {
                rotation = 0; 
            } else if ((xTdTrMatrixn00 < 0) && (xTdTrMatrixn11 < 0)) {
                rotation = 180; 
            }
        } else if ((xTdTrMatrixn00 == 0) && (xTdTrMatrixn11 == 0))
        {
            if ((xTdTrMatrixn01 > 0) && (xTdTrMatrixn10 < 0)) {
                rotation = 90; 
            } else if ((xTdTrMatrixn01 < 0) && (xTdTrMatrixn10 > 0)) {
                rotation = 270; 
            }
        }

        if (rotation == -1) {
            rotation = 0;
        }

        return rotation;
    }

    @Override
    boolean interpretType3Chars() {
        return false;
    }

	int makeColor(GfxRGB rgb) {
        return ((GfxColor.colToByte(rgb.r) & 0xff) << 16) | 
              ((GfxColor.colToByte(rgb.g) & 0xff) << 8) | 
               (GfxColor.colToByte(rgb.b) & 0xff);
    }

    @Override
    void paintTransparencyGroup(GfxState state, int[] bbox) {
        
        // The first cached soft mask object, if it is an image, becomes the soft mask of the group's objects.
        ImageObj softMaskObj = ((renderOutputState.softMaskObjs != null) && (renderOutputState.softMaskObjs.elementAt(0) instanceof ImageObj)) ? (ImageObj) renderOutputState.softMaskObjs.elementAt(0) : null;
    
        // Appends the objects of the current transparency group to the loading objects
	    for (Enumeration e = transparencyGroupStack.objs.elements(); e.hasMoreElements();) {
            RenderObj vecObj = (RenderObj) e.nextElement();
            vecObj.setSoftMaskObj(softMaskObj);
            vecObj.setFillOpacity(state.getFillOpacity());
            vecObj.setBlendMode(state.getBlendMode());
            addLoadingObj(vecObj);
        }
        transparencyGroupStack = transparencyGroupStack.next;
    }

    public void recycleObjs(Vector myObjs) {
        if (myObjs != null) {
            clearBitmaps(myObjs);
            myObjs.clear();
        }
    }

    @Override
    void restoreState(GfxState state) {
        RenderOutputState oldRenderOutputState = renderOutputState;
        renderOutputState = renderOutputState.next;
        
        oldRenderOutputState.next = null;
        oldRenderOutputState.clipBox = null;
        oldRenderOutputState.clipPath = null;
        oldRenderOutputState.softMaskObjs = null;
    }

    @Override
    void saveState(GfxState state) {
        RenderOutputState myRenderOut = new RenderOutputState();
        
        myRenderOut.clipBox = new XYRect(renderOutputState.clipBox);
        myRenderOut.clipPath = renderOutputState.clipPath;
        myRenderOut.softMaskObjs = renderOutputState.softMaskObjs;
        myRenderOut.fastTextFlags = renderOutputState.fastTextFlags;

        myRenderOut.next = renderOutputState;
        renderOutputState = myRenderOut;
    }

    public void setObjs(Vector objs) {
        this.objs = objs;
    }

    @Override
    void setSoftMask(GfxState state, int[] bbox, boolean alpha, Function transferFunc, GfxColor backdropColor) {

        // The Vector of objects associated to the SoftMask is cached.
        
        if (transparencyGroupStack.objs.size() > 0) {
            renderOutputState.softMaskObjs = transparencyGroupStack.objs;
        }
        transparencyGroupStack = transparencyGroupStack.next;
    }

    @Override
    void startPage(int pageNum, GfxState state) {
        super.startPage(pageNum, state);

        objs = new Vector(250, 250);
        setLoadingObjs(objs);
        curTextObj = null;
        lastTextPosition = 0;
        lastTextBaseline = 0;
        pageWidth = state.getPageWidth();
        pageHeight = state.getPageHeight();
        maxTextPositionX = pageWidth / 100;
        maxTextPositionY = pageHeight / 100;
        renderOutputState = new RenderOutputState();
        renderOutputState.clipBox = new XYRect(0, 0, pageWidth, pageHeight);
        numberObjsRendered = 0;
        numberObjsSized = 0;
        objsSize = 0;
    }

    void startSubPage(GfxState state) {
        objs = new Vector(5, 5);
        setLoadingObjs(objs);
        curTextObj = null;
        pageWidth = state.getPageWidth();
        pageHeight = state.getPageHeight();
        maxTextPositionX = pageWidth / 100;
        maxTextPositionY = pageHeight / 100;
        renderOutputState = new RenderOutputState();
        renderOutputState.clipBox = new XYRect(0, 0, pageWidth, pageHeight);
    }

    @Override
    void stroke(GfxState state) {
        stroke(state, state.getStrokeRGB());
    }

    @Override
    void stroke(GfxState state, GfxRGB strokeCol) {
        GeneralPath path = getPath(state.getPath(), state, 2);
        if (path != null) {
            XYRect clipBox = getClipBox(path.getBBox());
            if ((clipBox != null) && ((clipBox.width <= 0) || (clipBox.height <= 0))) {
        		return; // skip invisible path
            }

            PathObj pathObj = new PathObj(path.getBBox(), makeColor(strokeCol), state.getTransformedLineWidth(), path.path, path.getType(), path.getNumSegments(), clipBox, renderOutputState.clipPath, null);
            pathObj.setFillOpacity(state.getFillOpacity());
            pathObj.setBlendMode(state.getBlendMode());

            if (state.getLineDash() != null) {
                // Set dash patterns
                float[] dashes = state.getLineDash();
                float dashesOut[] = new float[dashes.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashesOut[i] = state.transformWidth(dashes[i]);
                }
                pathObj.setPathEffect(dashesOut, state.transformWidth(state.getLineDashStart()));
            }
            
            addLoadingObj(pathObj);
        }
    }

    @Override
    void tilingPatternFill(GfxState state, Object str, int paintType, PDFDict resDict, float[] mat, int[] bbox, int x0, int y0, int x1, int y1, double xStep, double yStep) {
	    GeneralPath tilingClipPath = renderOutputState.clipPath;

	    // Tiling patterns are approximated by a gray fill of the current clip area.
	    if (tilingClipPath != null) {
			XYRect bbox2Fill = tilingClipPath.getBBox();
			if ((bbox2Fill.width > 0) && (bbox2Fill.height > 0)) {
				addLoadingObj(new PathObj(bbox2Fill, makeColor(new GfxRGB(32000, 32000, 32000)), 100, tilingClipPath.path, tilingClipPath.getType(), tilingClipPath.getNumSegments(), bbox2Fill, tilingClipPath, null));
			}
		} else {
            XYRect bbox2Fill = renderOutputState.clipBox;
			if ((bbox2Fill.width > 0) && (bbox2Fill.height > 0)) {
			    GeneralPath tilingClipPath2 = new GeneralPath(bbox2Fill.x, bbox2Fill.y, bbox2Fill.width, bbox2Fill.height, 0.0f);
                tilingClipPath2.setType(1);
				addLoadingObj(new PathObj(bbox2Fill, makeColor(new GfxRGB(32000, 32000, 32000)), 100, tilingClipPath2.path, tilingClipPath2.getType(), tilingClipPath2.getNumSegments(), bbox2Fill, tilingClipPath2, null));
			}
		}
	}

	@Override
	void updateCTM(GfxState state, float m11, float m12, float m21, float m22, float m31, float m32) {
        int[] ctmMatrix = state.getCTM();
        
        if ((ctmMatrix[1] == 0) && (ctmMatrix[2] == 0)) {
            renderOutputState.fastTextFlags &= ~FASTTEXT_CTM_FLAG;
        } else {
            renderOutputState.fastTextFlags |= FASTTEXT_CTM_FLAG;
        }
    }

    @Override
    void updateCharSpace(GfxState state) {
        if (state.getCharSpace() != 0) {
            renderOutputState.fastTextFlags |= FASTTEXT_CHARSPACE_FLAG;
        } else {
            renderOutputState.fastTextFlags &= ~FASTTEXT_CHARSPACE_FLAG;
        }
    }

    @Override
    void updateFont(GfxState state) {
        GfxFont gfxFont;

        gfxFont = state.getFont();

        if ((gfxFont instanceof Gfx8BitFont) && (gfxFont.fontSrc != GfxFont.FONTSRC_TYPE3)) {
            renderOutputState.fastTextFlags &= ~FASTTEXT_FONT_FLAG;
        } else {
            renderOutputState.fastTextFlags |= FASTTEXT_FONT_FLAG;
        }
    }

    @Override
    void updateHorizScaling(GfxState state) {
        if (state.getHorizScaling() != 1) {
            renderOutputState.fastTextFlags |= FASTTEXT_HORIZSCALING_FLAG;
        } else {
            renderOutputState.fastTextFlags &= ~FASTTEXT_HORIZSCALING_FLAG;
        }
    }

    @Override
    void updateRender(GfxState state) {
        if (state.getRender() != 0) {
            renderOutputState.fastTextFlags |= FASTTEXT_RENDER_FLAG;
        } else {
            renderOutputState.fastTextFlags &= ~FASTTEXT_RENDER_FLAG;
        }
    }

    @Override
    void updateRise(GfxState state) {
        if (state.getRise() != 0) {
            renderOutputState.fastTextFlags |= FASTTEXT_RISE_FLAG;
        } else {
            renderOutputState.fastTextFlags &= ~FASTTEXT_RISE_FLAG;
        }
    }

    @Override
    void updateTextMat(GfxState state) {
        float[] mat = state.getTextMat();

        if (((mat[1] != 0) || (mat[2] != 0)) || ((mat[0] < 0) || (mat[3] < 0))) {
            renderOutputState.fastTextFlags |= FASTTEXT_TEXTMAT_FLAG;
        } else {
            renderOutputState.fastTextFlags &= ~FASTTEXT_TEXTMAT_FLAG;
        }
    }

    @Override
    void updateWordSpace(GfxState state) {
        if (state.getWordSpace() != 0) {
            renderOutputState.fastTextFlags |= FASTTEXT_WORDSPACE_FLAG;
        } else {
            renderOutputState.fastTextFlags &= ~FASTTEXT_WORDSPACE_FLAG;
        }
    }

    @Override
    boolean upsideDown() {
        return true;
    }

    @Override
    boolean useDrawChar() {
        return true;
    }

    private static class RenderTransparencyGroup {

        Vector objs, originalObjs;
        RenderTransparencyGroup next;
    }

    private static class RenderOutputState {

        public XYRect clipBox; // dim in pixels.
        public GeneralPath clipPath; // non-rectangular clip path
        public Vector softMaskObjs;

        private RenderOutputState next; // next level in stack
        private int fastTextFlags;

        RenderOutputState() {
            fastTextFlags = FASTTEXT_TRUE;
        }
    }

}
