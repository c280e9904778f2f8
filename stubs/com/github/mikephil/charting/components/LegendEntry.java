/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.components;

public class LegendEntry {
    public int formColor;
    public String label;

    public LegendEntry() {
    }
}
