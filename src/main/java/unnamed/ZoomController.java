package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public class ZoomController extends SheetContext
{
	public static final float[] zoomLevels = { 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f };
	public static int defaultZoomIndex = 2; // index of 1.0 (actual size) in zoomLevels
	private static final float[] smallZoomLevels = { 0.35f, 0.5f, 0.75f, 1.0f, 1.5f, 2.0f };
	private boolean fitToWidth = false;
	private boolean fitToHeight = false;
	
	private int savedZoomIndex = defaultZoomIndex;
	private int savedScrollIndex = defaultZoomIndex;
	private int otherZoomIndex = 0;
	private int otherScrollIndex = 0;
	private float savedZoomValue = zoomLevels[defaultZoomIndex];
	/**
	 * Small-view state used on the first switch to the small view: index 0, value 0.35.
	 */
	private float otherZoomValue = smallZoomLevels[0];
	PageControl pageControl;
	Quickword quickword;
	
	public ZoomController(Quickword quickword, PageControl aPageControl, boolean isSlidesApp)
	{
		// The slides app starts at smallZoomLevels[0] (0.35). Other apps start at zoomLevels[2]
		// (1.0).
		super(quickword, (isSlidesApp ? smallZoomLevels : zoomLevels), (isSlidesApp ? 0 : defaultZoomIndex));
		this.quickword = quickword;
		this.pageControl = aPageControl;

	}
	
	@Override
	protected void onDetach() 
	{
	}
	
	@Override
	protected void onPageNumberChanged(int oldState) 
	{
		pageControl.setPageNumberVisibility(oldState);
	}

	/*
	 * ensure current zoom index will be updated by actual index of index view
	 * (small/large) from saved values
	 */
	public void toggleZoomState(boolean showSmall)
	{
		// The two views exchange saved state. Each view's index, scroll index and zoom are stored
		// before the other view's values are restored, so each view reopens where it was left.
		// Reversing that order would overwrite the saved values.
		if (showSmall)
		{
			savedZoomIndex = getIndex();
			savedScrollIndex = getScrollIndex();
			savedZoomValue = zoom;
			setIndex(otherZoomIndex);
			setScrollIndex(otherScrollIndex);
			zoom = otherZoomValue;
			setZoomGenerators(smallZoomLevels);
			zoomStep = 0;
		}
		else
		{
			otherZoomIndex = getIndex();
			otherScrollIndex = getScrollIndex();
			otherZoomValue = zoom;
			setIndex(savedZoomIndex);
			setScrollIndex(savedScrollIndex);
			zoom = savedZoomValue;
			setZoomGenerators(zoomLevels);
			zoomStep = defaultZoomIndex;
		}
	}
	
	@Override
	protected void onZoomReset() 
	{
		pageControl.runUpdateTask();
		pageControl.onPageChanged(-1);
	}
	
	@Override
	protected void onLayoutChanged() 
	{			
		pageControl.post(new ViewRefreshTask(this));
	}
	
	public void setFitToWidth(boolean aFitToWidth)
	{
		fitToWidth = aFitToWidth;
	}
	
	@Override
	protected void onDismiss() 
	{
		pageControl.post(new DismissRunnable(this));
	}

	public void setFitToHeight(boolean aFitToHeight)
	{
		fitToHeight = aFitToHeight;
	}
	
	public boolean isFitToWidth()
	{
		return fitToWidth;
	}
	
	public boolean isFitToHeight()
	{
		return fitToHeight;
	}

	/** A free zoom factor, apart from the levels. */
	public void setZoom(float aZoom)
	{
		zoom = aZoom;
		zoomFactor = aZoom;
	}

	/** Applies the level in use again, unless a free zoom is set, and returns the level. */
	public int updateZoom()
	{
		if (zoomFactor == -1f)
		{
			setIndex(getIndex());
		}
		return getIndex();
	}

	/** Starts a pass at another zoom (a layout at zoom 1); endUpdate restores the zoom. */
	public void beginUpdate()
	{
		updateZoom = zoom;
		updateFactor = zoomFactor;
		updating = true;
	}

	public void endUpdate()
	{
		zoom = updateZoom;
		zoomFactor = updateFactor;
		updating = false;
	}

	public boolean isZooming()
	{
		return updating;
	}

	private boolean updating;
	private float updateZoom;
	private float updateFactor;
}
