/*
 * Shows call-center request statistics as six Highcharts views: one column chart of monthly
 * requests and five pies of request counts by category. The hosting code passes monthly rows
 * through setMonthlyRequestData and department rows through setDepartmentWiseData. The department
 * setter starts a chain of four POST requests (request types, management types, management sub
 * types, agriculture types), each started only from the previous one's successful reply and each
 * appending parsed rows to its own list. The last reply draws every chart. Each chart view stays
 * undrawn from creation until its data arrives, and then gets two fifths of the screen height.
 */
package com.talvivex.agriculture.fragment.dg;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.highsoft.highcharts.common.hichartsclasses.HICSSObject;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HIColumn;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HICrosshair;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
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
import com.talvivex.agriculture.activity.dashboard.dg.CallCenterActivity;
import com.talvivex.agriculture.activity.dashboard.dg.market.ChartsManager;
import com.talvivex.agriculture.adapter.dg.ChartItem;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build it with newInstance so the two strings travel in the arguments bundle; all chart data
 * arrives later through the two public setters.
 */
public class CallCenterChartFragment extends Fragment {
    private static final String TAG = "callcntrchrtfraglog";
    /**
     * Ten fixed slice colors used by the MPAndroidChart pie builders below; the Highcharts pies
     * drawn in fetchAgriTypeData are not given these colors.
     */
    final int[] MATERIAL_COLORS = {
            ColorTemplate.rgb("#2ecc71"), ColorTemplate.rgb("#f1c40f"), ColorTemplate.rgb("#e74c3c"), ColorTemplate.rgb("#3498db"),
            ColorTemplate.rgb("#FFD166"), ColorTemplate.rgb("#118AB2"), ColorTemplate.rgb("#073B4C"), ColorTemplate.rgb("#AAFCB8"),
            ColorTemplate.rgb("#77AF9C"), ColorTemplate.rgb("#285943")
    };
    /**
     * Replaced wholesale by setMonthlyRequestData and read by drawMonthlyRequestsDataChart,
     * generateDataLine and generateDataBar(). It starts empty, and an empty list yields a column
     * chart with no series at all.
     */
    List<CallCenterActivity.MonthlyRequest> MonthlyRequestsData = new ArrayList<>();
    /**
     * Filled only by fetchDistrictwiseData, which appends and never clears.
     */
    List<CallCenterActivity.DistrictWise> districtWiseData = new ArrayList<>();
    /**
     * Replaced by setDepartmentWiseData; feeds the first pie on hc01 and the total shown in its
     * subtitle.
     */
    List<CallCenterActivity.DepartmentWise> departmentWiseData = new ArrayList<>();
    /**
     * Appended to by the request-types reply and never cleared, so each run of the fetch chain
     * adds another copy of the rows.
     */
    List<CallCenterActivity.DepartmentWise> typeWiseData = new ArrayList<>();
    /**
     * Appended to by the management-types reply; same no-clear rule as typeWiseData.
     */
    List<CallCenterActivity.DepartmentWise> managementtypeWiseData = new ArrayList<>();
    /**
     * Appended to by the management-sub-types reply; same no-clear rule.
     */
    List<CallCenterActivity.DepartmentWise> managementsubtypeWiseData = new ArrayList<>();
    /**
     * Appended to by the agriculture-types reply just before the charts are drawn from it.
     */
    List<CallCenterActivity.DepartmentWise> cropTypeWiseData = new ArrayList<>();

    /**
     * Read back from the arguments bundle in onCreate; null if the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * hc takes the monthly column chart; hc01 to hc05 take the five pies in this order:
     * department, request type, management type, management sub type, agriculture type. All six
     * are looked up in onCreateView, so that view must exist before the last reply of the fetch
     * chain arrives.
     */
    HIChartView hc;
    HIChartView hc01;
    HIChartView hc02;
    HIChartView hc03;
    HIChartView hc04;
    HIChartView hc05;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The framework re-creates fragments through this no-argument constructor, which is why setup
     * values go into the arguments bundle instead of constructor parameters.
     */
    public CallCenterChartFragment() {
    }

    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2; onCreate reads them back with the same
     * keys.
     */
    public static CallCenterChartFragment newInstance(String param1, String param2) {
        CallCenterChartFragment fragment = new CallCenterChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the bare constructor was used; then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_call_center_chart, container, false);
        hc = (HIChartView) view.findViewById(R.id.hc);
        // Each chart view is told not to draw until its data arrives; the drawing code sets this
        // back to false just before it hands the view its options.
        hc.setWillNotDraw(true);
        hc01 = (HIChartView) view.findViewById(R.id.hc01);
        hc01.setWillNotDraw(true);
        hc02 = (HIChartView) view.findViewById(R.id.hc02);
        hc02.setWillNotDraw(true);
        hc03 = (HIChartView) view.findViewById(R.id.hc03);
        hc03.setWillNotDraw(true);
        hc04 = (HIChartView) view.findViewById(R.id.hc04);
        hc04.setWillNotDraw(true);
        hc05 = (HIChartView) view.findViewById(R.id.hc05);
        hc05.setWillNotDraw(true);

        return view;
    }


    /**
     * Builds two line series over the same x positions: series 1 plots each entry's total and
     * series 2 its total_resolved. X is the list index, not a calendar month, so three entries
     * give x = 0, 1 and 2 whatever months they hold.
     */
    private LineData generateDataLine() {
        ArrayList<Entry> e1 = new ArrayList<>();
        Log.d(TAG, "MonthlyRequestsData size = " + MonthlyRequestsData.size());
        for (int i = 0; i < MonthlyRequestsData.size(); i++) {
            e1.add(new Entry(i, MonthlyRequestsData.get(i).total));
        }
        LineDataSet d1 = new LineDataSet(e1, "New DataSet " + 0 + ", (1)");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        d1.setDrawValues(true);

        ArrayList<Entry> e2 = new ArrayList<>();
        for (int i = 0; i < MonthlyRequestsData.size(); i++) {
            e2.add(new Entry(i, MonthlyRequestsData.get(i).total_resolved));
        }
        LineDataSet d2 = new LineDataSet(e2, "New DataSet " + 0 + ", (2)");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setHighLightColor(Color.rgb(244, 117, 117));
        // Only the second series gets an explicit line and circle color; the first keeps the
        // library default, so the two lines differ in color.
        d2.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        d2.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        d2.setDrawValues(true);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        sets.add(d2);

        LineData cd = new LineData(sets);
        return cd;
    }

    /**
     * generates a random ChartData object with just one DataSet
     */
    private PieData generateDataPie() {
        // Four slices labeled Quarter 1 to Quarter 4, each a random value from 30 up to but not
        // including 100.
        int cnt = 4;
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            entries1.add(new PieEntry((float) ((Math.random() * 70) + 30), "Quarter " + (i + 1)));
        }

        PieDataSet ds1 = new PieDataSet(entries1, "");
        ds1.setSliceSpace(2f);
        ds1.setColors(ColorTemplate.VORDIPLOM_COLORS);

        PieData d = new PieData(ds1);
        return d;
    }

    /**
     * One slice per department row, with total as value and the category title as label, kept in
     * list order; an empty list gives a pie with no slices.
     */
    private PieData generateDepartmentWisePie() {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < departmentWiseData.size(); i++) {
            entries1.add(new PieEntry(departmentWiseData.get(i).total, departmentWiseData.get(i).agriculture_category_title));
        }

        PieDataSet ds1 = new PieDataSet(entries1, "");
        ds1.setSliceSpace(2f);
        ds1.setColors(MATERIAL_COLORS);

        // Values sit outside their slices, joined by a connector line that starts at 80 percent of
        // the radius; both connector segments have length 0.4.
        ds1.setValueLinePart1OffsetPercentage(80.f);
        ds1.setValueLinePart1Length(0.4f);
        ds1.setValueLinePart2Length(0.4f);
        ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData d = new PieData(ds1);
        return d;
    }

    /**
     * Same slice and label layout as the department pie, sourced from typeWiseData.
     */
    private PieData generateTypeWisePie() {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < typeWiseData.size(); i++) {
            entries1.add(new PieEntry(typeWiseData.get(i).total, typeWiseData.get(i).agriculture_category_title));
        }

        PieDataSet ds1 = new PieDataSet(entries1, "");
        ds1.setSliceSpace(2f);
        ds1.setColors(MATERIAL_COLORS);

        ds1.setValueLinePart1OffsetPercentage(80.f);
        ds1.setValueLinePart1Length(0.4f);
        ds1.setValueLinePart2Length(0.4f);
        ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData d = new PieData(ds1);
        return d;
    }

    /**
     * Same layout again, sourced from managementtypeWiseData.
     */
    private PieData generateManagementTypeWisePie() {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < managementtypeWiseData.size(); i++) {
            entries1.add(new PieEntry(managementtypeWiseData.get(i).total, managementtypeWiseData.get(i).agriculture_category_title));
        }

        PieDataSet ds1 = new PieDataSet(entries1, "");
        ds1.setSliceSpace(2f);
        ds1.setColors(MATERIAL_COLORS);

        ds1.setValueLinePart1OffsetPercentage(80.f);
        ds1.setValueLinePart1Length(0.4f);
        ds1.setValueLinePart2Length(0.4f);
        ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData d = new PieData(ds1);
        return d;
    }

    /**
     * Same layout again, sourced from managementsubtypeWiseData.
     */
    private PieData generateManagementSubTypeWisePie() {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < managementsubtypeWiseData.size(); i++) {
            entries1.add(new PieEntry(managementsubtypeWiseData.get(i).total, managementsubtypeWiseData.get(i).agriculture_category_title));
        }

        PieDataSet ds1 = new PieDataSet(entries1, "");
        ds1.setSliceSpace(2f);
        ds1.setColors(MATERIAL_COLORS);

        ds1.setValueLinePart1OffsetPercentage(80.f);
        ds1.setValueLinePart1Length(0.4f);
        ds1.setValueLinePart2Length(0.4f);
        ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData d = new PieData(ds1);
        return d;
    }

    /**
     * One slice per agriculture type, from cropTypeWiseData.
     */
    private PieData generateCropTypeWisePie() {
        ArrayList<PieEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < cropTypeWiseData.size(); i++) {
            entries1.add(new PieEntry(cropTypeWiseData.get(i).total, cropTypeWiseData.get(i).agriculture_category_title));
        }

        PieDataSet ds1 = new PieDataSet(entries1, "");
        ds1.setSliceSpace(2f);
        ds1.setColors(MATERIAL_COLORS);

        ds1.setValueLinePart1OffsetPercentage(80.f);
        ds1.setValueLinePart1Length(0.4f);
        ds1.setValueLinePart2Length(0.4f);
        ds1.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData d = new PieData(ds1);
        return d;
    }

    /**
     * generates a random ChartData object with just one DataSet
     */
    private BarData generateDataBar(int cnt) {
        // cnt only names the data set; the bar count is fixed at twelve. Each height is
        // (int)(random * 70) + 30, so an integer from 30 to 99; a random value of 0.5 gives 35 +
        // 30 = 65.
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            entries.add(new BarEntry(i, (int) (Math.random() * 70) + 30));
        }
        BarDataSet d = new BarDataSet(entries, "New DataSet " + cnt);
        d.setColors(ColorTemplate.VORDIPLOM_COLORS);
        d.setHighLightAlpha(255);

        BarData cd = new BarData(d);
        // A bar width of 0.9 on unit x spacing leaves a 0.1 gap between neighboring bars.
        cd.setBarWidth(0.9f);
        return cd;
    }

    /**
     * One bar per monthly entry at x = list index with height total; unlike the overload above,
     * the result depends only on MonthlyRequestsData.
     */
    private BarData generateDataBar() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < MonthlyRequestsData.size(); i++) {
            entries.add(new BarEntry(i, MonthlyRequestsData.get(i).total));
        }

        BarDataSet d = new BarDataSet(entries, "");
        d.setColors(ColorTemplate.VORDIPLOM_COLORS);
        d.setHighLightAlpha(255);

        BarData cd = new BarData(d);
        cd.setBarWidth(0.9f);
        return cd;
    }


    /**
     * Appends to districtWiseData on each success without clearing it first. Nothing in this
     * class calls it.
     */
    private void fetchDistrictwiseData() {

        // POSTs the shared parameters from Util.getParams(). On success, each row's six fields map
        // onto one DistrictWise; a false success flag leaves the list unchanged and shows nothing.
        AppController.getInstance().requestData(Request.Method.POST, Constant.district_requests_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG, response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jObj.getJSONArray("district_requests");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jasonObject1 = jsonArray.getJSONObject(i);
                            CallCenterActivity.DistrictWise distWiseObj = new CallCenterActivity.DistrictWise();
                            distWiseObj.district_name = jasonObject1.getString("district_name");
                            distWiseObj.district_id = jasonObject1.getInt("district_id");
                            distWiseObj.total = jasonObject1.getInt("total");
                            distWiseObj.resolved = jasonObject1.getInt("resolved");
                            distWiseObj.inprogress = jasonObject1.getInt("inprogress");
                            distWiseObj.archived = jasonObject1.getInt("archived");
                            districtWiseData.add(distWiseObj);
                        }

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // A missing key or a wrong type in any row aborts the loop; rows added before
                    // the bad one stay in the list.
                    Toast.makeText(getActivity(), "JSON parse error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the user sees no message.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }, Util.getParams());
    }

    /**
     * Keeps the caller's list reference as given. It must be set before the agriculture-types
     * reply arrives, because that reply draws the monthly chart from this list.
     */
    public void setMonthlyRequestData(List<CallCenterActivity.MonthlyRequest> arrayList) {
        MonthlyRequestsData = arrayList;
    }

    /**
     * Entry point of the fetch chain: storing the department rows starts the request-types
     * request. Each step starts the next only from its own successful reply, so an error, a false
     * success flag or a parse failure at any step stops the chain and no chart is drawn. Calling
     * this twice runs the chain twice, and because no list is cleared, the four fetched lists then
     * hold each row twice.
     */
    public void setDepartmentWiseData(List<CallCenterActivity.DepartmentWise> arrayList) {
        departmentWiseData = arrayList;
        fetchRequestTypeData();
    }

    private void fetchRequestTypeData() {

        // Maps each row's call_reason_title and total onto a DepartmentWise; only the title and
        // total fields are filled.
        AppController.getInstance().requestData(Request.Method.POST, Constant.request_types_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG, response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {

                        JSONArray jsonArray = jObj.getJSONArray("request_types");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jasonObject1 = jsonArray.getJSONObject(i);
                            CallCenterActivity.DepartmentWise dep_wise_obj = new CallCenterActivity.DepartmentWise();
                            dep_wise_obj.agriculture_category_title = jasonObject1.getString("call_reason_title");
                            dep_wise_obj.total = jasonObject1.getInt("total");

                            typeWiseData.add(dep_wise_obj);
                        }

                        // Started only after every row is parsed, so typeWiseData is complete by
                        // the time the final step draws from it.
                        fetchManagementTypesData();
                    }
                } catch (JSONException e1) {
                    // A parse failure ends the chain here; the toast is the only sign of it the
                    // user sees.
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "JSON parse error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }, Util.getParams());
    }

    private void fetchManagementTypesData() {

        // Same pattern as the request-types step, with rows keyed by crop_management_type_title.
        AppController.getInstance().requestData(Request.Method.POST, Constant.management_types_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG, response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {

                        JSONArray jsonArray = jObj.getJSONArray("management_types");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jasonObject1 = jsonArray.getJSONObject(i);
                            CallCenterActivity.DepartmentWise dep_wise_obj = new CallCenterActivity.DepartmentWise();
                            dep_wise_obj.agriculture_category_title = jasonObject1.getString("crop_management_type_title");
                            dep_wise_obj.total = jasonObject1.getInt("total");

                            managementtypeWiseData.add(dep_wise_obj);
                        }

                        // Next link of the chain, reached only on success.
                        fetchManagementSubTypeData();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "JSON parse error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }, Util.getParams());
    }

    private void fetchManagementSubTypeData() {

        // Same pattern, with rows keyed by crop_management_sub_type_title.
        AppController.getInstance().requestData(Request.Method.POST, Constant.management_sub_types_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG, response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {

                        JSONArray jsonArray = jObj.getJSONArray("management_sub_types");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jasonObject1 = jsonArray.getJSONObject(i);
                            CallCenterActivity.DepartmentWise dep_wise_obj = new CallCenterActivity.DepartmentWise();
                            dep_wise_obj.agriculture_category_title = jasonObject1.getString("crop_management_sub_type_title");
                            dep_wise_obj.total = jasonObject1.getInt("total");

                            managementsubtypeWiseData.add(dep_wise_obj);
                        }

                        // Last fetch in the chain; its reply draws all six charts.
                        fetchAgriTypeData();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "JSON parse error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }, Util.getParams());
    }

    private void fetchAgriTypeData() {

        // Final link: parses agriculture types and then draws the column chart and the five pies
        // in a fixed order. The three earlier fetched lists are complete by now, because this
        // request only starts after they finish; MonthlyRequestsData and departmentWiseData come
        // from the setters.
        AppController.getInstance().requestData(Request.Method.POST, Constant.agriculture_type_graph_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG, response);
                // A screen left before this last reply has no charts to draw.
                if (!isAdded()) return;

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {

                        JSONArray jsonArray = jObj.getJSONArray("agriculture_types");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jasonObject1 = jsonArray.getJSONObject(i);
                            CallCenterActivity.DepartmentWise dep_wise_obj = new CallCenterActivity.DepartmentWise();
                            dep_wise_obj.agriculture_category_title = jasonObject1.getString("agriculture_type");
                            dep_wise_obj.total = jasonObject1.getInt("total");

                            cropTypeWiseData.add(dep_wise_obj);
                        }

                        // Drawn first, from MonthlyRequestsData onto hc, before any pie.
                        drawMonthlyRequestsDataChart();

                        /********Draw department wise requests pie chart ***************/
                        Number[][] pie_data_array = new Number[1][departmentWiseData.size()];
                        // One row of n values and n labels at matching positions; an empty
                        // department list gives zero-length arrays.
                        String pie_labels[] = new String[departmentWiseData.size()];
                        // Sum of all department totals, shown as the subtitle; for example, totals
                        // of 10, 25 and 5 give "Total = 40". A long sum cannot overflow the way a
                        // sum of many large ints could.
                        long Total_Farmer_Requests = 0;

                        for (int i = 0; i < departmentWiseData.size(); i++) {
                            // Each int total is cast to double and then boxed, so the array holds
                            // Double values.
                            pie_data_array[0][i] = (double) departmentWiseData.get(i).total;
                            pie_labels[i] = departmentWiseData.get(i).agriculture_category_title;
                            Total_Farmer_Requests+=departmentWiseData.get(i).total;
                        }

                        // A single ChartsManager instance draws all five pies.
                        ChartsManager chartsManager = new ChartsManager();
                        // This callback runs after the network reply; it returned above if the
                        // fragment has lost its activity, so requireContext() has one here.
                        hc01.setWillNotDraw(false);
                        // Each chart gets two fifths of the screen height; a 1920 px screen gives
                        // Math.round(768.0) = 768 px. The height is set before setChart in every
                        // block.
                        int height = getResources().getDisplayMetrics().heightPixels;
                        hc01.getLayoutParams().height = Math.round(height * 2.0f / 5.0f);
                        chartsManager.setChart(hc01, requireContext(), "pie",
                                "Department Wise Farmer requests", "Total = " + Total_Farmer_Requests,
                                new String[]{""}, "Rate (Rs)",
                                pie_data_array, pie_labels, false);


                        /********Draw request types wise requests pie chart ***************/
                        Number[][] pie_data_array_types = new Number[1][typeWiseData.size()];
                        // Request-types pie: same array shape, but no total is computed and the
                        // subtitle is empty.
                        String pie_labels_types[] = new String[typeWiseData.size()];


                        for (int i = 0; i < typeWiseData.size(); i++) {
                            pie_data_array_types[0][i] = (double) typeWiseData.get(i).total;
                            pie_labels_types[i] = typeWiseData.get(i).agriculture_category_title;
                        }

                        hc02.setWillNotDraw(false);
                        int height1 = getResources().getDisplayMetrics().heightPixels;
                        hc02.getLayoutParams().height = Math.round(height1 * 2.0f / 5.0f);
                        chartsManager.setChart(hc02, requireContext(), "pie",
                                "Request types", "",
                                new String[]{""}, "Rate (Rs)",
                                pie_data_array_types, pie_labels_types, false);

                        /********Draw management request types wise pie chart ***************/
                        Number[][] pie_data_array_management_types = new Number[1][managementtypeWiseData.size()];
                        // Management-types pie, built the same way from managementtypeWiseData.
                        String pie_labels_management_types[] = new String[managementtypeWiseData.size()];

                        for (int i = 0; i < managementtypeWiseData.size(); i++) {
                            pie_data_array_management_types[0][i] = (double) managementtypeWiseData.get(i).total;
                            pie_labels_management_types[i] = managementtypeWiseData.get(i).agriculture_category_title;
                        }

                        hc03.setWillNotDraw(false);
                        int height2 = getResources().getDisplayMetrics().heightPixels;
                        hc03.getLayoutParams().height = Math.round(height2 * 2.0f / 5.0f);
                        chartsManager.setChart(hc03, requireContext(), "pie", "Management types request", "",
                                new String[]{""}, "Rate (Rs)", pie_data_array_management_types, pie_labels_management_types, false);

                        /********Draw management request sub types wise pie chart ***************/
                        Number[][] pie_data_array_management_sub_types = new Number[1][managementsubtypeWiseData.size()];
                        // Management-sub-types pie, built the same way from
                        // managementsubtypeWiseData.
                        String pie_labels_management_sub_types[] = new String[managementsubtypeWiseData.size()];

                        for (int i = 0; i < managementsubtypeWiseData.size(); i++) {
                            pie_data_array_management_sub_types[0][i] = (double) managementsubtypeWiseData.get(i).total;
                            pie_labels_management_sub_types[i] = managementsubtypeWiseData.get(i).agriculture_category_title;
                        }

                        hc04.setWillNotDraw(false);
                        int height3 = getResources().getDisplayMetrics().heightPixels;
                        hc04.getLayoutParams().height = Math.round(height3 * 2.0f / 5.0f);
                        chartsManager.setChart(hc04, requireContext(), "pie", "Management sub types", "",
                                new String[]{""}, "Rate (Rs)", pie_data_array_management_sub_types, pie_labels_management_sub_types, false);

                        /********Draw agriculture types wise requests pie chart ***************/
                        Number[][] pie_data_array_agri_types = new Number[1][cropTypeWiseData.size()];
                        // Agriculture-types pie, built from the rows this reply just parsed.
                        String pie_labels_agri_types[] = new String[cropTypeWiseData.size()];

                        for (int i = 0; i < cropTypeWiseData.size(); i++) {
                            pie_data_array_agri_types[0][i] = (double) cropTypeWiseData.get(i).total;
                            pie_labels_agri_types[i] = cropTypeWiseData.get(i).agriculture_category_title;
                        }

                        hc05.setWillNotDraw(false);
                        int height4 = getResources().getDisplayMetrics().heightPixels;
                        hc05.getLayoutParams().height = Math.round(height4 * 2.0f / 5.0f);
                        // The Java literal \\n puts a backslash followed by the letter n into the
                        // title text.
                        chartsManager.setChart(hc05, requireContext(), "pie", "Agriculture type\\nwise requests", "",
                                new String[]{""}, "Rate (Rs)", pie_data_array_agri_types, pie_labels_agri_types, false);

                    }
                } catch (JSONException e1) {
                    // Every row is parsed before any drawing starts, so a bad row lands here with
                    // all six charts still hidden.
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "JSON parse error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }, Util.getParams());
    }

    /**
     * Builds a Highcharts column chart with twelve month categories and one series per distinct
     * year, then hands the options to hc.
     */
    private void drawMonthlyRequestsDataChart() {
        /*******************************Monthly Request Status****************************/
        HIOptions options = new HIOptions();

        HIChart chart = new HIChart();
        chart.setType("column");
        options.setChart(chart);

        HIExporting exportingObj = new HIExporting();
        // Exporting is turned off, so the chart shows no export menu.
        exportingObj.setEnabled(false);
        options.setExporting(exportingObj);

        HITitle title = new HITitle();
        title.setText("Monthly Farmer Requests");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Registered on MIS");
        options.setSubtitle(subtitle);

        HIXAxis xaxis = new HIXAxis();

        String[] months_array = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        ArrayList<String> months_list = new ArrayList<>(Arrays.asList(months_array));
        xaxis.setCategories(months_list);

        HICrosshair crosshairObj = new HICrosshair();
        xaxis.setCrosshair(crosshairObj);
        // The axis setters take lists, so the single axis is wrapped in an anonymous ArrayList
        // subclass that adds it in its initializer.
        options.setXAxis(new ArrayList<HIXAxis>() {{
            add(xaxis);
        }});

        HIYAxis yaxis = new HIYAxis();
        // The y axis starts at zero.
        yaxis.setMin(0);

        HITitle title1 = new HITitle();
        title1.setText("Recieved Requests");
        yaxis.setTitle(title1);
        options.setYAxis(new ArrayList<HIYAxis>() {{
            add(yaxis);
        }});

        HITooltip tooltip = new HITooltip();
        // HTML tooltip: a header with the hovered month, then one table row per series because
        // shared is true. {point.y:.1f} prints one decimal, so a count of 12 shows as 12.0.
        tooltip.setHeaderFormat("<span style=\"font-size:10px\">{point.key}</span><table>");
        tooltip.setPointFormat("<tr><td style=\"color:{series.color};padding:0\">{series.name}: </td>" +
                "<td style=\"padding:0\"><b>{point.y:.1f} requests</b></td></tr>");
        tooltip.setFooterFormat("</table>");
        tooltip.setShared(true);
        tooltip.setUseHTML(true);

        options.setTooltip(tooltip);

        HIPlotOptions plotoptions = new HIPlotOptions();

        HIColumn column = new HIColumn();
        // Padding of 0.2 spaces the columns inside one month group, and a border width of 0
        // removes column outlines.
        column.setPointPadding(0.2);
        column.setBorderWidth(0);
        plotoptions.setColumn(column);
        options.setPlotOptions(plotoptions);

        HICredits credits = new HICredits();
        credits.setEnabled(true);
        credits.setText("By: Rural Outreach Office");

        HICSSObject cssObj = new HICSSObject();
        cssObj.setColor("rgba(0, 0, 0, 0.6)");
        credits.setStyle(cssObj);
        options.setCredits(credits);

        // distinct years present in the data, one series each
        List<String> year_list = new ArrayList<>();

        // Each month_year must hold a month abbreviation and a year separated by a space: index 0
        // is the month and index 1 is the year. Years keep the order in which they first appear,
        // and that order becomes the series order.
        for (int i = 0; i < MonthlyRequestsData.size(); i++) {
            String year = MonthlyRequestsData.get(i).month_year.split(" ")[1];
            // A year is added only if no string already collected equals it, so each year appears
            // once.
            boolean contains = false;
            for (String yearString : year_list) {
                if (yearString.equals(year)) {
                    contains = true;
                }
            }
            if (!contains) {
                year_list.add(year);
            }
        }

        // Rows are years and columns are months from Jan = 0 to Dec = 11. A month with no entry
        // stays 0, so it plots as a zero-height column rather than a gap.
        int data_array[][] = new int[year_list.size()][12];

        for (int i = 0; i < year_list.size(); i++) {

            Arrays.fill(data_array[i], 0);

            // Every year row scans all entries. An entry lands in row i when its month_year text
            // contains that row's year string, and in the column its month abbreviation selects.
            // For example, Jan A with total 5 and Mar B with total 7 give row A = [5, 0, 0, ...]
            // and row B = [0, 0, 7, ...]. A repeated month and year overwrites the cell; it does
            // not add to it.
            for (int j = 0; j < MonthlyRequestsData.size(); j++) {

                String month = MonthlyRequestsData.get(j).month_year.split(" ")[0];
                // Abbreviations must match exactly, case included; any other first word matches no
                // case and the entry is skipped.
                switch (month) {
                    case "Jan":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][0] = MonthlyRequestsData.get(j).total;
                        }

                        break;
                    case "Feb":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][1] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Mar":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][2] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Apr":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][3] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "May":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][4] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Jun":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][5] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Jul":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][6] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Aug":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][7] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Sep":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][8] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Oct":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][9] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Nov":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][10] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                    case "Dec":
                        if (MonthlyRequestsData.get(j).month_year.contains(year_list.get(i))) {
                            data_array[i][11] = MonthlyRequestsData.get(j).total;
                        }
                        break;
                }

            }
        }

        // One column series per year, named by that year and holding twelve values.
        ArrayList<HISeries> series = new ArrayList<HISeries>();
        for (int i = 0; i < data_array.length; i++) {
            HIColumn series_object = new HIColumn();
            series_object.setName(year_list.get(i));
            // Copies the int row into boxed Numbers because setData takes a list of Number.
            Number[] data1 = new Number[12];
            for (int j = 0; j < data_array[i].length; j++) {
                data1[j] = data_array[i][j];
            }

            series_object.setData(new ArrayList<Number>(Arrays.asList(data1)));
            series.add(series_object);

        }

        options.setSeries(series);

        // Shown and sized like the pies, at two fifths of the screen height, before the options
        // load.
        hc.setWillNotDraw(false);
        int height = getResources().getDisplayMetrics().heightPixels;
        hc.getLayoutParams().height = Math.round(height * 2.0f / 5.0f);
        hc.setOptions(options);
        /*******************************END-Monthly Request Status****************************/
    }


    /**
     * Adapter over ChartItem rows, in which each row builds its own view.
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
            // A null item reports type 0.
            return ci != null ? ci.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Three view types, so every ChartItem.getItemType() must return 0, 1 or 2 for view
            // recycling to work.
            return 3;
        }
    }

}
