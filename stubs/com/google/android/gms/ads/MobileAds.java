/* Stand-in for Google Mobile Ads (not served here): no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
