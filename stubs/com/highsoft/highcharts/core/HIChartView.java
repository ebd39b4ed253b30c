/*
 * Stand-in for Highcharts Android's chart view (not served): a plain layout that keeps the options
 * handed to it and draws nothing (the real view renders them in a WebView).
 */
package com.highsoft.highcharts.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;

public class HIChartView extends RelativeLayout {

    private HIOptions options;

    public HIChartView(Context context) {
        super(context);
    }

    public HIChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(HIOptions options) {
        this.options = options;
    }

    public HIOptions getOptions() {
        return options;
    }

    /** The real view redraws its options here; nothing is drawn. */
    public void reload() {
    }
}
