/* Stand-in for the ad SDK's AdView (play-services-ads is not served here): with no ad network, every load fails. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports a failed load to the listener on the main thread. */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No ad network"));
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Does nothing here, unlike the SDK's AdView, which pauses the ad's refreshing and processing.
     */
    public void pause() {
    }

    public void resume() {
    }
}
