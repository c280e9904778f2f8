/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    String getLabel();

    List<Integer> getColors();
}
