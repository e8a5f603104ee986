package com.qo.android.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qo.android.filemanager.QuickofficeFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.ProgramStart;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

  @Test
  public void mainShowsTheRootList() {
    ProgramStart.Host host = ProgramStart.launch(ProgramStart.mainIntent()).follow(1000);
    assertEquals(QuickofficeFileManager.class, host.top().getClass());
    String text = host.text();
    assertTrue(text, text.contains("\nMemory card\n") && text.contains("\nRecent documents\n"));
  }
}
