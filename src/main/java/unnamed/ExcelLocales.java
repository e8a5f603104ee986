package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Windows locale ids (LCID) of the number format tags, and where a locale puts its currency:
 * type 0 symbol right before the number, 3 symbol and a space before it, 1 symbol after the
 * number.
 */
public final class ExcelLocales {

    private static final Object[][] LCIDS = {
        {"en_US", 1033}, {"en_GB", 2057}, {"en_AU", 3081}, {"en_CA", 4105}, {"en_IN", 16393},
        {"de_DE", 1031}, {"de_AT", 3079}, {"de_CH", 2055}, {"fr_FR", 1036}, {"fr_CA", 3084},
        {"fr_CH", 4108}, {"fr_BE", 2060}, {"es_ES", 3082}, {"es_MX", 2058}, {"it_IT", 1040},
        {"pt_BR", 1046}, {"pt_PT", 2070}, {"nl_NL", 1043}, {"nl_BE", 2067}, {"sv_SE", 1053},
        {"da_DK", 1030}, {"nb_NO", 1044}, {"fi_FI", 1035}, {"pl_PL", 1045}, {"cs_CZ", 1029},
        {"hu_HU", 1038}, {"ru_RU", 1049}, {"tr_TR", 1055}, {"el_GR", 1032}, {"ja_JP", 1041},
        {"ko_KR", 1042}, {"zh_CN", 2052}, {"zh_TW", 1028}, {"he_IL", 1037}, {"ar_SA", 1025},
    };

    private ExcelLocales() {
    }

    /** The LCID of a locale: its own, else that of its language, else 1033 (US English). */
    public static int lcidFor(Locale locale) {
        String full = locale.toString();
        for (int i = 0; i < LCIDS.length; i++) {
            if (LCIDS[i][0].equals(full)) {
                return ((Integer) LCIDS[i][1]).intValue();
            }
        }
        for (int i = 0; i < LCIDS.length; i++) {
            if (((String) LCIDS[i][0]).startsWith(locale.getLanguage() + "_")) {
                return ((Integer) LCIDS[i][1]).intValue();
            }
        }
        return 1033;
    }

    private static Locale localeFor(int lcid) {
        for (int i = 0; i < LCIDS.length; i++) {
            if (((Integer) LCIDS[i][1]).intValue() == lcid) {
                String[] parts = ((String) LCIDS[i][0]).split("_");
                return new Locale(parts[0], parts[1]);
            }
        }
        return null;
    }

    /** The currency layout of a locale; -1 (none given) and unknown ids give type 0. */
    public static int excelTypeFor(int lcid) {
        Locale locale = localeFor(lcid);
        if (locale == null) {
            return 0;
        }
        NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
        if (!(nf instanceof DecimalFormat)) {
            return 0;
        }
        String prefix = ((DecimalFormat) nf).getPositivePrefix();
        if (prefix.length() == 0) {
            return 1;
        }
        char last = prefix.charAt(prefix.length() - 1);
        return Character.isSpaceChar(last) ? 3 : 0;
    }

    /** Whether the type puts the currency before the number. */
    public static boolean isPrefixedType(int type) {
        return type == 0 || type == 3 || type == 4 || type == 5;
    }
}
