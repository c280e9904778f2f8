/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final Object data;

    public PieEntry(float value, Object data) {
        super(value);
        this.data = data;
    }

    public float getValue() {
        return getY();
    }

    public Object getData() {
        return data;
    }
}
