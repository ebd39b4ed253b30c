package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.AddDealerActivity;
import com.talvivex.agriculture.adapter.DealerListAdapter;
import com.talvivex.agriculture.model.dealer.Dealer;
import com.talvivex.agriculture.model.dealer.Dealer_callback;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The plant-protection dealers of dealers_all_url, all or only the pesticide or fertilizer ones.
 * "passed_type" true (from PpSelectionActivity) is the public, read-only list; false is the staff
 * list of the "Dealers PP" tile, which adds its own actions on top of this one.
 */
public class DealersActivity extends BaseActivity {

    protected boolean readOnly;
    protected Dealer_callback.PlantProtections plantProtections;
    protected final List<Dealer> dealers = new ArrayList<>();
    protected DealerListAdapter adapter;
    RadioGroup rg_type;
    TextView tv_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealers);
        // A missing extra reads as false, which gives the staff list with its add and edit
        // actions.
        readOnly = getIntent().getBooleanExtra(Constant.KEY_PASS_TYPE, false);
        tv_total = findViewById(R.id.tv_total);
        rg_type = findViewById(R.id.rg_type);
        ListView lv_dealers = findViewById(R.id.lv_dealers);
        adapter = new DealerListAdapter(this, dealers);
        lv_dealers.setAdapter(adapter);
        // Changing the kind only filters the dealers already loaded; it sends no new request.
        rg_type.setOnCheckedChangeListener((group, checkedId) -> showDealers());
        // Retry resets the connection state and then fetches the whole list again.
        iv_retry.setOnClickListener(v -> {
            connectionAttempt();
            loadDealers();
        });
        if (!readOnly) {
            // Staff: add a dealer, or tap one to edit it on the same form (the dealer as JSON).
            View add = findViewById(R.id.btn_add_dealer);
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(v -> startActivity(new Intent(this, AddDealerActivity.class)));
            // The position indexes dealers, which showDealers refills with only the kind now
            // shown.
            lv_dealers.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, AddDealerActivity.class)
                    .putExtra("request_json", new Gson().toJson(dealers.get(position)))));
        }
        loadDealers();
    }

    /** Back from the staff's dealer form: the list is loaded again, with what was saved there. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the staff list reloads on return, since only staff can leave for the dealer form.
        if (!readOnly) {
            loadDealers();
        }
    }

    /**
     * Fetches every dealer once. On a failed request, a reply without plant_protections or
     * malformed JSON, the connection error shows and the previous plantProtections and rows stay.
     */
    protected void loadDealers() {
        showProcessDialog();
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.dealers_all_url, response -> {
            hideDialog();
            try {
                Dealer_callback reply = new Gson().fromJson(response, Dealer_callback.class);
                if (reply == null || reply.getPlant_protections() == null) {
                    connectionError();
                    return;
                }
                plantProtections = reply.getPlant_protections();
                showDealers();
            } catch (JsonParseException e) {
                connectionError();
            }
        }, error -> {
            hideDialog();
            connectionError();
        }));
    }

    /** Lists the dealers of the kind chosen above the list. */
    protected void showDealers() {
        // Nothing is loaded yet, so a radio change before the first reply does nothing.
        if (plantProtections == null) {
            return;
        }
        // Cleared first so the rows hold only the chosen kind and never collect duplicates over
        // several picks.
        dealers.clear();
        int checked = rg_type.getCheckedRadioButtonId();
        if (checked == R.id.rb_pesticides) {
            dealers.addAll(plantProtections.getPesticides());
        } else if (checked == R.id.rb_fertilizers) {
            dealers.addAll(plantProtections.getFertilizers());
        } else {
            dealers.addAll(plantProtections.getFertilizersAndPesticide());
        }
        // The totals are the server's pesticide and fertilizer counts, whichever kind is listed.
        tv_total.setText(getString(R.string.dealers_total, plantProtections.getTotal_pesticides(), plantProtections.getTotal_fertilizers()));
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_no_data).setVisibility(dealers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
