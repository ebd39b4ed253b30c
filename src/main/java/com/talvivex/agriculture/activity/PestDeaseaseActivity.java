/*
 * Groups pest, disease and disorder entries from the pestDisorder list in BaseActivity into an
 * expandable list, keyed by type title. setGroupData keeps the first entry seen for each type as
 * that type's group. setChildGroupData then builds one child list per group in the same order, so
 * it must run after setGroupData and before the adapter is made. A tapped child is looked up in
 * pestDisorder by title, and that index is passed to PestDeaseaseDetailActivity as passed_id.
 */
package com.talvivex.agriculture.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.PestDeaseaseListAdapter;
import com.talvivex.agriculture.adapter.PestsAdapter;
import com.talvivex.agriculture.model.PestsDiseasesDisorders;

import java.util.ArrayList;

public class PestDeaseaseActivity extends BaseActivity {

    private static final String TAG = "PestDeaseaseLog";
    private PestDeaseaseListAdapter adapter;
    /**
     * Holds one representative entry per distinct type title, kept in the order the types are
     * first seen.
     */
    ArrayList<PestsDiseasesDisorders> groupItem = new ArrayList<>();
    /**
     * Parallel to groupItem: element i is the list of entries whose type matches group i.
     */
    ArrayList<Object> childItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pest_deasease);
        ExpandableListView elv_pests = (ExpandableListView) findViewById(R.id.elv_pests);
        setGroupData();
        setChildGroupData();

        final PestsAdapter mNewAdapter = new PestsAdapter(groupItem, childItem);
        mNewAdapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
        elv_pests.setAdapter(mNewAdapter);
        elv_pests.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // get the clicked pest item
                PestsDiseasesDisorders detail = (PestsDiseasesDisorders) mNewAdapter.getChild(groupPosition, childPosition);
                Intent in = new Intent(PestDeaseaseActivity.this, PestDeaseaseDetailActivity.class);
                // Matches by title, not by object; if several entries share a title the last index
                // wins, and with no match no extra is added.
                for (int i = 0; i < pestDisorder.size(); i++) {
                    if (pestDisorder.get(i).getPest_disease_disorder_title().equals(detail.getPest_disease_disorder_title())) {
                        in.putExtra("passed_id", i);
                    }
                }
                startActivity(in);
                return true;
            }
        });
    }
    public void setGroupData() {
        Log.d(TAG, "Groupdata");
        for (PestsDiseasesDisorders pestDisease : pestDisorder) {
            Log.d(TAG, "yes");
            // Types A, B, A yield two groups, represented by the first and second entries.
            if (!isPestTypeAlreadyAdded(pestDisease.getPest_disease_disorder_type_title())) {
                groupItem.add(pestDisease);
            }
        }
    }

    /**
     * A linear scan over the groups found so far; type titles are compared with equals, so the
     * match is case-sensitive.
     */
    private boolean isPestTypeAlreadyAdded(String title) {
        for (PestsDiseasesDisorders obj : groupItem) {
            if (obj.getPest_disease_disorder_type_title().equals(title))
                return true;
        }
        return false;
    }

    public void setChildGroupData() {

        int len = groupItem.size();
        // Each child list keeps pestDisorder's order; types A, B, A give the first and third
        // entries under A and the second under B.
        for (int i = 0; i < len; i++) {
            String pest_type = groupItem.get(i).getPest_disease_disorder_type_title();
            ArrayList<PestsDiseasesDisorders> child = new ArrayList<>();
            for (PestsDiseasesDisorders ch : pestDisorder) {
                if (pest_type.equals(ch.getPest_disease_disorder_type_title())) {
                    child.add(ch);
                }
            }
            childItem.add(child);
        }
    }
}
