/*
 * Drives the video details screen under Robolectric against the stub server whose root URL setUp
 * reads from the videodownloader.server system property. Each test opens the screen with the three
 * extras a search row puts, then waits for asynchronous results with idleUntil. The tests check
 * format resolution and the DownloadManager requests it leads to, the progress poll, related-video
 * rows, favourites kept in shared preferences, and the failure paths of the related-videos call
 * and of FormatParseTask. Static state on AppState and on the activity is reset before every test,
 * so no test depends on the order the tests run in.
 */
package com.media.videodownloader;

import static com.media.videodownloader.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.videodownloader.Details_Activity.Vid_Details_VideoAcivity;
import com.media.videodownloader.api.ApiClient;
import com.media.videodownloader.callback.SearchCallback;
import com.media.videodownloader.data.AppState;
import com.media.videodownloader.data.FormatParseTask;
import com.media.videodownloader.data.VideoItem;
import com.media.videodownloader.format.VideoFormat;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * Every test here runs with TestSupport.LegacyStorageRequest added to Robolectric's default
 * shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.LegacyStorageRequest.class)
public class DetailsVideoTest {

    /**
     * Root URL of the stub server, set in setUp; expected download URIs and image extras are built
     * from it, so the assertions hold whatever port the server got.
     */
    private String base;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.retrofitOnMainThread();
        base = System.getProperty("videodownloader.server");
        // AppState.urls and the activity's static favorites outlive a single test in the same JVM,
        // so both are reset here; otherwise state from one test would leak into the next.
        AppState.urls.clear();
        Vid_Details_VideoAcivity.favorites = null;
        // Write storage is granted before any screen opens, so download paths start from a granted
        // state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts details with the extras a search row puts. */
    private Vid_Details_VideoAcivity open(String id, String title) {
        // The image extra is built from base and the id, so id x7tgad0 gives base +
        // "/icons/x7tgad0.png"; the related-rows and favourites tests compare against exactly this
        // form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vid_Details_VideoAcivity.class)
                .putExtra("app_video_id", id).putExtra("app_video_title", title)
                .putExtra("app_video_image", base + "/icons/" + id + ".png");
        // setup() takes the activity to resumed, so its network requests have already started when
        // this returns, and their results arrive later through the looper.
        return Robolectric.buildActivity(Vid_Details_VideoAcivity.class, intent).setup().get();
    }

    /** Formats resolve, the chosen quality is enqueued, the player loads the video. */
    @Test
    public void resolvesFormatsAndDownloadsChosenQuality() throws Exception {
        final Vid_Details_VideoAcivity activity = open("x7tgad0", "Mountain Sunrise Timelapse");
        // The toast marks the end of format resolution; the format list and the WebView are
        // checked only after it, because before it they would still be empty.
        idleUntil(() -> "Link Capture Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.formats.size());
        // The player WebView must have loaded a URL that ends in the video id.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.dd_p_daily)).getLastLoadedUrl().endsWith("/x7tgad0"));

        ((ViewGroup) activity.findViewById(R.id.dd_but)).getChildAt(0).performClick();
        // The first child of dd_but opens a dialog with one radio button per format; clicking
        // index 1 picks the second format, which the enqueued URI x7tgad0-480.mp4 shows is the
        // 480p one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.radio_group);
        assertEquals(3, group.getChildCount());
        group.getChildAt(1).performClick();
        dialog.findViewById(R.id.btn_download).performClick();

        // activity.downloadId holds the id the last enqueue returned, so the shadow can look up
        // exactly the request this click made.
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(activity.downloadId);
        assertEquals(base + "/files/x7tgad0-480.mp4", shadowOf(request).getUri().toString());
        // The download title is the video title, then " - ", the quality label and ".mp4".
        assertEquals("Mountain Sunrise Timelapse - 480p.mp4", shadowOf(request).getTitle().toString());

        // Download pressed without a tap takes the first option, which the dialog shows checked.
        ((ViewGroup) activity.findViewById(R.id.dd_but)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        // The expected URI is taken from formats.get(0) instead of a literal, so the check holds
        // whatever order the server lists the formats in.
        assertEquals(activity.formats.get(0).getUrl(), shadowOf(shadowOf(dm).getRequest(activity.downloadId)).getUri().toString());
    }

    /** The progress poll ends once its download has failed or is gone (cancelled or removed). */
    @Test
    public void progressPollEndsOnFailureOrRemoval() throws Exception {
        // Ids start at 0 here, at 1 on a device; 0 means no download to the app.
        ((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse(base)));
        // Runs twice in one test: first with the request marked failed, then with it removed, each
        // time on a fresh screen that must see its poll end.
        for (boolean failed : new boolean[] {true, false}) {
            final Vid_Details_VideoAcivity activity = open("x7tgad0", "Mountain Sunrise Timelapse");
            // startDownload is called directly, skipping the dialog, to get a known downloadId to
            // tamper with.
            activity.startDownload(base + "/files/x7tgad0-480.mp4", "480p");
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (failed) {
                // A total size and STATUS_FAILED are set on the shadow request, so a status query
                // for this id reports failure instead of a pending download.
                ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(activity.downloadId));
                request.setTotalSize(1000);
                request.setStatus(DownloadManager.STATUS_FAILED);
            } else {
                // After removal a query for this id finds no row, which is the gone case.
                dm.remove(activity.downloadId);
            }
            // Clicking the progress view is what starts the poll in this test.
            activity.findViewById(R.id.dprogress).performClick();
            // The poll thread asks for the storage permission before it polls.
            idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
            // polling() turns false only when no thread still runs code of a nested class of the
            // activity.
            idleUntil(() -> !polling());
        }
    }

    /**
     * Detects a live poll by scanning every thread's stack for a frame whose class name begins
     * with the activity's name plus "$", that is, any nested or anonymous class of it; one such
     * frame anywhere counts as polling.
     */
    private static boolean polling() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(Vid_Details_VideoAcivity.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Related videos list the other catalog videos; a row opens its own details. */
    @Test
    public void relatedRowsOpenTheirDetails() throws Exception {
        final Vid_Details_VideoAcivity activity = open("x7tgad0", "Mountain Sunrise Timelapse");
        final RecyclerView list = activity.findViewById(R.id.dd_r_view);
        // Waits until at least two rows are laid out; the adapter itself must hold three entries,
        // with City Cycling Tour in row 0.
        idleUntil(() -> list.getChildCount() >= 2);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("City Cycling Tour", ((TextView) list.getChildAt(0).findViewById(R.id.itemModule_txt_name)).getText());
        // A row click starts a new details screen carrying the row's id, title and icon URL, and
        // finishes the current screen instead of stacking a second one on it.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("x6k2bq1", next.getStringExtra("app_video_id"));
        assertEquals("City Cycling Tour", next.getStringExtra("app_video_title"));
        assertEquals(base + "/icons/x6k2bq1.png", next.getStringExtra("app_video_image"));
        assertTrue(activity.isFinishing());
    }

    /** Favourites: the first is stored in "fav"/"f" as title_#image_#id, the next appended after "@@". */
    @Test
    public void favouritesAreStoredAndAppended() {
        // Each open() builds a separate activity, but both use the "fav" preferences file, so the
        // second add extends what the first stored.
        open("x7tgad0", "Mountain Sunrise Timelapse").findViewById(R.id.fav_but).performClick();
        assertEquals("Video Added in Favorite", ShadowToast.getTextOfLatestToast());
        open("x6k2bq1", "City Cycling Tour").findViewById(R.id.fav_but).performClick();
        // Inside an entry, title, image URL and id are joined by "_#", and entries are joined by
        // "@@", in the order they were added.
        assertEquals("Mountain Sunrise Timelapse_#" + base + "/icons/x7tgad0.png_#x7tgad0@@City Cycling Tour_#"
                        + base + "/icons/x6k2bq1.png_#x6k2bq1",
                RuntimeEnvironment.getApplication().getSharedPreferences("fav", 0).getString("f", null));
    }

    /** A title over 30 characters is cut to 30 plus "..." in the download title. */
    @Test
    public void longTitleIsCut() {
        // The title has 42 characters; its first 30 are "Ocean Waves at Night, Filmed F", then
        // "..." and " - 720p.mp4" are appended.
        Vid_Details_VideoAcivity activity = open("x5p9zz3", "Ocean Waves at Night, Filmed From the Pier");
        activity.startDownload(base + "/files/x5p9zz3-720.mp4", "720p");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("Ocean Waves at Night, Filmed F... - 720p.mp4",
                shadowOf(shadowOf(dm).getRequest(activity.downloadId)).getTitle().toString());
    }

    /** Related videos: an unreachable server gives "Sorry Server Down. Please try again". */
    @Test
    public void relatedFailureToast() throws Exception {
        Retrofit saved = ApiClient.retrofit;
        int closedPort;
        // Binds an ephemeral port and closes the socket right away, leaving a local port that
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // ApiClient.retrofit is static, so it is put back in finally; otherwise later tests would
        // keep talking to the closed port.
        ApiClient.retrofit = saved.newBuilder().baseUrl("http://127.0.0.1:" + closedPort + "/").build();
        try {
            open("x7tgad0", "Mountain Sunrise Timelapse");
            // showedToast looks at every toast shown, not only the latest, so another toast from
            // the screen cannot hide this one.
            idleUntil(() -> ShadowToast.showedToast("Sorry Server Down. Please try again"));
        } finally {
            ApiClient.retrofit = saved;
        }
    }

    /** Related videos: an entry that can't be read is skipped with the toast, the others are listed. */
    @Test
    public void unreadableRelatedEntryIsSkipped() throws Exception {
        final Vid_Details_VideoAcivity activity = open("x7tgad0", "Mountain Sunrise Timelapse");
        VideoItem item = new VideoItem();
        item.setId("x6k2bq1");
        // Replaces the fetched list with a null entry, which stands for the unreadable one, and an
        // item with only its id set.
        activity.relatedVideos = new ArrayList<>(Arrays.asList(null, item));
        final List<Object> built = new ArrayList<>();
        // On a thread of its own, so that a build that never ends fails the test instead of hanging it.
        Thread builder = new Thread(() -> {
            // The thread gets its own looper because buildVideoList shows a toast, and a toast
            // cannot be made on a thread without one.
            Looper.prepare();
            built.addAll(activity.buildVideoList());
        });
        builder.setDaemon(true);
        builder.start();
        // Waits at most 10 seconds; if the thread is still alive after that, the build counts as
        // stuck and the next assertion fails.
        builder.join(10000);
        assertFalse(builder.isAlive());
        // Of the two entries, only the readable one is built.
        assertEquals(1, built.size());
        assertTrue(ShadowToast.showedToast("Sorry Server Down. Please try again"));
    }

    /** FormatParseTask: a page without the formats table, or a row with an empty quality, gives onFailure("no data"). */
    @Test
    public void formatParseFailures() throws Exception {
        // A JDK HTTP server on an ephemeral local port: /empty serves a formats-table row whose
        // quality cell is empty, and any other path serves a page with no such table.
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", ex -> {
            byte[] body = (ex.getRequestURI().getPath().equals("/empty")
                    ? "<table class='formats-table'><tbody><tr><td></td><td><a href='/f.mp4'>Get</a></td></tr></tbody></table>"
                    : "<p>No formats</p>").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, which is why the bytes are
            // computed before the headers are sent.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        pages.start();
        try {
            // Each page gets its own task and its own result list, so a callback from one page
            // cannot satisfy the other.
            for (String page : new String[]{"/none", "/empty"}) {
                final List<String> results = new ArrayList<>();
                FormatParseTask task = new FormatParseTask();
                task.setCallback(new SearchCallback() {
                    public void onSuccess(ArrayList<VideoFormat> list) {
                        results.add("success");
                    }

                    public void onFailure(String message) {
                        results.add(message);
                    }
                });
                task.execute("http://127.0.0.1:" + pages.getAddress().getPort() + page);
                idleUntil(() -> !results.isEmpty());
                // The page path is the assertion message, so a failure names the page; exactly one
                // callback, onFailure("no data"), must have fired.
                assertEquals(page, Collections.singletonList("no data"), results);
            }
        } finally {
            // stop(0) shuts the server without waiting for open exchanges.
            pages.stop(0);
        }
    }
}
