/*
 * Passes the given context to MobileAds.initialize; nothing else is set up here.
 */
package startup;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Starts the ad service. */
public final class AppServices {
    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
