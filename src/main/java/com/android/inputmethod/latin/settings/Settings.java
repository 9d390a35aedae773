/*
 * Reads, seeds and resets the app's stored preferences. Because readAgain is false, init copies
 * the defaults declared in the prefs XML into storage only the first time.
 */
package com.android.inputmethod.latin.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.latin.R;

/** The settings the app keeps in the default shared preferences. */
public final class Settings {
    public static final String PREF_ADS_DISABLED = "pref_ads_disabled";

    public static void init(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.prefs, false);
    }

    public static boolean readAdsDisabled(SharedPreferences prefs, Resources res) {
        // The resource default applies only when nothing is stored, so it also covers calls made
        // before init.
        return prefs.getBoolean(PREF_ADS_DISABLED, res.getBoolean(R.bool.config_default_ads_disabled));
    }

    /** Puts every setting back to its default; without a saved theme the first one is used. */
    public static void resetSettings(SharedPreferences prefs, Resources res) {
        // The ads flag is written with its resource default rather than removed; readAdsDisabled
        // gives the same answer either way.
        prefs.edit()
                .putBoolean(PREF_ADS_DISABLED, res.getBoolean(R.bool.config_default_ads_disabled))
                .remove(KeyboardTheme.KEYBOARD_THEME_KEY)
                .apply();
    }
}
