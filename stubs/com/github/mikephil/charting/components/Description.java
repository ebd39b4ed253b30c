/* Stand-in for MPAndroidChart 3.1.0's chart description (not served): nothing is drawn. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
