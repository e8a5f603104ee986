/*
 * Draws one rectangle per series and category onto an Android Canvas from a ChartModel's series
 * maps, using the plot rectangle and axis bounds reported by getModel(). drawChart picks one of
 * two drawing methods by the model's overlap percentage and passes the model's canUndo() and
 * canRedo() results as the gridAllowed and useOneAxe flags. Both methods share computeBarWidth and
 * the same steps: size a category slot, scale each value against the axis range, place the bar by
 * series index, gap and overlap, then fill or outline it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

public class BarChartRenderer extends ChartElementRenderer
{

  /**
   * Typed reference to the same model handed to the base constructor; items, gap width, overlap
   * and render settings are read from it.
   */
  private ChartModel chartModel;

  public BarChartRenderer(ChartModel chartModel, float zoom)
  {
    super(chartModel, zoom);
    this.chartModel = chartModel;
  }

	/**
	 * Splits one category slot among the series: the slot is divided by two half-gaps plus one
	 * width per series, less the shared overlap. With gap width 150, two series and overlap 0 the
	 * divisor is 3 + 2 - 0 = 5, so a 35-unit slot gives 7-unit bars; at overlap 100 it is 4,
	 * giving 8.75.
	 */
	private float computeBarWidth(ArrayList<ChartSeriesData> list, int series, float barWidth)
	{
		float width = barWidth / ((float)(2 * chartModel.getGapWidth()) / 100F + list.size() - chartModel.getOverlap() / 100F * (list.size() - 1));
		// Both callers pass the category count as series, so this branch fires only for gap width
		// 150 with exactly one category, dividing by the series count plus 2 instead.
		if (chartModel.getGapWidth() == 150 && series == 1)
		{
			width = barWidth / (float)(list.size() + 2);
		}
		return width;
	}


  @Override
  protected void applySize(float size)
  {
  }

  @Override
  protected void drawChart(Canvas canvas)
  {
    // Overlap at or below zero goes to drawClusteredBars and any positive overlap to
    // drawStackedBars; both receive the same two model flags.
    if (chartModel.getOverlap() <= 0)
    {
      drawClusteredBars(canvas, chartModel.canUndo(), chartModel.canRedo());
    }
    else
    {
      drawStackedBars(canvas, chartModel.canUndo(), chartModel.canRedo());
    }
  }

  public void drawStackedBars(Canvas canvas, boolean gridAllowed, boolean useOneAxe)
  {
    ArrayList<ChartSeriesData> list = chartModel.getItems();
    Paint paint = new Paint();
    float top = getModel().getPlotLeft();
    float padding = getModel().getPlotTop();
    float height = getModel().getPlotHeight() + padding;
    int categoryCount = getWidthValue();
    int pointCount = getHeightValue();
    int count = categoryCount;
    // The slot count is the larger of getWidthValue() and getHeightValue(); baseValues holds one
    // bar bottom per slot, starting at 0, which maps to the bottom edge of the plot.
    if (pointCount > count)
    {
      count = pointCount;
    }
    float[] baseValues = new float[count];
    if (gridAllowed)
    {
      refreshModel();
    }
    // Widths are in unscaled units and are multiplied by getSize() again when the rectangle is
    // set.
    float width = getModel().getPlotWidth() / (getSize() * count);
    float barWidth = computeBarWidth(list, count, width);
    // Half the gap, in bar widths: gap width 150 and a 7-unit bar shift every bar 5.25 units right
    // inside its slot.
    float gapOffset = chartModel.getGapWidth() / 100F * barWidth / 2.0F;
    double min = getModel().getAxisMin();
    double range = getModel().getAxisMax() - min;
    int seriesIndex = 0;

    for(ChartSeriesData drawingProperties : list)
    {
      int seriesColor = getSeriesColor(seriesIndex, drawingProperties);
      int[] backgroundColorTriplet = null;
      if ((chartModel.getRender() != null) && (chartModel.getRender().getAreaFormat() != null) &&
          (chartModel.getRender().getAreaFormat().getBackgroundColorTriplet() != null))
      {
        backgroundColorTriplet = chartModel.getRender().getAreaFormat().getBackgroundColorTriplet();
      }
      // When the series color equals the chart area's background color, the bar is outlined in a
      // fixed color instead of filled so it stays visible; the one Paint is reset for every
      // series.
      if ((backgroundColorTriplet != null) && (Color.rgb(backgroundColorTriplet[0], backgroundColorTriplet[1], backgroundColorTriplet[2]) == seriesColor))
      {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-16777216);
      }
      else
      {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(seriesColor);
      }
      int value;
      HashMap<Integer, Double> data;
      RectF rect = new RectF(0F, 0F, 0F, 0F);
      for (value = 0; value < count; value++)
      {
        data = drawingProperties.getColorMap();
        float direction;
        if (gridAllowed)
        {
          direction = 1.0F;
        }
        else
        {
          direction = -1F;
        }
        if (gridAllowed && useOneAxe)
        {
          // With both flags set, the range comes from getAxisValue per category, and the last
          // value read stays in range for later series.
          range = getAxisValue(value);
        }
        // Without gridAllowed, overlap 50 and a 7-unit bar, series 2 gets -2 x 0.5 x 7 = -7 here
        // and +14 from seriesOffset, a net shift of half a bar per series; with gridAllowed the
        // same series shifts +7.
        float overlapOffset = direction * (float)seriesIndex * (1.0F - (float)chartModel.getOverlap() / 100F) * barWidth;
        if (data.get(value) != null)
        {
          // Height above the axis minimum in unscaled units: a value at the axis maximum gives
          // plotHeight / getSize(), putting the bar top at plotTop after scaling, and a value at
          // the minimum gives 0, the plot bottom.
          float valueHeight = (float) ((Double.valueOf(data.get(value) - min) * getModel().getPlotHeight()) / (getSize() * range));
          float seriesOffset = 0.0F;
          if (!gridAllowed)
          {
            seriesOffset = (float)seriesIndex * barWidth;
            // Every bar then starts at the zero line: with min -10 and max 30, -min/range is 0.25,
            // a quarter of the plot height above the bottom.
            baseValues[value] = (float) ((Double.valueOf(-min) * getModel().getPlotHeight()) / (getSize() * range));
          }
          // X spans the slot start plus offsets to that plus barWidth, scaled and moved by top
          // (which holds the plot left); Y is flipped so larger heights rise from the plot bottom.
          rect.set(getSize() * ((value * width) + seriesOffset + gapOffset + overlapOffset) + top, getSize() * -valueHeight + height, getSize() * (overlapOffset + (seriesOffset + (value * width) + barWidth + gapOffset)) + top, getSize() * -baseValues[value] + height);
          // Sorting is needed because a value below its base yields a top edge below the bottom
          // edge.
          rect.sort();
          if (gridAllowed)
          {
            // The next series in this category starts where this bar ended; the base is replaced,
            // not summed, so each bar spans from the previous value to its own.
            baseValues[value] = valueHeight;
          }

          canvas.drawRect(rect, paint);
        }
      }
      seriesIndex++;
    }
  }

  public void drawClusteredBars(Canvas canvas, boolean gridAllowed, boolean useOneAxe)
  {
    ArrayList<ChartSeriesData> list = chartModel.getItems();
    Paint paint = new Paint();
    float top = getModel().getPlotLeft();
    float padding = getModel().getPlotTop();
    float height = getModel().getPlotHeight() + padding;
    int categoryCount = getWidthValue();
    int pointCount = getHeightValue();
    int count = categoryCount;
    if (pointCount > count)
    {
      count = pointCount;
    }
    float[] baseValues = new float[count];
    if (gridAllowed)
    {
      refreshModel();
    }
    float width = getModel().getPlotWidth() / (getSize() * count);
    float barWidth = computeBarWidth(list, count, width);
    float gapOffset = chartModel.getGapWidth() / 100F * barWidth / 2.0F;
    double min = getModel().getAxisMin();
    double range = getModel().getAxisMax() - min;
    int seriesIndex = 0;

    for(ChartSeriesData drawingProperties : list)
    {
      int seriesColor = getSeriesColor(seriesIndex, drawingProperties);
      int[] backgroundColorTriplet = null;
      if ((chartModel.getRender() != null) && (chartModel.getRender().getAreaFormat() != null) &&
          (chartModel.getRender().getAreaFormat().getBackgroundColorTriplet() != null))
      {
        backgroundColorTriplet = chartModel.getRender().getAreaFormat().getBackgroundColorTriplet();
      }
      if ((backgroundColorTriplet != null) && (Color.rgb(backgroundColorTriplet[0], backgroundColorTriplet[1], backgroundColorTriplet[2]) == seriesColor))
      {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-16777216);
      }
      else
      {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(seriesColor);
      }
      int value;
      HashMap<Integer, Double> data;
      RectF rect = new RectF(0F, 0F, 0F, 0F);
      for (value = 0; value < count; value++)
      {
        data = drawingProperties.getColorMap();
        if (gridAllowed && useOneAxe)
        {
          range = getAxisValue(value);
        }
        // Per-series step used without gridAllowed: barWidth plus a half-gap, or just barWidth at
        // overlap 0, so series sit side by side.
        float barStep = barWidth + gapOffset;
        if (chartModel.getOverlap() == 0)
        {
          barStep = barWidth;
        }
        // Overlap arriving from drawChart is zero or negative, so this shift is zero or moves
        // later series left: overlap -50 with a 7-unit bar gives -3.5 per series index.
        float overlapOffset = ((float)seriesIndex * ((float)chartModel.getOverlap() / 100F)) * barWidth;
        if (data.get(value) != null)
        {
          float valueHeight = (float) ((Double.valueOf(data.get(value) - min) * getModel().getPlotHeight()) / (getSize() * range));
          float seriesOffset;
          if (!gridAllowed)
          {
            seriesOffset = barStep * (float)seriesIndex;
            baseValues[value] = (float) ((Double.valueOf(-min) * getModel().getPlotHeight()) / (getSize() * range));
          }
          else
          {
            seriesOffset = 0.0F;
          }
          rect.set(getSize() * ((value * width) + seriesOffset + gapOffset + overlapOffset) + top, getSize() * -valueHeight + height, (seriesOffset + (value * width) + barWidth + gapOffset + overlapOffset) * getSize() + top, getSize() * -baseValues[value] + height);
          rect.sort();
          if (gridAllowed)
          {
            baseValues[value] = valueHeight;
          }

          canvas.drawRect(rect, paint);
        }
      }
      seriesIndex++;
    }
  }
}
