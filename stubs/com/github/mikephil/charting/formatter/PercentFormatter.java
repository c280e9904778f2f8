/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {
    public PercentFormatter() {
    }

    /** Formats a percentage with one decimal, e.g. "12.5 %". */
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
