/* Stand-in for Highcharts Android's colour (not served): keeps the RGBA it was made from. */
package com.highsoft.highcharts.common;

public class HIColor {

    private final int red, green, blue;
    private final double alpha;

    private HIColor(int red, int green, int blue, double alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public static HIColor initWithRGBA(int red, int green, int blue, double alpha) {
        return new HIColor(red, green, blue, alpha);
    }
}
