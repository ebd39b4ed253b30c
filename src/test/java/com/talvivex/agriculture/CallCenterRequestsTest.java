/*
 * Robolectric tests that drive the call-centre request tables and the request detail screen
 * against a test backend, with a staff login chosen inside each test. The helpers reach a tab's
 * page fragment through the pager adapter, lay out its RecyclerView so rows exist as child views,
 * and find a row by the farmer name it shows. The tests click a row, take the intent the table
 * started for a result, and build the detail screen from it. Some feed the detail's result back to
 * the table to check that the row moves to another tab. Others make the backend give one
 * particular reply, to check for stale rows and for the loading dialog.
 */
package com.talvivex.agriculture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvivex.agriculture.activity.dashboard.CallCenterReuestTableActivity;
import com.talvivex.agriculture.activity.dashboard.VisitDetailActivity;
import com.talvivex.agriculture.model.FarmarRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the call-centre request tabs the dashboard opens, and a request's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CallCenterRequestsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the backend up. The login is set inside
        // each test because tests use different roles.
        TestBackend.start();
    }

    /** The list of the pager's page at that position. */
    private static RecyclerView list(CallCenterReuestTableActivity table, int page) {
        ViewPager pager = table.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment for that position even when its tab was never
        // selected. Its view must already exist, or getView returns null and the lookup fails.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return f.getView().findViewById(R.id.id_recycleview);
    }

    /** The row of that farmer, or null. */
    private static View row(RecyclerView rv, String farmer) {
        // Measuring and laying out into a 1000 by 5000 box makes the RecyclerView bind rows as
        // child views; without it getChildCount stays zero and no row is ever found. Only rows
        // that fit in that height are checked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // The whole shown text must equal the name, so a partial match does not count.
            if (((TextView) v.findViewById(R.id.driverNameTv)).getText().toString().equals(farmer)) return v;
        }
        return null;
    }

    private static VisitDetailActivity openDetail(Intent intent) throws Exception {
        VisitDetailActivity detail = Robolectric.buildActivity(VisitDetailActivity.class, intent).setup().get();
        // The detail screen counts as loaded once its status text is non-empty.
        TestBackend.await(() -> ((TextView) detail.findViewById(R.id.tv_status)).getText().length() > 0);
        return detail;
    }

    private static void submit(VisitDetailActivity detail, int action, String remarks) {
        // Picks the action first, then types the remarks, then submits, as a user would. An empty
        // remark is passed through unchanged so the form's validation can be tested.
        detail.findViewById(action).performClick();
        ((EditText) detail.findViewById(R.id.et_remarks)).setText(remarks);
        detail.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void anInProgressRequestOpensItsDetailAndResolvingItMovesItToResolved() throws Exception {
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
        CallCenterReuestTableActivity table = Robolectric.buildActivity(CallCenterReuestTableActivity.class).setup().get();
        TabLayout tabs = table.findViewById(R.id.tabs);
        // Three tabs are expected. Page 0 is the in-progress list that the next steps read from.
        assertEquals(3, tabs.getTabCount());
        TestBackend.await(() -> row(list(table, 0), "Gul Khan") != null);
        row(list(table, 0), "Gul Khan").performClick();
        // getNextStartedActivityForResult also removes the intent from the queue. Keeping it in
        // next lets the same intent both open the detail and carry the result back.
        ShadowActivity.IntentForResult next = shadowOf(table).getNextStartedActivityForResult();

        VisitDetailActivity detail = openDetail(next.intent);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_actions).getVisibility());
        submit(detail, R.id.btn_resolve, "");
        // An empty remark must put an error on the field instead of submitting, so the screen
        // stays open for the second try.
        assertNotNull(((EditText) detail.findViewById(R.id.et_remarks)).getError());
        submit(detail, R.id.btn_resolve, "Advised imidacloprid spray");
        TestBackend.await(detail::isFinishing);
        // The detail must finish with RESULT_OK, the result the table then receives.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // receiveResult hands the detail's result to the table as if the system returned it. After
        // that the row is expected to leave page 0.
        shadowOf(table).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestBackend.await(() -> row(list(table, 0), "Gul Khan") == null);
        // Selecting tab 1 loads that page, where the resolved request should now be listed.
        tabs.getTabAt(1).select();
        TestBackend.await(() -> row(list(table, 1), "Gul Khan") != null);
    }

    @Test
    public void aDdaForwardsARequestToAnOfficerAndSeesItUnderForwarded() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        CallCenterReuestTableActivity table = Robolectric.buildActivity(CallCenterReuestTableActivity.class).setup().get();
        // With the DDA login, the second tab reads Forwarded, and that is where the forwarded
        // request is expected later.
        assertEquals("Forwarded", ((TabLayout) table.findViewById(R.id.tabs)).getTabAt(1).getText().toString());
        TestBackend.await(() -> row(list(table, 0), "Bakht Jamal") != null);
        row(list(table, 0), "Bakht Jamal").performClick();

        VisitDetailActivity detail = openDetail(shadowOf(table).getNextStartedActivityForResult().intent);
        detail.findViewById(R.id.btn_forward).performClick();
        Spinner officer = detail.findViewById(R.id.sp_officer);
        // The officer spinner fills after forward is chosen. The test waits for exactly one entry,
        // shown as name with the role in brackets.
        TestBackend.await(() -> officer.getCount() == 1);
        assertEquals("Farah Naz (AO)", officer.getSelectedItem());
        // submit clicks forward again before typing the remark, so the chosen action stays
        // forward.
        submit(detail, R.id.btn_forward, "Please visit the farmer");
        TestBackend.await(detail::isFinishing);

        ((TabLayout) table.findViewById(R.id.tabs)).getTabAt(1).select();
        TestBackend.await(() -> row(list(table, 1), "Bakht Jamal") != null);
    }

    @Test
    public void aRequestPassedInOpensOnceAndNotAgainOnReload() throws Exception {
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
        // The request_id extra asks the table to open that request's detail by itself once its
        // list loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallCenterReuestTableActivity.class).putExtra("request_id", 2);
        CallCenterReuestTableActivity table = Robolectric.buildActivity(CallCenterReuestTableActivity.class, intent).setup().get();
        // peek leaves the intent in the queue so the next line can still take it.
        TestBackend.await(() -> shadowOf(table).peekNextStartedActivityForResult() != null);
        // The request reaches the detail as JSON under request_json; the check only looks for the
        // farmer's name inside it.
        assertTrue(shadowOf(table).getNextStartedActivityForResult().intent.getStringExtra("request_json").contains("Sher Zaman"));

        TabLayout tabs = table.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Leaving tab 0 and coming back reloads page 0. The earlier intent was already taken, so a
        // null next intent shows the request was not opened a second time.
        tabs.getTabAt(0).select();
        // The latest dialog is taken to be the reload's loading dialog. Waiting for it to close
        // makes the null check run after the reload has finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> !loading.isShowing());
        assertNull(shadowOf(table).getNextStartedActivityForResult());
    }

    @Test
    public void anInProgressReplyThatDoesNotReadTakesTheOldRowsOff() throws Exception {
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
        reloadWithAReplyThatDoesNotRead(0, "mobile/inprogress_requests");
    }

    @Test
    public void aForwardedReplyThatDoesNotReadTakesTheOldRowsOff() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        reloadWithAReplyThatDoesNotRead(1, "mobile/forwarded_to_officer_requests");
    }

    @Test
    public void anArchiveReplyThatDoesNotReadTakesTheOldRowsOff() throws Exception {
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
        reloadWithAReplyThatDoesNotRead(2, "mobile/archived_requests");
    }

    /**
     * Shows the tab with one request (the route's reply, whose list is named as its last segment),
     * then goes away and back, and the reload's reply lacks its list.
     */
    private static void reloadWithAReplyThatDoesNotRead(int tab, String route) throws Exception {
        // The first reply holds one request under a key equal to the route after its first slash,
        // e.g. "mobile/archived_requests" gives "archived_requests", so the page can read the row.
        TestBackend.failOnce(route, "{\"success\":true,\"" + route.substring(route.indexOf('/') + 1) + "\":[{\"request_id\":90,"
                + "\"request_forward_id\":90,\"farmer_name\":\"Zar Gul\",\"farmer_mobile_no\":\"0300-1110090\",\"district_name\":\"Mardan\","
                + "\"tehsil_name\":\"Mardan\",\"problem_statement\":\"Wilt\",\"request_detail\":\"Wilt\",\"remarks\":\"\",\"forwarded_by\":\"\","
                + "\"forwarded_to\":\"\",\"forwarded_datetime\":\"2020-03-02 9:20:00\",\"created_datetime\":\"2020-03-02 9:20:00\","
                + "\"seen_status\":\"\",\"escallated_status\":\"Inprogress\"}]}");
        CallCenterReuestTableActivity table = Robolectric.buildActivity(CallCenterReuestTableActivity.class).setup().get();
        TabLayout tabs = table.findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        TestBackend.await(() -> row(list(table, tab), "Zar Gul") != null);
        // The next reply has success true but no list key, so no rows can be read from it.
        TestBackend.failOnce(route, "{\"success\":true}");
        // Tab 1 steps away to tab 0 and the others step to tab 1, so the test always really leaves
        // the tab. Idling the main looper lets the switch complete.
        tabs.getTabAt(tab == 1 ? 0 : 1).select();
        ShadowLooper.idleMainLooper();
        tabs.getTabAt(tab).select();
        RecyclerView rv = list(table, tab);
        // Passing means no row remains at position 0 after the unreadable reply, so the earlier
        // row is not left on screen.
        TestBackend.await(() -> rv.findViewHolderForAdapterPosition(0) == null);
    }

    @Test
    public void leavingTheArchiveWhileItReloadsClosesTheLoadingDialog() throws Exception {
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
        // The controller is kept so the test can pause, stop and destroy the screen itself.
        ActivityController<CallCenterReuestTableActivity> table = Robolectric.buildActivity(CallCenterReuestTableActivity.class).setup();
        TabLayout tabs = table.get().findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        TestBackend.await(() -> row(list(table.get(), 2), "Rehman Gul") != null);
        // Stepping to tab 1 first makes the next selection of tab 2 start a fresh archive reload.
        tabs.getTabAt(1).select();
        // Everything in this block runs while the archive reload is still pending. Destroying the
        // screen must close its loading dialog.
        TestBackend.held(() -> {
            tabs.getTabAt(2).select();
            Dialog loading = ShadowDialog.getLatestDialog();
            table.pause().stop().destroy();
            assertFalse(loading.isShowing());
        });
    }

    @Test
    public void aVisitRequestFromTheDashboardListShowsItsFarmerWithoutActions() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        // The request is built directly and passed in as JSON, so the detail shows its fields
        // without any backend call.
        FarmarRequest fr = new FarmarRequest(7, 1, 2, 12, 4, "", "Leaf curl on cotton", "2 acres", "2020-03-08",
                0, "", 0, "Pending", false, "Cotton", "Leaf curl virus", "Advisory", "Mardan", "Farah Naz",
                "Yar Muhammad", "0301-2220007", "Primary", "Rustam");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitDetailActivity.class)
                .putExtra("request_json", new Gson().toJson(fr));
        VisitDetailActivity detail = Robolectric.buildActivity(VisitDetailActivity.class, intent).setup().get();
        assertEquals("Yar Muhammad", ((TextView) detail.findViewById(R.id.tv_farmer_name)).getText().toString());
        assertEquals("Leaf curl on cotton", ((TextView) detail.findViewById(R.id.tv_problem)).getText().toString());
        // isShown is false when the actions block or any of its ancestors is not visible, so the
        // check holds for any hidden state.
        assertFalse(detail.findViewById(R.id.ll_actions).isShown());
    }
}
