package com.qo.android.quickpoint;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PointSink;

/**
 * Laying out all slides vertical
 */
public class FilmLayout extends ViewGroup implements PointSink {

    /** Global rendering scale of the view. */
    private float scale = 1.0f;
   /**
     * additional vertical spacing between the slides
     */   
    private int verticalSpacing = 6;
    
	/**
	 * Presentation this view is displaying
	 */
	private Quickpoint presentation;
	

    public FilmLayout(Context context) {
        super(context);
        configureChildDrawing();
    }


    public FilmLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureChildDrawing();
    }


    public FilmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureChildDrawing();
    }

	private void configureChildDrawing() {
		// Children are drawn from a drawing cache.
		setChildrenDrawnWithCacheEnabled(true);
	}


    /**
     * {@inheritDoc}
     */
    @Override
    public void addPoint(float x, float scale, boolean jump) {
        // Only scale is used; x and jump are ignored. The new scale applies on the next measure
        // and layout.
        this.scale = scale;
        this.requestLayout();
    }


    public void setSpacingForOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape separates slides by 6 px. Other orientations use no spacing.
            verticalSpacing = 6;
        } else {
            verticalSpacing = 0;
        }
    }

	
	/**
	 * @param presentation the presentation to set
	 */
	public void setPresentation(Quickpoint presentation) {
		this.presentation = presentation;
	}


    /** {@inheritDoc} */
    @Override
    protected void onFinishInflate() {
        setSpacingForOrientation(getContext().getResources().getConfiguration().orientation);
    }


    /**
     * Stacks the children vertically, each scaled by {@link FilmLayout#scale}.
     *
     * @param changed whether the size or position changed
     * @param l the left position in the parent
     * @param t the top position in the parent
     * @param r the right position in the parent
     * @param b the bottom position in the parent
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int pl = getPaddingLeft();
        int pt = getPaddingTop();
        final int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            final int childLeft = pl;
            final int childTop = pt;
            // Example: a slide measured 800×600 at scale 0.25 is placed as 200×150.
            final int width = (int) (child.getMeasuredWidth() * scale);
            final int height = (int) (child.getMeasuredHeight() * scale);

            child.layout(childLeft, childTop, childLeft + width, childTop + height);
            // Read after layout, so this is the scaled height.
            pt += child.getHeight() + verticalSpacing;
      }
    }


    /**
     * Layout children computing the sizes using {@link FilmLayout#scale}.
     * @param widthMeasureSpec2 width information from the parent
     * @param heightMeasureSpec2 height information from the parent
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec2, final int heightMeasureSpec2) {
        final int width = MeasureSpec.getSize(widthMeasureSpec2);
        final int height =  MeasureSpec.getSize(heightMeasureSpec2);
        // Every child is measured at exactly this view's spec size and only then scaled.
        final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        final int childCount = getChildCount();
        // Starts at minus one spacing so spacing counts only between slides. Three slides 100 px
        // high with spacing 6 total 312.
        int maxHeight = childCount > 0 ? -verticalSpacing : 0;
        int maxWidth = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            final int childWidth = (int)(child.getMeasuredWidth() * scale);
            final int childHeight = (int)(child.getMeasuredHeight() * scale);

            maxWidth = Math.max(maxWidth, childWidth);
            maxHeight = maxHeight + childHeight + verticalSpacing;
        }
        // The width is the widest scaled slide plus horizontal padding.
        setMeasuredDimension(maxWidth + super.getPaddingLeft() + super.getPaddingRight(),
                maxHeight + super.getPaddingTop() + super.getPaddingBottom());
    }
}
