/* Stand-in for MPAndroidChart 3.1.0's chart entry (not served): keeps its x and y. */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
