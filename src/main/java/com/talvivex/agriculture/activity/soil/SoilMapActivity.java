/*
 * Shows conservation activity locations as map markers for a chosen financial year and district.
 * The year list arrives as JSON in the passed_type extra, and districts come from districtsList,
 * which is loaded first if it is empty. getDtata posts both selected ids and parses the reply into
 * data, and placeMarekrs adds one marker per entry. The map and the reply can arrive in either
 * order, so both onMapReady and the reply handler call placeMarekrs, and markerPlaced prevents a
 * second draw. The search button clears markerPlaced and fetches again.
 */
package com.talvivex.agriculture.activity.soil;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoilMapActivity extends BaseActivity implements OnMapReadyCallback {

    private static final String TAG = "debugging";
    GoogleMap mGoogleMap;
    ArrayAdapter<SoilConservationActivity.conservation_activity.FinancialYear> financial_year;
    ArrayAdapter<District> districtDataAdapter;
    AppCompatSpinner sp_district_name;
    AppCompatSpinner sp_financial_year;
    /**
     * Latest parsed reply, null until the first successful parse.
     */
    conservation_map data;
    /**
     * Set true once markers are drawn for the current data; the search button resets it so the
     * next reply draws again.
     */
    boolean markerPlaced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_map);

        sp_financial_year = (AppCompatSpinner) findViewById(R.id.sp_financial_year);
        sp_district_name = (AppCompatSpinner) findViewById(R.id.sp_district_name);

        Type type = new TypeToken<List<SoilConservationActivity.conservation_activity.FinancialYear>>() {
        }.getType();

        // The TypeToken keeps the element type, so Gson builds FinancialYear objects rather than
        // generic maps.
        List<SoilConservationActivity.conservation_activity.FinancialYear> itemList = new Gson().fromJson(getIntent().getStringExtra("passed_type"), type);
        financial_year = new ArrayAdapter<SoilConservationActivity.conservation_activity.FinancialYear>(this, android.R.layout.simple_spinner_item, itemList);
        financial_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_financial_year.setAdapter(financial_year);

        districtDataAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProcessDialog();
                // Cleared before fetching, so the coming reply is allowed to replace the markers.
                markerPlaced = false;
                getDtata();
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later, which may be before or after the first reply.
        mapFragment.getMapAsync(this);

        // Both branches end in getDtata or, on a district load error, in hideDialog.
        showProcessDialog();
        // districtsList is filled only by screens that load districts; when no earlier screen has,
        // it is loaded here before the first request.
        if (districtsList.size() == 0) {
            loadDistricts(response -> {
                // Setting the adapter again makes the spinner show the districts just loaded
                // before the first request reads its selection.
                sp_district_name.setAdapter(districtDataAdapter);
                getDtata();
            }, error -> hideDialog());
        } else {
            getDtata();
        }
    }

    /**
     * Posts the selected year id and district id, then parses the entry list and the marker list;
     * a JSONException clears the markers and is reported.
     */
    private void getDtata() {

        String url = Constant.soil_conservation_map;

        Map<String, String> params = Util.getParams();

        // Both casts need a selected item. If either spinner is empty, getSelectedItem returns
        // null and the field access here throws.
        params.put("conservation_financial_year_id", "" + ((SoilConservationActivity.conservation_activity.FinancialYear) sp_financial_year.getSelectedItem()).conservation_financial_year_id);
        params.put("district_id", "" + ((District) sp_district_name.getSelectedItem()).getDistrict_id());

        AppController.getInstance().requestData(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {
                            JSONObject jObj = new JSONObject(response);
                            JSONObject data_json = jObj.getJSONObject("conservation_map");

                            List<conservation_map.district_wise_entries> entries = new ArrayList<>();
                            JSONArray entries_json = data_json.getJSONArray("district_wise_entries");
                            for (int i = 0; i < entries_json.length(); i++) {
                                JSONObject entry_object = entries_json.getJSONObject(i);
                                // Any missing field throws JSONException, which sends control to
                                // the catch block below.
                                entries.add(new conservation_map.district_wise_entries(entry_object.getInt("district_id"), entry_object.getString("district_name"), entry_object.getInt("total")));
                            }

                            List<conservation_map.district_wise_enter_data> enter_data = new ArrayList<>();
                            JSONArray enter_data_json = data_json.getJSONArray("district_wise_enter_data");
                            for (int i = 0; i < enter_data_json.length(); i++) {
                                JSONObject entry_object = enter_data_json.getJSONObject(i);
                                // lat and lon are read with getDouble and later become each
                                // marker's position.
                                enter_data.add(new conservation_map.district_wise_enter_data(entry_object.getInt("conservation_activity_id"), entry_object.getInt("district_id"), entry_object.getString("district_name"), entry_object.getString("agriculture_type"), entry_object.getString("farmer_name"), entry_object.getString("address"), entry_object.getDouble("lat"), entry_object.getDouble("lon")));
                            }

                            data = new conservation_map(entries, enter_data);
                            // If the map is not ready yet, placeMarekrs returns without setting
                            // markerPlaced, so onMapReady draws the markers later.
                            if (!markerPlaced)
                                placeMarekrs();
                        } catch (JSONException e) {

                            e.printStackTrace();
                            // Clearing on a parse error leaves no markers from an earlier search
                            // on the map.
                            if (mGoogleMap != null) mGoogleMap.clear();
                            Toast.makeText(SoilMapActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                        }

                        // The dialog stays up two more seconds after each reply, parsed or not.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                            }
                        }, 2000);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            // The raw error body is decoded with the platform default charset and
                            // only logged.
                            String jsonError = new String(networkResponse.data);
                            Log.d(TAG, "error == " + jsonError);

                        } else {Log.d(TAG, "empty == ");}
                        hideDialog();
                    }
                }, params);

    }

    /**
     * Draws one marker per entry in data. It needs both the map and data; without the map it
     * returns early.
     */
    private void placeMarekrs() {

        // The map may not be ready yet; onMapReady places the markers then
        if (mGoogleMap == null) {
            return;
        }

        // Clearing first means each search shows only its own markers.
        mGoogleMap.clear();

        if (data != null) {
            markerPlaced = true;
            for (conservation_map.district_wise_enter_data entry : data.district_wise_enter_data) {
                mGoogleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(entry.lat, entry.lon))
                        .title(entry.agriculture_type).snippet(entry.address));
                // The camera moves to every marker in turn at zoom 8, so it ends on the last
                // entry. With no entries the camera does not move, though markerPlaced is still
                // set.
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entry.lat, entry.lon), 8.0f));
                Log.d(TAG, "lat long = " + entry.lat + "   --   " + entry.lon);
            }
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // getInfoWindow returns null, so the map keeps its default frame and fills it from
        // getInfoContents. The contents are a bold, centered title over a gray snippet: the
        // activity type above the address.
        mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {

                LinearLayout info = new LinearLayout(SoilMapActivity.this);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(SoilMapActivity.this);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(SoilMapActivity.this);
                snippet.setTextColor(Color.GRAY);
                snippet.setGravity(Gravity.CENTER);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });
        // Covers the case where the reply arrived before the map was ready.
        if (!markerPlaced)placeMarekrs();
    }

    /**
     * Holds one map reply. Only district_wise_enter_data is read, by placeMarekrs.
     */
    static class conservation_map {
        public List<district_wise_entries> district_wise_entries;
        public List<district_wise_enter_data> district_wise_enter_data;

        public conservation_map(List<district_wise_entries> district_wise_entries, List<district_wise_enter_data> district_wise_enter_data) {
            this.district_wise_entries = district_wise_entries;
            this.district_wise_enter_data = district_wise_enter_data;
        }

        static class district_wise_entries {
            int district_id, total;
            String district_name;

            public district_wise_entries(int district_id, String district_name, int total) {
                this.district_id = district_id;
                this.district_name = district_name;
                this.total = total;
            }
        }

        /**
         * One marker's data; lat and lon set its position, agriculture_type its title and address
         * its snippet.
         */
        static class district_wise_enter_data {
            int conservation_activity_id, district_id;
            String district_name, agriculture_type, farmer_name, address;
            double lat, lon;

            public district_wise_enter_data(int conservation_activity_id, int district_id, String district_name, String agriculture_type, String farmer_name, String address, double lat, double lon) {
                this.conservation_activity_id = conservation_activity_id;
                this.district_id = district_id;
                this.district_name = district_name;
                this.agriculture_type = agriculture_type;
                this.farmer_name = farmer_name;
                this.address = address;
                this.lat = lat;
                this.lon = lon;
            }
        }
    }

}
