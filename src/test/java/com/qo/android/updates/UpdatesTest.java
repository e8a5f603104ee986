/*
 * Checks the app's update check end to end against a local HTTPS update server through three entry
 * points: the file manager's menu item, the startup dialog and the weekly alarm's notification.
 * Each test starts the server with serve, which keeps it in the server field so that stopServer
 * can stop it afterwards. Helpers run Robolectric's main looper and poll its shadows until the
 * resulting dialog, started activity or notification appears. Some tests depend on the version the
 * app has recorded, read through MyStartupIntentReceiver.getInstance(), and that record can carry
 * over from one test to another.
 */
package com.qo.android.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import start.ProgramStart;
import updateserver.UpdateServer;

/** Update checks against the stand-in server (stubs/updateserver) on this machine, over HTTPS. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {

  /**
   * The running server, or null once a test has stopped it by hand; stopServer skips the null
   * case.
   */
  UpdateServer server;

  @After
  public void stopServer() {
    if (server != null) {
      server.stop();
    }
  }

  /**
   * The server's key store is the test JVM's trust store (javax.net.ssl.trustStore, set by the build
   * to src/test/resources/shell/update-server.p12), as a device would have the server's
   * certificate installed.
   */
  void serve(String version, int status) throws Exception {
    // The port is fixed at 8443, which is why the expected download addresses repeat it. The
    // status is the code the server answers with, such as 200 or 503.
    server = UpdateServer.start(version, 8443, status, new File(System.getProperty("javax.net.ssl.trustStore")));
  }

  /** Waits until a dialog other than the given one shows, and returns it. */
  static Dialog nextDialog(Dialog previous) throws InterruptedException {
    // Polls up to 500 times with 20 ms sleeps, about ten seconds, and runs queued main-looper work
    // on each round so that results posted to the main thread get shown; returns null on timeout.
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Dialog dialog = ShadowDialog.getLatestDialog();
      // A dialog holding a progress_bar view is passed over, so the wait goes on past a progress
      // dialog until the dialog carrying the outcome shows.
      if (dialog != null && dialog != previous && dialog.isShowing()
          && dialog.findViewById(ResourceHelper.getViewId("progress_bar")) == null) {
        return dialog;
      }
      Thread.sleep(20);
    }
    return null;
  }

  /**
   * Opens the file manager, picks the check-for-updates item and reports the outcome as text. For
   * an offered update it returns the dialog's message, then " -> ", then the data of the activity
   * the positive button starts. Otherwise it returns the alert's message.
   */
  static String checkFromTheMenu() throws InterruptedException {
    QuickofficeFileManager fm = Robolectric.buildActivity(QuickofficeFileManager.class, new Intent()).setup().get();
    // Taken before the click, so that a dialog left from an earlier check is not mistaken for this
    // one.
    Dialog before = ShadowDialog.getLatestDialog();
    fm.onOptionsItemSelected(new RoboMenuItem(ResourceHelper.getMenuItemId("check_for_updates")));
    Dialog dialog = nextDialog(before);
    TextView update = dialog.findViewById(ResourceHelper.getViewId("update_message"));
    if (update != null) {
      ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Runs the click's effect on the main looper before the started activity is read.
      shadowOf(Looper.getMainLooper()).idle();
      Intent opened = shadowOf(fm).getNextStartedActivity();
      return update.getText() + " -> " + opened.getDataString();
    }
    return shadowOf((AlertDialog) dialog).getMessage().toString();
  }

  @Test
  public void menuCheckOffersANewerVersion() throws Exception {
    serve("2.0.0", 200);
    assertEquals("Version 2.0.0 can be downloaded now. -> https://127.0.0.1:8443/download/2.0.0", checkFromTheMenu());
  }

  @Test
  public void menuCheckFindsNoUpdate() throws Exception {
    serve("1.0.0", 200);
    assertEquals("No updates are available.", checkFromTheMenu());
  }

  @Test
  public void menuCheckCannotContactTheServer() throws Exception {
    serve("2.0.0", 503);
    assertEquals("Cannot contact the update server.", checkFromTheMenu());
    // The same message is expected when the server is gone altogether, not only when it answers
    // 503; server is nulled so that stopServer does not stop it again.
    server.stop();
    server = null;
    assertEquals("Cannot contact the update server.", checkFromTheMenu());
  }

  @Test
  public void startupOffersTheUpdateUntilPutOffForAWeek() throws Exception {
    // Newer than any version another test may have recorded as handled.
    serve("3.0.0", 200);
    ProgramStart.Host host = ProgramStart.launch(ProgramStart.mainIntent());
    AlertDialog dialog = (AlertDialog) nextDialog(null);
    assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    // After "Later", the next launch within this test must show no new dialog.
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    host.top().finish();
    host.follow(200);
    ProgramStart.launch(ProgramStart.mainIntent());
    // The 1.5 s sleep leaves time for a check started by the launch. nextDialogWithin then polls
    // about 30 more rounds, measured from the latest dialog so far, and any new dialog fails the
    // test.
    Thread.sleep(1500);
    assertNull(nextDialogWithin(ShadowDialog.getLatestDialog(), 30));
  }

  /**
   * Like nextDialog, but the caller chooses the number of rounds and progress dialogs are not
   * skipped. The sleep sits in the loop update, so it follows every round, the last one included.
   */
  static Dialog nextDialogWithin(Dialog previous, int rounds) throws InterruptedException {
    for (int i = 0; i < rounds; i++, Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != previous && dialog != null && dialog.isShowing()) {
        return dialog;
      }
    }
    return null;
  }

  @Test
  public void startupOffersATwoDigitVersionAfterAnEarlierOneWasRecorded() throws Exception {
    new MyStartupIntentReceiver(); // a fresh process: no update put off by another test
    serve("2.0.0", 200);
    ProgramStart.launch(ProgramStart.mainIntent());
    AlertDialog dialog = (AlertDialog) nextDialog(null);
    // The 2.0.0 offer is answered with the negative button, and 10.0.0 is still expected to be
    // offered afterwards. Versions must therefore compare by number: as strings, "10.0.0" sorts
    // before "2.0.0" because '1' precedes '2'.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    server.stop();
    serve("10.0.0", 200);
    ProgramStart.launch(ProgramStart.mainIntent());
    // Passing the dismissed dialog makes the wait skip it.
    TextView update = nextDialog(dialog).findViewById(ResourceHelper.getViewId("update_message"));
    assertEquals("Version 10.0.0 can be downloaded now.", update.getText().toString());
  }

  /** The weekly alarm's check as the system runs it; returns the intent that tapping its notification sends. */
  static Intent notificationTap() throws InterruptedException {
    Context context = RuntimeEnvironment.getApplication();
    // The boot broadcast makes the receiver schedule an alarm. The saved intent of the alarm's
    // PendingIntent is then handed to RepeatingAlarm by hand, as it would be when the alarm fires.
    new MyStartupIntentReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    new RepeatingAlarm().onReceive(context, alarm);
    // Robolectric only records the service start, so the test creates NotifyingService itself from
    // the recorded intent.
    Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    Robolectric.buildService(NotifyingService.class, service).create();
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = null;
    // Polls up to 250 rounds of 20 ms, about five seconds, for the notification posted under
    // NotifyingService.notificationId.
    for (int i = 0; i < 250 && notification == null; i++, Thread.sleep(20)) {
      notification = shadowOf(notifications).getNotification(NotifyingService.notificationId);
    }
    assertNotNull(notification);
    return shadowOf(notification.contentIntent).getSavedIntent();
  }

  @Test
  public void weeklyAlarmNotifiesAndTheNotificationOpensTheUpdate() throws Exception {
    serve("2.0.0", 200);
    // Launching with the tap's intent is expected to put the download address in the first entry
    // of host.outside, record 2.0.0 as the version and leave host.top() null.
    ProgramStart.Host host = ProgramStart.launch(notificationTap());
    assertEquals("https://127.0.0.1:8443/download/2.0.0", host.outside.get(0).getDataString());
    assertEquals("2.0.0", MyStartupIntentReceiver.getInstance().getVersion(RuntimeEnvironment.getApplication()));
    assertNull(host.top());
  }

  @Test
  public void aLaterNotificationOpensAndRecordsTheVersionItAnnounces() throws Exception {
    serve("2.0.0", 200);
    ProgramStart.launch(notificationTap());
    server.stop();
    serve("3.0.0", 200);
    // A second notification, for 3.0.0, must still open and record its own version after the first
    // tap has recorded 2.0.0.
    ProgramStart.Host host = ProgramStart.launch(notificationTap());
    assertEquals("https://127.0.0.1:8443/download/3.0.0", host.outside.get(0).getDataString());
    assertEquals("3.0.0", MyStartupIntentReceiver.getInstance().getVersion(RuntimeEnvironment.getApplication()));
  }
}
