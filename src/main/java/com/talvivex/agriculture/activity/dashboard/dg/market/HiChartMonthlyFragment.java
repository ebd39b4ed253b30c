/*
 * Draws up to four weekly price line charts from a list of market records given to the fragment at
 * construction. onViewCreated walks that list week by week: it reads the week number at the
 * current index, gathers every record with that number through FilterWeekData, and turns them into
 * a two-row series with crop-name labels. Each chart view is set to two fifths of the display
 * height and passed to ChartsManager.setChart, titled with the date range that weekStartEndString
 * derives from the week's last record. Each chart's info button opens TabularDataActivity with
 * that week's records as JSON. The host activity is held as a listener between onAttach and
 * onDetach.
 */
package com.talvivex.agriculture.activity.dashboard.dg.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HiChartMonthlyFragment extends Fragment {
    private static final String TAG = "hichartmonthlyfrag";
    /**
     * Host activity, set in onAttach only if it implements OnFragmentInteractionListener and
     * cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Chart views and their info buttons are bound in onCreateView and used in onViewCreated; slot
     * n shows the n-th week found in monthly_data.
     */
    HIChartView chartView_01,chartView_02,chartView_03,chartView_04;
    ImageButton infoBtn01,infoBtn02,infoBtn03,infoBtn04;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    final ChartsManager manager = new ChartsManager();
    /**
     * Starts empty, so a fragment built with the no-arg constructor or newInstance draws no charts
     * and sets no button listeners.
     */
    private ArrayList<MonthlyMarketData> monthly_data = new ArrayList<>();
    private String mParam1;
    private String mParam2;

    public HiChartMonthlyFragment() {

    }
    public HiChartMonthlyFragment(ArrayList<MonthlyMarketData> data){
        // Keeps the caller's list reference itself, so later changes to that list are what
        // FilterWeekData and onViewCreated see.
        this.monthly_data = data;

    }

    /**
     * The two strings go into the arguments bundle and onCreate reads them back into mParam1 and
     * mParam2; chart drawing does not use them.
     */
    public static HiChartMonthlyFragment newInstance(String param1, String param2) {
        HiChartMonthlyFragment fragment = new HiChartMonthlyFragment();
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_hi_chart_monthly, container, false);
        chartView_01 = (HIChartView) view.findViewById(R.id.hc01);
        chartView_02 = (HIChartView) view.findViewById(R.id.hc02);
        chartView_03 = (HIChartView) view.findViewById(R.id.hc03);
        chartView_04 = (HIChartView) view.findViewById(R.id.hc04);

        infoBtn01 = (ImageButton) view.findViewById(R.id.infoBtn01);
        infoBtn02 = (ImageButton) view.findViewById(R.id.infoBtn02);
        infoBtn03 = (ImageButton) view.findViewById(R.id.infoBtn03);
        infoBtn04 = (ImageButton) view.findViewById(R.id.infoBtn04);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no records nothing below runs: charts stay unset and info buttons have no click
        // handler.
        if(monthly_data.size()!=0){
            String[] labels;
            Number[][] monthly_price_retail ;
            // The first chart's week is whatever week the first record carries, not the smallest
            // week number in the list.
            int weekNo = monthly_data.get(0).week_no;
            Log.d(TAG,"week no found = "+weekNo);
            final ArrayList<MonthlyMarketData> firstWeekData = FilterWeekData(weekNo);

            // Row 0 holds average retail prices and row 1 average zameendar bazar prices; column i
            // matches labels[i]. For a week with 3 crops this is Number[2][3] and 3 labels.
            monthly_price_retail = new Number[2][firstWeekData.size()];
            labels = new String[firstWeekData.size()];

            for(int i=0;i<firstWeekData.size();i++){
                monthly_price_retail[0][i] = firstWeekData.get(i).avg_retail_price;
                monthly_price_retail[1][i] = firstWeekData.get(i).avg_zameendar_bazar_price;
                labels[i] = firstWeekData.get(i).crop_name;
                Log.d(TAG,"label = "+labels[i]+"   "+firstWeekData.get(i).avg_retail_price);
            }

            // Records are grouped by week; index points at the first record of the next week
            int index = firstWeekData.size();
            // Once set, the remaining chart blocks are skipped, so a list with two weeks fills
            // only the first two chart views.
            Boolean isDataFinished = false;
            // Example: 5 records all in one week give index 5 equal to size 5, so only the first
            // chart is drawn.
            if(index>=monthly_data.size()) isDataFinished = true;
            else {
                weekNo = monthly_data.get(index).week_no;
                Log.d(TAG,"week no found = "+weekNo);
            }

            // Example: a 1920 px tall display gives 1920 * 2 / 5 = 768, so the chart is 768 px
            // high.
            float window_height =  getResources().getDisplayMetrics().heightPixels;
            float param = window_height* 2 /5;
            ViewGroup.LayoutParams params = chartView_01.getLayoutParams();
            params.height = Math.round(param);
            // index - 1 is the last record of the week just charted when each week's records are
            // adjacent; its min_date picks the calendar week shown under the title.
            String timePeriod = weekStartEndString(monthly_data.get(index-1).min_date);
            manager.setChart(chartView_01, requireContext(), "line", "Weekly Average Rate of Essential Commodities", timePeriod ,new String[]{""}, "Rate (Rs)",
                    monthly_price_retail, labels, false);

            // The listener captures firstWeekData, so a tap always sends this week's records, not
            // whatever the later blocks build.
            infoBtn01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(requireContext(), TabularDataActivity.class);
                    intent.putExtra("title", "Weekly Average Rate");
                    intent.putExtra("data", new Gson().toJson(firstWeekData));
                    intent.putExtra("from", MarketTrends.MONTHLY_FRAG);
                    startActivity(intent);
                }
            });

            if(!isDataFinished){
                // Same steps as the first chart, using the week number found at index after the
                // first week.
                final ArrayList<MonthlyMarketData> secondWeekData = FilterWeekData(weekNo);

                monthly_price_retail = new Number[2][secondWeekData.size()];
                labels = new String[secondWeekData.size()];

                for(int j=0;j<secondWeekData.size();j++){
                    monthly_price_retail[0][j] = secondWeekData.get(j).avg_retail_price;
                    monthly_price_retail[1][j] = secondWeekData.get(j).avg_zameendar_bazar_price;
                    labels[j] = secondWeekData.get(j).crop_name;
                    Log.d(TAG,"label = "+labels[j]+"   "+secondWeekData.get(j).avg_retail_price);
                }
                // index moves by the number of records in this week; e.g. 5 records in week one
                // and 6 in week two put it at 11, the first record of the third week.
                index += secondWeekData.size();

                if(index>=monthly_data.size()) isDataFinished = true;
                else {
                    weekNo = monthly_data.get(index).week_no;
                    Log.d(TAG,"week no found = "+weekNo);
                }

                float window_height1 = getResources().getDisplayMetrics().heightPixels;
                float param1 = window_height1 * 2 /5; // 40% of the display height
                ViewGroup.LayoutParams params1 = chartView_02.getLayoutParams();
                params1.height = Math.round(param1);

                String timePeriod1 = weekStartEndString(monthly_data.get(index-1).min_date);
                manager.setChart(chartView_02, requireContext(), "line", "Weekly Average Rate of Essential Commodities", timePeriod1 ,new String[]{""}, "Rate (Rs)",
                        monthly_price_retail, labels, false);
                infoBtn02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireContext(), TabularDataActivity.class);
                        intent.putExtra("title", "Weekly Average Rate");
                        intent.putExtra("data", new Gson().toJson(secondWeekData));
                        intent.putExtra("from", MarketTrends.MONTHLY_FRAG);
                        startActivity(intent);
                    }
                });
            }

            if(!isDataFinished){
                // Third week, drawn only if records remain after the second.
                final ArrayList<MonthlyMarketData> thirdWeekData = FilterWeekData(weekNo);

                monthly_price_retail = new Number[2][thirdWeekData.size()];
                labels = new String[thirdWeekData.size()];

                for(int j=0;j<thirdWeekData.size();j++){
                    monthly_price_retail[0][j] = thirdWeekData.get(j).avg_retail_price;
                    monthly_price_retail[1][j] = thirdWeekData.get(j).avg_zameendar_bazar_price;
                    labels[j] = thirdWeekData.get(j).crop_name;
                    Log.d(TAG,"label = "+labels[j]+"   "+thirdWeekData.get(j).avg_retail_price);
                }
                // Advancing by the filtered count lands on the next week only if all records of a
                // week sit together in monthly_data, because FilterWeekData collects matches from
                // the whole list.
                index += thirdWeekData.size();

                if(index>=monthly_data.size()) isDataFinished = true;
                else {
                    weekNo = monthly_data.get(index).week_no;
                    Log.d(TAG,"week no found = "+weekNo);
                }

                float window_height1 = getResources().getDisplayMetrics().heightPixels;
                float param1 = window_height1 * 2 /5; // 40% of the display height
                ViewGroup.LayoutParams params1 = chartView_03.getLayoutParams();
                params1.height = Math.round(param1);
                String timePeriod1 = weekStartEndString(monthly_data.get(index-1).min_date);
                manager.setChart(chartView_03, requireContext(), "line", "Weekly Average Rate of Essential Commodities", timePeriod1 ,new String[]{""}, "Rate (Rs)",
                        monthly_price_retail, labels, false);

                infoBtn03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireContext(), TabularDataActivity.class);
                        intent.putExtra("title", "Weekly Average Rate");
                        intent.putExtra("data", new Gson().toJson(thirdWeekData));
                        intent.putExtra("from", MarketTrends.MONTHLY_FRAG);
                        startActivity(intent);
                    }
                });
            }

            if(!isDataFinished){
                // Fourth and last chart slot; any weeks after this one are never charted.
                final ArrayList<MonthlyMarketData> fourthWeekData = FilterWeekData(weekNo);
                monthly_price_retail = new Number[2][fourthWeekData.size()];
                labels = new String[fourthWeekData.size()];

                for(int j=0;j<fourthWeekData.size();j++){
                    monthly_price_retail[0][j] = fourthWeekData.get(j).avg_retail_price;
                    monthly_price_retail[1][j] = fourthWeekData.get(j).avg_zameendar_bazar_price;
                    labels[j] = fourthWeekData.get(j).crop_name;
                    Log.d(TAG,"label = "+labels[j]+"   "+fourthWeekData.get(j).avg_retail_price);
                }
                index += fourthWeekData.size();

                // The end check here only logs; no later block reads isDataFinished.
                if(index<monthly_data.size()) {
                    Log.d(TAG,"week no found = "+monthly_data.get(index).week_no);
                }

                float window_height1 = getResources().getDisplayMetrics().heightPixels;
                float param1 = window_height1 * 2 /5; // 40% of the display height
                ViewGroup.LayoutParams params1 = chartView_04.getLayoutParams();
                params1.height = Math.round(param1);
                String timePeriod1 = weekStartEndString(monthly_data.get(index-1).min_date);
                manager.setChart(chartView_04, requireContext(), "line", "Weekly Rate of Essential Commodities", timePeriod1 ,new String[]{""}, "Rate (Rs)",
                        monthly_price_retail, labels, false);
                infoBtn04.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(requireContext(), TabularDataActivity.class);
                        intent.putExtra("title", "Weekly Average Rate");
                        intent.putExtra("data", new Gson().toJson(fourthWeekData));
                        intent.putExtra("from", MarketTrends.MONTHLY_FRAG);
                        startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Builds "start to end" for the calendar week that holds dateString, expected as yyyy-MM-dd.
     * Example with Sunday as the default first day: "2020-03-11" (a Wednesday) gives "2020-03-08
     * to 2020-03-14".
     */
    private String weekStartEndString(String dateString) {

        // Default-locale formatter, reused below to print the two bounds in the same yyyy-MM-dd
        // form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.getInstance uses the default locale, which decides the first day of the week
        // used next.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Setting DAY_OF_WEEK keeps the current week and moves back to its first day, so a
        // Wednesday becomes the Sunday or Monday before it.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        // DateFormat.format takes the millisecond value as a Number and formats it as a date.
        String week_start = formatter.format(cal.getTimeInMillis());

        // Six days after the first day is the last day of that 7-day week; adding to DAY_OF_MONTH
        // rolls into the next month or year when needed.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        String week_end = formatter.format(cal.getTimeInMillis());

        return week_start+" to "+week_end;
    }

    /**
     * Scans every record and keeps, in list order, those whose week_no equals weekNo; returns a
     * new list, empty when no record matches.
     */
    private ArrayList<MonthlyMarketData> FilterWeekData(int weekNo) {
        ArrayList<MonthlyMarketData> filteredData = new ArrayList<MonthlyMarketData>();
        for (int i = 0; i < monthly_data.size(); i++) {
            if(monthly_data.get(i).week_no==weekNo){
                filteredData.add(monthly_data.get(i));
            }
        }

        return filteredData;
    }

    /**
     * Passes the URI to the host only while a listener is attached; otherwise the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, which
        // onButtonPressed tolerates.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it is
        // detached.
        mListener = null;
    }

    /**
     * Implemented by the host activity to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * One crop's weekly averages for a district. The fragment reads the fields directly: week_no
     * groups records into charts, crop_name labels points, the two averages form the series, and
     * min_date feeds weekStartEndString. Gson serializes these fields when a week is sent to
     * TabularDataActivity.
     */
    public static class MonthlyMarketData{
        String district_name;
        int week_no;
        /**
         * Read as yyyy-MM-dd by weekStartEndString to place the week on the calendar.
         */
        String min_date;
        String max_date;
        String agriculture_type;
        String crop_name;
        String unit;
        /**
         * Plotted as row 0 of each chart's series.
         */
        double avg_retail_price;
        /**
         * Plotted as row 1 of each chart's series.
         */
        double avg_zameendar_bazar_price;

        public MonthlyMarketData(String district_name, int week_no, String min_date, String max_date, String agriculture_type, String crop_name, String unit, double avg_retail_price, double avg_zameendar_bazar_price) {
            this.district_name = district_name;
            this.week_no = week_no;
            this.min_date = min_date;
            this.max_date = max_date;
            this.agriculture_type = agriculture_type;
            this.crop_name = crop_name;
            this.unit = unit;
            this.avg_retail_price = avg_retail_price;
            this.avg_zameendar_bazar_price = avg_zameendar_bazar_price;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public int getWeek_no() {
            return week_no;
        }

        public String getMin_date() {
            return min_date;
        }

        public String getMax_date() {
            return max_date;
        }

        public String getAgriculture_type() {
            return agriculture_type;
        }

        public String getCrop_name() {
            return crop_name;
        }

        public String getUnit() {
            return unit;
        }

        public double getAvg_retail_price() {
            return avg_retail_price;
        }

        public double getAvg_zameendar_bazar_price() {
            return avg_zameendar_bazar_price;
        }
    }
}
