/*
 * Option holding a code, a display name and an optional locale, created through four factory
 * methods. Options sort by name. getIndex gives the locale's LocaleCodes.getLcid value, or -1 when
 * there is no locale, as with none().
 */
package unnamed;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Locale;

public class LocaleOption implements Comparable {
	private String code;
	private String name;
	private Locale locale;

	private LocaleOption(String code, String name, Locale locale) {
		this.code = code;
		this.name = name;
		this.locale = locale;
	}

	public static LocaleOption none() {
		return new LocaleOption("", "No", null);
	}

	public static LocaleOption fromCurrency(Context ctx) {
		// The symbol comes from the context's configuration locale, while the stored locale is
		// Locale.getDefault(); the two can differ.
		final String sym = DecimalFormat.getInstance(ctx.getResources().getConfiguration().locale).getCurrency().getSymbol();
		return new LocaleOption(sym, sym, Locale.getDefault());
	}

	public static LocaleOption ofLocale(Locale locale) {
		final String langName = locale.getDisplayName();
		final String sym = CurrencyUtils.getCurrencySymbol(locale);
		// The name puts the symbol before the locale's display name, so sorting by name orders
		// these options by symbol first.
		return new LocaleOption(sym, sym + " " + langName, locale);
	}

	public static LocaleOption ofLanguage(Locale locale) {
		final String code = CurrencyUtils.getInternationalCurrencySymbol(locale);
		return new LocaleOption(code, code, locale);
	}

	public int compareWith(LocaleOption another) {
		return name.compareTo(another.getName());
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((LocaleOption) another);
	}

	public int getIndex() {
		return locale == null ? -1 : LocaleCodes.getLcid(locale);
	}
}
