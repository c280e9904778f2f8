/* Stand-in for Google Mobile Ads (not served here): no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
