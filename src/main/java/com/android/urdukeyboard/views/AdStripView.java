/*
 * Strip above the keyboard that shows a banner ad, a fallback area when no ad is available, a
 * label and a settings shortcut. The constructor inflates ad_strip, applies themed text colors,
 * sizes the fallback container to banner height and hides the whole strip when ads are turned off.
 * The host calls loadAds, which checks that setting again, resumes the AdView and posts a delayed
 * request through the Handler. The AdListener then switches between the ad and the fallback
 * depending on whether the request succeeded, and pauseAd pauses the AdView.
 */
package com.android.urdukeyboard.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.latin.settings.Settings;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity2;
import com.android.urdukeyboard.config.FeatureFlags;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdStripView extends LinearLayout implements View.OnClickListener {

    private TextView settingsView;
    private TextView labelView;
    private RelativeLayout adContainer;
    private AdView adView;

    private Handler handler  = new Handler();
    private String logTag = "AdStripView";

    /**
     * Runs on the handler after the delay given to loadAds; its outcome arrives through
     * adListener.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    };

    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            onAdLoadedCallback();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            onAdFailedCallback();
        }
    };

    public  AdStripView(final Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.adStripStyle);
    }

    public AdStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ad_strip, this);
        // Values come from the view's XML attributes, then the adStripStyle theme attribute, then
        // AdStripWrapper, with white used if none sets a color. Both colors are read before
        // recycle, since the TypedArray must not be used afterwards.
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.AdStripView, defStyleAttr, R.style.AdStripWrapper);

        final int settingsColor = styledAttributes.getColor(
                R.styleable.AdStripView_settingsColor, Color.WHITE);

        final int labelColor = styledAttributes.getColor(
                R.styleable.AdStripView_labelColor, Color.WHITE);

        styledAttributes.recycle();
        bindViews();
        labelView.setTextColor(labelColor);
        settingsView.setTextColor(settingsColor);
        settingsView.setOnClickListener(this);
        adView.setAdListener(adListener);

        // The fallback container takes the standard banner height so the strip keeps its size
        // whether the ad or the fallback is showing; for example, the 50 dp banner becomes 150 px
        // on a screen with density 3.
        int adHeight = AdSize.BANNER.getHeightInPixels(getContext());
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        layoutParams.height = adHeight;
        adContainer.setLayoutParams(layoutParams);

        if (shouldHideAds()) {
            setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        settingsView = findViewById(R.id.setting_view);
        adContainer = findViewById(R.id.ad_fallback_container);
        labelView = findViewById(R.id.label_view);
        adView = findViewById(R.id.adView);
    }

    private void onAdLoadedCallback() {
        showAd();
    }

    private void onAdFailedCallback() {
        showFallback();
    }

    private void showAd() {
        adView.setVisibility(VISIBLE);
        adContainer.setVisibility(GONE);
    }

    /**
     * The feature flag is checked first, so when it turns ads off the user preference is not read;
     * either one alone hides the strip.
     */
    private boolean shouldHideAds() {
        if (!FeatureFlags.getInstance().isAdsEnabled()) {
            return true;
        }
        return Settings.readAdsDisabled(
                PreferenceManager.getDefaultSharedPreferences(getContext()),
                getResources());
    }

    private void scheduleRefresh(long delayInMillis) {
        handler.postDelayed(refreshRunnable, delayInMillis);
    }

    private void showFallback() {
        adView.setVisibility(GONE);
        adContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_view) {
            KeyboardAppSettingsActivity2.start(getContext(), new Intent());
        }
    }

    public void pauseAd() {
        if (adView == null) return;
        adView.pause();
    }

    public void loadAds(long refreshDelayMs) {
        if (adView == null) return;

        // Checked again on each call, so a change to the flag or the preference since construction
        // takes effect here.
        if (shouldHideAds()) {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
            return;
        }

        setVisibility(VISIBLE);
        // When a request is already in flight no new refresh is posted; otherwise the view is
        // resumed in case pauseAd stopped it, and the delayed request replaces the ad.
        if (!adView.isLoading()) {
            adView.resume();
            scheduleRefresh(refreshDelayMs);
        }
    }
}
