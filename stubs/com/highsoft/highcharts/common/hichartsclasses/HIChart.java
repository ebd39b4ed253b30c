/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIChart {

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
