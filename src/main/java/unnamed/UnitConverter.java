/*
 * Static helpers that convert between document units, scale integers, map palette indices to
 * opaque ARGB colors and pick a contrasting text color; several conversions share the factor
 * 0.060545456.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

public class UnitConverter
{
	public static float twipsToPoints(int i)
	{
		return (i) * 0.666f;
	}

	public static int pointsToPixels(float size)
	{
		// The cast truncates toward zero: 1000 gives 60.
		return (int) (size * 0.060545456f);
	}

	/** Half-points to pixels, at 1.5 pixels a point. */
	public static float toFontPixels(int halfPoints)
	{
		return halfPoints * 0.75f;
	}

	/** Points in the unit of an exact line spacing: twips through pointsToPixels, times 12. */
	public static int toLineSpacing(int points)
	{
		// Example: 12 becomes 240, then 14, then 168.
		return pointsToPixels(points * 20f) * 12;
	}

	/** Hundredths of a character, through the same twips value as doubleValue gives. */
	public static int charsToPixels(int hundredths)
	{
		// Example: 100 hundredths doubles to 200, giving 12.
		return pointsToPixels(doubleValue(hundredths));
	}

	public static int paletteColor(int index, int i)
	{
		// An index outside 0 to 16 returns i unchanged; 0 and 1 both give opaque black.
		switch (index)
		{
		case 0:
			i = 0xFF000000;
			break;

		case 1:
			i = 0xFF000000;
			break;

		case 2:
			i = 0xFF0000FF;
			break;

		case 3:
			i = 0xFF00FFFF;
			break;

		case 4:
			i = 0xFF00FF00;
			break;

		case 5:
			i = 0xFFFF00FF;
			break;

		case 6:
			i = 0xFFFF0000;
			break;

		case 7:
			i = 0xFFFFFF00;
			break;

		case 8:
			i = 0xFFFFFFFF;
			break;

		case 9:
			i = 0xFF000080;
			break;

		case 10:
			i = 0xFF008080;
			break;

		case 11:
			i = 0xFF008000;
			break;

		case 12:
			i = 0xFF800080;
			break;

		case 13:
			i = 0xFF800000;
			break;

		case 14:
			i = 0xFF808000;
			break;

		case 15:
			i = 0xFF808080;
			break;

		case 16:
			i = 0xFFC0C0C0;
			break;
		}
		return i;
	}

	public static int emuToPixels(long emu)
	{
		// Integer division drops the remainder: 95250 gives 10 and 9524 gives 0.
		return (int) (emu / 9525L);
	}

	public static Typeface createTypeface(String fontFamily, int style)
	{
		return Typeface.create(fontFamily, style);
	}

	public static float emuToMillimetres(float value)
	{
		return (value / 360000.0f) * 71.111115f * 0.533f;
	}

	public static int pixelsToEmuScale(int pixelWidth)
	{
		return (int) (pixelWidth * 0.060545456f);
	}

	public static int pixelsToTwips(int pixelWidth)
	{
		// Reverses pointsToPixels only up to truncation: 60 gives 990, which pointsToPixels maps
		// back to 59.
		return (int) (pixelWidth / 0.060545456f);
	}

	public static int scaleDownBy256(int source)
	{
		// The shift rounds toward negative infinity, so -1 gives -1 where scaleDownBy100(-1) gives
		// 0; 256 gives 7.
		return (source * 7) >> 8;
	}

	public static int scaleDownBy100(int value)
	{
		return value * 7 / 100;
	}

	public static int scaleUpBy256(int source)
	{
		// Round trips lose precision: 100 scales down to 2, and 2 scales back up to 73.
		return (source << 8) / 7;
	}

	public static int doubleValue(int i)
	{
		return i * 2;
	}

	/**
	 * Picks black or white text, whichever contrasts better with the given color.
	 */
	public static int contrastingTextColor(int color)
	{
		// Only exact opaque white takes this shortcut; every other color goes through the weighted
		// sum below.
		if (color == 0xFFFFFFFF)
		{
			return 0xFF000000;
		}
		else
		{
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			int smallestColor = Math.min(red, Math.min(green, blue));
			int largerstColor = Math.max(red, Math.max(green, blue));

			// Alpha is ignored here; mid grey 128 sums to 44288 and gets black text, while pure
			// red sums to 10200 and gets white text.
			if (red * 40 + green * 203 + blue * 103 > 21062)
			{
				return 0xFF000000;
			}
			else
			{
				return 0xFFFFFFFF;
			}
		}
	}

	public static float fixedToFraction(int i)
	{
		// Example: 2000 gives 0.5.
		return i / 4000.0f;
	}
}
