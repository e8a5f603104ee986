/*
 * Flips night mode by rewriting two colour preferences together, then tells an optional receiver
 * the new state and colours.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

/**
 * Switches the page colours between the first night_mode colours and the document's own (-1 in
 * both preferences). The page view follows the preferences.
 */
public class NightMode {
  public static void toggle(Context context, ResultReceiver receiver) {
    SharedPreferences prefs = QuickofficeFileManager.getQoPreferences(context);
    // Night mode counts as off exactly when the background preference is -1 or absent, so this
    // call turns it on.
    boolean on = prefs.getInt("NightModeBGColor", -1) == -1;
    int bg = -1;
    int fg = -1;
    if (on) {
      bg = Color.parseColor(context.getResources().getStringArray(ResourceHelper.getArrayId("night_mode_bg_colors"))[0]);
      fg = Color.parseColor(context.getResources().getStringArray(ResourceHelper.getArrayId("night_mode_text_colors"))[0]);
    }
    prefs.edit().putInt("NightModeBGColor", bg).putInt("NightModeTextColor", fg).commit();
    if (receiver != null) {
      Bundle data = new Bundle();
      data.putInt("BG", bg);
      data.putInt("FG", fg);
      // Result code 1 means turned on and -1 off; when off, both colours in the bundle are -1.
      receiver.send(on ? 1 : -1, data);
    }
  }
}
