package com.qo.android.quickoffice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;

import com.qo.android.lg.Quickoffice;
import com.qo.android.utils.mail.ExtMailHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A document handed over as a content: URI by a mail app. */
@RunWith(RobolectricTestRunner.class)
public class MailAttachmentTest {

  /** A mail app's attachment provider: one part, named with an encoded word. */
  public static class MailProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_display_name"});
      cursor.addRow(new Object[] {1, "=?UTF-8?Q?Q3=20report.docx?="});
      return cursor;
    }
    @Override public String getType(Uri uri) {
      return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  static final Uri PART = Uri.parse("content://mailtest/mail/part/1");

  @Test
  public void attachmentGoesToItsViewerUnderItsMailName() {
    Robolectric.setupContentProvider(MailProvider.class, "mailtest");
    Quickoffice launcher = Robolectric.buildActivity(Quickoffice.class, new Intent(Intent.ACTION_VIEW, PART)).setup().get();
    IntentForResult viewer = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals("com.qo.android.quickword.Quickword", viewer.intent.getComponent().getClassName());
    assertEquals(PART, viewer.intent.getData());

    Activity activity = Robolectric.buildActivity(Activity.class, viewer.intent).setup().get();
    assertEquals("Q3 report.docx", new ExtMailHelper().getAttachmentName(activity, PART));
    assertEquals("Untitled.pdf", new ExtMailHelper().getAttachmentName(activity, Uri.parse("content://other/1")));
  }
}
