/*
 * Keeps a most-recently-used list of document view states in the app's shared preferences, one
 * record per key, with keys numbered upward from "cer_recent_doc_info_1". Every change loads the
 * whole list, edits it in memory and writes it back. load and clear both stop at the first missing
 * number, so the stored numbering has to stay contiguous. For that reason add and remove clear the
 * old keys before saving a list that may be shorter. Each record is turned into a pipe-separated
 * string and back by RecentDocumentInfo.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

public class RecentDocuments
{
/**
 * Moves docInfo to the front of the list, or inserts it there. Any entry with the same path,
 * compared ignoring case, is dropped first so a document appears only once. The list is then
 * trimmed from the end to Prefs.getNumRecentDocs; for example, with a limit of 5 and 5 stored
 * entries, a new path makes 6 and the oldest is removed.
 */
public static final void add(final Context context, final RecentDocumentInfo docInfo)
{
	final Vector<RecentDocumentInfo> rdi = load(context);

	final RecentDocumentInfo oldRdi = RecentDocuments.find(rdi, docInfo.pathName);

	if (oldRdi != null)
		rdi.remove(oldRdi);

	rdi.insertElementAt(docInfo, 0);

	final int numRecentDocs = Prefs.getNumRecentDocs(context);
	while (rdi.size() > numRecentDocs)
		rdi.removeElementAt(rdi.size() - 1);

	// save only writes keys 1..n, so any higher keys left from a longer stored list would still be
	// read by load unless they are cleared first.
	RecentDocuments.clear(context);
	RecentDocuments.save(context, rdi);
}

/**
 * Removes keys 1, 2, 3 and so on until one is absent. An entry stored past a gap in the numbering
 * is left in place.
 */
public static final void clear(final Context context)
{
	final SharedPreferences prefs = Prefs.getSharedPreferences(context);
	final SharedPreferences.Editor editor = prefs.edit();

	boolean more = true;

	for (int i = 1; more; i++)
	{
		String key = "cer_recent_doc_info_" + i;

		if (prefs.contains(key))
			editor.remove(key);
		else
			more = false;
	}

	editor.commit();
}

public static RecentDocumentInfo find(final Context context, final String pathName)
{
	final Vector<RecentDocumentInfo> rdi = load(context);
	return find(rdi, pathName);
}

/**
 * Does a linear scan and returns the first entry whose path matches ignoring case, or null if none
 * matches.
 */
private static RecentDocumentInfo find(final Vector<RecentDocumentInfo> rdi, final String pathName)
{
	for (RecentDocumentInfo ri : rdi)
		if (ri.pathName.equalsIgnoreCase(pathName))
			return ri;

	return null;
}

/**
 * Builds one File per stored entry, in stored order, so the most recently added document comes
 * first.
 */
public static File[] getFiles(Context context)
{
	Vector<RecentDocumentInfo> rdi = load(context);

	File[] result = new File[rdi.size()];

	int i = 0;
	for (RecentDocumentInfo ri : rdi)
		result[i++] = new File(ri.pathName);

	return result;
}

/**
 * Decodes keys from 1 upward until the first missing one. A stored value with fewer than seven
 * fields, or with a non-numeric field, makes the RecentDocumentInfo constructor throw out of this
 * method.
 */
public static final Vector<RecentDocumentInfo> load(final Context context)
{
	final Vector<RecentDocumentInfo> rdi = new Vector<RecentDocumentInfo>();
	final SharedPreferences prefs = Prefs.getSharedPreferences(context);

	boolean more = true;

	for (int i = 1; more; i++)
	{
		String key = "cer_recent_doc_info_" + i;

		if (prefs.contains(key))
			rdi.add(new RecentDocumentInfo(prefs.getString(key, "")));
		else
			more = false;
	}

	return rdi;
}

public static final void remove(final Context context, final String pathName)
{
	final Vector<RecentDocumentInfo> rdi = load(context);

	RecentDocumentInfo rdInfo = find(rdi, pathName);

	if (rdInfo != null)
	{
		clear(context);

		rdi.remove(rdInfo);
		save(context, rdi);
	}
}

/**
 * Needs no clear before saving, because the list keeps its length and each key is overwritten one
 * for one. If nothing matches pathNameOld, nothing is written.
 */
public static final void rename(final Context context, final String pathNameOld, final String pathNameNew)
{
	final Vector<RecentDocumentInfo> rdi = load(context);

	RecentDocumentInfo rdInfo = find(rdi, pathNameOld);

	if (rdInfo != null)
	{
		rdInfo.pathName = pathNameNew;
		save(context, rdi);
	}
}

private static final void save(final Context context, final Vector<RecentDocumentInfo> rdi)
{
	final SharedPreferences prefs = Prefs.getSharedPreferences(context);
	final SharedPreferences.Editor editor = prefs.edit();

	int i = 1;
	for (RecentDocumentInfo ri : rdi)
		editor.putString("cer_recent_doc_info_" + i++, ri.toString());

	editor.commit();
}

/**
 * Holds one document's reopen state: its path, page, reading mode, view level, scroll offsets and
 * rotation.
 */
public static final class RecentDocumentInfo
{
	public boolean readMode;
	public int pageNum, viewLevel, startLineLoc, xScroll, yScroll, rotation;
	public String pathName;

	public RecentDocumentInfo() {}

	/**
	 * Parses the format written by toString. If the path cannot be decoded it stays "". Fields 1
	 * to 6 are required, and rotation is read only when an eighth field exists, so shorter records
	 * load with rotation 0.
	 */
	public RecentDocumentInfo(final String encodedData)
	{
		// open document parameters
		String[] params = Pattern.compile("[|]").split(encodedData);

		// doc path/name
		pathName = "";
		try
		{
			// Uses the platform default charset, the same one toString uses through getBytes, so
			// both sides must run with the same default.
			pathName = new String(Base64.decode(params[0], 16));
		}
		catch (IOException e)
		{
		}

		// other parameters
		pageNum = Integer.parseInt(params[1]);
		readMode = Boolean.parseBoolean(params[2]);
		viewLevel = Integer.parseInt(params[3]);
		startLineLoc = Integer.parseInt(params[4]);
		xScroll = Integer.parseInt(params[5]);
		yScroll = Integer.parseInt(params[6]);
		if (params.length > 7)
			rotation = Integer.parseInt(params[7]);
	}

	@Override
	public String toString()
	{
		String data = "";
		try
		{
			// The path is encoded on its own, and every other field is appended after a '|'
			// separator.
			data = Base64.encodeBytes(pathName.getBytes(), 16);
		}
		catch (IOException e)
		{
		}

		data += '|' + String.valueOf(pageNum);
		data += '|' + String.valueOf(readMode);
		data += '|' + String.valueOf(viewLevel);
		data += '|' + String.valueOf(startLineLoc);
		data += '|' + String.valueOf(xScroll);
		data += '|' + String.valueOf(yScroll);
		data += '|' + String.valueOf(rotation);

		return data;
	}
}
}
