/*
 * Supplies a picture's raw data and its drawable: getDataStream skips a fixed header in the source
 * stream, and loadContent decodes a bitmap through BitmapLoader and wraps it in a BitmapDrawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.qo.logger.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * Base class for bitmap images of various formats.
 * 
 *
 */
public abstract class BitmapImageBase extends PictureObject {

	
	@Override
	public InputStream getDataStream() {
		InputStream source = getSourceStream();
		int i;
		try {
			if (deferred){
				i = 16;
			}else{
				i = 0;
			}	
			// Skips 17 header bytes, or 33 when deferred is set (17 + 16); an IOException is
			// logged and the method returns null.
			source.skip(17 + i);
		} catch (IOException ex) {
			Log.error("getDataStream: input corrupted");
			source = null;
		}
		return source;
	}

	@Override
	protected BitmapDrawable loadContent() {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapLoader.decodeBitmap(this);
		} catch (Throwable ex) {
			Log.error("Error creating bitmap: ", ex);
		}
		return new BitmapDrawable(bitmap);
	}
	

}
