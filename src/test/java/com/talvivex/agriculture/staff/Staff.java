package com.talvivex.agriculture.staff;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.talvivex.agriculture.AppController;

import org.robolectric.Robolectric;

/** Test helpers for the staff screens. */
final class Staff {

    /**
     * Starts the screen and shows it before its first replies are handled, as on a phone, where the
     * first frame comes long before a reply: Volley's dispatchers wait until the screen is up.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Stopping the queue holds back every reply until setup() has drawn the screen.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.stop();
        try {
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            // Restarted in finally, so a screen that throws in setup does not leave the queue
            // stopped for later requests.
            queue.start();
        }
    }
}
