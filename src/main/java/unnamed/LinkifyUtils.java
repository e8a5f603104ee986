/*
 * Finds web links, email addresses, phone numbers and street addresses in styled text and marks
 * each one as a HyperlinkSpan. linkify clears existing hyperlink spans, gathers candidate ranges
 * for each bit set in its mask, drops overlapping candidates and then applies the rest.
 * addLinksFiltered instead applies spans directly while matching a single pattern. Both paths
 * build the link target with prependScheme and go through applyLinkSpan, which refuses any range
 * already holding superscript or subscript spans.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.Patterns;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyUtils
{
    /**
     * linkify uses this filter only for web URL matches.
     */
    public static final Linkify.MatchFilter webUrlFilter = new AtSignMatchFilter();
    /**
     * Phone matches use the platform's phone filter, and a transform that runs before the tel:
     * scheme is checked.
     */
    public static final Linkify.MatchFilter phoneNumberFilter = Linkify.sPhoneNumberMatchFilter;
    public static final Linkify.TransformFilter phoneTransformFilter = new LinkUrlTransformFilter();

    /**
     * Runs the optional transform first, then checks the result against each scheme with case
     * ignored. If no scheme starts the result, the first scheme is put in front. For example, with
     * scheme tel:, 'Tel:123' is kept as it is and '123' becomes 'tel:123'.
     */
    private static final String prependScheme(String url, String[] schemes, Matcher match,
                                              Linkify.TransformFilter filter)
    {
        if(filter != null)
        {
            url = filter.transformUrl(match, url);
        }
        boolean hasPrefix = false;
        for(int s = 0; s < schemes.length; ++s)
        {
            if(url.regionMatches(true, 0, schemes[s], 0, schemes[s].length()))
            {
                hasPrefix = true;
                break;
            }
        }

        if(!hasPrefix)
        {
            url = schemes[0] + url;
        }
        return url;
    }

    /**
     * Leaves the range unlinked if any SuperscriptTextSpan or SubscriptTextSpan already covers part
     * of it.
     */
    private static final void applyLinkSpan(String url, int start, int end, Spannable text)
    {
        // Both span types are looked up over the whole range, so a single overlapping span blocks
        // the link. The not-visited colour is opaque blue in ARGB.
        SubscriptTextSpan[] shiftSpans = text.getSpans(start, end, SubscriptTextSpan.class);
        SuperscriptTextSpan[] spans = text.getSpans(start, end, SuperscriptTextSpan.class);
        if(shiftSpans.length > 0 || spans.length > 0)
        {
            return;
        }
        HyperlinkSpan span = HyperlinkSpan.fromUrl(url);
        span.setNotVisitedColor(0xff0000ff);
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static final void removeOverlaps(ArrayList list)
    {
        // After sorting, the loop compares neighbouring pairs. When the first entry starts no
        // later than the second and runs past its start, the contained or shorter entry is
        // removed. For example, [0,10) and [5,8) drop the second, and [0,6) and [4,12) drop the
        // first because 6 < 8. Partly overlapping entries of equal length are both kept.
        Collections.sort(list, SortEntry.COMPARATOR);
        for(int n = list.size(), i = 0; i < n - 1; )
        {
            SortEntry a = (SortEntry) list.get(i);
            SortEntry b = (SortEntry) list.get(i + 1);
            int discard = -1;
            if(a.startIndex <= b.startIndex && a.endIndex > b.startIndex)
            {
                if(b.endIndex <= a.endIndex)
                {
                    discard = i + 1;
                } else if(a.endIndex - a.startIndex > b.endIndex - b.startIndex)
                {
                    discard = i + 1;
                } else if(a.endIndex - a.startIndex < b.endIndex - b.startIndex)
                {
                    discard = i;
                }
                if(discard != -1)
                {
                    list.remove(discard);
                    // Shrinking n and skipping ++i checks the same index again against its new
                    // neighbour.
                    --n;
                    continue;
                }
            }
            ++i;
        }
    }

    /**
     * Asks WebView.findAddress for the next address in the text that remains, then cuts the text
     * after that address. offset keeps the stored indices relative to the whole text: if the first
     * address ends at 40 and the next is found at 5 in the rest, it is stored from 45.
     */
    private static final void gatherAddresses(ArrayList list, Spannable text)
    {
        int offset = 0;
        String string = text.toString();
        while(true)
        {
            String address = WebView.findAddress(string);
            if(address == null)
            {
                return;
            }
            // indexOf takes the first occurrence of the returned text as the address position.
            int start = string.indexOf(address);
            if(start < 0)
            {
            	break;
            }
            int end = start + address.length();
            SortEntry entry = new SortEntry();
            entry.startIndex = offset + start;
            entry.endIndex = offset + end;
            string = string.substring(end);
            offset += end;
            // When the encoding fails, the entry is skipped, but the text has already been cut
            // past that address.
            try
            {
                address = URLEncoder.encode(address, "UTF-8");
            }
            catch(UnsupportedEncodingException e)
            {
                continue;
            }
            // The link target is a geo query that searches for the URL-encoded address.
            entry.label = "geo:0,0?q=" + address;
            list.add(entry);
        }

    }

    /**
     * Only records candidate entries; linkify applies their spans later, after removeOverlaps.
     */
    private static final void gatherMatches(ArrayList list, Spannable text, Pattern pattern,
                                            String[] schemes, Linkify.MatchFilter filter, Linkify.TransformFilter transformFilter)
    {
        Matcher m = pattern.matcher(text);
        while(m.find())
        {
            int start = m.start();
            int end = m.end();
            if(filter == null || filter.acceptMatch(text, start, end))
            {
                SortEntry entry = new SortEntry();
                entry.label = prependScheme(m.group(0), schemes, m, transformFilter);
                entry.startIndex = start;
                entry.endIndex = end;
                list.add(entry);
            }
        }

    }

    /**
     * Same as addLinksFiltered with neither a match filter nor a transform filter.
     */
    public static final boolean addLinks(Spannable s, Pattern pattern, String scheme)
    {
        return addLinksFiltered(s, pattern, scheme, null, null);
    }

    public static final boolean addLinksFiltered(Spannable s, Pattern pattern,
                                                 String scheme, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter)
    {
        boolean hasMatches = false;
        String schemes;
        // A null scheme becomes an empty one, which prependScheme treats as already present, so
        // nothing is added. Any other scheme is lower-cased and is the only prefix tried.
        if(scheme == null)
        {
            schemes = "";
        } else
        {
            schemes = scheme.toLowerCase();
        }
        Matcher m = pattern.matcher(s);
        while(m.find())
        {
            int start = m.start();
            int end = m.end();
            // for this pattern a match not at the start of the text begins after the next space
            if(pattern == Patterns.PHONE && start != 0
                    && (!Character.isDigit(s.charAt(start - 1)) && !Character.isWhitespace(s.charAt(start - 1))))
            {
                // For a phone match preceded by neither a digit nor whitespace, start moves to
                // just after the next space at or after the match start. If no such space exists,
                // or the new start is not before end, the whole call returns false at once, even
                // when earlier matches were already linked.
                if(s.toString().indexOf(" ", start) != -1)
                {
                    start = s.toString().indexOf(" ", start) + 1;
                    if(start >= end)
                    {
                        return false;
                    }
                } else
                {
                    return false;
                }
            }
            if(matchFilter == null || matchFilter.acceptMatch(s, start, end))
            {
                // The link target is built from the full matched text even when start has moved,
                // so only the span range shrinks.
                applyLinkSpan(prependScheme(m.group(0), new String[]
                        {
                                schemes
                        }, m, transformFilter), start, end, s);
                hasMatches = true;
            }
        }
        return hasMatches;
    }

    /**
     * Mask bits are 1 for web URLs, 2 for email addresses, 4 for phone numbers and 8 for street
     * addresses. A mask of zero returns false and leaves existing spans untouched.
     */
    public static final boolean linkify(SpannableText spannableText, int mask)
    {
        if(mask == 0)
        {
            return false;
        }
        // Existing hyperlink spans are removed first, so each call replaces earlier links instead
        // of adding to them.
        Object spans[] = spannableText.getSpans(0, spannableText.length(), HyperlinkSpan.class);
        for(int i = spans.length - 1; i >= 0; i--)
            spannableText.removeSpan(spans[i]);

        ArrayList list = new ArrayList();
        if((mask & 1) != 0)
        {
            gatherMatches(list, spannableText, Patterns.WEB_URL, new String[]
                    {
                            "http://", "https://"
                    }, webUrlFilter, null);
        }
        if((mask & 2) != 0)
        {
            gatherMatches(list, spannableText, Patterns.EMAIL_ADDRESS, new String[]
                    {
                        "mailto:"
                    }, null, null);
        }
        if((mask & 4) != 0)
        {
            gatherMatches(list, spannableText, Patterns.PHONE, new String[]
                    {
                            "tel:"
                    }, phoneNumberFilter, phoneTransformFilter);
        }
        if((mask & 8) != 0)
        {
            gatherAddresses(list, spannableText);
        }
        // Overlap removal runs across all kinds together, so for example a web match and a phone
        // match over the same characters compete, and the longer one stays.
        removeOverlaps(list);
        // Returns false when nothing is left, but the old spans stay removed.
        if(list.size() == 0)
        {
            return false;
        }
        // applyLinkSpan can still skip an entry that touches superscript or subscript text, and
        // true is returned anyway.
        for(Object item : list)
        {
            SortEntry entry = (SortEntry) item;
            applyLinkSpan(entry.label, entry.startIndex, entry.endIndex, spannableText);
        }

        return true;
    }
}
