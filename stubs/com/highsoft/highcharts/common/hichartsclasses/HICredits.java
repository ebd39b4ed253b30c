/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

public class HICredits {

    private Boolean enabled;
    private String text;
    private HICSSObject style;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(HICSSObject style) {
        this.style = style;
    }
}
