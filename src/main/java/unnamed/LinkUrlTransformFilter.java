package unnamed;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Ignores the matched text in url and builds the link from the Matcher.
 */
final class LinkUrlTransformFilter implements Linkify.TransformFilter
{
	@Override
	public final String transformUrl(Matcher match, String url)
	{
		return LinkUrlBuilder.buildUrl(match);
	}
}
