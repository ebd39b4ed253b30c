/*
 * Checks what the splash screen does at launch under Robolectric, against the backend replacement
 * that TestBackend starts: which screen it starts next and which local tables it fills from the
 * server. Each test builds a fresh SplashActivity, so setUp has to point the app at the server
 * before that.
 */
package com.talvivex.agriculture;

import android.content.Intent;

import com.talvivex.agriculture.activity.DashBoardActivity;
import com.talvivex.agriculture.activity.SplashActivity;
import com.talvivex.agriculture.utils.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void splashOpensThePublicDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper tasks that fall due within one second of clock time, so work the splash
        // posts with a short delay has run before the started intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so a missing extra fails the check and only an explicit false
        // passes.
        assertFalse(next.getBooleanExtra("key_update_required", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFillsTheLocalTablesFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(splash);
        // Volley delivers replies on the main looper, so await keeps running that looper while it
        // polls the database, for up to twenty seconds.
        TestBackend.await(() -> !db.isWaterSowingMethodTableEmpty() && db.getCrops().size() > 1 && db.getPesticides().size() > 0);
        assertTrue(db.getCropTypes().size() > 1);
    }
}
