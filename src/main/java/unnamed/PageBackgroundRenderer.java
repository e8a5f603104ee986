/*
 * Fills the chart plot area with a colour and draws its border lines through a LineDrawer and a
 * BorderDrawer. applySize creates the paint, so it must run before drawBackground. The plot
 * rectangle comes from the model, and the fill colour from the margins' area format when one is
 * given.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Class for rendering chart background and its border lines
 *
 */
public class PageBackgroundRenderer extends ChartElementRenderer{
	
	protected Paint paint;
	private LineDrawer leftBorder;
	private BorderDrawer rightBorder;
	
	public PageBackgroundRenderer(ChartElementRenderer parentModel) {
		super(parentModel);
		leftBorder = new LineDrawer(this); 
		rightBorder = new BorderDrawer(this);
	}

	@Override
	protected void applySize(float zoomScale) {
		// A new white paint on each call, so a colour applied by drawBackground lasts until the
		// next applySize.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Draws background on canvas base on information from model
	 * @param margins
	 * @param canvas
	 */
	protected void drawBackground(Margins margins, Canvas canvas) {
		
		// Null margins draws nothing at all, not even the borders.
		if (margins == null) return;
		
		//background rectangle
		float xs = model.getPlotLeft();
		float ys = model.getPlotTop();
		float width = model.getPlotWidth();
		float height = model.getPlotHeight();
		AreaFormatBase af = margins.getAreaFormat();
		// Without an area format or a foreground triplet the paint keeps its current colour, which
		// is white right after applySize.
		if (af != null && af.getForegroundColorTriplet()!= null) {
			int[] triplet = af.getForegroundColorTriplet();
			int rgb = Color.rgb(triplet[0], triplet[1], triplet[2]);
			paint.setColor(rgb);
		}		
		// Rectangle spans from the plot's left/top corner by the plot width and height.
		canvas.drawRect(xs, ys, 	xs+width, ys+height, paint);
		// The two helpers are interleaved: vertical lines, first border part, horizontal lines,
		// second border part; each later draw paints over the earlier ones.
		leftBorder.drawVerticalLines(canvas);
		rightBorder.drawFirstPart(canvas);
		leftBorder.drawHorizontalLines(canvas);
		rightBorder.drawSecondPart(canvas);
	}

}
