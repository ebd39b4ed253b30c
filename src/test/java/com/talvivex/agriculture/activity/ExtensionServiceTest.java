/*
 * Drives the extension-service form end to end under Robolectric, against the local test backend.
 * Before each test, the splash screen runs so that the phone's crop tables are filled. Each test
 * then logs in as a staff user and opens the form through the dashboard menu's intent. One test
 * checks that the chosen action, type and crop reach the backend's extension_services rows. The
 * other empties one type's crops locally and checks that saving is refused.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.StaffLoginTest;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.dashboard.AddExtensionServiceActivity;
import com.talvivex.agriculture.utils.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: an officer opens the extension-service form from the staff dashboard's menu, after the
 * launcher has synced the local tables, and saves it to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionServiceTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // A new start of the app: no screen has filled the shared lists yet.
        BaseActivity.cropTypes.clear();
        BaseActivity.cropsList.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(splash);
        // Waits until the splash has synced more than one crop and has started its next screen, so
        // every test begins with filled local tables.
        TestBackend.await(() -> db.getCrops().size() > 1 && shadowOf(splash).peekNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivity(); // the public home, where the login below starts
    }

    /**
     * Logs in with the given credentials and takes the menu intent for the extension-service item.
     * It then builds the form from that intent, as the menu would start it.
     */
    private static AddExtensionServiceActivity openForm() throws Exception {
        Intent open = StaffLogin.menu(StaffLoginTest.logIn("ao", "ao123"), R.id.item_extension_service);
        return Robolectric.buildActivity(AddExtensionServiceActivity.class, open).setup().get();
    }

    @Test
    public void officerSavesInputsForACropOfTheChosenType() throws Exception {
        AddExtensionServiceActivity form = openForm();
        Spinner activity = form.findViewById(R.id.sp_activity);
        // The activity spinner fills asynchronously, so four entries must be present before
        // position 2 can be selected.
        TestBackend.await(() -> activity.getCount() == 4);
        activity.setSelection(2); // Farmer Meeting
        form.findViewById(R.id.rb_inputs).performClick();
        Spinner cropType = form.findViewById(R.id.sp_crop_type);
        Spinner crop = form.findViewById(R.id.sp_crop_name);
        cropType.setSelection(1); // Vegetables
        // Lets the crop-type selection run on the main looper so that the crop spinner is refilled
        // for the chosen type before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("[Tomato, Onion]", "[" + crop.getItemAtPosition(0) + ", " + crop.getItemAtPosition(1) + "]");
        crop.setSelection(1);
        form.findViewById(R.id.btn_save).performClick();
        // Waits until the form is finishing, then reads the toast and the stored rows.
        TestBackend.await(form::isFinishing);

        assertEquals("Extension service saved", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = TestBackend.rows("extension_services");
        // The newest row is taken as the one this test saved, since the backend already holds
        // other rows.
        JsonObject last = saved.get(saved.size() - 1);
        assertEquals("inputs", last.get("action").getAsString());
        assertEquals(4, last.get("user_id").getAsInt());
        assertFalse(last.has("visit_activity_type_id")); // chosen on the hidden activity panel
        assertEquals(2, last.get("agriculture_type_id").getAsInt());
        assertEquals(5, last.get("crop_id").getAsInt());
    }

    @Test
    public void inputsForATypeWithoutCropsAreRefusedAndTheFormStaysOpen() throws Exception {
        // Every crop type of the seed has crops, so the phone's synced table loses Cash Crops' crops.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("crops", "agriculture_type_id = ?", new String[]{"11"});
        AddExtensionServiceActivity form = openForm();
        // Row count before the attempt; it is compared at the end to show that nothing was stored.
        int saved = TestBackend.rows("extension_services").size();
        form.findViewById(R.id.rb_inputs).performClick();
        Spinner cropType = form.findViewById(R.id.sp_crop_type);
        cropType.setSelection(3); // Cash Crops
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Spinner) form.findViewById(R.id.sp_crop_name)).getCount());
        form.findViewById(R.id.btn_save).performClick();
        // Waits for the refusal toast rather than for the form to close, because a refused save
        // leaves the form open.
        TestBackend.await(() -> "Please select a crop".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(form.isFinishing());
        assertEquals(saved, TestBackend.rows("extension_services").size());
    }
}
