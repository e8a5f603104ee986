/*
 * Robolectric tests of the viewers' shared options menu and dialogs, each starting from a sheet
 * viewer that the launcher opens after two taps in the file list. Before each test a one-cell
 * workbook is written to the card as a.xls and copied to b.xls. The helpers drive the top activity
 * through ProgramStart.Host: they pick menu items by resource name, press a dialog's OK button or
 * tap list entries by file name, and each ends with a host.follow call before the next check.
 */
package com.qo.android.quickcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.widget.ListView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.quicksheet.Quicksheet;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import start.ProgramStart;
import unnamed.PptFixture;

/** The viewers' common menu and dialogs, on the sheet viewer opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class OfficeMenuTest {

  ProgramStart.Host host;
  /**
   * Robolectric's external storage directory, under which every file these tests write or open
   * lives.
   */
  File card = Environment.getExternalStorageDirectory();

  @Before
  public void open() throws Exception {
    HSSFWorkbook wb = new HSSFWorkbook();
    wb.createSheet("S").createRow(0).createCell((short) 0).setCellValue(1);
    try (FileOutputStream out = new FileOutputStream(new File(card, "a.xls"))) {
      wb.write(out);
    }
    // The copy gives the picker test a second file whose opening can be told apart from a.xls by
    // its path.
    Files.copy(new File(card, "a.xls").toPath(), new File(card, "b.xls").toPath());
    host = ProgramStart.launch(ProgramStart.mainIntent()).follow(300);
    tap("Memory card");
    tap("a.xls");
    assertEquals(Quicksheet.class, host.top().getClass());
  }

  /**
   * Clicks every entry of the top file manager's list whose File name equals name. An unknown name
   * clicks nothing, and the following assertion fails instead; the adapter's items must be File
   * objects or the cast throws.
   */
  void tap(String name) {
    ListView list = QuickofficeFileManager.getFileListViewOf((QuickofficeFileManager) host.top());
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
        list.performItemClick(null, i, 0);
      }
    }
    host.follow(1000);
  }

  /** Waits for the activity that the dispatcher starts from its worker thread. */
  void await(Class<?> type) {
    // Polls at most 50 times, following 50 each round, and stops as soon as the top activity has
    // the type; the assertion then reports the class actually on top.
    for (int i = 0; i < 50 && !type.isInstance(host.top()); i++) {
      host.follow(50);
    }
    assertEquals(type, host.top().getClass());
  }

  /** The top viewer's options menu, as it shows when opened. */
  Menu options() {
    // Both callbacks run on a fresh menu so that items shown or hidden in onPrepareOptionsMenu
    // match what the user would see.
    Menu options = new RoboMenu(host.top());
    host.top().onCreateOptionsMenu(options);
    host.top().onPrepareOptionsMenu(options);
    return options;
  }

  void menu(String item) {
    host.top().onOptionsItemSelected(options().findItem(ResourceHelper.getMenuItemId(item)));
    host.follow(300);
  }

  void pressOk() {
    ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    host.follow(500);
  }

  @Test
  public void aboutHelpRegisterAndUpdates() {
    menu("menu_about");
    assertNotNull(host.dialog().findViewById(ResourceHelper.getViewId("about_url")));
    pressOk();
    menu("menu_help");
    menu("menu_quickoffice_register");
    // outside keeps the intents sent out of the program in order, so index 0 is the help page and
    // index 1 the register page.
    assertTrue(host.outside.get(0).getDataString().startsWith("https://127.0.0.1:8443/help?app="));
    assertTrue(host.outside.get(1).getDataString().startsWith("https://127.0.0.1:8443/register?app="));
    menu("check_for_updates");
    host.follow(1000);
    assertTrue(host.text(), host.text().contains("Cannot contact the update server."));
  }

  @Test
  public void wordAndSlideMenusOfferAboutHelpRegisterAndUpdates() throws Exception {
    Files.write(new File(card, "c.txt").toPath(), "text".getBytes());
    // Each file opens in a fresh launch from a view intent, replacing the host built in open: once
    // as a text document and once as a slide file.
    for (File file : new File[] {new File(card, "c.txt"), PptFixture.write(new File(card, "d.ppt"))}) {
      host = ProgramStart.launch(ProgramStart.viewIntent(file)).follow(1000);
      assertTrue(host.top() instanceof OfficeActivity);
      for (String item : new String[] {"menu_help", "menu_quickoffice_register", "check_for_updates"}) {
        assertNotNull(item, options().findItem(ResourceHelper.getMenuItemId(item)));
      }
      menu("menu_about");
      assertNotNull(host.dialog().findViewById(ResourceHelper.getViewId("about_url")));
    }
  }

  @Test
  public void pickerOpensTheChosenFile() {
    menu("menu_picker");
    tap("Memory card");
    tap("b.xls");
    await(Quicksheet.class);
    assertEquals(new File(card, "b.xls").getPath(), host.top().getIntent().getStringExtra("document"));
  }

  @Test
  public void outOfMemoryAndErrorDialogsCloseTheViewer() throws Exception {
    ((OfficeActivity) host.top()).getMessageHandler().sendEmptyMessage(16); // the sheet loader's out-of-memory report
    host.follow(300);
    assertTrue(host.text(), host.text().contains("There is not enough memory to show this document."));
    pressOk();
    await(QuickofficeFileManager.class);
    try (FileOutputStream out = new FileOutputStream(new File(card, "bad.xls"))) {
      // 600 zero bytes do not form a workbook, so opening bad.xls takes the load-error path.
      out.write(new byte[600]);
    }
    host = ProgramStart.launch(ProgramStart.viewIntent(new File(card, "bad.xls"))).follow(1000);
    assertTrue(host.text(), host.text().contains("The document cannot be opened."));
    pressOk();
    // Launched straight into the viewer with no file manager beneath it, closing the viewer leaves
    // no activity on top.
    assertNull(host.top());
  }

  @Test
  public void ejectedCardClosesTheViewer() {
    // A mount notice for the card must leave the viewer open; only the eject sent next is expected
    // to return to the file manager.
    host.top().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
    host.follow(300);
    assertEquals(Quicksheet.class, host.top().getClass());
    host.top().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(card)));
    await(QuickofficeFileManager.class);
  }
}
