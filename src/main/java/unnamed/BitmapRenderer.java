/*
 * Renders a chart model into an RGB_565 bitmap. The bitmap is sized from the model's drawing
 * bounds times the render scale held by the shared SheetContext and painted white. A Canvas on it
 * then goes to the chart renderer picked by the model's runtime type. Any throwable during this
 * gives null rather than a part-drawn image, and the stack trace is printed unless the failure was
 * an OutOfMemoryError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 该渲染类用于创建图形图像
 */
public class BitmapRenderer
{

    /**
     * Supplies the render scale, read both when the bitmap is sized and when each chart renderer
     * is built, so the two agree.
     */
    protected SheetContext renderer;


    public BitmapRenderer(SheetContext renderer)
    {

        this.renderer = renderer;
    }

    /**
     * Creates a blank bitmap sized to the scaled drawing bounds
     */
    private Bitmap createBitmap(DocumentState documentModel)
    {

        ChartSize drawingBoundsDimGetter
                = new ChartSize(
                documentModel );

        float renderScale = renderer.getRenderScale();

        // Example: bounds of 400 by 300 at scale 1.5 give a 600 by 450 bitmap, with fractions
        // dropped by the int casts. RGB_565 has no alpha channel.
        return Bitmap.createBitmap( (int) (drawingBoundsDimGetter.getWidth() * renderScale), (int) (drawingBoundsDimGetter.getHeight() * renderScale), Bitmap.Config.RGB_565 );
    }


    /**
     * 生成图形
     */
    public Bitmap render(DocumentState documentModel)
    {

        Bitmap image = null;

        // No chart gives null rather than a bitmap.
        if (documentModel == null)
        {
            return null;
        }

        try
        {
            image = createBitmap( documentModel );

            // The bitmap is filled white first, so areas the chart leaves undrawn come out white
            // rather than keeping the bitmap's initial pixels.
            image.eraseColor( Color.WHITE );

            Canvas canvas = new Canvas( image );

            // The first matching type wins. A chart matching none returns a plain white
            // bitmap.
            if (documentModel instanceof ChartModel)
            {



                BarChartRenderer renderer =
                        new BarChartRenderer(
                                (ChartModel) documentModel,
                                this.renderer.getRenderScale());


                renderer.renderTo( canvas );
            }
            else if (documentModel instanceof LineSeries)
            {


                LineSeriesRenderer renderer =
                        new LineSeriesRenderer(
                                (LineSeries) documentModel,
                                this.renderer.getRenderScale());


                renderer.renderTo( canvas );
            }
            else if (documentModel instanceof RenderableElement)
            {


                LineChartRenderer renderer =
                        new LineChartRenderer(
                                (RenderableElement) documentModel,
                                this.renderer.getRenderScale());


                renderer.renderTo( canvas );
            }
            else if (documentModel instanceof ScatterChartGroup)
            {

                ScatterChartRenderer renderer =
                        new ScatterChartRenderer(
                                (ScatterChartGroup) documentModel,
                                this.renderer.getRenderScale());


                renderer.renderTo( canvas );
            }
            else if (documentModel instanceof PieChart || documentModel instanceof ChartTypeTwo)
            {
                new PieChartRenderer(documentModel, this.renderer.getRenderScale()).renderTo( canvas );
            }
            else if (documentModel instanceof AreaSeriesOptions)
            {
                new AreaChartRenderer(documentModel, this.renderer.getRenderScale()).renderTo( canvas );
            }
            else if (documentModel instanceof ChildContract || documentModel instanceof DoughnutChart
                    || documentModel instanceof ChartTypeTen)
            {
                // The third argument is false only for ChildContract models and true for
                // DoughnutChart and ChartTypeTen.
                new RadarChartRenderer(documentModel, this.renderer.getRenderScale(),
                        !(documentModel instanceof ChildContract)).renderTo( canvas );
            }
        }
        catch (Throwable e)
        {
            // An OutOfMemoryError, such as one from a very large scaled bitmap, is dropped
            // silently, while every other throwable is printed.
            if (!(e instanceof OutOfMemoryError))
                e.printStackTrace();

            // A possibly part-drawn bitmap is discarded, so callers get null both for a null model
            // and for a failed render.
            image = null;
        }

        return image;
    }

}
