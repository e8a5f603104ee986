package com.qo.android.am.pdflib.render;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public abstract class RenderObj {
    public static final char RO_CLIPSIMAGE = 2;
    public static final char RO_NOANTIALIAS = 1;
    protected DevInfo devInfo;
    protected ExtraParms extraParms;
    public final int STATE_CLEAR = 0;
    public final int STATE_SCALED = 1;
    public int color;
    protected GeneralPath userClipPath;
    protected XYRect userClipBox;
    public XYRect userBBox;

    protected class DevInfo {
        public RectF devBBox;
        protected int hash;
        protected int state;
    }

    protected class ExtraParms {
        public char blendMode = 0;
        public float[] pathEffectArray;
        public float pathEffectStart;
        public XYDimension tileSize;
        protected char fillOpacity = 255;
        protected ImageObj softMaskObj;
        public char flags;
    }

    public RenderObj(XYRect aUserBBox, int aColor, XYRect aUserClipBox, GeneralPath aUserClipPath, ImageObj softMaskObj) {
        this.userBBox = aUserBBox;
        this.color = aColor;
        this.userClipBox = aUserClipBox;
        this.userClipPath = aUserClipPath;
        if (softMaskObj != null) {
            setSoftMaskObj(softMaskObj);
        }
    }

    public void clearBitmaps() {
        if (this.extraParms != null && this.extraParms.softMaskObj != null && this.extraParms.softMaskObj.encImgObj != null && this.extraParms.softMaskObj.encImgObj.encImg != null) {
            this.extraParms.softMaskObj.encImgObj.encImg = null;
            this.extraParms.softMaskObj.scaledImg = null;
        }
    }

    public void clearFlag(char flag) {
        if (this.extraParms == null) {
            this.extraParms = new ExtraParms();
        }
        ExtraParms extraParms = this.extraParms;
        extraParms.flags = (char) (extraParms.flags & (~flag));
    }

    public void drawBBox(Canvas canvas, Paint paint) {
        paint.setColor(0xFFFF0000);
        canvas.drawRect(this.devInfo.devBBox, paint);
    }

    public boolean getFlag(char flag) {
        return this.extraParms == null ? false : (this.extraParms.flags & flag) != 0;
    }

    public int getObjSize() {
        int size = 16 + 4;
        if (this.userBBox != null) {
            size += 24;
        }
        if (this.userClipBox != null) {
            size += 24;
        }
        if (this.devInfo != null) {
            size += 24;
        }
        if (this.extraParms != null) {
            size += 10;
            if (this.extraParms.pathEffectArray != null) {
                size += (this.extraParms.pathEffectArray.length * 4) + 16;
            }
            if (this.extraParms.softMaskObj != null) {
                size += 16;
            }
            if (this.extraParms.tileSize != null) {
                size += 24;
            }
        }
        return size;
    }

    public ImageObj getSoftMaskObj() {
        return this.extraParms == null ? null : this.extraParms.softMaskObj;
    }

    public XYDimension getTileSize() {
        return this.extraParms == null ? null : this.extraParms.tileSize;
    }

    public XYRect getUserClipBox() {
        return this.userClipBox;
    }

    public GeneralPath getUserClipPath() {
        return this.userClipPath;
    }

    public void prepare(RenderComps renderComps) {
        float scale = ((float) renderComps.scaleNumerator) / ((float) renderComps.scaleDenominator);
        if (this.devInfo == null) {
            this.devInfo = new DevInfo();
            this.devInfo.devBBox = new RectF();
        }
        this.devInfo.hash = renderComps.hash;
        this.devInfo.devBBox.left = ((float) this.userBBox.x) * scale + ((float) renderComps.translateX);
        this.devInfo.devBBox.top = (scale * ((float) this.userBBox.y)) + ((float) renderComps.translateY);
        this.devInfo.devBBox.right = (((float) (this.userBBox.x + this.userBBox.width)) * scale) + ((float) renderComps.translateX);
        this.devInfo.devBBox.bottom = (((float) (this.userBBox.y + this.userBBox.height)) * scale) + ((float) renderComps.translateY);
        this.devInfo.state &= -2;
        if (this.extraParms != null && this.extraParms.softMaskObj != null) {
            this.extraParms.softMaskObj.prepare(renderComps);
        }
    }

    public void render(RenderComps renderComps, RenderComps scaledRenderComps) {
    }

    public void setBlendMode(int blendMode) {
        if (blendMode != 0 || this.extraParms != null) {
            if (this.extraParms == null) {
                this.extraParms = new ExtraParms();
            }
            this.extraParms.blendMode = (char) blendMode;
        }
    }

    public void setFillOpacity(double fillOpacity) {
        if (fillOpacity != 1.0d || this.extraParms != null) {
            if (this.extraParms == null) {
                this.extraParms = new ExtraParms();
            }
            this.extraParms.fillOpacity = (char) ((int) (255.0d * fillOpacity));
        }
    }

    public void setFlag(char flag) {
        if (this.extraParms == null) {
            this.extraParms = new ExtraParms();
        }
        ExtraParms extraParms = this.extraParms;
        extraParms.flags = (char) (extraParms.flags | flag);
    }

    public void setNoAntialiasMode(boolean mode) {
        if (mode || this.extraParms != null) {
            if (mode) {
                setFlag((char) 1);
            } else {
                clearFlag((char) 1);
            }
        }
    }

    protected void setPaintExtraParms(Paint paint, RenderComps renderComps) {
        if ((this.extraParms.flags & 1) != 0) {
            paint.setAntiAlias(false);
        }
        if (this.extraParms.blendMode != '\u0000') {
            PorterDuff.Mode mode = PorterDuff.Mode.DST;
            if (this.extraParms.blendMode == '\u0001') {
                mode = PorterDuff.Mode.MULTIPLY;
            } else if (this.extraParms.blendMode == '\u0002') {
                mode = PorterDuff.Mode.SCREEN;
            } else if (this.extraParms.blendMode == '\u0004') {
                mode = PorterDuff.Mode.DARKEN;
            } else if (this.extraParms.blendMode == '\u0005') {
                mode = PorterDuff.Mode.LIGHTEN;
            }
            paint.setXfermode(new PorterDuffXfermode(mode));
        }
        if (this.extraParms.fillOpacity != 255) {
            paint.setAlpha(this.extraParms.fillOpacity);
        }
        float scale;
        if (this.extraParms.pathEffectArray != null) {
            int arraySize = this.extraParms.pathEffectArray.length;
            float[] effectIntervals = new float[Math.max(arraySize % 2 == 0 ? arraySize : arraySize * 2, 2)];
            scale = ((float) renderComps.scaleNumerator) / ((float) renderComps.scaleDenominator);
            for (int i = 0; i < arraySize; i++) {
                effectIntervals[i] = scale * this.extraParms.pathEffectArray[i];
            }
            if (arraySize % 2 == 1) {
                System.arraycopy(effectIntervals, 0, effectIntervals, arraySize, arraySize);
            }
            paint.setPathEffect(new DashPathEffect(effectIntervals, scale * this.extraParms.pathEffectStart));
        }
        if (this.extraParms.softMaskObj != null) {
            this.extraParms.softMaskObj.prepareImage(null);
        }
    }

    public void setPathEffect(float[] pathEffectArray, float pathEffectStart) {
        if (this.extraParms == null) {
            this.extraParms = new ExtraParms();
        }
        int arraySize = pathEffectArray.length;
        this.extraParms.pathEffectArray = new float[arraySize];
        System.arraycopy(pathEffectArray, 0, this.extraParms.pathEffectArray, 0, arraySize);
        this.extraParms.pathEffectStart = pathEffectStart;
    }

    public void setSoftMaskObj(ImageObj softMaskObj) {
        if (this.extraParms == null) {
            this.extraParms = new ExtraParms();
        }
        this.extraParms.softMaskObj = softMaskObj;
    }

    public void setTileSize(int width, int height) {
        if (this.extraParms == null) {
            this.extraParms = new ExtraParms();
        }
        this.extraParms.tileSize = new XYDimension(width, height);
    }

    public void setUserClipBox(XYRect clipBox) {
        this.userClipBox = clipBox;
    }
}
