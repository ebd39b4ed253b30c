package com.talvivex.agriculture;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement once per JVM, points Constant.BaseUrl at it, and waits for
 * replies that Volley delivers on the main looper.
 */
public final class TestBackend {

    private static BackendServer server;

    public static void start() {
        if (System.getProperty("agri.base_url") == null) {
            server = BackendServer.start(0);
            System.setProperty("agri.base_url", server.baseUrl());
        }
    }

    /** The rows the backend replacement holds in that table. */
    public static List<JsonObject> rows(String table) {
        return server.store().rows(table);
    }

    /** Runs the steps while the backend replacement holds its replies back, as on a slow network. */
    public static void holdingReplies(Runnable steps) {
        synchronized (server.store()) {
            steps.run();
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
