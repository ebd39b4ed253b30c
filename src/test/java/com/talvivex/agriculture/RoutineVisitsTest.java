/*
 * Drives an officer's visits screen: opening it with passed_id and user_json extras, opening a
 * pending visit's detail and resolving it, and adding a new visit through the add form. openVisits
 * waits until the pending title shows an opening parenthesis, which it takes as the sign that the
 * list has loaded. position finds a visit row by its field location. Returning to the list is
 * reproduced by running the controller through pause, stop, restart, start and resume, after which
 * each test waits for the reloaded list to show the change.
 */
package com.talvivex.agriculture;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvivex.agriculture.activity.dashboard.AddFieldVisitActivity;
import com.talvivex.agriculture.activity.dashboard.FieldVisitDetailActivity;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;
import com.talvivex.agriculture.model.FieldVisit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: an officer's routine visits, as the dashboard opens them (user 4, an AO of district 2). */
@RunWith(RobolectricTestRunner.class)
public class RoutineVisitsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
    }

    private ActivityController<VisitsActivity> openVisits() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitsActivity.class)
                .putExtra("passed_id", 4).putExtra("user_json", 2);
        ActivityController<VisitsActivity> visits = Robolectric.buildActivity(VisitsActivity.class, intent).setup();
        // The title gains its parenthesised part only after the reply arrives, so a "(" marks a
        // loaded list.
        TestBackend.await(() -> ((TextView) visits.get().findViewById(R.id.tv_pending_title)).getText().toString().contains("("));
        return visits;
    }

    /**
     * Walks the adapter items rather than the visible children and returns -1 when no row matches;
     * a row with a null location would throw NullPointerException at equals.
     */
    private static int position(ListView lv, String location) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((FieldVisit) lv.getAdapter().getItem(i)).getField_location().equals(location)) return i;
        }
        return -1;
    }

    @Test
    public void aPendingVisitOpensItsDetailAndResolvingItMovesItToResolved() throws Exception {
        ActivityController<VisitsActivity> visits = openVisits();
        ListView lv = visits.get().findViewById(R.id.lv_request);
        // The visit is found by its location rather than a fixed index, and a missing row fails
        // the next assertion.
        int row = position(lv, "Village Rustam");
        assertTrue(row >= 0);
        shadowOf(lv).performItemClick(row);
        Intent next = shadowOf(visits.get()).getNextStartedActivity();
        assertEquals(FieldVisitDetailActivity.class.getName(), next.getComponent().getClassName());

        FieldVisitDetailActivity detail = Robolectric.buildActivity(FieldVisitDetailActivity.class, next).setup().get();
        assertEquals("Wheat crop survey", ((TextView) detail.findViewById(R.id.tv_purpose)).getText().toString());
        detail.findViewById(R.id.btn_resolve).performClick();
        ((EditText) detail.findViewById(R.id.et_remarks)).setText("Rust controlled, spray done");
        detail.findViewById(R.id.btn_submit).performClick();
        // The detail screen finishes only once the submission has gone through.
        TestBackend.await(detail::isFinishing);

        // Running the controller through stop and restart reproduces returning from the detail
        // screen, and the resume is what makes the list load again.
        visits.pause().stop().restart().start().resume();
        // The visit must first leave the pending list; tapping the resolved card then switches the
        // same ListView to resolved visits.
        TestBackend.await(() -> position(lv, "Village Rustam") < 0);
        visits.get().findViewById(R.id.cv_resolved).performClick();
        assertTrue(position(lv, "Village Rustam") >= 0);
    }

    @Test
    public void aNewVisitWithoutPurposeIsRefusedThenSavedAndListed() throws Exception {
        ActivityController<VisitsActivity> visits = openVisits();
        Button btn_new = visits.get().findViewById(R.id.btn_new);
        btn_new.performClick();
        Intent next = shadowOf(visits.get()).getNextStartedActivity();
        AddFieldVisitActivity add = Robolectric.buildActivity(AddFieldVisitActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_start_date)).setText("2020-04-02");
        ((EditText) add.findViewById(R.id.et_end_date)).setText("2020-04-02");
        ((EditText) add.findViewById(R.id.et_location)).setText("Shergarh");
        ((EditText) add.findViewById(R.id.et_duration)).setText("3");
        // Every field except purpose is filled, so the error on et_purpose and the form staying
        // open show that purpose is required.
        add.findViewById(R.id.btn_save).performClick();
        assertNotNull(((EditText) add.findViewById(R.id.et_purpose)).getError());
        assertFalse(add.isFinishing());

        // The district spinner must be loaded before the second save can go through.
        TestBackend.await(() -> ((Spinner) add.findViewById(R.id.sp_district)).getCount() > 0);
        ((EditText) add.findViewById(R.id.et_purpose)).setText("Sugarcane survey");
        add.findViewById(R.id.btn_save).performClick();
        TestBackend.await(add::isFinishing);

        visits.pause().stop().restart().start().resume();
        ListView lv = visits.get().findViewById(R.id.lv_request);
        // After the list reloads on resume, it must include the new visit's location.
        TestBackend.await(() -> position(lv, "Shergarh") >= 0);
    }
}
