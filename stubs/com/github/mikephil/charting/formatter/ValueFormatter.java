/* Stand-in for MPAndroidChart 3.1.0's value formatter (not served): values are never drawn here. */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}
