/*
 * Decodes bitmaps from a StreamSource while guarding against running out of memory. When no
 * options are given, a bounds-only pass measures the image and a power-of-two sample size is
 * picked so the estimated pixels fit the memory left. Decoding then retries, doubling the sample
 * size after each OutOfMemoryError. I/O failures and exhausted retries fall back to a shared 1x1
 * placeholder bitmap, and a failed picture load yields a shared empty Picture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;

import dalvik.system.VMRuntime;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    private static final Bitmap placeholderBitmap;

    static {

        placeholderBitmap = Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ALPHA_8);
    }

    public static Bitmap decodeBitmap(StreamSource s) {
        return decodeSampled(s, null);
    }

    /**
     * attemptCount starts at 1 from decodeSampled, so at most eight decodes run before the
     * placeholder is returned; the same options object is changed across attempts.
     */
    private static Bitmap decodeWithRetry(StreamSource s, BitmapFactory.Options opts, int attemptCount) {
        if (attemptCount > 8) {
            return placeholderBitmap;
        }

        try {
            InputStream in = s.openStream();
            try {
                return BitmapFactory.decodeStream(in, null, opts);
            } finally {
                IoUtils.closeInputQuietly(in);
            }
        } catch (OutOfMemoryError err) {

            opts.inSampleSize *= 2;

            return decodeWithRetry(s, opts, attemptCount + 1);

        } catch (IOException e) {
            return placeholderBitmap;
        }
    }

    private static final Picture emptyPicture;

    static {

        emptyPicture = new Picture();
    }


    public static BitmapFactory.Options readBounds(StreamSource src, BitmapFactory.Options opts) throws IOException {


        if (opts == null) {
            opts = new BitmapFactory.Options();
        }
        // The caller's inJustDecodeBounds is restored after the probe, so the only change the
        // caller sees is the filled outWidth and outHeight.
        boolean justBoundsAlreadySet = opts.inJustDecodeBounds;
        opts.inJustDecodeBounds = true;


        InputStream in = src.openStream();
        try {
            BitmapFactory.decodeStream(in, null, opts);
        } finally {
            IoUtils.closeInputQuietly(in);
        }


        opts.inJustDecodeBounds = justBoundsAlreadySet;

        return opts;
    }

    public static BitmapDrawable convertToDrawable(Bitmap bmp) {

        // Builds an 8x8 tile from the top-left 8x8 pixels of the source, which must be at least
        // that large: white pixels become the grey value and every other pixel becomes opaque
        // white.
        Bitmap bmp2 = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_4444);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (bmp.getPixel(i, j) == Color.WHITE) {
                    bmp2.setPixel(i, j, 0xFFDCDCDC);
                } else {
                    bmp2.setPixel(i, j, 0xFFFFFFFF);
                }
            }
        }
        return new BitmapDrawable(bmp2);

    }

    public static Bitmap decodeSampled(StreamSource s, BitmapFactory.Options opts) {

        // Sizing runs only when the caller passes no options; supplied options go to the decoder
        // as they are.
        if (opts == null) {

            try {

                Runtime runtime = Runtime.getRuntime();

                VMRuntime vm = VMRuntime.getRuntime();

                opts = readBounds(s,opts);
                opts.inSampleSize = 1;

                // Four bytes per pixel, so 2000x1500 gives 12,000,000 bytes.
                int estimatedSizeInBytes = 4 * opts.outHeight * opts.outWidth;

                long freeBytes = runtime.maxMemory() - runtime.totalMemory();

                long remaining = freeBytes - vm.getExternalBytesAllocated();
                int required = estimatedSizeInBytes;


                // halve the sample dimensions until the decoded bitmap fits in free memory
                while (required > (remaining - 512 * 1024)) {
                    // With 4,000,000 bytes remaining, 12,000,000 exceeds 4,000,000 - 524,288, so
                    // the sample size becomes 2 and required drops to 3,000,000, which fits; the
                    // loop also stops once the sample size reaches 64 even if it still does not
                    // fit.
                    opts.inSampleSize *= 2;
                    required /= 4;
                    if (opts.inSampleSize >= 64) {
                        break;
                    }
                }
            } catch (IOException e) {
                return placeholderBitmap;
            }
        }
        return decodeWithRetry(s, opts, 1);
    }

    public static Picture loadPicture(StreamSource s) {

        try {

            return PictureLoader.loadFromStream(s);

        } catch (IOException e) {
            return emptyPicture;
        }
    }
}
