/*
 * Robolectric tests of a document that a mail app hands over as a content: URI, in an ACTION_VIEW
 * intent aimed at the launcher. A ContentProvider registered under a test authority serves one
 * workbook part, reports its Excel MIME type and answers the name query with one row; a subclass
 * answers with no row. The tests check that the sheet viewer opens the part under its decoded name
 * or with no name found. They also check that an unregistered authority gives a default name, and
 * that Save copies the part's bytes into the attachments folder.
 */
package com.qo.android.quickoffice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.utils.mail.ExtMailHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import start.ProgramStart;
import unnamed.FileUtils;

/** A document handed over as a content: URI by a mail app. */
@RunWith(RobolectricTestRunner.class)
public class MailAttachmentTest {

  /** A mail app's attachment provider: one part, named with an encoded word. */
  public static class MailProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Ignores every argument and returns a single row whose display name is a MIME encoded word,
     * which the viewer must decode to show "Q3 report.xls".
     */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_display_name"});
      cursor.addRow(new Object[] {1, "=?UTF-8?Q?Q3=20report.xls?="});
      return cursor;
    }
    @Override public String getType(Uri uri) {
      return "application/vnd.ms-excel";
    }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      // Each call writes a fresh one-sheet workbook with 7 in its first cell to part.xls in the
      // provider's cache directory, then hands it out read-only.
      File file = new File(getContext().getCacheDir(), "part.xls");
      try (FileOutputStream out = new FileOutputStream(file)) {
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet("Q3").createRow(0).createCell((short) 0).setCellValue(7);
        wb.write(out);
      } catch (IOException e) {
        // openFile may throw only FileNotFoundException, so a write failure is wrapped in one.
        throw new FileNotFoundException(e.toString());
      }
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  /** The same part from a provider whose name query finds no row. */
  public static class NamelessProvider extends MailProvider {
    /**
     * The same type and file as MailProvider, but the cursor has its columns and no rows.
     */
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
      return new MatrixCursor(new String[] {"_id", "_display_name"});
    }
  }

  /**
   * A part URI under the authority that open registers MailProvider for.
   */
  static final Uri PART = Uri.parse("content://mailtest/mail/part/1");

  ProgramStart.Host open() {
    Robolectric.setupContentProvider(MailProvider.class, "mailtest");
    Intent view = new Intent(Intent.ACTION_VIEW, PART).setComponent(ProgramStart.mainIntent().getComponent());
    return ProgramStart.launch(view).follow(1000);
  }

  @Test
  public void attachmentOpensInItsViewerUnderItsMailName() {
    ProgramStart.Host host = open();
    assertEquals(Quicksheet.class, host.top().getClass());
    assertEquals(PART, host.top().getIntent().getData());
    assertTrue(host.text(), host.text().startsWith("Q3 report.xls : Q3\n"));
    assertEquals("7", Quicksheet.getWorkbook((Quicksheet) host.top()).getText(0, 0));
    // A URI under an authority with no registered provider gets the default name "Untitled.pdf".
    assertEquals("Untitled.pdf", new ExtMailHelper().getAttachmentName(host.top(), Uri.parse("content://other/1")));
  }

  @Test
  public void attachmentWhoseNameIsNotFoundStillOpens() {
    Robolectric.setupContentProvider(NamelessProvider.class, "mailnameless");
    Uri part = Uri.parse("content://mailnameless/mail/part/1");
    ProgramStart.Host host = ProgramStart.launch(new Intent(Intent.ACTION_VIEW, part)
        .setComponent(ProgramStart.mainIntent().getComponent())).follow(1000);
    assertEquals(Quicksheet.class, host.top().getClass());
    assertEquals("7", Quicksheet.getWorkbook((Quicksheet) host.top()).getText(0, 0));
  }

  /** Save, kept in the menu for attachments only, copies the part into the attachments folder. */
  @Test
  public void savedAttachmentGoesToTheAttachmentsFolder() throws Exception {
    ProgramStart.Host host = open();
    RoboMenu menu = new RoboMenu(host.top());
    host.top().onPrepareOptionsMenu(menu);
    assertTrue(menu.findItem(ResourceHelper.getMenuItemId("menu_quicksheet_save")).isVisible());
    host.top().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("menu_quicksheet_save")));
    host.follow(1000);
    // The saved copy is expected under the storage prefix with the decoded display name as its
    // file name.
    File saved = new File(FileUtils.getStoragePrefix(host.top()), "Q3 report.xls");
    try {
      // The saved bytes must equal part.xls as the provider last wrote it in the cache directory.
      assertArrayEquals(Files.readAllBytes(new File(host.top().getCacheDir(), "part.xls").toPath()), Files.readAllBytes(saved.toPath()));
      assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("Q3 report.xls"));
    } finally {
      // Cleanup removes the file and then its two parent folders; File.delete leaves a folder in
      // place while it still holds anything.
      saved.delete();
      saved.getParentFile().delete();
      saved.getParentFile().getParentFile().delete();
    }
  }
}
