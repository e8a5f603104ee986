package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class EditorUtil {

	private EditorUtil() {
	}

	/**
	 * Loads an editor picture at the given scale of its image, no wider than the available width.
	 * A smaller picture is decoded at the largest power-of-two sample size that still covers it;
	 * given options are used for the decode as they are.
	 */
	public static Bitmap loadEditorImage(Context context, StreamSource source, BitmapFactory.Options opts, int availW,
			float scale) throws IOException {
		opts = BitmapLoader.readBounds(source, opts);
		int width = Math.min(Math.round(opts.outWidth * scale), availW);
		opts.inSampleSize = 1;
		while (opts.outWidth / (opts.inSampleSize * 2) >= width && opts.inSampleSize < 64) {
			opts.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapLoader.decodeSampled(source, opts);
		if (bitmap.getWidth() == width) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
	}
}
