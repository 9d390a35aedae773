/*
 * Checks the keyboard settings screen with the input method shadow in place. When this package's
 * keyboard is listed, the screen holds two entries. A languages entry opens the system subtype
 * settings for the keyboard's id and summarizes the enabled subtypes; the hide-ads checkbox
 * follows it. Without the keyboard, only the checkbox remains. The show_home_as_up extra decides
 * whether the action bar shows the up option. The last test adds an InputMethodSettingsFragment
 * subclass to a host and toggles its first preference.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.inputmethod.InputMethodSubtype;

import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.inputmethod.modulesFiles.inputmethodcommon.InputMethodSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImeShadow.class)
public class SettingsActivityTest {
    private static InputMethodSubtype subtype(String locale) {
        // Only the locale and keyboard mode are set on the subtype.
        return new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale(locale).setSubtypeMode("keyboard").build();
    }

    @Test
    public void showsTheLanguagesAndTheHideAdsSetting() {
        ImeShadow.setKeyboard(true, true);
        // Assigned before the activity is built, because the static list is the answer to every
        // enabled-subtype query.
        ImeShadow.subtypes = Arrays.asList(subtype("ur_PK"), subtype("en_US"));
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent().putExtra("show_home_as_up", false)).setup();
        SettingsActivity settings = controller.get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Two entries: languages first, then the hide-ads checkbox.
        assertEquals(2, screen.getPreferenceCount());
        Preference languages = screen.getPreference(0);
        assertEquals(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, languages.getIntent().getAction());
        assertEquals("com.android.urdukeyboard/com.android.inputmethod.latin.LatinIME",
                languages.getIntent().getStringExtra(Settings.EXTRA_INPUT_METHOD_ID));
        // Each subtype locale appears as its display name. The names are joined by a comma and a
        // space, in list order.
        assertEquals("Urdu (Pakistan), English (United States)", languages.getSummary().toString());
        ImeShadow.subtypes = Arrays.asList(subtype("ur_PK"));
        // Pausing and resuming makes the summary reflect the shorter list.
        controller.pause().resume();
        assertEquals("Urdu (Pakistan)", languages.getSummary().toString());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // The ads-disabled setting starts off. One click on the checkbox turns it on in the same
        // default preferences.
        assertFalse(com.android.inputmethod.latin.settings.Settings.readAdsDisabled(prefs, settings.getResources()));
        ((CheckBoxPreference) screen.getPreference(1)).performClick(screen);
        assertTrue(com.android.inputmethod.latin.settings.Settings.readAdsDisabled(prefs, settings.getResources()));

        // The false extra leaves the up option off, yet the home item still finishes the activity.
        assertEquals(0, settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutThisKeyboardListedThereIsNoLanguagesEntry() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // No setKeyboard call here, so only the checkbox is on the screen.
        assertEquals(1, settings.getPreferenceScreen().getPreferenceCount());
        assertTrue(settings.getPreferenceScreen().getPreference(0) instanceof CheckBoxPreference);
        // Without the extra, the up option is on.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, settings.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    /**
     * Adds nothing to InputMethodSettingsFragment; it gives the test a public static class it can
     * construct and add.
     */
    public static class KeyboardSettingsFragment extends InputMethodSettingsFragment {
    }

    @Test
    public void fragmentEnablesAndDisablesItsSettings() {
        ImeShadow.setKeyboard(true, true);
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        KeyboardSettingsFragment fragment = new KeyboardSettingsFragment();
        // commitNow attaches the fragment at once, so its preference screen exists on the next
        // line.
        host.getFragmentManager().beginTransaction().add(fragment, "keyboard").commitNow();
        Preference languages = fragment.getPreferenceScreen().getPreference(0);
        // Index 0 is the languages preference read just above; disabling and then enabling it
        // toggles its enabled flag.
        fragment.disableSetting(0);
        assertFalse(languages.isEnabled());
        fragment.enableSetting(0);
        assertTrue(languages.isEnabled());
    }
}
