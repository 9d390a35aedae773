/*
 * Settings menu in which option views and an action-bar image all route clicks to one onClick
 * switch by view id. It can launch the input method picker, a feedback email, a rating dialog, a
 * developer listing, a store rating page, the keyboard SettingsActivity, a share chooser or the
 * theme selector, or do a settings reset gated by FeatureFlags. onCreate refreshes FeatureFlags
 * and installs a custom action bar whose image pulses endlessly. It then wires every listener and
 * finally handles intent extras that can open a post or the store page. start reuses a caller's
 * intent, so such extras can arrive from IntroActivity.
 */
package com.android.urdukeyboard.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.android.inputmethod.latin.settings.Settings;
import com.android.inputmethod.latin.settings.SettingsActivity;
import com.android.urdukeyboard.R;
import com.android.urdukeyboard.config.FeatureFlags;
import com.android.urdukeyboard.ui.animation.ScaleInterpolator;
import com.android.urdukeyboard.ui.common.DialogHelper;
import com.google.android.material.textfield.TextInputEditText;

public class KeyboardAppSettingsActivity2 extends AppCompatActivity implements View.OnClickListener {
    private Button primaryButton;
    private View rateOptionView;
    private View rateView;
    private Button secondaryButton;
    private View devConsoleView;
    private View shareView;
    private InputMethodManager inputMethodManager = null;
    private View feedbackView = null;
    private View settingsView = null;
    private View themeView = null;
    private View moreAppsView = null;
    private View extraView = null;
    private View hiddenView = null;
    ImageView logoImage = null;
    ScaleAnimation logoAnimation = null;
    private TextInputEditText textInput = null;

    /** Opens a post or the store page when the launching intent asks for it. */
    private void handleIntentExtras() {
        // The post id wins. KEY_NEW_UPDATE is checked only when KEY_FB_POST_ID is absent, so an
        // intent carrying both opens the post and not the store.
        if (!getIntent().hasExtra("KEY_FB_POST_ID")) {
            if (getIntent().hasExtra("KEY_NEW_UPDATE")) {
                openPlayStore();
                return;
            }
            return;
        }
        // The extra's string is appended to a fixed page URL. A failure to start a viewer is only
        // logged.
        Uri parse = Uri.parse("https://www.facebook.com/samplepage/posts/" + getIntent().getStringExtra("KEY_FB_POST_ID"));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideHiddenView() {
        this.hiddenView.setVisibility(View.GONE);
    }

    /**
     * The caller's intent, with its extras, is retargeted here and started with NEW_TASK and
     * CLEAR_TOP.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, KeyboardAppSettingsActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns true once either URI starts. The market: scheme is tried first, and the web store
     * URL only when that throws. false means both failed, and rateApp then skips its toast.
     */
    private boolean openPlayStore() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            return true;
        } catch (Exception unused) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    private void resetSettings() {
        // A tap on the action-bar image resets only when the flag is on. The reset goes through
        // the default SharedPreferences together with this app's resources.
        if (!FeatureFlags.getInstance().isEnabled()) {
            return;
        }
        Settings.resetSettings(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), getResources());
        Toast.makeText(this, "Nothing to show!", Toast.LENGTH_SHORT).show();
    }

    public void sendFeedbackEmail() {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Opens a mailto: URI with a fixed recipient and subject and an empty body through
        // ACTION_VIEW. With no handling app, the exception is only logged.
        intent.setData(Uri.parse("mailto:support@studio.example?subject=Urdu Keys: Feedback&body="));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInputMethodPicker() {
        this.inputMethodManager.showInputMethodPicker();
    }

    public void openRatingDialog() {
        DialogHelper.show(this);
    }

    public void openDeveloperPage() {
        try {
            // Falls back from the market: search to the web developer page when no activity
            // handles market: links.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:SampleStudio")));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=SampleStudio")));
        }
    }

    public void openSettings() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, SettingsActivity.class);
            // CLEAR_TOP with NEW_TASK reuses an existing SettingsActivity and clears what sits
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("show_home_as_up", false);
            intent.putExtra("entry", "settings_from_app");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareApp() {
        try {
            // Share text is a fixed message plus a store link built from getPackageName. Any
            // failure in building or starting the chooser is logged.
            ShareCompat.IntentBuilder.from(this).setType("text/plain").setChooserTitle("Share " + getString(R.string.configurable_ime_name)).setText("\u0627\u0631\u062f\u0648 \u06a9\u06cc\u0632 \u06a9\u06cc \u0628\u0648\u0631\u0688 \u06a9 \u0630\u0631\u06cc\u0639\u06d2 \u0627\u0631\u062f\u0648 \u0644\u06a9\u06be\u0646\u0627 \u0627\u0648\u0631 \u0628\u06be\u06cc \u0622\u0633\u0627\u0646. \u0627\u0628\u06be\u06cc \u0688\u0648\u0646\u0644\u0648\u0688 \u06a9\u0631\u06cc\u06ba\nhttp://play.google.com/store/apps/details?id=" + getPackageName()).startChooser();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openThemeSelector() {
        SelectThemeActivity.launch(this);
    }

    public void rateApp() {
        if (openPlayStore()) {
            // Posted 500 ms after the store activity is launched. new Handler() binds to the
            // calling thread's looper, which is the main thread here because rateApp runs from
            // onClick.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(KeyboardAppSettingsActivity2.this, "Scroll down to rate \u2b50\u2b50\u2b50\u2b50\u2b50", Toast.LENGTH_LONG).show();
                }
            }, 500L);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses break rather than return. The dev console option opens the input method picker, and
        // ids without a case are ignored.
        switch (view.getId()) {
            case R.id.settings_option_dev_console:
                showInputMethodPicker();
                break;
            case R.id.settings_option_feedback:
                sendFeedbackEmail();
                break;
            case R.id.settings_option_rate_developer:
                openRatingDialog();
                break;
            case R.id.settings_option_reset_settings:
                resetSettings();
                break;
            case R.id.settings_option_more_apps:
                openDeveloperPage();
                break;
            case R.id.settings_option_play_rating:
                rateApp();
                break;
            case R.id.settings_option_keyboard_settings:
                openSettings();
                break;
            case R.id.settings_option_share_app:
                shareApp();
                break;
            case R.id.settings_option_theme_selector:
                openThemeSelector();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_app_activity2);
        // Refreshed before any click can reach resetSettings, which reads isEnabled.
        FeatureFlags.getInstance().update(null);
        // DISPLAY_SHOW_CUSTOM replaces the other display options, and setCustomView inflates the
        // layout holding the image. getSupportActionBar must be non-null, so the activity's theme
        // needs an action bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.settings_custom_actionbar);
        // The image carries the reset-settings id, so a tap on it reaches the resetSettings case
        // in onClick.
        ImageView imageView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.settings_option_reset_settings);
        this.logoImage = imageView;
        imageView.setOnClickListener(this);
        // Pulsing scale animation, repeated back and forth
        // Scales from 1.08 down to 1.0 on both axes.
        this.logoAnimation = new ScaleAnimation(1.08f, 1.0f, 1.08f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.logoAnimation.setDuration(400L);
        this.logoAnimation.setStartOffset(0L);
        // INFINITE with REVERSE makes each 400 ms run change direction, 1.08 to 1.0 and then back,
        // for as long as the view animates.
        this.logoAnimation.setRepeatCount(Animation.INFINITE);
        this.logoAnimation.setRepeatMode(Animation.REVERSE);
        this.logoAnimation.setInterpolator(new ScaleInterpolator());
        imageView.startAnimation(this.logoAnimation);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.settingsView = findViewById(R.id.settings_option_keyboard_settings);
        this.textInput = (TextInputEditText) findViewById(R.id.settings_input_edit_text);
        this.shareView = findViewById(R.id.settings_option_share_app);
        this.rateOptionView = findViewById(R.id.settings_option_rate_developer);
        this.moreAppsView = findViewById(R.id.settings_option_more_apps);
        this.devConsoleView = findViewById(R.id.settings_option_dev_console);
        this.themeView = findViewById(R.id.settings_option_theme_selector);
        this.extraView = findViewById(R.id.settings_option_check_updates);
        this.feedbackView = findViewById(R.id.settings_option_feedback);
        this.rateView = findViewById(R.id.settings_option_play_rating);
        // Each option listens through this activity. Every view looked up above must exist in the
        // layout, or these calls throw.
        this.settingsView.setOnClickListener(this);
        this.shareView.setOnClickListener(this);
        this.rateOptionView.setOnClickListener(this);
        this.moreAppsView.setOnClickListener(this);
        this.devConsoleView.setOnClickListener(this);
        this.themeView.setOnClickListener(this);
        this.extraView.setOnClickListener(this);
        this.feedbackView.setOnClickListener(this);
        this.rateView.setOnClickListener(this);
        this.primaryButton = (Button) findViewById(R.id.debug_settings_primary_button);
        this.secondaryButton = (Button) findViewById(R.id.debug_settings_secondary_button);
        this.hiddenView = findViewById(R.id.debug_settings_hidden_button);
        hideHiddenView();
        // Runs last, after every view is wired, so a post or store page opened from the extras
        // leaves this menu ready underneath.
        handleIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
