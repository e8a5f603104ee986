/*
 * Finishes the given office activity when external storage is ejected or is no longer readable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.qo.android.quickcommon.OfficeActivity;

public class MediaEjectReceiver extends BroadcastReceiver {
    OfficeActivity activity;

    public MediaEjectReceiver(final OfficeActivity activity) {
        this.activity = activity;
    }

    /**
     * True only for a read-write mount; a read-only mount counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = Environment.getExternalStorageState();
        String action = intent.getAction();

        // Any eject action finishes the activity; otherwise it finishes only when storage is
        // neither mounted nor mounted read-only, so a read-only card keeps it open.
        if ((action.equals(Intent.ACTION_MEDIA_EJECT)) || (!isExternalStorageMounted() && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))) {
            activity.finishActivity();
        }
    }
}
