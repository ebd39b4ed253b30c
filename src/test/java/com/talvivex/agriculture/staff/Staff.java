package com.talvivex.agriculture.staff;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers for the staff screens. */
final class Staff {

    /** Stores a seed user (stubs/data/users.json) under "user_json" as LoginActivity stores the logged-in user. */
    static void login(int userId, int roleId, int districtId, String title, String districtName) {
        User u = new User(userId, roleId, districtId, title, "", "", "", "", "", "user_" + userId + ".png", "",
                districtName, "", true, true);
        Application app = RuntimeEnvironment.getApplication();
        new SharedPrefsManager().saveStringToPreferences("user_json", new Gson().toJson(u), app);
    }

    /**
     * Starts the screen and shows it before its first replies are handled, as on a phone, where the
     * first frame comes long before a reply: Volley's dispatchers wait until the screen is up.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.stop();
        try {
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            queue.start();
        }
    }
}
