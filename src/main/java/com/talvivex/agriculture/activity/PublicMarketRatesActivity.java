/*
 * Shows crop market prices for a district picked from a spinner. Each selection calls
 * fetchRequests, which sends a GET request with the district id appended to the rates URL through
 * the shared Volley queue, fills marketRateList from the "market_rates" array and refreshes the
 * list adapter. noDataToDisplay and showData switch between the no-data text and the header with
 * its date. Tapping a row opens a dialog with that crop's four prices per unit. The progress
 * dialog is created once and reused for every fetch.
 */
package com.talvivex.agriculture.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.MarketRateListAdapter;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.MarketRate;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicMarketRatesActivity extends BaseActivity{

    private ProgressDialog pDialog;
    ListView listView;
    List<MarketRate> marketRateList = new ArrayList<>();
    private MarketRateListAdapter adapter;
    private static final String TAG = "PublicMarketRateslog";
    ArrayAdapter<District> districtDataAdapter;
    Spinner sp_district_name;

    LinearLayout ll_title_tag;
    TextView tv_no_data, tv_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_market_rates);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        sp_district_name = findViewById(R.id.sp_district_name);
        listView = findViewById(R.id.lv_request);
        ll_title_tag = findViewById(R.id.ll_title_tag);
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_date = findViewById(R.id.tv_date);
        adapter = new MarketRateListAdapter(this, marketRateList,false);
        listView.setAdapter(adapter);

        // districtsList is BaseActivity's shared list; the spinner and the selection handler both
        // index into it.
        districtDataAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_spinner_item, districtsList);// Drop down layout style - list view with radio button
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);
        // The selection is set before the listener is attached; the spinner still reports its
        // selected item to onItemSelected once laid out, which starts the first fetch for the
        // district at position 23.
        sp_district_name.setSelection(23);
        sp_district_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight into districtsList because the spinner's adapter is
                // built on that same list.
                int district_id = districtsList.get(i).getDistrict_id();
                fetchRequests(district_id);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position indexes marketRateList, the list the adapter was built on.
                MarketRate marketRate = marketRateList.get(position);
                // Each price is shown with the unit; farmer_price 50.0 and unit "kg" give "Farmer
                // price: 50.0 Rs / kg".
                String message = "Farmer price: " + marketRate.getFarmer_price() + " Rs / " + marketRate.getUnit() + "  \n" +
                        "Market price: " + marketRate.getMarket_price() + " Rs / " + marketRate.getUnit() + "  \n" +
                        "Retail price: " + marketRate.getRetail_price() + " Rs / " + marketRate.getUnit() + "  \n" +
                        "Zameendar bazar price: " + marketRate.getZameendar_bazar_price() + " Rs / " + marketRate.getUnit() + "  ";

                SweetAlertDialog alert = new SweetAlertDialog(PublicMarketRatesActivity.this);
                alert.setTitleText("Price of " + marketRate.getCrop_name()).setContentText(message).show();
            }
        });
    }

    private void fetchRequests(int district_id) {
        // An id of -1 sends nothing and leaves the list, labels and dialog as they are.
        if(district_id!=-1){
            // The dialog is dismissed in every listener path: rows found, empty array, JSON error
            // and network error.
            pDialog.show();
            String url = Constant.market_rates_url + district_id;
            Log.d(TAG, url);
            // The list is cleared before the request is sent and the adapter told, so no old row
            // stays on screen while the district loads.
            marketRateList.clear();
            adapter.notifyDataSetChanged();
            StringRequest req = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    try {
                        // Cleared again here, as an earlier district's reply may have come in since.
                        marketRateList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("market_rates");
                        // An empty "market_rates" array hides the header and date and shows the
                        // no-data text; the adapter is still notified, so the cleared list shows
                        // no rows.
                        if(jsonArray.length()==0){
                            adapter.notifyDataSetChanged();
                            noDataToDisplay();
                        }else{

                            // The header and date are made visible before parsing; if a row then
                            // fails to parse, the catch block hides them again.
                            showData();
                            for(int i=0; i<jsonArray.length(); i++){

                                JSONObject temp = jsonArray.getJSONObject(i);
                                // The first constructor argument is always an empty string here. A
                                // missing zameendar_bazar_price gives 0, so the dialog reads 0 Rs
                                // for it; any other missing key or non-numeric price throws
                                // JSONException.
                                MarketRate item = new MarketRate(
                                        "",
                                        temp.getString("market_date"),
                                        temp.getString("crop_name"),
                                        temp.getString("unit"),
                                        temp.getDouble("farmer_price"),
                                        temp.getDouble("market_price"),
                                        temp.getDouble("retail_price"),
                                        temp.has("zameendar_bazar_price")?temp.getDouble("zameendar_bazar_price"):0);
                                marketRateList.add(item);
                            }


                            // The date comes from the first row only; the list is non-empty here
                            // because the array was.
                            tv_date.setText("Last updated: " + marketRateList.get(0).getMarket_date());

                            adapter.notifyDataSetChanged();
                        }
                        hidePDialog();

                    } catch (JSONException e) {
                        // Rows parsed before the failing one stay in marketRateList and are shown,
                        // while the header and date are hidden.
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        hidePDialog();
                        noDataToDisplay();

                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The list stays as fetchRequests cleared it, so only the no-data text shows.
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                    hidePDialog();
                    noDataToDisplay();

                }
            });
            AppController.getInstance().addToRequestQueue(req);
        }

    }

    /**
     * noDataToDisplay and showData set the same three views to opposite visibilities.
     */
    void noDataToDisplay(){
        tv_no_data.setVisibility(View.VISIBLE);
        ll_title_tag.setVisibility(View.GONE);
        tv_date.setVisibility(View.GONE);

    }

    void showData(){
        ll_title_tag.setVisibility(View.VISIBLE);
        tv_date.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
    }

    private void hidePDialog() {
        // The dialog is only dismissed, not nulled, so the next fetch can show it again.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

}
