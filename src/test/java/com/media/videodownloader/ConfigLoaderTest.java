/*
 * Each check swaps the bytes the local server returns, clears the shared loader state, starts a
 * load and waits until the loader has logged the answer before asserting that nothing was added
 * and no listener ran. The good answer comes from the stub server, so each failing variant differs
 * from it in one point only.
 */
package com.media.videodownloader;

import static com.media.videodownloader.TestSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * The rules of Vid_MyApplication's configuration loader, fed by a server of this test's own (the
 * server setting points at it for the test): an answer with success other than 1, or an entry
 * missing a key, adds nothing and tells the listener nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    private static final String SERVER = "videodownloader.server";

    private String stubBase;
    private HttpServer server;
    /**
     * Volatile because the server thread reads what the test thread last set.
     */
    private volatile byte[] answer;

    @Before
    public void setUp() throws Exception {
        stubBase = StubServer.start();
        // Port 0 lets the system pick a free port on the loopback address; the second 0 keeps the
        // default backlog.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/kptal/mediaentertainment.php", ex -> {
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the exact byte count, so the response is sent with a fixed length.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        System.setProperty(SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Restores the stub's base, so later tests in this process load from the stub again.
        System.setProperty(SERVER, stubBase);
        server.stop(0);
    }

    @Test
    public void failedAnswersAndEntriesMissingAKeyAddNothing() throws Exception {
        JSONObject good = new JSONObject(post(stubBase + "/kptal/mediaentertainment.php", "packagename=com.media.videodownloader"));
        // Copying through toString leaves good untouched, so each variant differs from it in one
        // field.
        JSONObject failed = new JSONObject(good.toString()).put("success", 0);
        JSONObject incomplete = new JSONObject(good.toString());
        // Only the first entry loses its key, yet the whole answer must still add nothing.
        incomplete.getJSONArray("data").getJSONObject(0).remove("privacypolicy");

        assertAddsNothing(failed);
        assertAddsNothing(incomplete);
    }

    private void assertAddsNothing(JSONObject response) throws Exception {
        answer = response.toString().getBytes(StandardCharsets.UTF_8);
        // State is reset before each load, so an earlier load cannot make these asserts pass or
        // fail.
        Vid_MyApplication.adConfigs.clear();
        AdConfig.configLoaded = false;
        ShadowLog.reset();
        final List<String> heard = new ArrayList<>();
        ((Vid_MyApplication) RuntimeEnvironment.getApplication()).start(() -> heard.add("loaded"));
        // the loader logs each answer first thing on the main thread, and handles it in that same call
        idleUntil(() -> !ShadowLog.getLogsForTag("Response : ").isEmpty());
        // The listener lambda adds to heard only when called, so an empty list means it never ran.
        assertTrue(heard.isEmpty());
        assertTrue(Vid_MyApplication.adConfigs.isEmpty());
        assertFalse(AdConfig.configLoaded);
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }
}
