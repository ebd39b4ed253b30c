/* Stand-in for MPAndroidChart 3.1.0's line data set interface (not served). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
