/*
 * Turns caller-prepared arrays into one Highcharts configuration in a single call, keeping no
 * state between calls. Titles and axes are set first. The switch on type then picks the chart type
 * and creates empty series, and one loop names each series and fills its data.
 */
package com.talvivex.agriculture.activity.dashboard.dg.market;

import android.content.Context;

import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HIColumn;
import com.highsoft.highcharts.common.hichartsclasses.HILine;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPie;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HISubtitle;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Builds one chart's Highcharts options from the arrays its callers prepare and hands them to the
 * chart view. data[i] is the series named seriesNames[i], one value per category: "line" draws every
 * row as a line; "lineSingle" (a line), "verticalBar" and "columnDrill" (columns) draw row 0 only;
 * "pie" makes one slice per category from row 0. showInLegend goes to every series.
 */
public class ChartsManager {

    public void setChart(HIChartView view, Context context, String type, String title, String subtitle,
                         String[] seriesNames, String yAxisTitle, Number[][] data, String[] categories,
                         boolean showInLegend) {
        HIOptions options = new HIOptions();
        HIChart chart = new HIChart();
        options.setChart(chart);

        HITitle chartTitle = new HITitle();
        chartTitle.setText(title);
        options.setTitle(chartTitle);
        HISubtitle chartSubtitle = new HISubtitle();
        chartSubtitle.setText(subtitle);
        options.setSubtitle(chartSubtitle);

        HIXAxis xAxis = new HIXAxis();
        // Categories label the x axis and, for a pie, also name the slices.
        xAxis.setCategories(new ArrayList<>(Arrays.asList(categories)));
        options.setXAxis(new ArrayList<>(Arrays.asList(xAxis)));
        HIYAxis yAxis = new HIYAxis();
        HITitle yTitle = new HITitle();
        yTitle.setText(yAxisTitle);
        yAxis.setTitle(yTitle);
        options.setYAxis(new ArrayList<>(Arrays.asList(yAxis)));

        ArrayList<HISeries> series = new ArrayList<>();
        // An unknown type adds no series and sets no chart type, so only the titles and axes are
        // applied.
        switch (type) {
            case "line":
                chart.setType("line");
                // One line per data row; seriesNames may be shorter than data.
                for (int i = 0; i < data.length; i++) {
                    series.add(new HILine());
                }
                break;
            case "lineSingle":
                chart.setType("line");
                series.add(new HILine());
                break;
            case "verticalBar":
            case "columnDrill":
                chart.setType("column");
                series.add(new HIColumn());
                break;
            case "pie":
                chart.setType("pie");
                series.add(new HIPie());
                break;
        }
        for (int i = 0; i < series.size(); i++) {
            HISeries one = series.get(i);
            // A missing name becomes null rather than throwing; for example, three rows with two
            // names leave the third line unnamed.
            one.setName(i < seriesNames.length ? seriesNames[i] : null);
            one.setShowInLegend(showInLegend);
            if (one instanceof HIPie) {
                ArrayList<HashMap<String, Object>> slices = new ArrayList<>();
                // Slices pair categories[j] with data[0][j], so row 0 needs at least as many
                // values as there are categories. For example, categories {A, B} with data {{3,
                // 5}} give slices A=3 and B=5.
                for (int j = 0; j < categories.length; j++) {
                    HashMap<String, Object> slice = new HashMap<>();
                    slice.put("name", categories[j]);
                    slice.put("y", data[0][j]);
                    slices.add(slice);
                }
                one.setData(slices);
            } else {
                // Every other series takes row i whole; the single-series types only reach i = 0.
                one.setData(new ArrayList<>(Arrays.asList(data[i])));
            }
        }
        options.setSeries(series);
        // The view's options are replaced in one step, after everything is built.
        view.setOptions(options);
    }
}
