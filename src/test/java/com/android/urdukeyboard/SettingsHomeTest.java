/*
 * Robolectric tests for the app's two settings home screens, KeyboardAppSettingsActivity and
 * KeyboardAppSettingsActivity2. Each test builds the screen, clicks option views through the click
 * helper, and checks what resulted: the Intent the shadow recorded, an AlertDialog, a toast, or a
 * counter on ImeShadow. assertOpensSettings and assertRatingDialog hold the checks both screens
 * share. FeatureFlags is a process-wide singleton that one test changes, so restoreFlags resets it
 * after every test.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.inputmethod.keyboard.KeyboardTheme;
import com.android.inputmethod.latin.settings.Settings;
import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity;
import com.android.urdukeyboard.activities.KeyboardAppSettingsActivity2;
import com.android.urdukeyboard.activities.SelectThemeActivity;
import com.android.urdukeyboard.config.FeatureFlags;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * ImeShadow is registered for every test, so the input-method picker calls made by the screens are
 * counted in ImeShadow.pickerShown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImeShadow.class)
public class SettingsHomeTest {
    /**
     * The market: store link that the rating dialog, the play-rating option and the update
     * notification are all expected to open.
     */
    private static final String STORE_PAGE = "market://details?id=com.android.urdukeyboard";

    /**
     * Runs after every test so that a flag map set in one test, such as enabled=false in the logo
     * test, cannot leak into later tests.
     */
    @After
    public void restoreFlags() {
        FeatureFlags.getInstance().update(null);
    }

    /** Clicks the option and returns what it started, or null. */
    private static Intent click(Activity activity, int option) {
        activity.findViewById(option).performClick();
        // Robolectric queues every started Intent, and this pops the oldest one. A start left
        // unread by an earlier step would therefore be returned here instead of this click's
        // Intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpensSettings(Activity home) {
        Intent settings = click(home, R.id.settings_option_keyboard_settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The default of true makes this assertion fail if the extra is missing, not only if it is
        // set to true.
        assertFalse(settings.getBooleanExtra("show_home_as_up", true));
        assertEquals("settings_from_app", settings.getStringExtra("entry"));
        Intent share = click(home, R.id.settings_option_share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share Intent is wrapped in a chooser. The real ACTION_SEND sits in EXTRA_INTENT, and
        // its text must end with the http store link.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("http://play.google.com/store/apps/details?id=com.android.urdukeyboard"));
        assertEquals(SelectThemeActivity.class.getName(), click(home, R.id.settings_option_theme_selector).getComponent().getClassName());
    }

    /** The rating dialog: Rate opens the store page, or the web page when nothing handles market:. */
    private static void assertRatingDialog(Activity home, int option) {
        // The rating option only shows a dialog, so no activity is started by the click itself.
        assertNull(click(home, option));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button queued on the main looper before the started Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.android.urdukeyboard"));
        // Registers a handler for the https page only, so the market: link has nothing to resolve
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // With activity checking on, Robolectric throws ActivityNotFoundException for an Intent
        // that nothing resolves. This is what drives the screen onto its web-page fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, option);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
        // Turned off again so that later market: clicks in the calling test do not throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void settingsHomeOpensWhatEachOptionNames() {
        KeyboardAppSettingsActivity2 home = Robolectric.buildActivity(KeyboardAppSettingsActivity2.class).setup().get();
        assertOpensSettings(home);
        assertRatingDialog(home, R.id.settings_option_rate_developer);
        assertEquals("market://search?q=pub:SampleStudio", click(home, R.id.settings_option_more_apps).getDataString());
        int shown = ImeShadow.pickerShown;
        assertNull(click(home, R.id.settings_option_dev_console));
        // The developer-console option starts no activity but should show the input-method picker
        // exactly once.
        assertEquals(shown + 1, ImeShadow.pickerShown);
        assertTrue(click(home, R.id.settings_option_feedback).getDataString().startsWith("mailto:support@studio.example?subject=Urdu Keys: Feedback"));
        // The check-for-updates option is expected to start nothing.
        assertNull(click(home, R.id.settings_option_check_updates));
        assertEquals(View.GONE, home.findViewById(R.id.debug_settings_hidden_button).getVisibility());

        assertEquals(STORE_PAGE, click(home, R.id.settings_option_play_rating).getDataString());
        // Moves the looper clock 600 ms ahead, so the toast must be scheduled with a delay of at
        // most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Scroll down to rate \u2b50\u2b50\u2b50\u2b50\u2b50", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationExtrasOpenThePostOrTheStorePage() {
        Intent post = new Intent().putExtra("KEY_FB_POST_ID", "42").putExtra("KEY_NEW_UPDATE", "1");
        Activity home = Robolectric.buildActivity(KeyboardAppSettingsActivity2.class, post).setup().get();
        // When both extras are present, the post id wins, and "42" ends up as the last segment of
        // the post URL.
        assertEquals("https://www.facebook.com/samplepage/posts/42", shadowOf(home).getNextStartedActivity().getDataString());
        home = Robolectric.buildActivity(KeyboardAppSettingsActivity2.class, new Intent().putExtra("KEY_NEW_UPDATE", "1")).setup().get();
        // With only KEY_NEW_UPDATE present, the screen opens the store page on launch.
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoPulsesAndResetsTheSettingsWhenTheFlagIsOn() {
        KeyboardAppSettingsActivity2 home = Robolectric.buildActivity(KeyboardAppSettingsActivity2.class).setup().get();
        View logo = home.getSupportActionBar().getCustomView().findViewById(R.id.settings_option_reset_settings);
        // setup() has already started the logo's pulse animation.
        assertTrue(logo.getAnimation().hasStarted());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        prefs.edit().putBoolean(Settings.PREF_ADS_DISABLED, true).apply();
        // Non-default values for ads-disabled and theme id 1, so that a reset shows up as a
        // change.
        KeyboardTheme.saveKeyboardThemeId(1, prefs);

        // With "enabled" set to false, a logo click must leave the preferences untouched and show
        // no toast.
        FeatureFlags.getInstance().update(Collections.singletonMap("enabled", false));
        logo.performClick();
        assertTrue(Settings.readAdsDisabled(prefs, home.getResources()));
        assertNull(ShadowToast.getLatestToast());

        // With the flags map cleared, the reset is on: ads-disabled becomes false, the theme id
        // falls back to 0, and a toast appears.
        FeatureFlags.getInstance().update(null);
        logo.performClick();
        assertFalse(Settings.readAdsDisabled(prefs, home.getResources()));
        assertEquals(0, KeyboardTheme.getKeyboardTheme(home).themeId);
        assertEquals("Nothing to show!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstSettingsScreenOpensWhatEachOptionNames() {
        KeyboardAppSettingsActivity home = Robolectric.buildActivity(KeyboardAppSettingsActivity.class).setup().get();
        assertOpensSettings(home);
        // This screen has its own option ids, but they lead to the same targets as the second
        // screen.
        assertRatingDialog(home, R.id.settings_option_rate_app);
        assertEquals("market://search?q=pub:SampleStudio", click(home, R.id.settings_option_developer).getDataString());
        int shown = ImeShadow.pickerShown;
        assertNull(click(home, R.id.settings_option_input));
        assertEquals(shown + 1, ImeShadow.pickerShown);
        // The extra option starts nothing and, unlike the input option, is not checked against the
        // picker count.
        assertNull(click(home, R.id.settings_option_extra));
        assertEquals(View.GONE, home.findViewById(R.id.debug_settings_hidden_button).getVisibility());
    }
}
