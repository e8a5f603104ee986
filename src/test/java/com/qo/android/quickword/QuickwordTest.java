package com.qo.android.quickword;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.ProgramStart;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickwordTest
{
    @Test
    public void opensTextFileOneParagraphPerLine() throws Exception
    {
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(txt.toPath(), "First line\nSecond line\n".getBytes(StandardCharsets.UTF_8));
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(txt)).follow(3000);
        assertEquals(Quickword.class, host.top().getClass());
        PageControl page = ((Quickword) host.top()).getPageControl();
        assertEquals("First line", page.getDrawArray().loadElement(0).getSubdocument().toString().trim());
        assertEquals("Second line", page.getDrawArray().loadElement(1).getSubdocument().toString().trim());
    }
}
