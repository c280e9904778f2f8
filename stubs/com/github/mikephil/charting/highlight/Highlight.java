/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.highlight;

/** A highlighted value; holds nothing here. */
public class Highlight {
}
