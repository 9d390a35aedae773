/*
 * Exercises AdStripView inside a real SelectThemeActivity under Robolectric. It covers when the
 * strip hides or shows itself based on FeatureFlags and the ads-disabled setting, how it swaps
 * between the ad view and a fallback, what its settings label opens, and where its label colours
 * come from. FeatureFlags is one shared instance and the preferences are the app-wide defaults, so
 * tearDown restores both after every test to keep the tests independent.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.latin.settings.Settings;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity2;
import com.android.urdukeyboard.activities.SelectThemeActivity;
import com.android.urdukeyboard.config.FeatureFlags;
import com.android.urdukeyboard.views.AdStripView;
import com.google.android.gms.ads.AdListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStripViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // update(null) puts both flags back to true; without it a flag turned off in one test
        // would carry into the next.
        FeatureFlags.getInstance().update(null);
        // commit finishes the write before returning, so the next test starts with empty
        // preferences.
        prefs().edit().clear().commit();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private AdStripView newStrip() {
        AdStripView strip = new AdStripView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(strip);
        return strip;
    }

    @Test
    public void hiddenByFlagOrSettingAndShownAgainOnceAllowed() {
        FeatureFlags.getInstance().update(Map.of("ads_enabled", false));
        AdStripView strip = newStrip();
        // The flag is already applied when the strip is created, so this strip starts hidden.
        assertEquals(View.GONE, strip.getVisibility());

        FeatureFlags.getInstance().update(null);
        assertEquals(View.VISIBLE, newStrip().getVisibility());
        // An existing strip is checked again by loadAds; a delay of 0 is enough for that check.
        strip.loadAds(0);
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The stored setting hides strips even with the flag on, and loadAds applies it to a strip
        // that was visible.
        prefs().edit().putBoolean(Settings.PREF_ADS_DISABLED, true).commit();
        AdStripView hidden = newStrip();
        assertEquals(View.GONE, hidden.getVisibility());
        strip.loadAds(0);
        assertEquals(View.GONE, strip.getVisibility());

        prefs().edit().putBoolean(Settings.PREF_ADS_DISABLED, false).commit();
        // Clearing the setting and calling loadAds brings a hidden strip back.
        hidden.loadAds(0);
        assertEquals(View.VISIBLE, hidden.getVisibility());
    }

    @Test
    public void loadShowsFallbackAfterFailureAndAdOnceLoaded() throws Exception {
        AdStripView strip = newStrip();
        View adView = strip.findViewById(R.id.adView);
        View fallback = strip.findViewById(R.id.ad_fallback_container);
        float density = activity.getResources().getDisplayMetrics().density;
        // The fallback is 50 dp tall in pixels; e.g. at density 2 that is 100 px.
        assertEquals(Math.round(50 * density), fallback.getLayoutParams().height);

        // The ad view's private adListener is read by reflection so the test can fire load
        // callbacks directly.
        Field field = adView.getClass().getDeclaredField("adListener");
        field.setAccessible(true);
        AdListener listener = (AdListener) field.get(adView);
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.GONE, fallback.getVisibility());

        // Until the full 1000 ms has passed the ad stays. At 1000 ms the strip switches to the
        // fallback, even though the test fires no failure callback.
        strip.loadAds(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(View.VISIBLE, adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.VISIBLE, fallback.getVisibility());

        // A later successful load swaps back to the ad, so showing the fallback is not final.
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.GONE, fallback.getVisibility());
    }

    @Test
    public void settingsLabelOpensSettings() {
        newStrip().findViewById(R.id.setting_view).performClick();
        // The started intent is checked only by its target class.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyboardAppSettingsActivity2.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void labelsTakeTheirColoursFromTheStyle() {
        AdStripView strip = newStrip();
        // With no attributes the default style makes both labels white.
        assertEquals(Color.WHITE, ((TextView) strip.findViewById(R.id.setting_view)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) strip.findViewById(R.id.label_view)).getCurrentTextColor());
        // Attributes passed to the constructor override the style colours. This strip is never
        // attached, which shows the colours are applied when it is built.
        strip = new AdStripView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingsColor, "#FF0000").addAttribute(R.attr.labelColor, "#0000FF").build());
        assertEquals(Color.RED, ((TextView) strip.findViewById(R.id.setting_view)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) strip.findViewById(R.id.label_view)).getCurrentTextColor());
    }
}
