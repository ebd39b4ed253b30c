/*
 * Draws a line chart of random sample data. onCreate builds five LineData objects with
 * generateDataLine, configures the chart and its axes, sets the first as the chart data and
 * animates it in. Each LineData holds two 12-point series, the second lying 30 below the first.
 */
package com.talvivex.agriculture.activity.dashboard.test;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.talvivex.agriculture.R;

import java.util.ArrayList;

public class testlinegraActivity extends AppCompatActivity {

    LineChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testlinegra);

        chart = findViewById(R.id.chart);

        ArrayList<LineData> lineDataArray = new ArrayList<>();

        for(int i=0;i<5;i++){
            lineDataArray.add(generateDataLine(i+1));
        }

        // no description text
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = chart.getAxisLeft();
        // Five labels on each y axis, not forced, so the chart may adjust them to round values.
        leftAxis.setLabelCount(5, false);
        // Both axes start at zero, which keeps the whole lower series, lowest possible value 10,
        // above the floor.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // The chart shows the data built by generateDataLine(1).
        LineData data = lineDataArray.get(0);

        // set data
        chart.setData(data);

        // Draws the lines in from left to right over 750 milliseconds.
        chart.animateX(750);
    }

    private LineData generateDataLine(int cnt) {

        ArrayList<Entry> e1 = new ArrayList<Entry>();

        for (int i = 0; i < 12; i++) {
            // Math.random() is below 1, so the cast gives 0 to 64 and each y value lies between 40
            // and 104.
            e1.add(new Entry(i, (int) (Math.random() * 65) + 40));
        }

        // cnt only labels the legend, so cnt 2 gives "New DataSet 2, (1)".
        LineDataSet d1 = new LineDataSet(e1, "New DataSet " + cnt + ", (1)");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(Color.rgb(244, 117, 117));
        d1.setDrawValues(false);

        ArrayList<Entry> e2 = new ArrayList<Entry>();

        for (int i = 0; i < 12; i++) {
            // Follows the first series point by point, so its values lie between 10 and 74.
            e2.add(new Entry(i, e1.get(i).getY() - 30));
        }

        LineDataSet d2 = new LineDataSet(e2, "New DataSet " + cnt + ", (2)");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setHighLightColor(Color.rgb(244, 117, 117));
        // Only the second series gets a color from VORDIPLOM_COLORS; the first keeps the dataset's
        // default color.
        d2.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        d2.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);
        d2.setDrawValues(false);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);

        LineData cd = new LineData(sets);
        return cd;
    }

}
