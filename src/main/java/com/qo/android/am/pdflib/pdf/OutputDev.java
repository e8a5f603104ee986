/*
 * Defines the device that drawing operations are sent to, as hook methods that mostly do nothing
 * or return a fixed answer, with upsideDown, useDrawChar and interpretType3Chars left abstract for
 * subclasses. It also keeps per-device state. The default transform and its inverse are held in
 * fixed-point form, set through setDefaultCTM and used by the two coordinate conversions. A
 * small-image counter is cleared by startPage. Progress and cancellation go to the optional
 * PDFObserver, and a missing observer turns both into no-ops.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.render.ImageObj;
import com.qo.android.am.pdflib.render.PDFObserver;

abstract class OutputDev {
    public CpdfRender pdfRender;
    public PDFObserver pdfObserver;
    /**
     * Entries are scaled by 100; defICTM is only recomputed in setDefaultCTM, so writing into the
     * array returned by getDefCTM leaves the inverse stale.
     */
    private int[] defCTM = new int[6];
    private int[] defICTM = new int[6];
    /**
     * Cleared by startPage and raised only through incNumSmallImages.
     */
    private int numSmallImages;

    /**
     * Public and non-final, so code anywhere can change these limits for every device;
     * MAX_SMALL_IMAGE_SIZE bounds the scale entries tested in isSmallTransform.
     */
    public static int MAX_SMALL_IMAGE_COUNT = 25;
    public static int MAX_SMALL_IMAGE_SIZE = 1600;

    boolean axialShadedFill(GfxState state, GfxAxialShading shading) {
        return false;
    }

    void beginString(GfxState state, String s) {
    }

    void beginStringOp(GfxState state) {
    }

    void beginTransparencyGroup(GfxState state, int[] bBox, GfxColorSpace blendingColorSpace, boolean isolated, boolean knockout,
            boolean forSoftMask) {
    }

    boolean beginType3Char(GfxState state, int x, int y, int dx, int dy, int code, int[] bbox, int nBytes) {
        return false;
    }

    /**
     * Without an observer a render is never reported as cancelled.
     */
    boolean cancelled() {
        return (pdfObserver != null) ? pdfObserver.pdfCancelled() : false;
    }

    /**
     * The default accepts every slice.
     */
    boolean checkPageSlice(Page page, int hDPI, int vDPI, int rotate, boolean useMediaBox, boolean crop, int sliceX, int sliceY,
            int sliceW, int sliceH, boolean printing, Catalog catalog) {
        return true;
    }

    void clearSoftMask(GfxState state) {
    }

    void clip(GfxState state) {
    }

    void clipToStrokePath(GfxState state) {
    }

    /**
     * Applies defICTM with plain integer products and no division by 100, unlike cvtUserToDev.
     */
    IPoint cvtDevToUser(int dx, int dy) {
        return new IPoint(defICTM[0] * dx + defICTM[2] * dy + defICTM[4], defICTM[1] * dx + defICTM[3] * dy + defICTM[5]);
    }

    /**
     * Multiplies by defCTM, divides by 100 to remove the matrix scale, adds the translation, then
     * adds 50 and divides by 100 to round to a whole device unit. With defCTM [100,0,0,100,0,0]
     * and ux 250: 25000/100 = 250, plus 0 plus 50 is 300, and 300/100 gives 3. Integer division
     * truncates toward zero, so the +50 rounds half up only for non-negative sums.
     */
    IPoint cvtUserToDev(int ux, int uy) {
        return new IPoint(((defCTM[0] * ux + defCTM[2] * uy) / 100 + defCTM[4] + 50) / 100, ((defCTM[1] * ux + defCTM[3] * uy) / 100
                + defCTM[5] + 50) / 100);
    }

    void drawChar(GfxState state, float x, float y, float dx, float dy, float originX, float originY, char code, int nBytes,
            char t1Font) {
    }

    void drawCharFast(GfxState state, float dx, float dy, float charSpace, char uChar, char t1Font) {
    }

    void drawCharType3(GfxState state, float x, float y, float dx, float dy, float originX, float originY, char code, int nBytes,
            char t1Font, float[] pdfBBox) {
    }

    void drawForm(PDFRef ref) {
    }

    /**
     * For an inline image, the default reads and discards the image bytes from str between reset
     * and close, even though nothing is drawn.
     */
    ImageObj drawImage(GfxState state, Object ref, PDFStream str, int width, int height, GfxImageColorMap colorMap,
            int[] maskColors, boolean inlineImg, boolean interpolate) {
        if (inlineImg) {
            str.reset();
            int n = colorMap.getNumPixelComps() * width;
            // Rows are padded to whole bytes. Width 10 with 3 components of 8 bits gives n = 30
            // and (240 + 7) / 8 = 30 bytes per row, so height 5 gives 150 bytes.
            int imgLen = (n * colorMap.getBits() + 7) / 8 * height;
            for (int i = 0; i < imgLen; ++i) {
                str.getChar();
            }
            str.close();
        }
        return null;
    }

    ImageObj drawImageMask(GfxState state, Object ref, PDFStream str, int width, int height, boolean invert, boolean inlineImg,
            boolean interpolate) {
        if (inlineImg) {
            str.reset();
            // One bit per pixel with rows padded to bytes: width 10 needs (10 + 7) / 8 = 2 bytes
            // per row, so height 4 gives 8 bytes.
            int imgLen = ((width + 7) / 8) * height;
            for (int i = 0; i < imgLen; ++i) {
                str.getChar();
            }
            str.close();
        }
        return null;
    }

    ImageObj drawMaskedImage(GfxState state, Object ref, PDFStream str, int width, int height, GfxImageColorMap colorMap,
            PDFStream maskStr, int maskWidth, int maskHeight, boolean maskInvert, boolean interpolate) {
        // Falls back to the base image alone. The mask stream and its sizes are ignored,
        // maskColors is null and inlineImg is false, so no bytes are skipped.
        return drawImage(state, ref, str, width, height, colorMap, null, false, interpolate);
    }

    ImageObj drawSoftMaskedImage(PDFObserver observer, GfxState state, Object ref, PDFStream str, int width, int height,
            GfxImageColorMap colorMap, PDFStream maskStr, int maskWidth, int maskHeight, GfxImageColorMap maskColorMap,
            boolean interpolate) {
        return null;
    }

    void drawString(GfxState state, String s) {
    }

    void drawStringFast(GfxState state, char[] s, char[] uChar, float[] positions, float clipX, int charLen) {
    }

    void dump() {
    }

    void endPage() {
    }

    void endString(GfxState state) {
    }

    void endStringOp(GfxState state) {
    }

    void endSubPage() {
    }

    void endTextObject(GfxState state) {
    }

    void endTransparencyGroup(GfxState state) {
    }

    void endType3Char(GfxState state) {
    }

    void eoClip(GfxState state) {
    }

    void eoFill(GfxState state, boolean flattened) {
    }

    boolean fastText() {
        return false;
    }

    void fill(GfxState state, boolean flattened) {
    }

    boolean functionShadedFill(GfxState state, GfxFunctionShading shading) {
        return false;
    }

    int[] getDefCTM() {
        return defCTM;
    }

    int[] getDefICTM() {
        return defICTM;
    }

    int getNumSmallImages() {
        return numSmallImages;
    }

    void incNumSmallImages() {
        numSmallImages++;
    }

    abstract boolean interpretType3Chars();

    /**
     * True when entries 1 and 2 are zero (no rotation or skew) and at least one of the scale
     * entries 0 and 3 lies within plus or minus MAX_SMALL_IMAGE_SIZE. Entries 1200, 0, 0, 3000
     * pass because 1200 is within 1600.
     */
    boolean isSmallTransform(GfxState state) {
        int[] ctm = state.getCTM();
        return ((ctm[3] <= MAX_SMALL_IMAGE_SIZE && ctm[3] >= -MAX_SMALL_IMAGE_SIZE) || (ctm[0] <= MAX_SMALL_IMAGE_SIZE && ctm[0] >= -MAX_SMALL_IMAGE_SIZE))
                && ctm[1] == 0 && ctm[2] == 0;
    }

    boolean needNonText() {
        return true;
    }

    void paintTransparencyGroup(GfxState state, int[] bBox) {
    }

    void processLink(Link link, Catalog catalog) {
    }

    void psXObject(PDFStream psStream, PDFStream level1Stream) {
    }

    boolean radialShadedFill(GfxState state, GfxRadialShading shading) {
        return false;
    }

    void restoreState(GfxState state) {
    }

    void saveState(GfxState state) {
    }

    /**
     * Copies the six entries, then inverts the 2x2 part using the determinant rescaled by 100. For
     * defCTM [200,0,0,200,1000,0], det = 40000/100 = 400, so defICTM[0] and defICTM[3] are
     * 200*100/400 = 50, and defICTM[4] = (0 - 200*1000)/400 = -500: half the scale and the
     * opposite shift, in the same hundredths form. A determinant that truncates to 0 throws
     * ArithmeticException.
     */
    void setDefaultCTM(int[] ctm) {
        for (int i = 0; i < 6; ++i) {
            defCTM[i] = ctm[i];
        }
        int det = (defCTM[0] * defCTM[3] - defCTM[1] * defCTM[2]) / 100;
        defICTM[0] = defCTM[3] * 100 / det;
        defICTM[1] = -defCTM[1] * 100 / det;
        defICTM[2] = -defCTM[2] * 100 / det;
        defICTM[3] = defCTM[0] * 100 / det;
        defICTM[4] = (defCTM[2] * defCTM[5] - defCTM[3] * defCTM[4]) / det;
        defICTM[5] = (defCTM[1] * defCTM[4] - defCTM[0] * defCTM[5]) / det;
    }

    void setSoftMask(GfxState state, int[] bBox, boolean alpha, Function transferFunc, GfxColor backdropColor) {
    }

    /**
     * An override that does not run this body keeps the previous page's small-image count.
     */
    void startPage(int pageNum, GfxState state) {
        numSmallImages = 0;
    }

    void startSubPage() {
    }

    void stroke(GfxState state) {
    }

    void stroke(GfxState state, GfxRGB colorRGB) {
    }

    void tilingPatternFill(GfxState state, Object gfx, int paintType, PDFDict resAsDict, float[] mat, int[] bMat, int xMin_, int xMax,
            int yMax_, int yMin, double xStep, double yStep) {
    }

    void type3D0(GfxState state, int wx, int wy) {
    }

    void type3D1(GfxState state, int wx, int wy, int llx, int lly, int urx, int ury) {
    }

    /**
     * Pushes the graphics state to the device in a fixed order, with each color space sent before
     * its color. updateCTM and the text matrix, position, spacing, rise and render hooks are not
     * called here.
     */
    void updateAll(GfxState state) {
        updateLineDash(state);
        updateFlatness(state);
        updateLineJoin(state);
        updateLineCap(state);
        updateMiterLimit(state);
        updateLineWidth(state);
        updateStrokeAdjust(state);
        updateFillColorSpace(state);
        updateFillColor(state);
        updateStrokeColorSpace(state);
        updateStrokeColor(state);
        updateBlendMode(state);
        updateFillOpacity(state);
        updateStrokeOpacity(state);
        updateFillOverprint(state);
        updateStrokeOverprint(state);
        updateTransfer(state);
        updateFont(state);
    }

    void updateBlendMode(GfxState state) {
    }

    void updateCTM(GfxState state, float m11, float m12, float m21, float m22, float m31, float m32) {
    }

    void updateCharSpace(GfxState state) {
    }

    void updateFillColor(GfxState state) {
    }

    void updateFillColorSpace(GfxState state) {
    }

    void updateFillOpacity(GfxState state) {
    }

    void updateFillOverprint(GfxState state) {
    }

    void updateFlatness(GfxState state) {
    }

    void updateFont(GfxState state) {
    }

    void updateHorizScaling(GfxState state) {
    }

    void updateLineCap(GfxState state) {
    }

    void updateLineDash(GfxState state) {
    }

    void updateLineJoin(GfxState state) {
    }

    void updateLineWidth(GfxState state) {
    }

    void updateMiterLimit(GfxState state) {
    }

    /**
     * Forwards to the observer when one is set; otherwise the progress report is dropped.
     */
    void updateProgress(int now, int toProcess) {
        if (pdfObserver != null) {
            pdfObserver.pdfUpdate(now, toProcess);
        }
    }

    void updateRender(GfxState state) {
    }

    void updateRise(GfxState state) {
    }

    void updateStrokeAdjust(GfxState state) {
    }

    void updateStrokeColor(GfxState state) {
    }

    void updateStrokeColorSpace(GfxState state) {
    }

    void updateStrokeOpacity(GfxState state) {
    }

    void updateStrokeOverprint(GfxState state) {
    }

    void updateTextMat(GfxState state) {
    }

    void updateTextPos(GfxState state) {
    }

    void updateTextShift(GfxState state, float shift) {
    }

    void updateTransfer(GfxState state) {
    }

    void updateWordSpace(GfxState state) {
    }

    abstract boolean upsideDown();

    abstract boolean useDrawChar();

    boolean useDrawForm() {
        return false;
    }

    /**
     * Like fastText, useDrawForm and useTilingPatternFill, this defaults to false, while
     * needNonText defaults to true.
     */
    boolean useShadedFills() {
        return false;
    }

    boolean useTilingPatternFill() {
        return false;
    }
}
