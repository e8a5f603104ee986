/*
 * Draws an image inline in text as a span, loading it lazily from a file in temp storage. Names
 * ending in .wmf or .emf load as a vector picture, others as a bitmap, and a bordered red cross
 * stands in when loading fails. Width and height come from the original size times scale and table
 * scale, capped by the available width with the aspect ratio kept. The drawable is cached with
 * fixed bounds until clearCache or a new available width drops it. The externalized form holds a
 * version, a bit mask of non-default fields, then those fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.style.DynamicDrawableSpan;

import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Editable picture.
 */
public class PictureSpan extends DynamicDrawableSpan implements Duplicable, Externalizable, StreamSource, Sizable {

	/** Serialization version. */
	private static final long serialVersionUID = 346432652631l;

	/**
	 * Name read by openStream; its lowercase extension picks vector or bitmap loading.
	 */
	private String filename = null; // Сохраняемое поле

	/** Кеш. */
	private transient Bitmap bitmap = null;
	/**
	 * Caches rebuilt by getDrawable; they are transient, so a deserialized span reloads from
	 * filename.
	 */
	private transient Picture picture = null;
	private transient Drawable drawable = null;

	/** Интерфейсное отображение */
	private ShapeMetadata iPicture = null;

	/** Масштаб изображения. */
	private float scale;

	/**
	 * Extra multiplier on both dimensions; the default 1 is not written out.
	 */
	private float tableScale; // По умолчанию = 1
	/**
	 * Width cap; wider images are shrunk to it with the aspect ratio kept.
	 */
	private int availW;
	private int originalWidth;
	private int originalHeight;

	public PictureSpan() {
		super(ALIGN_BASELINE);
		initDefaults();
	}

	/**
	 * Creates editable image.
	 */
	public PictureSpan(ShapeMetadata picture, String file, int originalWidth, int originalHeight, float scale,
			int availableWidth) {
		this(file, originalWidth, originalHeight, scale, availableWidth);
		iPicture = picture;
	}

	public PictureSpan(String file, int originalWidth, int originalHeight, float scale, int availableWidth) {
		super(ALIGN_BASELINE);
		initDefaults();
		filename = file;
		this.scale = scale;
		availW = availableWidth;
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
	}

	private void initDefaults() {
		tableScale = 1f;
	}

	/**
	 * Loads the bitmap from the file.
	 */
	private void loadBitmap() {
		try {
			float scale = getScale();
			if (scale < 1f) {
				// Scales below 1 are loaded at full size
				bitmap = EditorUtil.loadEditorImage(null, this, null, availW, 1f);
			} else {
				bitmap = EditorUtil.loadEditorImage(null, this, null, availW, getScale());
			}
		} catch (Throwable th) {
			Log.error("loadBitmapFromFile: ", th);
			bitmap = null;
		}
	}

	private void loadPicture() {
		try {
			InputStream in = openStream();
			try {
				// The stream is closed even when parsing throws.
				picture = PictureLoader.load(in);
			} finally {
				IoUtils.closeInputQuietly(in);
			}
		} catch (Throwable th) {
			Log.error("loadPictureFromFile: ", th);
			picture = null;
		}
	}

	/**
	 * Creates red cross placeholder.
	 */
	private Drawable createPlaceholder() {
		Picture pic = new Picture();
		int width = originalWidth;
		int height = originalHeight;

		// A zero or negative original size is checked only when assertions are enabled.
		assert width > 0 && height > 0;
		Canvas ctx = pic.beginRecording(width, height);

		Paint paint = new Paint();
		// create red cross...
		final int borderColor = 0xff888888;
		paint.setColor(borderColor);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		ctx.drawRect(2, 2, width - 2, height - 2, paint);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(3);

		final int MAX_CROSS = 20;
		int cross;
		final int inset = 4;
		// The cross side is 20 when both sides are at least 25, otherwise half the smaller side;
		// for example, 100 by 12 gives 6.
		if ((width - inset - 1) >= MAX_CROSS && (height - inset - 1) >= MAX_CROSS) {
			cross = MAX_CROSS;
		} else {
			cross = width < height ? width / 2 : height / 2;
		}

		// Two diagonals near the top-right corner, spanning from cross down to a quarter of cross
		// inside the edges.
		ctx.drawLine(width - cross, 2 + cross, width - cross / 4, 2 + cross / 4, paint);
		ctx.drawLine(width - cross / 4, 2 + cross, width - cross, 2 + cross / 4, paint);

		pic.endRecording();
		return new PictureDrawable(pic);
	}

	public ShapeMetadata getIPicture() {
		return iPicture;
	}

	@Override
	public void setFloatValue(float value) {
		// Only the stored scale changes; a cached drawable keeps its old bounds until clearCache
		// runs.
		scale = value;
	}

	@Override
	public void setIntValue(int value) {
	}

	/**
	 * Drops all the caches, causing image to be reloaded.
	 */
	public void clearCache() {
		bitmap = null;
		drawable = null;
	}

	public void setAvailWidth(int newWidth) {
		// Caches are dropped only on a real change, so repeated layout at the same width does not
		// reload the image.
		if (availW != newWidth) {
			availW = newWidth;
			clearCache();
		}
	}

	/**
	 * Возвращает масштаб изображения
	 */
	public float getScale() {
		return scale;
	}

	@Override
	public Object clone() {
		// Shallow copy, so the clone shares the cached bitmap and drawable; the result is null if
		// super.clone throws.
		Object clonedObject = null;
		try {
			clonedObject = super.clone();
		} catch (CloneNotSupportedException e) {
			Log.error(e);
		}
		return clonedObject;
	}

	/**
	 * Returns scaled item width.
	 */
	public int getWidth() {
		// Example: 400 wide at scale 0.5 and tableScale 1 gives 200; with availW 150 the result is
		// 150.
		int w = (int) ((originalWidth * getScale()) * tableScale);
		return w > availW ? availW : w;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			canvas.save();

			// 		Сдвигаем нижнюю границу картинки по нижней границе текущей строки
			float translateY = bottom - getHeight();
			canvas.translate(x, translateY);

			// Vector pictures are drawn stretched into the bounds set by getDrawable.
			if (drawable instanceof PictureDrawable) {
				canvas.drawPicture(((PictureDrawable) drawable).getPicture(), ((PictureDrawable) drawable).getBounds());
			} else {
				drawable.draw(canvas);
			}

			canvas.restore();
		}
	}

	/**
	 * Returns scaled image height.
	 */
	public int getHeight() {
		int w = (int) ((originalWidth * getScale()) * tableScale);
		int h = (int) ((originalHeight * getScale()) * tableScale);

		// Below the cap, height scales like width. At or over the cap, height is originalHeight
		// times availW / originalWidth, so 400 by 300 with availW 200 gives 150, matching the
		// capped width.
		float wrapRect = w < availW ? h : originalHeight * ((float) availW / originalWidth);

		return (int) wrapRect;
	}

	@Override
	public Drawable getDrawable() {
		Drawable result;

		if (drawable != null) {
			result = drawable;
		} else {
			// A null or empty name skips loading and goes straight to the placeholder.
			if (filename != null && filename.length() > 0) {
				final String filenameLC = filename.toLowerCase();
				// The extension check is case-insensitive.
				if (filenameLC.endsWith(".wmf") || filenameLC.endsWith(".emf")) {
					loadPicture();
					if (picture != null) {
						drawable = new PictureDrawable(picture);
					}
				} else {
					// clearCache nulls bitmap too, so this branch reloads after it.
					if (bitmap == null) {
						loadBitmap();
						if (bitmap != null) {
							drawable = new BitmapDrawable(bitmap);
						}
					}
				}
			}

			if (drawable == null) {
				// Если не залились
				drawable = createPlaceholder();
			}

			//Проставляем координаты размещения и ширину-высоту рисунка
			drawable.setBounds(0, 0, getWidth(), getHeight());

			result = drawable;
		}

		return result;
	}

	/**
	 * Gets span bounds. Here, span is assumed to be 1 char long.
	 */
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
		// The image sits wholly above the baseline: ascent is minus its height and descent is 0,
		// so the line grows to fit it.
		if (fontMetrics != null) {
			fontMetrics.ascent = -getHeight();
			fontMetrics.descent = 0;
			fontMetrics.top = fontMetrics.ascent;
			fontMetrics.bottom = 0;
		}
		// The returned width is the horizontal advance of the one-character span.
		return getWidth();
	}

	@Override
	public InputStream openStream() {
		return StorageHelper.openTempInput(filename);
	}

	// Externalizable stuff.............................................................................................

	@Override
	public void readExternal(ObjectInput input) throws IOException {
		// Checks the version long that writeExternal writes first.
		ObjectStreamUtil.checkVersion(serialVersionUID, this, input);

		int packBits = input.readInt();
		// Fields whose bit is clear keep their defaults, such as tableScale 1 from initDefaults in
		// the no-arg constructor.
		if (packBits != 0) {
			if ((packBits & 0x00000001) != 0) {
				scale = input.readFloat();
			}
			if ((packBits & 0x00000002) != 0) {
				originalWidth = input.readInt();
			}
			if ((packBits & 0x00000004) != 0) {
				originalHeight = input.readInt();
			}
			if ((packBits & 0x00000008) != 0) {
				availW = input.readInt();
			}
			if ((packBits & 0x00000010) != 0) {
				tableScale = input.readFloat();
			}
			if ((packBits & 0x00000020) != 0) {
				filename = input.readUTF();
			}
			if ((packBits & 0x00000040) != 0) {
				iPicture = (ShapeMetadata) ObjectStreamUtil.readObject(input);
			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		int packBits = 0;

		// Only non-default values are flagged; for example, scale 1, size 400 by 300 and a
		// filename give 0x27.
		if (scale != 0.0f) {
			packBits |= 0x00000001;
		}
		if (originalWidth != 0) {
			packBits |= 0x00000002;
		}
		if (originalHeight != 0) {
			packBits |= 0x00000004;
		}
		if (availW != 0) {
			packBits |= 0x00000008;
		}
		if (tableScale != 1.0f) {
			packBits |= 0x00000010;
		}
		if (filename != null) {
			packBits |= 0x00000020;
		}
		if (iPicture != null) {
			packBits |= 0x00000040;
		}
		// The order must match readExternal: version, mask, then fields in bit order.
		output.writeLong(serialVersionUID);
		output.writeInt(packBits);

		if (packBits != 0) {
			if ((packBits & 0x00000001) != 0) {
				output.writeFloat(scale);
			}
			if ((packBits & 0x00000002) != 0) {
				output.writeInt(originalWidth);
			}
			if ((packBits & 0x00000004) != 0) {
				output.writeInt(originalHeight);
			}
			if ((packBits & 0x00000008) != 0) {
				output.writeInt(availW);
			}
			if ((packBits & 0x00000010) != 0) {
				output.writeFloat(tableScale);
			}
			if ((packBits & 0x00000020) != 0) {
				output.writeUTF(filename);
			}
			if ((packBits & 0x00000040) != 0) {
				output.writeObject(iPicture);
			}
		}
	}
}
