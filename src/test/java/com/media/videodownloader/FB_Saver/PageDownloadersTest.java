/*
 * Tests the two page downloader screens, Vid_AppDownloadsActivity and Vid_InstaDownloadActivity,
 * and the player Vid_AppPlayerActivity. pageCalls stands in for the web page: it takes the object
 * the WebView exposes under FBDownloader or InstaDownloader, calls its processVideo(url, title)
 * from another thread, idles the main looper and returns the dialog that call showed. The dialog's
 * buttons are checked by label and then clicked; DOWNLOAD results are read from the shadow
 * DownloadManager and WATCH from the next started activity. setUp grants storage and network-state
 * permissions, which one test takes back.
 */
package com.media.videodownloader.FB_Saver;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.navigation.NavigationView;
import com.media.videodownloader.DownloadedVideos.Vid_VideoFolder;
import com.media.videodownloader.R;
import com.media.videodownloader.TestSupport;
import com.universalvideoview.UniversalMediaController;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test here runs with TestSupport.LegacyStorageRequest added to Robolectric's default
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.LegacyStorageRequest.class)
public class PageDownloadersTest {

    /**
     * The video URL every simulated page hands to processVideo, against which both downloads and
     * playback are checked.
     */
    private static final String URL = "https://video.example/v/clip.mp4";

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** processVideo gives the dialog; DOWNLOAD enqueues, WATCH plays the URL, IGNORE closes. */
    @Test
    public void facebookPageVideoDownloadsWatchesOrIgnores() throws Exception {
        Vid_AppDownloadsActivity activity = Robolectric.buildActivity(Vid_AppDownloadsActivity.class).setup().get();

        // The request title is "fb", the page title and ".mp4", so "123" gives "fb123.mp4".
        click(pageCalls(activity, "FBDownloader", "123"), BUTTON_POSITIVE, "DOWNLOAD");
        DownloadManager.Request request = request(activity);
        assertEquals(URL, shadowOf(request).getUri().toString());
        assertEquals("fb123.mp4", shadowOf(request).getTitle());
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());

        click(pageCalls(activity, "FBDownloader", "456"), BUTTON_NEGATIVE, "WATCH");
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(Vid_AppPlayerActivity.class.getName(), watch.getComponent().getClassName());
        // The player is built from the WATCH intent, and its VideoView must end up with URL and
        // its controller title with "Facebook videodownloader 456", the page title at the end.
        Vid_AppPlayerActivity player = Robolectric.buildActivity(Vid_AppPlayerActivity.class, watch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        UniversalMediaController title = player.findViewById(R.id.media_controller);
        assertEquals("Facebook videodownloader 456", ((TextView) title.getChildAt(0)).getText().toString());

        AlertDialog dialog = pageCalls(activity, "FBDownloader", "789");
        click(dialog, BUTTON_NEUTRAL, "IGNORE");
        // IGNORE closes the dialog, enqueues nothing (the count stays at the one DOWNLOAD made)
        // and starts no activity.
        assertFalse(dialog.isShowing());
        assertEquals(1, downloads(activity).getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Rule: '/' and '\\' in the title become '_' in the download's file name, not in its title. */
    @Test
    public void facebookFileNameReplacesSlashes() throws Exception {
        Vid_AppDownloadsActivity activity = Robolectric.buildActivity(Vid_AppDownloadsActivity.class).setup().get();

        // The title a/b\c keeps its slashes in the request title "fba/b\c.mp4", but the file is
        // written as fba_b_c.mp4 directly under All_HD_Video_Downloader.
        click(pageCalls(activity, "FBDownloader", "a/b\\c"), BUTTON_POSITIVE, "DOWNLOAD");
        DownloadManager.Request request = request(activity);
        assertEquals("fba/b\\c.mp4", shadowOf(request).getTitle());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "All_HD_Video_Downloader/fba_b_c.mp4").getPath(),
                shadowOf(request).getDestination().getPath());
    }

    /** Rule: both downloaders, started without storage permission, toast on DOWNLOAD and enqueue nothing. */
    @Test
    public void withoutStoragePermissionNothingIsEnqueued() throws Exception {
        // Write storage is denied before both screens start, so neither of them holds it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity facebook = Robolectric.buildActivity(Vid_AppDownloadsActivity.class).setup().get();
        Activity instagram = Robolectric.buildActivity(Vid_InstaDownloadActivity.class).setup().get();
        for (Activity activity : new Activity[] {facebook, instagram}) {
            // A cancelled request answers with empty arrays.
            activity.onRequestPermissionsResult(1, new String[0], new int[0]);
            // Toasts are cleared so that the check below sees only the one caused by DOWNLOAD.
            ShadowToast.reset();
            String page = activity == facebook ? "FBDownloader" : "InstaDownloader";
            click(pageCalls(activity, page, "1"), BUTTON_POSITIVE, "DOWNLOAD");
            assertEquals("Please accept Media, Photo permission to download videodownloader to your Phone",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(0, downloads(activity).getRequestCount());
        }
    }

    /** The player's video area is 16:9 of its width, and a rotation keeps the playing position. */
    @Test
    public void playerSizesVideoAndKeepsPositionOnRotation() {
        // No intent is given to the player, so the URL is set on the VideoSelection singleton
        // before it starts.
        VideoSelection.getInstance().setVideoUrl(URL);
        ActivityController<Vid_AppPlayerActivity> player = Robolectric.buildActivity(Vid_AppPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View layout = player.get().findViewById(R.id.video_layout);
        assertTrue(layout.getWidth() > 0);
        // The height is width * 9 / 16 in integer division, so a 480 px width gives 270.
        assertEquals(layout.getWidth() * 9 / 16, layout.getLayoutParams().height);

        ((VideoView) player.get().findViewById(R.id.videoView)).seekTo(5000);
        // recreate() tears the screen down and builds it again as on a configuration change; the
        // new VideoView must report 5000 ms, so the position has to survive the rebuild.
        player.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, ((VideoView) player.get().findViewById(R.id.videoView)).getCurrentPosition());
    }

    /** The drawer goes home (finishes), to the downloaded videos, or shows the how-to. */
    @Test
    public void facebookDrawerItems() {
        Vid_AppDownloadsActivity activity = Robolectric.buildActivity(Vid_AppDownloadsActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // The drawer items are tried in this order because home_h_click finishes the activity, so
        // it must come last.
        menu.performIdentifierAction(R.id.home_d_click, 0);
        assertEquals(Vid_VideoFolder.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.performIdentifierAction(R.id.home_hart_click, 0);
        assertEquals("How to Download?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        menu.performIdentifierAction(R.id.home_h_click, 0);
        assertTrue(activity.isFinishing());
    }

    /** The Instagram page's processVideo and DOWNLOAD enqueue "insta<id>.mp4". */
    @Test
    public void instagramPageVideoDownloads() throws Exception {
        Vid_InstaDownloadActivity activity = Robolectric.buildActivity(Vid_InstaDownloadActivity.class).setup().get();

        // Same flow as the FBDownloader page but with the prefix "insta", so id 42 gives
        // insta42.mp4.
        click(pageCalls(activity, "InstaDownloader", "42"), BUTTON_POSITIVE, "DOWNLOAD");
        assertEquals("insta42.mp4", shadowOf(request(activity)).getTitle());
    }

    /**
     * Plays the page's part: calls processVideo on the object the WebView exposes under that name,
     * from another thread, as the WebView's bridge does.
     */
    private static AlertDialog pageCalls(Activity activity, String name, String title) throws Exception {
        Object page = shadowOf((WebView) activity.findViewById(R.id.webView1)).getJavascriptInterface(name);
        Method method = page.getClass().getMethod("processVideo", String.class, String.class);
        // The method must carry @JavascriptInterface, which the WebView requires before a page can
        // call it.
        assertNotNull(method.getAnnotation(JavascriptInterface.class));
        // The call runs on its own thread, as the bridge's calls do, so the screen has to hand its
        // dialog to the main thread, and the idle below then runs that work.
        Thread bridge = new Thread(() -> {
            try {
                method.invoke(page, URL, title);
            } catch (ReflectiveOperationException e) {
                // Reflection failures become an AssertionError on the bridge thread; join does not
                // rethrow it.
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be on screen once the main looper is idle.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which, String label) {
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowDownloadManager downloads(Activity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private static DownloadManager.Request request(Activity activity) {
        // Requires exactly one enqueued request and fetches it by id 0, the first id the shadow
        // gives out.
        assertEquals(1, downloads(activity).getRequestCount());
        return downloads(activity).getRequest(0);
    }
}
