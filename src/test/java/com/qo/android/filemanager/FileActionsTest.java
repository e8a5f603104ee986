package com.qo.android.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import start.ProgramStart;

/** Long-press actions, copy and paste, zip files and recent documents in the file manager. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

  ProgramStart.Host host;
  File docs;

  @Before
  public void makeFiles() throws IOException {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    docs = new File(Environment.getExternalStorageDirectory(), "docs");
    new File(docs, "sub").mkdirs();
    write(new File(docs, "a.txt"), "hello");
    write(new File(docs, "b.docx"), "x");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "e.zip")))) {
      zip.putNextEntry(new ZipEntry("inner.txt"));
      zip.write("inside".getBytes());
    }
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(300);
    tap("Memory card");
    tap("docs");
  }

  static void write(File file, String text) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes());
    }
  }

  QuickofficeFileManager fm() {
    return (QuickofficeFileManager) host.top();
  }

  List<String> names() {
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      names.add(((File) list.getAdapter().getItem(i)).getName());
    }
    return names;
  }

  void tap(String name) {
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    list.performItemClick(null, names().indexOf(name), 0);
    host.follow(300);
  }

  /** Long-presses the entry and returns the actions its dialog offers. */
  AlertDialog longPress(String name) {
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    list.getOnItemLongClickListener().onItemLongClick(list, null, names().indexOf(name), 0);
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  static String[] items(AlertDialog dialog) {
    CharSequence[] items = shadowOf(dialog).getItems();
    String[] out = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      out[i] = items[i].toString();
    }
    return out;
  }

  void choose(String name, String action) {
    AlertDialog dialog = longPress(name);
    shadowOf(dialog).clickOnItem(List.of(items(dialog)).indexOf(action));
    host.follow(300);
  }

  void pressOk() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    host.follow(300);
  }

  @Test
  public void longPressOffersTheActionsOfTheEntry() {
    assertArrayEquals(new String[] {"Rename", "Delete", "Open", "Share", "Details"}, items(longPress("a.txt")));
    tap("e.zip");
    assertArrayEquals(new String[] {"Open", "Details"}, items(longPress("inner.txt")));
  }

  @Test
  public void renameKeepsTheExtensionAndAsksBeforeReplacing() {
    choose("a.txt", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("c");
    pressOk();
    assertTrue(new File(docs, "c.txt").exists());
    assertFalse(new File(docs, "a.txt").exists());
    assertTrue(names().contains("c.txt"));

    choose("b.docx", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("c.docx");
    new File(docs, "c.docx").mkdir();
    pressOk();
    assertEquals("A file with this name exists. Replace it?",
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
  }

  @Test
  public void deleteAsksFirst() {
    choose("a.txt", "Delete");
    assertTrue(new File(docs, "a.txt").exists());
    pressOk();
    for (int i = 0; i < 50 && new File(docs, "a.txt").exists(); i++) {
      host.follow(50);
    }
    assertFalse(new File(docs, "a.txt").exists());
  }

  @Test
  public void detailsShowNameAndSize() {
    choose("a.txt", "Details");
    String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("file_properties")))
        .getText().toString();
    assertTrue(text, text.contains("a.txt") && text.contains("Size: 1KB"));
  }

  @Test
  public void copiedFilesArePastedIntoAnotherFolder() {
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    ((android.widget.CheckBox) list.getChildAt(names().indexOf("a.txt")).getTag()).performClick();
    host.follow(100);
    assertEquals(android.view.View.VISIBLE, fm().findViewById(ResourceHelper.getViewId("file_list_toolbar")).getVisibility());
    fm().findViewById(ResourceHelper.getViewId("copy_multiple_selection")).performClick();
    tap("sub");
    fm().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("menu_paste")));
    for (int i = 0; i < 50 && !names().contains("a.txt"); i++) {
      host.follow(50);
    }
    assertTrue(new File(docs, "sub/a.txt").exists());
    assertTrue(new File(docs, "a.txt").exists());
    assertEquals("Paste finished", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void zipEntryIsExtractedAndReturned() throws IOException {
    tap("e.zip");
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    QuickofficeFileManager picker = fm();
    list.performItemClick(null, names().indexOf("inner.txt"), 0);
    assertTrue(picker.isFinishing());
    String path = shadowOf(picker).getResultIntent().getStringArrayExtra("output")[0];
    assertEquals("inside", new String(java.nio.file.Files.readAllBytes(new File(path).toPath())));
  }

  @Test
  public void openedDocumentsAreRecentNewestFirst() {
    QuickofficeFileManager picker = fm();
    ListView list = QuickofficeFileManager.getFileListViewOf(picker);
    list.performItemClick(null, names().indexOf("b.docx"), 0);
    list.performItemClick(null, names().indexOf("a.txt"), 0);
    picker.savePreferences();
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(300);
    if (!fm().isAtRootDirectory()) {
      fm().openDirectory("", 0);
      host.follow(300);
    }
    tap("Recent documents");
    assertEquals(List.of("a.txt", "b.docx"), names());
    assertArrayEquals(new String[] {"Open"}, items(longPress("a.txt")));
  }
}
