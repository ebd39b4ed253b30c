/* Stand-in for MPAndroidChart 3.1.0's percent formatter (not served): values are never drawn here. */
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
}
