/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIColumn extends HISeries {

    private Number pointPadding;
    private Number borderWidth;

    public void setPointPadding(Number pointPadding) {
        this.pointPadding = pointPadding;
    }

    public void setBorderWidth(Number borderWidth) {
        this.borderWidth = borderWidth;
    }
}
