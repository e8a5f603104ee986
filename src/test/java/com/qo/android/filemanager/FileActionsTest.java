/*
 * Drives the file manager, launched through ProgramStart, over a docs folder on the card holding
 * a.txt, b.docx, an empty sub folder and e.zip with two entries, one inside a folder. Helpers
 * long-press rows and pick dialog items, tick row check boxes, confirm with the positive button
 * and list a folder again; each action is followed by host.follow so posted work runs. Tests cover
 * the offered actions, rename, delete, details, copy and move, opening zip entries and the recent
 * documents list. Work that ends in the background is awaited by polling host.follow(50) up to 50
 * times.
 */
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

import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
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
public class FileActionsTest extends FileListSteps {

  /**
   * The docs folder on external storage, made anew by makeFiles before each test.
   */
  File docs;

  @Before
  public void makeFiles() throws IOException {
    // Set before the launch so the file manager starts with the card mounted.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    docs = new File(Environment.getExternalStorageDirectory(), "docs");
    new File(docs, "sub").mkdirs();
    write(new File(docs, "a.txt"), "hello");
    write(new File(docs, "b.docx"), "x");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "e.zip")))) {
      zip.putNextEntry(new ZipEntry("inner.txt"));
      zip.write("inside".getBytes());
      zip.putNextEntry(new ZipEntry("inside/notes.txt"));
      zip.write("notes".getBytes());
    }
    // Launch, then open the card and the docs folder, so every test starts in the docs listing.
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(300);
    tap("Memory card");
    tap("docs");
  }

  static void write(File file, String text) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes());
    }
  }

  /** Long-presses the entry and returns the actions its dialog offers. */
  AlertDialog longPress(String name) {
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    // The position is the name's index in the adapter; no row view is passed, and an absent name
    // gives -1.
    list.getOnItemLongClickListener().onItemLongClick(list, null, names().indexOf(name), 0);
    // Relies on the long press having opened the newest dialog.
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /**
   * Converts to String so assertArrayEquals compares text rather than CharSequence instances.
   */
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
    // An action the dialog does not offer gives index -1.
    shadowOf(dialog).clickOnItem(List.of(items(dialog)).indexOf(action));
    host.follow(300);
  }

  void pressOk() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    host.follow(300);
  }

  @Test
  public void longPressAndToolbarOfferTheActionsOfTheEntry() {
    // A plain file offers five actions; a file inside the archive only Open and Details.
    assertArrayEquals(new String[] {"Rename", "Delete", "Open", "Share", "Details"}, items(longPress("a.txt")));
    tap("e.zip");
    assertArrayEquals(new String[] {"Open", "Details"}, items(longPress("inner.txt")));
    ShadowDialog.getLatestDialog().dismiss();
    check("inner.txt");
    // With an archive entry ticked, cut and delete stay disabled and only copy is enabled.
    assertFalse(fm().findViewById(ResourceHelper.getViewId("cut_multiple_selection")).isEnabled());
    assertFalse(fm().findViewById(ResourceHelper.getViewId("delete_multiple_selection")).isEnabled());
    assertTrue(fm().findViewById(ResourceHelper.getViewId("copy_multiple_selection")).isEnabled());
  }

  @Test
  public void renameChecksTheNameKeepsTheExtensionAndAsksBeforeReplacing() throws IOException {
    choose("a.txt", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("a?b");
    pressOk();
    // The rejected character is named after the message, and a.txt keeps its name.
    assertEquals("The name holds a character that is not allowed. ?",
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    assertTrue(new File(docs, "a.txt").exists());
    choose("a.txt", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("a.docx");
    pressOk();
    // Typing a different extension is refused rather than renaming.
    assertEquals("The extension cannot change to .docx!",
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    choose("a.txt", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("c");
    pressOk();
    // A name typed without extension gets the old .txt added.
    assertTrue(new File(docs, "c.txt").exists());
    assertFalse(new File(docs, "a.txt").exists());
    assertTrue(names().contains("c.txt"));

    choose("b.docx", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("c.docx");
    // c.docx is written only now, after the dialog opened, so the clash is found when OK is
    // pressed.
    write(new File(docs, "c.docx"), "old");
    pressOk();
    assertEquals("A file with this name exists. Replace it?",
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    pressOk();
    assertFalse(new File(docs, "b.docx").exists());
    // Length 1 is the x of b.docx, not the 3 bytes of old, so the second OK replaced the file.
    assertEquals(1, new File(docs, "c.docx").length());
  }

  @Test
  public void deleteAsksFirst() {
    choose("a.txt", "Delete");
    // Nothing is deleted before the confirmation.
    assertTrue(new File(docs, "a.txt").exists());
    pressOk();
    // Deletion ends in the background, so the loop waits up to 50 steps of host.follow(50) for the
    // file to go.
    for (int i = 0; i < 50 && new File(docs, "a.txt").exists(); i++) {
      host.follow(50);
    }
    assertFalse(new File(docs, "a.txt").exists());
  }

  String details(String name) {
    choose(name, "Details");
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("file_properties")))
        .getText().toString();
  }

  @Test
  public void detailsShowNameSizeAuthorAndSubject() throws Exception {
    String text = details("a.txt");
    // The 5-byte a.txt is shown as 1KB.
    assertTrue(text, text.contains("a.txt") && text.contains("Size: 1KB"));
    // An OLE2 workbook's summary information.
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    // A blank workbook gets a summary information stream with author Ann and subject Sales and is
    // saved as d.xls.
    new org.apache.poi.hssf.usermodel.HSSFWorkbook().write(bytes);
    POIFSFileSystem fs = new POIFSFileSystem(new java.io.ByteArrayInputStream(bytes.toByteArray()));
    SummaryInformation info = PropertySetFactory.newSummaryInformation();
    info.setAuthor("Ann");
    info.setSubject("Sales");
    info.write(fs.getRoot(), SummaryInformation.DEFAULT_STREAM_NAME);
    try (FileOutputStream out = new FileOutputStream(new File(docs, "d.xls"))) {
      fs.writeFilesystem(out);
    }
    // A .docx's docProps/core.xml.
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "f.docx")))) {
      // The archive holds only core.xml, whose dc:creator and dc:subject must show as Author and
      // Subject.
      zip.putNextEntry(new ZipEntry("docProps/core.xml"));
      zip.write(("<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
          + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:subject>Plans</dc:subject><dc:creator>Bob</dc:creator>"
          + "</cp:coreProperties>").getBytes());
    }
    // These files were made after the listing was shown, so the folder is listed again.
    reload();
    text = details("d.xls");
    assertTrue(text, text.contains("Author: Ann") && text.contains("Subject: Sales"));
    text = details("f.docx");
    assertTrue(text, text.contains("Author: Bob") && text.contains("Subject: Plans"));
    tap("e.zip");
    // Details also work for an entry inside e.zip, its 6 bytes shown as 1KB.
    text = details("inner.txt");
    assertTrue(text, text.contains("inner.txt") && text.contains("Size: 1KB"));
  }

  @Test
  public void copiedFilesArePastedIntoAnotherFolder() {
    // Registers the card's StatFs with 1000 blocks total, free and available, so space queries on
    // it return values.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    check("a.txt");
    // Ticking a row shows the selection toolbar.
    assertEquals(android.view.View.VISIBLE, fm().findViewById(ResourceHelper.getViewId("file_list_toolbar")).getVisibility());
    fm().findViewById(ResourceHelper.getViewId("copy_multiple_selection")).performClick();
    tap("sub");
    fm().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("menu_paste")));
    // Waits until the pasted copy shows in the sub listing.
    for (int i = 0; i < 50 && !names().contains("a.txt"); i++) {
      host.follow(50);
    }
    assertTrue(new File(docs, "sub/a.txt").exists());
    // A copy leaves the source in place.
    assertTrue(new File(docs, "a.txt").exists());
    assertEquals("Paste finished", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void copiedZipEntryIsPastedWithItsBytes() throws IOException {
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    tap("e.zip");
    check("inner.txt");
    fm().findViewById(ResourceHelper.getViewId("copy_multiple_selection")).performClick();
    reload();
    tap("sub");
    fm().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("menu_paste")));
    for (int i = 0; i < 50 && !names().contains("inner.txt"); i++) {
      host.follow(50);
    }
    // The pasted file holds inside, the entry's bytes read out of e.zip.
    assertEquals("inside", new String(java.nio.file.Files.readAllBytes(new File(docs, "sub/inner.txt").toPath())));
  }

  /** Lists the folder again, with the files made after it was shown. */
  void reload() {
    // Entering sub and pressing back makes docs be listed anew.
    tap("sub");
    fm().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
    host.follow(300);
  }

  void check(String name) {
    // getChildAt counts visible rows, so this matches the adapter index only while the list shows
    // its first row at the top; the row's tag is its CheckBox.
    ListView list = QuickofficeFileManager.getFileListViewOf(fm());
    ((android.widget.CheckBox) list.getChildAt(names().indexOf(name)).getTag()).performClick();
    host.follow(100);
  }

  @Test
  public void selectedFilesAreMovedWithProgressThenDeleted() {
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    check("a.txt");
    check("b.docx");
    fm().findViewById(ResourceHelper.getViewId("cut_multiple_selection")).performClick();
    tap("sub");
    fm().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("menu_paste")));
    // The progress dialog titled Moving is already up before any follow.
    assertEquals("Moving", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    for (int i = 0; i < 50 && !names().contains("b.docx"); i++) {
      host.follow(50);
    }
    // Both files now list in sub and a.txt is gone from docs, so the paste moved them.
    assertEquals(List.of("a.txt", "b.docx"), names());
    assertFalse(new File(docs, "a.txt").exists());
    assertEquals("Paste finished", ShadowToast.getTextOfLatestToast());

    check("a.txt");
    // Deleting from the toolbar also waits for confirmation.
    fm().findViewById(ResourceHelper.getViewId("delete_multiple_selection")).performClick();
    pressOk();
    for (int i = 0; i < 50 && new File(docs, "sub/a.txt").exists(); i++) {
      host.follow(50);
    }
    assertFalse(new File(docs, "sub/a.txt").exists());
    assertEquals(List.of("b.docx"), names());
  }

  @Test
  public void movedFileKeepsItsPlaceInRecents() {
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
    QuickofficeFileManager picker = fm();
    ListView list = QuickofficeFileManager.getFileListViewOf(picker);
    // Clicking opens each file, making a.txt the newest recent and b.docx the one before it;
    // savePreferences stores the list before the relaunch.
    list.performItemClick(null, names().indexOf("b.docx"), 0);
    list.performItemClick(null, names().indexOf("a.txt"), 0);
    picker.savePreferences();
    // The relaunch reopens docs, where b.docx is then moved into sub.
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(300);
    check("b.docx");
    fm().findViewById(ResourceHelper.getViewId("cut_multiple_selection")).performClick();
    tap("sub");
    fm().onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("menu_paste")));
    for (int i = 0; i < 50 && !names().contains("b.docx"); i++) {
      host.follow(50);
    }
    // openDirectory with an empty path and 0 leads to the root list holding Recent documents.
    fm().openDirectory("", 0);
    host.follow(300);
    tap("Recent documents");
    assertEquals(List.of("a.txt", "b.docx"), names());
    // The moved file keeps its second place, now under its new path.
    assertTrue(((File) QuickofficeFileManager.getFileListViewOf(fm()).getItemAtPosition(1)).getPath().endsWith("docs/sub/b.docx"));
  }

  @Test
  public void zipEntryOpenedByLongPressIsExtractedAndReturned() throws IOException {
    tap("e.zip");
    QuickofficeFileManager picker = fm();
    AlertDialog dialog = longPress("inner.txt");
    shadowOf(dialog).clickOnItem(List.of(items(dialog)).indexOf("Open"));
    // Open on an archive entry finishes the picker at once.
    assertTrue(picker.isFinishing());
    // The first path of the output extra names an extracted file holding the entry's bytes.
    String path = shadowOf(picker).getResultIntent().getStringArrayExtra("output")[0];
    assertEquals("inside", new String(java.nio.file.Files.readAllBytes(new File(path).toPath())));
  }

  @Test
  public void zipEntryInAFolderOpensInItsViewer() {
    tap("e.zip");
    tap("inside");
    tap("notes.txt");
    // Waits until the top activity is Quickword, opened on the entry.
    for (int i = 0; i < 50 && !(host.top() instanceof com.qo.android.quickword.Quickword); i++) {
      host.follow(50);
    }
    assertTrue(host.top().getIntent().getStringExtra("document").endsWith("notes.txt"));
  }

  @Test
  public void recentsKeepTwentyNewestFirstAndFollowRenameAndDelete() throws IOException {
    List<String> expected = new ArrayList<>();
    // expected is built newest first, r20 down to r0.
    for (int i = 0; i < 21; i++) {
      write(new File(docs, "r" + i + ".txt"), "x");
      expected.add(0, "r" + i + ".txt");
    }
    reload();
    QuickofficeFileManager picker = fm();
    ListView list = QuickofficeFileManager.getFileListViewOf(picker);
    for (String name : List.of("b.docx", "a.txt")) {
      list.performItemClick(null, names().indexOf(name), 0);
    }
    // 23 files are opened in all: b.docx, a.txt, then r0 to r20; only the newest 20 are kept, r20
    // down to r1.
    for (int i = 0; i < 21; i++) {
      list.performItemClick(null, names().indexOf("r" + i + ".txt"), 0);
    }
    picker.savePreferences();
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(300);
    choose("r20.txt", "Rename");
    ((EditText) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("new_name"))).setText("new");
    pressOk();
    choose("r19.txt", "Delete");
    pressOk();
    // r18 is removed straight from disk, not through the file manager.
    new File(docs, "r18.txt").delete();
    for (int i = 0; i < 50 && new File(docs, "r19.txt").exists(); i++) {
      host.follow(50);
    }
    fm().openDirectory("", 0);
    host.follow(300);
    tap("Recent documents");
    // Drops r20, r19 and r18, puts the renamed new.txt back at the front and drops r0, which the
    // 20-entry limit pushed out: 18 entries, new.txt then r17 down to r1.
    expected.subList(0, 3).clear();
    expected.add(0, "new.txt");
    expected.remove("r0.txt");
    assertEquals(expected, names());
    // Inside Recent documents a long press offers only Open.
    assertArrayEquals(new String[] {"Open"}, items(longPress("r1.txt")));
  }
}
