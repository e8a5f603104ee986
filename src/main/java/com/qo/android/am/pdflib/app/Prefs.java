/*
 * Reads and writes the viewer's settings in the preference store supplied by the file manager;
 * every getter fetches that store again and nothing is cached here.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.qo.android.filemanager.QuickofficeFileManager;

/**
 * The viewer's preferences, kept in the application's shared preferences.
 */
public class Prefs
{
	private static final String KEY_RECENT_FINDS = "cer_recent_find_info";
	private static final String KEY_NUM_RECENT_DOCS = "cer_num_recent_docs";
	private static final int DEFAULT_NUM_RECENT_DOCS = 10;

	public static SharedPreferences getSharedPreferences(Context context)
	{
		return QuickofficeFileManager.getQoPreferences(context);
	}

	public static int getNumRecentDocs(Context context)
	{
		// Ten recent documents when the key was never written.
		return getSharedPreferences(context).getInt(KEY_NUM_RECENT_DOCS, DEFAULT_NUM_RECENT_DOCS);
	}

	/** Recent search texts, each Base64-encoded, joined by "|", newest last; "" when none. */
	public static String getRecentFindInfo(Context context)
	{
		return getSharedPreferences(context).getString(KEY_RECENT_FINDS, "");
	}

	public static void setRecentFindInfo(Context context, String value)
	{
		// commit writes synchronously, and its success flag is dropped, so a failed write goes
		// unnoticed by the caller.
		getSharedPreferences(context).edit().putString(KEY_RECENT_FINDS, value).commit();
	}
}
