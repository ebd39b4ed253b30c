/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPlotOptions {

    private HIColumn column;
    private HILine line;

    public void setColumn(HIColumn column) {
        this.column = column;
    }

    public void setLine(HILine line) {
        this.line = line;
    }

    public HILine getLine() {
        return line;
    }
}
