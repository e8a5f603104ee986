/*
 * Holds the graphics state used while drawing a page: the current transformation matrix in a float
 * form and an integer form scaled by 100, fill and stroke colors with their color spaces, line and
 * text parameters, the path being built with its current point, and a device-space clip rectangle.
 * The constructor builds the starting matrix from the DPI, the page box and the rotation, and
 * concatCTM and setCTM then change it, each rebuilding the integer copy from the float one. The
 * path calls update the path and the current point, and clip and clipToStrokePath intersect the
 * path's transformed bounds into clipBBox. save returns a linked clone and restore returns the
 * linked state, so callers must go on using whichever object these return.
 */
package com.qo.android.am.pdflib.pdf;

/**
 * clone() copies every field by hand and leaves saved null, which save then sets.
 */
public class GfxState implements Cloneable {
    /**
     * Blend mode codes, numbered in the same order as the names in gfxBlendModeNames;
     * parseBlendMode returns one of these values.
     */
    public static final int gfxBlendColor = 14;
    public static final int gfxBlendColorBurn = 7;
    public static final int gfxBlendColorDodge = 6;
    public static final int gfxBlendDarken = 4;
    public static final int gfxBlendDifference = 10;
    public static final int gfxBlendExclusion = 11;
    public static final int gfxBlendHardLight = 8;
    public static final int gfxBlendHue = 12;
    public static final int gfxBlendLighten = 5;
    public static final int gfxBlendLuminosity = 15;
    public static final int gfxBlendMultiply = 1;
    public static final int gfxBlendNormal = 0;
    public static final int gfxBlendOverlay = 3;
    public static final int gfxBlendSaturation = 13;
    public static final int gfxBlendScreen = 2;
    public static final int gfxBlendSoftLight = 9;
    /**
     * Seventeen names for sixteen modes: both /Normal and /Compatible map to mode 0.
     */
    private static final GfxBlendModeInfo[] gfxBlendModeNames = new GfxBlendModeInfo[]{new GfxBlendModeInfo("/Normal", 0), new GfxBlendModeInfo("/Compatible", 0), new GfxBlendModeInfo("/Multiply", 1), new GfxBlendModeInfo("/Screen", 2), new GfxBlendModeInfo("/Overlay", 3), new GfxBlendModeInfo("/Darken", 4), new GfxBlendModeInfo("/Lighten", 5), new GfxBlendModeInfo("/ColorDodge", 6), new GfxBlendModeInfo("/ColorBurn", 7), new GfxBlendModeInfo("/HardLight", 8), new GfxBlendModeInfo("/SoftLight", 9), new GfxBlendModeInfo("/Difference", 10), new GfxBlendModeInfo("/Exclusion", 11), new GfxBlendModeInfo("/Hue", 12), new GfxBlendModeInfo("/Saturation", 13), new GfxBlendModeInfo("/Color", 14), new GfxBlendModeInfo("/Luminosity", 15)};
    private GfxPath clipPath;
    // Fixed-point copy of float_ctm, scaled by 100.
    private int[] ctm = new int[6];
    /**
     * Matrix [a b c d e f] that maps a point (x, y) to (a*x + c*y + e, b*x + d*y + f). ctm must be
     * rebuilt from it after every change.
     */
    private float[] float_ctm = new float[6];
    /**
     * Four transfer function slots; setTransfer fills all four and clone copies each non-null
     * entry.
     */
    Function[] transfer = new Function[4];
    /**
     * Text matrix in the same [a b c d e f] layout as float_ctm, applied to text-space points by
     * textTransform.
     */
    private float[] textMat = new float[6];
    private int hDPI;
    int rotate;
    /**
     * State that save cloned this one from; restore hands it back, and null means there is nothing
     * to restore.
     */
    private GfxState saved;
    private int vDPI;
    /**
     * Page box corners as given by the PDFRectangle; the constructor's matrix and page size are
     * derived from them.
     */
    private int px1;
    private int py1;
    private int px2;
    private int py2;
    /**
     * Page extent after scaling by DPI/72 and rounding; it is swapped with pageHeight for 90 and
     * 270 rotation.
     */
    private int pageWidth;
    private int pageHeight;
    private GfxColorSpace fillColorSpace;
    private GfxColorSpace strokeColorSpace;
    private GfxColor fillColor;
    private GfxColor strokeColor;
    private GfxPattern fillPattern;
    private GfxPattern strokePattern;
    private int blendMode;
    private double fillOpacity;
    private double strokeOpacity;
    private boolean fillOverprint;
    private boolean strokeOverprint;
    private float lineWidth;
    private float[] lineDash;
    private float lineDashStart;
    private int flatness;
    private int lineJoin;
    private int lineCap;
    private float miterLimit;
    private boolean strokeAdjust;
    private GfxFont font;
    private float fontSize;
    private float charSpace;
    private float wordSpace;
    private float horizScaling;
    private float leading;
    private float rise;
    private int render;
    private GfxPath path;
    /**
     * Current point used by the path calls and moved by the text calls.
     */
    private float curX;
    private float curY;
    /**
     * Start of the current text line, set by textMoveTo and textSetPos and carried across restore.
     */
    private float lineX;
    private float lineY;
    /**
     * Device-space clip rectangle. It starts as the whole page and the clip methods only ever
     * shrink it, changing its fields in place.
     */
    private GfxBBox clipBBox;

    /**
     * Leaves every field at its Java default; clone fills them all in right after.
     */
    GfxState() {
    }

    GfxState(int horizDPI, int vertDPI, PDFRectangle pageBox, int rotateA, boolean upsideDown) {
        this.hDPI = horizDPI;
        this.vDPI = vertDPI;
        this.rotate = rotateA;
        this.px1 = pageBox.x1;
        this.py1 = pageBox.y1;
        this.px2 = pageBox.x2;
        this.py2 = pageBox.y2;
        // Scale from 72 units per inch to the target DPI; 144 DPI gives 2.0.
        float hDPIA = ((float) this.hDPI) / 72.0f;
        float vDPIA = ((float) this.vDPI) / 72.0f;
        // Each rotation branch picks a matrix that turns the page box into device axes. For
        // example, rotate 90 with scale 1, px1=py1=0, px2=61200 and upsideDown false gives [0, -1,
        // 1, 0, 0, 612], with width and height swapped.
        if (this.rotate == 90) {
            float[] fArr = this.float_ctm;
            fArr[0] = 0.0f;
            fArr[1] = upsideDown ? vDPIA : -vDPIA;
            fArr = this.float_ctm;
            fArr[2] = hDPIA;
            fArr[3] = 0.0f;
            fArr = this.float_ctm;
            // Translation terms multiply a page box coordinate by the scale and divide by 100;
            // py2=79200 at scale 1 gives 792.
            fArr[4] = (((float) (-this.py1)) * hDPIA) / 100.0f;
            fArr[5] = (((float) (upsideDown ? -this.px1 : this.px2)) * vDPIA) / 100.0f;
            // Adding 0.5 before the cast rounds the non-negative extent to the nearest integer.
            this.pageWidth = (int) ((hDPIA * ((float) (this.py2 - this.py1))) + 0.5d);
            this.pageHeight = (int) ((((float) (this.px2 - this.px1)) * vDPIA) + 0.5d);
        } else if (this.rotate == 180) {
            float[] fArr2 = this.float_ctm;
            fArr2[0] = -hDPIA;
            fArr2[1] = 0.0f;
            fArr2 = this.float_ctm;
            fArr2[2] = 0.0f;
            fArr2[3] = upsideDown ? vDPIA : -vDPIA;
            fArr2 = this.float_ctm;
            fArr2[4] = (((float) this.px2) * hDPIA) / 100.0f;
            fArr2[5] = (((float) (upsideDown ? -this.py1 : this.py2)) * vDPIA) / 100.0f;
            this.pageWidth = (int) ((hDPIA * ((float) (this.px2 - this.px1))) + 0.5d);
            this.pageHeight = (int) ((((float) (this.py2 - this.py1)) * vDPIA) + 0.5d);
        } else if (this.rotate == 270) {
            float[] fArr3 = this.float_ctm;
            fArr3[0] = 0.0f;
            fArr3[1] = upsideDown ? -vDPIA : vDPIA;
            fArr3 = this.float_ctm;
            fArr3[2] = -hDPIA;
            fArr3[3] = 0.0f;
            fArr3 = this.float_ctm;
            fArr3[4] = (((float) this.py2) * hDPIA) / 100.0f;
            fArr3[5] = (((float) (upsideDown ? this.px2 : -this.px1)) * vDPIA) / 100.0f;
            this.pageWidth = (int) ((hDPIA * ((float) (this.py2 - this.py1))) + 0.5d);
            this.pageHeight = (int) ((((float) (this.px2 - this.px1)) * vDPIA) + 0.5d);
        } else {
            float[] fArr4 = this.float_ctm;
            fArr4[0] = hDPIA;
            fArr4[1] = 0.0f;
            fArr4[2] = 0.0f;
            // upsideDown negates the y scale and moves the origin to the top edge (py2) so that y
            // grows downward.
            fArr4[3] = upsideDown ? -vDPIA : vDPIA;
            fArr4 = this.float_ctm;
            fArr4[4] = (((float) (-this.px1)) * hDPIA) / 100.0f;
            fArr4[5] = (((float) (upsideDown ? this.py2 : -this.py1)) * vDPIA) / 100.0f;
            this.pageWidth = (int) ((hDPIA * ((float) (this.px2 - this.px1))) + 0.5d);
            this.pageHeight = (int) ((((float) (this.py2 - this.py1)) * vDPIA) + 0.5d);
        }
        // Fixed-point copy with half-away-from-zero rounding: 1.234 becomes 123.9 and truncates to
        // 123, while -1.236 becomes -124.1 and truncates to -124.
        if (this.float_ctm[0] >= 0.0f) {
            this.ctm[0] = (int) ((this.float_ctm[0] * 100.0f) + 0.5d);
        } else {
            this.ctm[0] = (int) (((double) (this.float_ctm[0] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[1] >= 0.0f) {
            this.ctm[1] = (int) ((this.float_ctm[1] * 100.0f) + 0.5d);
        } else {
            this.ctm[1] = (int) (((double) (this.float_ctm[1] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[2] >= 0.0f) {
            this.ctm[2] = (int) ((this.float_ctm[2] * 100.0f) + 0.5d);
        } else {
            this.ctm[2] = (int) (((double) (this.float_ctm[2] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[3] >= 0.0f) {
            this.ctm[3] = (int) ((this.float_ctm[3] * 100.0f) + 0.5d);
        } else {
            this.ctm[3] = (int) (((double) (this.float_ctm[3] * 100.0f)) - 0.5d);
        }
        // Translation terms are truncated toward zero, not rounded like the scale terms.
        this.ctm[4] = (int) (this.float_ctm[4] * 100.0f);
        this.ctm[5] = (int) (this.float_ctm[5] * 100.0f);
        this.fillColorSpace = new GfxDeviceGrayColorSpace();
        this.strokeColorSpace = new GfxDeviceGrayColorSpace();
        this.fillColor = new GfxColor();
        this.strokeColor = new GfxColor();
        this.fillPattern = null;
        this.strokePattern = null;
        this.blendMode = 0;
        this.fillOpacity = 1.0d;
        this.strokeOpacity = 1.0d;
        this.fillOverprint = false;
        this.strokeOverprint = false;
        // All four transfer slots start empty.
        Function[] fArr5 = this.transfer;
        Function[] fArr6 = this.transfer;
        Function[] fArr7 = this.transfer;
        this.transfer[3] = null;
        fArr7[2] = null;
        fArr6[1] = null;
        fArr5[0] = null;
        this.lineWidth = 100.0f;
        this.lineDash = null;
        this.lineDashStart = 0.0f;
        this.flatness = 1;
        this.lineJoin = 0;
        this.lineCap = 0;
        this.miterLimit = 10.0f;
        this.strokeAdjust = false;
        this.font = null;
        this.fontSize = 0.0f;
        // Resets the text matrix to the identity [1 0 0 1 0 0].
        this.textMat[0] = 0.0f;
        this.textMat[3] = 0.0f;
        this.textMat[4] = 0.0f;
        this.textMat[5] = 0.0f;
        this.textMat[2] = 0.0f;
        this.textMat[1] = 0.0f;
        this.textMat[0] = 1.0f;
        this.textMat[3] = 1.0f;
        this.charSpace = 0.0f;
        this.wordSpace = 0.0f;
        // horizScaling ends at 1.0, the factor for 100 percent, because of the later assignment.
        this.horizScaling = 0.0f;
        this.leading = 0.0f;
        this.rise = 0.0f;
        this.horizScaling = 1.0f;
        this.leading = 0.0f;
        this.rise = 0.0f;
        this.render = 0;
        this.path = new GfxPath();
        this.curX = 0.0f;
        this.curY = 0.0f;
        this.lineX = 0.0f;
        this.lineY = 0.0f;
        // The clip covers the whole scaled page until a clip call narrows it.
        this.clipBBox = new GfxBBox(0, 0, this.pageWidth, this.pageHeight);
        this.saved = null;
    }

    void clearPath() {
        this.path.clear();
    }

    /**
     * Intersects clipBBox with the device bounds of the current path's bounding box; the path
     * itself is left in place for the caller.
     */
    void clip() {
        // Closing first adds the closing segment to the bounds and moves the current point to the
        // path's last point.
        closePath();
        GfxBBox pb = this.path.getBBox();
        // Two opposite corners fix the device box when the matrix maps axes onto axes, as the
        // constructor's rotations do.
        IPoint b1 = transform(pb.xMin, pb.yMin);
        IPoint b2 = transform(pb.xMax, pb.yMax);
        // Orders the corners because a negative scale, from upsideDown or from rotation, can swap
        // min and max; bt1 ends up as the lower corner and bt2 as the upper.
        IPoint bt1 = new IPoint(b1.x, b1.y);
        if (b2.x < bt1.x) {
            bt1.x = b2.x;
        }
        if (b2.y < bt1.y) {
            bt1.y = b2.y;
        }
        IPoint bt2 = new IPoint(b1.x, b1.y);
        if (b2.x > bt2.x) {
            bt2.x = b2.x;
        }
        if (b2.y > bt2.y) {
            bt2.y = b2.y;
        }
        // Each edge moves only inward. A path that lies wholly outside the clip leaves xMin
        // greater than xMax or yMin greater than yMax, which is an empty box.
        if (bt1.x > this.clipBBox.xMin) {
            this.clipBBox.xMin = bt1.x;
        }
        if (bt1.y > this.clipBBox.yMin) {
            this.clipBBox.yMin = bt1.y;
        }
        if (bt2.x < this.clipBBox.xMax) {
            this.clipBBox.xMax = bt2.x;
        }
        if (bt2.y < this.clipBBox.yMax) {
            this.clipBBox.yMax = bt2.y;
        }
    }

    /**
     * Like clip, but it does not close the path, and it widens the box by half the line width so
     * that the stroke's edges stay inside.
     */
    void clipToStrokePath() {
        GfxBBox pb = this.path.getBBox();
        IPoint b1 = transform(pb.xMin, pb.yMin);
        IPoint b2 = transform(pb.xMax, pb.yMax);
        IPoint bt1 = new IPoint(b1.x, b1.y);
        if (b2.x < bt1.x) {
            bt1.x = b2.x;
        }
        if (b2.y < bt1.y) {
            bt1.y = b2.y;
        }
        IPoint bt2 = new IPoint(b1.x, b1.y);
        if (b2.x > bt2.x) {
            bt2.x = b2.x;
        }
        if (b2.y > bt2.y) {
            bt2.y = b2.y;
        }
        // The x growth uses the larger of |ctm[0]| and |ctm[2]|; with lineWidth 100 and ctm[0]=200
        // each side grows by 100*200/2 = 10000.
        int m11 = Math.abs(this.ctm[0]);
        int m12 = Math.abs(this.ctm[2]);
        if (m11 > m12) {
            bt1.x -= (int) ((this.lineWidth * ((float) m11)) / 2.0f);
            bt2.x += (int) ((this.lineWidth * ((float) m11)) / 2.0f);
        } else {
            bt1.x -= (int) ((this.lineWidth * ((float) m12)) / 2.0f);
            bt2.x += (int) ((this.lineWidth * ((float) m12)) / 2.0f);
        }
        int m21 = Math.abs(this.ctm[1]);
        int m22 = Math.abs(this.ctm[3]);
        if (m21 > m22) {
            bt1.y -= (int) ((this.lineWidth * ((float) m21)) / 2.0f);
            bt2.y += (int) ((this.lineWidth * ((float) m21)) / 2.0f);
        } else {
            bt1.y -= (int) ((this.lineWidth * ((float) m22)) / 2.0f);
            bt2.y += (int) ((this.lineWidth * ((float) m22)) / 2.0f);
        }
        if (bt1.x > this.clipBBox.xMin) {
            this.clipBBox.xMin = bt1.x;
        }
        if (bt1.y > this.clipBBox.yMin) {
            this.clipBBox.yMin = bt1.y;
        }
        if (bt2.x < this.clipBBox.xMax) {
            this.clipBBox.xMax = bt2.x;
        }
        if (bt2.y < this.clipBBox.yMax) {
            this.clipBBox.yMax = bt2.y;
        }
    }

    /**
     * Deep-copies colors, patterns, transfer functions, the dash array, the text matrix, both
     * matrix arrays and the clip box. It shares the color spaces, the font and the path by
     * reference.
     */
    @Override
    public Object clone() {
        GfxState ret = new GfxState();
        ret.hDPI = this.hDPI;
        ret.vDPI = this.vDPI;
        ret.ctm = this.ctm.clone();
        ret.float_ctm = this.float_ctm.clone();
        ret.px1 = this.px1;
        ret.py1 = this.py1;
        ret.px2 = this.px2;
        ret.py2 = this.py2;
        ret.pageWidth = this.pageWidth;
        ret.pageHeight = this.pageHeight;
        ret.rotate = this.rotate;
        ret.fillColorSpace = this.fillColorSpace;
        ret.strokeColorSpace = this.strokeColorSpace;
        ret.fillColor = (GfxColor) this.fillColor.clone();
        ret.strokeColor = (GfxColor) this.strokeColor.clone();
        if (this.fillPattern != null) {
            ret.fillPattern = (GfxPattern) this.fillPattern.clone();
        }
        if (this.strokePattern != null) {
            ret.strokePattern = (GfxPattern) this.strokePattern.clone();
        }
        ret.blendMode = this.blendMode;
        ret.fillOpacity = this.fillOpacity;
        ret.strokeOpacity = this.strokeOpacity;
        ret.fillOverprint = this.fillOverprint;
        ret.strokeOverprint = this.strokeOverprint;
        ret.transfer = new Function[this.transfer.length];
        for (int i = this.transfer.length - 1; i >= 0; i--) {
            if (this.transfer[i] != null) {
                ret.transfer[i] = (Function) this.transfer[i].clone();
            }
        }
        ret.lineWidth = this.lineWidth;
        if (this.lineDash != null) {
            ret.lineDash = this.lineDash.clone();
        }
        ret.lineDashStart = this.lineDashStart;
        ret.flatness = this.flatness;
        ret.lineJoin = this.lineJoin;
        ret.lineCap = this.lineCap;
        ret.miterLimit = this.miterLimit;
        ret.strokeAdjust = this.strokeAdjust;
        ret.font = this.font;
        ret.fontSize = this.fontSize;
        ret.textMat = this.textMat.clone();
        ret.charSpace = this.charSpace;
        ret.wordSpace = this.wordSpace;
        ret.horizScaling = this.horizScaling;
        ret.leading = this.leading;
        ret.rise = this.rise;
        ret.render = this.render;
        // The path object is shared, so path edits after save are visible to both states; restore
        // also moves it back explicitly.
        ret.path = this.path;
        ret.curX = this.curX;
        ret.curY = this.curY;
        ret.lineX = this.lineX;
        ret.lineY = this.lineY;
        // Cloned because the clip methods change clipBBox in place, which would otherwise shrink
        // the outer state's clip too.
        ret.clipBBox = (GfxBBox) this.clipBBox.clone();
        return ret;
    }

    /**
     * Sets the current point to wherever the path reports its last point after closing.
     */
    void closePath() {
        this.path.close();
        this.curX = this.path.getLastX();
        this.curY = this.path.getLastY();
    }

    /**
     * Premultiplies the current matrix by [a b c d e f], so the new operand acts in user space
     * before the old mapping. For example, a scale of 2 concatenated with a translation of (10,
     * 20) gives [2 0 0 2 20 40].
     */
    void concatCTM(float a, float b, float c, float d, float e, float f) {
        // Copies the old values because every new entry reads the old ones while float_ctm is
        // being overwritten.
        float[] m = new float[]{this.float_ctm[0], this.float_ctm[1], this.float_ctm[2], this.float_ctm[3], this.float_ctm[4], this.float_ctm[5]};
        this.float_ctm[0] = (a * m[0]) + (b * m[2]);
        this.float_ctm[1] = (a * m[1]) + (b * m[3]);
        this.float_ctm[2] = (c * m[0]) + (d * m[2]);
        this.float_ctm[3] = (c * m[1]) + (d * m[3]);
        float[] fArr = this.float_ctm;
        fArr[4] = (((m[0] * e) + (m[2] * f)) + m[4]);
        fArr = this.float_ctm;
        fArr[5] = (((m[1] * e) + (m[3] * f)) + m[5]);
        // Limits each entry to ±1e10, so infinities become finite; NaN fails both comparisons and
        // passes through unchanged.
        for (int i = 0; i < 6; i++) {
            if (this.float_ctm[i] > 1.0E10f) {
                this.float_ctm[i] = 1.0E10f;
            } else if (this.float_ctm[i] < -1.0E10f) {
                this.float_ctm[i] = -1.0E10f;
            }
        }
        // Same rounding as the constructor: the scale terms round half away from zero and the
        // translation terms truncate.
        if (this.float_ctm[0] >= 0.0f) {
            this.ctm[0] = (int) ((this.float_ctm[0] * 100.0f) + 0.5d);
        } else {
            this.ctm[0] = (int) (((double) (this.float_ctm[0] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[1] >= 0.0f) {
            this.ctm[1] = (int) ((this.float_ctm[1] * 100.0f) + 0.5d);
        } else {
            this.ctm[1] = (int) (((double) (this.float_ctm[1] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[2] >= 0.0f) {
            this.ctm[2] = (int) ((this.float_ctm[2] * 100.0f) + 0.5d);
        } else {
            this.ctm[2] = (int) (((double) (this.float_ctm[2] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[3] >= 0.0f) {
            this.ctm[3] = (int) ((this.float_ctm[3] * 100.0f) + 0.5d);
        } else {
            this.ctm[3] = (int) (((double) (this.float_ctm[3] * 100.0f)) - 0.5d);
        }
        this.ctm[4] = (int) (this.float_ctm[4] * 100.0f);
        this.ctm[5] = (int) (this.float_ctm[5] * 100.0f);
    }

    /**
     * Sets the current point to the curve's end point before appending the curve, so both
     * overloads leave curX and curY at (x3, y3).
     */
    void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.curX = x3;
        this.curY = y3;
        this.path.curveTo(x1, y1, x2, y2, this.curX, this.curY);
    }

    void curveTo(int x1, int y1, int x2, int y2, int x3, int y3) {
        this.curX = x3;
        this.curY = y3;
        this.path.curveTo(x1, y1, x2, y2, this.curX, this.curY);
    }

    int getBlendMode() {
        return this.blendMode;
    }

    /**
     * Returns the live array. Writing to it changes the state without updating float_ctm.
     */
    int[] getCTM() {
        return this.ctm;
    }

    float getCharSpace() {
        return this.charSpace;
    }

    GfxBBox getClipBBox() {
        return this.clipBBox;
    }

    float getCurX() {
        return this.curX;
    }

    float getCurY() {
        return this.curY;
    }

    /**
     * Converts fillColor through the current fill color space on every call; nothing is cached.
     */
    GfxCMYK getFillCMYK() {
        return this.fillColorSpace.getCMYK(this.fillColor);
    }

    GfxColor getFillColor() {
        return this.fillColor;
    }

    GfxColorSpace getFillColorSpace() {
        return this.fillColorSpace;
    }

    int getFillGray() {
        return this.fillColorSpace.getGray(this.fillColor);
    }

    double getFillOpacity() {
        return this.fillOpacity;
    }

    boolean getFillOverprint() {
        return this.fillOverprint;
    }

    GfxPattern getFillPattern() {
        return this.fillPattern;
    }

    GfxRGB getFillRGB() {
        return this.fillColorSpace.getRGB(this.fillColor);
    }

    int getFlatness() {
        return this.flatness;
    }

    GfxFont getFont() {
        return this.font;
    }

    float getFontSize() {
        return this.fontSize;
    }

    /**
     * Multiplies the 2x2 part of the text matrix by the 2x2 part of the CTM, scales by fontSize
     * and truncates each entry to int. Translation terms are left out.
     */
    int[] getFontTransMat() {
        int[] mat = new int[]{(int) (((this.textMat[0] * this.float_ctm[0]) + (this.textMat[1] * this.float_ctm[2])) * this.fontSize), (int) (((this.textMat[0] * this.float_ctm[1]) + (this.textMat[1] * this.float_ctm[3])) * this.fontSize), (int) (((this.textMat[2] * this.float_ctm[0]) + (this.textMat[3] * this.float_ctm[2])) * this.fontSize), (int) (((this.textMat[2] * this.float_ctm[1]) + (this.textMat[3] * this.float_ctm[3])) * this.fontSize)};
        // Only the first row, the glyph x axis, is scaled by horizScaling, and it is truncated a
        // second time after scaling.
        mat[0] = (int) (((float) mat[0]) * this.horizScaling);
        mat[1] = (int) (((float) mat[1]) * this.horizScaling);
        return mat;
    }

    int getHDPI() {
        return this.hDPI;
    }

    float getHorizScaling() {
        return this.horizScaling;
    }

    float getLeading() {
        return this.leading;
    }

    int getLineCap() {
        return this.lineCap;
    }

    float[] getLineDash() {
        return this.lineDash;
    }

    float getLineDashStart() {
        return this.lineDashStart;
    }

    int getLineJoin() {
        return this.lineJoin;
    }

    float getLineWidth() {
        return this.lineWidth;
    }

    float getLineX() {
        return this.lineX;
    }

    float getLineY() {
        return this.lineY;
    }

    float getMiterLimit() {
        return this.miterLimit;
    }

    int getPageHeight() {
        return this.pageHeight;
    }

    int getPageWidth() {
        return this.pageWidth;
    }

    GfxPath getPath() {
        return this.path;
    }

    int getRender() {
        return this.render;
    }

    float getRise() {
        return this.rise;
    }

    int getRotate() {
        return this.rotate;
    }

    boolean getStrokeAdjust() {
        return this.strokeAdjust;
    }

    GfxCMYK getStrokeCMYK() {
        return this.strokeColorSpace.getCMYK(this.strokeColor);
    }

    GfxColor getStrokeColor() {
        return this.strokeColor;
    }

    GfxColorSpace getStrokeColorSpace() {
        return this.strokeColorSpace;
    }

    int getStrokeGray() {
        return this.strokeColorSpace.getGray(this.strokeColor);
    }

    double getStrokeOpacity() {
        return this.strokeOpacity;
    }

    boolean getStrokeOverprint() {
        return this.strokeOverprint;
    }

    GfxPattern getStrokePattern() {
        return this.strokePattern;
    }

    GfxRGB getStrokeRGB() {
        return this.strokeColorSpace.getRGB(this.strokeColor);
    }

    float[] getTextMat() {
        return this.textMat;
    }

    Function[] getTransfer() {
        return this.transfer;
    }

    /**
     * Length of the text y axis after fontSize, the text matrix and the CTM are applied; with an
     * identity text matrix, size 12 and CTM scale 2 the result is 24.
     */
    int getTransformedFontSize() {
        float m11 = this.textMat[2] * this.fontSize;
        float m21 = this.textMat[3] * this.fontSize;
        float m0 = (this.float_ctm[0] * m11) + (this.float_ctm[2] * m21);
        float m12 = (m11 * this.float_ctm[1]) + (this.float_ctm[3] * m21);
        return (int) Math.sqrt((double) ((m12 * m12) + (m0 * m0)));
    }

    /**
     * Delegates to the float transformWidth; the default lineWidth of 100 with ctm[0]=ctm[3]=200
     * gives 2.5.
     */
    float getTransformedLineWidth() {
        return transformWidth(this.lineWidth);
    }

    /**
     * Maps clipBBox back to user space by inverting the CTM rebuilt from the fixed-point copy,
     * then returns the box around all four mapped corners, scaled by 100 and truncated.
     */
    GfxBBox getUserClipBBox() {
        double xa;
        double ya;
        int i;
        double[] mat = new double[6];
        double[] imat = new double[6];
        for (i = 0; i < 6; i++) {
            // Uses the rounded integer matrix divided by 100 rather than float_ctm, so the inverse
            // reflects the rounding of the scale terms.
            mat[i] = ((double) this.ctm[i]) / 100.0d;
        }
        // Reciprocal of the determinant ad - bc, used by the standard 2x3 affine inverse below.
        double det = 1.0d / ((mat[0] * mat[3]) - (mat[1] * mat[2]));
        double xmin = this.clipBBox.xMin;
        double ymin = this.clipBBox.yMin;
        double xmax = this.clipBBox.xMax;
        double ymax = this.clipBBox.yMax;
        imat[0] = mat[3] * det;
        imat[1] = (-mat[1]) * det;
        imat[2] = (-mat[2]) * det;
        imat[3] = mat[0] * det;
        imat[4] = ((mat[2] * mat[5]) - (mat[3] * mat[4])) * det;
        imat[5] = ((mat[1] * mat[4]) - (mat[0] * mat[5])) * det;
        // The first two corners are mapped and ordered, then the other two only widen the range,
        // so rotation and flips are covered.
        double x1 = ((xmin * imat[0]) + (ymin * imat[2])) + imat[4];
        double y1 = ((xmin * imat[1]) + (ymin * imat[3])) + imat[5];
        double x2 = ((xmin * imat[0]) + (ymax * imat[2])) + imat[4];
        double y2 = ((xmin * imat[1]) + (ymax * imat[3])) + imat[5];
        if (x2 < x1) {
            xa = x1;
            x1 = x2;
            x2 = xa;
        }
        if (y2 < y1) {
            ya = y1;
            y1 = y2;
            y2 = ya;
        }
        double x3 = ((xmax * imat[0]) + (ymin * imat[2])) + imat[4];
        double y3 = ((xmax * imat[1]) + (ymin * imat[3])) + imat[5];
        if (x3 < x1) {
            x1 = x3;
        } else if (x3 > x2) {
            x2 = x3;
        }
        if (y3 < y1) {
            y1 = y3;
        } else if (y3 > y2) {
            y2 = y3;
        }
        double x4 = ((xmax * imat[0]) + (ymax * imat[2])) + imat[4];
        y3 = ((xmax * imat[1]) + (ymax * imat[3])) + imat[5];
        if (x4 < x1) {
            x1 = x4;
        } else if (x4 > x2) {
            x2 = x4;
        }
        if (y3 < y1) {
            y1 = y3;
        } else if (y3 > y2) {
            y2 = y3;
        }
        // Scales the user-space bounds by 100 and truncates each toward zero.
        return new GfxBBox((int) (100.0d * x1), (int) (100.0d * y1), (int) (100.0d * x2), (int) (100.0d * y2));
    }

    int getVDPI() {
        return this.vDPI;
    }

    float getWordSpace() {
        return this.wordSpace;
    }

    int getX1() {
        return this.px1;
    }

    int getX2() {
        return this.px2;
    }

    int getY1() {
        return this.py1;
    }

    int getY2() {
        return this.py2;
    }

    float[] getfloatCTM() {
        return this.float_ctm;
    }

    /**
     * True while this state was produced by save and restore can still return an earlier state.
     */
    boolean hasSaves() {
        return this.saved != null;
    }

    boolean isCurPt() {
        return this.path.isCurPt();
    }

    boolean isPath() {
        return this.path.isPath();
    }

    /**
     * The path calls set the current point first, so curX and curY always match the point just
     * given to the path.
     */
    void lineTo(float x, float y) {
        this.curX = x;
        this.curY = y;
        this.path.lineTo(this.curX, this.curY);
    }

    void lineTo(int x, int y) {
        this.curX = x;
        this.curY = y;
        this.path.lineTo(this.curX, this.curY);
    }

    void moveTo(float x, float y) {
        this.curX = x;
        this.curY = y;
        this.path.moveTo(this.curX, this.curY);
    }

    void moveTo(int x, int y) {
        this.curX = x;
        this.curY = y;
        this.path.moveTo(this.curX, this.curY);
    }

    /**
     * Takes either a name string or a PDFArray of names. A single name returns its mode from the
     * table, or null if it is unknown.
     */
    Integer parseBlendMode(Object obj) {
        int i = 0;
        if ((obj instanceof String) && ((String) obj).startsWith("/")) {
            while (i < gfxBlendModeNames.length) {
                if (((String) obj) == gfxBlendModeNames[i].name) {
                    return new Integer(gfxBlendModeNames[i].mode);
                }
                i++;
            }
            return null;
        } else if (!(obj instanceof PDFArray)) {
            return null;
        } else {
            int j;
            // Array entries are tried in order and the first one found in the table wins; a
            // non-name entry reached before any match makes the whole result null.
            for (j = 0; j < ((PDFArray) obj).getLength(); j++) {
                Object obj2 = ((PDFArray) obj).get(j);
                if (!(obj2 instanceof String) || !((String) obj2).startsWith("/")) {
                    return null;
                }
                i = 0;
                while (i < gfxBlendModeNames.length) {
                    if (((String) obj2) == gfxBlendModeNames[i].name) {
                        return new Integer(gfxBlendModeNames[i].mode);
                    }
                    i++;
                }
            }
            // An empty array, or one holding only unknown names, falls back to mode 0.
            return new Integer(0);
        }
    }

    /**
     * Returns the saved state with this state's path, current point and line start carried over;
     * every other change made since save is dropped. With nothing saved it returns this unchanged.
     */
    GfxState restore() {
        if (this.saved != null) {
            GfxState new_state = this.saved;
            new_state.path = this.path;
            new_state.curX = this.curX;
            new_state.curY = this.curY;
            new_state.lineX = this.lineX;
            new_state.lineY = this.lineY;
            return new_state;
        }
        return this;
    }

    /**
     * Pushes a state: the caller continues with the returned clone, whose saved field points back
     * to this object.
     */
    GfxState save() {
        GfxState new_state = (GfxState) clone();
        new_state.saved = this;
        return new_state;
    }

    void setBlendMode(int mode) {
        this.blendMode = mode;
    }

    /**
     * Replaces the matrix outright, then applies the same clamping and fixed-point rebuild as
     * concatCTM.
     */
    void setCTM(float a, float b, float c, float d, float e, float f) {
        this.float_ctm[0] = a;
        this.float_ctm[1] = b;
        this.float_ctm[2] = c;
        this.float_ctm[3] = d;
        this.float_ctm[4] = e;
        this.float_ctm[5] = f;
        for (int i = 0; i < 6; i++) {
            if (this.float_ctm[i] > 1.0E10f) {
                this.float_ctm[i] = 1.0E10f;
            } else if (this.float_ctm[i] < -1.0E10f) {
                this.float_ctm[i] = -1.0E10f;
            }
        }
        if (this.float_ctm[0] >= 0.0f) {
            this.ctm[0] = (int) ((this.float_ctm[0] * 100.0f) + 0.5d);
        } else {
            this.ctm[0] = (int) (((double) (this.float_ctm[0] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[1] >= 0.0f) {
            this.ctm[1] = (int) ((this.float_ctm[1] * 100.0f) + 0.5d);
        } else {
            this.ctm[1] = (int) (((double) (this.float_ctm[1] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[2] >= 0.0f) {
            this.ctm[2] = (int) ((this.float_ctm[2] * 100.0f) + 0.5d);
        } else {
            this.ctm[2] = (int) (((double) (this.float_ctm[2] * 100.0f)) - 0.5d);
        }
        if (this.float_ctm[3] >= 0.0f) {
            this.ctm[3] = (int) ((this.float_ctm[3] * 100.0f) + 0.5d);
        } else {
            this.ctm[3] = (int) (((double) (this.float_ctm[3] * 100.0f)) - 0.5d);
        }
        this.ctm[4] = (int) (this.float_ctm[4] * 100.0f);
        this.ctm[5] = (int) (this.float_ctm[5] * 100.0f);
    }

    void setCharSpace(float space) {
        this.charSpace = space;
    }

    /**
     * Writes into the state's own GfxColor through set rather than keeping the argument's
     * reference.
     */
    void setFillColor(GfxColor color) {
        this.fillColor.set(color);
    }

    void setFillColorSpace(GfxColorSpace colorSpace) {
        this.fillColorSpace = colorSpace;
    }

    void setFillOpacity(double opac) {
        this.fillOpacity = opac;
    }

    void setFillOverprint(boolean nOPA) {
        this.fillOverprint = nOPA;
    }

    void setFillPattern(GfxPattern pattern) {
        this.fillPattern = pattern;
    }

    /**
     * Stored as given; nothing in this class reads it back except getFlatness.
     */
    void setFlatness(int flatness) {
        this.flatness = flatness;
    }

    void setFont(GfxFont newFont, float size) {
        this.font = newFont;
        this.fontSize = size;
    }

    /**
     * Converts a percentage to a factor, so 100 becomes 1.0 and 50 becomes 0.5.
     */
    void setHorizScaling(float newHorizScaling) {
        this.horizScaling = 0.01f * newHorizScaling;
    }

    void setLeading(float newLeading) {
        this.leading = newLeading;
    }

    void setLineCap(int newLineCap) {
        this.lineCap = newLineCap;
    }

    /**
     * Keeps the caller's array reference; only clone copies it.
     */
    void setLineDash(float[] nLineDash, float nLineDashStart) {
        this.lineDash = nLineDash;
        this.lineDashStart = nLineDashStart;
    }

    void setLineJoin(int newLineJoin) {
        this.lineJoin = newLineJoin;
    }

    void setLineWidth(float newLineWidth) {
        this.lineWidth = newLineWidth;
    }

    void setMiterLimit(float newMiterLimit) {
        this.miterLimit = newMiterLimit;
    }

    void setPath(GfxPath newPath) {
        this.path = newPath;
    }

    void setRender(int newRender) {
        this.render = newRender;
    }

    void setRise(float newRise) {
        this.rise = newRise;
    }

    void setStrokeAdjust(boolean nSA) {
        this.strokeAdjust = nSA;
    }

    void setStrokeColor(GfxColor color) {
        this.strokeColor.set(color);
    }

    void setStrokeColorSpace(GfxColorSpace colorSpace) {
        this.strokeColorSpace = colorSpace;
    }

    void setStrokeOpacity(double opac) {
        this.strokeOpacity = opac;
    }

    void setStrokeOverprint(boolean nOPA) {
        this.strokeOverprint = nOPA;
    }

    void setStrokePattern(GfxPattern pattern) {
        this.strokePattern = pattern;
    }

    void setTextMat(float a, float b, float c, float d, float e, float f) {
        this.textMat[0] = a;
        this.textMat[1] = b;
        this.textMat[2] = c;
        this.textMat[3] = d;
        this.textMat[4] = e;
        this.textMat[5] = f;
    }

    /**
     * Copies exactly four entries; an array shorter than four throws
     * ArrayIndexOutOfBoundsException.
     */
    void setTransfer(Function[] funcs) {
        for (int i = 0; i < 4; i++) {
            this.transfer[i] = funcs[i];
        }
    }

    void setWordSpace(float space) {
        this.wordSpace = space;
    }

    /**
     * Moves only the current point; the path and the line start do not change.
     */
    void shift(float dx, float dy) {
        this.curX += dx;
        this.curY += dy;
    }

    /**
     * Starts a new text line: the line start keeps the text-space coordinates, and the current
     * point gets their image under the text matrix, translation included.
     */
    void textMoveTo(float tx, float ty) {
        this.lineX = tx;
        this.lineY = ty;
        FPoint ft = textTransform(tx, ty);
        this.curX = ft.x;
        this.curY = ft.y;
    }

    /**
     * Updates only the line start; the current point keeps its old value.
     */
    void textSetPos(float tx, float ty) {
        this.lineX = tx;
        this.lineY = ty;
    }

    /**
     * Advances the current point by the text matrix's linear part, with no translation, applied to
     * (tx, ty).
     */
    void textShift(float tx, float ty) {
        FPoint ft = textTransformDelta(tx, ty);
        this.curX += ft.x;
        this.curY = ft.y + this.curY;
    }

    /**
     * Full affine text transform; with the identity matrix and e=10 the point (1, 2) maps to (11,
     * 2).
     */
    FPoint textTransform(float x, float y) {
        return new FPoint(((this.textMat[0] * x) + (this.textMat[2] * y)) + this.textMat[4], ((this.textMat[1] * x) + (this.textMat[3] * y)) + this.textMat[5]);
    }

    FPoint textTransformDelta(float x, float y) {
        return new FPoint((this.textMat[0] * x) + (this.textMat[2] * y), (this.textMat[1] * x) + (this.textMat[3] * y));
    }

    /**
     * Integer form of the text delta; each component is computed in float and then truncated
     * toward zero.
     */
    IPoint textTransformDelta(int x, int y) {
        return new IPoint((int) ((((float) x) * this.textMat[0]) + (((float) y) * this.textMat[2])), (int) ((((float) x) * this.textMat[1]) + (((float) y) * this.textMat[3])));
    }

    /**
     * Uses only the diagonal entry, so shear and rotation in the text matrix are ignored.
     */
    float textTransformDeltaX(float x) {
        return x * this.textMat[0];
    }

    float textTransformDeltaY(float y) {
        return this.textMat[3] * y;
    }

    /**
     * Maps through float_ctm and truncates both coordinates toward zero.
     */
    IPoint transform(float x, float y) {
        return new IPoint((int) ((this.float_ctm[0] * x) + (this.float_ctm[2] * y) + this.float_ctm[4]), (int) ((this.float_ctm[1] * x) + (this.float_ctm[3] * y) + this.float_ctm[5]));
    }

    // Fixed-point transform: coordinates and ctm are both scaled by 100.
    IPoint transform(int x, int y) {
        // The +50 rounds the scaled products before the first /100. For example, x=100, y=0,
        // ctm[0]=150 and ctm[4]=1000 give (15000+50)/100 = 150, then (150+1000)/100 = 11. The
        // products are int, so very large inputs wrap.
        return new IPoint((((((x * this.ctm[0]) + (y * this.ctm[2])) + 50) / 100) + this.ctm[4]) / 100, (((((x * this.ctm[1]) + (y * this.ctm[3])) + 50) / 100) + this.ctm[5]) / 100);
    }

    /**
     * Linear part only: the translation terms are skipped, so the result is a displacement and not
     * a position.
     */
    IPoint transformDelta(float x, float y) {
        return new IPoint((int) ((this.float_ctm[0] * x) + (this.float_ctm[2] * y)), (int) ((this.float_ctm[1] * x) + (this.float_ctm[3] * y)));
    }

    /**
     * Scales a width by the RMS length of the summed matrix columns. With ctm[0]=ctm[3]=200 the
     * factor is 2, and w=100 gives (200+50)/100 = 2.5.
     */
    float transformWidth(float w) {
        float m11 = ((float) (this.ctm[0] + this.ctm[2])) / 100.0f;
        float m21 = ((float) (this.ctm[1] + this.ctm[3])) / 100.0f;
        return (float) (((Math.sqrt(((m11 * m11) + (m21 * m21)) * 0.5d) * ((double) w)) + 50.0d) / 100.0d);
    }

    /**
     * Same factor as the float version, but the final cast truncates, so w=100 with factor 2 gives
     * 2.
     */
    int transformWidth(int w) {
        double m11 = ((double) (this.ctm[0] + this.ctm[2])) / 100.0d;
        double m21 = ((double) (this.ctm[1] + this.ctm[3])) / 100.0d;
        return (int) (((Math.sqrt(((m11 * m11) + (m21 * m21)) * 0.5d) * ((double) w)) + 50.0d) / 100.0d);
    }

    /**
     * Uses only ctm entries 0 and 4, so it equals the x of transform only when the matrix has no
     * rotation or shear terms.
     */
    int transformXLocRot0(float x) {
        return (int) ((this.float_ctm[0] * x) + this.float_ctm[4]);
    }

    int transformYLocRot0(float y) {
        return (int) ((this.float_ctm[3] * y) + this.float_ctm[5]);
    }

    /**
     * One row of the name table: a PDF name with a leading slash and its blend mode code.
     */
    private static class GfxBlendModeInfo {
        String name;
        int mode;

        GfxBlendModeInfo(String name, int mode) {
            this.name = name;
            this.mode = mode;
        }
    }
}
