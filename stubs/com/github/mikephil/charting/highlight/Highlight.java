/* Stand-in for MPAndroidChart 3.1.0's highlight (not served): nothing is ever highlighted here. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
