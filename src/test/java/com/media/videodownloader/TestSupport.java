package com.media.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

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
     * Runs the main looper until the condition holds: HTTP clients answer from their own threads,
     * then post to the main looper. Fails after ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
