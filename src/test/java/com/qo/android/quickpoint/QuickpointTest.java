package com.qo.android.quickpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qo.android.base.ResourceHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.ProgramStart;
import unnamed.PptFixture;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickpointTest
{
    @Test
    public void opensPptIntoTheFilmStrip() throws Exception
    {
        File ppt = PptFixture.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "deck.ppt"));
        ProgramStart.Host host = ProgramStart.launch(ProgramStart.viewIntent(ppt)).follow(3000);
        assertEquals(Quickpoint.class, host.top().getClass());
        FilmLayout film = (FilmLayout) host.top().findViewById(ResourceHelper.getViewId("film_layout"));
        // the hidden second slide is left out of the strip
        assertEquals(2, film.getChildCount());
        SlideView first = (SlideView) film.getChildAt(0);
        assertTrue("first slide drawn", SlideView.getAdapter(first).hasPicture());
    }
}
