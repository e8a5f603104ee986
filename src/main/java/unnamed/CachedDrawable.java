package unnamed;

import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;
import android.text.style.ClickableSpan;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A drawable managed by a page. It caches the picture drawn by it and runs its layout tasks through the page.
 */
public abstract class CachedDrawable {
	/*
	 * task that loads the layout in background
	 */
	LayoutLoadTask drawTask;

	/*
	 * task that records the picture
	 */
	PictureRecorderTask redrawTask;

	/*
	 * listener of this drawable
	 */
	SlideListener listener;

	/*
	 * task that unloads the layout in background
	 */
	LayoutUnloadTask pendingUpdate;

	/**
	 * Strong reference set from pictureRef in drawCached. It becomes null there once the weak
	 * reference is cleared.
	 */
	Picture picture;

	boolean invalidated;

	/*
	 * weak reference to the recorded picture
	 */
	WeakReference pictureRef;

	final int index;

	/*
	 * page that runs the tasks of this drawable
	 */
	private final PageSource host;

	public abstract int getType();

	/**
	 * Obtains the clickable span object from specified point at this shape.
	 */
	public abstract ClickableSpan getSpanAt(float px, float py);

	public abstract void reset();

	/**
	 * Called before the layout is loaded.
	 */
	protected abstract void prepare();

	protected abstract void clearState();

	/**
	 * Cancels the load and redraw tasks and unloads the layout in background.
	 */
	public final void detach() {
		// Cancels the load before scheduling the unload, so an unload is never followed by a stale
		// load.
		if (drawTask != null) {
			host.cancel(drawTask);
			drawTask.abort();
			drawTask = null;
		}
		if (redrawTask != null) {
			host.cancelRedraw(redrawTask);
			redrawTask = null;
		}
		pendingUpdate = new LayoutUnloadTask(this);
		host.schedule(pendingUpdate);
		// onAttached runs last, after the unload has been scheduled.
		onAttached();
	}

	/**
	 * Prepares the shape, loads layout data in background
	 */
	public final void attach() {
		// prepare runs before any task is queued.
		prepare();
		// A pending unload is cancelled so it can't drop the layout that is about to load.
		if (pendingUpdate != null) {
			host.cancel(pendingUpdate);
			pendingUpdate = null;
		}
		drawTask = new LayoutLoadTask(this);
		host.schedule(drawTask);
	}

	/**
	 * Draws (renders) the shape using drawing context from the canvas parameter
	 */
	public abstract void draw(Canvas canvas);

	public final void drawCached(Canvas canvas) {
		if (pictureRef != null) {
			picture = (Picture) pictureRef.get();
		}
		if (picture != null) {
			canvas.drawPicture(picture);
		}
	}

	protected abstract void setData(List listener);

	/**
	 * Called at the end of {@link #detach()}.
	 */
	protected abstract void onAttached();

	public CachedDrawable(PageSource host, int index) {
		this.host = host;
		this.index = index;
	}

	public void setListener(SlideListener listener) {
		this.listener = listener;
	}

	/**
	 * A new task is submitted when none exists, or when a cached picture is requested and
	 * invalidated is set. Otherwise the existing task is kept.
	 */
	public void scheduleRedraw(boolean cachedPicture) {
		if ((cachedPicture && invalidated) || redrawTask == null) {
			redrawTask = new PictureRecorderTask(this);
			host.submitRedraw(redrawTask);
		}
	}

	public RectF getBounds() {
		return host.getBounds();
	}

	/**
	 * True from attach until detach, whether or not loading has finished.
	 */
	public boolean hasLayout() {
		return drawTask != null;
	}

	public boolean hasPicture() {
		return picture != null;
	}

}
