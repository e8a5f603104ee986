/*
 * Renders metafile records onto an Android Canvas that records into a Picture, with one interface
 * call per record. The canvas stays null until placeableHeader or restartRecording begins a
 * recording, so one of them must come before any drawing call. Window origin and extent calls
 * store a sign-only scale, an origin and a view size. Once both are set, restartRecording swaps in
 * a new Picture that replays the old drawing and applies the transform. Drawing uses one shared
 * Paint, changed by selectObject, setROP2, setTextColor and setTextAlign. Several shape calls move
 * penX/penY, which lineTo starts from. end stops recording and getPicture returns the result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.logging.Logger;

/**
 * An output to android canvas.
 */
public class WmfCanvasRenderer implements ImageSink {

	/**
	 * Only setROP2 writes to this logger, for a mode it does not map.
	 */
	private static final Logger logger = Logger.getLogger(WmfRecordReader.class.getName());

	/**
	 * Canvas to waggle the paintbrush.
	 */
	private Canvas canvas;
	/**
	 * WMF state variable.
	 */
	private String encoding = "ISO-8859-1";
	/**
	 * WMF state variable
	 */
	private int scaleX = 1;
	/**
	 * scaleX and scaleY hold only +1 or -1, taken from the sign of the window extent. They flip
	 * axes but never resize.
	 */
	private int scaleY = 1;
	/**
	 * WMF state variable.
	 */
	private int originX = 0;
	private int originY = 0;

	/**
	 * Size of each recording begun by restartRecording, taken as the absolute window extent.
	 */
	private int viewWidth = 0;
	private int viewHeight = 0;

	/**
	 * Both flags stay true once set, so every later origin or extent call restarts the recording
	 * again.
	 */
	private boolean originSet = false;
	private boolean extentSet = false;

	/**
	 * Current position. lineTo draws from here, and moveTo and several shape calls update it.
	 */
	private float penX = 0;
	private float penY = 0;

	/**
	 * Base picture recorder.
	 */
	private Picture picture = new Picture();

	/**
	 * Shared by all drawing calls except setPixel, which uses its own opaque Paint.
	 */
	private Paint paint = new Paint();

	private String decodeText(byte[] data, String encoding) {
		// An unsupported charset name throws here, before any text is read.
		InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(data),
				Charset.forName(encoding));
		StringBuffer sb = new StringBuffer();
		try {
			// Reads one char at a time until -1. An IOException ends reading, and the text
			// gathered so far is returned.
			for (;;) {
				int x = reader.read();
				if (x > -1)
					sb.append((char) x);
				else
					break;
			}
			reader.close();
		} catch (IOException ex) {

		}
		return sb.toString();
	}

	private void drawText(int x, int y, byte[] data, String encoding) {
		String text = decodeText(data, encoding);
		// ascent() is negative, so subtracting it moves the baseline down and y marks the top of
		// the text. With ascent -12 and y 100, the baseline is 112.
		canvas.drawText(text, x, y - paint.ascent(), paint);
	}

	private void drawBitmapData(byte[] data, int dx, int dy, int dw, int dh, int sx, int sy,
			int sw, int sh, long rop) {
		// Fewer than 4 bytes cannot hold the header-size field read below, so nothing is drawn.
		if (data.length < 4)
			return;
		// The DIB bytes are copied 14 bytes in. This leaves room for a bitmap file header so
		// BitmapFactory can decode them.
		byte[] decodeData = new byte[data.length + 14];
		System.arraycopy(data, 0, decodeData, 14, data.length);
		ByteUtils.writeShort(decodeData, 0, (short) 0x4D42); // bitmap file signature
		// The file size field holds the whole buffer length: the DIB plus the 14 header bytes.
		ByteUtils.writeInt(decodeData, 2, decodeData.length);
		// Reads the info-header size from the first 4 bytes of the DIB. Pixel data is taken to
		// start right after that header and any colour table that follows it.
		int size = ByteUtils.readInt(decodeData, 14);
		int palette = 0;
		// For a 12-byte header, the bit count comes from the upper 16 bits of the int at buffer
		// offset 22, and the colour entries are 3 bytes. Other headers take the bit count from
		// offset 26 and the used-colour count from offset 46, with 4-byte entries.
		if (size == 12 && data.length >= 12) {
			int bits = ByteUtils.readInt(decodeData, 22) >>> 16;
			if (bits > 0 && bits <= 8)
				palette = (1 << bits) * 3;
		} else if (data.length >= 36) {
			int bits = ByteUtils.readInt(decodeData, 26) >>> 16;
			int used = ByteUtils.readInt(decodeData, 46);
			// A nonzero used count takes priority. Otherwise, depths of 1 to 8 bits get a full
			// table; for example, 8 bits gives 256 entries, or 1024 bytes with 4-byte entries.
			if (used != 0)
				palette = used * 4;
			else if (bits > 0 && bits <= 8)
				palette = (1 << bits) * 4;
		}
		// Offset of the pixel data. With a 40-byte header and that 8-bit full table, it is 40 + 14
		// + 1024 = 1078.
		ByteUtils.writeInt(decodeData, 10, size + 14 + palette);
		Bitmap bitmap = BitmapFactory.decodeByteArray(decodeData, 0, decodeData.length);
		// Data that BitmapFactory cannot decode draws nothing.
		if (bitmap == null)
			return;
		// A source width or height of -1, as passed by dibBitBlt, means the whole decoded bitmap.
		if (sw == -1)
			sw = bitmap.getWidth();
		if (sh == -1)
			sh = bitmap.getHeight();
		// The source rectangle is scaled into the destination rectangle, so dw and dh can stretch
		// or shrink the image.
		Rect from = new Rect(sx, sy, sx + sw, sy + sh);
		Rect to = new Rect(dx, dy, dx + dw, dy + dh);
		canvas.drawBitmap(bitmap, from, to, paint);
	}

	/**
	 * Restart recording command.
	 */
	private void restartRecording() {
		picture.endRecording();
		Picture osnova = picture;
		picture = new Picture();
		// The new Picture has the window extent's size. It replays the old drawing before the
		// transform is set, so earlier content keeps its old coordinates.
		canvas = picture.beginRecording(viewWidth, viewHeight);
		osnova.draw(canvas);
		// With origin (100, 50) and scale (1, -1), the translate is (-100, 50). After the scale,
		// the point (100, 50) lands at (0, 0).
		canvas.translate(-scaleX * originX, -scaleY * originY);
		canvas.scale(scaleX, scaleY);
	}

	@Override
	public ParagraphStyleable createFont(int height, int width, int escapement, int orientation,
			int weight, boolean italic, boolean underline, boolean strikeout, int charset,
			int outPrecision, int clipPrecision, int quality, int pitchAndFamily, byte[] name) {
		return new MetafileFont(height, width, escapement, orientation, weight, italic, underline,
				strikeout, charset, outPrecision, clipPrecision, quality, pitchAndFamily, name,
				false);
	}

	@Override
	public ChartStyle createDibPatternBrush(byte[] data, int w) {
		return null;
	}

	@Override
	public WordMarker createBrushIndirect(int type, int y, int x) {
		return new BasicWordMarker(type, y, x);
	}

	@Override
	public void begin() {
		// TODO Implement me!
	}

	@Override
	public void setPolyFillMode(int mode) {
		// TODO Implement me!
	}

	@Override
	public void lineTo(int x, int y) {
		canvas.drawLine(penX, penY, x, y, paint);
		penX = x;
		penY = y;
	}

	@Override
	public void placeableHeader(int a, int b, int x, int y, int c) {
		// Begins the first recording, sized to the absolute width and height between the two
		// corners. The other two arguments are not used.
		canvas = picture.beginRecording(Math.abs(x - a), Math.abs(y - b));
	}

	@Override
	public void roundRect(int left, int top, int right, int bottom, int rects, int recty) {
		RectF rect = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(rect, rects, recty, paint);
	}

	@Override
	public void arc(int left, int top, int right, int bottom, int startX, int startY,
			int endX, int endY) {
		RectF oval = new RectF(left, top, right, bottom);
		float cx = oval.left + oval.width() / 2;
		float cy = oval.top + oval.height() / 2;
		float a = oval.width() / 2;
		float b = oval.height() / 2;
		// Start and end angles are measured on the ellipse scaled to a unit circle, then moved
		// into [0, 360).
		float sa = (float) Math.toDegrees(Math
				.atan2((startY - cy) / b, (startX - cx) / a));
		float ea = (float) Math.toDegrees(Math
				.atan2((endY - cy) / b, (endX - cx) / a));
		if (sa < 0)
			sa = 360 + sa;
		if (ea < 0)
			ea = 360 + ea;
		// A positive sweep is made negative, so the arc runs from start to end with decreasing
		// angle. For example, start 0 and end 270 gives sweep -90. Equal start and end give sweep
		// 0.
		float sweep = ea - sa;
		if (sweep > 0)
			sweep = sweep - 360;
		canvas.drawArc(oval, sa, sweep, false, paint);
		penX = endX;
		penY = endY;
	}

	@Override
	public void stretchDIBits(int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh,
			byte[] data, int bbw, long rop) {
		// Null or empty data draws nothing.
		if (data != null && data.length != 0)
			drawBitmapData(data, dx, dy, dw, dh, sx, sy, sw, sh, rop);
	}

	@Override
	public void patBlt(int a, int b, int c, int x, long y) {
		// TODO Implement me!
	}

	@Override
	public void scaleWindowExt(int a, int b, int c, int x, IntPair pen) {
		// TODO Implement me!
	}

	@Override
	public void extTextOut(int ax, int ay, int b, int[] extents, byte[] text,
			int[] widths) {
		// Text is decoded with the charset of the last selected font, or ISO-8859-1 until a font
		// is selected.
		drawText(ax, ay, text, encoding);
	}

	@Override
	public void moveTo(int x, int y, IntPair out) {
		penX = x;
		penY = y;
	}

	@Override
	public void textOut(int x, int y, byte[] text) {
		drawText(x, y, text, encoding);
	}

	@Override
	public void setMapperFlags(long ts) {
		// TODO Implement me!
	}

	@Override
	public void fillRegion(ChartStyle b, ChartStyle p) {
		// TODO Implement me!
	}

	@Override
	public void frameRegion(ChartStyle b, ChartStyle p, int a, int bb) {
		// TODO Implement me!
	}

	@Override
	public void selectPalette(ChartStyle o, boolean usingObject) {
		// TODO Implement me!
	}

	@Override
	public void escape(byte[] data) {
		// TODO Implement me!
	}

	@Override
	public void dibStretchBlt(byte[] data, int dx, int dy, int dw, int dh, int sx, int sy, int sw,
			int sh, long rop) {
		if (data != null && data.length != 0)
			drawBitmapData(data, dx, dy, dw, dh, sx, sy, sw, sh, rop);
	}

	@Override
	public void bitBlt(byte[] data, int x, int y, int w, int h, int a, int b, long c) {
		// TODO Implement me!
	}

	@Override
	public void polygon(IntPair[] points) {
		Path path = new Path();
		// Needs at least one point. The path is closed back to the first point, and the pen ends
		// at the last one.
		path.moveTo(points[0].first, points[0].second);
		for (int i = 1; i < points.length; i++)
			path.lineTo(points[i].first, points[i].second);
		path.close();
		canvas.drawPath(path, paint);
		penX = points[points.length - 1].first;
		penY = points[points.length - 1].second;
	}

	@Override
	public void polyPolygon(IntPair[][] polys) {
		// All sub-polygons go into one Path and a single drawPath call. Each sub-polygon needs a
		// point, and the pen ends at the last point of the last one.
		Path path = new Path();
		for (int i = 0; i < polys.length; i++) {
			path.moveTo(polys[i][0].first, polys[i][0].second);
			for (int i1 = 1; i1 < polys[i].length; i1++)
				path.lineTo(polys[i][i1].first, polys[i][i1].second);
			path.close();
		}
		canvas.drawPath(path, paint);
		penX = polys[polys.length - 1][polys[polys.length - 1].length - 1].first;
		penY = polys[polys.length - 1][polys[polys.length - 1].length - 1].second;
	}

	@Override
	public ParagraphStyleable createFontIndirect(int height, int width, int escapement, int orientation,
			int weight, boolean italic, boolean underline, boolean strikeout, int charset,
			int outPrecision, int clipPrecision, int quality, int pitchAndFamily, byte[] face) {
		return new MetafileFont(height, width, escapement, orientation, weight, italic, underline,
				strikeout, charset, outPrecision, clipPrecision, quality, pitchAndFamily, face,
				true);
	}

	@Override
	public ChartElement createPenIndirect(int a, int b, int c) {
		return new StrokePaintStyle(a, b, c);
	}

	@Override
	public void saveDC() {
		// TODO Implement me!
	}

	@Override
	public void ellipse(int left, int top, int right, int bottom) {
		RectF oval = new RectF(left, top, right, bottom);
		Path path = new Path();
		path.addOval(oval, Path.Direction.CCW);
		path.close();
		canvas.drawPath(path, paint);
		// The pen moves to the lower-right corner of the bounding box.
		penX = right;
		penY = bottom;
	}

	@Override
	public void pie(int left, int top, int right, int bottom, int x, int y, int x1, int y1) {
		RectF oval = new RectF(left, top, right, bottom);
		float cx = oval.left + oval.width() / 2;
		float cy = oval.top + oval.height() / 2;
		float a = oval.width() / 2;
		float b = oval.height() / 2;
		float sa = (float) Math.toDegrees(Math.atan2((y - cy) / b, (x - cx) / a));
		float ea = (float) Math.toDegrees(Math.atan2((y1 - cy) / b, (x1 - cx) / a));
		if (sa < 0)
			sa = 360 + sa;
		if (ea < 0)
			ea = 360 + ea;
		float sweep = ea - sa;
		if (sweep > 0)
			sweep = sweep - 360;
		Path path = new Path();
		// Starting at the centre with forceMoveTo false makes arcTo draw a line from the centre to
		// the arc start. close adds the line back to the centre, which gives a wedge.
		path.moveTo(cx, cy);
		path.arcTo(oval, sa, sweep, false);
		path.close();
		canvas.drawPath(path, paint);
		penX = x;
		penY = y;
	}

	@Override
	public void scaleViewportExt(int a, int b, int c, int x, IntPair pen) {
		// TODO Implement me!
	}

	@Override
	public void extTextOutW(int ax, int ay, int b, int[] extents,
			byte[] text, int[] widths) {
		// Wide text is always decoded as UTF-16LE, whatever charset the selected font has.
		drawText(ax, ay, text, "UTF-16LE");
	}

	@Override
	public void setViewportExt(int a, int b, ImagePen out) {
		// TODO Implement me!
	}

	@Override
	public void setWindowExt(int x, int y, ImagePen pen) {
		// The sign picks the axis direction and the magnitude gives the size. For example, y =
		// -600 gives scaleY -1 and viewHeight 600.
		this.scaleX = x > 0 ? +1 : -1;
		this.scaleY = y > 0 ? +1 : -1;
		this.viewWidth = Math.abs(x);
		this.viewHeight = Math.abs(y);
		this.extentSet = true;
		// Recording restarts only once both the origin and the extent are known.
		if (extentSet && originSet)
			restartRecording();
	}

	@Override
	public void deleteObject(ChartStyle obj) {
		// TODO Implement me!
	}

	@Override
	public void stretchBlt(byte[] pictData, int dx, int dy, int dw, int dh, int sx, int sy,
			int sw, int sh, long rop) {
		if (pictData != null && pictData.length != 0)
			drawBitmapData(pictData, dx, dy, dw, dh, sx, sy, sw, sh, rop);
	}

	@Override
	public void dibBitBlt(byte[] pictData, int dx, int dy, int dw, int dh, int sx, int sy,
			long rop) {
		if (pictData != null && pictData.length != 0)
			drawBitmapData(pictData, dx, dy, dw, dh, sx, sy, -1, -1, rop);
	}

	@Override
	public void setMapMode(int scaleCode) {
		float scaleX = 1f;
		float scaleY = 1f;
		// Codes 2 to 6 scale down and flip y, and any other code leaves the scale at 1. The scale
		// stacks on the current canvas; a later restartRecording builds a canvas that does not
		// include it.
		switch (scaleCode) {
		case 2:
			scaleX = 0.3543307f;
			scaleY = -0.3543307f;
			break;
		case 3:
			scaleX = 0.03543307f;
			scaleY = -0.03543307f;
			break;
		case 4:
			scaleX = 0.9f;
			scaleY = -0.9f;
			break;
		case 5:
			scaleX = 0.09f;
			scaleY = -0.09f;
			break;
		case 6:
			scaleX = 0.0625f;
			scaleY = -0.0625f;
			break;
		}
		canvas.scale(scaleX, scaleY);
	}

	@Override
	public void intersectClipRect(int a, int b, int c, int x) {
		// TODO Implement me!
	}

	@Override
	public void chord(int left, int top, int right, int bottom, int startX, int startY,
			int endX, int endY) {
		RectF oval = new RectF(left, top, right, bottom);
		float cx = oval.left + oval.width() / 2;
		float cy = oval.top + oval.height() / 2;
		float a = oval.width() / 2;
		float b = oval.height() / 2;
		float sa = (float) Math.toDegrees(Math
				.atan2((startY - cy) / b, (startX - cx) / a));
		float ea = (float) Math.toDegrees(Math
				.atan2((endY - cy) / b, (endX - cx) / a));
		if (sa < 0)
			sa = 360 + sa;
		if (ea < 0)
			ea = 360 + ea;
		float sweep = ea - sa;
		if (sweep > 0)
			sweep = sweep - 360;
		// The closed path joins the arc ends with a straight line.
		Path path = new Path();
		// With forceMoveTo true, the path starts at the arc start rather than drawing a line to
		// it.
		path.arcTo(oval, sa, sweep, true);
		path.close();
		canvas.drawPath(path, paint);
		penX = endX;
		penY = endY;
	}

	@Override
	public void setViewportOrg(int rx, int ry, IntPair out) {
		// TODO Implement me!

	}

	@Override
	public void resizePalette(ChartStyle obj) {
		// TODO Implement me!
	}

	@Override
	public void setBkMode(int mode) {
		// TODO Implement me!
	}

	@Override
	public void setPixel(int x, int y, int rgbcolor) {
		Paint p = new Paint();
		// Red and blue are swapped and alpha is made opaque. The byte that Color.blue reads
		// becomes red, so 0x0000FF draws opaque red.
		p.setColor(Color.argb(0xFF, Color.blue(rgbcolor), Color.green(rgbcolor),
				Color.red(rgbcolor)));
		canvas.drawPoint(x, y, p);
	}

	@Override
	public void extFloodFill(int a, int b, int c, int x) {
		// TODO Implement me!
	}

	@Override
	public void offsetViewportOrg(int tx, int ty, IntPair out) { // TODO Implement me!
	}

	@Override
	public void invertRegion(ChartStyle obj) {
		// TODO Implement me!
	}

	@Override
	public void header() {
		// TODO Implement me!
	}

	@Override
	public void setBkColor(int a) {
		// TODO Implement me!
	}

	@Override
	public void excludeClipRect(int a, int b, int c, int x) { // TODO Implement me!
	}

	@Override
	public void setWindowOrg(int rx, int ry, IntPair out) {
		this.originX = rx;
		this.originY = ry;
		this.originSet = true;
		if (extentSet && originSet)
			restartRecording();
	}

	@Override
	public void selectClipRegion(ChartStyle obj) {
		// TODO Implement me!
	}

	@Override
	public void footer() {
		// TODO Implement me!
	}

	@Override
	public void setROP2(int mode) {
		// Modes outside 1 to 16 are logged and left at SRC. Modes 2 to 10, 12 and 14 to 16 all map
		// to XOR.
		PorterDuff.Mode rasterOp = PorterDuff.Mode.SRC;
		switch (mode) {
		case 1:
			rasterOp = PorterDuff.Mode.CLEAR;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 12:
		case 14:
		case 15:
		case 16:
			rasterOp = PorterDuff.Mode.XOR;
			break;
		case 11:
			rasterOp = PorterDuff.Mode.DST;
			break;
		case 13:
			rasterOp = PorterDuff.Mode.SRC;
			break;
		default:
			logger.severe("WMF: unknown ROP2 mode");
		}
		// The transfer mode stays on the shared Paint for all later drawing, including text and
		// bitmaps.
		paint.setXfermode(new PorterDuffXfermode(rasterOp));
	}

	@Override
	public void rectangle(int left, int top, int right, int bottom) {
		canvas.drawRect(left, top, right, bottom, paint);
	}

	@Override
	public void selectObject(ChartStyle obj) {
		// Only PaintModifier objects change the Paint, and a MetafileFont also sets the charset
		// that textOut and extTextOut decode with. Any other object, including a null from the
		// create methods, is ignored.
		if (obj instanceof PaintModifier) {
			if (obj instanceof MetafileFont)
				this.encoding = ((MetafileFont) obj).getCharsetName();
			((PaintModifier) obj).applyTo(paint);
		}
	}

	@Override
	public void realizePalette() {
		// TODO Implement me!
	}

	@Override
	public void animatePalette() { // TODO Implement me!
	}

	@Override
	public void setTextAlign(int mode) {
		Paint.Align alignMode = Paint.Align.LEFT;

		// The bit checks run in order, so CENTER wins when both apply. Mode 6 gives CENTER, 2
		// gives RIGHT, and 4 alone gives LEFT.
		if ((mode & 2) == 2)
			alignMode = Paint.Align.RIGHT;
		if ((mode & 6) == 6)
			alignMode = Paint.Align.CENTER;
		paint.setTextAlign(alignMode);
	}

	@Override
	public void end() {
		// Ends the current recording; getPicture then returns that Picture.
		picture.endRecording();
	}

	@Override
	public void setStretchBltMode(int mode) {
		// TODO Implement me!
	}

	public Picture getPicture() {
		return picture;
	}

	@Override
	public void setTextColor(int rgbcolor) {
		// Uses the same red/blue swap as setPixel, but the colour goes on the shared Paint. It
		// therefore colours later lines and shapes as well as text.
		int color = Color.argb(0xFF, Color.blue(rgbcolor), Color.green(rgbcolor),
				Color.red(rgbcolor));
		paint.setColor(color);
	}

	/** Draws the points joined by lines, leaving the pen at the last one. */
	@Override
	public void polyline(IntPair[] points) {
		Path path = new Path();
		path.moveTo(points[0].first, points[0].second);
		for (int i = 1; i < points.length; i++)
			path.lineTo(points[i].first, points[i].second);
		canvas.drawPath(path, paint);
		penX = points[points.length - 1].first;
		penY = points[points.length - 1].second;
	}

	public void drawPoints(IntPair[] points) {
		// Flattens the points into x,y pairs for a single drawPoints call. At least one point is
		// needed, since the pen is read from the last pair.
		float[] fpoints = new float[points.length * 2];
		for (int i = 0; i < points.length; i++) {
			fpoints[i * 2 + 0] = points[i].first;
			fpoints[i * 2 + 1] = points[i].second;
		}
		canvas.drawPoints(fpoints, paint);
		penX = fpoints[fpoints.length - 2];
		penY = fpoints[fpoints.length - 1];
	}

	@Override
	public void setPlaceableHeader(int left, int top, int right, int bottom, int inch) {
		// Forwards to placeableHeader, which uses only the two corners.
		placeableHeader(left, top, right, bottom, inch);
	}

	@Override
	public ChartStyle createBrush(int style, int color, int hatch) {
		return createBrushIndirect(style, color, hatch);
	}

	@Override
	public ChartStyle createPen(int style, int width, int color) {
		return createPenIndirect(style, width, color);
	}

	@Override
	public void setWindowOrgEx(int x, int y, IntPair old) {
		// The Ex variants forward to the plain calls unchanged, and the old-value argument is
		// passed through without being written here.
		setWindowOrg(x, y, old);
	}

	@Override
	public void setWindowExtEx(int width, int height, ImagePen old) {
		setWindowExt(width, height, old);
	}

	@Override
	public void moveToEx(int x, int y, IntPair old) {
		moveTo(x, y, old);
	}

	@Override
	public void extTextOutA(int x, int y, int options, int[] rect, byte[] text, int[] dx) {
		extTextOut(x, y, options, rect, text, dx);
	}

	// The records below change state this output does not keep; they are read and skipped.

	@Override
	public ChartStyle createPatternBrush() {
		// These return null, so selecting such an object later leaves the Paint unchanged.
		return null;
	}

	@Override
	public ChartStyle createPalette() {
		return null;
	}

	@Override
	public ChartStyle createRectRegion(int left, int top, int right, int bottom) {
		return null;
	}

	@Override
	public void setPaletteEntries() {
	}

	@Override
	public void paintRegion(ChartStyle region) {
	}

	@Override
	public void offsetClipRegion(int x, int y) {
	}

	@Override
	public void restoreDC() {
	}

	@Override
	public void setRelAbs(int mode) {
	}

	@Override
	public void setTextCharacterExtra(int extra) {
	}

	@Override
	public void setTextJustification(int breakExtra, int breakCount) {
	}

	@Override
	public void offsetWindowOrg(int x, int y, IntPair old) {
	}

	@Override
	public void floodFill(int x, int y, int color) {
	}

	@Override
	public void setDibitsToDevice(int dx, int dy, int width, int height, int sx, int sy, int startScan,
			int scanLines, byte[] image, int usage) {
	}
}
