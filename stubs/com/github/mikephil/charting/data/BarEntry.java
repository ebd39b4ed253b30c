/* Stand-in for MPAndroidChart 3.1.0's bar entry (not served): keeps its x and y. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
