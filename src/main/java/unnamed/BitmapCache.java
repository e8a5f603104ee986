/*
 * Keeps one static 256x512 RGB_565 scratch bitmap. createBitmap allocates it and hands allocation
 * failure to ParagraphRenderer.throwOutOfMemory. recycleBitmap frees it and requests garbage
 * collection.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Holds a shared scratch bitmap.
 */
public class BitmapCache
	{
	private static Bitmap cachedBitmap = null;

	public static void createBitmap()
		{
		int secondPassW = 256;
		int secondPassH = 512;

		try
			{
			cachedBitmap = Bitmap.createBitmap(secondPassW, secondPassH, Bitmap.Config.RGB_565);

			}
		catch (OutOfMemoryError e)
			{
			// The reference is cleared before the failure is reported, so a failed allocation
			// leaves no bitmap behind.
			cachedBitmap = null;
			ParagraphRenderer.throwOutOfMemory();
			}

		if (cachedBitmap != null)
			{

			}

		}

	public static void recycleBitmap()
		{
		if (cachedBitmap != null)
			{
			cachedBitmap.recycle();
			cachedBitmap = null;
			System.gc();
			}
		}

	}
