/*
 * Robolectric tests of the launcher activity's dispatching, mostly built with
 * Robolectric.buildActivity rather than through ProgramStart. Each activity it starts can then be
 * read from the launcher's shadow as an intent-for-result instead of being run. Results are fed
 * back with receiveResult to walk the launcher from picker to viewer and back to picker. The tests
 * also check which activity the manifest routes view intents to, GET_CONTENT results, backing out,
 * a viewer asking to open another document, and the wiping of temp files while StorageHelper is
 * not initialised.
 */
package com.qo.android.quickoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.qo.android.filesystem.StorageHelper;
import com.qo.android.lg.Quickoffice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.ProgramStart;

/** The launcher's dispatching: which viewer a document goes to, and what the picker returns. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

  /**
   * Creates an empty file of the given name on the card, starts the launcher with a view intent
   * for it and returns the class name of the first activity it started for a result, or null if it
   * started none. Since the files are empty, the viewer chosen follows from the name alone.
   */
  static String viewerFor(String fileName) throws IOException {
    File file = new File(Environment.getExternalStorageDirectory(), fileName);
    // Opening and closing the stream creates a zero-length file, or truncates one left by an
    // earlier call.
    new FileOutputStream(file).close();
    Quickoffice launcher = Robolectric.buildActivity(Quickoffice.class, ProgramStart.viewIntent(file)).setup().get();
    IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
    return started == null ? null : started.intent.getComponent().getClassName();
  }

  @Test
  public void viewIntentOpensTheViewerOfItsType() throws IOException {
    assertEquals("com.qo.android.quickword.Quickword", viewerFor("a.txt"));
    assertEquals("com.qo.android.quickword.Quickword", viewerFor("a.docx"));
    assertEquals("com.qo.android.quicksheet.Quicksheet", viewerFor("a.xls"));
    assertEquals("com.qo.android.quickpoint.Quickpoint", viewerFor("a.pptx"));
    assertEquals("com.qo.android.am.pdflib.app.RenderScreen", viewerFor("a.pdf"));
  }

  @Test
  public void anotherAppsViewOfADispatchedTypeReachesTheLauncher() {
    String[] types = {"application/vnd.ms-excel.sheet.macroenabled.12", "application/x-pdf",
        "application/vnd.openxmlformats-officedocument.presentationml.slideshow",
        "application/vnd.ms-word.template.macroenabled.12"};
    for (String type : types) {
      Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/a"), type);
      // Resolving through the package manager checks the manifest's intent filters rather than the
      // launcher's own code.
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
      // The type is the failure message, naming which of the four went elsewhere; info is null
      // when nothing resolves.
      assertEquals(type, Quickoffice.class.getName(), info == null ? null : info.activityInfo.name);
    }
  }

  @Test
  public void unknownTypeShowsTheFormatNotice() throws IOException {
    // null means no viewer was started for a .zip, and the dialog checks below expect the notice
    // in its place.
    assertNull(viewerFor("a.zip"));
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    assertTrue(dialog.isShowing());
  }

  @Test
  public void pickedFileGoesToItsViewerAndComesBackToThePicker() throws InterruptedException {
    Quickoffice launcher = Robolectric.buildActivity(Quickoffice.class, ProgramStart.mainIntent()).setup().get();
    IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals("com.qo.android.filemanager.QuickofficeFileManager", picker.intent.getComponent().getClassName());
    String path = new File(Environment.getExternalStorageDirectory(), "b.xlsx").getPath();
    // The picker answers with an "output" extra holding an array of paths; b.xlsx is never
    // created, so its extension alone sends it to the sheet viewer.
    shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("output", new String[] {path}));
    IntentForResult viewer = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals("com.qo.android.quicksheet.Quicksheet", viewer.intent.getComponent().getClassName());
    assertEquals(path, viewer.intent.getStringExtra("document"));
    // The viewer ends: the picker comes back.
    shadowOf(launcher).receiveResult(viewer.intent, Activity.RESULT_CANCELED, new Intent());
    IntentForResult again = null;
    // The picker's restart does not show on the launcher's shadow at once. The loop polls up to
    // 100 times, idling the main looper and sleeping 20 ms between tries, about two seconds in
    // all, and stops at the first started activity.
    for (int i = 0; i < 100 && again == null; i++, Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      again = shadowOf(launcher).getNextStartedActivityForResult();
    }
    assertEquals("com.qo.android.filemanager.QuickofficeFileManager", again.intent.getComponent().getClassName());
  }

  @Test
  public void backingOutOfThePickerClosesTheLauncher() {
    // A GET_CONTENT intent aimed at the launcher's own component, so Back in the picker it opens
    // should end the launcher as well.
    ProgramStart.Host host = ProgramStart.launch(new Intent(Intent.ACTION_GET_CONTENT).setComponent(ProgramStart.mainIntent().getComponent()));
    host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    host.follow(500);
    assertNull(host.top());
  }

  @Test
  public void aNewProcessWipesStaleTempFiles() throws Exception {
    // isInited is a private static flag, so setAccessible is needed and setBoolean takes null as
    // its target.
    Field inited = StorageHelper.class.getDeclaredField("isInited");
    inited.setAccessible(true);
    inited.setBoolean(null, false); // as in a process that has not yet started the launcher
    // qo0 under the app's files/temp folder plays a file left behind by an earlier run.
    File stale = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp/qo0");
    stale.getParentFile().mkdirs();
    new FileOutputStream(stale).close();
    ProgramStart.launch(ProgramStart.mainIntent());
    assertFalse(stale.exists());
  }

  @Test
  public void getContentReturnsTheFileUriAndType() {
    Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
    Quickoffice launcher = Robolectric.buildActivity(Quickoffice.class, get).setup().get();
    IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    String path = new File(Environment.getExternalStorageDirectory(), "c.pdf").getPath();
    shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("output", new String[] {path}));
    assertTrue(launcher.isFinishing());
    Intent result = shadowOf(launcher).getResultIntent();
    assertEquals(Uri.parse("file://" + path), result.getData());
    assertEquals("application/pdf", result.getType());
  }

  @Test
  public void viewerAskingToOpenAnotherDocumentGetsItWithItsFeedback() {
    Quickoffice launcher = Robolectric.buildActivity(Quickoffice.class, ProgramStart.mainIntent()).setup().get();
    IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
    String first = new File(Environment.getExternalStorageDirectory(), "a.doc").getPath();
    shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("output", new String[] {first}));
    IntentForResult viewer = shadowOf(launcher).getNextStartedActivityForResult();
    String next = new File(Environment.getExternalStorageDirectory(), "b.pdf").getPath();
    // Result code 4 with exitFeedback and documentPath asks the launcher to open another document.
    // The feedback appears as a toast, and b.pdf goes to the PDF viewer.
    shadowOf(launcher).receiveResult(viewer.intent, 4, new Intent().putExtra("exitFeedback", "Saved").putExtra("documentPath", next));
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    IntentForResult again = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals("com.qo.android.am.pdflib.app.RenderScreen", again.intent.getComponent().getClassName());
    assertEquals(next, again.intent.getStringExtra("document"));
  }
}
