/*
 * Loads vector picture content from the object's data stream and wraps it in a PictureDrawable;
 * keepContent returning true asks for the loaded content to be kept.
 */
package unnamed;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.qo.logger.Log;

public abstract class PictureDrawableBase extends PictureObject
{
	@Override
	protected PictureDrawable loadContent()
	{
		Object obj;
		try
		{
			obj = PictureLoader.load(getDataStream());
		}
		catch (Throwable throwable)
		{
			// Any load failure is logged and a PictureDrawable is still returned, wrapping null
			// instead of a picture.
			obj = null;
			Log.error("Error creating bitmap: ", throwable);
		}
		return new PictureDrawable((Picture) obj);
	}

	@Override
	protected boolean keepContent()
	{
		return true;
	}
	
}
