/*
 * Draws market-rate charts from three MarketRate lists: a line chart of retail against zameendar
 * bazar price per crop, and a bar chart of commodities whose retail price changed since yesterday.
 * It also adds one line chart per distinct crop across districts, each appended to the content
 * layout at run time. All drawing happens in onViewCreated through one shared ChartsManager, and
 * each chart gets a two-row Number matrix plus a label array. Info buttons open
 * TabularDataActivity with the matching list as JSON. A progress dialog covers the building.
 */
package com.talvivex.agriculture.activity.dashboard.dg.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;
import com.talvivex.agriculture.model.MarketRate;

import java.util.ArrayList;
import java.util.List;

public class HiChartFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String TAG = "hichartfrag";

    private String mParam1;
    private String mParam2;

    /**
     * A single ChartsManager draws all the charts in this fragment.
     */
    final ChartsManager manager = new ChartsManager();

    /**
     * The empty defaults let the size checks and loops in onViewCreated run zero times, instead of
     * failing, when an instance was made without the list constructor.
     */
    private ArrayList<MarketRate> district_wise = new ArrayList<>();
    private ArrayList<MarketRate> district_wise_price_difference = new ArrayList<>();
    private ArrayList<MarketRate> crop_wise = new ArrayList<>();

    LinearLayout content;
    HIChartView chartView;
    HIChartView chartView_01;
    HIChartView chartView_02;
    ImageButton infoBtn;
    ImageButton infoBtn01;

    private OnFragmentInteractionListener mListener;


    SweetAlertDialog swDialog;

    public HiChartFragment() {
        // Required empty public constructor
    }

    /**
     * This constructor is the only way the rate lists are set; an instance made with the empty
     * constructor or newInstance, as the system re-creates it, has empty lists and draws empty
     * charts until the screen places a new one.
     */
    public HiChartFragment(ArrayList<MarketRate> district_wise,
                           ArrayList<MarketRate> district_wise_price_difference,
                           ArrayList<MarketRate> crop_wise){
        // The caller's lists are stored by reference, not copied, so changes the caller makes
        // before the view is built show up in the charts.
        this.district_wise = district_wise;
        this.district_wise_price_difference = district_wise_price_difference;
        this.crop_wise = crop_wise;
    }

    public static HiChartFragment newInstance(String param1, String param2) {
        HiChartFragment fragment = new HiChartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hi_chart, container, false);

        content = (LinearLayout) view.findViewById(R.id.content);
        chartView = (HIChartView) view.findViewById(R.id.hc);
        chartView_01 = (HIChartView) view.findViewById(R.id.hc01);
        infoBtn = (ImageButton)  view.findViewById(R.id.infoBtn);
        infoBtn01 = (ImageButton)  view.findViewById(R.id.infoBtn01);

        // The dialog shown here is dismissed at the end of onViewCreated, which runs right after
        // this method returns, so it covers all chart building.
        showProcessDialog();

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        boolean showInLegend = false;

        Number [][] graphnumArray = null;
        String [] graphLabel = null;

        int districtSize = district_wise.size();
        // The matrix shape is {series, points}: two series with one column per entry. With three
        // district_wise entries it is 2x3, with retail prices in row 0, zameendar bazar prices in
        // row 1 and crop names as the three labels.
        int[] districtArraySize = {2, districtSize};
        graphnumArray = new Number[districtArraySize[0]][districtArraySize[1]];
        graphLabel = new String[districtSize];

        for(int i=0;i< district_wise.size();i++){
            graphnumArray[0][i] = (double) district_wise.get(i).getRetail_price();
            graphnumArray[1][i] = (double) district_wise.get(i).getZameendar_bazar_price();
            graphLabel[i] = district_wise.get(i).getCrop_name();
            Log.d(TAG, "label = "+graphLabel[i] + "   "+ (double) district_wise.get(i).getRetail_price());
        }

        // A single empty legend name is passed to every chart, and showInLegend stays false.
        String[] graph_Legends= new String[]{""};

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params=chartView.getLayoutParams();

        float density = 2f;
        // The height is two fifths of the screen height, since density is a fixed 2 rather than
        // the display density. A 1920-pixel-high screen gives round(1920*2/5) = 768 pixels.
        params.height=Math.round(height * density/5);

        manager.setChart(chartView, requireContext(),"line", "Today`s Rate of Essential Commodities","",  graph_Legends, "Rate (Rs)", graphnumArray,
                graphLabel, showInLegend);

        infoBtn.bringToFront();
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), TabularDataActivity.class);
                intent.putExtra("title", "Essential Commodities");
                // The list is serialized with Gson so it travels as a JSON string extra; "from"
                // tells the table screen which tab opened it.
                intent.putExtra("district_wise", new Gson().toJson(district_wise));
                intent.putExtra("from", MarketTrends.TODAY_FRAG);
                startActivity(intent);
            }
        });

        // A first pass counts the changed entries so the bar-chart arrays can be sized exactly.
        // The second loop tests yesterday minus today instead of today minus yesterday, but both
        // are non-zero in the same cases, so genindex never runs past this count.
        int price_change = 0;
        for(int i = 0; i< district_wise_price_difference.size(); i++){
            float flu = district_wise_price_difference.get(i).getRetail_price() - district_wise_price_difference.get(i).getYest_retail_price();
            if(flu != 0){
                price_change++;
            }
        }



        final ArrayList<MarketRate> changedRates = new ArrayList<>();
        int price_change_comm_size = price_change;
        int[] price_change_comm_array = {2, price_change_comm_size};
        graphnumArray = new Number[price_change_comm_array[0]][price_change_comm_array[1]];
        graphLabel = new String[price_change_comm_size];
        int genindex = 0;
        for(int i = 0; i< district_wise_price_difference.size(); i++) {
            float fluc = district_wise_price_difference.get(i).getYest_retail_price() - district_wise_price_difference.get(i).getRetail_price();
            if(fluc != 0){
                // Row 0 holds the change as today minus yesterday, so retail 50 against 45
                // yesterday gives 5.0, and 40 against 42 gives -2.0. Row 1 holds the farmer price.
                graphnumArray[0][genindex] = (double) district_wise_price_difference.get(i).getRetail_price() - (double) district_wise_price_difference.get(i).getYest_retail_price();
                Log.d(TAG, " change label 000 = "+graphnumArray[0][genindex]);
                graphnumArray[1][genindex] = (double) district_wise_price_difference.get(i).getFarmer_price();
                graphLabel[genindex] = district_wise_price_difference.get(i).getCrop_name();
                // changedRates collects the same entries in the same order as the bars, so the
                // table opened from infoBtn01 matches the chart.
                changedRates.add(district_wise_price_difference.get(i));
                Log.d(TAG, " change label = "+graphLabel[genindex] + "   "+ (double) district_wise_price_difference.get(i).getRetail_price());

                genindex++;
            }
        }



        ViewGroup.LayoutParams params01=chartView_01.getLayoutParams();
        density = 2f;
        params01.height=Math.round(height * density/5);

        manager.setChart(chartView_01, requireContext(),"verticalBar", "Increase/Decrease in rates of Essential Commodities","", graph_Legends, "Rate (Rs)", graphnumArray,
                graphLabel, showInLegend);
        infoBtn01.bringToFront();

        infoBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(requireContext(), TabularDataActivity.class);
                intent.putExtra("title", "Increase/Decrease in rates");
                intent.putExtra("district_wise_price_difference", new Gson().toJson(changedRates));
                intent.putExtra("from", MarketTrends.TODAY_FRAG);
                startActivity(intent);
            }
        });

        // Keeps the first MarketRate for each distinct crop name, in order of first appearance;
        // for crop names A, B, A, C the result holds A, B and C.
        List<MarketRate> crop_name_array = new ArrayList<>();

            for(MarketRate marketRate : crop_wise){
                if(crop_name_array.size() == 0){
                    crop_name_array.add(marketRate);
                }else{
                    boolean available = false;
                    for(MarketRate marketRate1 : crop_name_array){
                        if(marketRate1.getCrop_name().equals(marketRate.getCrop_name())){
                            available = true;
                        }
                    }
                    if(!available){
                        crop_name_array.add(marketRate);
                    }
                }
            }


        // For each distinct crop, every crop_wise entry with that name is gathered, one per
        // district, and gets its own chart with district names as labels.
        for(int i=0;i<crop_name_array.size();i++){
            MarketRate crop_name_list = crop_name_array.get(i);
            ArrayList<MarketRate> crop_wise_array = new ArrayList<>();
            for(MarketRate marketRate : crop_wise){
                if(marketRate.getCrop_name().equals(crop_name_list.getCrop_name())){
                    crop_wise_array.add(marketRate);
                }
            }

            String[] label = new  String [crop_wise_array.size()];
            for(int a=0;a<crop_wise_array.size();a++){
                MarketRate labelModel = crop_wise_array.get(a);
                label[a] = labelModel.getDistrict_name();
                }


            int size = crop_wise_array.size();
            int[] crop_name_arraySize = {2, size};
            graphnumArray = new Number[crop_name_arraySize[0]][crop_name_arraySize[1]];
            graphLabel = new String[size];
            for(int j=0;j<crop_wise_array.size();j++){
                graphnumArray[0][j] = (double) crop_wise_array.get(j).getRetail_price();
                graphnumArray[1][j] = (double) crop_wise_array.get(j).getZameendar_bazar_price();
                graphLabel[j] = crop_wise_array.get(j).getDistrict_name();
                Log.d(TAG, "label = "+graphLabel[j] + "   "+ (double) crop_wise.get(j).getRetail_price());
            }


            Log.d(TAG, "no of items in this array = "+crop_wise_array.size() + "   index = "+i + "   graphs = "+crop_name_array.size());
            // A fresh HIChartView is appended to content for each crop, so the number of charts
            // grows with the number of distinct crops. Each one is sized to the same two fifths of
            // the screen height as the fixed charts.
            chartView_02 = new HIChartView(requireContext());
            chartView_02.setWillNotDraw(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            chartView_02.setLayoutParams(layoutParams);
            content.addView(chartView_02);

            chartView_02.setWillNotDraw(false);
            ViewGroup.LayoutParams params02=chartView_02.getLayoutParams();
            params02.height=Math.round(height * density/5);
            manager.setChart(chartView_02, requireContext(),"line", "District Wise "+crop_name_list.getCrop_name()+" Rate","", graph_Legends, "Rate (Rs)", graphnumArray,
                    graphLabel, showInLegend);
        }

        // All charts are set up by now, so the loading dialog from onCreateView is dismissed.
        hideDialog();
    }

    private void showProcessDialog() {
        swDialog = new SweetAlertDialog(requireContext(), SweetAlertDialog.PROGRESS_TYPE);
        swDialog.setTitleText("Loading");
        swDialog.setCancelable(false);
        swDialog.show();
    }

    void hideDialog(){
        if(swDialog != null)
            swDialog.dismiss();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host is kept as listener only if it implements OnFragmentInteractionListener.
     * onButtonPressed does nothing otherwise, and onDetach clears the reference.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
