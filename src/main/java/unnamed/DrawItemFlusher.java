/*
 * When the cache reports external memory exceeded or the drawing context is full, setResult drops
 * laid-out items from the owner's span positions, working in from both ends. flushDrawItems runs a
 * front pass from the first index and a back pass from the last. Each pass stops at the block
 * holding the top or bottom position, at an index outside the drawn range, or at an item that
 * can't be flushed. flushDrawItem lays an item out and removes its index under the instance lock.
 * The owner's monitoring wraps the whole run.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Flushes draw items when memory is exceeded or the drawing context is full.
 *
 */
public class DrawItemFlusher extends BackgroundTask
{
	/**
	 * Guards each removal from span positions and is returned by getLock, so callers that
	 * synchronize on it never see a removal half done.
	 */
	private Object lock = new Object();

	private static AtomicBoolean flushing = new AtomicBoolean();

	public DrawItemFlusher(LayoutController owner)
	{
		super(owner);
	}

	/**
	 * set flushing flag
	 */
	public static void setFlushing(boolean flag)
	{
		flushing.set(flag);
	}
	
	public static void reset()
	{
	}

	/**
	 * Returns true only when the index was removed; a splittable item is laid out but kept,
	 * returning false, which ends the calling pass, and any exception is logged and also returns
	 * false.
	 */
	private boolean flushDrawItem(Integer idx, int offsetUp, int offsetDown, boolean full)
	{
		try
		{
			Serializable element = MemoryBoundCache.getSerializable(owner.getLayoutModel().getKey(idx));
			
			AbstractLayoutElement span = null;
			
			// instanceof is false for null, so a missing cache entry and an entry of another type
			// both end up removed below.
			if(element instanceof AbstractLayoutElement)
			{
		        span = (AbstractLayoutElement) element;
			}
			
			if (span == null)
			{
				synchronized(lock)
				{
				    owner.getSpanPositions().remove(idx);
				    return true;
				}
			}
	        
			span.layoutAt(offsetUp, offsetDown, full);

			if (!span.isSplittable())
			{
				synchronized(lock)
				{
				    owner.getSpanPositions().remove(idx);
				    return true;
				}
			}
		}
		catch (Exception e)
		{
			Log.error("error in flushDrawItem: index="+idx+" of: "+owner.getLayoutModel().getKeyCount()+", offsetUp="+offsetUp+", offsetDown="+offsetDown+", full="+full);

			Log.error(e);
		}

		return false;
	}

	private void flushDrawItems(DrawBlockRange range)
	{
		// Both passes run only while the layoutFinished flag is set.
		if (DrawItemFlusher.layoutFinished.get())
		{
			int flushed = 0; // items flushed

			// Front pass, e.g. positions {3,4,5,6}, top at block 5 with offset -20, draw-to index
			// 8: 3 and 4 are flushed whole, then 5 gets flushDrawItem(5,-20,0) and the pass stops.
			while (owner.getSpanPositions().size() > 0)
			{
				Integer idx = (Integer) owner.getSpanPositions().first();

				if (flushing.get())
				{
				}

				
				if (idx.intValue() == owner.getTopPosition().getBlockIdx())
				{
					int offset = owner.getTopPosition().getBlockOffset();

					// A zero or positive offset flushes nothing, but the pass still ends at the
					// top block.
					if (offset < 0)
					{
						if (flushDrawItem(idx, offset, 0, false))
						{
							flushed++;
						}
					}

					break;
				}

				if (idx <= owner.getTopPosition().getBlockIdx() 
						&& idx <= range.getDrawToBlockIdx())
				{
					if (flushDrawItem(idx, 0, 0, false))
					{
						flushed++;
					}
					else
					{
						break;
					}
				}
				else
				{
					break;
				}
			}

			// Back pass, e.g. {10,11,12}, bottom at block 10 with offset 15, range block index 9:
			// 12 and 11 are flushed whole, then flushDrawItem(10,0,15).
			while (owner.getSpanPositions().size() > 0)
			{
				Integer idx = (Integer) owner.getSpanPositions().last();

				if (flushing.get())
				{
				}

				if (idx.intValue() == owner.getBottomPosition().getBlockIdx())
				{
					int offset = owner.getBottomPosition().getBlockOffset();

					if (offset > 0)
					{
						if (flushDrawItem(idx, 0, offset, false))
						{
							flushed++;
						}
					}

					break;
				}

				if (idx >= owner.getBottomPosition().getBlockIdx() 
						&& idx >= range.getBlockIdx())
				{
					if (flushDrawItem(idx, 0, 0, false))
					{
						flushed++;
					}
					else
					{
						break;
					}
				}
				else
				{
					break;
				}
			}
		}
	}

	@Override
	public void setResult(DrawBlockRange range)
	{
		if (MemoryBoundCache.isExternalMemoryExceeded() || getDrawingContext().isFull())
		{
			owner.startMonitoring();
			
			try
			{
				flushDrawItems(range);
			}
			catch (Exception e)
			{
				Log.error(e);
			}
			finally
			{
				// Runs even when flushing throws, so monitoring is never left on.
				owner.stopMonitoring();
			}
		}
	}

	/**
	 * Protected so subclasses can pick another context for the isFull check.
	 */
	protected BitmapPool getDrawingContext()
	{
		return owner.getLayoutModel().getTextBody();
	}
	
	/**
	 * @return The object's lock
	 */
	public Object getLock()
    {
        return this.lock;
    }
}
