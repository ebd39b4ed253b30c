/*
 * Shows market price trends for the district chosen in a spinner, either as today's rates or as
 * weekly averages for a chosen month. Picking a district, switching the today/monthly radio group
 * or picking a month shows a blocking progress dialog and then calls fetchData or
 * fetchMonthlyData. Each of these posts the district id, and the monthly one also posts
 * month_year. The parsed rows go into the list fields and into a new chart fragment that replaces
 * whatever is in the placeholder container; when no rows come back, the no-data label is shown
 * instead. The remaining private helpers turn MarketRate lists into HI chart options or line-chart
 * data, and a small adapter delegates list rows to ChartItem views.
 */
package com.talvivex.agriculture.activity.dashboard.dg.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.highsoft.highcharts.common.HIColor;
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject;
import com.highsoft.highcharts.common.hichartsclasses.HILabels;
import com.highsoft.highcharts.common.hichartsclasses.HILine;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HISubtitle;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KissanMarketActivity;
import com.talvivex.agriculture.adapter.dg.ChartItem;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.MarketRate;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses districtsList, cropsList, mUser and loadDistricts without declaring them, so they come from
 * the superclass chain; the district spinner's adapter is built directly on that inherited list.
 */
public class MarketTrends extends BaseActivity {
   private static final String TAG = "trendsActlog";
    final ChartsManager manager = new ChartsManager();
    SweetAlertDialog swDialog;
    HIChartView chartView,chartView_01;
    View v_tabular;
    TextView no_data;
    Spinner sp_district_name;
    RadioButton rb_monthly,rb_today;
    Button btn_month_year;
    /**
     * Holds the month in year-dash-two-digit-month form and is sent as the month parameter of the
     * monthly request; onCreate replaces the initial literal with the current month before any
     * fetch can read it.
     */
    String month_year ="2020-09";

    ArrayAdapter<District> districtDataAdapter;
    public static int TODAY_FRAG =0 ;
    public static int MONTHLY_FRAG =1 ;
    public static int SUBSIDY_ACTI =2 ;

    /**
     * These lists are reassigned to new instances at the start of every daily response rather than
     * cleared, so a fragment built from an earlier response keeps its own lists untouched.
     */
    ArrayList<MarketRate> district_wise;
    ArrayList<MarketRate> district_wise_price_difference;
    ArrayList<MarketRate> crop_wise ;
    /**
     * Reassigned at the start of every monthly response, in the same way as the daily lists above.
     */
    ArrayList<HiChartMonthlyFragment.MonthlyMarketData> monthly_data;


    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Creating the lists here means the line-data generators and the response handlers never see
     * null, even before the first fetch completes.
     */
    public MarketTrends() {
        super();

        district_wise = new ArrayList<>();
        district_wise_price_difference = new ArrayList<>();
        crop_wise = new ArrayList<>();
        monthly_data = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_trends);

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; for example a MONTH of 8 becomes 9, which
        // the branch below pads to 09, while 11 stays as 11.
        int month = c.get(Calendar.MONTH)+1;
        int year = c.get(Calendar.YEAR);



        if(month<10){
            month_year = year+"-"+"0"+month;
        }else{
            month_year = year+"-"+month;
        }




        sp_district_name = (Spinner) findViewById(R.id.sp_district_name);
        no_data = (TextView) findViewById(R.id.tv_no_data);
        rb_today = (RadioButton) findViewById(R.id.rb_today);
        rb_monthly = (RadioButton) findViewById(R.id.rb_monthly);
        // Today is the default mode, so the first district selection leads to a daily fetch rather
        // than a monthly one.
        rb_today.setChecked(true);
        btn_month_year = (Button) findViewById(R.id.btn_month_year);
        btn_month_year.setText(month_year);


        // The adapter wraps the inherited districtsList itself, so districts loaded later show up
        // after notifyDataSetChanged, with no new adapter needed.
        districtDataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);

        // Districts are requested only when the inherited list is empty; otherwise the fixed
        // position is selected at once from the existing entries.
        if(districtsList.size() == 0){
            loadDistricts(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    // Selects a fixed position and then tells the adapter that its backing list
                    // has changed.
                    sp_district_name.setSelection(25);
                    districtDataAdapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // A failed load is only logged, so the spinner can stay without a selection;
                    // both fetch methods then return early because getSelectedItem is null.
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");


                }
            });
        }else {
            sp_district_name.setSelection(25);
        }


        ArrayList<Crop> crops = new ArrayList<>();
        crops.add(new Crop(-1, "All",""));
        crops.addAll(cropsList);
       // If several district names contain the substring, the last match wins, because each match
       // calls setSelection again; when the list is still empty here, the loop does nothing.
       for(int i=0;i<districtsList.size();i++){
           if(districtsList.get(i).getDistrict_name().contains("eshawar")){
               sp_district_name.setSelection(i);
           }
       }

        sp_district_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The dialog is shown before the fetch is chosen; both fetch methods dismiss it on
                // success, on error and on their early return.
                showProcessDialog();
                // Only the checked radio button decides which request is made, so a district
                // change keeps the current mode.
                if(rb_today.isChecked()){
                    fetchData();
                }else if(rb_monthly.isChecked()){
                    fetchMonthlyData();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.daily_weekly_button_view);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode also toggles the month button, so it is visible only while
                // monthly data is being shown.
                showProcessDialog();

                if(rb_today.isChecked()) {
                    showMonthSelectButton(false);
                    fetchData();
                }else if(rb_monthly.isChecked()){
                    showMonthSelectButton(true);
                    fetchMonthlyData();
                }


            }
        });



        btn_month_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthSelectDialog();
            }
        });
        findViewById(R.id.tv_kissan_bazar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketTrends.this, KissanMarketActivity.class);

                Toast.makeText(MarketTrends.this, " = "  +(mUser == null), Toast.LENGTH_SHORT).show();
                // Without a signed-in user the target activity gets only the passed_type flag;
                // otherwise it gets the user's district id under passed_id.
                if(mUser == null) {
                    intent.putExtra("passed_type", true);

                }else{
                    intent.putExtra("passed_id",mUser.getDistrict_id());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Opens a month picker that starts on the current month; confirming a month rewrites
     * month_year, updates the button label and fetches monthly data again.
     */
    private void showMonthSelectDialog() {

        final Calendar c = Calendar.getInstance();
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this,
                new MonthPickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        Log.d(TAG,"selectedMonth : " + selectedMonth +" selectedYear : "+selectedYear);
                        // selectedMonth is zero-based
                        if((selectedMonth+1)<10){
                           // selectedMonth is zero-based, so a picked value of 0 becomes 1 and is
                           // written as 01 after the year.
                           month_year = selectedYear+"-"+"0"+(selectedMonth+1);
                        }else{
                           month_year = selectedYear+"-"+(selectedMonth+1);
                        }
                        btn_month_year.setText(month_year);
                        showProcessDialog();
                        // This always fetches monthly data; the dialog can only be opened through
                        // the month button, which is visible only in monthly mode.
                        fetchMonthlyData();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH));


        // Years can be picked from the fixed lower year up to the current year, so a later year
        // cannot be chosen.
        builder.setActivatedMonth(c.get(Calendar.MONTH))

                .setActivatedYear(c.get(Calendar.YEAR))
                .setMaxYear(c.get(Calendar.YEAR))

                .setMinYear(2018)
                .setTitle("Select month")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    // Month changes inside the picker are only logged; only onDateSet changes
                    // state.
                    @Override
                    public void onMonthChanged(int selectedMonth) {

                        Log.d(TAG,"Selected month : " + selectedMonth);
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    // Year changes inside the picker are also only logged.
                    @Override
                    public void onYearChanged(int selectedYear) {

                        Log.d(TAG,"Selected year : " + selectedYear);
                    }
                }).build()
                .show();

    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    private void showMonthSelectButton(boolean b) {
        if(b){
            btn_month_year.setVisibility(View.VISIBLE);
        }else {
            btn_month_year.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showProcessDialog() {

         // Every call builds a new dialog and overwrites swDialog, so hideDialog dismisses only
         // the most recently shown one.
         swDialog = new SweetAlertDialog
                ( this,SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
        // Because the dialog cannot be cancelled, only hideDialog removes it; this is why every
        // response path in this class ends by calling hideDialog.
        swDialog.setCancelable(false);
         swDialog.show();
    }

    @Override
    protected void hideDialog() {
        // The null check covers a hide that comes before any dialog has been shown.
        if(swDialog != null){
            swDialog.dismiss();
        }
    }

    /**
     * Builds a chart from fixed values: twelve month categories and two lines with twelve fixed
     * numbers each, so every point lines up with a month label.
     */
    private void genrateHichart(HIChartView hiHourlyChart){

        HIOptions options = new HIOptions();



        final HITitle title = new HITitle();
        title.setText("Essential Commodities KP");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Today`s Rate");
        options.setSubtitle(subtitle);

        final HIXAxis xaxis = new HIXAxis();
        // Alpha 0 makes the tick marks fully transparent, and the alpha of 0.3 on the next line
        // leaves the axis line faint.
        xaxis.setTickColor(HIColor.initWithRGBA(255, 255, 255, 0));
        xaxis.setLineColor(HIColor.initWithRGBA(255, 255, 255, 0.3));

        xaxis.setLabels(new HILabels());
        HICSSObject labelStyle = new HICSSObject();
        labelStyle.setColor("rgb(0, 0, 255)");
        labelStyle.setFontSize("10px");
        labelStyle.setFontFamily("Arial");
        xaxis.getLabels().setStyle(labelStyle);
        xaxis.getLabels().setStep(1.0);

        String[] categories = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        xaxis.setCategories(new ArrayList<>(Arrays.asList(categories)));
        options.setXAxis(new ArrayList<HIXAxis>() {{
            add(xaxis);
        }});

        final HIYAxis yaxis = new HIYAxis();
        yaxis.setTitle(new HITitle());
        yaxis.setLineWidth(1);
        yaxis.setGridLineWidth(0);

        yaxis.setLabels(new HILabels());
        HICSSObject labelyStyle = new HICSSObject();
        labelyStyle.setColor("rgb(255, 0, 255)");
        labelyStyle.setFontSize("10px");
        labelyStyle.setFontFamily("Arial");
        yaxis.getLabels().setStyle(labelyStyle);
        yaxis.getLabels().setX(-5);

        yaxis.setTitle(new HITitle());
        yaxis.getLabels().setEnabled(true);
        yaxis.getTitle().setText("Price RS");
        options.setYAxis(new ArrayList<HIYAxis>() {{
            add(yaxis);
        }});

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setLine(new HILine());
        // Turning off mouse tracking on lines also turns off hover tooltips for every line series
        // in these options.
        plotOptions.getLine().setEnableMouseTracking(false);
        options.setPlotOptions(plotOptions);


        final HILine series1 = new HILine();
        series1.setTooltip(new HITooltip());
        series1.getTooltip().setHeaderFormat("");
        series1.getTooltip().setValueSuffix(" steps");
        series1.setName("Tokyo");


        Number[] series1Data = {7.0, 6.9, 9.5, 14.5, 18.4, 21.5, 25.2, 26.5, 23.3, 18.3, 13.9, 9.6};
        series1.setData(new ArrayList<>(Arrays.asList(series1Data)));


        final HILine series2 = new HILine();

        series2.setName("London");
        Number[] series2Data = {3.9, 4.2, 5.7, 8.5, 11.9, 15.2, 17.0, 16.6, 14.2, 10.3, 6.6, 4.8};
        series2.setData(new ArrayList<>(Arrays.asList(series2Data)));
        options.setSeries(new ArrayList<HISeries>() {{
            add(series1);
            add(series2);
        }});

        // Unlike the overloads that take data, this one sets the options without calling reload.
        hiHourlyChart.setOptions(options);

    }

    /**
     * Builds a two-line chart with one category per rate, taken from its crop name, and plots the
     * retail price as DC Rate and the zameendar bazar price as Kissan Bazar; index i in each array
     * refers to the same row.
     */
    private void genrateHichart(HIChartView hiHourlyChart, final ArrayList<MarketRate> hourWise) {
        HIOptions options = new HIOptions();



        final HITitle title = new HITitle();
        title.setText("Essential Commodities KP");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Today`s Rate");
        options.setSubtitle(subtitle);

        final HIXAxis xaxis = new HIXAxis();
        // All three arrays are sized from the list, so for example two rates give two categories
        // and two points per line, and an empty list gives an empty chart.
        int n = hourWise.size();
        String[] categories = new String[n];

        for (int i = 0; i < hourWise.size(); i++) {
            categories[(i)] = (hourWise.get(i).getCrop_name());
        }
        xaxis.setCategories(new ArrayList<>(Arrays.asList(categories)));
        options.setXAxis(new ArrayList<HIXAxis>() {{
            add(xaxis);
        }});

        final HIYAxis yaxis = new HIYAxis();
        yaxis.setTitle(new HITitle());
        yaxis.getTitle().setText("Price RS");
        options.setYAxis(new ArrayList<HIYAxis>() {{
            add(yaxis);
        }});

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setLine(new HILine());
        plotOptions.getLine().setEnableMouseTracking(false);
        // Points can still be selected by click even though mouse tracking is off for all lines.
        plotOptions.getLine().setAllowPointSelect(true);
        plotOptions.getLine().setCursor("pointer");
        options.setPlotOptions(plotOptions);


        final HILine series1 = new HILine();
        series1.setName("DC Rate");


        Number[] series1Data = new Number[n];
        for (int i = 0; i < hourWise.size(); i++) {
            series1Data[(i)] = (hourWise.get(i).getRetail_price());
        }
        series1.setData(new ArrayList<>(Arrays.asList(series1Data)));


        final HILine series2 = new HILine();

        series2.setName("Kissan Bazar");
        Number[] series2Data = new Number[n];
        for (int i = 0; i < hourWise.size(); i++) {
            series2Data[(i)] = (hourWise.get(i).getZameendar_bazar_price());
        }
        series2.setData(new ArrayList<>(Arrays.asList(series2Data)));
        options.setSeries(new ArrayList<HISeries>() {{
            add(series1);
            add(series2);
        }});

        hiHourlyChart.setOptions(options);
        // reload makes the view redraw with the new options after they have been replaced.
        hiHourlyChart.reload();
    }

    /**
     * Posts the selected district to the daily endpoint and parses three arrays from the report
     * object into the three list fields, then shows them in a new HiChartFragment.
     */
    private void fetchData() {



        final String url = Constant.market_trends_url + "  ";

        Log.d(TAG, url);




            // The district id is added to the map from Util.getParams, so whatever that map
            // already holds goes with the request.
            Map params = Util.getParams();


        // Same as the monthly fetch: with no district selected yet nothing is asked.
        if (sp_district_name.getSelectedItem() == null) {
            hideDialog();
            return;
        }
        // The id is sent as a string by appending an empty string to it.
        params.put("district_id", ((District) sp_district_name.getSelectedItem()).getDistrict_id()+"");
        Log.d(TAG, "params->  " + params.toString());

        AppController.getInstance().requestData(Request.Method.POST, Constant.market_trends_daily_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response_s) {

                Log.d(TAG, response_s);
                 // All three lists are replaced before parsing, so results from a previous
                 // district never mix with this response.
                 district_wise = new ArrayList<>();
                 district_wise_price_difference = new ArrayList<>();
                 crop_wise = new ArrayList<>();

                try {
                    JSONObject jsonObj = new JSONObject(response_s);
                    JSONObject report = jsonObj.getJSONObject("report");

                    JSONArray districtlist = report.getJSONArray("district_wise");
                    for (int i = 0; i < districtlist.length(); i++) {
                        JSONObject d = districtlist.getJSONObject(i);
                        // A row without zameendar_bazar_price gets 0 for it, while a missing key
                        // from the earlier fields throws JSONException.
                        MarketRate marketRate = new MarketRate(
                                d.getString("district_name"),
                                d.getString("DATE"),
                                d.getString("crop_name"),
                                d.getString("unit"),
                                d.getDouble("farmer_price"),
                                d.getDouble("market_price"),
                                d.getDouble("retail_price"),
                                d.has("zameendar_bazar_price") ? d.getDouble("zameendar_bazar_price"):0);
                        district_wise.add(marketRate);
                    }

                    JSONArray districtPricelist = report.getJSONArray("district_wise_price_difference");
                    for (int i = 0; i < districtPricelist .length(); i++) {
                        JSONObject d = districtPricelist.getJSONObject(i);
                        // yest_retail_price is read as a string first; the literal text null gives
                        // 0, and any other value is parsed as a number.
                        MarketRate marketRate = new MarketRate(
                                d.getString("district_name"),
                                d.getString("DATE"),
                                d.getString("crop_name"),
                                d.getString("unit"),
                                d.getDouble("farmer_price"),
                                d.getDouble("market_price"),
                                d.getDouble("retail_price"),
                                d.getString("yest_retail_price").equals("null") ?0 :d.getDouble("yest_retail_price"),
                                d.has("zameendar_bazar_price") ? d.getDouble("zameendar_bazar_price"):0);
                        district_wise_price_difference.add(marketRate);
                    }

                    JSONArray croplist = report.getJSONArray("crop_wise");
                    for (int i = 0; i < croplist .length(); i++) {
                        JSONObject d = croplist.getJSONObject(i);
                        MarketRate marketRate = new MarketRate(
                                d.getString("district_name"),
                                d.getString("DATE"),
                                d.getString("crop_name"),
                                d.getString("unit"),
                                d.getDouble("farmer_price"),
                                d.getDouble("market_price"),
                                d.getDouble("retail_price"),
                                d.has("zameendar_bazar_price") ? d.getDouble("zameendar_bazar_price"):0);
                        crop_wise.add(marketRate);
                    }


                }catch (JSONException ex){
                    ex.printStackTrace();
                }



                // Only district_wise decides whether a chart is shown; the other two lists are
                // passed along even when they are empty.
                if (district_wise.size() > 0) {
                   FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment myFragment = new HiChartFragment(district_wise, district_wise_price_difference, crop_wise);
                     fragmentTransaction.replace(R.id.your_placeholder, myFragment);

                    // commitAllowingStateLoss lets the replacement go through even when the
                    // response arrives after the activity has saved its state, but then the change
                    // may be lost if that state is restored.
                    fragmentTransaction.commitAllowingStateLoss();
                    LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_main);
                    ll_main.invalidate();
                    no_data.setVisibility(View.GONE);

                } else {
                    // The previous fragment is not removed here, so an older chart can stay behind
                    // the no-data label.
                    no_data.setVisibility(View.VISIBLE);

                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hideDialog();
            }
        }, params);


    }
    /**
     * Posts the selected district and month_year to the monthly endpoint, turns each report row
     * into a weekly record and shows them in a new HiChartMonthlyFragment.
     */
    private void fetchMonthlyData() {



        final String url = Constant.market_trends_monthly_url + "  ";

        Log.d(TAG, url);




        Map params = Util.getParams();


        // Before the districts have loaded the spinner has no selection; nothing is asked then,
        // and the selection made once they load fetches with the radio choice.
        if (sp_district_name.getSelectedItem() == null) {
            hideDialog();
            return;
        }
        params.put("district_id", ((District) sp_district_name.getSelectedItem()).getDistrict_id()+"");
        // month_year is set either in onCreate or by the month picker, so it always has the padded
        // two-digit month.
        params.put("month", month_year);
        Log.d(TAG, "params->  " + params.toString());

        AppController.getInstance().requestData(Request.Method.POST, Constant.market_trends_monthly_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response_s) {

                Log.d(TAG, response_s);
                monthly_data = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(response_s);
                    // Unlike the daily response, report here is an array of weekly rows, not an
                    // object.
                    JSONArray report = jsonObj.getJSONArray("report");
                    for (int i = 0; i < report.length(); i++) {
                        JSONObject d = report.getJSONObject(i);
                        // Every field is required here; a row missing either average price throws,
                        // and the weeks parsed before it are kept.
                        HiChartMonthlyFragment.MonthlyMarketData weekRate = new HiChartMonthlyFragment.MonthlyMarketData(
                                d.getString("district_name"),
                                d.getInt("week_no"),
                                d.getString("min_date"),
                                d.getString("max_date"),
                                d.getString("agriculture_type"),
                                d.getString("crop_name"),
                                d.getString("unit"),
                                d.getDouble("avg_retail_price"),
                                d.getDouble("avg_zameendar_bazar_price"));
                        monthly_data.add(weekRate);
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }



                // An empty or unparseable response shows the no-data label and keeps the previous
                // fragment in the container.
                if (monthly_data.size() > 0) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment myFragment = new HiChartMonthlyFragment(monthly_data);
                    fragmentTransaction.replace(R.id.your_placeholder, myFragment);

                    fragmentTransaction.commitAllowingStateLoss();
                    LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_main);
                    ll_main.invalidate();
                    no_data.setVisibility(View.GONE);

                } else {
                    no_data.setVisibility(View.VISIBLE);

                }
                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hideDialog();
            }
        }, params);


    }

    /**
     * Builds the same layout as the data overload of genrateHichart, but the line named Kissan
     * Bazar plots yesterday's retail price beside today's retail price.
     */
    private void genrateDifferenceHichart(HIChartView hiHourlyChart, final ArrayList<MarketRate> hourWise) {
        HIOptions options = new HIOptions();



        final HITitle title = new HITitle();
        title.setText("Essential Commodities KP");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Today`s Rate");
        options.setSubtitle(subtitle);

        final HIXAxis xaxis = new HIXAxis();
        int n = hourWise.size();
        String[] categories = new String[n];

        for (int i = 0; i < hourWise.size(); i++) {
            categories[(i)] = (hourWise.get(i).getCrop_name());
        }
        xaxis.setCategories(new ArrayList<>(Arrays.asList(categories)));
        options.setXAxis(new ArrayList<HIXAxis>() {{
            add(xaxis);
        }});

        final HIYAxis yaxis = new HIYAxis();
        yaxis.setTitle(new HITitle());
        yaxis.getTitle().setText("Price RS");
        options.setYAxis(new ArrayList<HIYAxis>() {{
            add(yaxis);
        }});

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setLine(new HILine());
        plotOptions.getLine().setEnableMouseTracking(false);
        plotOptions.getLine().setAllowPointSelect(true);
        plotOptions.getLine().setCursor("pointer");
        options.setPlotOptions(plotOptions);


        final HILine series1 = new HILine();
        series1.setName("DC Rate");


        Number[] series1Data = new Number[n];
        for (int i = 0; i < hourWise.size(); i++) {
            series1Data[(i)] = (hourWise.get(i).getRetail_price());
        }
        series1.setData(new ArrayList<>(Arrays.asList(series1Data)));


        final HILine series2 = new HILine();

        series2.setName("Kissan Bazar");
        Number[] series2Data = new Number[n];
        for (int i = 0; i < hourWise.size(); i++) {
            // Rows whose yest_retail_price came back as the text null carry 0, so they plot at
            // zero on this line.
            series2Data[(i)] = (hourWise.get(i).getYest_retail_price());
        }
        series2.setData(new ArrayList<>(Arrays.asList(series2Data)));
        options.setSeries(new ArrayList<HISeries>() {{
            add(series1);
            add(series2);
        }});

        hiHourlyChart.setOptions(options);
        hiHourlyChart.reload();
    }
    /**
     * Builds line-chart data where x is the list index and y is the price, with one set for retail
     * price and one for zameendar bazar price; for example rows at index 0 and 1 give points at x
     * 0 and 1.
     */
    private LineData generateDataLine(ArrayList<MarketRate> hourWise) {

        // DataLine Cart
        ArrayList<Entry> values1 = new ArrayList<>();

        for (int i = 0; i < hourWise.size(); i++) {
            values1.add(new Entry(i, hourWise.get(i).getRetail_price()));
        }

        LineDataSet d1 = new LineDataSet(values1, "DC Rate");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(0, 0, 0));
        d1.setColor(ColorTemplate.MATERIAL_COLORS[1]);
        // Values are not drawn next to the points, so only the lines and circles appear.
        d1.setDrawValues(false);

        // DataLine Cart
        ArrayList<Entry> values2 = new ArrayList<>();

        for (int i = 0; i < hourWise.size(); i++) {
            values2.add(new Entry(i, hourWise.get(i).getZameendar_bazar_price()));
        }

        LineDataSet d2 = new LineDataSet(values2, "Kissan Bazar");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setHighLightColor(Color.rgb(0, 0, 0));
        // Both sets take colours from the same library palette, at indexes 1 and 0, so the two
        // lines stay apart visually.
        d2.setColor(ColorTemplate.MATERIAL_COLORS[0]);
        d2.setCircleColor(ColorTemplate.MATERIAL_COLORS[0]);
        d2.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        sets.add(d2);

        LineData cd = new LineData(sets);
        return cd;
    }

    /**
     * Each ChartItem builds its own row view, so this adapter passes 0 as the layout resource and
     * never inflates one itself.
     */
    private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

        ChartDataAdapter(Context context, List<ChartItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //noinspection ConstantConditions
            return getItem(position).getView(position, convertView, getContext());
        }

        @Override
        public int getItemViewType(int position) {
            // return the views type
            ChartItem ci = getItem(position);
            // A null item is reported as type 0 rather than causing an exception.
            return ci != null ? ci.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Android requires every value returned by getItemViewType to be below this count, so
            // ChartItem types must stay in the range 0 to 2.
            return 3; // we have 3 different item-types
        }
    }

    /**
     * Same as the overload that takes a list, but reads the district_wise field, so it reflects
     * the most recently parsed daily response.
     */
    private LineData generateDataLine() {

        // DataLine Cart
        ArrayList<Entry> values1 = new ArrayList<>();

        for (int i = 0; i < district_wise.size(); i++) {
            values1.add(new Entry(i, district_wise.get(i).getRetail_price()));
        }

        LineDataSet d1 = new LineDataSet(values1, "DC Rate");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(0, 0, 0));
        d1.setColor(ColorTemplate.MATERIAL_COLORS[1]);
        d1.setDrawValues(false);

        // DataLine Cart
        ArrayList<Entry> values2 = new ArrayList<>();

        for (int i = 0; i < district_wise.size(); i++) {
            values2.add(new Entry(i, district_wise.get(i).getZameendar_bazar_price()));
        }

        LineDataSet d2 = new LineDataSet(values2, "Kissan Bazar");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setHighLightColor(Color.rgb(0, 0, 0));
        d2.setColor(ColorTemplate.MATERIAL_COLORS[0]);
        d2.setCircleColor(ColorTemplate.MATERIAL_COLORS[0]);
        d2.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        sets.add(d2);

        LineData cd = new LineData(sets);
        return cd;
    }

    /**
     * Reads district_wise_price_difference and pairs each row's retail price with its yesterday
     * retail price, at the same x index, in the set named Kissan Bazar.
     */
    private LineData generateDifferenceDataLine() {

        // DataLine Cart
        ArrayList<Entry> values1 = new ArrayList<>();

        for (int i = 0; i < district_wise_price_difference.size(); i++) {
            values1.add(new Entry(i, district_wise_price_difference.get(i).getRetail_price()));
        }

        LineDataSet d1 = new LineDataSet(values1, "DC Rate");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(0, 0, 0));
        d1.setColor(ColorTemplate.MATERIAL_COLORS[1]);
        d1.setDrawValues(false);

        // DataLine Cart
        ArrayList<Entry> values2 = new ArrayList<>();

        for (int i = 0; i < district_wise_price_difference.size(); i++) {
            values2.add(new Entry(i, district_wise_price_difference.get(i).getYest_retail_price()));
        }

        LineDataSet d2 = new LineDataSet(values2, "Kissan Bazar");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setHighLightColor(Color.rgb(0, 0, 0));
        d2.setColor(ColorTemplate.MATERIAL_COLORS[0]);
        d2.setCircleColor(ColorTemplate.MATERIAL_COLORS[0]);
        d2.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        sets.add(d2);

        LineData cd = new LineData(sets);
        return cd;
    }


    }
