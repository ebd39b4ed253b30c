package com.talvivex.agriculture;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement once per JVM, points Constant.BaseUrl at it, and waits for
 * replies that Volley delivers on the main looper.
 */
public final class TestBackend {

    /**
     * Set only by the first start in this JVM.
     */
    private static BackendServer server;

    public static void start() {
        // The property marks the backend as started, so later tests reuse the same server and its
        // data.
        if (System.getProperty("agri.base_url") == null) {
            server = BackendServer.start(0);
            System.setProperty("agri.base_url", server.baseUrl());
        }
    }

    /** The rows the backend replacement holds in that table. */
    public static List<JsonObject> rows(String table) {
        return server.store().rows(table);
    }

    /**
     * Answers the next call of that route with the reply (as a handler returns it; an Integer is an
     * HTTP error status), as a failing server would, then serves the route as before.
     */
    public static void failOnce(String route, Object reply) {
        BackendServer.Handler real = server.handler(route);
        server.route(route, r -> {
            server.route(route, real);
            if (reply instanceof Integer) throw new BackendServer.HttpError((Integer) reply, "Server error");
            return reply;
        });
    }

    /** A test's steps, which may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while no reply is handled: Volley's dispatchers wait until they are done. */
    public static void held(Steps steps) throws Exception {
        hold(steps, false);
    }

    /** As held, then drops the requests held back, so that no reply of theirs reaches a later test. */
    public static void heldThenDropped(Steps steps) throws Exception {
        hold(steps, true);
    }

    private static void hold(Steps steps, boolean drop) throws Exception {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // While stopped, the queue's dispatchers handle no request; start resumes them.
        queue.stop();
        try {
            steps.run();
        } finally {
            // Matches every request still in the queue.
            if (drop) queue.cancelAll(request -> true);
            queue.start();
        }
    }

    /** Runs the main looper, its clock going on, until the condition holds, for at most twenty seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 400 rounds of 50 ms make the twenty seconds; the sleep gives Volley's network threads
        // real time, and the idle moves the looper clock so delayed posts run.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Delivers replies that arrived after the last check, so the final check sees them.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.call());
    }
}
