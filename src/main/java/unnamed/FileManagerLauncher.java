/*
 * Builds the argument bundle for the file picker, starts the file manager activity for a result,
 * and reads the picked path back from the result intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.PdfActivity;

import java.util.ArrayList;

public class FileManagerLauncher {
    /**
     * Fills fixed keys; the title and the empty-result message are resolved from string resources
     * by name, the root is the external storage directory, and the extension list is stored under
     * "filter".
     */
    public static Bundle createPickerArgs(Activity activity, ArrayList<String> extensions) {
        Bundle bundle = new Bundle();

        bundle.putString("application_name", "OfficePicker");

        bundle.putInt("viewType", 0);
        bundle.putBoolean("showPath", true);

        bundle.putString("title", activity.getString(ResourceHelper.getStringId("PICKER_TITLE")));

        String rootPath = Environment.getExternalStorageDirectory().getPath();

        bundle.putInt("selectionType", 0);
        bundle.putStringArrayList("filter", extensions);

        bundle.putString("no_file_found_text", activity.getString(ResourceHelper.getStringId("NO_FILES_WERE_FOUND_ON_DEVICE")));

        bundle.putString("root_path", rootPath);

        return bundle;
    }

    /**
     * Returns the first entry of the "output" string array, or null when the intent is null or the
     * array is missing or empty.
     */
    public static String getPickedPath(Intent intent) {
        if (intent != null) {
            String[] outputPaths = intent.getStringArrayExtra("output");
            if (outputPaths != null && outputPaths.length >= 1) {
                return outputPaths[0];
            }
        }

        return null;
    }

    public static void launch(Activity activity,
                              ArrayList<String> extensions,
                              Bundle addArgs,
                              boolean isGetContentAction,
                              boolean isSplash) {
        Bundle args = createPickerArgs(activity, extensions);

        Intent intent = new Intent();
        int requestCode = 1;

        if (isSplash) {
            intent.putExtra("splash", true);
        }
        // The component is named explicitly inside the calling activity's own package.
        intent.setClassName(activity.getPackageName(), "com.qo.android.filemanager.QuickofficeFileManager");
        intent.putExtras(args);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (isGetContentAction) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }

        // Extras from addArgs are added after the picker arguments, so any key they share replaces
        // the picker's value.
        if (addArgs != null) {
            intent.putExtras(addArgs);
        }

        // Checked only after the intent is built; a finishing activity starts nothing.
        if (activity.isFinishing()) { // activity is finishing, do nothing
            return;
        }

        // Callers that are PdfActivity use request code 10000 and all others 1, so the result
        // handler can tell which launch returned.
        if (activity instanceof PdfActivity) {
            requestCode = 10000;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
