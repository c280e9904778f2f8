/* Stand-in for MPAndroidChart (not served here): keeps what the chart is given; no chart renderer. */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
