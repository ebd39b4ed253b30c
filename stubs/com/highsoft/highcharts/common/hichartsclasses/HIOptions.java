/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

/**
 * Only title, subtitle, xAxis and series can be read back in this stub; Highcharts Android gives
 * each option a getter.
 */
public class HIOptions {

    private HIChart chart;
    private HIExporting exporting;
    private HITitle title;
    private HISubtitle subtitle;
    private ArrayList<HIXAxis> xAxis;
    private ArrayList<HIYAxis> yAxis;
    private HITooltip tooltip;
    private HIPlotOptions plotOptions;
    private HICredits credits;
    private ArrayList<HISeries> series;

    public void setChart(HIChart chart) {
        this.chart = chart;
    }

    public void setExporting(HIExporting exporting) {
        this.exporting = exporting;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setSubtitle(HISubtitle subtitle) {
        this.subtitle = subtitle;
    }

    public HISubtitle getSubtitle() {
        return subtitle;
    }

    public void setXAxis(ArrayList<HIXAxis> xAxis) {
        this.xAxis = xAxis;
    }

    public ArrayList<HIXAxis> getXAxis() {
        return xAxis;
    }

    public void setYAxis(ArrayList<HIYAxis> yAxis) {
        this.yAxis = yAxis;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void setPlotOptions(HIPlotOptions plotOptions) {
        this.plotOptions = plotOptions;
    }

    public void setCredits(HICredits credits) {
        this.credits = credits;
    }

    public void setSeries(ArrayList<HISeries> series) {
        this.series = series;
    }

    public ArrayList<HISeries> getSeries() {
        return series;
    }
}
