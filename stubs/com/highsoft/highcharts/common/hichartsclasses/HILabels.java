/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

public class HILabels {

    private HICSSObject style;
    private Number step;
    private Number x;
    private Boolean enabled;

    public void setStyle(HICSSObject style) {
        this.style = style;
    }

    public void setStep(Number step) {
        this.step = step;
    }

    public void setX(Number x) {
        this.x = x;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
