/* Stand-in for MPAndroidChart 3.1.0's legend (not served): styling only, ignored. */
package com.github.mikephil.charting.components;

/**
 * Alignment, orientation and spacing are ignored here, unlike the library's Legend.
 */
public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
