/*
 * Drives the home activity under Robolectric and checks which screen each menu image starts. setUp
 * loads the ad configuration from StubServer through TestSupport.loadConfig before building the
 * activity, so the screen is created with entry 0 of adConfigs present. Each test then clicks
 * views and reads the started intents off the activity's shadow. The offline test clears the
 * active network and builds a second activity, so that one is created with no connection.
 */
package com.media.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.media.videodownloader.Act.Vid_Home;
import com.media.videodownloader.DownloadedVideos.Vid_VideoFolder;
import com.media.videodownloader.FB_Saver.Vid_AppDownloadsActivity;
import com.media.videodownloader.FB_Saver.Vid_InstaDownloadActivity;
import com.media.videodownloader.VimeoDownload.Vid_SearchActivity;
import com.media.videodownloader.data.AppState;
import com.media.videodownloader.statusdownloader.Vid_StatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's five menu images, with the loaded configuration and no ad filled. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Vid_Home home;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        home = Robolectric.buildActivity(Vid_Home.class).setup().get();
    }

    @Test
    public void eachMenuImageOpensItsScreen() {
        // mode is a static shared across tests, so it is set to 0 first; the check after the
        // Download click then shows that the click itself set it to 1.
        AppState.mode = 0;
        assertOpens(R.id.Download_menu, Vid_StatusActivity.class);
        assertEquals(1, AppState.mode);
        assertOpens(R.id.Favourite_menu, Vid_AppDownloadsActivity.class);
        assertOpens(R.id.insta, Vid_InstaDownloadActivity.class);
        assertOpens(R.id.vimeo, Vid_SearchActivity.class);
        assertOpens(R.id.creation, Vid_VideoFolder.class);
    }

    @Test
    public void createdOfflineTheDownloaderTabsShowTheirToastAndTheOthersOpen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The setUp instance was created online, so a new activity is built after clearing the
        // network and the clicks below go to it.
        home = Robolectric.buildActivity(Vid_Home.class).setup().get();
        for (int id : new int[]{R.id.Favourite_menu, R.id.insta}) {
            // Reset for each id, so the assertion reads the toast from this click and not the one
            // from the previous id.
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals("No internet connection! Please connect internet connection", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        // Download still opens its screen offline, which sets it apart from the two ids above.
        assertOpens(R.id.Download_menu, Vid_StatusActivity.class);
    }

    /**
     * Expects exactly one start per click: once the expected intent is taken, the queue must be
     * empty, so a click that starts two screens fails.
     */
    private void assertOpens(int menuId, Class<?> screen) {
        View menu = home.findViewById(menuId);
        menu.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // If the click started nothing, next is null and this line throws NullPointerException
        // instead of a plain assertion failure.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
