/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

import java.util.ArrayList;

/**
 * Only categories and labels can be read back in this stub; the Highcharts Android axis has a
 * getter for every option.
 */
public class HIXAxis {

    private ArrayList<String> categories;
    private HICrosshair crosshair;
    private HIColor tickColor;
    private HIColor lineColor;
    private HILabels labels;

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCrosshair(HICrosshair crosshair) {
        this.crosshair = crosshair;
    }

    public void setTickColor(HIColor tickColor) {
        this.tickColor = tickColor;
    }

    public void setLineColor(HIColor lineColor) {
        this.lineColor = lineColor;
    }

    public void setLabels(HILabels labels) {
        this.labels = labels;
    }

    public HILabels getLabels() {
        return labels;
    }
}
