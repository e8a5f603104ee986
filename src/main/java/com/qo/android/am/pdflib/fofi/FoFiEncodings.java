/*
 * Holds the standard Type 1 encoding as a 256-slot array built at class load by table, which
 * spreads a space-separated name list over consecutive codes.
 */
package com.qo.android.am.pdflib.fofi;

/**
 * The Type 1 StandardEncoding: glyph names by character code ("." is no glyph).
 */
public class FoFiEncodings
{
	/**
	 * Names start at code 32, so codes 0 to 31 stay null.
	 */
	public static final String[] type1StandardEncoding = table(32,
			"space exclam quotedbl numbersign dollar percent ampersand quoteright parenleft parenright asterisk " +
			"plus comma hyphen period slash zero one two three four five six seven eight nine colon semicolon " +
			"less equal greater question at A B C D E F G H I J K L M N O P Q R S T U V W X Y Z bracketleft " +
			"backslash bracketright asciicircum underscore quoteleft a b c d e f g h i j k l m n o p q r s t u v " +
			"w x y z braceleft bar braceright asciitilde . . . . . . . . . . . . . . . . . . . . . . . . . . . . " +
			". . . . . . exclamdown cent sterling fraction yen florin section currency quotesingle quotedblleft " +
			"guillemotleft guilsinglleft guilsinglright fi fl . endash dagger daggerdbl periodcentered . " +
			"paragraph bullet quotesinglbase quotedblbase quotedblright guillemotright ellipsis perthousand . " +
			"questiondown . grave acute circumflex tilde macron breve dotaccent dieresis . ring cedilla . " +
			"hungarumlaut ogonek caron emdash . . . . . . . . . . . . . . . . AE . ordfeminine . . . . Lslash " +
			"Oslash OE ordmasculine . . . . . ae . . . dotlessi . . lslash oslash oe germandbls ");

	/** A 256-entry table whose names, split at spaces, start at code first. */
	public static String[] table(int first, String names)
	{
		String[] t = new String[256];
		// Trimming removes a leading space, which would otherwise split into an empty first name.
		String[] n = names.trim().split(" ");
		// Names past code 255 are dropped and "." becomes null; example: table(32, "space . A")
		// sets t[32] to "space", t[33] to null and t[34] to "A".
		for (int i = 0; i < n.length && first + i < 256; ++i)
			t[first + i] = n[i].equals(".") ? null : n[i];
		return t;
	}
}
