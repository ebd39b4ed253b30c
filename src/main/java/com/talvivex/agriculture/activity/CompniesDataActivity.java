/*
 * Shows companies and their products in an expandable list read from the local database. It
 * switches between pesticide and fertilizer data when the radio group changes. Each switch calls
 * show(), which builds a fresh adapter from the database and toggles the empty message.
 */
package com.talvivex.agriculture.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.FertilizersListAdapter;
import com.talvivex.agriculture.adapter.PestisidesListAdapter;
import com.talvivex.agriculture.utils.DatabaseHandler;

import java.util.ArrayList;

/**
 * The registered plant-protection companies (distributors) with their products, from the local
 * tables SplashActivity syncs: pesticide companies or fertilizer companies, as the user chooses.
 */
public class CompniesDataActivity extends BaseActivity {

    ExpandableListView elv_companies;
    TextView tv_no_data;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compnies_data);
        elv_companies = findViewById(R.id.elv_companies);
        tv_no_data = findViewById(R.id.tv_no_data);
        db = new DatabaseHandler(this);
        RadioGroup rg_type = findViewById(R.id.rg_type);
        // Any checked button other than rb_pesticides shows fertilizers; the screen starts on
        // pesticides through the call below.
        rg_type.setOnCheckedChangeListener((group, checkedId) -> show(checkedId == R.id.rb_pesticides));
        show(true);
    }

    private void show(boolean pesticides) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int count;
        if (pesticides) {
            // The data is read from the database again on every switch, and a new adapter replaces
            // the old one rather than updating it.
            PestisidesListAdapter adapter = new PestisidesListAdapter(new ArrayList<>(db.getPesticides()));
            adapter.setInflater(inflater, this);
            elv_companies.setAdapter(adapter);
            count = adapter.getGroupCount();
        } else {
            FertilizersListAdapter adapter = new FertilizersListAdapter(new ArrayList<>(db.getFertilizers()));
            adapter.setInflater(inflater, this);
            elv_companies.setAdapter(adapter);
            count = adapter.getGroupCount();
        }
        // The no-data text appears only when the new adapter has zero groups.
        tv_no_data.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
