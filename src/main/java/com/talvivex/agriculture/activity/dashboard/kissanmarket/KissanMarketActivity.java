/*
 * Shows the markets of one district in a list and opens the detail form to add or edit a market.
 * The caller passes a district id and a boolean flag; when the flag is true the add button is
 * hidden, and the adapter receives the flag as well. Each time the screen resumes, it fetches the
 * district's markets and a roles list, refills the shared lists in place and updates the total.
 * The roles list is sent to the form as JSON on both the add and edit paths.
 */
package com.talvivex.agriculture.activity.dashboard.kissanmarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.KissanMarketAdapter;
import com.talvivex.agriculture.utils.Constant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KissanMarketActivity extends BaseActivity {
    private static final String TAG = "debugging";
    SweetAlertDialog sweetAlertDialog;
    /**
     * Filled by the latest server reply. Before the first reply arrives it is empty, so an add tap
     * at that moment sends "[]" to the form.
     */
    private List<Role> roles_list = new ArrayList<>();
    /**
     * This exact list object is handed to the adapter, so it must be refilled in place and never
     * replaced.
     */
    private List<KissanMarket> data = new ArrayList<>();

    KissanMarketAdapter adapter;
    RecyclerView rv_kissan_market;
    int district_id;
    TextView tv_total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kissan_market);
        boolean PassedType = getIntent().getBooleanExtra("passed_type", false);
        tv_total = findViewById(R.id.tv_total);


        // A true flag removes the add button entirely. Otherwise a tap opens the form with the
        // roles only and no market, so the form has no record to prefill.
        if (PassedType) {
            findViewById(R.id.fab_add).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fab_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(KissanMarketActivity.this, KisaanMarketDetailsForm.class)
                            .putExtra("passed_id", new Gson().toJson(roles_list)));
                }
            });
        }

        rv_kissan_market = findViewById(R.id.rv_kissan_market);
        adapter = new KissanMarketAdapter(data, PassedType, new KissanMarketAdapter.ItemClickListener() {
            @Override
            public void editClickListener(int position, KissanMarket item) {
                Intent intent = new Intent(KissanMarketActivity.this, KisaanMarketDetailsForm.class);
                // The edit path sends the tapped market under "passed_type", the key the add path
                // leaves out, alongside the roles under "passed_id".
                intent.putExtra("passed_type", new Gson().toJson(item));
                intent.putExtra("passed_id", new Gson().toJson(roles_list));
                startActivity(intent);
            }

            @Override
            public void itemClickListener(int position, KissanMarket item) {

            }
        });
        rv_kissan_market.setAdapter(adapter);
        // Read after the adapter is set up but before onResume runs the first fetch; a missing
        // extra gives district 0.
        district_id = getIntent().getIntExtra("passed_id", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever the user returns from
        // the form, so the list reflects changes made there.
        getKisaanMarketData(
                district_id
        );
    }

    private void getKisaanMarketData(int district_id) {

        // A new non-cancelable dialog is built on every call; each call's reply dismisses its own
        // dialog on both success and error, so the screen is never left blocked.
        sweetAlertDialog = new SweetAlertDialog(KissanMarketActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading...");
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        final SweetAlertDialog dialog = sweetAlertDialog;
        Map<String, String> params = new HashMap<>();


        // The district id is appended directly to the base URL; for example, district 12 gives
        // Constant.kissan_market followed by "12". The params map is empty.
        AppController.getInstance().requestData(Request.Method.GET,
                Constant.kissan_market + district_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d(TAG, "search response = " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject = jsonObject.getJSONObject("result");


                            // Old rows are cleared only after the reply parses as JSON with a
                            // "result" object, so a malformed reply leaves the previous list on
                            // screen.
                            data.clear();
                            Type type = new TypeToken<List<KissanMarket>>() {
                            }.getType();

                            data.addAll(new Gson().fromJson(jsonObject.getJSONArray("district_markets").toString(), type));
                            adapter.notifyDataSetChanged();


                            Type rolestype = new TypeToken<List<Role>>() {
                            }.getType();

                            // Roles are parsed after the markets. If the "roles" array is missing,
                            // the exception skips this step and the total, so the new markets show
                            // with the old total.
                            roles_list.clear();
                            roles_list.addAll(new Gson().fromJson(jsonObject.getJSONArray("roles").toString(), rolestype));
                           tv_total.setText("Total : " + data.size() );

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d(TAG, "Error: " + volleyError.getMessage() + "   ***");
                Log.d(TAG, "search error response = ");

                dialog.dismiss();
            }
        }, params);
    }


    /**
     * A role as sent in the "roles" array, filled by Gson by field name. Converting a Role to a
     * string gives its title, or null if no title was sent.
     */
    public static class Role {

        int role_id;
        String role_title;

        public int getRole_id() {
            return role_id;
        }

        public String getRole_title() {
            return role_title;
        }

        @Override
        public String toString() {
            return getRole_title();
        }
    }
}
