/*
 * Helpers shared by the tests: starting StubServer, loading the configuration through the
 * application's own start method, and a polling loop that drives the main looper until a condition
 * holds. loadConfig calls startServer first and then clears the static adConfigs list, so only a
 * fresh load ends its wait. LegacyStorageRequest is a Robolectric shadow that a test class opts
 * into through @Config.
 */
package com.media.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.media.videodownloader.api.ApiClient;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.StubServer;

/** Shared by the tests and the start command: the server stand-in and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in (once per JVM); the app reaches it through its server setting. */
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Retrofit calls back on the main thread, as on a device; on a plain JVM it would call back on
     * OkHttp's threads.
     */
    public static void retrofitOnMainThread() {
        Handler main = new Handler(Looper.getMainLooper());
        // Replaces the shared static client with one whose callbacks are posted to the main
        // handler. From then on they run only when the main looper is idled, for example by
        // idleUntil.
        ApiClient.retrofit = ApiClient.retrofit.newBuilder().callbackExecutor(main::post).build();
    }

    /** Loads the ad configuration from the stand-in, as the start screen does; screens read entry 0. */
    public static void loadConfig() throws Exception {
        startServer();
        Vid_MyApplication.adConfigs.clear();
        ((Vid_MyApplication) RuntimeEnvironment.getApplication()).start(null);
        // adConfigs was cleared just above, so a non-empty list can only come from this load.
        idleUntil(() -> !Vid_MyApplication.adConfigs.isEmpty());
    }

    /**
     * Runs the main looper until the condition holds: HTTP clients answer from their own threads,
     * then post to the main looper. Fails after ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before checking, so a condition met by already-posted work returns without
            // sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The deadline is checked only after a failed condition, so one more idle and check
            // runs after it passes before the AssertionError is thrown.
            Thread.sleep(20);
        }
    }

    /**
     * DownloadManager.Request as a device treats this app (targetSdk 28, legacy storage): any
     * folder of external storage, where Robolectric's SDK 35 shadow takes the standard ones only.
     * The folder is taken under external storage, as on a device, even with a leading "/".
     * Tests that download use it with @Config(shadows = LegacyStorageRequest.class).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // File(parent, child) puts the child below the parent; mkdirs makes sure the folder
            // exists before the destination is set inside it.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            // Returns the real request so that chained builder calls go on with it.
            return request;
        }
    }
}
