/* Stand-in for MPAndroidChart 3.1.0's bar data set interface (not served). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
