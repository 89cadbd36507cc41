package com.media.videodownloader;

import static com.media.videodownloader.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The exit screen's grid of other apps, its clicks, and Yes and No. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    private Vid_AdViewExit exit;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        // The list is static: a screen of an earlier test would otherwise skip the fetch.
        Vid_Start_Activity.AdItem.getAdList().clear();
        exit = Robolectric.buildActivity(Vid_AdViewExit.class).setup().get();
        // The null check comes first because the field is read while the fetch may still be
        // running.
        idleUntil(() -> exit.adRecyclerView != null && exit.adRecyclerView.getChildCount() > 0);
    }

    @Test
    public void gridListsTheOtherAppsAndATapReportsAndOpensTheStorePage() throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < exit.adRecyclerView.getChildCount(); i++) {
            names.add(((TextView) exit.adRecyclerView.getChildAt(i).findViewById(R.id.adview_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Example Flashlight", "Example Notes", "Example Weather", "Example Puzzle"), names);

        // The click count is read before the tap and compared as before + 1, so counts left by
        // earlier tests do not matter; the report arrives asynchronously, hence idleUntil.
        final int before = StubServer.clicks("com.example.notes");
        exit.adRecyclerView.getChildAt(1).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.notes", store.getDataString());
        idleUntil(() -> StubServer.clicks("com.example.notes") == before + 1);
    }

    @Test
    public void yesThanksAndNoGoesBackToTheStartScreen() {
        exit.findViewById(R.id.btnyes).performClick();
        assertEquals(Vid_ThankyouActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        exit.findViewById(R.id.btnno).performClick();
        Intent start = shadowOf(exit).getNextStartedActivity();
        assertEquals(Vid_Start_Activity.class.getName(), start.getComponent().getClassName());
        // No must set FLAG_ACTIVITY_CLEAR_TOP, so a start screen already in the task comes back
        // with the screens above it cleared instead of a second copy being stacked.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
