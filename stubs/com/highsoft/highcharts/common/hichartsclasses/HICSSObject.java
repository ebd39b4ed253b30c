/* Stand-in for a Highcharts Android options class (not served): holds what is set on it. */
package com.highsoft.highcharts.common.hichartsclasses;

public class HICSSObject {

    private String color;
    private String fontSize;
    private String fontFamily;

    public void setColor(String color) {
        this.color = color;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }
}
