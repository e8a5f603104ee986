package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.logger.Log;

/**
 * Handles scaling of a presentation to the current screen resolution.
 */
public class SlideRenderer implements SlideListener
{
	/**
	 * Provides access to slides.
	 */
	private PageSource source;
	
	/**
	 * Monitor used to wait until a slide has been loaded.
	 */
	private Object lock = new Object();
	
	/**
	 * Whether the slide being waited for has signalled that it is loaded.
	 */
	private boolean loaded;
	
	/**
	 * Width of the canvas.
	 */
	private int width;
	
	/**
	 * Height of the canvas.
	 */
	private int height;
	
	/**
	 * Index of the currently loaded slide.
	 */
	private int slideIndex;
	
	/**
	 * Index of the current row.
	 */
	private int rowIndex;
	
	/**
	 * Vertical offset of the current band of rows within the slide, in pixels.
	 */
	private int offset;
	
	/**
	 * Android bitmap into which the slides are rendered.
	 */
	private Bitmap bitmap;
	
	/**
	 * Currently loaded slide.
	 */
	private CachedDrawable currentPage;
	
	/**
	 * Buffer for a single row of pixels.
	 */
	private int[] rowPixels;
	
	
	public SlideRenderer( PageSource source )
	{
		this.source = source;
	}
	
	
	/**
	 * Scales the canvas such that the image fits the clip rectangle and is
	 * centered in it.
	 *
	 * @param canvas   Current canvas.
	 * @param clipRect Clip rectangle for the canvas.
	 * @param bounds   Bounding rectangle of the image.
	 * @param doClip   Whether to clip the canvas to the image.
	 * @return the scale factor applied.
	 */
	private float scaleToFit( Canvas canvas, Rect clipRect,
	RectF bounds, boolean doClip )
	{
		int viewWidth = clipRect.width();
		int viewHeight = clipRect.height();
	
		float imgWidth = bounds.width();
		float imgHeight = bounds.height();
	
		float scale = Math.min( clipRect.width() / imgWidth,
		clipRect.height() / imgHeight );
	
		canvas.translate( ( viewWidth - imgWidth * scale ) / 2, 
		( viewHeight - imgHeight * scale ) / 2 );
	
		canvas.scale( scale, scale );
	
		if( doClip )
		{
			canvas.clipRect( 0, 0, imgWidth, imgHeight );
		}
		return scale;
	}


	private void renderSlide()
	{
		Canvas canvas = new Canvas( bitmap );
		Rect clipRect = new Rect( 0, 0, width, height );
		RectF bounds = currentPage.getBounds();
		float scale = scaleToFit( canvas, clipRect, bounds, false );

		canvas.translate( 0, -offset / scale );
		bitmap.eraseColor( Color.WHITE );
		currentPage.draw( canvas );
	}
	
	
	private CachedDrawable loadSlide( int index )
	{
		CachedDrawable result = null;
		
		result = source.getPage(index);
		result.setListener( this );
		synchronized( lock )
		{
			loaded = false;
		}
		result.attach();
		
		synchronized( lock )
		{
			try
			{
				while( !loaded )
				{
					lock.wait();
				}
			}
			catch( InterruptedException e )
			{
				result= null;
			}
		}
		return result;
	}
	
	
	public int getSlideCount()
	{
		return source.getPageCount();
	}
	
	
	/*------------------------------------------------------------------------
	 *  Load the specified slide and paint it into a new bitmap. 
	 *---------------------------------------------------------------------- */
	public Bitmap renderPage(int index, Rect aBounds ) 
	{
	    Bitmap result = null;
		CachedDrawable slide = loadSlide(index-1);  
		
		// happens when loading was interrupted
		if (slide == null)
			return result;
		
		// create bitmap for it
		result = Bitmap.createBitmap (aBounds.width(), aBounds.height(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas (result);
		canvas.drawColor (Color.WHITE); 		   		    
	    
        scaleToFit( canvas, aBounds, slide.getBounds(), true );
		
		slide.draw (canvas);
		slide.detach();
		
		return result;
	}
	
	
	@Override
	public void onLoadStart( int pageNo )
	{
		
	}
	
	
	public void init(int aWidth, int aHeight)
	{
		width = aWidth;
		height = aHeight;
		rowIndex = 0;
		slideIndex = 0;
		offset = 0;
		
		currentPage = loadSlide( slideIndex );
		bitmap = Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888);
		rowPixels = new int[width];		
		
		renderSlide();
	}
	
	
	public void readRowRgb(byte[] rowRGB)
	{
		if( currentPage == null )
		{
			Log.error( "getRowRaster: no current slide loaded" );
			return;
		}
		
		
		int rowWidth = bitmap.getWidth();
		
		// Read current raster row from bitmap.
		bitmap.getPixels( rowPixels, 0, rowWidth, 0, rowIndex, rowWidth, 1 );
		rowIndex++;
		
		if( rowIndex < 10 && offset + rowIndex < height )
		{
		}
		else
		{
			rowIndex = 0;
			offset += 10;
			if( offset >= height )
			{
				// Slide has been fully displayed.
				currentPage.detach();
				slideIndex++;
				if( slideIndex == getSlideCount() )
				{
					// No more slides.
					return;
				}
				currentPage = loadSlide( slideIndex );
				offset = 0;
			}
			renderSlide();
		}
			
		// Transfer RGB values.
		int nextIndex = 0;
		for( int index = 0; index < rowPixels.length; index++ )
		{
			int pixel = rowPixels[ index ];
			int red = Color.red( pixel );
			int green = Color.green( pixel );
			int blue = Color.blue( pixel );
			
			rowRGB[ nextIndex++ ] = ( byte ) red;
			rowRGB[ nextIndex++ ] = ( byte ) green;
			rowRGB[ nextIndex++ ] = ( byte ) blue;
		}
	}
	
	
	public void clear()
	{
		
	}
	
	
	/*-----------------------------------------------------------------------
	*  A page has been loaded. Schedule a redraw of it.
	* ----------------------------------------------------------------------*/
	@Override
	public void onLoad( int pageNo )
	{
		source.getPage(pageNo).scheduleRedraw( true );
	}
	
	
	/*-----------------------------------------------------------------------
	*  Wake up all threads waiting for a slide to load.
	* ----------------------------------------------------------------------*/
	public void signalAll()
	{
		synchronized( lock )
		{
			loaded = true;
			lock.notifyAll();
		}
	}
	
	
	@Override
	public void onLoadAborted( int pageNo )
	{
		
	}

	
	@Override
	public void onLoadFailed( int pageNo )
	{
		
	}
	
	
	@Override
	public void onStop2( int pageNo )
	{
		
	}
	
	
	@Override
	public void onSignal( int pageNo )
	{
		synchronized( lock )
		{
			loaded = true;
			lock.notify();
		}
	}
}
