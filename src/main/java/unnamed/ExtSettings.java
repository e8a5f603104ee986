package unnamed;

import android.content.Context;
import android.os.ResultReceiver;

import com.qo.android.filemanager.QuickofficeFileManager;

/**
 * The display settings a document screen can offer from its menu.
 */
public class ExtSettings
{
    /** Loads the stored settings before a menu offers them. */
    public static void init(Context context)
    {
        QuickofficeFileManager.getQoPreferences(context);
    }

    /** Shows the settings dialog; the choice goes to receiver (1 normal, 2 and 3 night modes). */
    public static void showSettings(Context context, ResultReceiver receiver)
    {
        new SettingsDialog(context, receiver, false).show();
    }
}
