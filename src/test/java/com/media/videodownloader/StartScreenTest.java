/*
 * Tests the start activity. setUp starts StubServer and clears the static adConfigs list, so an
 * entry left by an earlier test can't satisfy the checks. The online test polls the main looper
 * until the Start button becomes enabled, then checks entry 0 of the parsed configuration and
 * where Start and back lead. The offline test clears the active network before creating the
 * activity.
 */
package com.media.videodownloader;

import static com.media.videodownloader.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.media.videodownloader.Act.Vid_Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        Vid_MyApplication.adConfigs.clear();
    }

    /** The configuration loads from the server, Start opens home, back opens the exit screen. */
    @Test
    public void loadsConfigurationThenOpensHome() throws Exception {
        final Vid_Start_Activity activity = Robolectric.buildActivity(Vid_Start_Activity.class).setup().get();
        // Polling is needed because the HTTP answer arrives on another thread and is posted to the
        // main looper; idleUntil fails after ten seconds.
        idleUntil(() -> activity.startButton.isEnabled());

        // Entry 0 is the one the screens read; the expected values are those of the configuration
        // StubServer serves.
        AppConfig config = Vid_MyApplication.adConfigs.get(0);
        assertEquals("admob", config.checkAd);
        assertTrue(config.fiveBtnFlag);
        assertEquals("test_fb_inter_detail", config.fbDetailShowingInter);
        assertTrue(AdConfig.configLoaded);

        activity.startButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vid_Home.class.getName(), next.getComponent().getClassName());

        // The Home intent was already taken above, so this reads the intent started by back, which
        // is expected to open the exit screen.
        activity.onBackPressed();
        assertEquals(Vid_AdViewExit.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline, the screen says so and Start stays off. */
    @Test
    public void offlineSaysSoAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Vid_Start_Activity offline = Robolectric.buildActivity(Vid_Start_Activity.class).setup().get();
        // The toast appears during creation, without idling the looper.
        assertEquals("Connect Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.startButton.isEnabled());
    }
}
