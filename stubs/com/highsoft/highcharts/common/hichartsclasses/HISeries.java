/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

import java.util.ArrayList;

public class HISeries {

    private String name;
    private ArrayList data;
    private Boolean showInLegend;
    private HITooltip tooltip;
    private Boolean enableMouseTracking;
    private Boolean allowPointSelect;
    private String cursor;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Numbers, or for a pie one map of "name" and "y" per slice. */
    public void setData(ArrayList data) {
        this.data = data;
    }

    public ArrayList getData() {
        return data;
    }

    public void setShowInLegend(Boolean showInLegend) {
        this.showInLegend = showInLegend;
    }

    public void setTooltip(HITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public HITooltip getTooltip() {
        return tooltip;
    }

    public void setEnableMouseTracking(Boolean enableMouseTracking) {
        this.enableMouseTracking = enableMouseTracking;
    }

    public void setAllowPointSelect(Boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
