package com.talvivex.agriculture;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement once per JVM, points Constant.BaseUrl at it, and waits for
 * replies that Volley delivers on the main looper.
 */
public final class TestBackend {

    public static void start() {
        if (System.getProperty("agri.base_url") == null) {
            System.setProperty("agri.base_url", BackendServer.start(0).baseUrl());
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds, for at most twenty seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.call());
    }
}
