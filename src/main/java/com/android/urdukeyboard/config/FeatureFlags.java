/*
 * Keeps two global switches in one shared instance. update replaces both at once from a map, so a
 * key left out of a later map goes back to true rather than keeping its earlier value.
 */
package com.android.urdukeyboard.config;

import java.util.Map;

/** Remote feature switches; both are on unless a remote config turns them off. */
public final class FeatureFlags {
    private static final FeatureFlags INSTANCE = new FeatureFlags();

    private boolean enabled = true;
    private boolean adsEnabled = true;

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    /** Takes "enabled" and "ads_enabled" from the values; null, or a missing key, is the default. */
    public void update(Map<String, Boolean> values) {
        enabled = read(values, "enabled");
        adsEnabled = read(values, "ads_enabled");
    }

    private static boolean read(Map<String, Boolean> values, String key) {
        // Only a key mapped to false turns a flag off. E.g. a map holding just "enabled" set to
        // false leaves ads on.
        return values == null || !values.containsKey(key) || values.get(key);
    }
}
