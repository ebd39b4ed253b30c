/*
 * Fetches soil conservation statistics from the server and draws them as three line charts. A
 * spinner picks the financial year, and a menu item opens the map screen. onCreate wires the
 * spinner and calls fetchData with an empty year id. Each reply is parsed into a
 * conservation_activity stored in data. loadData uses it once to fill the spinner, and
 * renderGraphs uses it on every reply to redraw the charts. Picking a year calls fetchData with
 * that year's id, which replaces data. A progress dialog is shown before each request and hidden
 * by the reply handlers.
 */
package com.talvivex.agriculture.activity.soil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.Gson;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.dashboard.dg.market.ChartsManager;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoilConservationActivity extends BaseActivity {

    private static final String TAG = "debugging";
    SweetAlertDialog swDialog;
    AppCompatSpinner sp_financial_year;


    /**
     * Latest parsed reply, null until the first successful parse and replaced whole on each later
     * one; the spinner listener, renderGraphs and the map menu item all read it.
     */
    conservation_activity data;
    /**
     * Stays null until the first reply has been parsed, and fetchData checks it to fill the
     * spinner only once.
     */
    ArrayAdapter<conservation_activity.FinancialYear> financial_year;

    HIChartView chartView;
    HIChartView hc01;
    HIChartView hc02;
    HIChartView hc03;


    /**
     * One instance configures all three charts in renderGraphs.
     */
    final ChartsManager manager = new ChartsManager();
    boolean enable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soil_conservation);
        sp_financial_year = (AppCompatSpinner) findViewById(R.id.sp_financial_year);


        chartView = (HIChartView) findViewById(R.id.hc);
        // Charts start with drawing turned off; renderGraphs turns each one back on once its
        // series are ready.
        chartView.setWillNotDraw(true);
        hc01 = (HIChartView) findViewById(R.id.hc01);
        hc01.setWillNotDraw(true);
        hc02 = (HIChartView) findViewById(R.id.hc02);
        hc02.setWillNotDraw(true);
        hc03 = (HIChartView) findViewById(R.id.hc03);
        hc03.setWillNotDraw(true);


        sp_financial_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection comes from setting the adapter, so it is skipped
                if (enable) {
                    showProcessDialog();
                    // Position i indexes data.financial_years, the list the adapter was first
                    // built from. data is non-null here because the adapter is only set after a
                    // reply has been parsed into data.
                    fetchData(""+data.financial_years.get(i).conservation_financial_year_id);
                }
                enable = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        showProcessDialog();
        // The first request sends an empty year id, since the spinner has no items yet.
        fetchData("");
    }


    /**
     * Posts the common parameters from Util.getParams plus the year id. On success it parses the
     * reply into data, fills the spinner the first time and redraws the charts. On a network error
     * it logs and hides the dialog, leaving data unchanged.
     */
    private void fetchData(String conservation_financial_year_id) {

        Map<String, String> params = Util.getParams();
        params.put("conservation_financial_year_id", conservation_financial_year_id);
        Log.d(TAG, "params->  " + params.toString());

        AppController.getInstance().requestData(
                Request.Method.POST,
                Constant.soil_conservation_activity_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {
                            JSONObject jObj = new JSONObject(response);
                            // Every array below is read with getJSONArray or getJSONObject, so a
                            // missing key throws JSONException. That aborts the parse before data
                            // is assigned, leaving the previous data and charts in place.
                            JSONObject data_json = jObj.getJSONObject("conservation_activity");

                            List<conservation_activity.FinancialYear> financial_years = new ArrayList<>();
                            JSONArray financial_years_json = data_json.getJSONArray("financial_years");
                            for (int i = 0; i < financial_years_json.length(); i++) {
                                JSONObject entry_object = financial_years_json.getJSONObject(i);
                                // Each year becomes a FinancialYear, whose toString supplies the
                                // spinner label.
                                financial_years.add(new conservation_activity.FinancialYear(entry_object.getInt("conservation_financial_year_id"), entry_object.getString("conservation_financial_year")));
                            }


                            List<conservation_activity.DistrictMonthWiseEntries> district_month_wise_entries = new ArrayList<>();
                            JSONArray district_month_wise_entries_json = data_json.getJSONArray("district_animal_wise_entries");
                            for (int i = 0; i < district_month_wise_entries_json.length(); i++) {
                                JSONObject entry_object = district_month_wise_entries_json.getJSONObject(i);
                                // DistrictMonthWiseEntries takes (date, total), so
                                // agriculture_type is stored in its date field; totals stay
                                // strings.
                                district_month_wise_entries.add(new conservation_activity.DistrictMonthWiseEntries(entry_object.getString("agriculture_type"), entry_object.getString("total")));
                            }


                            List<conservation_activity.ConservationActivityWiseEntries> conservation_activity_wise_entries = new ArrayList<>();
                            JSONArray conservation_activity_wise_entries_json = data_json.getJSONArray("district_animal_wise_entries");
                            for (int i = 0; i < conservation_activity_wise_entries_json.length(); i++) {
                                JSONObject entry_object = conservation_activity_wise_entries_json.getJSONObject(i);
                                conservation_activity_wise_entries.add(new conservation_activity.ConservationActivityWiseEntries(entry_object.getString("agriculture_type"), entry_object.getString("total")));
                            }

                            List<conservation_activity.DistrictWiseEntries> district_wise_entries = new ArrayList<>();
                            JSONArray district_wise_entries_json = data_json.getJSONArray("district_wise_entries");
                            for (int i = 0; i < district_wise_entries_json.length(); i++) {
                                JSONObject entry_object = district_wise_entries_json.getJSONObject(i);
                                // Each district carries its own nested per-activity list, built by
                                // the inner loop. renderGraphs reads only the district total and
                                // name.
                                List<conservation_activity.ConservationActivityWiseEntries> conservation_activity_wise_entriesA = new ArrayList<>();
                                JSONArray conservation_activity_wise_entries_json_A = entry_object.getJSONArray("conservation_activities");
                                for (int j = 0; j < conservation_activity_wise_entries_json_A.length(); j++) {
                                    JSONObject activity_object = conservation_activity_wise_entries_json_A.getJSONObject(j);
                                    conservation_activity_wise_entriesA.add(new conservation_activity.ConservationActivityWiseEntries(activity_object.getString("agriculture_type"), activity_object.getString("total")));
                                }

                                district_wise_entries.add(new conservation_activity.DistrictWiseEntries(entry_object.getInt("district_id"), entry_object.getInt("total"), entry_object.getString("district_name"), conservation_activity_wise_entriesA));
                            }


                            List<conservation_activity.ConservationEntries> conservation_entries = new ArrayList<>();
                            JSONArray conservation_entries_json = data_json.getJSONArray("conservation_entries");
                            for (int i = 0; i < conservation_entries_json.length(); i++) {
                                JSONObject entry_object = conservation_entries_json.getJSONObject(i);
                                List<conservation_activity.ConservationActivityWiseEntries> conservation_activity_wise_entriesA = new ArrayList<>();
                                // Per-year entries are built the same way as districts; graph 3
                                // uses only their total and year label.
                                JSONArray conservation_activity_wise_entries_json_A = entry_object.getJSONArray("conservation_activities");
                                for (int j = 0; j < conservation_activity_wise_entries_json_A.length(); j++) {
                                    JSONObject activity_object = conservation_activity_wise_entries_json_A.getJSONObject(j);
                                    conservation_activity_wise_entriesA.add(new conservation_activity.ConservationActivityWiseEntries(activity_object.getString("agriculture_type"), activity_object.getString("total")));
                                }

                                conservation_entries.add(new conservation_activity.ConservationEntries(entry_object.getInt("conservation_financial_year_id"), entry_object.getInt("total"), entry_object.getString("conservation_financial_year"), conservation_activity_wise_entriesA));
                            }


                            // data is assigned only after every array parsed, so a reply that
                            // fails partway never replaces it.
                            data = new conservation_activity(financial_years, district_month_wise_entries, conservation_activity_wise_entries, district_wise_entries, conservation_entries);

                            // Only the first reply fills the spinner; later replies keep the
                            // existing adapter and its selection.
                            if (financial_year == null) loadData();
                            renderGraphs();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every reply, parsed or not. The dialog stays up two more
                        // seconds while the charts reload.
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
                        // On a failed request the dialog is hidden at once, and data and the
                        // charts stay as they were.
                        hideDialog();
                    }
                }, params);
    }

    /**
     * Requires data to be set. The adapter shows each FinancialYear through its toString, the year
     * label.
     */
    private void loadData() {

        //Set financial years in spinner
        financial_year = new ArrayAdapter<conservation_activity.FinancialYear>(this, android.R.layout.simple_spinner_item, data.financial_years);
        financial_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_financial_year.setAdapter(financial_year);

    }


    private void renderGraphs() {

        // An empty district list hides all four chart views and shows the no-data text. The charts
        // below are still configured, with zero-length arrays.
        if (data.district_wise_entries.size() == 0) {
            chartView.setVisibility(View.GONE);
            hc01.setVisibility(View.GONE);
            hc02.setVisibility(View.GONE);
            hc03.setVisibility(View.GONE);
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        } else {
            chartView.setVisibility(View.VISIBLE);
            hc01.setVisibility(View.VISIBLE);
            hc02.setVisibility(View.VISIBLE);
            hc03.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        }

        /*
            Graph 1 with district wise Conservation Activitys
         */
        Number[][] district_totals = new Number[2][data.district_wise_entries.size()];
        // Index i in both rows and in x_axis_text0 refers to the same district, and both rows get
        // its total. For example, totals 12 and 5 give rows {12, 5} and {12, 5}, labelled with the
        // two district names.
        String[] x_axis_text0 = new String[ data.district_wise_entries.size()];


        for (int i = 0; i < district_totals[0].length; i++) {
            district_totals[0][i] = data.district_wise_entries.get(i).total;
            district_totals[1][i] = data.district_wise_entries.get(i).total;
            x_axis_text0[i] = data.district_wise_entries.get(i).district_name;
        }

        // Drawing is turned on only now that the series are filled.
        chartView.setWillNotDraw(false);
        float yInPixel = getResources().getDisplayMetrics().heightPixels;
        // Height is two fifths of the screen height in pixels: on a 1920-pixel-tall screen,
        // round(2 * 1920 / 5) = 768.
        chartView.getLayoutParams().height = Math.round(2 * yInPixel / 5);

        manager.setChart(chartView,
                this,
                "lineSingle",
                "District Wise Conservation Activity",
                "Khyber Pakhtunkhwa|",
                new String[]{"Total"},
                "Count",
                district_totals,
                x_axis_text0,
                false);

        // reload follows setChart so the view shows the options just set.
        chartView.reload();

         /*
            Graph 2 with conservation activity wise totals
         */
        Number[][] activity_totals = new Number[2][data.conservation_activity_wise_entries.size()];
        String[] x_axis_text1 = new String[data.conservation_activity_wise_entries.size()];


        for (int i = 0; i < activity_totals[0].length; i++) {
            // Activity totals arrive as strings and are parsed here. A non-numeric total throws
            // NumberFormatException, which the reply handler's JSONException catch does not cover.
            // Row 1 is all zeros.
            activity_totals[0][i] = Integer.parseInt(data.conservation_activity_wise_entries.get(i).total);
            activity_totals[1][i] = 0;
            x_axis_text1[i] = data.conservation_activity_wise_entries.get(i).agriculture_type;
        }

        hc01.setWillNotDraw(false);
        float heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Same two-fifths-of-screen height as the first chart.
        hc01.getLayoutParams().height = Math.round(2 * heightPixels / 5);

        manager.setChart(hc01,
                this,
                "lineSingle",
                "Conservation Activity Wise Report",
                "Khyber Pakhtunkhwa",
                new String[]{"Total"},
                "Count",
                activity_totals,
                x_axis_text1,
                false);


        hc01.reload();





        /*
            Graph 3 with financial year wise totals
         */
        Number[][] year_totals = new Number[2][data.conservation_entries.size()];
        String[] x_axis_text11 = new String[data.conservation_entries.size()];

        for (int i = 0; i < year_totals[0].length; i++) {
            // Year totals are already ints from getInt; as in graph 2, row 1 is zeros, and the
            // labels are year strings.
            year_totals[0][i] = data.conservation_entries.get(i).total;
            year_totals[1][i] = 0;
            x_axis_text11[i] = data.conservation_entries.get(i).conservation_financial_year;
        }


        hc02.setWillNotDraw(false);
        float h = getResources().getDisplayMetrics().heightPixels;
        // Same two-fifths-of-screen height rule as the charts above.
        hc02.getLayoutParams().height = Math.round(2 * h / 5);

        manager.setChart(hc02,
                this,
                "lineSingle",
                "Financial Year Wise Conservation Activity",
                "Khyber Pakhtunkhwa",
                new String[]{"Total"},
                "Count",
                year_totals,
                x_axis_text11,
                false);
        hc02.reload();
    }


    @Override
    public void showProcessDialog() {
        // Each call builds a new non-cancelable progress dialog and stores it in swDialog, the one
        // hideDialog dismisses. The user cannot back out while a request runs.
        swDialog = new SweetAlertDialog(this,
                SweetAlertDialog.PROGRESS_TYPE);
        swDialog.setTitleText("Loading");
        swDialog.setCancelable(false);
        swDialog.show();
    }


    @Override
    public void hideDialog() {
        // The null check covers a hide that comes before any show.
        if (swDialog != null) {
            swDialog.dismiss();
        }
    }

    /**
     * Holds one parsed reply. The activity reads its package-visible fields directly, and Gson
     * serializes financial_years for the map screen.
     */
    public static class conservation_activity {
        List<FinancialYear> financial_years;
        List<DistrictMonthWiseEntries> district_month_wise_entries;
        List<ConservationActivityWiseEntries> conservation_activity_wise_entries;
        List<DistrictWiseEntries> district_wise_entries;
        List<ConservationEntries> conservation_entries;

        public conservation_activity(List<FinancialYear> financial_years, List<DistrictMonthWiseEntries> district_month_wise_entries, List<ConservationActivityWiseEntries> conservation_activity_wise_entries, List<DistrictWiseEntries> district_wise_entries, List<ConservationEntries> conservation_entries) {
            this.financial_years = financial_years;
            this.district_month_wise_entries = district_month_wise_entries;
            this.conservation_activity_wise_entries = conservation_activity_wise_entries;
            this.district_wise_entries = district_wise_entries;
            this.conservation_entries = conservation_entries;
        }

        public static class DistrictWiseEntries {
            /**
             * Both ints come from getInt, unlike the string totals in
             * ConservationActivityWiseEntries.
             */
            int district_id, total;
            String district_name;
            List<ConservationActivityWiseEntries> conservation_activities;

            public DistrictWiseEntries(int district_id, int total, String district_name, List<ConservationActivityWiseEntries> conservation_activities) {
                this.district_id = district_id;
                this.total = total;
                this.district_name = district_name;
                this.conservation_activities = conservation_activities;
            }
        }

        public static class ConservationEntries {
            int conservation_financial_year_id, total;
            String conservation_financial_year;
            List<ConservationActivityWiseEntries> conservation_activities;

            public ConservationEntries(int conservation_financial_year_id, int total, String conservation_financial_year, List<ConservationActivityWiseEntries> conservation_activities) {
                this.conservation_financial_year_id = conservation_financial_year_id;
                this.total = total;
                this.conservation_financial_year = conservation_financial_year;
                this.conservation_activities = conservation_activities;
            }
        }

        /**
         * Gson writes this class to JSON here and reads it back in SoilMapActivity by field name.
         * Both ends use the same class, so a rename changes both together.
         */
        public static class FinancialYear {
            int conservation_financial_year_id;
            String conservation_financial_year;

            public FinancialYear(int conservation_financial_year_id, String conservation_financial_year) {
                this.conservation_financial_year_id = conservation_financial_year_id;
                this.conservation_financial_year = conservation_financial_year;
            }


            @Override
            public String toString() {
                // ArrayAdapter shows this value as the spinner label.
                return conservation_financial_year;
            }

        }

        public static class DistrictMonthWiseEntries {
            String total, date;

            public DistrictMonthWiseEntries(String date, String total) {
                this.date = date;
                this.total = total;
            }
        }
        /**
         * total is kept as the server's string, and graph 2 converts it with Integer.parseInt.
         */
        public static class ConservationActivityWiseEntries {
            String total, agriculture_type;

            public ConservationActivityWiseEntries(String agriculture_type, String total) {
                this.agriculture_type = agriculture_type;
                this.total = total;
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.soil_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // data is set only after the first successful reply, so until then this item does
        // nothing.
        if (item.getItemId() == R.id.item_map && data != null) {
            // Only the year list travels to SoilMapActivity, as a JSON string under passed_type.
            // That screen rebuilds it with a TypeToken.
            startActivity(new Intent(this, SoilMapActivity.class)
                    .putExtra("passed_type", new Gson().toJson(data.financial_years))
            );
        }


        // Every item, including the map item, is also passed on to the base class.
        return super.onOptionsItemSelected(item);
    }
}
