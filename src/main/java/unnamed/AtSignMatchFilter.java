/*
 * Rejects Linkify matches directly preceded by '@'; a match starting at index 0 is always
 * accepted.
 */
package unnamed;

import android.text.util.Linkify;

final class AtSignMatchFilter implements Linkify.MatchFilter
{
    @Override
    public final boolean acceptMatch(CharSequence s, int start, int end)
    {
        if (start == 0) return true;
        if (s.charAt(start - 1) == '@') return false;
        
        return true;
    }
}
