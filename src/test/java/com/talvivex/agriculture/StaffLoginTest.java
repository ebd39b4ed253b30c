/*
 * Drives staff sign-in through the real screens: signIn opens LoginActivity from the public home's
 * tile, types the credentials and taps sign-in, and logIn then waits for the reply and builds the
 * UserDashboardActivity that LoginActivity starts. UserDashboardTest reuses logIn for each role.
 * The tests check the screen that is started, the toast shown on refusal and whether the user JSON
 * was stored under the "user_json" preference.
 */
package com.talvivex.agriculture;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talvivex.agriculture.activity.DashBoardActivity;
import com.talvivex.agriculture.activity.LoginActivity;
import com.talvivex.agriculture.activity.dashboard.UserDashboardActivity;
import com.talvivex.agriculture.model.Dashboard;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Opens LoginActivity from its tile on the public home, types the credentials and signs in. */
    static LoginActivity signIn(String name, String password) {
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ListView tiles = home.findViewById(R.id.lv_dashboard);
        // Every tile titled "Staff Login" is clicked, and getView builds a fresh row to pass as
        // the clicked view; the intent the click starts is read from the home's shadow only after
        // the loop.
        for (int i = 0; i < tiles.getCount(); i++) {
            if (((Dashboard) tiles.getItemAtPosition(i)).getTitle().equals("Staff Login")) {
                tiles.performItemClick(tiles.getAdapter().getView(i, null, tiles), i, i);
            }
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.mal)).setText(name);
        ((EditText) login.findViewById(R.id.pswd)).setText(password);
        login.findViewById(R.id.sinnp).performClick();
        return login;
    }

    /** Signs in and opens the screen LoginActivity starts. */
    public static UserDashboardActivity logIn(String name, String password) throws Exception {
        LoginActivity login = signIn(name, password);
        // peek leaves the intent in place, so the get on the next line still returns it.
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(UserDashboardActivity.class, next).setup().get();
    }

    private static String storedUser() {
        // The null default makes a missing preference read as null, which the refusal tests
        // assert.
        return new SharedPrefsManager().getStringValueFromPreference("user_json", null, AppController.getInstance());
    }

    @Test
    public void rightPasswordOpensTheDashboardOfTheRole() throws Exception {
        UserDashboardActivity dashboard = logIn("ao", "ao123");
        // The stored JSON must carry role id 39, the same role that SubsidyTest stores for its AO
        // user.
        assertTrue(storedUser().contains("\"role_id\":39"));
        assertEquals(Arrays.asList("Call Center Forwarded Requests", "Routine Information Visits", "MFSC", "Market Price",
                "Kissan Market", "Farmer Directory", "Subsidies", "Dealers PP"), UserDashboardTest.titles(dashboard));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = signIn("ao", "wrong");
        // The refusal only arrives with the server's reply, so the latest toast is polled rather
        // than read once.
        TestBackend.await(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A refused sign-in must leave no user stored.
        assertNull(storedUser());
    }

    @Test
    public void userWithoutMobileAccessIsRefused() throws Exception {
        LoginActivity login = signIn("fa", "fa123");
        TestBackend.await(() -> ShadowToast.showedToast("Access Denied!\nContact administrator."));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedUser());
    }
}
