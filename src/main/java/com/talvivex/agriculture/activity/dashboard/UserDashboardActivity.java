package com.talvivex.agriculture.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.DistrictListActivity;
import com.talvivex.agriculture.activity.RegisteredFarmerActivity;
import com.talvivex.agriculture.fragment.NavigationFragment;
import com.talvivex.agriculture.fragment.UserDashboardFragment;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in home: the role's tile grid (UserDashboardFragment), with the user's new visit
 * requests (NavigationFragment) in a drawer.
 */
public class UserDashboardActivity extends BaseActivity {
    private static final String TAG = "userdashlog";

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dashboard);
        setTitle(R.string.staff_home);

        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.open_requests, R.string.close_requests);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // After recreation the fragment manager restores the dashboard fragment itself; replacing
        // it again would rebuild it for nothing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new UserDashboardFragment()).commit();
        }
        // Runs on every creation, including after rotation, so the drawer always reflects the
        // server's current list.
        loadNewRequests();
    }

    /**
     * The requests not yet seen: a DDA's district (41), every district (44), else the officer's own.
     */
    private void loadNewRequests() {
        String url = Constant.new_visit_requests + mUser.getUser_id();
        // A DDA sees the requests of their own district, and role_ddi sees those of every
        // district, with no id appended. Any other role sees the requests addressed to its own
        // user id.
        if (mUser.getRole_id() == Constant.role_dda) {
            url = Constant.dda_new_visit_requests + mUser.getDistrict_id();
        } else if (mUser.getRole_id() == Constant.role_ddi) {
            url = Constant.dda_new_visit_requests;
        }
        AppController.getInstance().requestData(Request.Method.POST, url, response -> {
            try {
                String requests = new JSONObject(response).getJSONArray("visit_requests").toString();
                // The response can arrive after the activity is finishing or has saved its state.
                // The check skips a dead screen, and commitAllowingStateLoss avoids the
                // IllegalStateException that commit() throws after state is saved.
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.nav_container, NavigationFragment.newInstance(requests)).commitAllowingStateLoss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()), Util.getParams());
    }

    /**
     * NavigationFragment calls this when a request in the drawer is picked; its detail opens over
     * the dashboard, so the drawer closes.
     */
    public void replaceFragment(int position) {
        // The position is not used here; the drawer only has to close so that the picked request's
        // detail is not covered.
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Registered farmers for the roles with the Farmer Directory tile. Attendance, for those with
     * the Monitoring tile, opens today's attendance: the DDA overview for role 44, the user's own
     * district for the others. District attendance, for role 44 only, opens the district list,
     * whose pick opens that district's attendance. The extension-service form is for those with
     * the Routine Information Visits tile.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_dashboard, menu);
        int role = mUser.getRole_id();
        // The two DG roles named here get neither the farmer directory nor the extension-service
        // form. Every other role gets both.
        menu.findItem(R.id.item_registered_farmers).setVisible(role != Constant.role_dg_livestock && role != Constant.role_dg_soil_conservation);
        menu.findItem(R.id.item_attendance).setVisible(role == Constant.role_dda || role == Constant.role_dg || role == Constant.role_ddi || role == Constant.role_chief_sectary || role == Constant.role_sectary || role == Constant.role_center_manager);
        menu.findItem(R.id.item_district_attendance).setVisible(role == Constant.role_ddi);
        menu.findItem(R.id.item_extension_service).setVisible(role != Constant.role_dg_livestock && role != Constant.role_dg_soil_conservation);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_registered_farmers) {
            startActivity(new Intent(this, RegisteredFarmerActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.item_attendance) {
            // role_ddi passes -1 in place of a district, which opens the DDA overview; every other
            // role passes its own district.
            startActivity(MonitoringActivity1.today(this, mUser.getRole_id() == Constant.role_ddi ? -1 : mUser.getDistrict_id()));
            return true;
        }
        if (item.getItemId() == R.id.item_district_attendance) {
            startActivity(new Intent(this, DistrictListActivity.class).putExtra(Constant.KEY_PASS_TYPE, Constant.OPEN_MONITERING));
            return true;
        }
        if (item.getItemId() == R.id.item_extension_service) {
            startActivity(new Intent(this, AddExtensionServiceActivity.class));
            return true;
        }
        // The toggle gets the item first, so a tap on the drawer icon opens or closes the drawer.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
