package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Tells whether the current locale writes right to left.
 */
public final class RtlUtils
{
    public static boolean isRtl()
    {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
