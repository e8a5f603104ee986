package unnamed;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Ignores the matched text in url and builds the link from the Matcher's digits and plus signs.
 */
final class LinkUrlTransformFilter implements Linkify.TransformFilter
{
	@Override
	public final String transformUrl(Matcher match, String url)
	{
		return android.util.Patterns.digitsAndPlusOnly(match);
	}
}
