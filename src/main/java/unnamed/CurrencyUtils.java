/*
 * Looks up per-locale currency symbols and codes through DecimalFormatSymbols, adjusts a few of
 * them, and keeps the results in static maps keyed by Locale. getCurrencyLocales lists the
 * available locales that have a usable symbol. It skips a fixed exclusion set and any locale whose
 * symbol or code is a placeholder. filterLocales drops a second fixed set from a given list. The
 * maps are filled on first lookup and never cleared.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 *  Handles Currency Formats
 */
public class CurrencyUtils
{

	/**
	 * These two locales are built from fixed codes, and adjustSymbol gives them fixed symbol text.
	 */
	private static final Locale chfLocale = LocaleCodes.localeOf(5127);
	private static final Locale sfrLocale = LocaleCodes.localeOf(4108);
	/**
	 * Both maps store results that are already adjusted, so adjustSymbol and mapLegacyCode run
	 * only once per locale.
	 */
	private static HashMap symbolCache = new HashMap();
	private static HashMap internationalSymbolCache = new HashMap();
	private static HashSet currencyExcludedLocales = new HashSet();
	private static HashSet removedLocales;

	/**
	 * Both sets are fixed when the class loads. currencyExcludedLocales is read only by
	 * hasNoCurrencySymbol, and removedLocales only by filterLocales.
	 */
	static
	{
		currencyExcludedLocales.add(new Locale("de", "be"));
		currencyExcludedLocales.add(new Locale("en", "be"));
		currencyExcludedLocales.add(new Locale("en", "bw"));
		currencyExcludedLocales.add(new Locale("en", "mh"));
		currencyExcludedLocales.add(new Locale("en", "mt"));
		currencyExcludedLocales.add(new Locale("en", "na"));
		currencyExcludedLocales.add(new Locale("en", "pk"));
		currencyExcludedLocales.add(new Locale("en", "us", "POSIX"));
		currencyExcludedLocales.add(new Locale("en", "vi"));
		currencyExcludedLocales.add(new Locale("en", "in"));
		currencyExcludedLocales.add(new Locale("es", "us"));
		removedLocales = new HashSet();
		removedLocales.add(new Locale("nb", "no"));
		removedLocales.add(new Locale("tr", "tr"));
	}

	/**
	 * Maps two ISO codes to older ones, so RUB becomes RUR and TRY becomes TRL; every other code
	 * passes through unchanged.
	 */
	private static String mapLegacyCode(String original)
	{
		if(original.equals("RUB"))
		{
			return "RUR";
		}
		if(original.equals("TRY"))
		{
			return "TRL";
		}
		return original;
	}

	/**
	 * A symbol that begins with the ruble text becomes the ruble symbol plus a period. The two
	 * fixed locales are checked after that step, so their fixed symbols override it.
	 */
	private static String adjustSymbol(String orgSymbol, Locale locale)
	{
		String newSymbol = orgSymbol;
		if(orgSymbol.startsWith(NumberFormatUtils.rubleText))
		{
			newSymbol = NumberFormatUtils.rubleSymbol + ".";
		}
		if(locale.equals(chfLocale))
		{
			newSymbol = "CHF";
		} else if(locale.equals(sfrLocale))
		{
			newSymbol = "SFr.";
		}
		return newSymbol;
	}

	public static String getCurrencySymbol(Locale locale)
	{
		String symbol = (String) symbolCache.get(locale);
		if(symbol == null)
		{
			DecimalFormatSymbols sym = new DecimalFormatSymbols(locale);
			symbol = sym.getCurrencySymbol();
			symbol = adjustSymbol(symbol, locale);
			symbolCache.put(locale, symbol);
		}
		return symbol;
	}

	/**
	 * Each check fills both symbol maps for the locale as a side effect, so a later lookup for the
	 * same locale reads from the map.
	 */
	public static LinkedList getCurrencyLocales()
	{
		LinkedList result = new LinkedList();
		Locale av[] = Locale.getAvailableLocales();
		for(int i = 0; i < av.length; i++)
		{
			if(!hasNoCurrencySymbol(av[i]))
			{
				result.add(av[i]);
			}
		}

		return result;
	}

	/**
	 * Keeps the input order and drops only locales equal to an entry of removedLocales.
	 */
	public static LinkedList filterLocales(LinkedList unfiltered)
	{
		LinkedList filtered = new LinkedList();
		for(Iterator it = unfiltered.iterator(); it.hasNext();)
		{
			Locale item = (Locale) it.next();
			if(!removedLocales.contains(item))
			{
				filtered.add(item);
			}
		}

		return filtered;
	}

	public static String getInternationalCurrencySymbol(Locale locale)
	{
		String symbol = (String) internationalSymbolCache.get(locale);
		if(symbol == null)
		{
			DecimalFormatSymbols sym = new DecimalFormatSymbols(locale);
			symbol = sym.getInternationalCurrencySymbol();
			symbol = mapLegacyCode(symbol);
			internationalSymbolCache.put(locale, symbol);
		}
		return symbol;
	}

	private static boolean hasNoCurrencySymbol(Locale locale)
	{
		if(currencyExcludedLocales.contains(locale))
		{
			return true;
		}
		String symbol = getCurrencySymbol(locale);
		String intSymbol = getInternationalCurrencySymbol(locale);
		// XXX is the ISO code for no currency, and the generic currency sign is what a locale
		// without its own symbol shows, so any of these three cases marks the locale as having
		// none.
		return symbol.equals("XXX") || intSymbol.equals("XXX") || symbol.equals("\244");
	}

}
