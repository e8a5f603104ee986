/*
 * Wraps an Android Bitmap and its size, given directly or decoded from a byte range at a reduced
 * sample size so that the decoded pixel count stays under a budget. clearBitmap recycles the
 * bitmap, and getLength estimates memory use at two bytes per pixel.
 */
package com.qo.android.am.pdflib.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class EncodedImage
{
	Bitmap	bitmap;
	int		width;
	int		height;

	public EncodedImage(final Bitmap bitmap, final int width, final int height)
	{
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	EncodedImage(final byte[] buffer, final int offset, final int length, final double scale)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The sample size is the ceiling of sqrt(1/scale): scale 0.25 gives 2. It is capped at 24,
		// and the loop stops once it reaches 25.
		options.inSampleSize = (int) Math.ceil(Math.sqrt(1 / scale));
		if (options.inSampleSize >= 25)
		{
			options.inSampleSize = 25 - 1;
		}
		this.bitmap = null;
		// on OutOfMemoryError the pixel budget is halved and decoding retried
		for (int reloop = 1, maxPixels = 2400000; reloop != 0 && options.inSampleSize < 25; maxPixels /= 2)
		{
			reloop = 0;
			try
			{
				// Bounds-only decodes raise the sample size until outWidth * outHeight fits
				// maxPixels, and only then is the real decode run.
				options.inJustDecodeBounds = true;
				boolean fit = false;
				while (!fit)
				{
					BitmapFactory.decodeByteArray(buffer, offset, length, options);
					if (options.outWidth * options.outHeight <= maxPixels)
					{
						fit = true;
						continue;
					}
					++options.inSampleSize;
				}
				options.inJustDecodeBounds = false;
				this.bitmap = BitmapFactory.decodeByteArray(buffer, offset, length, options);
				this.width = options.outWidth;
				this.height = options.outHeight;
			}
			catch (final OutOfMemoryError e)
			{
				reloop = 1;
			}
			catch (final Exception ex)
			{
			}
		}
	}

	public static EncodedImage createEncodedImage(final byte[] buffer, final int offset, final int length, final double scale)
	{
		return new EncodedImage(buffer, offset, length, scale);
	}

	public void clearBitmap()
	{
		if (this.bitmap != null)
		{
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

	public Bitmap getBitmap()
	{
		return this.bitmap;
	}

	public int getHeight()
	{
		return this.height;
	}

	public int getLength()
	{
		return this.width * this.height * 2;
	}

	public int getWidth()
	{
		return this.width;
	}
}
