package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Two static tables: locale to LCID, and LCID to a category value from 0 to 5 read by
 * getLocaleForLcid and isSortLcid. Both are filled once in the static initializer.
 */
public class LocaleCodes {

	/**
	 * Map between locales handy for i18n and their corresponding LCID
	 */
	public static final HashMap LCID_BY_LOCALE = new HashMap();

	/** Category value per LCID */
	private static final HashMap SORT_BY_LCID = new HashMap();

	/**
	 * Captured once at class load; later changes to the JVM default are not seen here, and only
	 * setDefaultLocale replaces it.
	 */
	private static Locale defaultLocale = Locale.getDefault();

	/**
	 * Same value as the ("en", "us") entry: 0x409 is 4 * 256 + 9 = 1033.
	 */
	private static final int EN_US_LCID = 1033;

	/**
	 * Returned by getLcid whenever the locale has no entry.
	 */
	private static int defaultLcid = EN_US_LCID;

	static {
		// Locale lowercases the language and uppercases the country, so these keys equal lookups
		// such as new Locale("en", "US"). Lookups use Locale.equals, so a locale with a variant or
		// without a country never matches.
		LCID_BY_LOCALE.put(new Locale("ar", "sa"), 0x401); // Arabic; Saudi
																// Arabia
		LCID_BY_LOCALE.put(new Locale("bg", "bg"), 0x402); // Bulgaria
		LCID_BY_LOCALE.put(new Locale("ca", "es"), 0x403); // Catalan
		LCID_BY_LOCALE.put(new Locale("zh", "tw"), 0x404); // Chinese (Taiwan)
		LCID_BY_LOCALE.put(new Locale("cs", "cz"), 0x405); // Czech Republic
		LCID_BY_LOCALE.put(new Locale("da", "dk"), 0x406); // Danish
		LCID_BY_LOCALE.put(new Locale("de", "de"), 0x407); // German;
															// Standard
		LCID_BY_LOCALE.put(new Locale("el", "gr"), 0x408); // Greek
		LCID_BY_LOCALE.put(new Locale("en", "us"), 0x409); // English; U.S.A.
		// A later put for the same locale replaces this value: ("es", "es") ends up mapped to
		// 0xC0A, and 0x40A is left with no locale.
		LCID_BY_LOCALE.put(new Locale("es", "es"), 0x40A); // Spanish; Spain
															// (Modern Sort)
		LCID_BY_LOCALE.put(new Locale("fi", "fi"), 0x40B); // Finnish
		LCID_BY_LOCALE.put(new Locale("fr", "fr"), 0x40C); // French; France
		LCID_BY_LOCALE.put(new Locale("he", "il"), 0x40D); // Hebrew
		LCID_BY_LOCALE.put(new Locale("hu", "hu"), 0x40E); // Hungarian
		LCID_BY_LOCALE.put(new Locale("is", "is"), 0x40F); // Icelandic
		LCID_BY_LOCALE.put(new Locale("it", "it"), 0x410); // Italian; Italy
		LCID_BY_LOCALE.put(new Locale("ja", "jp"), 0x411); // Japanese
		LCID_BY_LOCALE.put(new Locale("ko", "kr"), 0x412); // Korean
		LCID_BY_LOCALE.put(new Locale("nl", "nl"), 0x413); // Dutch;
															// Netherlands
		LCID_BY_LOCALE.put(new Locale("nb", "no"), 0x414); // Norwegian; Bokml
		LCID_BY_LOCALE.put(new Locale("pl", "pl"), 0x415); // Polish
		LCID_BY_LOCALE.put(new Locale("pt", "br"), 0x416); // Portuguese;
															// Brazilian
		LCID_BY_LOCALE.put(new Locale("rm", "ch"), 0x417); // Rhaeto-Romanic
		LCID_BY_LOCALE.put(new Locale("ro", "ro"), 0x418); // Romanian
		LCID_BY_LOCALE.put(new Locale("ru", "ru"), 0x419); // Russian
		LCID_BY_LOCALE.put(new Locale("hr", "hr"), 0x41A); // Croatian Croatia
		LCID_BY_LOCALE.put(new Locale("sk", "sk"), 0x41B); // Slovak
		LCID_BY_LOCALE.put(new Locale("sq", "al"), 0x41C); // Albanian
		LCID_BY_LOCALE.put(new Locale("sv", "se"), 0x41D); // Swedish; Sweden
		LCID_BY_LOCALE.put(new Locale("th", "th"), 0x41E); // Thai
		LCID_BY_LOCALE.put(new Locale("tr", "tr"), 0x41F); // Turkish
		LCID_BY_LOCALE.put(new Locale("ur", "pk"), 0x420); // Urdu
		LCID_BY_LOCALE.put(new Locale("id", "id"), 0x421); // Indonesian
		LCID_BY_LOCALE.put(new Locale("uk", "ua"), 0x422); // Ukrainian
		LCID_BY_LOCALE.put(new Locale("be", "by"), 0x423); // Belarusian
		LCID_BY_LOCALE.put(new Locale("sl", "si"), 0x424); // Slovenian
		LCID_BY_LOCALE.put(new Locale("et", "ee"), 0x425); // Estonian
		LCID_BY_LOCALE.put(new Locale("lv", "lv"), 0x426); // Latvian
		LCID_BY_LOCALE.put(new Locale("lt", "lt"), 0x427); // Lithuanian
		LCID_BY_LOCALE.put(new Locale("tg", "tj"), 0x428); // Tajik
		LCID_BY_LOCALE.put(new Locale("fa", "ir"), 0x429); // Persian
		LCID_BY_LOCALE.put(new Locale("vi", "vn"), 0x42A); // Vietnamese
		LCID_BY_LOCALE.put(new Locale("hy", "am"), 0x42B); // Armenian
		LCID_BY_LOCALE.put(new Locale("az", "az"), 0x42C); // Azeri Latin
		LCID_BY_LOCALE.put(new Locale("eu", "eu"), 0x42D); // Basque
		LCID_BY_LOCALE.put(new Locale("mk", "mk"), 0x42F); // FYRO Macedonia
		LCID_BY_LOCALE.put(new Locale("tn", "za"), 0x432); // Setswana/Tswana
															// South Africa
		LCID_BY_LOCALE.put(new Locale("xh", "za"), 0x434); // isiXhosa/Xhosa
															// South Africa
		LCID_BY_LOCALE.put(new Locale("af", "za"), 0x436); // Afrikaans
		LCID_BY_LOCALE.put(new Locale("ka", "ge"), 0x437); // Georgian
		LCID_BY_LOCALE.put(new Locale("hi", "in"), 0x439); // Hindi
		LCID_BY_LOCALE.put(new Locale("mt", "mt"), 0x43A); // Maltese Malta
		// Gaelic for the UK; the later ("gd", "ie") put maps Gaelic for Ireland to 0x83C.
		LCID_BY_LOCALE.put(new Locale("gd", "gb"), 0x43C); // Irish Gaidhlig
															// Scotland UK
		LCID_BY_LOCALE.put(new Locale("kk", "kz"), 0x43F); // Kazakh
		LCID_BY_LOCALE.put(new Locale("ky", "kg"), 0x440); // Kyrgyz
		LCID_BY_LOCALE.put(new Locale("tk", "tm"), 0x442); // Turkmen
		LCID_BY_LOCALE.put(new Locale("bn", "in"), 0x445); // Bengali India
		LCID_BY_LOCALE.put(new Locale("as", "in"), 0x44D); // Assamese
		LCID_BY_LOCALE.put(new Locale("my", "mm"), 0x455); // Burmese
		LCID_BY_LOCALE.put(new Locale("am", "et"), 0x45E); // Amharic Ethiopia
		// The key uses the Frisian language code, so a Frisian locale with country "NL" resolves to
		// 0x462.
		LCID_BY_LOCALE.put(new Locale("fy", "nl"), 0x462); // Frisian,
															// Netherlands
		LCID_BY_LOCALE.put(new Locale("ph", "ph"), 0x464); // Filipino,
															// Philippines
		LCID_BY_LOCALE.put(new Locale("ng", "ng"), 0x467);
		LCID_BY_LOCALE.put(new Locale("ha", "ng"), 0x468); // Hausa, Nigeria
		LCID_BY_LOCALE.put(new Locale("gn", "py"), 0x474); // Guirani Paraguay

		// Put order has no effect on a HashMap except for repeated keys, where the last put wins.
		LCID_BY_LOCALE.put(new Locale("ar", "iq"), 0x801); // Arabic; Iraq
		LCID_BY_LOCALE.put(new Locale("zh", "cn"), 0x804); // Chinese (PRC)
		LCID_BY_LOCALE.put(new Locale("de", "ch"), 0x807); // German;
															// Switzerland
		LCID_BY_LOCALE.put(new Locale("en", "gb"), 0x809); // English; United
															// Kingdom
		LCID_BY_LOCALE.put(new Locale("es", "mx"), 0x80A); // Spanish; Mexico
		LCID_BY_LOCALE.put(new Locale("fr", "be"), 0x80C); // French; Belgium
		LCID_BY_LOCALE.put(new Locale("it", "ch"), 0x810); // Italian;
															// Switzerland
		LCID_BY_LOCALE.put(new Locale("nl", "be"), 0x813); // Dutch; Belgium
		LCID_BY_LOCALE.put(new Locale("pt", "pt"), 0x816); // Portuguese;
															// Portugal
		LCID_BY_LOCALE.put(new Locale("ro", "md"), 0x818); // Romanian;
															// Moldova
		LCID_BY_LOCALE.put(new Locale("ru", "md"), 0x819); // Russian; Moldova
		LCID_BY_LOCALE.put(new Locale("sv", "fi"), 0x81D); // Swedish; Finland
		LCID_BY_LOCALE.put(new Locale("gd", "ie"), 0x83C); // Gaelic (Ireland)
		LCID_BY_LOCALE.put(new Locale("ms", "bn"), 0x83E); // Malay; Brunei
															// Darussalam
		LCID_BY_LOCALE.put(new Locale("bn", "bd"), 0x845); // Bengali (Bangla);
															// Bangladesh
		LCID_BY_LOCALE.put(new Locale("mn", "mn"), 0x850); // Mongolian
															// (Cyrillic);
															// Mongolia

		LCID_BY_LOCALE.put(new Locale("zh", "hk"), 0xC04); // Chinese
															// (Hong Kong SAR,
															// PRC)
		LCID_BY_LOCALE.put(new Locale("ar", "eg"), 0xC01); // Arabic; Egypt
		LCID_BY_LOCALE.put(new Locale("de", "at"), 0xC07); // German; Austria
		LCID_BY_LOCALE.put(new Locale("en", "au"), 0xC09); // English;
															// Australia
		LCID_BY_LOCALE.put(new Locale("es", "es"), 0xC0A); // Spanish; Spain
															// (Traditional
															// Sort)
		LCID_BY_LOCALE.put(new Locale("fr", "ca"), 0xC0C); // French; Canada

		LCID_BY_LOCALE.put(new Locale("ar", "ly"), 0x1001); // Arabic; Libya
		LCID_BY_LOCALE.put(new Locale("zh", "sg"), 0x1004); // Chinese
															// (Singapore)
		LCID_BY_LOCALE.put(new Locale("de", "lu"), 0x1007); // German;
															// Luxembourg
		LCID_BY_LOCALE.put(new Locale("en", "ca"), 0x1009); // English Canada
		LCID_BY_LOCALE.put(new Locale("es", "gt"), 0x100A); // Spanish;
															// Guatemala
		LCID_BY_LOCALE.put(new Locale("fr", "ch"), 0x100C); // French;
															// Switzerland

		LCID_BY_LOCALE.put(new Locale("ar", "dz"), 0x1401); // Arabic; Algeria
		LCID_BY_LOCALE.put(new Locale("de", "li"), 0x1407); // German;
															// Liechtenstein
		LCID_BY_LOCALE.put(new Locale("en", "nz"), 0x1409); // English; New
															// Zealand
		LCID_BY_LOCALE.put(new Locale("es", "cr"), 0x140A); // Spanish; Costa
															// Rica
		LCID_BY_LOCALE.put(new Locale("fr", "lu"), 0x140C); // French;
															// Luxembourg

		LCID_BY_LOCALE.put(new Locale("ar", "ma"), 0x1801); // Arabic;
															// Morocco
		LCID_BY_LOCALE.put(new Locale("en", "ie"), 0x1809); // English; Ireland
		LCID_BY_LOCALE.put(new Locale("es", "pa"), 0x180A); // Spanish; Panama
		LCID_BY_LOCALE.put(new Locale("fr", "mc"), 0x180C); // French; Monaco

		LCID_BY_LOCALE.put(new Locale("ar", "tn"), 0x1C01); // Arabic; Tunisia
		LCID_BY_LOCALE.put(new Locale("en", "za"), 0x1C09); // English; South
															// Africa
		LCID_BY_LOCALE.put(new Locale("es", "do"), 0x1C0A); // Spanish;
															// Dominican
															// Republic

		LCID_BY_LOCALE.put(new Locale("ar", "om"), 0x2001); // Arabic; Oman
		LCID_BY_LOCALE.put(new Locale("en", "jm"), 0x2009); // English;
															// Jamaica
		LCID_BY_LOCALE.put(new Locale("es", "ve"), 0x200A); // Spanish;
															// Venezuela

		LCID_BY_LOCALE.put(new Locale("ar", "ye"), 0x2401); // Arabic; Yemen
		LCID_BY_LOCALE.put(new Locale("es", "co"), 0x240A); // Spanish;
															// Colombia
		LCID_BY_LOCALE.put(new Locale("fr", "cd"), 0x240C); // French; Congo,
															// Democratic
															// Republic of

		LCID_BY_LOCALE.put(new Locale("ar", "sy"), 0x2801); // Arabic; Syria
		LCID_BY_LOCALE.put(new Locale("en", "bz"), 0x2809); // English; Belize
		LCID_BY_LOCALE.put(new Locale("es", "pe"), 0x280A); // Spanish; Peru
		LCID_BY_LOCALE.put(new Locale("fr", "sn"), 0x280C); // French; Senegal

		LCID_BY_LOCALE.put(new Locale("ar", "jo"), 0x2C01); // Arabic; Jordan
		LCID_BY_LOCALE.put(new Locale("en", "tt"), 0x2C09); // English;
															// Trinidad y
															// Tobago
		LCID_BY_LOCALE.put(new Locale("es", "ar"), 0x2C0A); // Spanish;
															// Argentina
		LCID_BY_LOCALE.put(new Locale("fr", "cm"), 0x2C0C); // French; Cameroon

		LCID_BY_LOCALE.put(new Locale("ar", "lb"), 0x3001); // Arabic; Lebanon
		LCID_BY_LOCALE.put(new Locale("en", "zw"), 0x3009); // English;
															// Zimbabwe
		LCID_BY_LOCALE.put(new Locale("es", "ec"), 0x300A); // Spanish;
															// Ecuador
		LCID_BY_LOCALE.put(new Locale("fr", "ci"), 0x300C); // French; Cote
															// d'Ivoire

		LCID_BY_LOCALE.put(new Locale("ar", "kw"), 0x3401); // Arabic; Kuwait
		LCID_BY_LOCALE.put(new Locale("en", "ph"), 0x3409); // English;
															// Phillipines
		LCID_BY_LOCALE.put(new Locale("es", "cl"), 0x340A); // Spanish; Chile
		LCID_BY_LOCALE.put(new Locale("fr", "ml"), 0x340C); // French; Mali

		LCID_BY_LOCALE.put(new Locale("ar", "ae"), 0x3801); // Arabic; United
															// Arab Emirates
		LCID_BY_LOCALE.put(new Locale("en", "id"), 0x3809); // English;
															// Indonesia
		LCID_BY_LOCALE.put(new Locale("es", "uy"), 0x380A); // Spanish;
															// Uruguay
		LCID_BY_LOCALE.put(new Locale("fr", "ma"), 0x380C); // French; Morocco

		LCID_BY_LOCALE.put(new Locale("ar", "bh"), 0x3C01); // Arabic; Bahrain
		LCID_BY_LOCALE.put(new Locale("en", "hk"), 0x3C09); // English;
															// Hong Kong SAR
		LCID_BY_LOCALE.put(new Locale("es", "py"), 0x3C0A); // Spanish;
															// Paraguay
		LCID_BY_LOCALE.put(new Locale("fr", "ht"), 0x3C0C); // French; Haiti

		LCID_BY_LOCALE.put(new Locale("ar", "qa"), 0x4001); // Arabic; Qatar
		LCID_BY_LOCALE.put(new Locale("en", "in"), 0x4009); // English; India
		LCID_BY_LOCALE.put(new Locale("es", "bo"), 0x400A); // Spanish;
															// Bolivia

		LCID_BY_LOCALE.put(new Locale("en", "my"), 0x4409); // English;
															// Malaysia
		LCID_BY_LOCALE.put(new Locale("es", "sv"), 0x440A); // Spanish; El
															// Salvador

		LCID_BY_LOCALE.put(new Locale("en", "sg"), 0x4809); // English;
															// Singapore
		LCID_BY_LOCALE.put(new Locale("es", "hn"), 0x480A); // Spanish;
															// Honduras

		LCID_BY_LOCALE.put(new Locale("es", "ni"), 0x4C0A); // Spanish;
															// Nicaragua

		LCID_BY_LOCALE.put(new Locale("es", "pr"), 0x500A); // Spanish; Puerto
															// Rico

		LCID_BY_LOCALE.put(new Locale("es", "us"), 0x540A); // Spanish; United
															// States

		// initialize the SORT_BY_LCID map
		SORT_BY_LCID.put(0x436, 3); // Afrikaans
		// Keys are LCIDs and values are categories 0 to 5. Not every LCID in LCID_BY_LOCALE
		// appears here, for example 0x42C, 0x432 and 0x434; getLocaleForLcid reports those as 0.
		SORT_BY_LCID.put(0x41C, 1); // Albanian
		SORT_BY_LCID.put(0x401, 1); // Arabic; Saudi Arabia
		SORT_BY_LCID.put(0x1401, 1); // Arabic; Algeria
		SORT_BY_LCID.put(0x3C01, 1); // Arabic; Bahrain
		SORT_BY_LCID.put(0xC01, 1); // Arabic; Egypt
		SORT_BY_LCID.put(0x801, 1); // Arabic; Iraq
		SORT_BY_LCID.put(0x2C01, 1); // Arabic; Jordan
		SORT_BY_LCID.put(0x3401, 1); // Arabic; Kuwait
		SORT_BY_LCID.put(0x3001, 1); // Arabic; Lebanon
		SORT_BY_LCID.put(0x1001, 1); // Arabic; Libya
		SORT_BY_LCID.put(0x1801, 1); // Arabic; Morocco
		SORT_BY_LCID.put(0x2001, 1); // Arabic; Oman
		SORT_BY_LCID.put(0x4001, 1); // Arabic; Qatar
		SORT_BY_LCID.put(0x2801, 1); // Arabic; Syria
		SORT_BY_LCID.put(0x1C01, 1); // Arabic; Tunisia
		SORT_BY_LCID.put(0x3801, 1); // Arabic; U.A.E.
		SORT_BY_LCID.put(0x2401, 1); // Arabic; Yemen
		SORT_BY_LCID.put(0x42B, 1); // Armenian
		SORT_BY_LCID.put(0x42D, 1); // Basque
		SORT_BY_LCID.put(0x423, 1); // Belarusian
		SORT_BY_LCID.put(0x445, 3); // Bangla/Bengali India
		SORT_BY_LCID.put(0x402, 1); // Bulgarian
		SORT_BY_LCID.put(0x403, 1); // Catalan
		SORT_BY_LCID.put(0x804, 3); // Chinese (PRC)
		SORT_BY_LCID.put(0x1004, 0); // Chinese (Singapore)
		SORT_BY_LCID.put(0x404, 2); // Chinese (Taiwan)
		SORT_BY_LCID.put(0xC04, 0); // Chinese (Hong Kong SAR, PRC)
		SORT_BY_LCID.put(0x41A, 1); // Croatian
		SORT_BY_LCID.put(0x405, 1); // Czech
		SORT_BY_LCID.put(0x406, 3); // Danish
		// Category 4 appears only for this LCID and 5 only for 0xC0C; isSortLcid treats 4 as true
		// and 5 as false.
		SORT_BY_LCID.put(0x413, 4); // Dutch, Netherlands
		SORT_BY_LCID.put(0x813, 1); // Dutch, Belgium
		SORT_BY_LCID.put(0x409, 0); // English; United States
		SORT_BY_LCID.put(0x809, 2); // English; United Kingdom
		SORT_BY_LCID.put(0xC09, 2); // English; Australian
		SORT_BY_LCID.put(0x2809, 0); // English; Belize
		SORT_BY_LCID.put(0x1009, 2); // English; Canadian
		SORT_BY_LCID.put(0x3C09, 0); // English; Hong Kong SAR
		SORT_BY_LCID.put(0x4009, 0); // English; India
		SORT_BY_LCID.put(0x3809, 0); // English; Indonesia
		SORT_BY_LCID.put(0x1809, 2); // English; Ireland
		SORT_BY_LCID.put(0x2009, 2); // English; Jamaica
		SORT_BY_LCID.put(0x4409, 0); // English; Malaysia
		SORT_BY_LCID.put(0x1409, 2); // English; New Zealand
		SORT_BY_LCID.put(0x3409, 0); // English; Republic of the Philippines
		SORT_BY_LCID.put(0x4809, 0); // English; Singapore
		SORT_BY_LCID.put(0x1C09, 3); // English; South Africa
		SORT_BY_LCID.put(0x2C09, 0); // English; Trinidad
		SORT_BY_LCID.put(0x3009, 0); // English; Zimbabwe
		SORT_BY_LCID.put(0x425, 1); // Estonian
		SORT_BY_LCID.put(0x40B, 1); // Finnish
		SORT_BY_LCID.put(0x40C, 1); // French; Standard
		SORT_BY_LCID.put(0x80C, 1); // French; Belgian
		SORT_BY_LCID.put(0x2C0C, 2); // French; Cameroon
		SORT_BY_LCID.put(0xC0C, 5); // French; Canadian
		SORT_BY_LCID.put(0x240C, 2); // French; D.R. Congo
		SORT_BY_LCID.put(0x300C, 2); // French; Cote d'Ivoire
		SORT_BY_LCID.put(0x3C0C, 2); // French; Haiti
		SORT_BY_LCID.put(0x140C, 1); // French; Luxembourg
		SORT_BY_LCID.put(0x340C, 2); // French; Mali
		SORT_BY_LCID.put(0x180C, 1); // French; Monaco
		SORT_BY_LCID.put(0x380C, 2); // French; Morocco
		SORT_BY_LCID.put(0x280C, 2); // French; Senegal
		SORT_BY_LCID.put(0x100C, 3); // French; Switzerland
		SORT_BY_LCID.put(0x462, 2); // Frisian, Netherlands
		SORT_BY_LCID.put(0x467, 0);
		SORT_BY_LCID.put(0x42F, 1); // Macedonian
		SORT_BY_LCID.put(0x83C, 2); // Gaelic (Ireland)
		SORT_BY_LCID.put(0x43C, 2); // Gaelic
		SORT_BY_LCID.put(0x437, 1); // Georgian
		SORT_BY_LCID.put(0x407, 1); // German; Standard
		SORT_BY_LCID.put(0xC07, 2); // German; Austria
		SORT_BY_LCID.put(0x1407, 3); // German; Liechtenstein
		SORT_BY_LCID.put(0x1007, 1); // German; Luxembourg
		SORT_BY_LCID.put(0x807, 3); // German; Switzerland
		SORT_BY_LCID.put(0x408, 1); // Greek
		SORT_BY_LCID.put(0x474, 0); // Guirani Paraguay
		SORT_BY_LCID.put(0x468, 0); // Hausa, Nigeria
		SORT_BY_LCID.put(0x40D, 3); // Hebrew
		SORT_BY_LCID.put(0x439, 3); // Hindi
		SORT_BY_LCID.put(0x40E, 1); // Hungarian
		SORT_BY_LCID.put(0x40F, 1); // Icelandic
		SORT_BY_LCID.put(0x421, 0); // Indonesian
		SORT_BY_LCID.put(0x410, 2); // Italian; Standard
		SORT_BY_LCID.put(0x810, 3); // Italian; Switzerland
		SORT_BY_LCID.put(0x411, 2); // Japanese
		SORT_BY_LCID.put(0x43F, 2); // Kazakh
		SORT_BY_LCID.put(0x412, 2); // Korean
		SORT_BY_LCID.put(0x440, 1); // Kyrgyz
		SORT_BY_LCID.put(0x426, 2); // Latvian
		SORT_BY_LCID.put(0x427, 1); // Lithuanian
		SORT_BY_LCID.put(0x83E, 0); // Malay Brunei
		SORT_BY_LCID.put(0x43A, 2); // Maltese
		SORT_BY_LCID.put(0x850, 1); // Mongolian (Cyrillic)
		SORT_BY_LCID.put(0x415, 1); // Polish
		SORT_BY_LCID.put(0x416, 0); // Portuguese; Brazil
		SORT_BY_LCID.put(0x816, 1); // Portuguese; Portugal
		SORT_BY_LCID.put(0x418, 1); // Romanian
		SORT_BY_LCID.put(0x818, 1); // Romanian - Moldava
		SORT_BY_LCID.put(0x419, 1); // Russian
		SORT_BY_LCID.put(0x819, 1); // Russian - Moldava
		SORT_BY_LCID.put(0x41B, 1); // Slovak
		SORT_BY_LCID.put(0x424, 1); // Slovenian
		SORT_BY_LCID.put(0xC0A, 1); // Spanish; Spain (Traditional Sort)
		SORT_BY_LCID.put(0x2C0A, 3); // Spanish; Argentina
		SORT_BY_LCID.put(0x400A, 0); // Spanish; Bolivia
		SORT_BY_LCID.put(0x340A, 2); // Spanish; Chile
		SORT_BY_LCID.put(0x240A, 0); // Spanish; Colombia
		SORT_BY_LCID.put(0x140A, 0); // Spanish; Costa Rica
		SORT_BY_LCID.put(0x1C0A, 0); // Spanish; Dominican Republic
		SORT_BY_LCID.put(0x300A, 0); // Spanish; Ecuador
		SORT_BY_LCID.put(0x440A, 0); // Spanish; El Salvador
		SORT_BY_LCID.put(0x100A, 0); // Spanish; Guatemala
		SORT_BY_LCID.put(0x480A, 3); // Spanish; Honduras
		SORT_BY_LCID.put(0x80A, 2); // Spanish; Mexico
		SORT_BY_LCID.put(0x4C0A, 0); // Spanish; Nicaragua
		SORT_BY_LCID.put(0x180A, 0); // Spanish; Panama
		SORT_BY_LCID.put(0x3C0A, 0); // Spanish; Paraguay
		SORT_BY_LCID.put(0x280A, 3); // Spanish; Peru
		SORT_BY_LCID.put(0x500A, 0); // Spanish; Puerto Rico
		SORT_BY_LCID.put(0x540A, 1); // Spanish; United States
		SORT_BY_LCID.put(0x380A, 0); // Spanish; Uruguay
		SORT_BY_LCID.put(0x200A, 3); // Spanish; Venezuela
		SORT_BY_LCID.put(0x41D, 1); // Swedish
		SORT_BY_LCID.put(0x81D, 1); // Swedish; Finland
		SORT_BY_LCID.put(0x428, 0); // Tajik
		SORT_BY_LCID.put(0x41F, 1); // Turkish
		SORT_BY_LCID.put(0x442, 0); // Turkmen
		SORT_BY_LCID.put(0x422, 1); // Ukrainian
		SORT_BY_LCID.put(0x42A, 1); // Vietnamese
		SORT_BY_LCID.put(0x414, 1); // Norwegian
		SORT_BY_LCID.put(0x40A, 1); // Spanish; Spain (Modern Sort)
		SORT_BY_LCID.put(0x417, 1); // Rhaeto-Romanic
		SORT_BY_LCID.put(0x41E, 1); // Thai
		SORT_BY_LCID.put(0x420, 1); // Urdu
	}

	/**
	 * Returns the category from SORT_BY_LCID, not a Locale. An LCID with no entry gives 0, the
	 * same as a real category 0 such as 0x409, so callers cannot tell them apart.
	 */
	public static int getLocaleForLcid(int lcid) {
		// The int is boxed to Integer, matching the Integer keys put above.
		Integer id = (Integer) SORT_BY_LCID.get(lcid);
		return id != null ? id.intValue() : 0;
	}

	/**
	 * Affects only getLcid with a null argument; localeOf still falls back to Locale.getDefault().
	 */
	public static void setDefaultLocale(Locale locale) {
		LocaleCodes.defaultLocale = locale;
	}

	public static int getLcid(Locale locale) {
		int lcid = LocaleCodes.defaultLcid;

		// A null locale means the stored default, which may itself have no entry and so yield
		// 1033.
		if (locale == null) {
			locale = LocaleCodes.defaultLocale;
		}

		Integer integer = (Integer) LCID_BY_LOCALE.get(locale);
		if (integer != null) {
			lcid = integer.intValue();
		}
		return lcid;
	}

	/**
	 * Expects a category value as returned by getLocaleForLcid: true for 0, 2, 3 and 4, false for
	 * 1, 5 and anything else. Since unknown LCIDs map to 0, they count as true.
	 */
	public static boolean isSortLcid(int lcid) {
		boolean isSort = false;
		switch (lcid) {
		case 0x0:
		case 0x4:
		case 0x3:
		case 0x2:
			isSort = true;
			break;
		default:
			break;
		}
		return isSort;
	}

	public static Locale localeOf(int lcid) {
		// Two linear passes: containsValue, then a scan for the matching entry. The boxed int
		// matches the stored Integer values.
		if (LCID_BY_LOCALE.containsValue(lcid)) {
			Iterator iterator = LCID_BY_LOCALE.entrySet().iterator();
			// HashMap iteration order is unspecified, so if two locales shared an LCID either
			// could be returned.
			while (iterator.hasNext()) {
				Map.Entry mentry = (Map.Entry) iterator.next();
				if (lcid == ((Integer) mentry.getValue()).intValue()) {
					return (Locale) mentry.getKey();
				}
			}
		}
		// Unknown LCIDs fall back to the JVM default, not to the locale given to setDefaultLocale.
		return Locale.getDefault();
	}
}
