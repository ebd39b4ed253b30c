/* Stand-in for MPAndroidChart 3.1.0's pie data set interface (not served). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
