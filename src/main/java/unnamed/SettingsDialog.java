/*
 * Builds and shows a settings dialog from the dlg_settings layout, with OK and Cancel handled by
 * listener objects that receive this instance. The constructor stores the result receiver, reads
 * the preferences, builds the dialog, then hides the text-to-speech language spinner, the divider
 * and the TTS settings block. resetFitMode and commitSettings work on the shared preferences
 * returned by getQoPreferences.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

import java.util.Locale;

public class SettingsDialog
{
	Dialog dialog;

	private static final Locale[] LOCALES = new Locale[] { null, Locale.ENGLISH, Locale.FRENCH, Locale.GERMAN, Locale.ITALIAN, new Locale("es") };
	Spinner spinner;
	ResultReceiver receiver;
	private int mTTSRate = 0;

	private Spinner mTTSLanguageSpinner;

	/**
	 * Creates the setting dialog and attaches appropriate listeners
	 */
	public SettingsDialog(Context activity, ResultReceiver res, boolean isTtsEnabled)
	{
		// The dialog is fully built before the constructor returns, so show can be called right
		// after construction.
		receiver = res;
		loadSettings(activity);

		String key = activity.getResources().getString(ResourceHelper.getStringId("Settings"));
		View bodyView = LayoutInflateHelper.inflateLayout(activity, "dlg_settings");
		LinearLayout linearLayout = (LinearLayout) bodyView.findViewById(ResourceHelper.getViewId("Settings"));

		// Both button listeners get this instance, so they can reach its fields and methods such
		// as commitSettings.
		dialog = new AppDialogBuilder(activity).setTitle(key).setView(bodyView).setPositiveButton(android.R.string.ok, new NightModeClickListener(this, activity)).setNegativeButton(
				android.R.string.cancel, new SettingsCancelListener(this)).create();

		mTTSLanguageSpinner = (Spinner) bodyView.findViewById(ResourceHelper.getViewId("tts_languages"));
		// The spinner is assumed to exist in the layout and is hidden unconditionally, while the
		// divider and TTS block are hidden only when found.
		mTTSLanguageSpinner.setVisibility(View.GONE);
		View divider = bodyView.findViewById(ResourceHelper.getViewId("divider"));
		if (divider != null)
		{
			divider.setVisibility(View.GONE);
		}
		View ttsSettings = bodyView.findViewById(ResourceHelper.getViewId("TTS_settings"));
		if (ttsSettings != null)
		{
			ttsSettings.setVisibility(View.GONE);
		}
	}

	public static void resetFitMode(Context context)
	{
		SharedPreferences.Editor prefEditor = QuickofficeFileManager.getQoPreferences(context).edit();
		// -1 is stored under FitMode and written synchronously with commit rather than apply.
		prefEditor.putInt("FitMode", -1);
		prefEditor.commit();
	}

	final void commitSettings(Context context)
	{
		SharedPreferences.Editor editor = QuickofficeFileManager.getQoPreferences(context).edit();

		editor.commit();
	}

	private void loadSettings(Context context)
	{
		QuickofficeFileManager.getQoPreferences(context);
	}

	/**
	 * Shows current dialog
	 */
	public void show()
	{
		dialog.show();
	}
}
