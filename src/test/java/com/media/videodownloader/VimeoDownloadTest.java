/*
 * Tests the Vimeo search screen against StubServer. setUp starts the server, grants write
 * permission and builds the activity, and search types text into the link field and clicks search.
 * The class opts into LegacyStorageRequest so the enqueued download can target a folder outside
 * the standard ones. The tests check the listed resolutions, the DownloadManager request, the
 * toasts, and VimeoHttpClient called directly.
 */
package com.media.videodownloader;

import static com.media.videodownloader.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.media.videodownloader.VimeoDownload.Vid_SearchActivity;
import com.media.videodownloader.VimeoDownload.VimeoHttpClient;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.LegacyStorageRequest.class)
public class VimeoDownloadTest {

    private Vid_SearchActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Vid_SearchActivity.class).setup().get();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.vimeo_link)).setText(text);
        activity.findViewById(R.id.vimeo_search).performClick();
    }

    /** A Vimeo link lists its resolutions; tapping one enqueues its file. */
    @Test
    public void linkListsResolutionsAndRowDownloads() throws Exception {
        final ListView list = activity.findViewById(R.id.vimeo_resolutions);
        search("https://vimeo.com/76979871");
        // The answer arrives off the main thread, so this waits until rows 0 and 1, the ones read
        // below, are laid out; the adapter is expected to hold three.
        idleUntil(() -> list.getChildCount() >= 2);
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getChildAt(1);
        // Row 0 is 1280x720 and row 1 is 854x480, so the rows run from the highest resolution
        // down; the title is shortened with "...".
        assertEquals("Mountain Sunrise Tim...", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("854x480", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertEquals("1280x720", ((TextView) list.getChildAt(0).findViewById(R.id.text2)).getText().toString());

        // Clicking row 1 picks 480p, so the request URI ends in -480.mp4 under the address in the
        // videodownloader.server system property.
        list.performItemClick(row, 1, 1);
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(System.getProperty("videodownloader.server") + "/files/x7tgad0-480.mp4",
                shadowOf(request).getUri().toString());
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
    }

    /** An empty field sends nothing; an unknown id gives "Video not found". */
    @Test
    public void emptyFieldAndUnknownId() throws Exception {
        List<Runnable> tasks = Collections.synchronizedList(new ArrayList<>());
        // AsyncTask work goes into this list instead of running. The test can then check that an
        // empty field queues nothing and run the one queued task itself.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        search("");
        assertEquals("Enter a Vimeo link or id", ShadowToast.getTextOfLatestToast());
        assertTrue(tasks.isEmpty());

        search("https://vimeo.com/11111111");
        // Runs the captured task on the test thread; idleUntil then drains what it posts to the
        // main looper until the toast appears.
        tasks.remove(0).run();
        idleUntil(() -> "Video not found".equals(ShadowToast.getTextOfLatestToast()));
        // No adapter is set for an unknown id.
        assertNull(((ListView) activity.findViewById(R.id.vimeo_resolutions)).getAdapter());
    }

    /** VimeoHttpClient: a failed request returns null, not the body of an earlier request. */
    @Test
    public void failedRequestReturnsNull() throws Exception {
        int closedPort;
        // Port 0 binds to a free port; once the socket is closed nothing listens there, so a
        // connection to it is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String body = new VimeoHttpClient().request(System.getProperty("videodownloader.server") + "/video/76979871/config", 1);
        assertTrue(body.contains("x7tgad0-720.mp4"));
        // A refused connection must give null.
        assertNull(new VimeoHttpClient().request("http://127.0.0.1:" + closedPort + "/s", 1));
    }
}
