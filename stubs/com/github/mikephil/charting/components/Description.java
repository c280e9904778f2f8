/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
