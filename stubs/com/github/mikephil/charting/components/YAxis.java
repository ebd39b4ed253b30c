/* Stand-in for MPAndroidChart 3.1.0's y axis (not served): styling only, ignored. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
