/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

/**
 * Only title and labels are readable in this stub; Highcharts Android gives each axis option a
 * getter.
 */
public class HIYAxis {

    private Number min;
    private HITitle title;
    private Number lineWidth;
    private Number gridLineWidth;
    private HILabels labels;

    public void setMin(Number min) {
        this.min = min;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setLineWidth(Number lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setGridLineWidth(Number gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void setLabels(HILabels labels) {
        this.labels = labels;
    }

    public HILabels getLabels() {
        return labels;
    }
}
