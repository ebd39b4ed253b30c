package com.talvivex.agriculture.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.talvivex.agriculture.model.Farmer;
import com.talvivex.agriculture.model.Tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: shows the action bar unless useToolbar() says no, with an up button
 * that closes the screen unless useHomeButton() says no.
 */
public class BaseActivity extends AppCompatActivity {

    /** The farmers a farmer list screen shows (each screen has its own). */
    protected List<Farmer> farmersList = new ArrayList<>();
    /** The online staff a monitoring screen parsed (each screen has its own). */
    protected List<Tracking> trackingList = new ArrayList<>();

    protected boolean useToolbar() {
        return true;
    }

    protected boolean useHomeButton() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (useToolbar()) {
            actionBar.setDisplayHomeAsUpEnabled(useHomeButton());
        } else {
            actionBar.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
