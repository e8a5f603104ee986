/*
 * Holds glyph-name tables for the standard single-byte encodings and resolves glyph names to
 * Unicode values. Each table is built once, when the class loads, by FoFiEncodings.table from a
 * first code and a space-separated name list, and standardEncoding is taken from FoFiEncodings.
 * mapNameToUnicode builds its name-to-value map from NAMES on its first call, then tries a fixed
 * series of name forms in turn and gives 0 when none applies.
 */
package com.qo.android.am.pdflib.pdf;

import com.qo.android.am.pdflib.fofi.FoFiEncodings;

import java.util.HashMap;

/**
 * Glyph names by character code of the standard encodings, and the Unicode values of glyph
 * names.
 */
class FontEncodingTables
{
	/**
	 * Starts at code 24, the other tables at 32; the whole list, trailing space included, goes
	 * unchanged to FoFiEncodings.table.
	 */
	public static final String[] PDFDocEncoding = table(24,
			"breve caron circumflex dotaccent hungarumlaut ogonek ring tilde space exclam quotedbl numbersign " +
			"dollar percent ampersand quotesingle parenleft parenright asterisk plus comma hyphen period slash " +
			"zero one two three four five six seven eight nine colon semicolon less equal greater question at A " +
			"B C D E F G H I J K L M N O P Q R S T U V W X Y Z bracketleft backslash bracketright asciicircum " +
			"underscore grave a b c d e f g h i j k l m n o p q r s t u v w x y z braceleft bar braceright " +
			"asciitilde . bullet dagger daggerdbl ellipsis emdash endash florin fraction guilsinglleft " +
			"guilsinglright minus perthousand quotedblbase quotedblleft quotedblright quoteleft quoteright " +
			"quotesinglbase trademark fi fl Lslash OE Scaron Ydieresis Zcaron dotlessi lslash oe scaron zcaron . " +
			"Euro exclamdown cent sterling currency yen brokenbar section dieresis copyright ordfeminine " +
			"guillemotleft logicalnot . registered macron degree plusminus twosuperior threesuperior acute mu " +
			"paragraph periodcentered cedilla onesuperior ordmasculine guillemotright onequarter onehalf " +
			"threequarters questiondown Agrave Aacute Acircumflex Atilde Adieresis Aring AE Ccedilla Egrave " +
			"Eacute Ecircumflex Edieresis Igrave Iacute Icircumflex Idieresis Eth Ntilde Ograve Oacute " +
			"Ocircumflex Otilde Odieresis multiply Oslash Ugrave Uacute Ucircumflex Udieresis Yacute Thorn " +
			"germandbls agrave aacute acircumflex atilde adieresis aring ae ccedilla egrave eacute ecircumflex " +
			"edieresis igrave iacute icircumflex idieresis eth ntilde ograve oacute ocircumflex otilde odieresis " +
			"divide oslash ugrave uacute ucircumflex udieresis yacute thorn ydieresis ");
	/**
	 * Built the same way as the table above, from code 32.
	 */
	public static final String[] winAnsiEncoding = table(32,
			"space exclam quotedbl numbersign dollar percent ampersand quotesingle parenleft parenright asterisk " +
			"plus comma hyphen period slash zero one two three four five six seven eight nine colon semicolon " +
			"less equal greater question at A B C D E F G H I J K L M N O P Q R S T U V W X Y Z bracketleft " +
			"backslash bracketright asciicircum underscore grave a b c d e f g h i j k l m n o p q r s t u v w x " +
			"y z braceleft bar braceright asciitilde bullet Euro bullet quotesinglbase florin quotedblbase " +
			"ellipsis dagger daggerdbl circumflex perthousand Scaron guilsinglleft OE bullet Zcaron bullet " +
			"bullet quoteleft quoteright quotedblleft quotedblright bullet endash emdash tilde trademark scaron " +
			"guilsinglright oe bullet zcaron Ydieresis space exclamdown cent sterling currency yen brokenbar " +
			"section dieresis copyright ordfeminine guillemotleft logicalnot hyphen registered macron degree " +
			"plusminus twosuperior threesuperior acute mu paragraph periodcentered cedilla onesuperior " +
			"ordmasculine guillemotright onequarter onehalf threequarters questiondown Agrave Aacute Acircumflex " +
			"Atilde Adieresis Aring AE Ccedilla Egrave Eacute Ecircumflex Edieresis Igrave Iacute Icircumflex " +
			"Idieresis Eth Ntilde Ograve Oacute Ocircumflex Otilde Odieresis multiply Oslash Ugrave Uacute " +
			"Ucircumflex Udieresis Yacute Thorn germandbls agrave aacute acircumflex atilde adieresis aring ae " +
			"ccedilla egrave eacute ecircumflex edieresis igrave iacute icircumflex idieresis eth ntilde ograve " +
			"oacute ocircumflex otilde odieresis divide oslash ugrave uacute ucircumflex udieresis yacute thorn " +
			"ydieresis ");
	/**
	 * Built the same way, from code 32.
	 */
	public static final String[] macRomanEncoding = table(32,
			"space exclam quotedbl numbersign dollar percent ampersand quotesingle parenleft parenright asterisk " +
			"plus comma hyphen period slash zero one two three four five six seven eight nine colon semicolon " +
			"less equal greater question at A B C D E F G H I J K L M N O P Q R S T U V W X Y Z bracketleft " +
			"backslash bracketright asciicircum underscore grave a b c d e f g h i j k l m n o p q r s t u v w x " +
			"y z braceleft bar braceright asciitilde . Adieresis Aring Ccedilla Eacute Ntilde Odieresis " +
			"Udieresis aacute agrave acircumflex adieresis atilde aring ccedilla eacute egrave ecircumflex " +
			"edieresis iacute igrave icircumflex idieresis ntilde oacute ograve ocircumflex odieresis otilde " +
			"uacute ugrave ucircumflex udieresis dagger degree cent sterling section uni2022 paragraph " +
			"germandbls registered copyright trademark acute dieresis notequal AE Oslash infinity plusminus " +
			"lessequal greaterequal yen mu partialdiff summation product pi integral ordfeminine ordmasculine " +
			"Omega ae oslash questiondown exclamdown logicalnot radical florin approxequal Delta guillemotleft " +
			"guillemotright ellipsis space Agrave Atilde Otilde OE oe endash emdash quotedblleft quotedblright " +
			"quoteleft quoteright divide lozenge ydieresis Ydieresis fraction Euro guilsinglleft guilsinglright " +
			"fi fl daggerdbl periodcentered quotesinglbase quotedblbase perthousand Acircumflex Ecircumflex " +
			"Aacute Edieresis Egrave Iacute Icircumflex Idieresis Igrave Oacute Ocircumflex apple Ograve Uacute " +
			"Ucircumflex Ugrave dotlessi circumflex tilde macron breve dotaccent ring cedilla hungarumlaut " +
			"ogonek caron ");
	/**
	 * Built the same way, from code 32.
	 */
	public static final String[] symbolEncoding = table(32,
			"space exclam universal numbersign existential percent ampersand suchthat parenleft parenright " +
			"asteriskmath plus comma minus period slash zero one two three four five six seven eight nine colon " +
			"semicolon less equal greater question congruent Alpha Beta Chi Delta Epsilon Phi Gamma Eta Iota " +
			"theta1 Kappa Lambda Mu Nu Omicron Pi Theta Rho Sigma Tau Upsilon sigma1 Omega Xi Psi Zeta " +
			"bracketleft therefore bracketright perpendicular underscore radicalex alpha beta chi delta epsilon " +
			"phi gamma eta iota phi1 kappa lambda mu nu omicron pi theta rho sigma tau upsilon omega1 omega xi " +
			"psi zeta braceleft bar braceright similar . . . . . . . . . . . . . . . . . . . . . . . . . . . . . " +
			". . . . Euro Upsilon1 minute lessequal fraction infinity florin club diamond heart spade arrowboth " +
			"arrowleft arrowup arrowright arrowdown degree plusminus second greaterequal multiply proportional " +
			"partialdiff bullet divide notequal equivalence approxequal ellipsis arrowvertex arrowhorizex " +
			"carriagereturn aleph Ifraktur Rfraktur weierstrass circlemultiply circleplus emptyset intersection " +
			"union propersuperset reflexsuperset notsubset propersubset reflexsubset element notelement angle " +
			"gradient registerserif copyrightserif trademarkserif product radical dotmath logicalnot logicaland " +
			"logicalor arrowdblboth arrowdblleft arrowdblup arrowdblright arrowdbldown lozenge angleleft " +
			"registersans copyrightsans trademarksans summation parenlefttp parenleftex parenleftbt " +
			"bracketlefttp bracketleftex bracketleftbt bracelefttp braceleftmid braceleftbt braceex . angleright " +
			"integral integraltp integralex integralbt parenrighttp parenrightex parenrightbt bracketrighttp " +
			"bracketrightex bracketrightbt bracerighttp bracerightmid bracerightbt ");
	/**
	 * Built the same way, from code 32.
	 */
	public static final String[] zapfDingbatsEncoding = table(32,
			"space a1 a2 a202 a3 a4 a5 a119 a118 a117 a11 a12 a13 a14 a15 a16 a105 a17 a18 a19 a20 a21 a22 a23 " +
			"a24 a25 a26 a27 a28 a6 a7 a8 a9 a10 a29 a30 a31 a32 a33 a34 a35 a36 a37 a38 a39 a40 a41 a42 a43 a44 " +
			"a45 a46 a47 a48 a49 a50 a51 a52 a53 a54 a55 a56 a57 a58 a59 a60 a61 a62 a63 a64 a65 a66 a67 a68 a69 " +
			"a70 a71 a72 a73 a74 a203 a75 a204 a76 a77 a78 a79 a81 a82 a83 a84 a97 a98 a99 a100 . . . . . . . . " +
			". . . . . . . . . . . . . . . . . . . . . . . . . . a101 a102 a103 a104 a106 a107 a108 a112 a111 " +
			"a110 a109 a120 a121 a122 a123 a124 a125 a126 a127 a128 a129 a130 a131 a132 a133 a134 a135 a136 a137 " +
			"a138 a139 a140 a141 a142 a143 a144 a145 a146 a147 a148 a149 a150 a151 a152 a153 a154 a155 a156 a157 " +
			"a158 a159 a160 a161 a163 a164 a196 a165 a192 a166 a167 a168 a169 a170 a171 a172 a173 a162 a174 a175 " +
			"a176 a177 a178 a179 a193 a180 a199 a181 a200 a182 . a201 a183 a184 a197 a185 a194 a198 a186 a195 " +
			"a187 a188 a189 a190 a191 ");

	/**
	 * Not a copy: this field refers to the same array as FoFiEncodings.type1StandardEncoding.
	 */
	static final String[] standardEncoding = FoFiEncodings.type1StandardEncoding;

	/**
	 * Passes the first code and the name list to FoFiEncodings.table unchanged.
	 */
	private static String[] table(int first, String names)
	{
		return FoFiEncodings.table(first, names);
	}

	/**
	 * Space-separated name:hex pairs whose values are parsed in base 16, so Euro:20ac maps Euro to
	 * 0x20AC. The trailing space is removed by trim before splitting.
	 */
	private static final String NAMES =
			"AE:c6 Aacute:c1 Acircumflex:c2 Adieresis:c4 Agrave:c0 Alpha:391 Aring:c5 Atilde:c3 Beta:392 " +
			"Ccedilla:c7 Chi:3a7 Delta:394 Eacute:c9 Ecircumflex:ca Edieresis:cb Egrave:c8 Epsilon:395 Eta:397 " +
			"Eth:d0 Euro:20ac Gamma:393 Iacute:cd Icircumflex:ce Idieresis:cf Igrave:cc Iota:399 Kappa:39a " +
			"Lambda:39b Lslash:141 Mu:39c Ntilde:d1 Nu:39d OE:152 Oacute:d3 Ocircumflex:d4 Odieresis:d6 " +
			"Ograve:d2 Omega:3a9 Omicron:39f Oslash:d8 Otilde:d5 Phi:3a6 Pi:3a0 Psi:3a8 Rho:3a1 Scaron:160 " +
			"Sigma:3a3 Tau:3a4 Theta:398 Thorn:de Uacute:da Ucircumflex:db Udieresis:dc Ugrave:d9 Upsilon:3a5 " +
			"Upsilon1:3d2 Xi:39e Yacute:dd Ydieresis:178 Zcaron:17d Zeta:396 aacute:e1 acircumflex:e2 acute:b4 " +
			"adieresis:e4 ae:e6 agrave:e0 aleph:2135 alpha:3b1 ampersand:26 angle:2220 angleleft:2329 " +
			"angleright:232a apple:f8ff approxequal:2248 aring:e5 arrowboth:2194 arrowdown:2193 arrowleft:2190 " +
			"arrowright:2192 arrowup:2191 asciicircum:5e asciitilde:7e asterisk:2a asteriskmath:2217 at:40 " +
			"atilde:e3 backslash:5c bar:7c beta:3b2 braceleft:7b braceright:7d bracketleft:5b bracketright:5d " +
			"breve:2d8 brokenbar:a6 bullet:2022 caron:2c7 ccedilla:e7 cedilla:b8 cent:a2 chi:3c7 circumflex:2c6 " +
			"club:2663 colon:3a comma:2c congruent:2245 copyright:a9 currency:a4 dagger:2020 daggerdbl:2021 " +
			"degree:b0 delta:3b4 diamond:2666 dieresis:a8 divide:f7 dollar:24 dotaccent:2d9 dotlessi:131 " +
			"dotmath:22c5 eacute:e9 ecircumflex:ea edieresis:eb egrave:e8 eight:38 element:2208 ellipsis:2026 " +
			"emdash:2014 emptyset:2205 endash:2013 epsilon:3b5 equal:3d equivalence:2261 eta:3b7 eth:f0 " +
			"exclam:21 exclamdown:a1 existential:2203 fi:fb01 five:35 fl:fb02 florin:192 four:34 fraction:2044 " +
			"gamma:3b3 germandbls:df gradient:2207 grave:60 greater:3e greaterequal:2265 guillemotleft:ab " +
			"guillemotright:bb guilsinglleft:2039 guilsinglright:203a heart:2665 hungarumlaut:2dd hyphen:2d " +
			"iacute:ed icircumflex:ee idieresis:ef igrave:ec infinity:221e integral:222b intersection:2229 " +
			"iota:3b9 kappa:3ba lambda:3bb less:3c lessequal:2264 logicaland:2227 logicalnot:ac logicalor:2228 " +
			"lozenge:25ca lslash:142 macron:af minus:2212 minute:2032 mu:b5 multiply:d7 nbspace:a0 nine:39 " +
			"notelement:2209 notequal:2260 ntilde:f1 nu:3bd numbersign:23 oacute:f3 ocircumflex:f4 odieresis:f6 " +
			"oe:153 ogonek:2db ograve:f2 omega:3c9 omega1:3d6 omicron:3bf one:31 onehalf:bd onequarter:bc " +
			"onesuperior:b9 ordfeminine:aa ordmasculine:ba oslash:f8 otilde:f5 paragraph:b6 parenleft:28 " +
			"parenright:29 partialdiff:2202 percent:25 period:2e periodcentered:b7 perpendicular:22a5 " +
			"perthousand:2030 phi:3c6 phi1:3d5 pi:3c0 plus:2b plusminus:b1 product:220f proportional:221d " +
			"psi:3c8 question:3f questiondown:bf quotedbl:22 quotedblbase:201e quotedblleft:201c " +
			"quotedblright:201d quoteleft:2018 quoteright:2019 quotesinglbase:201a quotesingle:27 radical:221a " +
			"registered:ae rho:3c1 ring:2da scaron:161 second:2033 section:a7 semicolon:3b seven:37 sigma:3c3 " +
			"sigma1:3c2 similar:223c six:36 slash:2f space:20 spade:2660 sterling:a3 suchthat:220b " +
			"summation:2211 tau:3c4 therefore:2234 theta:3b8 theta1:3d1 thorn:fe three:33 threequarters:be " +
			"threesuperior:b3 tilde:2dc trademark:2122 two:32 twosuperior:b2 uacute:fa ucircumflex:fb " +
			"udieresis:fc ugrave:f9 underscore:5f union:222a universal:2200 upsilon:3c5 xi:3be yacute:fd " +
			"ydieresis:ff yen:a5 zcaron:17e zero:30 zeta:3b6 ";

	/**
	 * Built by the first mapNameToUnicode call; it is read and written only inside that
	 * synchronized static method.
	 */
	private static HashMap<String, Integer> nameToUnicode;

	/**
	 * The Unicode value of a glyph name: single letters and digits' names, the names of the
	 * tables above, "uniXXXX", "uXXXX[XX]"; 0 when unknown.
	 */
	static synchronized int mapNameToUnicode(String name)
	{
		// This runs under the class lock, so only one caller builds the map.
		if (nameToUnicode == null)
		{
			nameToUnicode = new HashMap<String, Integer>();
			for (String pair : NAMES.trim().split(" "))
			{
				// Splitting at the last colon keeps everything before it as the name: AE:c6 gives
				// AE with 0xC6.
				int c = pair.lastIndexOf(':');
				nameToUnicode.put(pair.substring(0, c), Integer.valueOf(pair.substring(c + 1), 16));
			}
			String[] digits = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine" };
			// The digit names are put again as '0' + i, giving zero 0x30 through nine 0x39.
			for (int i = 0; i < 10; ++i)
				nameToUnicode.put(digits[i], '0' + i);
		}
		// Null and empty names give 0, but only after the map is built.
		if (name == null || name.length() == 0)
			return 0;
		Integer u = nameToUnicode.get(name);
		if (u != null)
			return u.intValue();
		// A one-character name the map lacks stands for its own character, so A gives 65 and a
		// gives 97.
		if (name.length() == 1)
			return name.charAt(0);
		int dot = name.indexOf('.');
		// A suffix after a dot is dropped and the base looked up again: a.sc gives the value of a,
		// 97. A leading dot, as in .notdef, is not stripped, and such a name ends as 0.
		if (dot > 0)
			return mapNameToUnicode(name.substring(0, dot));
		try
		{
			// uni takes only the four hex digits after it, so uni00410042 gives 0x41; the u form
			// needs four to six hex digits, so u1F600 gives 0x1F600.
			if (name.startsWith("uni") && name.length() >= 7)
				return Integer.parseInt(name.substring(3, 7), 16);
			if (name.startsWith("u") && name.length() >= 5 && name.length() <= 7)
				return Integer.parseInt(name.substring(1), 16);
		}
		catch (NumberFormatException e)
		{
		}
		// Any other name, or digits that fail to parse as hex such as uniXYZW, gives 0.
		return 0;
	}
}
