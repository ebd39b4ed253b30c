/*
 * Drives the dealer list and its add/edit form against the test backend. setUp opens the list with
 * passed_type false and waits until a seeded dealer is shown, so every test starts from a loaded
 * list. openForm builds the form from the list's started intent and stops the list. save waits for
 * a Volley request to finish, presses back and restarts the list so it loads again; listed then
 * polls the adapter for the first dealer that matches. Location is fed in by granting the
 * fine-location permission and simulating a fix on the shadow LocationManager.
 */
package com.talvivex.agriculture.staff;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.DealersActivity;
import com.talvivex.agriculture.activity.dashboard.AddDealerActivity;
import com.talvivex.agriculture.model.dealer.Dealer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: staff add and edit plant-protection dealers through the dealer list's form. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    /**
     * Kept as a controller, not an activity, because openForm pauses and stops the list and save
     * later restarts and resumes it.
     */
    private ActivityController<DealersActivity> list;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        list = Robolectric.buildActivity(DealersActivity.class, new Intent().putExtra("passed_type", false)).setup();
        // Waiting for the seeded dealer here makes the list's first load finish before any test
        // clicks.
        listed(d -> d.getDealer_name().equals("Mathra Fertilizer House"));
    }

    @Test
    public void dealerAddedOnTheFormIsListedWithWhatWasTyped() throws Exception {
        list.get().findViewById(R.id.btn_add_dealer).performClick();
        AddDealerActivity form = openForm();
        ((Spinner) form.findViewById(R.id.sp_distributor_type)).setSelection(1); // fertilizer
        ((Spinner) form.findViewById(R.id.sp_tehsil_name)).setSelection(1); // Takht Bhai
        type(form, R.id.et_dealer_name, "Takht Bhai Agro Store");
        type(form, R.id.et_contact_number, "0300-5550999");
        type(form, R.id.et_license, "FT-MRD-777");
        // The permission is granted before the detect click, so the form can ask for GPS updates
        // when it is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        form.findViewById(R.id.btn_detect_location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.25);
        fix.setLongitude(71.95);
        // The simulated fix goes to the listener the form registered, and idleMainLooper lets its
        // callback fill the fields before the latitude is read.
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals("34.25", ((EditText) form.findViewById(R.id.et_latitude)).getText().toString());
        save(form);

        // The saved record's ids are backend values, not spinner positions: type position 1 is
        // saved as 2 and tehsil position 1 as 4.
        Dealer added = listed(d -> d.getDealer_name().equals("Takht Bhai Agro Store"));
        assertEquals(2, added.getPlant_protection_distributor_type_id());
        assertEquals(2, added.getDistrict_id());
        assertEquals(4, added.getTehsil_id());
        assertEquals("0300-5550999", added.getContact_number());
        assertEquals("FT-MRD-777", added.getLicense_number());
        // The longitude is stored as the string "71.95", the same text the fix produced.
        assertEquals("71.95", added.getLon());
    }

    @Test
    public void dealerEditedOnTheFormKeepsItsTehsilAndShowsTheEdit() throws Exception {
        ListView rows = list.get().findViewById(R.id.lv_dealers);
        // The loop does not stop at the match; every row with that name is clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((Dealer) rows.getAdapter().getItem(i)).getDealer_name().equals("Mathra Fertilizer House")) {
                shadowOf(rows).performItemClick(i);
            }
        }
        AddDealerActivity form = openForm();
        // An edit must open with the dealer's saved tehsil already selected, and the update must
        // keep it.
        assertEquals("Mathra", ((Spinner) form.findViewById(R.id.sp_tehsil_name)).getSelectedItem().toString());
        type(form, R.id.et_contact_number, "0300-5550888");
        save(form);

        // Matching on the new contact as well as the name skips a stale row that still has the old
        // number.
        Dealer edited = listed(d -> d.getDealer_name().equals("Mathra Fertilizer House") && d.getContact_number().equals("0300-5550888"));
        assertEquals(2, edited.getTehsil_id());
        assertEquals(1, edited.getDistrict_id());
    }

    @Test
    public void locationAskedTwiceIsAskedOnceAndNoLongerOnceTheFormIsLeft() {
        list.get().findViewById(R.id.btn_add_dealer).performClick();
        // Built directly so this test keeps the controller it needs to destroy the form.
        ActivityController<AddDealerActivity> form = Robolectric.buildActivity(AddDealerActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        form.get().findViewById(R.id.btn_detect_location).performClick();
        form.get().findViewById(R.id.btn_detect_location).performClick();
        ShadowLocationManager gps = shadowOf((LocationManager) form.get().getSystemService(Context.LOCATION_SERVICE));
        // Two taps must leave exactly one GPS listener registered.
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        form.pause().stop().destroy();
        // Destroying the form must unregister it, leaving no listener for the GPS provider.
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void aDealerTheServerFailsToSaveIsReportedAsNotSaved() throws Exception {
        list.get().findViewById(R.id.btn_add_dealer).performClick();
        AddDealerActivity form = openForm();
        type(form, R.id.et_dealer_name, "Takht Bhai Agro Store");
        // Set after the form has loaded its spinners, so only the save request is answered with
        // status 500.
        TestBackend.failOnce("mobile/add_dealer_record", 500);
        // save() is not used: it would go back and restart the list, while this test only needs
        // the error toast.
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> "Server error try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the intent the last click started, stops the list, then builds the form and waits
     * until its tehsil spinner has more than one entry.
     */
    private AddDealerActivity openForm() throws Exception {
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        AddDealerActivity form = Robolectric.buildActivity(AddDealerActivity.class, next).setup().get();
        Spinner tehsils = form.findViewById(R.id.sp_tehsil_name);
        TestBackend.await(() -> tehsils.getCount() > 1);
        // Idles the main looper so work the spinners posted runs before the test reads or changes
        // any field.
        ShadowLooper.idleMainLooper();
        return form;
    }

    /** Save (or Update), wait for the server's answer, go back to the list and let it reload. */
    private void save(AddDealerActivity form) throws Exception {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        AtomicInteger done = new AtomicInteger();
        // Counts every request the queue finishes, not just the save, so the wait ends on the
        // first finished request.
        RequestQueue.RequestFinishedListener<Object> listener = request -> done.incrementAndGet();
        queue.addRequestFinishedListener(listener);
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> done.get() > 0);
        // Removed so this listener does not count requests in later saves.
        queue.removeRequestFinishedListener(listener);
        form.onBackPressed();
        // restart then resume runs the list's restart, start and resume callbacks, which is where
        // the list is expected to reload.
        list.restart().resume();
    }

    private static void type(AddDealerActivity form, int id, String text) {
        EditText field = form.findViewById(id);
        field.setText(text);
    }

    /** The first listed dealer that matches, once the list shows one. */
    private Dealer listed(Predicate<Dealer> match) throws Exception {
        ListView rows = list.get().findViewById(R.id.lv_dealers);
        // A one-element array because the lambda can only capture effectively final locals, yet
        // has to hand the match back.
        Dealer[] found = new Dealer[1];
        TestBackend.await(() -> {
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                Dealer d = (Dealer) rows.getAdapter().getItem(i);
                // The null check keeps the first match, even though the loop runs again on every
                // poll.
                if (found[0] == null && match.test(d)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
