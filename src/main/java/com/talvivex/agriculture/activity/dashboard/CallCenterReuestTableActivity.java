/*
 * Shows call-center requests as swipeable tabs: "In Progress", "Forwarded" for some roles,
 * "Resolved" and "Archive". A "request_id" extra from the launching intent is passed to the In
 * Progress tab when present. The role of mUser decides whether the Forwarded tab exists, so the
 * pager holds either three or four pages.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.fragment.ArchiveFragment;
import com.talvivex.agriculture.fragment.ForwardedFragment;
import com.talvivex.agriculture.fragment.InProgressListFragment;
import com.talvivex.agriculture.fragment.ResolvedFragment;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.weather.adapters.ViewPagerAdapter;

public class CallCenterReuestTableActivity extends BaseActivity {
    private static final String TAG = "CallCenterlog";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    DrawerLayout drawer;
    /**
     * -1 means the intent carried no request id.
     */
    int mrequest_id=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_center_reuest_table);
        mrequest_id = getIntent().getIntExtra("request_id",-1);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // Keeps one page on each side of the visible tab loaded.
        viewPager.setOffscreenPageLimit(1);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // With no extra, the In Progress tab is built without an id; with, for example, 42, it
        // receives that id.
        if (mrequest_id==-1){
            adapter.addFragment(InProgressListFragment.newInstance(), "In Progress");
        }else {
            adapter.addFragment(InProgressListFragment.newInstance(mrequest_id), "In Progress");
        }
        // Only role_dda and role_sms users get the Forwarded tab. For other roles, Resolved is the
        // second tab.
        if (mUser.getRole_id()==Constant.role_dda|| mUser.getRole_id()==Constant.role_sms){
            adapter.addFragment(ForwardedFragment.newInstance(), "Forwarded");
        }
        adapter.addFragment(ResolvedFragment.newInstance(), "Resolved");
        adapter.addFragment(ArchiveFragment.newInstance(), "Archive");
        viewPager.setAdapter(adapter);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    private void hidePDialog() {
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}
