/*
 * Draws each series of a ScatterChartGroup onto a Canvas as a straight-segment line or a smoothed
 * curve, with optional point handles. drawChart passes the group's smooth setting to drawSeries.
 * drawSeries turns each series' Y values, keyed by category index, into screen points using the
 * model's plot rectangle and axis range. It places X either from the series' own X values scaled
 * to the label range or from the category index. The points go to createSmoothPath or
 * buildPolyline, and the path is stroked in the series colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ScatterChartRenderer extends ChartElementRenderer
{

    /**
     * Same object passed to the base class, kept here with its ScatterChartGroup type.
     */
    private ScatterChartGroup series;


    public ScatterChartRenderer(ScatterChartGroup chartModel, float scaleFactor)
    {

        super(chartModel, scaleFactor);
        series = chartModel;
    }


    // 创建平滑路径 
    protected static Path createSmoothPath(ArrayList pointList)
    {

        // The list needs at least one point, because get(0) throws on an empty list. A single
        // point gives a path with only a moveTo.
        Path path = new Path();
        PointF point1 = (PointF) pointList.get( 0 );
        PointF point2 = (PointF) pointList.get( 0 );
        PointF point3 = (PointF) pointList.get( 0 );
        PointF point4 = (PointF) pointList.get( 0 );
        float x0, x1, x2, x3, y0, y1, y2, y3;

        path.moveTo( point1.x, point1.y );
        int count = pointList.size();
        // Each pass adds one cubic segment from point i-1 to point i using the neighbours on both
        // sides. At the ends the missing neighbour is replaced by the endpoint itself.
        for (int i = 1; i <= count - 1; i++)
        {
            point2 = (PointF) pointList.get( i - 1 );
            point3 = (PointF) pointList.get( i );

            if (i != 1)
                point1 = (PointF) pointList.get( i - 2 );
            else
                point1 = point2;

            if (i != count - 1)
                point4 = (PointF) pointList.get( i + 1 );
            else
                point4 = point3;

            x0 = point1.x;
            y0 = point1.y;
            x1 = point2.x;
            y1 = point2.y;
            x2 = point3.x;
            y2 = point3.y;
            x3 = point4.x;
            y3 = point4.y;


            // The control points are p1 + (p2 - p0)/6 and p2 - (p3 - p1)/6, the Catmull-Rom
            // tangents in Bezier form. Example: points (0,0), (6,6), (12,0) at i=1 give
            // p0=p1=(0,0), p2=(6,6) and p3=(12,0), so the controls are (1,1) and ((36-12)/6, 36/6)
            // = (4,6), ending at (6,6).
            path.cubicTo( (6 * x1 + (x2 - x0)) / 6.0f, (6 * y1 + (y2 - y0)) / 6.0f,
                          (6 * x2 - (x3 - x1)) / 6.0f, (6 * y2 - (y3 - y1)) / 6.0f,
                          x2, y2 );
        }

        return path;
    }


    //  绘制折线 
    private void buildPolyline(ArrayList pointList, Path path)
    {

        int i;
        PointF point1, point2;

        // Every segment starts with its own moveTo, so the path is a run of separate two-point
        // subpaths rather than one contour. Fewer than two points add nothing.
        for (i = 0; i < pointList.size() - 1; i++)
        {
            point1 = (PointF) pointList.get( i );
            point2 = (PointF) pointList.get( i + 1 );

            path.moveTo( point1.x, point1.y );
            path.lineTo( point2.x, point2.y );
        }

    }


    /**
     * Parses each string in list as a double into newList at the same position, and returns true
     * if all of them parse. At the first NumberFormatException it empties newList and returns
     * false. newList must already have at least as many entries as list, because set does not grow
     * it.
     */
    private boolean parseValues(ArrayList list, ArrayList newList)
    {

        int index = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            try
            {
                Double d1 = Double.parseDouble( (String) iterator.next() );
                newList.set( index, d1.doubleValue() );
                index++;
                continue;
            }
            catch (NumberFormatException e)
            {
                newList.clear();
                return false;
            }

        }

        return true;
    }


    @Override
    protected void applySize(float size)
    {
    }


    @Override
    protected void drawChart(Canvas canvas)
    {

        // The group's smooth setting picks curve or straight segments for every series.
        drawSeries( canvas, series.isSmooth() );
    }


    //  绘制折线 
    public void drawSeries(Canvas canvas, boolean flag)
    {

        // 获取系列列表
        ArrayList seriesList = series.getItems();

        // One Paint serves all series, and colour, style and width are set again for each series
        // before drawing.
        Paint paint = new Paint();

        // 坐标轴原点X坐标
        float originPointX = getModel().getPlotLeft();

        // 坐标轴原点Y坐标
        float originPointY = getModel().getPlotTop() + getModel().getPlotHeight();

        // 有效分类数目
        int indexCount = getWidthValue();

        // 最小Y值
        double m_minValue = getModel().getAxisMin();

        // Y值范围
        double valueRangeY = getModel().getAxisMax() - m_minValue;

        // 每个分类的宽度
        float indexWidth = getModel().getPlotWidth() / (getModel().getLabelMax() * getSize());


        // This is the colour index passed to getSeriesColor. It advances only for non-null series,
        // because a null entry skips the increment.
        int xCount = 0;
        // 循环读取各类型结点参数
        boolean xValueFlag = false;
        // Declared outside the loop and reset for each series, so a series without X values is
        // placed by category.
        for (Object aSeriesList : seriesList)
        {
            ChartSeriesData tmpSeries = (ChartSeriesData) aSeriesList;
            xValueFlag = false;

            if (tmpSeries == null)
                continue;

            // 获取当前结点的X值序列
            HashMap xValueList = tmpSeries.getFontMap();
            ArrayList xList = new ArrayList();
            double minX = 0;
            double valueRangeX = 0;

            // X values are used only when the series has a non-empty X map; otherwise points are
            // placed by category.
            if (xValueList != null && xValueList.size() > 0)
            {
                // X strings are looked up by integer keys 0 to size-1. A missing key or an
                // unparsable string becomes a null entry here.
                for (int j = 0; j < xValueList.size(); j++)
                {
                    try
                    {
                        xList.add( Double.parseDouble( (String) xValueList.get( j ) ) );
                    }
                    catch (Exception e)
                    {
                        xList.add( null );
                    }

                }

                // 标记X值是否均为有效数值
                xValueFlag = parseValues( new ArrayList( xValueList.values() ), xList );

                // minX and the X range come from the model's label minimum and maximum, which all
                // series share, not from this series' own X values.
                if (xList.size() > 0)
                {
                    minX = getModel().getLabelMin();
                    valueRangeX = getModel().getLabelMax() - minX;
                }
            }

            // 设置画笔
            paint.setColor( getSeriesColor( xCount, tmpSeries ) );
            paint.setStyle( Paint.Style.STROKE );
            paint.setStrokeWidth( 2.0f );


            // 循环绘制各分类的直线图
            ArrayList pointList = new ArrayList();
            // Categories with no Y value get no point, so the point list can be shorter than
            // indexCount and the line joins across the gaps.
            for (int i = 0; i < indexCount; i++)
            {
                // 获取当前类型结点的Y坐标值序列
                HashMap yValueList = tmpSeries.getColorMap();
                if (yValueList.get( i ) == null)
                    continue;

                // Y坐标值 
                float yCoord = (float) ((((Double) yValueList.get( i ))
                        .doubleValue() - m_minValue)
                        * getModel().getPlotHeight() / (getSize() * valueRangeY));

                // Category i sits (i+1) category widths from the left edge. Example: plot width
                // 300, labelMax 3 and size 1 give 100 per category, so categories 0, 1 and 2 land
                // 100, 200 and 300 past plot left.
                float pointX = getSize() * (i + 1) * indexWidth + originPointX;
                float pointY = originPointY + (-yCoord) * getSize();

                if (xValueFlag)
                {
                    // With numeric X values, a category past the end of the X list gets no point.
                    if (xList.size() > i)
                    {
                        Double val = (Double) xList.get( i )
                                - minX;
                        // Size cancels, so x maps to plotLeft + (x - labelMin) * plotWidth /
                        // labelRange. Example: label range 0 to 10, plot width 200 and x=5 give
                        // plotLeft + 100.
                        pointX = (float) (originPointX + getSize() *
                                          (val * getModel().getPlotWidth() /
                                           (getSize() * valueRangeX)));

                        PointF point = new PointF( pointX, pointY );
                        pointList.add( point );
                    }

                }
                else
                {
                    PointF point = new PointF( pointX, pointY );
                    pointList.add( point );
                }

            }

            // Handles are drawn before the path, so the line is painted over them.
            if (tmpSeries.isEnabled())
            {
                // 绘制值标签
                drawHandles( canvas, pointList, paint );
            }

            // 绘制折线
            Path path = new Path();

            // A series that is not visible still reaches drawPath, but with an empty Path, so at
            // most its handles appear.
            if (flag && tmpSeries.isVisible())
            {
                path = createSmoothPath( pointList );
            }
            else if (!flag && tmpSeries.isVisible())
            {
                buildPolyline( pointList, path );
            }

            canvas.drawPath( path, paint );

            xCount++;
        }

    }
}
