/*
 * Cached page backed by a slide part, drawn by one SlidePainter shared by every instance. prepare
 * retains the part and onAttached releases it. setData passes the data to the part's content. A
 * picture is reported only when the cached one exists and the part is ready. No clickable spans
 * are reported.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.style.ClickableSpan;

import java.util.List;

public class InteractiveSpanView extends CachedDrawable
{
	private static ObjectPainter renderer;
	private SlidePart model;

	static
	{
		renderer = new SlidePainter();
	}

	public InteractiveSpanView(PptxPresentation pres, final int pageNum, SlidePart model)
	{
		super(pres, pageNum);
		this.model = model;
	}

	@Override
	public ClickableSpan getSpanAt(float x, float y)
	{
		return null;
	}

	@Override
	protected void prepare()
	{
		model.retain();
	}

	@Override
	public void draw(Canvas canvas)
	{
		renderer.draw(model.getContent(), canvas);
	}

	@Override
	protected void setData(List data)
	{
		((DefaultElement) model.getContent()).setData(data);
		// loads the layout's theme too, which the part waits for before it counts as ready
		model.getTiming();
	}

	@Override
	protected void clearState()
	{
	}

	@Override
	protected void onAttached()
	{
		model.release();
	}

	@Override
	public int getType()
	{
		// A duration of -1 falls back to 5000 before PageSource.getType maps it.
		int duration = ((DefaultElement) model.getContent()).getDuration();
		if (duration == -1) return PageSource.getType(5000);
		else return PageSource.getType(duration);
	}

	@Override
	public boolean hasPicture()
	{
		return super.hasPicture() && model.isReady();
	}

	@Override
	public void reset()
	{
	}
}
