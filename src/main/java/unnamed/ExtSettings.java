package unnamed;

import android.content.Context;
import android.os.ResultReceiver;

import com.qo.android.filemanager.QuickofficeFileManager;

/**
 * The viewers' settings screen, kept in the suite's preferences; the PDF viewer offers it only
 * when its settings are enabled.
 */
public final class ExtSettings
{
    public static void init(Context context)
    {
        QuickofficeFileManager.getQoPreferences(context);
    }

    public static void showSettings(Context context, ResultReceiver receiver)
    {
        new SettingsDialog(context, receiver, false).show();
    }
}
