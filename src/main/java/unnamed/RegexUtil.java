/*
 * Runs regular expressions through a static cache of compiled patterns keyed by the pattern
 * string, so each distinct pattern is compiled once and reused by both methods.
 */
package unnamed;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

	/**
	 * Entries are never removed.
	 */
	private static HashMap patternCache = new HashMap();

	public static String findFirst(String expression, String pattern) {
		if (!patternCache.containsKey(pattern))
			patternCache.put(pattern, Pattern.compile(pattern));
		Matcher matcher = ((Pattern) patternCache.get(pattern)).matcher(expression);
		// Only the first match is returned, or null; pattern "\d+" on "a12b34" gives "12".
		if (matcher.find()) {
			return matcher.group();
		}
		return null;
	}

	public static String replaceMatches(String expression, String pattern, String replace) {
		if (!patternCache.containsKey(pattern))
			patternCache.put(pattern, Pattern.compile(pattern));
		Matcher matcher = ((Pattern) patternCache.get(pattern)).matcher(expression);
		return matcher.replaceAll(replace);
	}

}
