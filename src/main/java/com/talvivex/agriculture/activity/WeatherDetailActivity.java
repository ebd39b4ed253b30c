/*
 * Shows current weather for one fixed district. onCreate shows a progress dialog, sets up the
 * RecyclerView with a divider and a linear layout, and sends a GET request to
 * weather_station_info_url with the district name appended. The first entry of "weather_info"
 * becomes one Weather object, which carries the string readings plus two color resources and an
 * interpolator. That object is added to weatherList, and a WeatherExpandableAdapter over the list
 * is then set on the RecyclerView. The dialog is dismissed after success, after a parse failure,
 * after a network error, and in onDestroy.
 */
package com.talvivex.agriculture.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.aakira.expandablelayout.Utils;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.WeatherExpandableAdapter;
import com.talvivex.agriculture.model.Weather;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows current weather information
 */

public class WeatherDetailActivity extends BaseActivity {

    private static final String TAG = "weatherdetail";

    RecyclerView recyclerView;
    /**
     * Filled with at most one Weather per response; nothing here clears it.
     */
    List<Weather> weatherList = new ArrayList<>();
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Shown before the request is sent; every response and error path dismisses it.
        pDialog.show();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getWeatherData();
    }

    public void getWeatherData() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constant.weather_station_info_url + "Peshawar", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(response);
                    // Only index 0 is read. An empty "weather_info" array makes getJSONObject
                    // throw JSONException, which is caught below, and the list stays empty.
                    jsonObject = jsonObject.getJSONArray("weather_info").getJSONObject(0);
                    // Readings stay as the strings the server sent. The last three arguments are
                    // display settings, not data from the response.
                    Weather weather = new Weather(jsonObject.getString("TemperatureC"),
                            jsonObject.getString("TemperatureF"),
                            jsonObject.getString("Humidity"),
                            jsonObject.getString("HeatIndexC"),
                            jsonObject.getString("HeatIndexF"),
                            jsonObject.getString("Absoulute_Pressure"),
                            jsonObject.getString("SeeLevel_Pressure"),
                            jsonObject.getString("Wind_Direction"),
                            jsonObject.getString("Wind_Speed_Miles"),
                            jsonObject.getString("HourlyRain"),
                            jsonObject.getString("District"),
                            jsonObject.getString("datetime"),
                            R.color.colorPrimaryDark,
                            R.color.colorPrimary,
                            Utils.createInterpolator(Utils.LINEAR_OUT_SLOW_IN_INTERPOLATOR));
                    weatherList.add(weather);
                    // The adapter is created only after the entry is in the list, so it is never
                    // set on the RecyclerView when parsing fails.
                    setRecycler();
                    hidePDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on both the success and the parse-failure paths, so the dialog is closed
                // even when parsing throws; on success this is a second dismiss.
                hidePDialog();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                // A network error leaves the RecyclerView without an adapter, so nothing is shown.
                VolleyLog.d(TAG, "Error: " + e.getMessage() + "   ***");
                hidePDialog();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    private void setRecycler() {
        // A new adapter is built on every call, wrapping the shared weatherList.
        WeatherExpandableAdapter weatherExpandableAdapter = new WeatherExpandableAdapter(weatherList);
        recyclerView.setAdapter(weatherExpandableAdapter);
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
