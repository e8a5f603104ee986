/*
 * Paints a slide onto a Canvas: background first, then the master and layout shape trees when the
 * slide allows them, then the slide's own tree, so later layers cover earlier ones. Shape trees
 * are walked recursively, and each leaf type goes to one of three renderers. Gradient backgrounds
 * reuse cached shaders and paths while the same fill is drawn again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import java.util.List;
import java.util.Vector;

public class SlidePainter implements ObjectPainter {
	private final Paint fillPaint = new Paint();

	private ObjectPainter shapeRenderer;
	private ObjectPainter pictureRenderer;
	private ObjectPainter lineRenderer;
	private Rect bounds = new Rect();

	private void drawNode(Frame frame, Canvas canvas) {
		// Containers recurse into visible children only; the instanceof checks run in this order,
		// and a frame matching none of them is skipped.
		if (frame instanceof XmlElementBase) {
			for (Frame child : (List<Frame>) ((XmlElementBase) frame).bindOrientation()) {
				if (child.isShapeVisible()) {
					drawNode(child, canvas);
				}
			}
		} else if (frame instanceof XmlValueList) {
			shapeRenderer.draw((XmlValueList) frame, canvas);
		} else if (frame instanceof PictureElement) {
			pictureRenderer.draw((PictureElement) frame, canvas);
		} else if (frame instanceof GraphicFrame) {
			GraphicFrame anchor = (GraphicFrame) frame;
			if (anchor.hasShape()) {
				lineRenderer.draw(anchor, canvas);
			}
		}
	}

	{
		// Each painter builds its own renderers: value lists go to shapes, pictures to pictures,
		// and graphic frames that have a shape to a TableRenderer.
		shapeRenderer = new ShapeObjectPainter();
		pictureRenderer = new PictureObjectPainter();
		lineRenderer = new TableRenderer();
	}

	/**
	 * Gradient cache, valid only for the fill held in lastShape.
	 */
	private Vector shaderCache;
	private Vector pathCache;

	private GradientFill lastShape;

	private void drawBackground(DefaultElement slide, Canvas canvas) {
		// reset clears the shader, alpha and filtering left by the previous call before this fill
		// sets its own.
		fillPaint.reset();
		ShapeFill backgroud = slide.getFill();

		if (backgroud == null) {
			return;
		}
		// sizes are stored in EMU (12700 per point)
		int sx = slide.getWidth() / 12700;
		// Both sides truncate by integer division: a width of 9144000 becomes 720.
		int sy = slide.getHeight() / 12700;
		if (backgroud instanceof SolidFill) {
			SolidFill solid = (SolidFill) backgroud;
			fillPaint.setColor(solid.getColor().getSize());
			canvas.drawRect(0, 0, sx, sy, fillPaint);
		} else if (backgroud instanceof BlipFillElement) {
			BlipFillElement drawingFill = (BlipFillElement) backgroud;

			// Alpha maps 0..100000 onto 0..255: 50000 gives 127.
			fillPaint.setAlpha((int) (255 * (drawingFill.getBlipIndex() / 100000f)));
			fillPaint.setFilterBitmap(true);

			Drawable drawable = drawingFill.getDrawable();

			if (drawable != null) {
				if (drawingFill.isTiled()) {
					Shader shader = ShapePaintFactory.createBlipShader(drawingFill, sx, sy);
					if (shader != null) {
						fillPaint.setShader(shader);
					}
					canvas.drawRect(0, 0, sx, sy, fillPaint);
				} else {
					// Stretch values are insets in units of 1/100000 of each side: with sx 720,
					// stretchL 10000 gives left 72 and stretchR 10000 gives right 648.
					int left = (int) (sx * (drawingFill.getStretchL() / 100000f));
					int top = (int) (sy * (drawingFill.getStretchT() / 100000f));
					int right = sx - (int) (sx * (drawingFill.getStretchR() / 100000f));
					int bottom = sy - (int) (sy * ((drawingFill.getStretchB() / 100000f)));
					drawable.setBounds(left, top, right, bottom);

					// Copying fillPaint into the bitmap's own paint carries the alpha and
					// filtering into drawable.draw.
					if (drawable instanceof BitmapDrawable) {
						((BitmapDrawable) drawable).getPaint().set(fillPaint);
					}
					if (drawable instanceof PictureDrawable) {
						Picture p = ((PictureDrawable) drawable).getPicture();
						canvas.drawPicture(p, ((PictureDrawable) drawable).getBounds());
					} else {
						drawable.draw(canvas);
					}
				}

				fillPaint.setShader(null);
			}

		} else if (backgroud instanceof GradientFill) {
			GradientFill gf = (GradientFill) backgroud;

			// An opaque white base goes down first, so partly transparent gradient colors blend
			// over white.
			fillPaint.setColor(0xffffffff);
			canvas.drawRect(0, 0, sx, sy, fillPaint);

			// Shaders and paths are rebuilt only when the fill differs, by equals, from the one
			// last drawn.
			if (!gf.equals(lastShape)) {
				bounds.set(0, 0, sx, sy);
				shaderCache = ShapePaintFactory.createGradientShaders(gf, bounds);
				pathCache = ShapePaintFactory.createGeometryPaths(gf, sx, sy, 0, 0);
				lastShape = gf;
			}
			// With no paths the first shader covers the whole background; otherwise path i gets
			// shader i, so shaderCache needs at least as many entries as pathCache.
			final int size = pathCache.size();
			if (size == 0) {
				fillPaint.setShader((Shader) shaderCache.get(0));
				canvas.drawRect(0, 0, sx, sy, fillPaint);
			} else {
				for (int index = 0; index < size; index++) {
					fillPaint.setShader((Shader) shaderCache.get(index));
					canvas.drawPath((Path) pathCache.get(index), fillPaint);
				}
			}
			fillPaint.setShader(null);
		}
	}

	public void draw(AbstractPlaceholderShape placeholder, Canvas canvas) {
		// This overload draws only the shape tree, without the background or the master and layout
		// layers.
		assert placeholder != null;

		drawNode(placeholder.getShapeTree(), canvas);
	}

	@Override
	public void draw(Object presentationElement, Canvas canvas) {
		// Callers must pass a DefaultElement; anything else throws ClassCastException.
		drawSlide((DefaultElement) presentationElement, canvas);
	}

	public void drawSlide(DefaultElement slide, Canvas canvas) {
		drawBackground(slide, canvas);

		// The layout's flag also gates the master tree, while the layout tree itself needs only
		// the slide's flag.
		if (slide.isShowPrototypeShapes()) {
			SlideLayout layout = slide.getLayout();
			if (layout.isShowPrototypeShapes()) {
				drawNode(slide.getMaster().getShapeTree(), canvas);
			}
			drawNode(layout.getShapeTree(), canvas);
		}
		// The slide's own shapes go last so they sit on top; the cast requires slide to also be an
		// AbstractPlaceholderShape.
		draw((AbstractPlaceholderShape) slide, canvas);
	}

}
