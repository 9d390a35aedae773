/* Stand-in for the ad SDK's MobileAds (play-services-ads is not served here): there is no ad service to start. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}
