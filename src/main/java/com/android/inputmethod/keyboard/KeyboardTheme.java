/*
 * Holds the fixed list of keyboard themes and maps the id stored under KEYBOARD_THEME_KEY back to
 * one of them. saveKeyboardThemeId writes the id and getKeyboardTheme reads it, falling back to
 * the first theme for a missing or unknown id.
 */
package com.android.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.inputmethod.latin.R;

/** A keyboard theme; the chosen one's id is kept in the default shared preferences. */
public final class KeyboardTheme {
    public static final String KEYBOARD_THEME_KEY = "pref_keyboard_theme_id";

    private static final KeyboardTheme[] THEMES = {
            new KeyboardTheme(0, "Light", R.drawable.theme_light),
            new KeyboardTheme(1, "Dark", R.drawable.theme_dark),
    };

    public final int themeId;
    public final String themeName;
    public final int themeImage;

    private KeyboardTheme(int themeId, String themeName, int themeImage) {
        this.themeId = themeId;
        this.themeName = themeName;
        this.themeImage = themeImage;
    }

    public static KeyboardTheme[] getAvailableThemes(Context context) {
        // Returns a copy of the array, so callers cannot reorder or replace the shared entries;
        // the context is not used.
        return THEMES.clone();
    }

    /** The saved theme, or the first one when none is saved. */
    public static KeyboardTheme getKeyboardTheme(Context context) {
        // When nothing is stored, the default is the first theme's own id, so the loop below
        // matches it at once.
        int themeId = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEYBOARD_THEME_KEY, THEMES[0].themeId);
        for (KeyboardTheme theme : THEMES) {
            if (theme.themeId == themeId) {
                return theme;
            }
        }
        // Reached when the stored id matches no theme, e.g. 5 saved through saveKeyboardThemeId,
        // which accepts any int.
        return THEMES[0];
    }

    public static void saveKeyboardThemeId(int themeId, SharedPreferences prefs) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putInt(KEYBOARD_THEME_KEY, themeId).apply();
    }
}
