/*
 * Shows subsidy statistics as a page of Highcharts views that are filled from one network request.
 * onCreate finds the chart views, stops them drawing and shows a progress dialog that the user
 * cannot cancel. It then sends one of two requests, chosen by the user's role. Each success
 * callback parses the JSON body with Gson into the nested DgReport and Report row classes. It
 * turns each list into a two-row Number array plus an aligned label array, sets each chart to two
 * fifths of the screen height and hands it to one shared ChartsManager. The dialog closes three
 * seconds after a success, or at once on an error.
 */
package com.talvivex.agriculture.activity.dashboard.subsidy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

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
import com.talvivex.agriculture.activity.dashboard.dg.market.MarketTrends;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.List;
import java.util.Map;

/**
 * Screen with thirteen chart views and five info buttons. getData fills all thirteen charts and
 * wires all five buttons. getDistrictData fills only hc through hc06 and wires no button.
 */
public class SubsidyDgActivity extends BaseActivity {

    /**
     * Tag shared by every Log.d and VolleyLog.d call here, so the responses, the per-row labels
     * and the errors can all be filtered together.
     */
    private static final String TAG = "debugging";
    /**
     * The info buttons link five of the overall-report charts to TabularDataActivity. They get
     * click listeners only inside getData's success callback, so before a response arrives, or in
     * the district branch, tapping them does nothing from this class.
     */
    ImageButton infoBtn,infoBtn01,infoBtn02,infoBtn03,infoBtn04;
    /**
     * Chart views looked up in onCreate. They stay with drawing disabled until a success callback
     * re-enables the ones it fills. Views the chosen branch never fills keep drawing disabled.
     */
    HIChartView hc,hc01,hc02,hc03,hc04,hc05,hc06,hc07,hc08,hc09,hc10,hc11,hc12;
    /**
     * A single ChartsManager instance configures every chart in both branches through setChart, so
     * any state it keeps is shared across all thirteen views.
     */
    final ChartsManager manager = new ChartsManager();
    /**
     * Progress dialog created and shown in onCreate. The success callbacks dismiss it three
     * seconds later through a Handler, and the error callbacks dismiss it at once.
     */
    SweetAlertDialog saDialog;
    /**
     * Builds the view, hides every chart and starts exactly one request. All chart setup happens
     * later, in that request's callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run before anything else, because Android throws if an Activity's
        // onCreate does not call through to the superclass.
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below, or they would return
        // null and the casts and setWillNotDraw calls would fail.
        setContentView(R.layout.activity_subsidy_dg);

        infoBtn = (ImageButton) findViewById(R.id.infoBtn);
        infoBtn01 = (ImageButton) findViewById(R.id.infoBtn01);
        infoBtn02 = (ImageButton) findViewById(R.id.infoBtn02);
        infoBtn03 = (ImageButton) findViewById(R.id.infoBtn03);
        infoBtn04 = (ImageButton) findViewById(R.id.infoBtn04);
        hc = (HIChartView) findViewById(R.id.hc);
            // With willNotDraw set, the view skips its own onDraw. Each chart therefore shows
            // nothing until its success block sets the flag back to false just before calling
            // setChart.
            hc.setWillNotDraw(true);
        hc01 = (HIChartView) findViewById(R.id.hc01);
            hc01.setWillNotDraw(true);
        hc02 = (HIChartView) findViewById(R.id.hc02);
            hc02.setWillNotDraw(true);
        hc03 = (HIChartView) findViewById(R.id.hc03);
            hc03.setWillNotDraw(true);
        hc04 = (HIChartView) findViewById(R.id.hc04);
            hc04.setWillNotDraw(true);
        hc05 = (HIChartView) findViewById(R.id.hc05);
            hc05.setWillNotDraw(true);
        hc06 = (HIChartView) findViewById(R.id.hc06);
            hc06.setWillNotDraw(true);
        hc07 = (HIChartView) findViewById(R.id.hc07);
            hc07.setWillNotDraw(true);
        hc08 = (HIChartView) findViewById(R.id.hc08);
            hc08.setWillNotDraw(true);
        hc09 = (HIChartView) findViewById(R.id.hc09);
            hc09.setWillNotDraw(true);
        hc10 = (HIChartView) findViewById(R.id.hc10);
            hc10.setWillNotDraw(true);
        hc11 = (HIChartView) findViewById(R.id.hc11);
            hc11.setWillNotDraw(true);
        hc12 = (HIChartView) findViewById(R.id.hc12);
            hc12.setWillNotDraw(true);

        // PROGRESS_TYPE gives a spinner dialog. It is shown before the request is sent, so it
        // covers the whole time the charts are empty.
        saDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        saDialog.setTitleText("Loading!");
        // Not cancelable, so the back key or an outside tap cannot close it. Only the dismiss
        // calls in the response and error listeners close it.
        saDialog.setCancelable(false);
        saDialog.show();
        // role 41 only sees the reports of its own district
        if (mUser.getRole_id() == Constant.role_dda){
            // The district request sends the user's district id by POST and draws seven charts
            // from a different set of report lists.
            getDistrictData();
        } else {
            // Every other role gets the overall GET request, which draws all thirteen charts and
            // wires the info buttons.
            getData();
        }
    }

    /**
     * Returns false to BaseActivity's useHomeButton hook for this screen.
     */
    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Requests the overall subsidy report with GET. It builds all thirteen charts in the success
     * callback, and every block follows the same steps: read one list, size the arrays, copy the
     * rows, enable drawing, set the height, call setChart.
     */
    private void getData() {
        // Util.getParams supplies the base parameter map. This branch adds nothing to it, unlike
        // getDistrictData.
        Map<String, String> params = Util.getParams();
        // AppController.requestData takes the method, the URL constant, a success listener, an
        // error listener and the params. The result arrives only through one of the two listeners.
        AppController.getInstance().requestData(Request.Method.GET, Constant.subsidy_reports, new Response.Listener<String>() {

            // Runs once with the raw response body. Every chart, listener and dialog dismissal in
            // this branch depends on this callback running.
            @Override
            public void onResponse(String response) {
                // Logs the whole body, which can be long for reports with many districts.
                Log.d(TAG, "subsidy resp = " + response);

                int totalSize = -1;
                // Gson maps JSON keys onto the field names of DgReport and Report, so a renamed
                // field silently stays null. Malformed JSON makes fromJson throw
                // JsonSyntaxException, and nothing in this listener catches it.
                DgReport dgReport = new Gson().fromJson(response, DgReport.class);
                // This first array is replaced once the list size is known. Only the later
                // allocation is ever filled.
                Number[][] data = new Number[2][];

                // The overall list must be present in the JSON, because size() is called on it
                // directly. An empty list gives zero-length arrays and a chart with no points.
                totalSize = dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.size();
                // Two rows, each as long as the list. For three subsidy types, data[0] holds three
                // quantities, data[1] three amounts, and category three labels at the same
                // indexes.
                data = new Number[2][totalSize];
                String[] category = new String[totalSize];
                // One legend flag, false, is reused for every chart set up in this callback.
                Boolean showInLegend = false;
                for (int x = 0; x < totalSize; ++x) {
                    // total_quantity is a long. The cast to double autoboxes to Double, which fits
                    // the Number array. Row 0 holds the measure this chart's axis is labelled
                    // with.
                    data[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).total_quantity;
                    data[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).total_amount;
                    // Labels share the data index, so category[x] names the column built from
                    // data[0][x] and data[1][x].
                    category[x] = dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).subsidy_type;
                    // The log shows the row's total field, which none of the arrays in this block
                    // use. It only helps check the response by eye.
                    Log.d(TAG, "label = " + category[x] + "   " + (double) dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).total);

                }
                // Reassigned before hc02 and each later chart. The first chart passes its own
                // literal series-name array instead.
                String[] seriesNames = {"",""};

                // Drawing is switched back on only now, once the data for this chart is ready.
                hc.setWillNotDraw(false);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // heightPixels is the raw pixel height of the display, not a dp value.
                float dpHeight = metrics.heightPixels;
                // Two fifths of the height. On a 1920-pixel screen this gives 768.0, which
                // Math.round turns into 768. The same formula is repeated for every chart.
                float v = dpHeight * (2.0f / 5.0f);
                int pixelHeight = Math.round(v);

                // Changing the layout-params height directly sets the chart's height before
                // setChart configures its content.
                hc.getLayoutParams().height = pixelHeight;
                // The arguments are: view, context, a chart-type key ("columnDrill" here), title,
                // axis label, series names, an empty string, the two-row data, the labels and the
                // legend flag.
                manager.setChart(hc,SubsidyDgActivity.this, "columnDrill","Overall Subsidy Report",
                        "Quantity",new String[] {"Quantity"},"",data,category,showInLegend);

                // bringToFront moves the button to the end of its parent's child order, so it is
                // drawn over the chart that was just filled, if they overlap.
                infoBtn.bringToFront();

                // The listener captures the effectively final dgReport local. Each tap
                // re-serializes the list from that parsed object, not from the network.
                infoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubsidyDgActivity.this,TabularDataActivity.class);
                        intent.putExtra("title","Overall Subsidy Report");
                        // The list is turned back into JSON under the "data" key. The
                        // district-wise buttons below use a "district_wise" key instead, so the
                        // receiving screen can tell the two row shapes apart.
                        intent.putExtra("data",    new Gson().toJson(dgReport.getReports().total_quantity_and_amount_of_overall_subsidy));
                        // The "from" extra carries MarketTrends.SUBSIDY_ACTI to
                        // TabularDataActivity on every button here, marking the subsidy screen as
                        // the caller.
                        intent.putExtra("from", MarketTrends.SUBSIDY_ACTI);
                        startActivity(intent);
                    }
                });

                /*************** hc01 *************/
                int totalSizeH011 = -1;
                // The second chart reads the same overall list as the first. Only the row order
                // and the axis label change.
                Number[][] dataH01 = new Number[2][];
                totalSizeH011 = dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.size();
                dataH01 = new Number[2][totalSizeH011];
                String[] categoryH01 = new String[totalSizeH011];
                for (int x = 0; x < totalSizeH011; ++x) {
                    // Rows are swapped compared with the first chart. Amount is now in row 0,
                    // matching the "Amount" axis label and series name.
                    dataH01[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).total_amount;
                    dataH01[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).total_quantity;
                    categoryH01[x] = dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).subsidy_type;
                    Log.d(TAG, "label = " + categoryH01[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.get(x).total);

                }
                // A separate series-name array. The shared seriesNames variable is reassigned
                // starting with the next chart.
                String[] seriesNamesH01 = {"Amount"};
                hc01.setWillNotDraw(false);
                DisplayMetrics metricsH01 = getResources().getDisplayMetrics();
                float dpHeightH01 = metricsH01.heightPixels;
                float vH01 = dpHeightH01 * (2.0f / 5.0f);
                int pixelHeightH01 = Math.round(vH01);
                hc01.getLayoutParams().height = pixelHeightH01;
                // Same title as the first chart. The "Amount" axis label is what tells the two
                // views apart.
                manager.setChart(hc01,SubsidyDgActivity.this, "columnDrill","Overall Subsidy Report",
                        "Amount",seriesNamesH01,"",dataH01,categoryH01,showInLegend);
                /*********  end hc01 ********/

                /*************** hc02 *************/
                int totalSizeH021 = -1;
                Number[][] dataH02 = new Number[2][];
                // The wheat-seed list uses SubsityDistrictWise rows. Those name their quantity
                // total_qty, not total_quantity, and carry district_name, not subsidy_type.
                totalSizeH021 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.size();
                dataH02 = new Number[2][totalSizeH021];
                String[] categoryH02 = new String[totalSizeH021];
                for (int x = 0; x < totalSizeH021; ++x) {
                    // Quantity in row 0 and amount in row 1, the order used by every "Quantity"
                    // chart in this callback.
                    dataH02[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).total_qty;
                    dataH02[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).total_amount;
                    categoryH02[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH02[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).total);

                }
                // A new array is assigned, not an edit of the old one, so arrays already passed to
                // earlier setChart calls keep their contents.
                seriesNames = new String[] {"Quantity"};
                hc02.setWillNotDraw(false);
                DisplayMetrics metricsH02 = getResources().getDisplayMetrics();
                float dpHeightH02 = metricsH02.heightPixels;
                float vH02 = dpHeightH02 * (2.0f / 5.0f);
                int pixelHeightH02 = Math.round(vH02);
                hc02.getLayoutParams().height = pixelHeightH02;
                // First of the district-wise column charts. It labels each column with a district
                // name.
                manager.setChart(hc02,SubsidyDgActivity.this, "columnDrill","District Wise Seed Subsidy Report",
                        "Quantity",seriesNames,"",dataH02,categoryH02,showInLegend);

                // infoBtn01 is tied to the wheat-seed quantity chart, and its table shows the
                // wheat-seed district list.
                infoBtn01.bringToFront();

                infoBtn01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubsidyDgActivity.this,TabularDataActivity.class);
                        intent.putExtra("title","District Wise Seed Subsidy Report");
                        // The wheat-seed list goes under the "district_wise" key, the same key the
                        // fertilizer, weedicide and pesticide buttons use.
                        intent.putExtra("district_wise",    new Gson().toJson(dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise));
                        intent.putExtra("from", MarketTrends.SUBSIDY_ACTI);
                        startActivity(intent);
                    }
                });
                /*********  end hc02 ********/

                /*************** hc03 *************/
                int totalSizeH031 = -1;
                Number[][] dataH03 = new Number[2][];
                // Reads the wheat-seed list again for the amount view of the same districts.
                totalSizeH031 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.size();
                dataH03 = new Number[2][totalSizeH031];
                String[] categoryH03 = new String[totalSizeH031];
                for (int x = 0; x < totalSizeH031; ++x) {
                    // Amount first, to match the "Amount" axis label.
                    dataH03[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).total_amount;
                    dataH03[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).total_qty;
                    categoryH03[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH03[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise.get(x).total);

                }
                seriesNames = new String[] {"Amount"};
                hc03.setWillNotDraw(false);
                DisplayMetrics metricsH03 = getResources().getDisplayMetrics();
                float dpHeightH03 = metricsH03.heightPixels;
                float vH03 = dpHeightH03 * (2.0f / 5.0f);
                int pixelHeightH03 = Math.round(vH03);
                hc03.getLayoutParams().height = pixelHeightH03;
                manager.setChart(hc03,SubsidyDgActivity.this, "columnDrill","District Wise Seed Subsidy Report",
                        "Amount",seriesNames,"",dataH03,categoryH03,showInLegend);
                /*********  end hc03 ********/

                /*************** hc04 *************/
                int totalSizeH041 = -1;
                Number[][] dataH04 = new Number[2][];
                // The fertilizer list must also be present in the response, because size() is
                // called on it directly.
                totalSizeH041 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.size();
                dataH04 = new Number[2][totalSizeH041];
                String[] categoryH04 = new String[totalSizeH041];
                for (int x = 0; x < totalSizeH041; ++x) {
                    // Same row layout as the wheat-seed quantity chart: quantity, then amount.
                    dataH04[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).total_qty;
                    dataH04[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).total_amount;
                    categoryH04[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH04[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).total);

                }
                seriesNames = new String[] {"Quantity"};
                hc04.setWillNotDraw(false);
                DisplayMetrics metricsH04 = getResources().getDisplayMetrics();
                float dpHeightH04 = metricsH04.heightPixels;
                float vH04 = dpHeightH04 * (2.0f / 5.0f);
                int pixelHeightH04 = Math.round(vH04);
                hc04.getLayoutParams().height = pixelHeightH04;
                manager.setChart(hc04,SubsidyDgActivity.this, "columnDrill","District Wise Fertilizer Subsidy Report",
                        "Quantity",seriesNames,"",dataH04,categoryH04,showInLegend);

                // infoBtn02 is raised above the fertilizer quantity chart. Its listener sends the
                // fertilizer list.
                infoBtn02.bringToFront();

                infoBtn02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubsidyDgActivity.this,TabularDataActivity.class);
                        intent.putExtra("title","District Wise Fertilizer Subsidy Report");
                        // The fertilizer list is serialized at click time under "district_wise".
                        intent.putExtra("district_wise",    new Gson().toJson(dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise));
                        intent.putExtra("from", MarketTrends.SUBSIDY_ACTI);
                        startActivity(intent);
                    }
                });
                /*********  end hc04 ********/


                /*************** hc05 *************/
                int totalSizeH051 = -1;
                Number[][] dataH05 = new Number[2][];
                // The fertilizer list again, for the amount view.
                totalSizeH051 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.size();
                dataH05 = new Number[2][totalSizeH051];
                String[] categoryH05 = new String[totalSizeH051];
                for (int x = 0; x < totalSizeH051; ++x) {
                    // Amount in row 0 for the "Amount" chart.
                    dataH05[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).total_amount;
                    dataH05[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).total_qty;
                    categoryH05[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH05[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise.get(x).total);

                }
                seriesNames = new String[] {"Amount"};
                hc05.setWillNotDraw(false);
                DisplayMetrics metricsH05 = getResources().getDisplayMetrics();
                float dpHeightH05 = metricsH05.heightPixels;
                float vH05 = dpHeightH05 * (2.0f / 5.0f);
                int pixelHeightH05 = Math.round(vH05);
                hc05.getLayoutParams().height = pixelHeightH05;
                manager.setChart(hc05,SubsidyDgActivity.this, "columnDrill","District Wise Fertilizer Subsidy Report",
                        "Amount",seriesNames,"",dataH05,categoryH05,showInLegend);
                /*********  end hc05 ********/


                /*************** hc06 *************/
                int totalSizeH061 = -1;
                Number[][] dataH06 = new Number[2][];
                // Weedicide list, handled the same way as wheat seed and fertilizer.
                totalSizeH061 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.size();
                dataH06 = new Number[2][totalSizeH061];
                String[] categoryH06 = new String[totalSizeH061];
                for (int x = 0; x < totalSizeH061; ++x) {
                    // Quantity, then amount.
                    dataH06[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).total_qty;
                    dataH06[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).total_amount;
                    categoryH06[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH06[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).total);

                }
                seriesNames = new String[] {"Quantity"};
                hc06.setWillNotDraw(false);
                DisplayMetrics metricsH06 = getResources().getDisplayMetrics();
                float dpHeightH06 = metricsH06.heightPixels;
                float vH06 = dpHeightH06 * (2.0f / 5.0f);
                int pixelHeightH06 = Math.round(vH06);
                hc06.getLayoutParams().height = pixelHeightH06;
                manager.setChart(hc06,SubsidyDgActivity.this, "columnDrill","District Wise Weedicide Subsidy Report",
                        "Quantity",seriesNames,"",dataH06,categoryH06,showInLegend);
                // infoBtn03 is raised above the weedicide quantity chart.
                infoBtn03.bringToFront();

                infoBtn03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubsidyDgActivity.this,TabularDataActivity.class);
                        intent.putExtra("title","District Wise Weedicide Subsidy Report");
                        // Sends the weedicide district list to the table screen.
                        intent.putExtra("district_wise",    new Gson().toJson(dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise));
                        intent.putExtra("from", MarketTrends.SUBSIDY_ACTI);
                        startActivity(intent);
                    }
                });
                /*********  end hc06 ********/


                /*************** hc07 *************/
                int totalSizeH071 = -1;
                Number[][] dataH07 = new Number[2][];
                // Weedicide list again, for the amount view.
                totalSizeH071 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.size();
                dataH07 = new Number[2][totalSizeH071];
                String[] categoryH07 = new String[totalSizeH071];
                for (int x = 0; x < totalSizeH071; ++x) {
                    // Amount in row 0.
                    dataH07[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).total_amount;
                    dataH07[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).total_qty;
                    categoryH07[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH07[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_weedicide_district_wise.get(x).total);

                }
                seriesNames = new String[] {"Amount"};
                hc07.setWillNotDraw(false);
                DisplayMetrics metricsH07 = getResources().getDisplayMetrics();
                float dpHeightH07 = metricsH07.heightPixels;
                float vH07 = dpHeightH07 * (2.0f / 5.0f);
                int pixelHeightH07 = Math.round(vH07);
                hc07.getLayoutParams().height = pixelHeightH07;
                manager.setChart(hc07,SubsidyDgActivity.this, "columnDrill","District Wise Weedicide Subsidy Report",
                        "Amount",seriesNames,"",dataH07,categoryH07,showInLegend);
                /*********  end hc07 ********/


                /*************** hc08 *************/
                int totalSizeH081 = -1;
                Number[][] dataH08 = new Number[2][];
                // Pesticide list, the last of the four product lists that get a quantity chart and
                // an amount chart.
                totalSizeH081 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.size();
                dataH08 = new Number[2][totalSizeH081];
                String[] categoryH08 = new String[totalSizeH081];
                for (int x = 0; x < totalSizeH081; ++x) {
                    // Quantity, then amount.
                    dataH08[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).total_qty;
                    dataH08[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).total_amount;
                    categoryH08[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH08[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).total);
                }
                seriesNames = new String[] {"Quantity"};
                hc08.setWillNotDraw(false);
                DisplayMetrics metricsH08 = getResources().getDisplayMetrics();
                float dpHeightH08 = metricsH08.heightPixels;
                float vH08 = dpHeightH08 * (2.0f / 5.0f);
                int pixelHeightH08 = Math.round(vH08);
                hc08.getLayoutParams().height = pixelHeightH08;
                manager.setChart(hc08,SubsidyDgActivity.this, "columnDrill","District Wise Pesticide Subsidy Report",
                        "Quantity",seriesNames,"",dataH08,categoryH08,showInLegend);
                // infoBtn04 is raised above the pesticide quantity chart.
                infoBtn04.bringToFront();

                infoBtn04.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubsidyDgActivity.this,TabularDataActivity.class);
                        intent.putExtra("title","District Wise Pesticide Subsidy Report");
                        // Sends the pesticide district list under "district_wise".
                        intent.putExtra("district_wise",    new Gson().toJson(dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise));
                        intent.putExtra("from", MarketTrends.SUBSIDY_ACTI);
                        startActivity(intent);
                    }
                });

                /*********  end hc08 ********/


                /*************** hc09 *************/
                int totalSizeH091 = -1;
                Number[][] dataH09 = new Number[2][];
                // Pesticide list again, for the amount view.
                totalSizeH091 = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.size();
                dataH09 = new Number[2][totalSizeH091];
                String[] categoryH09 = new String[totalSizeH091];
                for (int x = 0; x < totalSizeH091; ++x) {
                    // Amount in row 0.
                    dataH09[0][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).total_amount;
                    dataH09[1][x] = (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).total_qty;
                    categoryH09[x] = dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH09[x] + "   "+  (double) dgReport.getReports().total_quantity_and_amount_of_subsidy_on_pesticide_district_wise.get(x).total);  }
                seriesNames = new String[] {"Amount"};
                hc09.setWillNotDraw(false);
                DisplayMetrics metricsH09 = getResources().getDisplayMetrics();
                float dpHeightH09 = metricsH09.heightPixels;
                float vH09 = dpHeightH09 * (2.0f / 5.0f);
                int pixelHeightH09 = Math.round(vH09);
                hc09.getLayoutParams().height = pixelHeightH09;
                manager.setChart(hc09,SubsidyDgActivity.this, "columnDrill","District Wise Pesticide Subsidy Report",
                        "Amount",seriesNames,"",dataH09,categoryH09,showInLegend);
                /*********  end hc09 ********/


                /*************** hc10 *************/
                int totalSizeH101 = -1;
                Number[][] dataH10 = new Number[2][];
                // District farmer counts. Only the int total field of each SubsityDistrictWise row
                // is read here.
                totalSizeH101 = dgReport.getReports().total_district_wise_farmers_avail_subsidy.size();
                dataH10 = new Number[2][totalSizeH101];
                String[] categoryH10 = new String[totalSizeH101];
                for (int x = 0; x < totalSizeH101; ++x) {
                    // Both rows get the same count, so the array keeps the two-row shape every
                    // other chart uses. For a district with 120 farmers, both data[0][x] and
                    // data[1][x] are 120.0.
                    dataH10[0][x] = (double) dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).total;
                    dataH10[1][x] = (double) dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).total;
                    categoryH10[x] = dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH10[x] + "   "+  (double) dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).total);  }
                // Single series name, matching the single-value "lineSingle" chart type passed
                // below.
                seriesNames = new String[] {"Farmers Avail"};
                hc10.setWillNotDraw(false);
                DisplayMetrics metricsH10 = getResources().getDisplayMetrics();
                float dpHeightH10 = metricsH10.heightPixels;
                float vH10 = dpHeightH10 * (2.0f / 5.0f);
                int pixelHeightH10 = Math.round(vH10);
                hc10.getLayoutParams().height = pixelHeightH10;
                // "lineSingle" is passed for the one-value charts, so ChartsManager draws only the
                // first row.
                manager.setChart(hc10,SubsidyDgActivity.this, "lineSingle","District Wise Farmers Availed Subsidy",
                        "",seriesNames,"",dataH10,categoryH10,showInLegend);
                /*********  end hc10 ********/


                /*************** hc11 *************/
                int totalSizeH111 = -1;
                Number[][] dataH11 = new Number[2][];
                // Verified-status counts, one row per status. Each row's label is its verify
                // string.
                totalSizeH111 = dgReport.getReports().total_verified_status_wise.size();
                dataH11 = new Number[2][totalSizeH111];
                String[] categoryH11 = new String[totalSizeH111];
                for (int x = 0; x < totalSizeH111; ++x) {
                    // Both rows repeat the count, as in the farmers chart.
                    dataH11[0][x] = (double) dgReport.getReports().total_verified_status_wise.get(x).total;
                    dataH11[1][x] = (double) dgReport.getReports().total_verified_status_wise.get(x).total;
                    // The verify string becomes the pie slice label.
                    categoryH11[x] = dgReport.getReports().total_verified_status_wise.get(x).verify;
                    Log.d(TAG, "label = " + categoryH11[x] + "   "+  (double) dgReport.getReports().total_verified_status_wise.get(x).total);  }
                // The empty series name goes with a pie whose slices are named by category.
                seriesNames = new String[] {""};
                hc11.setWillNotDraw(false);
                DisplayMetrics metricsH11 = getResources().getDisplayMetrics();
                float dpHeightH11 = metricsH11.heightPixels;
                float vH11 = dpHeightH11 * (2.0f / 5.0f);
                int pixelHeightH11 = Math.round(vH11);
                hc11.getLayoutParams().height = pixelHeightH11;
                // "pie" chart type. Each category and its row-0 value become one slice.
                manager.setChart(hc11,SubsidyDgActivity.this, "pie","Verified / Unverified Subsidies",
                        "",seriesNames,"",dataH11,categoryH11,showInLegend);
                /*********  end hc11 ********/


                /*************** hc12 *************/
                int totalSizeH121 = -1;
                Number[][] dataH12 = new Number[2][];
                // Paid-status counts. Same layout as the verified pie, labelled by paid_status.
                totalSizeH121 = dgReport.getReports().total_paid_status_wise.size();
                dataH12 = new Number[2][totalSizeH121];
                String[] categoryH12 = new String[totalSizeH121];
                for (int x = 0; x < totalSizeH121; ++x) {
                    // Both rows hold the same count.
                    dataH12[0][x] = (double) dgReport.getReports().total_paid_status_wise.get(x).total;
                    dataH12[1][x] = (double) dgReport.getReports().total_paid_status_wise.get(x).total;
                    // The paid_status string becomes the slice label.
                    categoryH12[x] = dgReport.getReports().total_paid_status_wise.get(x).paid_status;
                    Log.d(TAG, "label = " + categoryH12[x] + "   "+  (double) dgReport.getReports().total_paid_status_wise.get(x).total);  }
                seriesNames = new String[] {""};
                hc12.setWillNotDraw(false);
                DisplayMetrics metricsH12 = getResources().getDisplayMetrics();
                float dpHeightH12 = metricsH12.heightPixels;
                float vH12 = dpHeightH12 * (2.0f / 5.0f);
                int pixelHeightH12 = Math.round(vH12);
                hc12.getLayoutParams().height = pixelHeightH12;
                // The last chart in this branch. After it, all thirteen views have drawing enabled
                // and a height set.
                manager.setChart(hc12,SubsidyDgActivity.this, "pie","Paid / Unpaid Subsidies",
                        "",seriesNames,"",dataH12,categoryH12,showInLegend);
                /*********  end hc12 ********/

                Log.d(TAG, "size = " + dgReport.getReports().total_quantity_and_amount_of_overall_subsidy.size());

                // The dialog stays for three more seconds after the last setChart call, not until
                // the charts finish rendering. Handler() binds to the looper of the thread running
                // this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dismiss runs 3000 ms after being posted.
                        saDialog.dismiss();
                    }
                }, 3000L);
            }
        }, new Response.ErrorListener() {
            // On any request failure: log, then close the dialog at once. All charts keep drawing
            // disabled and no info button gets a listener.
            @Override
            public void onErrorResponse(VolleyError error) {
                // error.getMessage() can be null for some Volley errors, and string concatenation
                // then prints "null".
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                saDialog.dismiss();
            }
        }, params);
    }

    /**
     * District-level variant for the role checked in onCreate. It fills seven charts, hc through
     * hc06, from a report scoped to one district and wires no info buttons.
     */
    private void getDistrictData() {
        // Same base map as getData. The district id is added to it below.
        Map<String, String> params = Util.getParams();
        // The id is turned into a string by concatenation, because the params map holds only
        // strings.
        params.put("district_id",""+ mUser.getDistrict_id());
        // POST to the district report URL. The params map carries district_id along with the base
        // parameters.
        AppController.getInstance().requestData(Request.Method.POST, Constant.subsidy_district_reports, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Logs the raw district report body.
                Log.d(TAG, "subsidy resp = " + response);

                int totalSize = -1;
                // The same DgReport and Report classes are reused. The district response fills a
                // different subset of Report's lists, and the rest stay null.
                DgReport dgReport = new Gson().fromJson(response, DgReport.class);
                // Replaced by the correctly sized array below.
                Number[][] data = new Number[2][];

                // Item counts per subsidy type. The loop reads SubsityTypeWise.total, not the
                // quantity and amount fields the overall branch uses.
                totalSize = dgReport.getReports().total_quantity_of_items_subsidy_type_wise.size();
                data = new Number[2][totalSize];
                String[] category = new String[totalSize];
                // Legend flag shared by every chart in this callback.
                Boolean showInLegend = false;
                for (int x = 0; x < totalSize; ++x) {
                    // The count goes into both rows, so the chart gets the same two-row shape. For
                    // a type with 40 items, both cells are 40.0.
                    data[0][x] = (double) dgReport.getReports().total_quantity_of_items_subsidy_type_wise.get(x).total;
                    data[1][x] = (double) dgReport.getReports().total_quantity_of_items_subsidy_type_wise.get(x).total;
                    // Each subsidy-type string labels its point.
                    category[x] = dgReport.getReports().total_quantity_of_items_subsidy_type_wise.get(x).subsidy_type;
                    Log.d(TAG, "label = " + category[x] + "   " + (double) dgReport.getReports().total_quantity_of_items_subsidy_type_wise.get(x).total);


                }
                // Not passed to the first chart, which gets a literal {"Quantity"} array. It is
                // reassigned before hc02.
                String[] seriesNames = {"", ""};


                // Drawing is re-enabled only for charts this branch fills.
                hc.setWillNotDraw(false);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Raw pixel height, as in getData.
                float dpHeight = metrics.heightPixels;
                // Two fifths of the screen height. On 2400 pixels this is 960.0, which rounds to
                // 960.
                float v = dpHeight * (2.0f / 5.0f);
                int pixelHeight = Math.round(v);

                hc.getLayoutParams().height = pixelHeight;
                // "lineSingle" with an empty axis label. The single series is named "Quantity".
                manager.setChart(hc, SubsidyDgActivity.this, "lineSingle", "Subsidy Type Wise Items Distributed",
                        "", new String[] {"Quantity"}, "", data, category, showInLegend);

                /*************** hc01 *************/
                int totalSizeH011 = -1;
                Number[][] dataH01 = new Number[2][];
                // total_amount_subsidy_type_wise is declared on its own line in Report, but uses
                // the same SubsityTypeWise rows.
                totalSizeH011 = dgReport.getReports().total_amount_subsidy_type_wise.size();
                dataH01 = new Number[2][totalSizeH011];
                String[] categoryH01 = new String[totalSizeH011];
                for (int x = 0; x < totalSizeH011; ++x) {
                    // The amount comes from the int total field here, not from total_amount.
                    dataH01[0][x] = (double) dgReport.getReports().total_amount_subsidy_type_wise.get(x).total;
                    dataH01[1][x] = (double) dgReport.getReports().total_amount_subsidy_type_wise.get(x).total;
                    categoryH01[x] = dgReport.getReports().total_amount_subsidy_type_wise.get(x).subsidy_type;
                    Log.d(TAG, "label = " + categoryH01[x] + "   "+  (double) dgReport.getReports().total_amount_subsidy_type_wise.get(x).total);

                }
                String[] seriesNamesH01 = {"Amount"};
                hc01.setWillNotDraw(false);
                DisplayMetrics metricsH01 = getResources().getDisplayMetrics();
                float dpHeightH01 = metricsH01.heightPixels;
                float vH01 = dpHeightH01 * (2.0f / 5.0f);
                int pixelHeightH01 = Math.round(vH01);
                hc01.getLayoutParams().height = pixelHeightH01;
                // Subsidy-type amounts drawn with the single-value chart type.
                manager.setChart(hc01,SubsidyDgActivity.this, "lineSingle","Subsidy Type Wise Amount",
                        "",seriesNamesH01,"",dataH01,categoryH01,showInLegend);
                /*********  end hc01 ********/

                /*************** hc02 *************/
                int totalSizeH021 = -1;
                Number[][] dataH02 = new Number[2][];
                // Item counts per district, read from the int total field.
                totalSizeH021 = dgReport.getReports().total_quantity_of_items_district_wise.size();
                dataH02 = new Number[2][totalSizeH021];
                String[] categoryH02 = new String[totalSizeH021];
                for (int x = 0; x < totalSizeH021; ++x) {
                    // Both rows hold the district count.
                    dataH02[0][x] = (double) dgReport.getReports().total_quantity_of_items_district_wise.get(x).total;
                    dataH02[1][x] = (double) dgReport.getReports().total_quantity_of_items_district_wise.get(x).total;
                    categoryH02[x] = dgReport.getReports().total_quantity_of_items_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH02[x] + "   "+  (double) dgReport.getReports().total_quantity_of_items_district_wise.get(x).total);  }
                // The variable declared for the first chart is reused from here on.
                seriesNames = new String[] {"Quantity"};
                hc02.setWillNotDraw(false);
                DisplayMetrics metricsH02 = getResources().getDisplayMetrics();
                float dpHeightH02 = metricsH02.heightPixels;
                float vH02 = dpHeightH02 * (2.0f / 5.0f);
                int pixelHeightH02 = Math.round(vH02);
                hc02.getLayoutParams().height = pixelHeightH02;
                // District labels along the axis, one point per district.
                manager.setChart(hc02,SubsidyDgActivity.this, "lineSingle","District Wise Items Distributed",
                        "",seriesNames,"",dataH02,categoryH02,showInLegend);
                /*********  end hc02 ********/


                /*************** hc03 *************/
                int totalSizeH031 = -1;
                Number[][] dataH03 = new Number[2][];
                // Amounts per district. Again the int total field is read, not total_amount.
                totalSizeH031 = dgReport.getReports().total_amount_district_wise.size();
                dataH03 = new Number[2][totalSizeH031];
                String[] categoryH03 = new String[totalSizeH031];
                for (int x = 0; x < totalSizeH031; ++x) {
                    // Both rows hold the district amount.
                    dataH03[0][x] = (double) dgReport.getReports().total_amount_district_wise.get(x).total;
                    dataH03[1][x] = (double) dgReport.getReports().total_amount_district_wise.get(x).total;
                    categoryH03[x] = dgReport.getReports().total_amount_district_wise.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH03[x] + "   "+  (double) dgReport.getReports().total_amount_district_wise.get(x).total);  }
                seriesNames = new String[] {"Amount"};
                hc03.setWillNotDraw(false);
                DisplayMetrics metricsH03 = getResources().getDisplayMetrics();
                float dpHeightH03 = metricsH03.heightPixels;
                float vH03 = dpHeightH03 * (2.0f / 5.0f);
                int pixelHeightH03 = Math.round(vH03);
                hc03.getLayoutParams().height = pixelHeightH03;
                // One point per district, labelled by district_name.
                manager.setChart(hc03,SubsidyDgActivity.this, "lineSingle","District Wise Items Amount",
                        "",seriesNames,"",dataH03,categoryH03,showInLegend);
                /*********  end hc03 ********/

                /*************** hc04 *************/
                int totalSizeH041 = -1;
                Number[][] dataH04 = new Number[2][];
                // The farmers-avail list is also read by getData. Here it feeds hc04, not hc10.
                totalSizeH041 = dgReport.getReports().total_district_wise_farmers_avail_subsidy.size();
                dataH04 = new Number[2][totalSizeH041];
                String[] categoryH04 = new String[totalSizeH041];
                for (int x = 0; x < totalSizeH041; ++x) {
                    // Both rows hold the district's farmer count.
                    dataH04[0][x] = (double) dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).total;
                    dataH04[1][x] = (double) dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).total;
                    categoryH04[x] = dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).district_name;
                    Log.d(TAG, "label = " + categoryH04[x] + "   "+  (double) dgReport.getReports().total_district_wise_farmers_avail_subsidy.get(x).total);  }
                seriesNames = new String[] {"Farmers Avail"};
                hc04.setWillNotDraw(false);
                DisplayMetrics metricsH04 = getResources().getDisplayMetrics();
                float dpHeightH04 = metricsH04.heightPixels;
                float vH04 = dpHeightH04 * (2.0f / 5.0f);
                int pixelHeightH04 = Math.round(vH04);
                hc04.getLayoutParams().height = pixelHeightH04;
                // Same list as getData's farmers chart, under a different title.
                manager.setChart(hc04,SubsidyDgActivity.this, "lineSingle","Total No of Farmers Registered",
                        "",seriesNames,"",dataH04,categoryH04,showInLegend);
                /*********  end hc04 ********/

                /*************** hc05 *************/
                int totalSizeH051 = -1;
                Number[][] dataH05 = new Number[2][];
                // Verified-status counts, read the same way as in getData but shown in hc05.
                totalSizeH051 = dgReport.getReports().total_verified_status_wise.size();
                dataH05 = new Number[2][totalSizeH051];
                String[] categoryH05 = new String[totalSizeH051];
                for (int x = 0; x < totalSizeH051; ++x) {
                    // Both rows hold the status count.
                    dataH05[0][x] = (double) dgReport.getReports().total_verified_status_wise.get(x).total;
                    dataH05[1][x] = (double) dgReport.getReports().total_verified_status_wise.get(x).total;
                    categoryH05[x] = dgReport.getReports().total_verified_status_wise.get(x).verify;
                    Log.d(TAG, "label = " + categoryH05[x] + "   "+  (double) dgReport.getReports().total_verified_status_wise.get(x).total);  }
                seriesNames = new String[] {""};
                hc05.setWillNotDraw(false);
                DisplayMetrics metricsH05 = getResources().getDisplayMetrics();
                float dpHeightH05 = metricsH05.heightPixels;
                float vH05 = dpHeightH05 * (2.0f / 5.0f);
                int pixelHeightH05 = Math.round(vH05);
                hc05.getLayoutParams().height = pixelHeightH05;
                // Pie with one slice per verify label.
                manager.setChart(hc05,SubsidyDgActivity.this, "pie","Total Verified/Unverified Farmers",
                        "",seriesNames,"",dataH05,categoryH05,showInLegend);
                /*********  end hc05 ********/

                /*************** hc06 *************/
                int totalSizeH061 = -1;
                Number[][] dataH06 = new Number[2][];
                // Paid-status counts, shown in hc06 in this branch.
                totalSizeH061 = dgReport.getReports().total_paid_status_wise.size();
                dataH06 = new Number[2][totalSizeH061];
                String[] categoryH06 = new String[totalSizeH061];
                for (int x = 0; x < totalSizeH061; ++x) {
                    // Both rows hold the count.
                    dataH06[0][x] = (double) dgReport.getReports().total_paid_status_wise.get(x).total;
                    dataH06[1][x] = (double) dgReport.getReports().total_paid_status_wise.get(x).total;
                    categoryH06[x] = dgReport.getReports().total_paid_status_wise.get(x).paid_status;
                    Log.d(TAG, "label = " + categoryH06[x] + "   "+  (double) dgReport.getReports().total_paid_status_wise.get(x).total);  }
                seriesNames = new String[] {""};
                hc06.setWillNotDraw(false);
                DisplayMetrics metricsH06 = getResources().getDisplayMetrics();
                float dpHeightH06 = metricsH06.heightPixels;
                float vH06 = dpHeightH06 * (2.0f / 5.0f);
                int pixelHeightH06 = Math.round(vH06);
                hc06.getLayoutParams().height = pixelHeightH06;
                // Last chart in this branch. hc07 through hc12 keep drawing disabled.
                manager.setChart(hc06,SubsidyDgActivity.this, "pie","Total Paid/Unpaid Subsidies",
                        "",seriesNames,"",dataH06,categoryH06,showInLegend);
                /*********  end hc06 ********/

                Log.d(TAG, "size = " + dgReport.getReports().total_quantity_of_items_subsidy_type_wise.size());

                // Same three-second delayed dismissal as in getData.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saDialog.dismiss();
                    }
                }, 3000L);
            }
        }, new Response.ErrorListener() {
            // On failure the dialog closes at once and no chart is drawn.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logged with the same tag as the success path.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                saDialog.dismiss();
            }
        }, params);
    }

    /**
     * Top-level shape of both responses. Gson fills the reports field from a "reports" key, and
     * getReports returns whatever it holds, possibly null.
     */
    private class DgReport{
        Report reports;

        public Report getReports() {
            return reports;
        }
    }

    /**
     * Holds every report list either request can return. Field names must match the JSON keys
     * exactly. A key absent from a response leaves its field null, and each branch reads only its
     * own subset.
     */
    private class Report{
        /**
         * Two type-wise lists share SubsityTypeWise. The overall branch reads the quantity and
         * amount fields, and the district branch reads total.
         */
        List<SubsityTypeWise> total_quantity_of_items_subsidy_type_wise, total_quantity_and_amount_of_overall_subsidy;
        /**
         * All district-keyed lists share SubsityDistrictWise. Which numeric field matters depends
         * on the list: total_qty and total_amount for the product lists, total for the rest.
         */
        List<SubsityDistrictWise> total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise, total_amount_district_wise,
                total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise, total_district_wise_farmers_avail_subsidy,
                total_quantity_and_amount_of_subsidy_on_weedicide_district_wise,total_quantity_and_amount_of_subsidy_on_pesticide_district_wise,
                total_quantity_of_items_district_wise;
         /**
          * Rows keyed by a verify string, each with a count.
          */
         List<SubsityStatusWise> total_verified_status_wise;
         /**
          * Rows keyed by a paid_status string, each with a count.
          */
         List<SubsityPaidStatusWise> total_paid_status_wise;
         /**
          * Declared apart from the other type-wise lists, but parsed the same way.
          */
         List<SubsityTypeWise> total_amount_subsidy_type_wise;

         /**
          * Returns the list as Gson filled it, null if the key was absent.
          */
         public List<SubsityTypeWise> getTotal_quantity_of_items_subsidy_type_wise() {
            return total_quantity_of_items_subsidy_type_wise;
        }

        public List<SubsityTypeWise> getTotal_amount_subsidy_type_wise() {
            return total_amount_subsidy_type_wise;
        }

        public List<SubsityDistrictWise> getTotal_quantity_of_items_district_wise() {
            return total_quantity_of_items_district_wise;
        }

        public List<SubsityDistrictWise> getTotal_amount_district_wise() {
            return total_amount_district_wise;
        }

        public List<SubsityDistrictWise> getTotal_district_wise_farmers_avail_subsidy() {
            return total_district_wise_farmers_avail_subsidy;
        }

        public List<SubsityStatusWise> getTotal_verified_status_wise() {
            return total_verified_status_wise;
        }

        public List<SubsityPaidStatusWise> getTotal_paid_status_wise() {
            return total_paid_status_wise;
        }
    }

    /**
     * One row of a subsidy-type list. The overall branch reads subsidy_type, total_quantity and
     * total_amount, and the district branch reads subsidy_type and total.
     */
    public class SubsityTypeWise{
        String subsidy_type;
        long total_quantity,total_amount;
        /**
         * total is an int, so counts and amounts read through it are limited to int range before
         * the code widens them to double.
         */
        int subsidy_type_id,total = 0;

        public int getSubsidy_type_id() {
            return subsidy_type_id;
        }


        /**
         * Label used for the chart categories.
         */
        public String getSubsidy_type() {
            return subsidy_type;
        }

        /**
         * Long field, cast to double for the charts.
         */
        public long getTotal_quantity() {
            return total_quantity;
        }

        public long getTotal_amount() {
            return total_amount;
        }
    }

    /**
     * One row of a district-keyed list: the name, the product quantity and amount, and a plain
     * total count.
     */
    public class SubsityDistrictWise{
        String district_name;
        long total_qty,total_amount;
        /**
         * Read by the farmers, items and amount district charts, which plot this field in both
         * rows.
         */
        int total;

        public String getDistrict_name() {
            return district_name;
        }

        /**
         * Named total_qty, unlike total_quantity in SubsityTypeWise, so it matches a different
         * JSON key.
         */
        public long getTotal_qty() {
            return total_qty;
        }

        public long getTotal_amount() {
            return total_amount;
        }
    }

    /**
     * Row of the verified-status list, filled by Gson and read directly by field.
     */
    private class SubsityStatusWise{
        String verify;
        int total;
    }

    /**
     * Row of the paid-status list. paid_status labels the slice and total gives its size.
     */
    private class SubsityPaidStatusWise{
        String paid_status;
        int total;
    }
}
