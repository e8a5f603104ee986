/*
 * Robolectric tests that start the program from its main intent through ProgramStart and check the
 * launcher's root file list. They also check that the root's banner web view has loaded no URL
 * after 5.5 s of real time, and has loaded one once the host is followed for 500 more.
 */
package com.qo.android.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import start.ProgramStart;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

  @Test
  public void mainShowsTheRootList() {
    ProgramStart.Host host = ProgramStart.launch(ProgramStart.mainIntent()).follow(1000);
    assertEquals(QuickofficeFileManager.class, host.top().getClass());
    String text = host.text();
    // The newlines on both sides require each label to be a line of its own in the host's text, so
    // a longer entry that only contains these words does not pass.
    assertTrue(text, text.contains("\nMemory card\n") && text.contains("\nRecent documents\n"));
  }

  @Test
  public void theRootSetsUpItsBannerOnTheMainThreadAfterFiveSeconds() throws InterruptedException {
    ProgramStart.Host host = ProgramStart.launch(ProgramStart.mainIntent()).follow(1000);
    WebView banner = (WebView) host.top().findViewById(ResourceHelper.getViewId("wv1"));
    // A real sleep, 500 ms past five seconds, lets the timer thread fire while nothing is driving
    // the main looper.
    Thread.sleep(5500);
    // the timer has fired, but the banner is set up only when the main thread runs
    assertNull(Shadows.shadowOf(banner).getLastLoadedUrl());
    host.follow(500);
    assertNotNull(Shadows.shadowOf(banner).getLastLoadedUrl());
  }
}
