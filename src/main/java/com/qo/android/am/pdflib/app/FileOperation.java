package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * File tasks of the viewer: a temporary copy of a document that came as content, and sending a
 * document to another application.
 */
public class FileOperation
{
	/** A new file in the application's cache directory, named name when given. */
	public static File createTempFile(Context context, String name) throws IOException
	{
		File dir = context.getCacheDir();
		dir.mkdirs();
		if (name == null || name.length() == 0)
			return File.createTempFile("document", ".pdf", dir);
		File f = new File(dir, new File(name).getName());
		if (f.exists() && !f.delete())
			throw new IOException("cannot replace " + f);
		return f;
	}

	/** Offers the document at uri to the applications that can send a PDF. */
	public static void send(Activity activity, String title, Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/pdf");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
