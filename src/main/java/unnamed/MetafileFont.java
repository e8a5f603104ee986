/*
 * Holds a metafile font record and turns it into Android paint settings. The constructor decodes
 * the face name bytes, creates the Typeface once with italic or normal style, and makes the height
 * positive; applyTo then copies typeface, underline, strike-out, bold and size onto each Paint it
 * is given. getCharsetName separately maps the record's charset code to a Java charset name.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;

public class MetafileFont implements ParagraphStyleable, PaintModifier {

	private int height;
	private int width;
	private int escapement;
	private int orientation;
	private int weight;
	private boolean italic;
	private boolean underline;
	private boolean strikeOut;
	private int charset;
	private int outPrecision;
	private int clipPrecision;
	private int quality;
	private int pitchAndFamily;
	private byte[] faceNameBytes;

	private Typeface typeface = null;

	public MetafileFont(int height, int width, int escapement, int orientation, int weight, boolean italic,
						boolean underline, boolean strikeOut, int charset, int outPrecision, int clipPrecision,
						int quality, int pitchAndFamily, byte[] faceNameBytes, boolean unicodeString) {

		this.height = height;
		this.width = width;
		this.escapement = escapement;
		this.orientation = orientation;
		this.weight = weight;
		this.italic = italic;
		this.underline = underline;
		this.strikeOut = strikeOut;
		this.charset = charset;
		this.outPrecision = outPrecision;
		this.clipPrecision = clipPrecision;
		this.quality = quality;
		this.pitchAndFamily = pitchAndFamily;
		this.faceNameBytes = faceNameBytes;

		// The name stays Arial only if decoding throws UnsupportedEncodingException.
		String name = "Arial";

		try {
			// The flag picks two-byte little-endian decoding or one byte per character.
			if (unicodeString) {
				name = new String(faceNameBytes, "UTF-16LE");
			} else {
				name = new String(faceNameBytes, "ISO-8859-1");
			}

		} catch (UnsupportedEncodingException e) {
		}

		if (italic) {
			typeface = Typeface.create(name, Typeface.ITALIC);
		} else {
			typeface = Typeface.create(name, Typeface.NORMAL);
		}

		// If creating the typeface gives null, the platform default typeface is used instead.
		if (typeface == null) {
			typeface = Typeface.DEFAULT;
		}

		// Only the magnitude is kept, so heights of -16 and 16 give the same text size.
		if (this.height < 0) {
			this.height = -this.height;
		}
	}

	public String getCharsetName() {

		// Codes not listed below fall back to ISO-8859-1, and so do the symbol charset and code 0.
		String result = "ISO-8859-1";

		switch (charset) {
			case 1://DEFAULT_CHARSET
				result = "US-ASCII";
				break;
			// The symbol charset and johab are logged as unsupported and mapped to ISO-8859-1 and
			// EUC-KR.
			case 2:

				QoLogger.getDefault().warn("Metafile: unsupported symbol charset");

				result = "ISO-8859-1";
				break;
			case 77:
				result = "macintosh";
				break;
			case 128:
				result = "Shift_JIS";
				break;
			case 129:
				result = "EUC-KR";
				break;
			case 130:

				QoLogger.getDefault().warn("Metafile: unsupported johab charset");

				result = "EUC-KR";
				break;
			case 134:
				result = "HZ-GB-2312";
				break;
			case 136:
				result = "Big5";
				break;
			case 161:
				result = "windows-1253";
				break;
			case 162:
				result = "windows-1254";
				break;
			case 163:
				result = "windows-1258";
				break;
			case 177:
				result = "windows-1255";
				break;
			case 178:
				result = "windows-1256";
				break;
			case 186:
				result = "windows-1257";
				break;
			case 204:
				result = "windows-1251";
				break;
			case 222:
				result = "ISO-8859-11";
				break;
			case 238:
				result = "windows-1250";
				break;
			case 255:
				result = "ISO-8859-5";
				break;
		}

		return result;

	}

	@Override
	public void applyTo(Paint paint) {
		// Fake bold follows the weight, so a lighter font clears any earlier bold setting on
		// the same paint.
		paint.setTypeface(typeface);
		paint.setUnderlineText(underline);
		paint.setStrikeThruText(strikeOut);

		// 700 is the bold weight
		paint.setFakeBoldText(weight >= 700);

		// The height is handed to the paint unscaled, as its text size in pixels.
		paint.setTextSize(height);
	}

}
