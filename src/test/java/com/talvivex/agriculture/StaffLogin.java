package com.talvivex.agriculture;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stores a staff user as LoginActivity does (pref "user_json"), for screens the dashboard opens,
 * and taps a screen's options menu.
 */
public final class StaffLogin {

    /**
     * Saves under the same preference key the app reads, so screens built afterwards see a
     * signed-in staff member; the blank strings fill the remaining text fields.
     */
    public static User as(int userId, int roleId, int districtId, String title, String districtName, String roleTitle) {
        User user = new User(userId, roleId, districtId, title, "", "", "", "", "", "", "", districtName, roleTitle, true, true);
        new SharedPrefsManager().saveStringToPreferences("user_json", new Gson().toJson(user), RuntimeEnvironment.getApplication());
        return user;
    }

    /** The screen's options menu, as the screen fills it. */
    public static Menu options(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        // The screen's own callback fills the menu, so item visibility is what the screen decides
        // for the stored user.
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Taps the item of the screen's options menu, which must be shown, and returns the screen it starts. */
    public static Intent menu(Activity screen, int item) {
        MenuItem tapped = options(screen).findItem(item);
        // A hidden item would still run its handler here, so visibility is checked first.
        assertTrue(tapped.isVisible());
        screen.onOptionsItemSelected(tapped);
        // Null when the tap starts no activity.
        return shadowOf(screen).getNextStartedActivity();
    }
}
