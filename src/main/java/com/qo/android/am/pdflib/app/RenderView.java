/*
 * Displays a PDF document as a scrollable, zoomable and rotatable Android view. It turns key,
 * trackball, touch, multitouch and accelerometer input into changes of renderState.scroll, the
 * zoom or reading level and the current page, and draws find hits, link highlights and text or
 * image selections over the rendered pages. Every conversion between page and screen coordinates
 * goes through getMatrix and its inverse getPagePoint, which are built from the current scroll,
 * rotation and DPI ratio. initView or openDocument must run first because most methods dereference
 * renderState; loading and link extraction then run on background threads that write into
 * renderState and linkRects, and onDraw starts the load on the first draw while docPending is set.
 * Layout changes funnel through calcView, which recomputes the layout, repositions the scroll and
 * ends with validateScroll clamping it, while scrollDelta is the common path for incremental
 * movement and page turning.
 */
package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.am.pdflib.blocker.BlockObj;
import com.qo.android.am.pdflib.blocker.ObjRange;
import com.qo.android.am.pdflib.blocker.PageRect;
import com.qo.android.am.pdflib.pdf.BadCatalogException;
import com.qo.android.am.pdflib.pdf.CpdfRender;
import com.qo.android.am.pdflib.pdf.DamagedException;
import com.qo.android.am.pdflib.pdf.EncryptedException;
import com.qo.android.am.pdflib.pdf.OpenFileException;
import com.qo.android.am.pdflib.render.PDFObserver;
import com.qo.android.am.pdflib.render.RenderContext;
import com.qo.android.am.pdflib.render.XYPoint;
import com.qo.android.am.pdflib.render.XYRect;
import com.qo.android.base.ResourceHelper;
import com.qo.android.dialogs.menu.ExtMenuItemAction;
import com.qo.android.multitouch.QOMultitouchGestureDetector;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * Receives accelerometer readings only after startSensing registers it; onSensorChanged ignores
 * readings once stopSensing has cleared sensorManager.
 */
public class RenderView extends View implements SensorListener {

    /**
     * Accelerometer tuning: a reading must move more than SENSOR_THRESHLD away from the first
     * reading, SENSOR_EXPAND scales that deviation into a pixel estimate, SENSOR_INTERVAL is the
     * minimum spacing in milliseconds between sensor flings, and SENSOR_SPEED is the fling
     * velocity. A deviation of 2.0 gives an estimate of 120.
     */
    private static final int SENSOR_EXPAND = 60;
    private static final long SENSOR_INTERVAL = 50;
    private static final int SENSOR_SPEED = 500;
    private static final float SENSOR_THRESHLD = 1.2f;
    /**
     * Releasing this key code stops accelerometer sensing in onKeyUp.
     */
    private static final int KEYCODE_MAGIC = 247;
    /**
     * Positioning modes for calcView's fCenterOffset. CV_OFFSET puts the scroll at the page origin
     * plus ptOffset, CV_CENTER moves the page point under ptOffset to the client centre, and
     * CV_RELATIVE keeps that page point under ptOffset itself. CV_NONE is also compared with
     * location types, where 0 means no pending location.
     */
    public static final int CV_NONE = 0;
    public static final int CV_CENTER = 1;
    public static final int CV_OFFSET = 2;
    public static final int CV_RELATIVE = 3;
    private static final boolean HISTORY_SUPPORTED = false;
    /**
     * Keypad scrolling moves by a tenth of the client size, so an 800-pixel-high client scrolls 80
     * pixels per DPAD press.
     */
    private static final int SCROLL_DIVISOR = 10;
    /**
     * Directions for spatial link navigation in getNextVisibleLink. They are expressed in page
     * orientation, after activateLinkOnNonTouchEvent has undone the view rotation.
     */
    private static final int DIR_LEFT = 1;
    private static final int DIR_UP = 2;
    private static final int DIR_RIGHT = 3;
    private static final int DIR_DOWN = 4;
    /**
     * Speed handed to flingManager for animated scrolls, and the minimum horizontal velocity
     * onFling needs before it flips to an adjacent page.
     */
    private static final int MIN_FLING_VELOCITY = 500;
    /**
     * Hints passed to scrollDelta telling it where a movement came from. They decide whether
     * trackball input is dropped, whether reflow stops are snapped to, and whether reaching a page
     * edge turns the page.
     */
    public static final int SH_NONE = 0;
    public static final int SH_FLING_INITIAL = 1;
    public static final int SH_FLING_SUBSEQUENT = 2;
    public static final int SH_FLING_FINAL = 3;
    public static final int SH_KEYPAD = 4;
    public static final int SH_TOUCH = 5;
    public static final int SH_TRACKBALL = 6;
    /**
     * Milliseconds during which trackball scrolling is ignored after scrollDelta has turned a page
     * or stepped a screenful, so one continuing roll does not turn several pages.
     */
    private static final int TRACKBALL_IGNORE_TIME = 500;
    /**
     * Values of selectionMode. The trackball modes show a cursor at selectionPt1, the touch modes
     * consume every touch event in onTouchEvent, and the two SELECTED modes hold a finished
     * selection.
     */
    public static final int SM_NONE = 0;
    public static final int SM_IMAGE_SELECTED = 1;
    public static final int SM_TEXT_SELECTED = 2;
    public static final int SM_TOUCH_SELECTING_IMAGE = 3;
    public static final int SM_TOUCH_SELECTING_TEXT = 4;
    public static final int SM_TRACKBALL_POSITIONING_CURSOR = 5;
    public static final int SM_TRACKBALL_SELECTING_TEXT = 6;
    /**
     * Smallest DPAD step of the selection cursor, in screen pixels. The step grows with the key
     * repeat count, so the fifth repeat moves 5 pixels.
     */
    private static final int SELECT_MIN_MOVE_AMOUNT = 3;
    /**
     * A link counts as visible only when its on-screen part is wider and taller than this many
     * pixels.
     */
    private static final int MIN_LINK_VISIBLE_WH = 2;
    /**
     * Any value other than TZ_NONE keeps the single-finger gesture detector from seeing events and
     * cancels a pending long press in onTouchEvent.
     */
    private static final int TZ_NONE = 0;
    private static final int TZ_PINCH_ZOOMING = 1;
    private static final int TZ_FINGER_ZOOMING = 2;
    private Context ctx;
    private Resources res;
    private Toast pageToast;
    /**
     * When set, the page number is shown in this TextView and later hidden by pageNumHandler;
     * otherwise pageToast is used.
     */
    private TextView pageNumCtrl;
    private PageNumControlHandler pageNumHandler;
    private GestureDetector gestureDetector;
    public QOMultitouchGestureDetector multitouchGestureDetector;
    private FlingManager flingManager = new FlingManager(this);
    private RenderState renderState;
    /**
     * Looked up reflectively in the constructor. Besides being invoked to flash the scroll bars,
     * its presence is what isOverlayingScrollBars reports.
     */
    private Method awakenScrollBarsMethod;
    private FindManager findManager;
    private FindBar findBar;
    private ToolBar toolBar;
    /**
     * Cleared on touch down and by gotoLocation, so syncVisiblePage does not change the current
     * page mid-drag or before a pending location is applied. It is set again on touch up and by
     * scrollToLocation.
     */
    private boolean allowPageSync = true;
    private int findColor = 0x00c000;
    /**
     * Index into linkRects of the highlighted link, or -1 for none; activeLinkPressed makes
     * drawLink fill it.
     */
    private int activeLink = -1;
    private boolean activeLinkPressed;
    /**
     * Non-null while a link extraction thread runs, which keeps calcLinks from starting a second
     * one; the thread clears it when done.
     */
    private Thread calcLinksThread;
    /**
     * Shared between the UI thread and the link thread, which is why every LinkRects accessor is
     * synchronized.
     */
    private LinkRects linkRects = new LinkRects();
    /**
     * Only its emptiness is checked, by onKeyDown when Back is pressed.
     */
    private Stack<HistoryInfo> history = new Stack<HistoryInfo>();
    /**
     * Scroll position at the last touch down. scrollDelta compares against it, so an initial fling
     * turns a single-page layout page only if the drag had not already scrolled.
     */
    private XYPoint initialTouchDownScrollPos = new XYPoint();
    private int touchZoomMode = TZ_NONE;
    private Point touchZoomPt0 = new Point();
    private Point touchZoomPt1 = new Point();
    private Point touchZoomCenterPt = new Point();
    private int touchZoomStartDist;
    private int touchZoomStartLevel;
    private int touchZoomMinLevel;
    private int touchZoomMaxLevel;
    private int selectionMode = SM_NONE;
    private BlockObj selectionBlockObj;
    private ObjRange selectionRange;
    /**
     * selectionPt0 is the fixed anchor and selectionPt1 the moving end of a text selection. Both
     * are page coordinates from getPagePoint, so they stay valid when the view scrolls.
     */
    private Point selectionPt0 = new Point();
    private Point selectionPt1 = new Point();
    private PopupBar selectionPopup;
    /**
     * Wall-clock time in milliseconds before which scrollDelta drops trackball scrolls.
     */
    private long ignoreTrackballUntilTime;
    /**
     * Receives the delayed message that onShowPress posts when no link is under the finger; arg1
     * and arg2 carry the screen point. Touch handlers remove the message on down, up, touch zoom
     * and scroll, so it only fires when the finger stayed put for the long-press timeout.
     */
    private Handler longPressHandler = new Handler() {

        public void handleMessage(Message msg) {
            if(renderState.supportsLongPressSelections) {
                // Makes onTouchEvent swallow the rest of this gesture until the finger lifts, so
                // the long press does not also scroll or tap.
                longPressActive = true;
                Point ptPage = getPagePoint(renderState.pageNum, msg.arg1, msg.arg2);

                // An image under the point wins over text; a text range is tried only when there
                // is no image.
                selectionBlockObj = renderState.pdfRender.getImageBlockObjFromPoint(ptPage, renderState.readMode, renderState.pageNum);

                if(selectionBlockObj != null)
                    finishSelection();
                else {
                    if(renderState.pdfRender.isTextAtPoint(ptPage, renderState.readMode, renderState.pageNum)) {
                        // Start and end are the same point, so the range covers the text object
                        // found there. The flag is true here, unlike the drag selection paths,
                        // which pass false.
                        selectionRange = renderState.pdfRender.getObjRangeFromPoints(ptPage, ptPage, renderState.readMode, true, renderState.pageNum);

                        if(selectionRange != null) {
                            finishSelection();
                        }
                    }
                }
            }
        }
    };

    /**
     * Non-null while loadDoc's thread runs; closeDoc joins it after setting docCancelled.
     */
    private Thread loadDocThread;
    /**
     * Zoom or reading level at the start of a multitouch gesture, or -1 between gestures.
     * MultitouchZoomListener multiplies this starting level by each scale factor rather than
     * multiplying the current level.
     */
    private int multitouchOrigLevel = -1;
    private final MultitouchZoomListener multitouchZoomListener = new MultitouchZoomListener();
    /**
     * sensorInitial makes the first accelerometer reading after startSensing the baseline,
     * sensorInitialX and sensorInitialY, that later readings are measured against.
     */
    private boolean sensorInitial;
    private float sensorX;
    private float sensorY;
    private float sensorInitialX;
    private float sensorInitialY;
    private long sensorLastGestureTime;
    private SensorManager sensorManager;
    private boolean longPressActive;

    /**
     * Sets up scroll bars, focus, the page toast, the find manager and both gesture detectors. The
     * view holds no document until initView or openDocument runs.
     */
    public RenderView(Context context, AttributeSet attr) {
        super(context, attr);

        ctx = context;
        res = ctx.getResources();

        try {
            // Either reflective call may throw. The exception is swallowed, and
            // awakenScrollBarsMethod keeps whatever the first lookup produced.
            awakenScrollBarsMethod = View.class.getDeclaredMethod("awakenScrollBars");

            Method setScrollbarFadingEnabled = View.class.getMethod("setScrollbarFadingEnabled", boolean.class);
            setScrollbarFadingEnabled.invoke(this, new Boolean(true));
        }
        catch(Exception ex) {
        }

        setFocusableInTouchMode(true);
        pageToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        findManager = new FindManager(this);
        // Long press is turned off in the detector because this view produces its own through
        // onShowPress and longPressHandler.
        gestureDetector = new GestureDetector(context, new SimpleOnGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
        multitouchGestureDetector = new QOMultitouchGestureDetector(context, multitouchZoomListener);
    }

    /**
     * Moves the link highlight in the direction of a key or trackball movement and returns true
     * when a link was selected; callers only scroll when it returns false. In page mode the screen
     * direction is turned back by the view rotation: at 90 degrees a DPAD-right vector (1, 0)
     * becomes (0, -1), which picks DIR_UP on the unrotated page.
     */
    private boolean activateLinkOnNonTouchEvent(float x, float y) {
        if(linkRects.haveLinks()) {
            float xNew;
            float yNew;

            if(!renderState.readMode) {
                if(renderState.rotation == 90) {
                    xNew = y;
                    yNew = -x;
                } else {
                    if(renderState.rotation == 180) {
                        xNew = -x;
                        yNew = -y;
                    } else {
                        if(renderState.rotation == 270) {
                            xNew = -y;
                            yNew = x;
                        } else {
                            xNew = x;
                            yNew = y;
                        }
                    }
                }
            } else {
                xNew = x;
                yNew = y;
            }

            int nextDir = 0;

            // The larger component decides the direction, and on a tie the vertical one wins.
            if(Math.abs(xNew) > Math.abs(yNew))
                nextDir = xNew < 0 ? DIR_LEFT : DIR_RIGHT;
            else
                nextDir = yNew < 0 ? DIR_UP : DIR_DOWN;

            int nextLink = getNextVisibleLink(activeLink, nextDir);

            if(nextLink != -1) {
                activeLink = nextLink;
                activeLinkPressed = false;

                invalidate();

                return true;
            }
        }

        return false;
    }

    /**
     * Converts a size in scaled pixels to device pixels for the default display; 10 sp at a scaled
     * density of 1.5 gives 15. ctx must be an Activity.
     */
    private int calcScaledPixelSize(int baseSize) {
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);

        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, baseSize, dm));
    }

    /**
     * The first click fixes the anchor at the cursor and starts extending the range. The second
     * click ends the selection through finishSelection.
     */
    private void clickSelectionCursor() {
        if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR) {
            selectionMode = SM_TRACKBALL_SELECTING_TEXT;
            selectionPt0.x = selectionPt1.x;
            selectionPt0.y = selectionPt1.y;

            invalidate();
        } else {
            if(selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                finishSelection();
            }
        }
    }

    /**
     * Fetches the selection's text through getPageRectFromObjRange with the text flag set and
     * hands it to ExtMenuItemAction.processClip.
     */
    private void copySelection() {
        PageRect pgRect = renderState.pdfRender.getPageRectFromObjRange(selectionRange, true, renderState.readMode, renderState.pageNum);

        final boolean androidVersion = false;

        new ExtMenuItemAction(ctx).processClip(pgRect.str);

        if(androidVersion) {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);

            if(clipboard != null) {
                clipboard.setText(pgRect.str);

                Toast toast = Toast.makeText(ctx, ResourceHelper.getStringId("cer_text_copied"), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, getClientHeight() / 4);
                toast.show();
            }
        }
    }

    /**
     * Outlines every find hit in findColor and also fills the current hit.
     */
    private void drawFindResults(Canvas c) {
        if(!findManager.inFindMode()) {
            return;
        }

        int findHitIdx = findManager.getHitIndex();
        int numHits = findManager.getNumHits();

        for(int i = 0; i < numHits; i++) {
            PageRect pgRect = findManager.getHitRect(i);
            drawPageRect(c, pgRect, findColor, i == findHitIdx);
        }
    }

    /**
     * Nothing is drawn while linkRects is empty or linkIdx is -1.
     */
    private void drawLink(Canvas c, int linkIdx, boolean linkPressed) {
        if(!linkRects.haveLinks() || linkIdx == -1) {
            return;
        }

        int linkColor = 15169825;
        PageRect pgRect = linkRects.getRect(linkIdx);

        drawPageRect(c, pgRect, linkColor, linkPressed);
    }

    /**
     * Turns a multi-rectangle page area into one rounded outline on screen, filled at half opacity
     * when fCursor is set. Each rectangle is in page coordinates and is mapped through
     * getScreenRect one at a time.
     */
    private void drawPageRect(Canvas c, PageRect pgRect, int color, boolean fCursor) {
        Region reg = new Region();
        Rect lastRect = null;
        Enumeration e = pgRect.rects.elements();

        while(e.hasMoreElements()) {
            XYRect pageRect = (XYRect) e.nextElement();
            Rect curRect = getScreenRect(renderState.pageNum, pageRect);
            Rect unionRect;

            // Join the rectangle with the previous one when they overlap horizontally
            if(lastRect != null && (curRect.right >= lastRect.left && curRect.left <= lastRect.right)) {
                // When the current rectangle lies below the previous one, top becomes the previous
                // bottom, which closes the gap between lines. A previous rectangle (0,0,100,20)
                // and a current one (10,25,90,45) add (10,20,90,45) to the region.
                int top = Math.min(curRect.top, lastRect.bottom);
                int bottom = Math.max(curRect.bottom, lastRect.top);

                unionRect = new Rect(curRect.left, top, curRect.right, bottom);
            } else {
                unionRect = curRect;
            }

            reg.union(unionRect);
            lastRect = curRect;
        }

        Paint pnt = new Paint();
        pnt.setColor(color);
        // Full opacity is forced because colours such as the default findColor 0x00c000 carry no
        // alpha bits and would otherwise not show.
        pnt.setAlpha(255);
        pnt.setPathEffect(new CornerPathEffect(3.0F));
        pnt.setStyle(Paint.Style.STROKE);
        pnt.setStrokeWidth(3.0F);
        pnt.setAntiAlias(true);

        // The region's boundary path traces the union as one shape, so adjoining rectangles get a
        // single outline instead of overlapping ones.
        Path path = reg.getBoundaryPath();
        c.drawPath(path, pnt);

        if(fCursor) {
            pnt.setAlpha(128);
            pnt.setStyle(Paint.Style.FILL);
            c.drawPath(path, pnt);
        }
    }

    /**
     * Tints the selected image block or the selected text with a multiply blend, which darkens the
     * page content without hiding it.
     */
    private void drawSelection(Canvas c) {
        if(selectionBlockObj != null) {
            Paint pnt = new Paint();
            pnt.setColor(-5714447);
            pnt.setStyle(Paint.Style.FILL);
            pnt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

            XYRect selRect;

            // Read mode uses the block's reflow extents and page mode its page extents, matching
            // the coordinates getMatrix expects in each mode.
            if(renderState.readMode) {
                selRect = new XYRect(selectionBlockObj.reflowXBegin, selectionBlockObj.reflowYBegin,
                        selectionBlockObj.reflowXEnd - selectionBlockObj.reflowXBegin, selectionBlockObj.reflowYEnd - selectionBlockObj.reflowYBegin);
            } else {
                selRect = new XYRect(selectionBlockObj.xBegin, selectionBlockObj.yBegin,
                        selectionBlockObj.xEnd - selectionBlockObj.xBegin, selectionBlockObj.yEnd - selectionBlockObj.yBegin);
            }

            c.drawRect(getScreenRect(renderState.pageNum, selRect), pnt);
        } else {
            if(selectionRange == null)
                return;

            PageRect pgRect = renderState.pdfRender.getPageRectFromObjRange(selectionRange, false, renderState.readMode, renderState.pageNum);

            // Only a PageRect of type 1 is painted. Its rectangles are merged in page coordinates,
            // and the boundary path is then mapped to the screen with getMatrix.
            if(pgRect != null && pgRect.type == 1) {
                Region reg = new Region();
                Enumeration e = pgRect.rects.elements();

                while(e.hasMoreElements()) {
                    XYRect pgRect2 = (XYRect) e.nextElement();
                    reg.union(new Rect(pgRect2.x,
                            pgRect2.y,
                            pgRect2.x + pgRect2.width,
                            pgRect2.y + pgRect2.height));
                }

                Paint pnt = new Paint();
                pnt.setColor(-5714447);
                pnt.setStyle(Paint.Style.FILL);
                pnt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

                Path path = reg.getBoundaryPath();
                path.transform(getMatrix(renderState.pageNum));

                c.drawPath(path, pnt);

                // Handles are drawn only for resizable selections, and not while the trackball is
                // still extending the range.
                if(renderState.supportsResizableSelections && selectionMode != SM_TRACKBALL_SELECTING_TEXT) {
                    drawSelectionHandles(c, pgRect);
                }
            }
        }
    }

    /**
     * Draws the trackball cursor bitmap centred on selectionPt1, turned 90 degrees about its
     * centre when the view rotation is 90 or 270. The bitmap is decoded from resources on every
     * draw.
     */
    private void drawSelectionCursor(Canvas c) {
        if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
            Bitmap bmp = BitmapFactory.decodeResource(res, ResourceHelper.getDrawableId("cer_cur_select_text"));
            Point ptPage = getScreenPoint(renderState.pageNum, selectionPt1.x, selectionPt1.y);
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int x = ptPage.x - width / 2;
            int y = ptPage.y - height / 2;

            if(renderState.rotation == 0 || renderState.rotation == 180)
                c.drawBitmap(bmp, x, y, null);
            else {
                Matrix mtx = new Matrix();
                mtx.postRotate(90.0F, width / 2, height / 2);
                mtx.postTranslate(x, y);

                c.drawBitmap(bmp, mtx, null);
            }
        }
    }

    /**
     * Draws the drag handles of a text selection. One is a 3-pixel bar down the left edge of the
     * first rectangle with a circle of radius hr above it; the other is a bar down the right edge
     * of the last rectangle with a circle below it. With hr 10, the top circle is centred 10
     * pixels above the first rectangle's top, and onTouchEvent tests touches against those same
     * centres.
     */
    private void drawSelectionHandles(Canvas c, PageRect pgRect) {
        int hr = getSelectionHandleRadius();

        Paint pnt = new Paint();

        XYRect pageRect = (XYRect) pgRect.rects.firstElement();
        Point ptBegin = getScreenPoint(renderState.pageNum, pageRect.x, pageRect.y);
        Point ptEnd = getScreenPoint(renderState.pageNum, pageRect.x, pageRect.y + pageRect.height - 1);

        pnt.setStyle(Paint.Style.FILL);
        pnt.setColor(-13395457);

        c.drawRect((float) ptBegin.x - 1.5F, ptBegin.y, (float) ptBegin.x + 1.5F, ptEnd.y, pnt);

        // The gradient is centred half a radius above the circle's centre, which lights the circle
        // from the top.
        Shader shdRad = new RadialGradient(ptBegin.x, ptBegin.y - hr - hr / 2, hr, -8930305, -13395457, android.graphics.Shader.TileMode.CLAMP);
        pnt.setShader(shdRad);
        c.drawCircle(ptBegin.x, ptBegin.y - hr, hr, pnt);

        pnt.setShader(null);
        pnt.setColor(-1);
        pnt.setStyle(android.graphics.Paint.Style.STROKE);
        pnt.setShadowLayer(2.0F, 0.0F, 2.0F, -7829368);
        pnt.setStrokeWidth(2.0F);
        c.drawCircle(ptBegin.x, ptBegin.y - hr, hr, pnt);
        pnt.clearShadowLayer();

        pageRect = (XYRect) pgRect.rects.lastElement();

        ptBegin = getScreenPoint(renderState.pageNum, (pageRect.x + pageRect.width) - 1, pageRect.y);
        ptEnd = getScreenPoint(renderState.pageNum, (pageRect.x + pageRect.width) - 1, (pageRect.y + pageRect.height) - 1);

        pnt.setStyle(android.graphics.Paint.Style.FILL);
        pnt.setColor(-13395457);

        c.drawRect(ptBegin.x - 1.5F, ptBegin.y, 1.5F + ptBegin.x, ptEnd.y, pnt);

        shdRad = new RadialGradient(ptEnd.x, ptEnd.y + hr - hr / 2, hr, -8930305, -13395457, Shader.TileMode.CLAMP);
        pnt.setShader(shdRad);

        c.drawCircle(ptEnd.x, ptEnd.y + hr, hr, pnt);

        pnt.setShader(null);
        pnt.setColor(-1);
        pnt.setStyle(Paint.Style.STROKE);
        pnt.setShadowLayer(2.0F, 0.0F, 2.0F, -7829368);
        pnt.setStrokeWidth(2.0F);

        c.drawCircle(ptEnd.x, ptEnd.y + hr, hr, pnt);
        pnt.clearShadowLayer();
    }

    /**
     * A text selection becomes SM_TEXT_SELECTED with a popup only when resizable selections are
     * supported and the trackball was not used; otherwise the text is copied at once and the
     * selection cancelled. An image selection switches mode and calls showSelectionPopup, which
     * shows nothing for images. If neither object is set, the mode stays as it was.
     */
    private void finishSelection() {
        if(selectionBlockObj != null) {
            selectionMode = SM_IMAGE_SELECTED;
            invalidate();
            showSelectionPopup();
        } else {
            if(selectionRange != null) {
                if(renderState.supportsResizableSelections && selectionMode != SM_TRACKBALL_SELECTING_TEXT) {
                    selectionMode = SM_TEXT_SELECTED;
                    invalidate();
                    showSelectionPopup();
                } else {
                    copySelection();
                    cancelSelection(true);
                }
            }
        }
    }

    /**
     * The horizontal bar height is subtracted only when bars take space and renderState has
     * horizontal scrolling on.
     */
    private int getClientHeight() {
        int h = getHeight();

        if(!isOverlayingScrollBars() && renderState != null && renderState.horzScroll) {
            h -= getHorizontalScrollbarHeight();
        }

        return h;
    }

    /**
     * Read mode always reserves the vertical bar width, even when vertScroll is off.
     */
    private int getClientWidth() {
        int w = getWidth();

        if(!isOverlayingScrollBars() && renderState != null && (renderState.vertScroll || renderState.readMode)) {
            w -= getVerticalScrollbarWidth();
        }

        return w;
    }

    private int getFirstVisibleLink() {
        if(linkRects.haveLinks()) {
            int numLinks = linkRects.size();

            for(int i = 0; i < numLinks; i++) {
                if(isLinkVisible(i)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the first visible link, in list order, that has a rectangle containing the touch
     * point on screen, or -1 if there is none.
     */
    private int getLinkFromEvent(MotionEvent event) {
        if(renderState.rc != null) {
            float x = event.getX();
            float y = event.getY();
            Matrix mtx = getMatrix(renderState.pageNum);

            RectF rectF = new RectF();
            int currentLink = getFirstVisibleLink();

            while(currentLink != -1) {
                PageRect rect = linkRects.getRect(currentLink);
                Enumeration e = rect.rects.elements();

                while(e.hasMoreElements()) {
                    // mapRect overwrites rectF with each mapped rectangle, so one RectF is reused
                    // for every rectangle.
                    mtx.mapRect(rectF, ((XYRect) e.nextElement()).getRectF());

                    if(rectF.contains(x, y)) {
                        return currentLink;
                    }
                }

                currentLink = getNextVisibleLink(currentLink);
            }
        }

        return -1;
    }

    /**
     * Builds the page-to-screen transform for pageNo. In read mode it only offsets by the page's
     * device origin minus the scroll. In page mode it scales by the device-to-user DPI ratio,
     * rotates about the origin, and then translates the rotated page into its device rectangle.
     */
    private Matrix getMatrix(int pageNo) {
        XYRect pageRect = renderState.rc.getDevRect(pageNo);
        Matrix mtx = new Matrix();

        if(renderState.readMode) {
            mtx.postTranslate(pageRect.x - renderState.scroll.x, pageRect.y - renderState.scroll.y);
        } else {
            mtx.postScale((float) renderState.rc.hDevDPI / renderState.rc.hUserDPI,
                    (float) renderState.rc.vDevDPI / renderState.rc.vUserDPI);
            mtx.postRotate(renderState.rotation);

            // Rotating by 90 sends page x to screen y and page y to negative screen x, so the
            // translation uses the right edge pageRect.x + pageRect.width. Rotation 180 uses the
            // bottom-right corner and 270 the bottom-left; other rotation values get no
            // translation.
            if(renderState.rotation == 0) {
                mtx.postTranslate(pageRect.x - renderState.scroll.x, pageRect.y - renderState.scroll.y);
            } else {
                if(renderState.rotation == 90) {
                    mtx.postTranslate((pageRect.x + pageRect.width) - renderState.scroll.x, pageRect.y - renderState.scroll.y);
                } else {
                    if(renderState.rotation == 180) {
                        mtx.postTranslate((pageRect.x + pageRect.width) - renderState.scroll.x, (pageRect.y + pageRect.height) - renderState.scroll.y);
                    } else {
                        if(renderState.rotation == 270) {
                            mtx.postTranslate(pageRect.x - renderState.scroll.x, (pageRect.y + pageRect.height) - renderState.scroll.y);
                        }
                    }
                }
            }
        }

        return mtx;
    }

    /**
     * Turns a multitouch scale factor into a level; a start of 100 scaled by 1.6 gives 160. In
     * read mode that result is snapped to the nearest entry of readingLevels, with the first entry
     * winning a tie. In page mode it is clamped between calcWholePageZoomLevel and the last entry
     * of zoomLevels.
     */
    private int getMultitouchViewLevel(int initialLevel, float scaleFactor) {
        int newViewLevel = (int) ((float) initialLevel * scaleFactor);

        if(renderState.readMode) {
            int closestLevel = renderState.readingLevel;
            int distance = 0x7fffffff;

            for(int i = 0; i < renderState.readingLevels.length; i++) {
                int diff = Math.abs(renderState.readingLevels[i] - newViewLevel);

                if(diff < distance) {
                    distance = diff;
                    closestLevel = renderState.readingLevels[i];
                }
            }

            newViewLevel = closestLevel;
        } else {
            int lowLevel = renderState.rc.calcWholePageZoomLevel();
            int highLevel = renderState.zoomLevels[renderState.zoomLevels.length - 1];

            if(newViewLevel < lowLevel) {
                newViewLevel = lowLevel;
            } else {
                if(newViewLevel > highLevel) {
                    newViewLevel = highLevel;
                }
            }
        }

        return newViewLevel;
    }

    /**
     * Finds the next level up or down from viewLevel, or from the current level when viewLevel is
     * -1. It returns -1 when there is none, which updateToolBar uses to disable the buttons. Page
     * mode steps through getSortedZoomPercents and read mode through readingLevels.
     */
    private int getNewViewLevel(int viewLevel, boolean zoomIn) {
        int zoomLevels[];
        int curLevel;

        if(renderState.readMode) {
            zoomLevels = renderState.readingLevels;
            curLevel = viewLevel != -1 ? viewLevel : renderState.readingLevel;
        } else {
            zoomLevels = getSortedZoomPercents();
            curLevel = viewLevel != -1 ? viewLevel : renderState.zoomLevel;
        }

        // Zooming in starts at index 1, so the first entry is never returned; with levels {80,
        // 150, 300} and a current level of 150 the result is 300.
        if(zoomIn) {
            for(int i = 1; i < zoomLevels.length; i++) {
                if(zoomLevels[i] > curLevel) {
                    return zoomLevels[i];
                }
            }
        } else {
            // Zooming out scans down from the second-to-last entry. When the entry found in page
            // mode is the first one, 0 is returned instead of its value, and onDraw and the zoom
            // handlers treat zoomLevel 0 as the whole-page level.
            for(int i = zoomLevels.length - 2; i >= 0; i--) {
                if(zoomLevels[i] < curLevel) {
                    if(!renderState.readMode && i == 0) {
                        return 0;
                    }

                    return zoomLevels[i];
                }
            }
        }

        return -1;
    }

    /**
     * Returns the next visible link after currentLink in list order, or -1; getLinkFromEvent walks
     * the visible links with it.
     */
    private int getNextVisibleLink(int currentLink) {
        if(linkRects.haveLinks() && currentLink != -1) {
            int numLinks = linkRects.size();

            for(int i = currentLink + 1; i < numLinks; i++) {
                if(isLinkVisible(i)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Picks the visible link nearest to the current one in direction dir, measured on the first
     * rectangle of each link. Candidates that share the current link's lane (its row for left and
     * right, its column for up and down) win over all others and are ranked by their gap; the rest
     * are ranked by gap or score. With no current link, the reference box collapses to the origin
     * for right and down, or to Integer.MAX_VALUE for left and up.
     */
    private int getNextVisibleLink(int currentLink, int dir) {
        if(!linkRects.haveLinks()) {
            return -1;
        }

        int numLinks = linkRects.size();

        if(numLinks == 0) {
            return -1;
        }

        int curRight;
        int curLeft;
        int curTop;
        int curBottom;
        int closestNextLink;
        int bestNextLink;

        if(currentLink == -1) {
            if(dir == DIR_RIGHT || dir == DIR_DOWN) {
                curRight = curLeft = curTop = curBottom = 0;
            } else {
                curRight = curLeft = curTop = curBottom = 0x7fffffff;
            }
        } else {
            PageRect curRect = linkRects.getRect(currentLink);
            XYRect lastXYRect = (XYRect) curRect.rects.elementAt(0);
            curLeft = lastXYRect.x;
            curRight = lastXYRect.x + lastXYRect.width;
            curTop = lastXYRect.y;
            curBottom = lastXYRect.y + lastXYRect.height;
        }

        int closestNextXDist = 0x7fffffff;
        int closestNextYDist = 0x7fffffff;

        closestNextLink = -1;
        bestNextLink = -1;

        for(int i = 0; i < numLinks; i++) {
            if(!isLinkVisible(i))
                continue;

            PageRect curRect = linkRects.getRect(i);
            XYRect lastXYRect = (XYRect) curRect.rects.elementAt(0);
            int linkDist;

            // Horizontal moves need a positive gap; for DIR_RIGHT the gap is the candidate's left
            // edge minus the current right edge.
            if(dir == DIR_LEFT || dir == DIR_RIGHT) {
                if(dir == DIR_LEFT) {
                    linkDist = curLeft - (lastXYRect.x + lastXYRect.width);
                } else {
                    linkDist = lastXYRect.x - curRight;
                }

                if(linkDist <= 0)
                    continue;

                // Same row. A candidate outside the row is kept only if its top is within half the
                // gap and under 450 units of the current top, and it is scored as the gap plus
                // twice that offset; for example, a gap of 100 with an offset of 30 scores 160.
                if(lastXYRect.y < curBottom && lastXYRect.y + lastXYRect.height > curTop) {
                    if(linkDist < closestNextXDist) {
                        closestNextXDist = linkDist;
                        closestNextLink = i;
                    }
                } else {
                    int offset = Math.abs(lastXYRect.y - curTop);

                    if(offset < linkDist / 2 && offset < 450) {
                        int score = linkDist + offset * 2;

                        if(score < closestNextYDist) {
                            closestNextYDist = score;
                            bestNextLink = i;
                        }
                    }
                }
            } else {
                // In read mode the vertical gap is measured from the candidate's bottom when
                // moving down, or to the current bottom when moving up; in page mode it is
                // measured between top edges.
                if(dir == DIR_DOWN) {
                    if(renderState.readMode) {
                        linkDist = (lastXYRect.y + lastXYRect.height) - curTop;
                    } else {
                        linkDist = lastXYRect.y - curTop;
                    }
                } else {
                    if(renderState.readMode) {
                        linkDist = curBottom - lastXYRect.y;
                    } else {
                        linkDist = curTop - lastXYRect.y;
                    }
                }

                if(linkDist <= 0)
                    continue;

                // In read mode, a candidate going down must start below the current link or lie to
                // its right, and a candidate going up must end above it or lie to its left, which
                // follows reading order.
                if(!renderState.readMode ||
                        (dir == DIR_DOWN ?
                                (curBottom <= lastXYRect.y || curLeft < lastXYRect.x) :
                                (curTop >= lastXYRect.y + lastXYRect.height || curLeft > lastXYRect.x))) {
                    if(lastXYRect.x < curRight && lastXYRect.x + lastXYRect.width > curLeft) {
                        if(linkDist < closestNextXDist) {
                            closestNextXDist = linkDist;
                            closestNextLink = i;
                        }
                    } else {
                        if(linkDist < closestNextYDist) {
                            closestNextYDist = linkDist;
                            bestNextLink = i;
                        }
                    }
                }
            }
        }

        // A candidate in the same lane is preferred whatever its distance; the best off-lane
        // candidate is used only when there is none.
        return closestNextLink != -1 ? closestNextLink : bestNextLink;
    }

    private Point getPagePoint(int pageNo, MotionEvent event) {
        return getPagePoint(pageNo, event.getX(), event.getY());
    }

    /**
     * Maps a page point to the screen through getMatrix and rounds the result to whole pixels.
     */
    private Point getScreenPoint(int pageNo, float x, float y) {
        float pts[] = new float[2];
        pts[0] = x;
        pts[1] = y;
        Matrix mtx = getMatrix(pageNo);
        mtx.mapPoints(pts);

        return new Point(Math.round(pts[0]), Math.round(pts[1]));
    }

    /**
     * Handle radius in pixels is one twenty-fourth of the screen DPI, for example 10 at 240 dpi.
     */
    private int getSelectionHandleRadius() {
        int dpi = getScreenDPI();
        return dpi / 24;
    }

    /**
     * Builds the page-mode zoom steps: the whole-page level first, then the fit-width level only
     * if it is more than 200 above that, then the zoomLevels entries from index 1 that are more
     * than 200 above fit width. With whole page 1000, fit width 1500 and later entries 1600, 2000
     * and 4000, the result is {1000, 1500, 2000, 4000}. The result is ascending as long as
     * zoomLevels is.
     */
    private int[] getSortedZoomPercents() {
        Vector zoom = new Vector();

        int wholePageZoomLevel = renderState.rc.calcWholePageZoomLevel();
        int fitWidthZoomLevel = renderState.rc.calcFitWidthZoomLevel();

        zoom.addElement(Integer.valueOf(wholePageZoomLevel));

        if(fitWidthZoomLevel > wholePageZoomLevel + 200) {
            zoom.addElement(Integer.valueOf(fitWidthZoomLevel));
        }

        int newMinLevel = fitWidthZoomLevel + 200;

        for(int i = 1; i < renderState.zoomLevels.length; i++) {
            if(renderState.zoomLevels[i] > newMinLevel) {
                zoom.addElement(Integer.valueOf(renderState.zoomLevels[i]));
            }
        }

        int zoomLevels[] = new int[zoom.size()];

        for(int w = 0; w < zoomLevels.length; w++) {
            zoomLevels[w] = ((Integer) zoom.elementAt(w)).intValue();
        }

        return zoomLevels;
    }

    /**
     * A link PageRect of type 3 is resolved through LinkTarget and jumped to with location type 8
     * and its scroll point, saving history. Type 4 opens pgRect.str as a URI, and other types do
     * nothing.
     */
    private void goToLink(int linkIdx) {
        PageRect pgRect = linkRects.getRect(linkIdx);

        if(pgRect.type == 3) {
            LinkTarget lt = new LinkTarget(pgRect.link, renderState.pdfRender);

            if(lt.isValid()) {
                gotoLocation(lt.getPageNum(), 8, lt.getScrollPoint(), true);
            }
        } else {
            if(pgRect.type == 4) {
                gotoURI(pgRect.str);
            }
        }
    }

    private void hideSelectionPopup() {
        if(selectionPopup != null) {
            selectionPopup.dismiss();
            selectionPopup = null;
        }
    }

    /**
     * True for page mode with a continuous horizontal layout, where touch releases and flings snap
     * to whole pages through scrollToPage.
     */
    private boolean inFlingToPageMode() {
        return renderState != null &&
                !renderState.readMode &&
                renderState.rc != null &&
                renderState.rc.isContinuousLayout() &&
                renderState.rc.isHorizontalLayout();
    }

    /**
     * True in read mode with a single-page or horizontal layout, where movement steps through
     * reflow screenfuls with scrollScreenful instead of scrolling freely.
     */
    private boolean inFlingToReadMode() {
        return renderState != null &&
                renderState.readMode &&
                renderState.rc != null &&
                (renderState.rc.isSinglePageLayout() || renderState.rc.isHorizontalLayout());
    }

    /**
     * A link is visible when any of its rectangles, mapped to the screen, overlaps the client area
     * by more than MIN_LINK_VISIBLE_WH in both directions. RectF.intersect shrinks rectfRect to
     * the overlap, so the size test measures only the on-screen part.
     */
    private boolean isLinkVisible(int linkIdx) {
        if(renderState.rc != null && linkRects.haveLinks() && linkIdx != -1) {
            RectF rectfVis = new RectF(0.0F, 0.0F, getClientWidth(), getClientHeight());
            RectF rectfRect = new RectF();
            Matrix mtx = getMatrix(renderState.pageNum);
            PageRect pgRect = linkRects.getRect(linkIdx);
            Enumeration e = pgRect.rects.elements();

            do {
                if(!e.hasMoreElements()) {
                    break;
                }

                XYRect xyRect = (XYRect) e.nextElement();
                mtx.mapRect(rectfRect, xyRect.getRectF());

                if(rectfRect.intersect(rectfVis) && rectfRect.width() > MIN_LINK_VISIBLE_WH && rectfRect.height() > MIN_LINK_VISIBLE_WH) {
                    return true;
                }
            }
            while(true);
        }

        return false;
    }

    /**
     * True whenever the constructor found awakenScrollBars. The bars then overlay the content, so
     * getClientWidth, getClientHeight and getScrollbarWH subtract nothing.
     */
    private boolean isOverlayingScrollBars() {
        return awakenScrollBarsMethod != null;
    }

    private boolean isPinchZoomSupported() {
        return false;
    }

    /**
     * Hit-tests a screen point against each selected text rectangle after mapping it to the
     * screen.
     */
    private boolean isPointInSelection(int x, int y) {
        if(selectionRange != null) {
            PageRect pgRect = renderState.pdfRender.getPageRectFromObjRange(selectionRange, false, renderState.readMode, renderState.pageNum);

            for(Enumeration e = pgRect.rects.elements(); e.hasMoreElements();) {
                XYRect reflowRect = (XYRect) e.nextElement();
                Rect screenRect = getScreenRect(renderState.pageNum, reflowRect);

                if(screenRect.contains(x, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isTraditionalZoomSupported() {
        return true;
    }

    /**
     * Moves the trackball cursor by a screen delta, converts the result back to page coordinates,
     * and clamps it to the page, swapping width and height at 90 and 270 degrees. While selecting,
     * the range is recomputed from the fixed anchor. If the moved cursor left the client area, the
     * scroll follows by the same delta; a cursor at screen x 5 moved by -10 ends at -5 and scrolls
     * 10 pixels left.
     */
    private void moveSelectionCursor(int dx, int dy) {
        Point ptOldCur = getScreenPoint(renderState.pageNum, selectionPt1.x, selectionPt1.y);
        ptOldCur.x += dx;
        ptOldCur.y += dy;

        Point ptPage = getPagePoint(renderState.pageNum, ptOldCur.x, ptOldCur.y);
        XYRect userRect = renderState.rc.getUserRect(renderState.pageNum, false);

        if(ptPage.x < 0) {
            ptPage.x = 0;
        }

        if(ptPage.y < 0) {
            ptPage.y = 0;
        }

        if(renderState.rotation == 0 || renderState.rotation == 180) {
            if(ptPage.x > userRect.width) {
                ptPage.x = userRect.width;
            }

            if(ptPage.y > userRect.height) {
                ptPage.y = userRect.height;
            }
        } else {
            if(ptPage.x > userRect.height) {
                ptPage.x = userRect.height;
            }

            if(ptPage.y > userRect.width) {
                ptPage.y = userRect.width;
            }
        }

        selectionPt1.x = ptPage.x;
        selectionPt1.y = ptPage.y;

        if(selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
            selectionRange = renderState.pdfRender.getObjRangeFromPoints(selectionPt0, selectionPt1, renderState.readMode, false, renderState.pageNum);
        }

        if(ptOldCur.x < 0 || ptOldCur.x > getClientWidth()) {
            renderState.scroll.x += dx;
        }

        if(ptOldCur.y < 0 || ptOldCur.y > getClientHeight()) {
            renderState.scroll.y += dy;
        }

        validateScroll(false);
        invalidate();
    }

    private void navigateBack() {
    }

    private void saveHistory() {
    }

    /**
     * Moves the scroll horizontally to position newPage. A page no wider than the client is
     * centred, a later page gets its left edge at the view's left, and an earlier page gets its
     * right edge at the view's right. The current page is pulled back only if the view overhangs
     * one of its edges. The computed amount is subtracted from scroll.x, either at once or through
     * flingManager.
     */
    private void scrollToPage(int newPage, boolean fAnimate) {
        XYRect rDevNew = renderState.rc.getDevRect(newPage);
        int cw = getClientWidth();
        // leftEdgeDeltaX is how far the view's right edge extends past the page's right edge;
        // rightEdgeDeltaX is how far the view's left edge lies right of the page's left edge.
        int leftEdgeDeltaX = (renderState.scroll.x + cw) - rDevNew.x - rDevNew.width;
        int rightEdgeDeltaX = renderState.scroll.x - rDevNew.x;
        int moveAmount = leftEdgeDeltaX;

        // A page at x 1000 with width 300 in a 400-pixel client gets a target of 950, which leaves
        // 50 pixels of margin on each side.
        if(rDevNew.width <= cw) {
            int newScrollPos = rDevNew.x - (cw - rDevNew.width) / 2;
            moveAmount = renderState.scroll.x - newScrollPos;
        } else {
            if(newPage >= renderState.pageNum) {
                if(newPage > renderState.pageNum) {
                    moveAmount = rightEdgeDeltaX;
                } else {
                    if(leftEdgeDeltaX <= 0) {
                        if(rightEdgeDeltaX < 0) {
                            moveAmount = rightEdgeDeltaX;
                        } else {
                            moveAmount = 0;
                        }
                    }
                }
            }
        }

        if(moveAmount != 0) {
            if(fAnimate)
                flingManager.start(moveAmount, 0, MIN_FLING_VELOCITY);
            else
                renderState.scroll.x -= moveAmount;
        }
    }

    /**
     * Replaces any popup with a Copy popup placed between the centres of the topmost and
     * bottommost visible selection rectangles. Only text selections qualify; for an image fValid
     * stays false and nothing is shown.
     */
    private void showSelectionPopup() {
        if(selectionPopup != null) {
            hideSelectionPopup();
        }

        boolean fValid = false;
        Rect rectVis = new Rect(0, 0, getClientWidth(), getClientHeight());
        int yTop = getClientHeight();
        int xTop = rectVis.centerX();
        int yBottom = 0;
        int xBottom = rectVis.centerX();

        if(selectionBlockObj != null) {
            fValid = false;
        } else {
            if(selectionRange != null) {
                fValid = true;

                PageRect pgRect = renderState.pdfRender.getPageRectFromObjRange(selectionRange, false, renderState.readMode, renderState.pageNum);

                for(Enumeration e = pgRect.rects.elements(); e.hasMoreElements();) {
                    XYRect xyRect = (XYRect) e.nextElement();
                    Rect rectSel = getScreenRect(renderState.pageNum, xyRect);

                    // intersect fails for rectangles wholly off screen and clips the others to the
                    // visible area, so a partly visible line anchors the popup at its visible
                    // part.
                    if(rectSel.intersect(rectVis)) {
                        if(rectSel.top < yTop) {
                            yTop = rectSel.top;
                            xTop = rectSel.centerX();
                        }

                        if(rectSel.bottom > yBottom) {
                            yBottom = rectSel.bottom;
                            xBottom = rectSel.centerX();
                        }
                    }
                }
            }
        }

        if(fValid) {
            int itemText[] = new int[1];
            itemText[0] = ResourceHelper.getStringId("cer_misc_copy");

            selectionPopup = new PopupBar(this, itemText, new PopupBar.PopupBarListener() {

                public void onClick(int index) {
                    hideSelectionPopup();

                    // The listener's index is compared with the copy string's resource id, which
                    // is the only item passed to PopupBar.
                    if(index == ResourceHelper.getStringId("cer_misc_copy")) {
                        copySelection();
                    }
                }
            });
            selectionPopup.show(new Point(xTop, yTop), new Point(xBottom, yBottom));
        }
    }

    /**
     * Registers for accelerometer updates at UI rate unless already registered; sensorInitial
     * makes the next reading the new baseline.
     */
    private void startSensing() {
        if(sensorManager == null) {
            sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
                    SensorManager.SENSOR_DELAY_UI);

            sensorInitial = true;
        }
    }

    private void stopSensing() {
        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    /**
     * Makes the most visible page of a continuous layout the current page. It returns false only
     * when it changed the page through gotoPage, and performZoom uses that to skip zooming.
     * Nothing happens outside continuous layout, while page sync is disabled, or while a fling
     * runs.
     */
    private boolean syncVisiblePage() {
        if(renderState == null || renderState.rc == null || !renderState.rc.isContinuousLayout() || !allowPageSync || flingManager.isFlinging()) {
            return true;
        }

        int mostVisiblePage = renderState.rc.getMostVisiblePage(renderState.scroll);

        if(mostVisiblePage != renderState.pageNum) {
            gotoPage(mostVisiblePage, null, false, false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows "page/total" in pageNumCtrl and schedules message 1 to hide it 3 seconds later,
     * replacing any pending one. Without the control, it shows a toast built from the
     * cer_misc_page string with %1 and %2 substituted, placed at the top of the window's visible
     * frame.
     */
    private void updatePageToast(int pageNo) {
        if(pageNumCtrl != null) {
            pageNumCtrl.setText((new Integer(pageNo)).toString() + "/" + (new Integer(getNumPages())).toString());
            pageNumCtrl.setVisibility(View.VISIBLE);

            pageNumHandler.removeMessages(1);
            pageNumHandler.sendEmptyMessageDelayed(1, 3000L);
        } else {
            if(pageToast != null) {
                String msg = null;

                if(msg == null)
                    msg = Utils.replace(Utils.replace(res.getString(ResourceHelper.getStringId("cer_misc_page")), "%1", (new Integer(pageNo)).toString()), "%2", (new Integer(getNumPages())).toString());

                pageToast.setText(msg);

                Rect rect = new Rect();
                ((Activity) ctx).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                pageToast.setGravity(Gravity.TOP | Gravity.LEFT, 0, rect.top);

                pageToast.show();
            }
        }
    }

    /**
     * Enables each zoom button only when getNewViewLevel finds a further level in its direction.
     */
    private void updateToolBar() {
        if(toolBar != null) {
            toolBar.zoomControls.setIsZoomInEnabled(getNewViewLevel(-1, true) != -1);
            toolBar.zoomControls.setIsZoomOutEnabled(getNewViewLevel(-1, false) != -1);
        }
    }

    /**
     * Clamps renderState.scroll between a lower bound newScroll and an upper bound maxScroll that
     * depend on the mode. In screenful read mode, effectIfStopped allows anything between the
     * first and last reflow positions; otherwise the scroll is pinned to the last reflow stop at
     * or before it, so stops at y 0, 800 and 1600 with scroll.y 1000 pin it to 800. Page flinging
     * pins x to the current page, single-page layouts confine the layout axis to the page, and
     * other layouts get 0 to the range minus the client size.
     */
    private void validateScroll(boolean effectIfStopped) {
        int newScrollX = 0;
        int newScrollY = 0;
        XYPoint ptScrollRange = renderState.rc.getScrollRange();
        int clientWidth = getClientWidth();
        int clientHeight = getClientHeight();
        // The upper bounds never go below 0, so content smaller than the client cannot scroll.
        int maxScrollX = Math.max(0, ptScrollRange.x - clientWidth);
        int maxScrollY = Math.max(0, ptScrollRange.y - clientHeight);
        boolean validate = true;

        if(validate && inFlingToReadMode()) {
            XYPoint ptFirst = renderState.rc.getFirstReflowPos();

            if(effectIfStopped) {
                XYPoint ptLast = renderState.rc.getLastReflowPos();
                newScrollX = ptFirst.x;
                newScrollY = ptFirst.y;
                maxScrollX = ptLast.x;
                maxScrollY = ptLast.y;
            } else {
                if(renderState.rc.isVerticalLayout()) {
                    newScrollY = ptFirst.y;

                    for(XYPoint ptNext = renderState.rc.getNextReflowPos(ptFirst);
                        ptNext != null;
                        ptNext = renderState.rc.getNextReflowPos(ptNext)) {
                        if(ptNext.y <= renderState.scroll.y) {
                            newScrollY = ptNext.y;
                        }
                    }

                    maxScrollY = newScrollY;
                } else {
                    newScrollX = ptFirst.x;
                    for(XYPoint ptNext = renderState.rc.getNextReflowPos(ptFirst);
                        ptNext != null;
                        ptNext = renderState.rc.getNextReflowPos(ptNext)) {
                        if(ptNext.x <= renderState.scroll.x) {
                            newScrollX = ptNext.x;
                        }
                    }

                    maxScrollX = newScrollX;
                }
            }
        } else if(validate && inFlingToPageMode() && !effectIfStopped) {
            // A page narrower than the client is centred. Otherwise x is pinned to the page's left
            // edge if the view starts before it, or to its right edge if the view ends after it,
            // and is left to the general upper bound in between.
            XYRect rPage = renderState.rc.getDevRect(renderState.pageNum);

            if(rPage.width <= clientWidth) {
                newScrollX = rPage.x - (clientWidth - rPage.width) / 2;
                maxScrollX = newScrollX;
            } else {
                if(rPage.x > renderState.scroll.x) {
                    newScrollX = rPage.x;
                    maxScrollX = newScrollX;
                } else {
                    if((rPage.x + rPage.width) < (renderState.scroll.x + clientWidth)) {
                        newScrollX = (rPage.x + rPage.width) - clientWidth;
                        maxScrollX = newScrollX;
                    }
                }
            }
        } else if(!renderState.readMode && (renderState.rc.isSinglePageLayout() || !validate)) {
            // A page shorter than the client along the layout axis is centred; a height of 600 in
            // an 800-pixel client gives rPage.y - 100. A longer page may scroll from the padding
            // before it to the padding after it.
            XYRect rPage = renderState.rc.getDevRect(renderState.pageNum);

            if(renderState.rc.isVerticalLayout()) {
                if(rPage.height <= clientHeight) {
                    newScrollY = rPage.y - (clientHeight - rPage.height) / 2;
                    maxScrollY = newScrollY;
                } else {
                    int padding = renderState.rc.getPagePadY();

                    newScrollY = rPage.y - padding;
                    maxScrollY = Math.max(0, (rPage.y + rPage.height + padding) - clientHeight);
                }
            } else {
                if(rPage.width <= clientWidth) {
                    newScrollX = rPage.x - (clientWidth - rPage.width) / 2;
                    maxScrollX = newScrollX;
                } else {
                    int padding = renderState.rc.getPagePadX();

                    newScrollX = rPage.x - padding;
                    maxScrollX = Math.max(0, (rPage.x + rPage.width + padding) - clientWidth);
                }
            }
        } else {
            newScrollX = 0;
            newScrollY = 0;
        }

        // The lower bound is tested first, so when the bounds cross, the lower one wins.
        if(renderState.scroll.x < newScrollX) {
            renderState.scroll.x = newScrollX;
        } else {
            if(renderState.scroll.x > maxScrollX) {
                renderState.scroll.x = maxScrollX;
            }
        }

        if(renderState.scroll.y < newScrollY) {
            renderState.scroll.y = newScrollY;
        } else {
            if(renderState.scroll.y > maxScrollY) {
                renderState.scroll.y = maxScrollY;
            }
        }
    }

    public boolean areAnnotationsVisible(int pageNo) {
        return false;
    }

    /**
     * Starts a background extraction of the current page's link rectangles when the page is
     * linkified and no extraction is running, clearing the old rectangles first so stale links are
     * not drawn meanwhile. Exceptions and OutOfMemoryError leave linkRects empty, and the finally
     * block clears calcLinksThread so a later call can try again.
     */
    public void calcLinks() {
        if(renderState.pageLinkified && calcLinksThread == null) {
            linkRects.setRects(null);

            calcLinksThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Vector linkRects = renderState.pdfRender.getLinkRects(renderState.readMode, renderState.pageNum);

                        RenderView.this.linkRects.setRects(linkRects);

                        // pdfUpdate with PAGE_LINKRECTED is called on ph only when links were
                        // found and a link is active.
                        if(RenderView.this.linkRects.haveLinks() && activeLink != -1) {
                            renderState.ph.pdfUpdate(PDFObserver.PAGE_LINKRECTED, renderState.pageNum);
                        }
                    } catch (Exception ex) {
                    } catch (OutOfMemoryError err) {
                    } finally {
                        calcLinksThread = null;
                    }
                }
            };
            calcLinksThread.start();
        }
    }

    /**
     * Recomputes layout after a mode or level change and repositions the scroll. It captures an
     * anchor from the old layout, recomputes the page or reflow layout, decides which scroll bars
     * are needed, places the scroll using ptOffset and fCenterOffset, refreshes find hits and
     * links, and finally clamps with validateScroll. Any exception silently aborts the rest, but
     * the popup is still hidden and the toolbar updated.
     */
    public void calcView(boolean readMode, int viewLevel, XYPoint ptOffset, int fCenterOffset) {
        try {
            boolean oldReadMode = renderState.readMode;

            renderState.readMode = readMode;

            if(renderState.readMode)
                renderState.readingLevel = viewLevel;
            else
                renderState.zoomLevel = viewLevel;

            renderState.rc.reset(true);
            XYRect rPage;
            XYPoint ptScrollRange;
            PointF ptPageRel = null;
            Integer newYOffset = null;

            // Staying in read mode without an offset remembers where the page's top, or else its
            // bottom, sat on screen. A top 200 pixels below the view top later sets scroll.y to
            // the new page top minus 200.
            if(renderState.readMode && oldReadMode && ptOffset == null) {
                rPage = renderState.rc.getDevRect(renderState.pageNum);
                int rTop = rPage.y - renderState.scroll.y;
                int rBottom = (rPage.y + rPage.height) - renderState.scroll.y;
                int clientHeight = getClientHeight();

                if(rTop >= 0 && rTop < clientHeight)
                    newYOffset = new Integer(rTop);
                else if(rBottom >= 0 && rBottom < clientHeight)
                    newYOffset = new Integer(-(clientHeight - rBottom));
            } else {
                // Staying in page mode with an offset records the page-relative fraction under
                // that point; with the page at x 0, width 1000, scroll.x 200 and offset x 300, the
                // fraction is 0.5. An hDevDPI of 0 skips this.
                if(!renderState.readMode && !oldReadMode && renderState.rc.hDevDPI != 0 && ptOffset != null) {
                    rPage = renderState.rc.getDevRect(renderState.pageNum);
                    ptPageRel = new PointF((float) (ptOffset.x + renderState.scroll.x - rPage.x) / rPage.width,
                            (float) (ptOffset.y + renderState.scroll.y - rPage.y) / rPage.height);
                }
            }

            if(renderState.readMode) {
                renderState.rc.calcReflow(renderState.readingLevel, renderState.pageNum, getClientWidth(), getClientHeight(), renderState.pageBlocked);
            } else {
                renderState.rc.calcPage(renderState.zoomLevel, renderState.pageNum);
            }

            ptScrollRange = renderState.rc.getScrollRange();
            int cy = getHeight();
            int cx = getWidth();

            renderState.horzScroll = ptScrollRange.x > cx;
            renderState.vertScroll = ptScrollRange.y > cy;

            // One needed bar can force the other. With horizontal scrolling only, a content height
            // of 795 no longer fits an 800-pixel view with a 10-pixel bar, so vertical scrolling
            // is turned on as well.
            if(renderState.horzScroll != renderState.vertScroll) {
                if(renderState.horzScroll && ptScrollRange.y > cy - getScrollbarWH()) {
                    renderState.vertScroll = true;
                } else {
                    if(renderState.vertScroll && ptScrollRange.x > cx - getScrollbarWH()) {
                        renderState.horzScroll = true;
                    }
                }
            }

            rPage = renderState.rc.getDevRect(renderState.pageNum);

            // With a non-null ptOffset, CV_OFFSET places the scroll at the page origin plus
            // ptOffset, which is the form saveRecent stores.
            if(ptOffset != null && fCenterOffset == CV_OFFSET) {
                renderState.scroll.x = rPage.x + ptOffset.x;
                renderState.scroll.y = rPage.y + ptOffset.y;
            } else {
                if(renderState.readMode) {
                    // A pending location is applied only once the page is blocked. Otherwise the
                    // remembered top or bottom is restored, and on entering read mode the view
                    // starts at the page's padded top-left corner.
                    if(renderState.location.getType() != CV_NONE && renderState.pageBlocked) {
                        scrollToLocation();
                    } else if(newYOffset != null) {
                        if(newYOffset.intValue() >= 0) {
                            renderState.scroll.y = rPage.y - newYOffset.intValue();
                        } else {
                            renderState.scroll.y = rPage.y + rPage.height - newYOffset.intValue() - getClientHeight();
                        }
                    } else if(!oldReadMode) {
                        renderState.scroll.x = rPage.x - renderState.rc.getPagePadX();
                        renderState.scroll.y = rPage.y - renderState.rc.getPagePadY();
                    }
                } else {
                    // The recorded fraction is mapped onto the new page size. Fraction 0.5 of a
                    // page now 2000 wide at x 0, with CV_CENTER in a 600-pixel client, gives
                    // scroll.x 1000 - 300 = 700.
                    if(ptPageRel != null) {
                        if(fCenterOffset == CV_CENTER) {
                            renderState.scroll.x = (int) ((float) rPage.x + (float) rPage.width * ptPageRel.x - (float) (getClientWidth() / 2));
                            renderState.scroll.y = (int) ((float) rPage.y + (float) rPage.height * ptPageRel.y - (float) (getClientHeight() / 2));
                        } else {
                            if(fCenterOffset == CV_RELATIVE) {
                                renderState.scroll.x = (int) ((float) rPage.x + (float) rPage.width * ptPageRel.x - (float) ptOffset.x);
                                renderState.scroll.y = (int) ((float) rPage.y + (float) rPage.height * ptPageRel.y - (float) ptOffset.y);
                            }
                        }
                    } else {
                        if(oldReadMode) {
                            renderState.scroll.x = rPage.x - renderState.rc.getPagePadX();
                            renderState.scroll.y = rPage.y - renderState.rc.getPagePadY();
                        }
                    }
                }
            }

            // Read mode and mode switches change the hit rectangles, so hits are recomputed from
            // the current search text and the current hit is brought into view.
            if(findManager.inFindMode() && findManager.getNumHits() > 0) {
                if(renderState.readMode || oldReadMode != renderState.readMode) {
                    String text = findManager.getCurText();

                    if(text != null && text.length() > 0) {
                        findManager.calcHitRects(text);
                        ensureVisible(findManager.getHitRect(findManager.getHitIndex()), false);
                    }
                }
            }

            // Links are fetched again when none are known, in read mode, or after a mode switch.
            if(!linkRects.haveLinks() || renderState.readMode || oldReadMode != renderState.readMode)
                calcLinks();

            validateScroll(false);
        } catch (Exception ex) {
        }

        hideSelectionPopup();
        updateToolBar();
    }

    public boolean canSave() {
        if(renderState != null && renderState.tempFile != null && renderState.uri != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the mode, the image and text selection, and the popup, and does nothing when no
     * selection mode is set. postInvalidate lets it be called from a non-UI thread.
     */
    public void cancelSelection(boolean fRepaint) {
        if(selectionMode != SM_NONE) {
            selectionMode = SM_NONE;
            selectionBlockObj = null;
            selectionRange = null;

            if(fRepaint)
                postInvalidate();

            hideSelectionPopup();
        }
    }

    /**
     * Tears the document down. It stops the loader and link threads, sensing and the toast, and
     * records the recent-document entry while the layout still exists. It then releases the render
     * objects, deletes the temporary file unless it is the saved path, and marks the document
     * unloaded.
     */
    public void closeDoc(boolean fFinishing) {
        if(loadDocThread != null) {
            // docCancelled is set before the join; loadDoc itself refuses to start a thread once
            // it is set.
            renderState.docCancelled = true;

            try {
                // The worker's finally block nulls loadDocThread, so the field can become null
                // between the check and the join; the NullPointerException catch covers that.
                loadDocThread.join();
            } catch (InterruptedException ex) {
            } catch (NullPointerException ex) {
            }
        }

        if(calcLinksThread != null) {
            try {
                calcLinksThread.join();
            } catch (InterruptedException ex) {
            } catch (NullPointerException ex) {
            }
        }

        stopSensing();

        if(pageToast != null) {
            pageToast.cancel();
        }

        // Called before rc is reset because saveRecent reads docLoaded and the page's device
        // rectangle.
        saveRecent();

        if(renderState != null) {
            if(renderState.rc != null) {
                renderState.rc.reset(true);
                renderState.rc.recycle();
            }

            if(renderState.pdfRender != null) {
                renderState.pdfRender.close();
                renderState.pdfRender = null;
            }

            // The temporary file is kept when it is the saved document path, compared
            // case-insensitively.
            if(renderState.tempFile != null && ((renderState.savedPathName == null) || (renderState.savedPathName != null && !renderState.savedPathName.equalsIgnoreCase(renderState.tempFile.getPath())))) {
                try {
                    renderState.tempFile.delete();
                    renderState.tempFile = null;
                } catch (SecurityException ex) {
                }
            }

            if(renderState.ph != null) {
                renderState.ph.close();
                renderState.ph = null;
            }

            renderState.docLoaded = false;
        }

        if(false) {
            System.exit(0);
        }
    }

    /**
     * These overrides feed View's scroll bars. The extent is the client size, the offset is the
     * current scroll, and the range is 0 until a document and layout exist.
     */
    protected int computeHorizontalScrollExtent() {
        return getClientWidth();
    }

    protected int computeHorizontalScrollOffset() {
        return renderState != null ? renderState.scroll.x : 0;
    }

    protected int computeHorizontalScrollRange() {
        return renderState != null && renderState.docLoaded && renderState.rc != null ? renderState.rc.getScrollRange().x : 0;
    }

    protected int computeVerticalScrollExtent() {
        return getClientHeight();
    }

    protected int computeVerticalScrollOffset() {
        return renderState != null ? renderState.scroll.y : 0;
    }

    protected int computeVerticalScrollRange() {
        return renderState != null && renderState.docLoaded && renderState.rc != null ? renderState.rc.getScrollRange().y : 0;
    }

    public void doSave() {
        new ExtMenuItemAction(ctx).processSave(renderState.uri, renderState.docTitle);
    }

    /**
     * Brings the first rectangle of rReflow into view after stopping any running fling. In
     * screenful read mode the rectangle's top-left moves to the view origin and validateScroll
     * then snaps back to a reflow stop. Otherwise a fling at twice MIN_FLING_VELOCITY centres it;
     * a centre at (100, 900) in a 480 by 800 client gives a delta of (140, -500).
     */
    public void ensureVisible(PageRect rReflow, boolean moveCursorIfTextOnly) {
        flingManager.stop();

        if(rReflow != null) {
            XYRect xyRect = (XYRect) rReflow.rects.elementAt(0);
            Rect rScreen = getScreenRect(renderState.pageNum, xyRect);

            if(inFlingToReadMode()) {
                renderState.scroll.x += rScreen.left;
                renderState.scroll.y += rScreen.top;
                validateScroll(false);
            } else {
                int deltaX = getClientWidth() / 2 - rScreen.centerX();
                int deltaY = getClientHeight() / 2 - rScreen.centerY();

                if(deltaX != 0 || deltaY != 0) {
                    flingManager.start(deltaX, deltaY, MIN_FLING_VELOCITY * 2);
                }
            }

            // For text-only pages the current page is reloaded through gotoPage instead of only
            // being repainted.
            if(moveCursorIfTextOnly && renderState.pdfRender.isTextOnly(renderState.pageNum)) {
                gotoPage(renderState.pageNum, null, false, false);
            } else {
                postInvalidate();
            }
        }
    }

    public FindBar getFindBar() {
        return findBar;
    }

    public FindManager getFindManager() {
        return findManager;
    }

    public int getNumPages() {
        return renderState.getNumPages();
    }

    /**
     * Returns the message drawn over the page, checking for a blank page first, then a page error,
     * then a read-mode page drawn as a bitmap. It returns null when none applies or the document
     * is not loaded.
     */
    public String getPageMsg() {
        int idMsg = -1;

        if(renderState.docLoaded) {
            if(renderState.pdfRender.isPageBlank(renderState.pageNum)) {
                idMsg = ResourceHelper.getStringId("cer_msg_blank_page");
            } else {
                if(renderState.pdfRender.isPageError(renderState.pageNum)) {
                    idMsg = ResourceHelper.getStringId("cer_msg_err_loading_page");
                } else {
                    if(renderState.readMode && renderState.pdfRender.getDrawWithBitmap(renderState.pageNum)) {
                        idMsg = ResourceHelper.getStringId("cer_msg_no_read_mode");
                    }
                }
            }
        }

        if(idMsg != -1) {
            return res.getString(idMsg);
        }

        return null;
    }

    public int getPageNum() {
        return renderState.pageNum;
    }

    /**
     * Inverse of getMatrix, mapping a screen point to page coordinates. If the matrix cannot be
     * inverted, invert returns false and mtxInvert stays the identity, so the screen point comes
     * back unchanged.
     */
    public Point getPagePoint(int pageNo, float x, float y) {
        float pts[] = new float[2];

        pts[0] = x;
        pts[1] = y;

        Matrix mtx = getMatrix(pageNo);
        Matrix mtxInvert = new Matrix();

        mtx.invert(mtxInvert);
        mtxInvert.mapPoints(pts);

        return new Point(Math.round(pts[0]), Math.round(pts[1]));
    }

    public RenderState getRenderState() {
        return renderState;
    }

    /**
     * Screen DPI from the display density; a density of 1.5 gives 240. ctx must be an Activity.
     */
    public int getScreenDPI() {
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return Math.round(dm.density * 160F);
    }

    /**
     * Maps a page rectangle to screen pixels. Under 90 or 270 degree rotation the result is the
     * bounding box of the rotated rectangle.
     */
    public Rect getScreenRect(int pageNo, XYRect xyRect) {
        Matrix mtx = getMatrix(pageNo);

        RectF rectfDev = xyRect.getRectF();
        mtx.mapRect(rectfDev);

        Rect rectDev = new Rect();
        rectfDev.round(rectDev);

        return rectDev;
    }

    /**
     * Space one scroll bar takes, or 0 when bars overlay the content.
     */
    public int getScrollbarWH() {
        return isOverlayingScrollBars() ? 0 : getVerticalScrollbarWidth();
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Switches to newPage and records a pending location there, disabling page sync until
     * scrollToLocation applies the location. The location is recorded after gotoPage returns, so
     * the calcView run inside gotoPage does not consume it.
     */
    public void gotoLocation(int newPage, int locationType, Object locationObj, boolean fSaveHistory) {
        if(fSaveHistory) {
            saveHistory();
        }

        gotoPage(newPage, null, false, false);
        renderState.location.set(locationType, locationObj);
        allowPageSync = false;
    }

    /**
     * Makes newPage current and starts loading it. A real page change cancels the selection,
     * pauses find mode unless a forced recalculation is requested, drops link state, resets the
     * page flags and shows the page number. The view is then recalculated at the current level,
     * with ptScroll as a CV_OFFSET offset or the negative page padding when fInitScroll is set.
     * For the current page the reset is skipped, and the page is only recalculated and reloaded.
     */
    public void gotoPage(int newPage, XYPoint ptScroll, boolean fInitScroll, boolean fForceRecalc) {
        if(renderState.pageNum != newPage) {
            cancelSelection(false);

            if(!fForceRecalc && findManager.inFindMode()) {
                findManager.pause();
            }

            activeLink = -1;
            activeLinkPressed = false;

            linkRects.setRects(null);

            renderState.pageBlocked = false;
            renderState.pageFinished = false;
            renderState.pageOptimized = false;
            renderState.pageLinkified = false;
            renderState.pageNum = newPage;

            updatePageToast(newPage);
        }

        int viewLevelRw;
        int fCenterOffset;

        XYPoint ptScrollNew;

        if(fInitScroll) {
            ptScrollNew = new XYPoint(-renderState.rc.getPagePadX(), -renderState.rc.getPagePadY());
        } else
            ptScrollNew = ptScroll;

        viewLevelRw = renderState.readMode ? renderState.readingLevel : renderState.zoomLevel;
        fCenterOffset = CV_OFFSET;

        calcView(renderState.readMode, viewLevelRw, ptScrollNew, fCenterOffset);

        Activity activity = (Activity) ctx;

        if(renderState.supportsIndeterminateProgress) {
            activity.setProgressBarIndeterminateVisibility(true);
        }

        // The visible range is taken after calcView, so it reflects the new scroll.
        int firstVisiblePage = renderState.rc.getFirstVisiblePage();
        int lastVisiblePage = renderState.rc.getLastVisiblePage(firstVisiblePage);

        renderState.pdfRender.loadPdfPage(newPage, firstVisiblePage, lastVisiblePage, renderState.rc.hUserDPI, renderState.rc.vUserDPI, fForceRecalc, renderState.readMode);

        postInvalidate();
    }

    /**
     * Opens the URI with an ACTION_VIEW intent; startActivity throws ActivityNotFoundException
     * when nothing can handle it.
     */
    public void gotoURI(String uri) {
        ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
    }

    /**
     * Creates a fresh RenderState for a document and the CpdfRender that will parse it, without
     * loading anything. docPending makes the next onDraw start loadDoc on pathName.
     */
    public void initView(Uri uri, String sDocTitle, String sPathName, File tempFile,
            int cachePercent, int parseOptions,
            boolean fAllowAnyRights, boolean fNoFileModifications,
            boolean fNoFileEncryption, boolean fNoEffects) {

        renderState = new RenderState(parseOptions,
                fAllowAnyRights,
                fNoFileModifications,
                fNoFileEncryption,
                fNoEffects);
        renderState.uri = uri;
        renderState.docTitle = sDocTitle;
        renderState.pathName = sPathName;
        renderState.tempFile = tempFile;
        renderState.docPending = true;
        renderState.ph = new PDFHandler(this, renderState);

        // Memory class in MB; stays 16 when getMemoryClass is unavailable
        int maxHeapSize = 16;
        ActivityManager activityMgr = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // getMemoryClass is called reflectively, and any failure keeps the default.
            Method m = ActivityManager.class.getMethod("getMemoryClass");
            maxHeapSize = (Integer) m.invoke(activityMgr);

        } catch (Exception ex) {
        }
        int maxImageSize = (maxHeapSize * 1000000) / 4;

        renderState.pdfRender = new CpdfRender(renderState.rgxFontDict, 0, cachePercent, false);
    }

    public boolean isReadingView() {
        return renderState.readMode;
    }

    /**
     * Loads the file on a background thread and reports through ph: DOC_LOADING first, then
     * DOC_ERROR with a string id on failure, or DOC_PASSWORD for an encrypted file when protected
     * documents are supported. A generic exception is reported only while pdfRender is still
     * non-null. Nothing starts once docCancelled is set.
     */
    public void loadDoc(final String pathName, final String password) {
        if(!renderState.docCancelled) {
            loadDocThread = new Thread() {

                public void run() {
                    int errorMsg = -1;
                    renderState.docError = false;

                    try {
                        renderState.ph.pdfUpdate(PDFObserver.DOC_LOADING, 0);
                        renderState.pdfRender.loadFile(pathName, password, renderState.ph);
                    } catch (BadCatalogException ex) {
                        errorMsg = ResourceHelper.getStringId("cer_err_bad_catalog");
                    } catch (DamagedException ex) {
                        errorMsg = ResourceHelper.getStringId("cer_err_damaged_file");
                    } catch (EncryptedException ex) {
                        if(renderState.supportsProtectedDocuments) {
                            renderState.ph.pdfUpdate(PDFObserver.DOC_PASSWORD, 0);
                        } else {
                            errorMsg = ResourceHelper.getStringId("cer_err_password_not_supported");
                        }
                    } catch (OpenFileException ex) {
                        errorMsg = ResourceHelper.getStringId("cer_err_open_file");
                    } catch (Exception ex) {
                        if(renderState.pdfRender != null) {
                            errorMsg = ResourceHelper.getStringId("cer_err_open_unknown");
                        }
                    } catch (OutOfMemoryError err) {
                        errorMsg = ResourceHelper.getStringId("cer_err_out_of_memory");
                    } finally {
                        // Cleared in finally on every outcome, so closeDoc's null check sees no
                        // thread once the loader has finished.
                        loadDocThread = null;

                        if(errorMsg != -1) {
                            renderState.ph.pdfUpdate(PDFObserver.DOC_ERROR, errorMsg);
                        }
                    }
                }
            };
            loadDocThread.start();
        }
    }

    public void onAccuracyChanged(int sensor, int accuracy) {
    }

    /**
     * Before a document is loaded, this paints black and either starts loading on the first draw
     * or, after a failure, draws the error message. Once loaded, it rebuilds the RenderContext
     * when its bitmap exists and its size or rotation no longer match the view. It then draws the
     * pages and overlays in stacking order: find hits, active link, selection and trackball
     * cursor.
     */
    protected void onDraw(Canvas canvas) {
        int cy = getHeight();
        int cx = getWidth();

        if(renderState == null || !renderState.docLoaded || renderState.rc == null) {
            Paint paint = new Paint();
            paint.setColor(0xFF000000);

            Rect r = new Rect(0, 0, cx, cy);
            canvas.drawRect(r, paint);

            if(renderState != null) {
                // docPending is cleared before acting, so the load starts only once. If the
                // document is already loaded, DOC_LOADED is posted instead.
                if(renderState.docPending) {
                    renderState.docPending = false;

                    if(renderState.docLoaded) {
                        renderState.ph.pdfUpdate(PDFObserver.DOC_LOADED, 0);
                    } else {
                        loadDoc(renderState.pathName, null);
                    }
                } else {
                    if(renderState.docError) {
                        Utils.drawMsg(canvas, r, res.getString(ResourceHelper.getStringId("cer_msg_err_loading_file")));
                    }
                }
            }
        } else {
            if(renderState.pdfRender != null && renderState.rc.bm != null
                    && (renderState.rc.bm.getWidth() != cx || renderState.rc.bm.getHeight() != cy || renderState.rc.getRotation() != renderState.rotation)) {
                // Whether the view was at whole page or fit width is measured against the old
                // context, so the new context can keep that choice at the new size. Other levels
                // are raised to at least the new whole-page level.
                boolean origFitWholePage = !renderState.readMode && (renderState.zoomLevel == 0 || renderState.zoomLevel == renderState.rc.calcWholePageZoomLevel());
                boolean origFitWidth = !renderState.readMode && renderState.zoomLevel == renderState.rc.calcFitWidthZoomLevel();

                renderState.rc.recycle();
                renderState.rc = new RenderContext(renderState.ph,
                        renderState.pdfRender,
                        cx,
                        cy,
                        getScreenDPI(),
                        getScrollbarWH(),
                        renderState.rotation,
                        renderState.layout,
                        0,
                        null);

                int viewLevelRw;

                if(renderState.readMode)
                    viewLevelRw = renderState.readingLevel;
                else if(origFitWholePage)
                    viewLevelRw = 0;
                else if(origFitWidth)
                    viewLevelRw = renderState.rc.calcFitWidthZoomLevel();
                else
                    viewLevelRw = Math.max(renderState.zoomLevel, renderState.rc.calcWholePageZoomLevel());

                calcView(renderState.readMode, viewLevelRw, null, CV_NONE);

                // If the current page is no longer the most visible one after the rebuild, the
                // scroll is centred on it.
                int mostVisiblePage = renderState.rc.getMostVisiblePage(null);

                if(mostVisiblePage != renderState.pageNum) {
                    XYRect rTarget = renderState.rc.getDevRect(renderState.pageNum);

                    renderState.scroll.x = rTarget.x + rTarget.width / 2 - cx / 2;
                    renderState.scroll.y = rTarget.y + rTarget.height / 2 - cy / 2;
                }

                validateScroll(false);
                renderState.rc.updateScroll(renderState.scroll);
                // Screen positions changed, so any selection is dropped without an extra repaint.
                cancelSelection(false);
            }

            // While a page is rendering, the bitmap is drawn only in read mode, once the page is
            // finished, or when the renderer does not use the bitmap for progress.
            boolean fShowBitmap = renderState.readMode || renderState.pageFinished || !renderState.pdfRender.getUseBitmapForProgress();

            renderState.rc.drawPages(canvas, renderState.scroll, getPageMsg(), fShowBitmap);
            drawFindResults(canvas);
            drawLink(canvas, activeLink, activeLinkPressed);
            drawSelection(canvas);
            drawSelectionCursor(canvas);
        }
    }

    /**
     * Back with a non-empty history calls navigateBack and consumes the key; otherwise it closes
     * the document and passes the key on. DPAD keys move the selection cursor in the trackball
     * selection modes, else move the link highlight, else scroll a tenth of the client. Centre and
     * Enter click the cursor or press the active link, which is followed on key up.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(renderState == null) {
            return super.onKeyDown(keyCode, event);
        }

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(!history.empty()) {
                navigateBack();
                return true;
            }

            closeDoc(true);
        } else if(renderState.docLoaded) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                        moveSelectionCursor(0, -Math.max(event.getRepeatCount(), SELECT_MIN_MOVE_AMOUNT));
                    } else {
                        if(!activateLinkOnNonTouchEvent(0.0F, -1F)) {
                            scrollDelta(0, -getClientHeight() / SCROLL_DIVISOR, SH_KEYPAD);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                        moveSelectionCursor(0, Math.max(event.getRepeatCount(), SELECT_MIN_MOVE_AMOUNT));
                    } else {
                        if(!activateLinkOnNonTouchEvent(0.0F, 1F)) {
                            scrollDelta(0, getClientHeight() / SCROLL_DIVISOR, SH_KEYPAD);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                        moveSelectionCursor(-Math.max(event.getRepeatCount(), SELECT_MIN_MOVE_AMOUNT), 0);
                    } else {
                        if(!activateLinkOnNonTouchEvent(-1F, 0.0F)) {
                            scrollDelta(-getClientWidth() / SCROLL_DIVISOR, 0, SH_KEYPAD);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                        moveSelectionCursor(Math.max(event.getRepeatCount(), SELECT_MIN_MOVE_AMOUNT), 0);
                    } else {
                        if(!activateLinkOnNonTouchEvent(1F, 0.0F)) {
                            scrollDelta(getClientWidth() / SCROLL_DIVISOR, 0, SH_KEYPAD);
                        }
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                        clickSelectionCursor();
                    } else {

                        if(activeLink != -1) {
                            activeLinkPressed = true;
                            invalidate();
                        }
                    }

                    return true;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops sensing when KEYCODE_MAGIC is released, and follows the active link when centre or
     * Enter is released.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(renderState == null) {
            return super.onKeyUp(keyCode, event);
        }

        if(keyCode == KEYCODE_MAGIC) {
            stopSensing();
        }

        if(activeLink != -1) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    activeLinkPressed = false;
                    invalidate();
                    goToLink(activeLink);
                    break;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Leaves find mode, hides the find bar and reloads the page before state is saved, then
     * records the recent-document entry.
     */
    protected Parcelable onSaveInstanceState() {
        if(findManager.inFindMode()) {
            findManager.stop();

            if(findBar != null) {
                findBar.show(false);
            }

            gotoPage(renderState.pageNum, null, false, false);
        }

        if(pageToast != null) {
            pageToast.cancel();
        }

        saveRecent();

        return super.onSaveInstanceState();
    }

    /**
     * Compares each accelerometer reading with the first one and, at most once per
     * SENSOR_INTERVAL, starts a fling when the tilt exceeds the threshold. X wins only when it
     * exceeds Y by a quarter; deviations of 2.0 and 0.5 give 120 and 30, and since 120 > 37.5 a
     * horizontal fling of -500 starts. The horizontal direction is inverted and the vertical is
     * not.
     */
    public void onSensorChanged(int sensor, float values[]) {
        if(sensorManager == null) {
            return;
        }

        if(sensor == SensorManager.SENSOR_ACCELEROMETER) {
            if(sensorInitial) {
                sensorInitialX = values[0];
                sensorInitialY = values[1];
                sensorInitial = false;
            }

            sensorX = values[0];
            sensorY = values[1];
        }

        long currentTime = SystemClock.uptimeMillis();

        if(currentTime - sensorLastGestureTime > SENSOR_INTERVAL) {
            sensorLastGestureTime = 0;

            if(Math.abs(sensorX - sensorInitialX) > SENSOR_THRESHLD || Math.abs(sensorY - sensorInitialY) > SENSOR_THRESHLD) {
                int expectedDX = (int) ((sensorX - sensorInitialX) * SENSOR_EXPAND);
                int expectedDY = (int) ((sensorY - sensorInitialY) * SENSOR_EXPAND);

                if((double) Math.abs(expectedDX) > (double) Math.abs(expectedDY) * 1.25D) {
                    int xDirection = expectedDX <= 0 ? -1 : 1;
                    flingManager.start(-xDirection * SENSOR_SPEED, 0);
                } else {
                    int yDirection = expectedDY <= 0 ? -1 : 1;
                    flingManager.start(0, yDirection * SENSOR_SPEED);
                }
            }

            sensorLastGestureTime = currentTime;
        }
    }

    /**
     * Dispatches touches in priority order. A running long press swallows the gesture, the
     * selection popup gets the event translated into its own coordinates, and the selection modes
     * consume everything. After that come the multitouch detector and, outside touch zoom, the
     * gesture detector. Returns true for every event once a document is loaded.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if(renderState == null || !renderState.docLoaded) {
            return false;
        }

        // Page sync is off from finger down to finger up, so scrolling does not switch the current
        // page mid-gesture; the scroll at touch down is remembered for scrollDelta.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            allowPageSync = false;
            initialTouchDownScrollPos.x = renderState.scroll.x;
            initialTouchDownScrollPos.y = renderState.scroll.y;
        } else {
            if(event.getAction() == MotionEvent.ACTION_UP)
                allowPageSync = true;
        }

        if(longPressActive) {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                longPressActive = false;
            }

            return true;
        }

        // A pending long press is cancelled by finger down or up and during touch zoom;
        // onShowPress posts a fresh one after a down.
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || touchZoomMode != TZ_NONE) {
            longPressHandler.removeMessages(0);
        }

        if(selectionPopup != null) {
            int loc[] = new int[2];

            selectionPopup.getContentView().getLocationOnScreen(loc);
            MotionEvent me = MotionEvent.obtain(event);
            // Raw screen coordinates minus the popup's screen position give coordinates local to
            // its content view.
            me.setLocation(event.getRawX() - loc[0], event.getRawY() - loc[1]);

            if(selectionPopup.getContentView().onTouchEvent(me)) {
                return true;
            }
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                /*
                 * Initialize touch drag selection
                 */
                selectionMode = SM_TOUCH_SELECTING_TEXT;

                hideSelectionPopup();
                invalidate();
            } else {
                // Touching near the start handle anchors the selection at the end of the last
                // rectangle, so dragging moves the start; touching near the end handle anchors it
                // at the first rectangle's start. Returning at once keeps the
                // SM_TOUCH_SELECTING_TEXT branch below from resetting the anchor to the touch
                // point.
                if(selectionMode == SM_TEXT_SELECTED && renderState.supportsResizableSelections) {
                    /*
                     * Begin a handle drag operation if touching handle
                     */
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    int hr = getSelectionHandleRadius();

                    PageRect pgRect = renderState.pdfRender.getPageRectFromObjRange(selectionRange, false, renderState.readMode, renderState.pageNum);

                    XYRect xyRect = (XYRect) pgRect.rects.firstElement();
                    Point ptBegin = getScreenPoint(renderState.pageNum, xyRect.x, xyRect.y);
                    ptBegin.y -= hr;

                    xyRect = (XYRect) pgRect.rects.lastElement();
                    Point ptEnd = getScreenPoint(renderState.pageNum, xyRect.x + xyRect.width, xyRect.y + xyRect.height);
                    ptEnd.y += hr;

                    // Distances to the handle circle centres, which lie about one radius above the
                    // first rectangle and one radius below the last, as drawSelectionHandles draws
                    // them.
                    double startDist = Math.sqrt((touchX - ptBegin.x) * (touchX - ptBegin.x) + (touchY - ptBegin.y) * (touchY - ptBegin.y));
                    double endDist = Math.sqrt((touchX - ptEnd.x) * (touchX - ptEnd.x) + (touchY - ptEnd.y) * (touchY - ptEnd.y));

                    /*
                     * The touch area around a handle is three handle radii wide
                    */
                    if((double) (hr * 3) >= startDist) {
                        selectionPt0.x = xyRect.x + xyRect.width;
                        selectionPt0.y = xyRect.y + xyRect.height / 2;
                        selectionMode = SM_TOUCH_SELECTING_TEXT;
                        hideSelectionPopup();
                        return true;
                    }

                    if((double) (hr * 3) >= endDist) {
                        xyRect = (XYRect) pgRect.rects.firstElement();
                        selectionPt0.x = xyRect.x;
                        selectionPt0.y = xyRect.y + xyRect.height / 2;

                        selectionMode = SM_TOUCH_SELECTING_TEXT;
                        hideSelectionPopup();
                        return true;
                    }
                }
            }
        }

        // Image selection by touch: down picks the image under the finger, moving off that image
        // clears the pick, and lifting finishes whatever is still picked.
        if(selectionMode == SM_TOUCH_SELECTING_IMAGE) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                Point ptPage = getPagePoint(renderState.pageNum, event);

                selectionBlockObj = renderState.pdfRender.getImageBlockObjFromPoint(ptPage, renderState.readMode, renderState.pageNum);

                if(selectionBlockObj != null) {
                    invalidate();
                }
            } else {
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    if(selectionBlockObj != null) {
                        Point ptPage = getPagePoint(renderState.pageNum, event);

                        if(selectionBlockObj != renderState.pdfRender.getImageBlockObjFromPoint(ptPage, renderState.readMode, renderState.pageNum)) {
                            selectionBlockObj = null;
                            invalidate();
                        }
                    }
                } else {
                    if(event.getAction() == MotionEvent.ACTION_UP)
                        finishSelection();
                }
            }

            return true;
        } else {
            // Text selection by touch: down sets both ends at the finger, each move extends the
            // range to the finger, and up finishes the selection.
            if(selectionMode == SM_TOUCH_SELECTING_TEXT) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Point ptPage = getPagePoint(renderState.pageNum, event);
                    selectionPt0.x = selectionPt1.x = ptPage.x;
                    selectionPt0.y = selectionPt1.y = ptPage.y;
                } else {
                    if(event.getAction() == MotionEvent.ACTION_MOVE) {
                        Point ptPage = getPagePoint(renderState.pageNum, event);
                        selectionPt1.x = ptPage.x;
                        selectionPt1.y = ptPage.y;

                        selectionRange = renderState.pdfRender.getObjRangeFromPoints(selectionPt0, selectionPt1, renderState.readMode, false, renderState.pageNum);
                        invalidate();
                    } else {
                        if(event.getAction() == MotionEvent.ACTION_UP)
                            finishSelection();
                    }
                }

                return true;
            }
        }

        // Multitouch gestures take precedence; when that detector consumes an event, the
        // single-finger detector does not see it.
        if(multitouchGestureDetector.onTouchEvent(event)) {
            return true;
        }

        if(touchZoomMode == TZ_NONE) {
            gestureDetector.onTouchEvent(event);
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            toolBar.show(false);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            boolean fShowToolBar = false;

            if(fShowToolBar && getAnimation() == null && toolBar != null) {
                toolBar.show(true);
            }

            if(touchZoomMode != TZ_NONE) {
                touchZoomMode = TZ_NONE;
                invalidate();
            }

            // On release in the page-flinging layout, the most visible page is scrolled into place
            // unless a fling is already moving; otherwise the current page is synced to what is
            // visible.
            if(inFlingToPageMode()) {
                if(!flingManager.isFlinging()) {
                    int mostVisiblePage = renderState.rc.getMostVisiblePage(renderState.scroll);
                    scrollToPage(mostVisiblePage, true);
                }
            } else {
                syncVisiblePage();
            }
        } else {
            if(event.getAction() == MotionEvent.ACTION_MOVE) {
                if(isPinchZoomSupported()) {
                    try {
                        Method getPointerCount = MotionEvent.class.getMethod("getPointerCount");
                        int pointerCount = (Integer) getPointerCount.invoke(event);

                        if(pointerCount > 1) {
                            Method getX = MotionEvent.class.getMethod("getX", int.class);
                            touchZoomPt0.x = ((Float) getX.invoke(event, Integer.valueOf(0))).intValue();
                            touchZoomPt1.x = ((Float) getX.invoke(event, Integer.valueOf(1))).intValue();

                            Method getY = MotionEvent.class.getMethod("getY", int.class);
                            touchZoomPt0.y = ((Float) getY.invoke(event, Integer.valueOf(0))).intValue();
                            touchZoomPt1.y = ((Float) getY.invoke(event, Integer.valueOf(1))).intValue();

                            int newDist = (int) Math.sqrt(Math.pow(touchZoomPt1.x - touchZoomPt0.x, 2) + Math.pow(touchZoomPt1.y - touchZoomPt0.y, 2));

                            if(touchZoomMode == TZ_NONE) {
                                touchZoomCenterPt = getPagePoint(renderState.pageNum, (touchZoomPt0.x + touchZoomPt1.x) / 2, (touchZoomPt0.y + touchZoomPt1.y) / 2);

                                touchZoomStartDist = newDist;

                                if(renderState.readMode) {
                                    touchZoomMinLevel = renderState.readingLevels[0];
                                    touchZoomMaxLevel = renderState.readingLevels[renderState.readingLevels.length - 1];
                                    touchZoomStartLevel = renderState.readingLevel;
                                } else {
                                    touchZoomMinLevel = renderState.rc.calcWholePageZoomLevel();
                                    touchZoomMaxLevel = renderState.zoomLevels[renderState.zoomLevels.length - 1];

                                    if(renderState.zoomLevel == 0) {
                                        touchZoomStartLevel = renderState.rc.calcWholePageZoomLevel();
                                    } else if(renderState.zoomLevel == 1) {
                                        touchZoomStartLevel = renderState.rc.calcFitWidthZoomLevel();
                                    } else {
                                        touchZoomStartLevel = renderState.zoomLevel;
                                    }
                                }

                                touchZoomMode = TZ_PINCH_ZOOMING;

                                if(toolBar != null) {
                                    toolBar.show(false);
                                }

                                invalidate();
                            } else {
                                if(touchZoomMode == TZ_PINCH_ZOOMING) {
                                    int newViewLevel;

                                    if(renderState.readMode) {
                                        newViewLevel = renderState.readingLevel;

                                        int newReadingLevel = newDist * touchZoomStartLevel / touchZoomStartDist;
                                        int closestDist = 0x7fffffff;

                                        for(int i = 0; i < renderState.readingLevels.length; i++) {
                                            int distNew = Math.abs(renderState.readingLevels[i] - newReadingLevel);

                                            if(distNew < closestDist) {
                                                closestDist = distNew;
                                                newViewLevel = renderState.readingLevels[i];
                                            }
                                        }

                                        if(newViewLevel != renderState.readingLevel) {
                                            calcView(true, newViewLevel, null, CV_NONE);
                                            invalidate();
                                        }
                                    } else {
                                        newViewLevel = newDist * touchZoomStartLevel / touchZoomStartDist;

                                        if(newViewLevel < touchZoomMinLevel) {
                                            newViewLevel = touchZoomMinLevel;
                                        } else if(newViewLevel > touchZoomMaxLevel) {
                                            newViewLevel = touchZoomMaxLevel;
                                        }

                                        if(newViewLevel != renderState.zoomLevel) {
                                            Point ptCenter = getScreenPoint(renderState.pageNum, touchZoomCenterPt.x, touchZoomCenterPt.y);
                                            calcView(false, newViewLevel, new XYPoint(ptCenter.x, ptCenter.y), CV_RELATIVE);
                                            invalidate();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }

        return true;
    }

    /**
     * Trackball motion moves the selection cursor in the trackball selection modes, and otherwise
     * moves the link highlight or scrolls; a trackball press clicks the selection cursor.
     */
    public boolean onTrackballEvent(MotionEvent event) {
        if(renderState == null || !renderState.docLoaded) {
            return super.onTrackballEvent(event);
        }

        // The trackball's relative values are scaled by the reported precision and truncated to
        // whole units.
        int moveAmountX = (int) (event.getX() * event.getXPrecision());
        int moveAmountY = (int) (event.getY() * event.getYPrecision());

        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                moveSelectionCursor(moveAmountX, moveAmountY);
            } else {
                if(!activateLinkOnNonTouchEvent(event.getX(), event.getY())) {
                    // Each unit scrolls a twentieth of the smaller client side, so a 480 by 800
                    // client scrolls 24 pixels per unit.
                    int speed = Math.min(getClientWidth(), getClientHeight()) / 20;

                    scrollDelta(moveAmountX * speed, moveAmountY * speed, SH_TRACKBALL);
                }
            }

            return true;
        } else {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR || selectionMode == SM_TRACKBALL_SELECTING_TEXT) {
                    clickSelectionCursor();
                    return true;
                }
            }
        }

        return super.onTrackballEvent(event);
    }

    /**
     * Opens a document synchronously from a Uri instead of through loadDoc. The file is parsed on
     * the calling thread, the layout is created immediately and DOC_LOADED is posted, while parse
     * errors propagate to the caller. The observer is attached only after loadFile, which is
     * passed null.
     */
    public CpdfRender openDocument(Object oFontPool, Object oResPool, Uri uri, String sPassword, int pageNum,
            int cachePercent, int viewLevel, Drawable d)
            throws BadCatalogException, DamagedException, EncryptedException,
            OpenFileException, Exception, OutOfMemoryError {

        initView(uri, uri.getLastPathSegment(), uri.getPath(), null, cachePercent, 65537, false, false, false, false);
        renderState.pageNum = pageNum;
        renderState.pdfRender.loadFile(renderState.pathName, sPassword, null);
        renderState.pdfRender.setPdfObserver(renderState.ph);

        renderState.docLoaded = true;
        renderState.docPending = false;
        // Width and height are at least 1 because an unlaid-out view reports 0; onDraw rebuilds
        // the context once the real size differs.
        renderState.rc = new RenderContext(renderState.ph,
                renderState.pdfRender,
                Math.max(getWidth(), 1),
                Math.max(getHeight(), 1),
                getScreenDPI(),
                getScrollbarWH(),
                renderState.rotation,
                renderState.layout,
                viewLevel,
                d);

        renderState.ph.pdfUpdate(PDFObserver.DOC_LOADED, 0);

        return renderState.pdfRender;
    }

    /**
     * Same as the Uri variant, but reads from an open RandomAccessFile and leaves uri, title and
     * path null, so canSave returns false for such documents.
     */
    public CpdfRender openDocument(Object oFontPool, Object oResPool, RandomAccessFile raf,
            String sPassword, int pageNum, int cachePercent, int viewLevel, Drawable d)
            throws BadCatalogException, DamagedException, EncryptedException,
            OpenFileException, Exception, OutOfMemoryError {

        initView(null, null, null, null, cachePercent, 65537, false, false, false, false);
        renderState.pageNum = pageNum;
        renderState.pdfRender.loadFile(raf, sPassword, null);
        renderState.pdfRender.setPdfObserver(renderState.ph);

        renderState.docLoaded = true;
        renderState.docPending = false;
        renderState.rc = new RenderContext(renderState.ph,
                renderState.pdfRender,
                Math.max(getWidth(), 1),
                Math.max(getHeight(), 1),
                getScreenDPI(),
                getScrollbarWH(),
                renderState.rotation,
                renderState.layout,
                viewLevel,
                d);

        renderState.ph.pdfUpdate(PDFObserver.DOC_LOADED, 0);

        return renderState.pdfRender;
    }

    /**
     * Zooms about the client centre. Level 1 stands for fit width and is converted first, and
     * nothing happens if syncVisiblePage had to switch pages.
     */
    public void performZoom(int newLevel) {
        if(syncVisiblePage()) {
            int viewLevel = newLevel;

            if(viewLevel == 1) {
                viewLevel = renderState.rc.calcFitWidthZoomLevel();
            }

            int x = getClientWidth();
            int y = getClientHeight();

            calcView(renderState.readMode, viewLevel, new XYPoint(x / 2, y / 2), CV_CENTER);
            invalidate();
        }
    }

    /**
     * Normalises the rotation into 0 to 359 for deltas of at most one full turn; 270 + 180 gives
     * 90. onDraw notices the new rotation and rebuilds the layout.
     */
    public void rotate(int deltaDegrees) {
        renderState.rotation += deltaDegrees;

        if(renderState.rotation < 0) {
            renderState.rotation += 360;
        } else {
            if(renderState.rotation >= 360) {
                renderState.rotation -= 360;
            }
        }

        invalidate();
    }

    /**
     * Records the page, mode, level, page-relative scroll and rotation in the recent list. It does
     * so only for loaded documents with recents support that are not unsaved temporary files. Fit
     * width is stored as level 1 and the scroll relative to the page origin, which is the form
     * calcView's CV_OFFSET takes back.
     */
    public void saveRecent() {
        if(renderState != null && renderState.supportsRecentDocuments && renderState.docLoaded && renderState.rc != null && (renderState.tempFile == null || renderState.savedPathName != null)) {
            RecentDocuments.RecentDocumentInfo rdi = new RecentDocuments.RecentDocumentInfo();

            if(renderState.savedPathName != null) {
                rdi.pathName = renderState.savedPathName;
            } else {
                rdi.pathName = renderState.pathName;
            }

            rdi.pageNum = renderState.pageNum;
            rdi.readMode = renderState.readMode;

            if(renderState.readMode) {
                rdi.viewLevel = renderState.readingLevel;
            } else {
                if(renderState.rc != null && renderState.zoomLevel == renderState.rc.calcFitWidthZoomLevel()) {
                    rdi.viewLevel = 1;
                } else {
                    rdi.viewLevel = renderState.zoomLevel;
                }
            }

            rdi.startLineLoc = -1;

            XYRect rPage = renderState.rc.getDevRect(renderState.pageNum);
            rdi.xScroll = renderState.scroll.x - rPage.x;
            rdi.yScroll = renderState.scroll.y - rPage.y;
            rdi.rotation = renderState.rotation;

            RecentDocuments.add(ctx, rdi);
        }
    }

    /**
     * Common path for incremental scrolling from keys, trackball, touch and flings; returns true
     * when the scroll moved or a page or screenful step was taken. When clamping stops movement in
     * a single-page layout, or keys and trackball push against the page edge in the page-flinging
     * layout, it turns to the adjacent page instead.
     */
    public boolean scrollDelta(int deltaX, int deltaY, int hint) {
        if(renderState == null || renderState.rc == null) {
            return false;
        }

        if(isOverlayingScrollBars()) {
            try {
                awakenScrollBarsMethod.invoke(this);
            } catch (Exception ex) {
            }
        }

        boolean scrolled = false;

        hideSelectionPopup();

        // Trackball input is dropped while flinging and for TRACKBALL_IGNORE_TIME after a page
        // turn or screenful step.
        if(hint == SH_TRACKBALL && (flingManager.isFlinging() || System.currentTimeMillis() < ignoreTrackballUntilTime)) {
            return false;
        }

        // The fling hints are grouped here, and together with SH_TOUCH they are passed to
        // validateScroll as effectIfStopped, which relaxes snapping to reflow stops.
        boolean keyScrolling = hint == SH_FLING_INITIAL || hint == SH_FLING_SUBSEQUENT || hint == SH_FLING_FINAL;

        // In screenful read mode, key and trackball movement along the layout axis becomes a whole
        // screenful step. The first scrollScreenful call only checks that a step exists, and the
        // second performs it.
        if(!keyScrolling && hint != SH_TOUCH && inFlingToReadMode()) {
            boolean prev = false;
            boolean next = false;

            if(renderState.rc.isVerticalLayout()) {
                if(Math.abs(deltaY) > Math.abs(deltaX)) {
                    if(deltaY > 0) {
                        next = scrollScreenful(true, true);
                    } else {
                        prev = scrollScreenful(false, true);
                    }
                }
            } else {
                if(Math.abs(deltaX) > Math.abs(deltaY)) {
                    if(deltaX > 0) {
                        next = scrollScreenful(true, true);
                    } else {
                        prev = scrollScreenful(false, true);
                    }
                }
            }

            if(next || prev) {
                flingManager.stop();
                scrollScreenful(next, false);
                ignoreTrackballUntilTime = System.currentTimeMillis() + TRACKBALL_IGNORE_TIME;
                return true;
            }
        }

        XYPoint ptOldScroll = new XYPoint(renderState.scroll);

        renderState.scroll.x += deltaX;
        renderState.scroll.y += deltaY;

        validateScroll(keyScrolling || hint == SH_TOUCH);

        // An unchanged scroll after clamping means the page edge was reached. In a vertical
        // single-page layout at the bottom, a DPAD-down of 80 pixels is clamped back and turns to
        // the next page. An initial fling turns the page only if the drag had not moved the scroll
        // since touch down.
        if(renderState.rc.isSinglePageLayout() && (hint == SH_FLING_INITIAL || hint == SH_KEYPAD || hint == SH_TRACKBALL)) {
            int newPage = -1;

            if(renderState.rc.isVerticalLayout()) {
                if(ptOldScroll.y == renderState.scroll.y && Math.abs(deltaY) > Math.abs(deltaX) &&
                        (hint != SH_FLING_INITIAL || initialTouchDownScrollPos.y == renderState.scroll.y)) {
                    if(deltaY > 0 && renderState.pageNum < getNumPages())
                        newPage = renderState.pageNum + 1;
                    else if(deltaY < 0 && renderState.pageNum > 1) {
                        newPage = renderState.pageNum - 1;
                    }
                }
            } else {
                // horizontal layout
                if(ptOldScroll.x == renderState.scroll.x && Math.abs(deltaX) > Math.abs(deltaY) &&
                        (hint != SH_FLING_INITIAL || initialTouchDownScrollPos.x == renderState.scroll.x)) {
                    if(deltaX > 0 && renderState.pageNum < getNumPages())
                        newPage = renderState.pageNum + 1;
                    else if(deltaX < 0 && renderState.pageNum > 1) {
                        newPage = renderState.pageNum - 1;
                    }
                }
            }

            if(newPage != -1) {
                flingManager.stop();
                gotoPage(newPage, null, false, false);
                ignoreTrackballUntilTime = System.currentTimeMillis() + TRACKBALL_IGNORE_TIME;
                return true;
            }
        } else {
            // In page mode with a continuous horizontal layout, keys and trackball pushing against
            // the page edge animate to the adjacent page through scrollToPage.
            if(inFlingToPageMode() && (hint == SH_KEYPAD || hint == SH_TRACKBALL)) {
                int newPage = -1;

                if(ptOldScroll.x == renderState.scroll.x && Math.abs(deltaX) > Math.abs(deltaY)) {
                    if(deltaX > 0 && renderState.pageNum < getNumPages())
                        newPage = renderState.pageNum + 1;
                    else if(deltaX < 0 && renderState.pageNum > 1) {
                        newPage = renderState.pageNum - 1;
                    }
                }

                if(newPage != -1) {
                    flingManager.stop();
                    scrollToPage(newPage, true);
                    ignoreTrackballUntilTime = System.currentTimeMillis() + TRACKBALL_IGNORE_TIME;
                    return true;
                }
            }
        }

        // When the most visible page changes, the page number is shown. For keys and trackball the
        // current page follows at once, while touch waits for release.
        if(ptOldScroll.x != renderState.scroll.x || ptOldScroll.y != renderState.scroll.y) {
            postInvalidate();
            scrolled = true;

            int oldPage, newPage;

            oldPage = renderState.rc.getMostVisiblePage(ptOldScroll);
            newPage = renderState.rc.getMostVisiblePage(renderState.scroll);

            if(newPage != oldPage) {
                updatePageToast(newPage);

                if(hint == SH_KEYPAD || hint == SH_TRACKBALL) {
                    syncVisiblePage();
                }
            }
        } else if(!inFlingToReadMode() && hint != SH_TOUCH) {
            // A stalled movement that is not touch stops any fling and re-syncs the page and
            // scroll bounds.
            flingManager.stop();
            syncVisiblePage();
            validateScroll(false);
        }

        return scrolled;
    }

    /**
     * Steps one reflow screenful forward or back. When the reflow has no further stop, it goes to
     * the neighbouring page with location 7 for the next page or 4 for the previous one. With
     * predictAtEOF nothing moves; the return value only tells whether a step was available, and it
     * is false past the end of the first or last page.
     */
    public boolean scrollScreenful(boolean forward, boolean predictAtEOF) {
        XYPoint ptNewScroll;

        if(forward) {
            ptNewScroll = renderState.rc.getNextReflowPos(renderState.scroll);
        } else {
            ptNewScroll = renderState.rc.getPrevReflowPos(renderState.scroll);
        }

        boolean validLocation = true;

        if(ptNewScroll != null) {
            if(!predictAtEOF) {
                flingManager.start(renderState.scroll.x - ptNewScroll.x, renderState.scroll.y - ptNewScroll.y, MIN_FLING_VELOCITY);
            }
        } else {
            if(forward && renderState.pageNum < getNumPages()) {
                if(!predictAtEOF) {
                    gotoLocation(renderState.pageNum + 1, 7, null, false);
                }
            } else {
                if(!forward && renderState.pageNum > 1) {
                    if(!predictAtEOF) {
                        gotoLocation(renderState.pageNum - 1, 4, null, false);
                    }
                } else {
                    validLocation = false;
                }
            }
        }

        return validLocation;
    }

    /**
     * Applies the pending location on the current page, then clears it and re-enables page sync.
     * Types 1, 6 and 3 scroll to a stored rectangle, 7 to the page's top or left edge, 4 to its
     * bottom or right edge, 5 to an offset from the page origin, 2 to an object range, and 8 to a
     * user-space point.
     */
    public void scrollToLocation() {
        int locType = renderState.location.getType();

        if(locType != CV_NONE) {
            XYRect rDev = renderState.rc.getDevRect(renderState.pageNum);

            if(locType == 1 ||
                    locType == 6 ||
                    locType == 3) {
                XYRect ptPos = renderState.location.getRect();

                // In read mode only types 3 and 1 are mapped into reflow rectangles, through the
                // text and image paths respectively; the first resulting rectangle is scrolled to
                // the top-left.
                if(renderState.readMode) {
                    PageRect s = null;
                    Vector<XYRect> temp = new Vector<XYRect>();
                    temp.add(ptPos);

                    if(locType == 3) {
                        s = renderState.pdfRender.getPageRectFromTextRects(temp, renderState.readMode, renderState.pageNum);
                    } else {
                        if(locType == 1) {
                            s = renderState.pdfRender.getPageRectFromImageRects(temp, renderState.readMode, renderState.pageNum);
                        }
                    }

                    if(s != null && s.rects != null) {
                        XYRect xyRect = (XYRect) s.rects.firstElement();
                        Rect rScreen = getScreenRect(renderState.pageNum, xyRect);
                        scrollDelta(rScreen.left, rScreen.top, SH_NONE);
                    }
                } else {
                    // In page mode the point is placed 10 sp in from the top-left corner.
                    int margin = calcScaledPixelSize(10);
                    Point ptScreen = getScreenPoint(renderState.pageNum, ptPos.x, ptPos.y);
                    scrollDelta(ptScreen.x - margin, ptScreen.y - margin, SH_NONE);
                }
            } else {
                if(locType == 7) {
                    if(renderState.rc.isVerticalLayout()) {
                        renderState.scroll.y = rDev.y;
                    } else {
                        // horizontal layout
                        renderState.scroll.x = rDev.x;
                    }
                } else {
                    if(locType == 4) {
                        if(renderState.rc.isVerticalLayout()) {
                            // Aligns the page's bottom or right edge with the view's bottom or
                            // right edge, using the full view size rather than the client size.
                            renderState.scroll.y = (rDev.y + rDev.height) - getHeight();
                        } else {
                            renderState.scroll.x = (rDev.x + rDev.width) - getWidth();
                        }
                    } else {
                        if(locType == 5) {
                            XYPoint ptOffset = renderState.location.getPoint();
                            renderState.scroll.x = rDev.x + ptOffset.x;
                            renderState.scroll.y = rDev.y + ptOffset.y;
                        } else {
                            if(locType == 2) {
                                ObjRange dcRange = renderState.location.getRange();
                                XYPoint ptDev = renderState.pdfRender.getScrollOffset(dcRange, renderState.pageNum, renderState.readMode);

                                if(renderState.readMode) {
                                    renderState.scroll.y = rDev.y + ptDev.y;
                                } else {
                                    Point ptTemp = getScreenPoint(renderState.pageNum, ptDev.x, ptDev.y);
                                    scrollDelta(ptTemp.x, ptTemp.y, SH_NONE);
                                }
                            } else {
                                if(locType == 8) {
                                    XYPoint ptUser = renderState.location.getPoint();
                                    XYPoint ptDev = renderState.pdfRender.cvtUserToDev(ptUser.x, ptUser.y, renderState.pageNum);

                                    if(renderState.readMode) {
                                        ptDev = renderState.pdfRender.getScrollOffset(ptDev, renderState.pageNum, renderState.readMode);
                                        renderState.scroll.y = rDev.y + ptDev.y;
                                    } else {
                                        Point ptTemp = getScreenPoint(renderState.pageNum, ptDev.x, ptDev.y);
                                        scrollDelta(ptTemp.x, ptTemp.y, SH_NONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Page sync was disabled by gotoLocation and resumes once the location is applied.
            allowPageSync = true;
            renderState.location.reset();
        }
    }

    public void setFindBar(FindBar fb) {
        if(fb != null) {
            findBar = fb;
            findBar.init(this);
        }
    }

    public void setFindColor(int color) {
        findColor = color;
    }

    /**
     * The control starts hidden and is shown by updatePageToast. The handler is created here, so
     * it runs on the calling thread's looper.
     */
    public void setPageNumControl(TextView pncntrl) {
        if(pncntrl != null) {
            pncntrl.setVisibility(View.GONE);
            pageNumCtrl = pncntrl;
            pageNumHandler = new PageNumControlHandler();
        }
    }

    /**
     * Switches between read and page mode at the level stored for the target mode; leaving read
     * mode first raises the zoom level to at least the whole-page level.
     */
    public void setReadMode(boolean readMode) {
        int viewLevel;

        if(!readMode) {
            renderState.zoomLevel = Math.max(renderState.zoomLevel, renderState.rc.calcWholePageZoomLevel());
        }

        viewLevel = readMode ? renderState.readingLevel : renderState.zoomLevel;

        calcView(readMode, viewLevel, null, CV_NONE);
        invalidate();
    }

    /**
     * Wires the zoom buttons so each press re-shows the toolbar and steps the zoom.
     */
    public void setToolBar(ToolBar tb) {
        toolBar = tb;

        toolBar.zoomControls.setOnZoomInClickListener(new OnClickListener() {

            public void onClick(View v) {
                toolBar.show(true);
                zoomIn();
            }
        });
        toolBar.zoomControls.setOnZoomOutClickListener(new OnClickListener() {

            public void onClick(View v) {
                toolBar.show(true);
                zoomOut();
            }
        });
    }

    /**
     * Enters a selection mode. The trackball positioning mode places both ends at the page point
     * under the client centre, and any active link is cleared.
     */
    public void startSelection(int mode) {
        selectionMode = mode;

        if(selectionMode == SM_TRACKBALL_POSITIONING_CURSOR) {
            Point ptPage = getPagePoint(renderState.pageNum, getClientWidth() / 2, getClientHeight() / 2);
            selectionPt0.x = selectionPt1.x = ptPage.x;
            selectionPt0.y = selectionPt1.y = ptPage.y;
        }

        activeLink = -1;

        invalidate();

        return;
    }

    /**
     * zoomIn and zoomOut do nothing when getNewViewLevel reports the end of the level list.
     */
    public void zoomIn() {
        int viewLevel = getNewViewLevel(-1, true);

        if(viewLevel != -1) {
            performZoom(viewLevel);
        }
    }

    public void zoomOut() {
        int viewLevel = getNewViewLevel(-1, false);

        if(viewLevel != -1) {
            performZoom(viewLevel);
        }
    }

    /**
     * Snapshot of a view position; the constructor keeps the passed XYPoint itself rather than a
     * copy.
     */
    private class HistoryInfo {

        public int pageNum;
        public boolean readMode;
        public int viewLevel;
        public XYPoint scroll = new XYPoint();
        public int activeLink;

        HistoryInfo(int pageNum, boolean readMode, int viewLevel, XYPoint scroll, int activeLink) {
            this.pageNum = pageNum;
            this.readMode = readMode;
            this.viewLevel = viewLevel;
            this.scroll = scroll;
            this.activeLink = activeLink;
        }
    }

    /**
     * Holds the current page's link rectangles for both the UI thread and the link thread, behind
     * synchronized methods.
     */
    private class LinkRects {

        private Vector rects;

        LinkRects() {
        }

        /**
         * With no rectangles, a one-element PageRect holding a zero-size rectangle is returned, so
         * callers can read its first rectangle without a null check. An index past the end returns
         * the last link.
         */
        synchronized PageRect getRect(int linkIdx) {
            if(rects == null) {
                XYRect xyRect = new XYRect(0, 0, 0, 0);
                Vector vrect = new Vector();
                vrect.addElement(xyRect);
                PageRect pgRect = new PageRect(vrect, null, 0);

                return pgRect;
            } else {
                if(linkIdx >= rects.size()) {
                    return (PageRect) rects.elementAt(rects.size() - 1);
                } else {
                    return (PageRect) rects.elementAt(linkIdx);
                }
            }
        }

        synchronized boolean haveLinks() {
            return rects == null ? false : !rects.isEmpty();
        }

        /**
         * The previous vector is cleared in place before it is replaced, which also empties it for
         * any other holder.
         */
        synchronized void setRects(Vector _rects) {
            if(rects != null) {
                rects.clear();
                rects = null;
            }

            rects = _rects;
        }

        synchronized int size() {
            return rects == null ? 0 : rects.size();
        }
    }

    /**
     * Hides the page number control when the message arrives; updatePageToast posts it 3 seconds
     * after each update.
     */
    private class PageNumControlHandler extends Handler {

        public void handleMessage(Message msg) {
            if(pageNumCtrl != null) {
                pageNumCtrl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies multitouch scale factors relative to the level at the gesture's first move, and
     * zooms about the client centre only when the level changes. Finger up resets the start level
     * and shows the toolbar.
     */
    private final class MultitouchZoomListener implements QOMultitouchGestureDetector.OnMultitouchGestureListener {

        public boolean onZoom(MotionEvent e0, MotionEvent e1, float scaleFactor) {
            if(e0.getAction() == MotionEvent.ACTION_MOVE) {
                // zoomLevel 0 and 1 are converted to the actual whole-page and fit-width levels
                // before scaling.
                if(multitouchOrigLevel == -1) {
                    if(renderState.readMode) {
                        multitouchOrigLevel = renderState.readingLevel;
                    } else {
                        if(renderState.zoomLevel == 0) {
                            multitouchOrigLevel = renderState.rc.calcWholePageZoomLevel();
                        } else {
                            if(renderState.zoomLevel == 1) {
                                multitouchOrigLevel = renderState.rc.calcFitWidthZoomLevel();
                            } else {
                                multitouchOrigLevel = renderState.zoomLevel;
                            }
                        }
                    }
                }

                int newViewLevel = getMultitouchViewLevel(multitouchOrigLevel, scaleFactor);

                if((renderState.readMode && newViewLevel != renderState.readingLevel) || (!renderState.readMode && newViewLevel != renderState.zoomLevel)) {
                    calcView(renderState.readMode, newViewLevel, new XYPoint(getClientWidth() / 2, getClientHeight() / 2), CV_CENTER);
                    invalidate();
                }
            } else {
                if(e0.getAction() == MotionEvent.ACTION_UP) {
                    multitouchOrigLevel = -1;
                    toolBar.show(true);
                }
            }

            return true;
        }
    }

    /**
     * Handles single-finger gestures. onShowPress sets isLongPress, so a link is followed in
     * onSingleTapUp after a press that was shown, and in onSingleTapConfirmed after a quick tap.
     */
    private class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean isLongPress;

        public SimpleOnGestureListener() {
            super();
        }

        /**
         * In page mode, when the context reports isPremierVersion, toggles between fit width and
         * twice fit width, capped at the largest zoom level. The change is animated over 375 ms
         * when the bitmap cache is enabled, with each frame moving the tapped page point to the
         * client centre; otherwise it happens in one step.
         */
        public boolean onDoubleTap(final MotionEvent e) {
            if(renderState == null) {
                return false;
            }

            if(!renderState.readMode) {
                int lowLevel = -1;
                int highLevel = -1;

                if(((RenderScreen) ctx).isPremierVersion()) {
                    lowLevel = renderState.rc.calcFitWidthZoomLevel();
                    highLevel = Math.min(lowLevel * 2, renderState.zoomLevels[renderState.zoomLevels.length - 1]);
                }

                if(highLevel != -1) {
                    final int pageNo = renderState.rc.getPageFromPoint(new XYPoint((int) e.getX(), (int) e.getY()));

                    int curZoomLevel;

                    if(renderState.zoomLevel == 0) {
                        curZoomLevel = renderState.rc.calcWholePageZoomLevel();
                    } else {
                        if(renderState.zoomLevel == 1) {
                            curZoomLevel = renderState.rc.calcFitWidthZoomLevel();
                        } else {
                            curZoomLevel = renderState.zoomLevel;
                        }
                    }

                    // A current level below the high level zooms up to it; at or above it, the
                    // view zooms back to fit width.
                    final int newZoomLevel = curZoomLevel < highLevel ? highLevel : lowLevel;
                    final int fCurZoomLevel = curZoomLevel;
                    final long fStartTime = System.currentTimeMillis();
                    final Point ptPagePrev = getPagePoint(pageNo, e);

                    Runnable zoomRunnable = new Runnable() {

                        public void run() {
                            long currentTime = System.currentTimeMillis();
                            float transitionPercent;

                            // Halfway through, at 187 ms, a zoom from 1000 to 2000 reaches about
                            // 1498.
                            if(renderState.pdfRender.isBitmapCacheEnabled()) {
                                transitionPercent = Math.min(1F, (float) (currentTime - fStartTime) / 375F);
                            } else {
                                transitionPercent = 1F;
                            }

                            int newLevel;

                            if(newZoomLevel > fCurZoomLevel) {
                                newLevel = fCurZoomLevel + (int) ((float) (newZoomLevel - fCurZoomLevel) * transitionPercent);
                            } else {
                                newLevel = fCurZoomLevel - (int) ((float) (fCurZoomLevel - newZoomLevel) * transitionPercent);
                            }

                            Point ptScrollPrev = getScreenPoint(pageNo, ptPagePrev.x, ptPagePrev.y);
                            calcView(renderState.readMode, newLevel, new XYPoint(ptScrollPrev.x, ptScrollPrev.y), CV_CENTER);
                            RenderView.this.postInvalidate();

                            // Reposts itself until the transition completes, then syncs the
                            // current page.
                            if(transitionPercent < 1F) {
                                RenderView.this.post(this);
                            } else {
                                syncVisiblePage();
                            }
                        }
                    };

                    RenderView.this.post(zoomRunnable);
                }
            }

            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent ev) {
            return super.onDoubleTapEvent(ev);
        }

        /**
         * A new touch stops any fling and clears the long-press flag.
         */
        public boolean onDown(MotionEvent ev) {
            flingManager.stop();
            isLongPress = false;

            return true;
        }

        /**
         * In screenful read mode, a fling along the layout axis steps one screenful opposite to
         * the finger velocity, so flinging upward goes forward. In the page-flinging layout, a
         * fast horizontal fling at the page edge turns the page, a different most visible page is
         * snapped to, and otherwise the fling is bounded to the current page. Other layouts fling
         * freely.
         */
        public boolean onFling(MotionEvent e0, MotionEvent e1, float fvx, float fvy) {
            if(renderState == null || !renderState.docLoaded) {
                return false;
            }

            if(inFlingToReadMode()) {
                if(true) {
                    if(renderState.rc.isVerticalLayout() && Math.abs(fvy) > Math.abs(fvx)) {
                        scrollScreenful(fvy < 0.0F, false);
                    } else {
                        if(renderState.rc.isHorizontalLayout() && Math.abs(fvx) > Math.abs(fvy)) {
                            scrollScreenful(fvx < 0.0F, false);
                        }
                    }
                }

                return true;
            }

            int fxMin = 0x80000000;
            int fxMax = 0x7fffffff;

            if(inFlingToPageMode() && true) {
                XYRect pageRect = renderState.rc.getDevRect(renderState.pageNum);
                int clientWidth = getClientWidth();
                int overage = (renderState.scroll.x + clientWidth) - pageRect.x - pageRect.width;
                int underage = renderState.scroll.x - pageRect.x;

                // fvx below zero with the view at or past the page's right edge goes to the next
                // page; fvx above zero with the view at or before its left edge goes to the
                // previous one.
                if(Math.abs(fvx) > Math.abs(fvy) && Math.abs(fvx) >= MIN_FLING_VELOCITY) {
                    if(fvx < 0.0F && overage >= 0 && renderState.pageNum < getNumPages()) {
                        scrollToPage(renderState.pageNum + 1, true);
                        return true;
                    } else {
                        if(fvx > 0.0F && underage <= 0 && renderState.pageNum > 1) {
                            scrollToPage(renderState.pageNum - 1, true);
                            return true;
                        }
                    }

                }

                int mostVisiblePage = renderState.rc.getMostVisiblePage(renderState.scroll);

                if(mostVisiblePage != renderState.pageNum) {
                    scrollToPage(mostVisiblePage, true);
                    return true;
                }

                // A page narrower than the client is pulled back to its centred position. Page x
                // 1000, width 300, client 400 and scroll.x 900 give -50, so the fling is bounded
                // at -50 with velocity -200, four times the distance.
                if(pageRect.width < clientWidth) {
                    int newScrollX = renderState.scroll.x - (pageRect.x - (clientWidth - pageRect.width) / 2);

                    if(newScrollX < 0) {
                        fxMin = newScrollX;
                        fxMax = 0x7fffffff;
                        fvx = newScrollX * 4;
                    } else {
                        if(newScrollX > 0) {
                            fxMax = newScrollX;
                            fxMin = 0x80000000;
                            fvx = newScrollX * 4;
                        } else {
                            fxMax = fxMin = 0;
                        }
                    }
                } else {
                    // A wider page limits the fling at its right or left edge when the view
                    // overhangs it, with a velocity four times the overhang; otherwise the fling
                    // is bounded between both edges.
                    if(overage >= 0) {
                        fxMax = overage;
                        fxMin = 0x80000000;
                        fvx = overage * 4;
                    } else {
                        if(underage <= 0) {
                            fxMax = 0x7fffffff;
                            fxMin = underage;
                            fvx = underage * 4;
                        } else {
                            fxMax = underage;
                            fxMin = overage;
                        }
                    }
                }
            }

            flingManager.start((int) fvx, (int) fvy, fxMin, fxMax, 0x80000000, 0x7fffffff);

            return true;
        }

        public void onLongPress(MotionEvent ev) {
        }

        /**
         * Clears any pending long press and active link, then scrolls by the drag distance. In
         * screenful read mode it returns false and leaves movement to onFling.
         */
        public boolean onScroll(MotionEvent e0, MotionEvent e1, float distanceX, float distanceY) {
            longPressHandler.removeMessages(0);

            if(renderState == null || inFlingToReadMode()) {
                return false;
            }

            if(activeLink != -1) {
                activeLink = -1;
                activeLinkPressed = false;

                RenderView.this.invalidate();
            }

            if(renderState.docLoaded) {
                scrollDelta((int) distanceX, (int) distanceY, SH_TOUCH);
            }

            return true;
        }

        /**
         * Highlights the link under the finger as pressed. With no link there, it schedules the
         * long-press message after the system long-press timeout.
         */
        public void onShowPress(MotionEvent ev) {
            isLongPress = true;

            boolean fInvalidate = false;
            int linkIdx = getLinkFromEvent(ev);

            if(linkIdx != activeLink) {
                activeLink = linkIdx;
                fInvalidate = true;
            }

            if(activeLink != -1) {
                activeLinkPressed = true;
                fInvalidate = true;
            } else {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.arg1 = (int) ev.getX();
                msg.arg2 = (int) ev.getY();

                longPressHandler.sendMessageDelayed(msg, ViewConfiguration.getLongPressTimeout());
            }

            if(fInvalidate) {
                RenderView.this.invalidate();
            }
        }

        /**
         * Tapping inside a resizable selection toggles the popup, and tapping outside cancels the
         * selection. The tap also shows the toolbar and page number, and follows the active link
         * if this quick tap is still on it.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(renderState == null) {
                return false;
            }

            if(renderState.supportsResizableSelections) {
                if(isPointInSelection((int) e.getX(), (int) e.getY())) {
                    if(selectionPopup == null) {
                        showSelectionPopup();
                    } else {
                        hideSelectionPopup();
                    }
                } else {
                    cancelSelection(true);
                }
            }

            if(renderState.rc != null) {
                if(getAnimation() == null) {
                    toolBar.show(true);
                }

                if(pageNumCtrl != null) {
                    updatePageToast(renderState.rc.getMostVisiblePage(renderState.scroll));
                }
            }

            if(!isLongPress && activeLink != -1) {
                if(activeLink == getLinkFromEvent(e)) {
                    activeLinkPressed = false;
                    RenderView.this.invalidate();
                    goToLink(activeLink);
                }
            }

            return true;
        }

        /**
         * After onShowPress has highlighted a link, lifting the finger on that same link follows
         * it.
         */
        public boolean onSingleTapUp(MotionEvent ev) {
            if(isLongPress && activeLink != -1) {
                if(activeLink == getLinkFromEvent(ev)) {
                    activeLinkPressed = false;
                    RenderView.this.invalidate();
                    goToLink(activeLink);

                    return true;
                }
            }

            return super.onSingleTapUp(ev);
        }
    }
}
