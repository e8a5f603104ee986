/*
 * Draws slide shapes onto a Canvas. renderShape picks the drawables and per-path flags by shape
 * kind. drawWithEffects then saves the canvas and applies flips and rotation, applyFill paints
 * solid, picture or gradient fills, and applyLine strokes the outline with dash patterns. Fill and
 * line share the drawable's own Paint, so each pass sets the style, shader and path effect it
 * needs and clears shader and dash afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

import java.util.Vector;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherProperties;
import org.apache.poi.ddf.EscherSimpleProperty;

public class PptShapeRenderer
{
  /**
   * One matrix is reused for every picture fill and is reset before each use.
   */
  private static Matrix matrix;
  
  static
  {
    matrix = new Matrix();
  }
  
  /**
   * Path containers draw each path with its own stroked flag and fill shade from the geometry.
   * Freeform children are stroked only when the fill color is nonzero, and path mode 1 passes -1,
   * which skips the fill. Shape type 20 skips the fill too and is drawn only up to width 10000,
   * with a one-pixel height or width collapsed to zero. Any other shape is filled and stroked.
   */
  public static void renderShape(PptShape shape, Canvas canvas)
  {
    if ((shape instanceof PathShapeContainer))
    {
      PathShapeContainer container = (PathShapeContainer)shape;
      GeometryList geometry = container.getGeometry();
      if (geometry != null)
      {
        Vector drawables = container.getDrawables();
        for (int index = 0; index < drawables.size(); index++) {
          drawWithEffects((ShapeDrawable)drawables.get(index), shape, canvas, geometry.isPathStroked(index), geometry.getPathFillShade(index));
        }
      }
    }
    else
    {
      ShapeDrawable drawable;
      if ((shape instanceof FreeformShape))
      {
        Vector drawables = shape.getChildren();
        int pathMode = ((FreeformShape)shape).getPathMode();
        for (int index = 0; index < drawables.size(); index++)
        {
          boolean stroked = shape.getFillColor() != 0;
          float colorOperation;
          if (pathMode == 1) {
            colorOperation = -1.0F;
          } else {
            colorOperation = 1.0F;
          }
          drawWithEffects((ShapeDrawable)drawables.get(index), shape, canvas, stroked, colorOperation);
        }
      }
      else
      {
        drawable = shape.getDrawable();
        if (shape.getShapeType() == 20)
        {
          Rect revised = shape.getBounds();
          if (revised.width() <= 10000)
          {
        	  if( Math.abs( revised.top - revised.bottom ) == 1)
        		  revised.bottom = revised.top;
        	  if( Math.abs( revised.right - revised.left ) == 1)
        		  revised.right = revised.left;
        	  drawable.setBounds(revised);
        	  drawWithEffects(drawable, shape, canvas, true, -1.0F);
          }
        }
        else
        {
          drawWithEffects(drawable, shape, canvas, true, 1.0F);
        }
      }
    }
  }

  /**
   * For a rotation in the quarter-turn bands, the drawable's bounds swap width and height about
   * the anchor centre, so the rotated drawing covers the anchor. Example: anchor (0,0,100,40) at
   * 90 gives (30,-30,70,70). Canvas calls act on the drawing in reverse order, so the shape is
   * rotated first and then mirrored within the anchor.
   */
  private static void applyTransform(ShapeDrawable shapeDraw, PptShape shape, Canvas canvas)
  {
    float rotation = shape.getRotation();
    RectF anchor = shape.getAnchorRect();

    if (rotation >= 45.0F && rotation <= 135.0F || rotation <= -45.0F && rotation >= -135.0F
    		|| rotation >= 225.0F && rotation <= 315.0F)
    {
    	float x = anchor.centerX();
    	float y = anchor.centerY();
    	float w = anchor.width();
    	float h = anchor.height();

    	shapeDraw.setBounds((int)(x - h/2.0f), (int)(y - w/2.0f), (int)(x + h/2.0f), (int)(y + w/2.0f));
    }

    if (shape.isFlipVertical() == true)
    {
    	canvas.translate(anchor.left, anchor.top + anchor.height());
    	canvas.scale(1.0f, -1.0f);
    	canvas.translate(-anchor.left, -anchor.top);
    }

    if (shape.isFlipHorizontal() == true)
    {
    	canvas.translate(anchor.left + anchor.width(), anchor.top);
    	canvas.scale(-1.0f, 1.0f);
    	canvas.translate(-anchor.left, -anchor.top);
    }

    if (rotation != 0.0F)
    	canvas.rotate(rotation, (anchor.left + anchor.width() / 2.0F), (anchor.top + anchor.height() / 2.0F));
  }

  private static void applyFill(ShapeDrawable shapeDraw, PptShape shape, Canvas canvas, float colorOperation)
  {
    Paint paint = shapeDraw.getPaint();
    paint.setAntiAlias(true);
    FillProperties fill = shape.getTextHolder();
    int fillColor = fill.getColor();

    if (shape.getOptValue(EscherProperties.FILL__FILLCOLOR) != 0)
    {
      int alpha = shape.getTextHolder().getAlpha();
      // A color that is neither set nor nonzero is made fully transparent.
      if (!fill.isColorSet() && fillColor == 0) {
        alpha = 0;
      }
      // The channels go in reversed, so a color held as blue, green, red becomes red, green, blue.
      // Each channel is scaled by colorOperation and capped at 255.
      int colorInt = Color.argb(alpha, (int)Math.min(255.0F, colorOperation * Color.blue(fillColor)), (int)Math.min(255.0F, colorOperation * Color.green(fillColor)), (int)Math.min(255.0F, colorOperation * Color.red(fillColor)));
      paint.setAntiAlias(true);
      // The fill alone: a stroke with it, a sliver at the paths' scale, leaves holes in small parts.
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(colorInt);
      Rect bounds = shapeDraw.getBounds();
      shapeDraw.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);

      // Fill types 4, 6 and 7 skip this solid pass and rely on their gradient. A shade other than
      // 1 always gets the solid color, since the gradients below are then skipped.
      if (((fill.getFillType() != 4) && (fill.getFillType() != 7) && (fill.getFillType() != 6)) || (colorOperation != 1.0F)) {
        shapeDraw.draw(canvas);
      }
    }

    int fillType = fill.getFillType();
    Rect bounds = shapeDraw.getBounds();
    // The shape's box in the units its drawable draws in, from the shape's corner, where
    // ShapeDrawable moves first: a freeform's path units, a path container's geometry units (the
    // longer side 21600), else pixels.
    Rect pixels = shape.getBounds();
    // Example: a 200 by 100 px path container gives 108 units per pixel and a space of 21600 by
    // 10800.
    float units = (shape instanceof PathShapeContainer) ? 21600.0F / Math.max(pixels.width(), pixels.height()) : 1.0F;
    Rect space = (shape instanceof FreeformShape) ? ((FreeformShape)shape).getPathBounds()
        : new Rect(0, 0, Math.round(units * pixels.width()), Math.round(units * pixels.height()));
    Shader fillShader;
    // Types 2 and 3 take a bitmap picture. Types 4 and 7 build a gradient, over the path bounds
    // with the flag set for a freeform. Types 5 and 6 build one only at shade 1, and type 5 also
    // got the solid pass. Other types, or a picture that is not a BitmapDrawable, add no shader.
    switch( fillType )
    {
    case 2:
    case 3:
        Drawable picture = fill.getPicture();

        if ((picture instanceof BitmapDrawable))
        {
          Bitmap bitmap = ((BitmapDrawable)picture).getBitmap();
          matrix.reset();
          // The bitmap is stretched to the shape's box. Example: a 100 px bitmap in a 200 px
          // square path container scales by 216. CLAMP repeats edge pixels beyond the bitmap.
          float widthScalar = (float) space.width() / bitmap.getWidth();
          float heightScale = (float) space.height() / bitmap.getHeight();
          matrix.setScale(widthScalar, heightScale);
          paint.setStyle(Paint.Style.FILL);
          BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
          bitmapShader.setLocalMatrix(matrix);
          fillShader = bitmapShader;
        }
        else
        {
        	fillShader = null;
        }
    	break;

    case 4:
    case 7:
        if (colorOperation != 1.0F) {
            fillShader = null;
          } else if ((shape instanceof FreeformShape))
            fillShader = fill.createGradient(((FreeformShape)shape).getPathBounds(), true);
          else {
            fillShader = fill.createGradient(space, false);
          }
    	break;
    case 5:
    case 6:
       if (colorOperation == 1.0F)
        fillShader = fill.createGradient(space, false);
      else {
        fillShader = null;
      }
    	break;

   default:
       fillShader = null;
       break;
    }

    if (fillShader != null)
    {
      // Opaque white keeps the paint's alpha from fading the shader. The shader is cleared
      // afterwards so the stroke draws in its own color.
      paint.setColor(-1);
      paint.setShader(fillShader);
      shapeDraw.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
      shapeDraw.draw(canvas);
      paint.setShader(null);
    }

  }

  /**
   * Bounds are copied before applyTransform may swap them and are restored afterwards, and save
   * and restore undo the transforms, so nothing leaks into the next drawable. A colorOperation of
   * -1 skips the fill; bool decides the outline.
   */
  public static void drawWithEffects(ShapeDrawable shapeDraw, PptShape shape, Canvas canvas, boolean bool, float colorOperation)
  {
    canvas.save();
    Rect copy = shapeDraw.copyBounds();
    applyTransform(shapeDraw, shape, canvas);
    if (colorOperation != -1.0F)
      applyFill(shapeDraw, shape, canvas, colorOperation);
    if (bool == true) {
      applyLine(shapeDraw, shape, canvas);
    }
    shapeDraw.setBounds(copy);
    canvas.restore();
  }

  private static void applyLine(ShapeDrawable shapeDraw, PptShape shape, Canvas canvas)
  {
    float lineWidth;
    // Nothing is stroked for a picture shape that holds a picture.
    if (!(shape instanceof PictureShape) || (((PictureShape) shape).getPicture() == null))
    {

      Paint paint = shapeDraw.getPaint();
      paint.setAntiAlias(true);
      int lineColor = shape.getLineColor();
      int lineStyleMode = shape.getLineStyle();
      int wz3DLight = shape.getOptValue((short) 448);
      int infoHandled = shape.getOptValue((short) 383);
      int infoHandled3D = shape.getOptValue((short) 904);
      int fillColor = shape.getOptValue((short) 470);
      // A stroke needs properties 448, 383 or 904 nonzero, plus a nonzero line style, a zero
      // property 470, or type 100.
      if (((lineStyleMode != 0) || (fillColor == 0) || (shape.getShapeType() == 100)) && ((wz3DLight != 0) || (infoHandled != 0) || (infoHandled3D != 0)))
      {
        // flow chart shapes take the line color of the drawing group
        if ((infoHandled3D != 0) && (shape.getShapeTypeName().indexOf("Flow") != -1) && (shape.getOptValue((short) 511) == 0))
        {
          // The color comes from property 448 of the drawing group's options, or 0 when absent,
          // with red and blue swapped and full alpha.
          EscherContainerRecord dgg = shape.getSheet().getSlideShow().getDocumentRecord().getPPDrawingGroup().getDggContainer();
          EscherSimpleProperty groupLine = (EscherSimpleProperty) EscherShape.getOptProperty((EscherOptRecord) EscherShape.findChildRecord(dgg, EscherOptRecord.RECORD_ID), 448);
          lineColor = groupLine == null ? 0 : groupLine.getPropertyValue();
          lineColor = Color.argb( 255, Color.blue( lineColor), Color.green( lineColor), Color.red( lineColor));
        }
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);

        lineWidth = (float)shape.getLineWidth();
        int transformLineWidth;
        if (!(shape instanceof ArrowConnectorShape)
        	&& !(shape instanceof PptTextBoxShape)
        	&& !(shape instanceof PictureShape))
        {
          // Widths below 1 become 0, which Android draws as a one-pixel hairline. The scale is
          // property 322 (default 21600, capped there) divided as integers by the pixel width.
          // Width 200 gives 108, a width above the property gives 0, and a zero width or property
          // gives 400.
          if (lineWidth < 1.0F) {
            lineWidth = 0.0F;
          }
          int fitWidth = shape.getOptValueOr((short) 322, 21600);
          int centerMargin = shape.getBounds().width();
          if (fitWidth > 21600) {
            fitWidth = 21600;
          }
          if ((fitWidth > 0) && (centerMargin > 0))
            transformLineWidth = fitWidth / centerMargin;
          else {
            transformLineWidth = 400;
          }
        }
        else if (lineWidth < 2.5F)
        {
          lineWidth = 2.5F;
          transformLineWidth = 1;
        }
        else
        {
          transformLineWidth = 1;
        }
        lineWidth *= transformLineWidth;
        paint.setStrokeWidth(lineWidth);

        if (lineStyleMode != 0)
        {
          // A hairline still needs visible dashes, so the dash unit falls back to the scale, while
          // the stroke width set above stays 0. Example: scale 108 and style 1 give 216 on and 108
          // off.
          if (lineWidth == 0.0F) {
            lineWidth = transformLineWidth;
          }
          float[] intervals = null;
          switch (lineStyleMode)
          {
          case 1:
            intervals = new float[] { 2.0F * lineWidth, lineWidth };

            break;
          case 2:
            intervals = new float[] { lineWidth, lineWidth };

            break;
          case 3:
            intervals = new float[] { 2.0F * lineWidth, lineWidth, lineWidth, lineWidth };

            break;
          case 4:
            intervals = new float[] { 2.0F * lineWidth, lineWidth, lineWidth, lineWidth, lineWidth, lineWidth };

            break;
          case 5:
            intervals = new float[] { lineWidth, lineWidth };

            break;
          case 6:
            intervals = new float[] { 2.0F * lineWidth, lineWidth };

            break;
          case 7:
            intervals = new float[] { 4.0F * lineWidth, lineWidth };

            break;
          case 8:
            intervals = new float[] { 2.0F * lineWidth, lineWidth, lineWidth, lineWidth };

            break;
          case 9:
            intervals = new float[] { 4.0F * lineWidth, lineWidth, lineWidth, lineWidth };

            break;
          case 10:
            intervals = new float[] { 4.0F * lineWidth, lineWidth, lineWidth, lineWidth, lineWidth, lineWidth };

            break;
          default:
            intervals = new float[] { lineWidth, lineWidth };

            break;
          }

          paint.setPathEffect(new DashPathEffect(intervals, 0.0F));
        }
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeMiter(10.0F);
        shapeDraw.draw(canvas);
        // The dash is cleared because the drawable's Paint is reused by later fill passes.
        paint.setPathEffect(null);
      }
    }
  }
}
