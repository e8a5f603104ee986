/*
 * Launches the file manager over a docs folder holding four files of set sizes and modification
 * times. It checks browsing, the back key, the picker result, the saved location and sort, each
 * sort mode, menu items, storage broadcasts and the context probe broadcast. Tests move through
 * the list with the shared tap and names steps and let posted work run with host.follow.
 */
package com.qo.android.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.KeyEvent;
import android.widget.ListView;

import com.qo.android.base.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import start.ProgramStart;

/** The file manager as the launcher starts it, on a folder made for the tests. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest extends FileListSteps {

  @Before
  public void makeFiles() throws IOException {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    File docs = new File(Environment.getExternalStorageDirectory(), "docs");
    docs.mkdirs();
    // Sizes of 3000, 10, 2000 and 5 bytes give the size order a.xls, c.pdf, b.txt; notes.bin is
    // there to be left out of the list.
    write(new File(docs, "b.txt"), 3000);
    write(new File(docs, "a.xls"), 10);
    write(new File(docs, "c.pdf"), 2000);
    write(new File(docs, "notes.bin"), 5);
    // These times make b.txt oldest, c.pdf next and a.xls newest.
    new File(docs, "a.xls").setLastModified(3000000L);
    new File(docs, "b.txt").setLastModified(1000000L);
    new File(docs, "c.pdf").setLastModified(2000000L);
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(500);
  }

  static void write(File file, int size) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[size]);
    }
  }

  @Test
  public void browsesIntoFoldersAndBack() {
    // A folder a sorts before docs, so docs is not at index 0 and the restored position below is
    // checked at a nonzero index.
    new File(Environment.getExternalStorageDirectory(), "a").mkdir();
    tap("Memory card");
    int docs = names().indexOf("docs");
    assertTrue(docs > 0);
    tap("docs");
    // Only the types the suite opens are listed.
    assertEquals(List.of("a.xls", "b.txt", "c.pdf"), names());
    fm().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    host.follow(500);
    // Back on the card, docs is at the same index and is selected.
    assertEquals(docs, names().indexOf("docs"));
    assertEquals(docs, QuickofficeFileManager.getFileListViewOf(fm()).getSelectedItemPosition());
    assertFalse(names().contains("b.txt"));
  }

  @Test
  public void backAtTheCardShowsTheRootAndBackThereCancelsThePicker() {
    // Started for ACTION_GET_CONTENT, the file manager acts as a picker.
    host = ProgramStart.launch(new Intent(Intent.ACTION_GET_CONTENT).setComponent(ProgramStart.mainIntent().getComponent()));
    QuickofficeFileManager picker = fm();
    tap("Memory card");
    picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    host.follow(500);
    assertEquals(List.of("Memory card", "Recent documents"), names());
    picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Back at the root finishes the picker with RESULT_CANCELED.
    assertTrue(picker.isFinishing());
    assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
  }

  @Test
  public void locationAndSortSurviveARestart() {
    tap("Memory card");
    tap("docs");
    // Mode 2 with false sorts by size, smallest first.
    QuickofficeFileManager.getFileListAdapterOf(fm()).applySort(2, false);
    fm().finish();
    host.follow(300);
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(500);
    // After finish and a new launch, both the folder and the sort are restored.
    assertEquals("Memory card/docs", fm().currentPath);
    assertEquals(List.of("a.xls", "c.pdf", "b.txt"), names());
  }

  @Test
  public void sortsByNameTypeSizeAndDate() {
    tap("Memory card");
    tap("docs");
    // The assertions expect true to reverse each mode: by name c, b, a, and by type xls, txt, pdf,
    // which gives a.xls, b.txt, c.pdf.
    QuickofficeFileManager.getFileListAdapterOf(fm()).applySort(0, true);
    host.follow(300);
    assertEquals(List.of("c.pdf", "b.txt", "a.xls"), names());
    QuickofficeFileManager.getFileListAdapterOf(fm()).applySort(1, true);
    host.follow(300);
    assertEquals(List.of("a.xls", "b.txt", "c.pdf"), names());
    QuickofficeFileManager.getFileListAdapterOf(fm()).applySort(2, false);
    host.follow(300);
    assertEquals(List.of("a.xls", "c.pdf", "b.txt"), names());
    // Mode 3 with false puts the oldest first, from the times set in makeFiles.
    QuickofficeFileManager.getFileListAdapterOf(fm()).applySort(3, false);
    host.follow(300);
    assertEquals(List.of("b.txt", "c.pdf", "a.xls"), names());
  }

  void menu(String item) {
    fm().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId(item)));
    host.follow(100);
  }

  @Test
  public void aboutHelpAndRegister() {
    menu("menu_about");
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("about_url")));
    menu("menu_help");
    // Help and register each start an activity whose data URI carries an app query parameter.
    assertTrue(shadowOf(fm()).getNextStartedActivity().getDataString().startsWith("https://127.0.0.1:8443/help?app="));
    menu("menu_quickoffice_register");
    assertTrue(shadowOf(fm()).getNextStartedActivity().getDataString().startsWith("https://127.0.0.1:8443/register?app="));
  }

  @Test
  public void removedCardClosesDialogsAndReturnsToTheRoot() {
    tap("Memory card");
    tap("docs");
    menu("menu_quickoffice_sort");
    Dialog sort = ShadowDialog.getLatestDialog();
    assertTrue(sort.isShowing());
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    fm().sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
    host.follow(300);
    // A removed card closes the open sort dialog, and the list falls back to the root.
    assertFalse(sort.isShowing());
    assertEquals(List.of("Memory card", "Recent documents"), names());
  }

  @Test
  public void mountedCardLeavesDialogsOpen() {
    tap("Memory card");
    tap("docs");
    menu("menu_quickoffice_sort");
    Dialog sort = ShadowDialog.getLatestDialog();
    fm().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
    host.follow(300);
    assertTrue(sort.isShowing());
  }

  @Test
  public void contextProbeIsAnsweredWithThePathUnderTheTouch() {
    tap("Memory card");
    tap("docs");
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    int[] at = new int[2];
    View row = list.getChildAt(names().indexOf("b.txt"));
    row.getLocationInWindow(at);
    // Probe coordinates 5 pixels inside the b.txt row, in window terms.
    fm().sendBroadcast(new Intent("com.lge.osp.CONTEXT_PROBE").putExtra("pos_x", at[0] + 5).putExtra("pos_y", at[1] + 5));
    host.follow(100);
    Intent update = null;
    // The last update broadcast sent is kept; its filepath extra must be the full path of b.txt.
    for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
      if ("com.lge.osp.CONTEXT_UPDATE".equals(sent.getAction())) {
        update = sent;
      }
    }
    assertEquals(new File(Environment.getExternalStorageDirectory(), "docs/b.txt").getPath(), update.getStringExtra("filepath"));
  }
}
